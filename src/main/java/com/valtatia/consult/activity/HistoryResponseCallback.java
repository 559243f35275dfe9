package com.valtatia.consult.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valtatia.consult.R;
import com.valtatia.consult.entity.ScaleHistoryEntity;
import com.valtatia.consult.helper.ToastUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 量表历史记录回调：读取 {status, msg, data:{total, list}}，回到主线程更新列表
 */
class HistoryResponseCallback implements Callback, Runnable {

    final ScaleHistoryActivity activity;
    /**
     * The reply; null after a network failure or a body that is not JSON.
     */
    private JSONObject reply;

    HistoryResponseCallback(ScaleHistoryActivity act) {
        activity = act;
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            reply = JSON.parseObject(response.body().string());
        } catch (Exception e) {
            reply = null;
        }
        activity.runOnUiThread(this);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        activity.runOnUiThread(this);
    }

    @Override
    public void run() {
        // The request is over, so loadMore and pull-to-refresh may start the next one.
        activity.requestHandle = null;
        activity.canRefresh = true;
        activity.hideLoading();
        activity.refreshLayout.refreshComplete();
        if (reply == null) {
            ToastUtils.showToast(activity.getString(R.string.request_fail));
        } else if (reply.getIntValue("status") == -1) {
            ToastUtils.showToast(reply.getString("msg"));
        } else {
            JSONObject data = reply.getJSONObject("data");
            // Page 1 (the first load or a refresh) replaces the list; later pages append.
            if (activity.page == 1) {
                activity.historyList.clear();
            }
            activity.historyList.addAll(JSON.parseArray(data.getString("list"), ScaleHistoryEntity.class));
            activity.isEnd = activity.historyList.size() >= data.getIntValue("total");
            // page advances only on success, so a failed page is requested again.
            activity.page++;
            activity.adapter.notifyDataSetChanged();
            activity.showFooter(false, null);
            int text = !activity.isEnd ? R.string.history_loading
                    : activity.historyList.isEmpty() ? R.string.history_empty : R.string.history_no_more;
            activity.showFooter(true, activity.getString(text));
        }
    }
}
