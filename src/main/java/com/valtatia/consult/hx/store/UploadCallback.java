/*
 * Handles the HTTP result of one upload batch sent by UploadThread. A successful parsed
 * EmptyResponse deletes that batch from the upload table. A failed response, a parse or delete
 * exception, or a network failure each count a failure and call startUpload again, which stops
 * once failCount passes 1.
 */
package com.valtatia.consult.hx.store;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valtatia.consult.api.ApiRequest;
import com.valtatia.consult.response.EmptyResponse;
import com.valtatia.consult.hx.entity.UpLoadMsgEntity;

import java.io.IOException;
import java.util.List;

class UploadCallback implements Callback {
    final UploadThread thread;
    final ApiRequest request;
    final List<UpLoadMsgEntity> list;

    UploadCallback(UploadThread thread, ApiRequest request, List<UpLoadMsgEntity> list) {
        this.thread = thread;
        this.request = request;
        this.list = list;
    }

    @Override
    public void onResponse(Call httpCall, Response httpResponse) throws IOException {
        String body = httpResponse.body().string();
        try {
            JSONObject json = JSON.parseObject(body);
            // A null or unsuccessful response keeps the rows, so the same batch is sent again on
            // the next run.
            EmptyResponse response = (EmptyResponse) request.getParser().parse(json);
            if (response == null || !response.success) {
                thread.manager.uploading = false;
                thread.manager.failCount++;
                thread.manager.startUpload();
                return;
            } else {
                thread.manager.dao.delete(list);//数据库里删掉
            }
        } catch (Exception e) {
            thread.manager.uploading = false;
            thread.manager.failCount++;
            thread.manager.startUpload();
            return;
        }
        // Cleared before the restart; otherwise startUpload would see uploading still true and
        // return at once.
        thread.manager.uploading = false;
        if (list.size() == 10) {//是否是小于10条 如果不是的话 代表前面可能还有未上传的 再开一个上传
            thread.manager.startUpload();
        }
    }

    @Override
    public void onFailure(Call httpCall, IOException e) {//同样失败的话重新尝试上传
        thread.manager.failCount++;
        thread.manager.uploading = false;
        thread.manager.startUpload();
    }
}
