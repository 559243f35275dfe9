/*
 * Runs one upload step off the calling thread. It reads the next batch of up to ten pending
 * messages and, if there are any, sends them through ApiClient with an UploadCallback that holds
 * that batch. An empty queue clears uploading here, which ends the chain of runs.
 */
package com.valtatia.consult.hx.store;

import com.valtatia.consult.api.ApiRequest;
import com.valtatia.consult.hx.entity.UpLoadMsgEntity;

import java.util.List;

class UploadThread extends Thread {
    final UploadManager manager;

    UploadThread(UploadManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.uploading = true;
        List<UpLoadMsgEntity> pending = manager.dao.getPending();//先执行数据库查询
        if (pending.size() == 0) {//没有要上传的 就跳出 否则往下走 有的话上传
            manager.uploading = false;
        } else {
            ApiRequest request = manager.consultApi.uploadMessages(manager.consultId, pending);//上传
            manager.apiClient.enqueue(request, new UploadCallback(this, request, pending));
        }
    }
}
