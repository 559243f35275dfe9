/*
 * Fills the UploadMsg table through UploadManager's dao with twelve messages of question 4001. The
 * tests then check the order of one pending batch, and that a full upload empties the queue and
 * leaves all twelve readable from the server's message list. The manager is reset through its
 * static field before each test, so dao and the uploading flag belong to a fresh instance. The
 * test polls the uploading flag and the queue with a ten-second limit until the upload is done.
 */
package com.valtatia.consult.hx.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.valtatia.consult.TestSupport;
import com.valtatia.consult.api.ApiClient;
import com.valtatia.consult.api.ConsultApi;
import com.valtatia.consult.application.ConsultApplication;
import com.valtatia.consult.hx.entity.UpLoadMsgEntity;
import com.valtatia.consult.prefs.AppPreferences;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * Chat messages queued in the UploadMsg table go to the server in batches of the ten oldest and
 * leave the queue once the server has accepted them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ConsultApplication.class)
public class UploadManagerTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server(true, false);
    private UploadManager manager;

    @Before
    public void setUp() {
        AppPreferences.getInstance().putValue("consultid", 1001L);
        ReflectionHelpers.setStaticField(UploadManager.class, "instance", null);
        manager = UploadManager.getInstance();
        // twelve rows, queued newest first
        for (int i = 12; i >= 1; i--) {
            UpLoadMsgEntity row = new UpLoadMsgEntity();
            row.setMsgId("m" + i);
            row.setUserId(2001);
            row.setBookId(4001);
            row.setMsgType(1);
            row.setSource("2");
            row.setContent("第" + i + "条");
            // msgTime 1000 * i makes m1 the oldest row and m12 the newest, although m12 is
            // inserted first.
            row.setMsgTime(1000L * i);
            row.setSize("");
            manager.dao.insert(row);
        }
    }

    @Test
    public void aBatchIsTheTenOldestRows() {
        // getPending returns ten rows in ascending time, m1 through m10, whatever the insertion
        // order.
        List<UpLoadMsgEntity> batch = manager.dao.getPending();
        assertEquals(10, batch.size());
        assertEquals("m1", batch.get(0).getMsgId());
        assertEquals("m10", batch.get(9).getMsgId());
    }

    @Test
    public void acceptedBatchesLeaveTheQueueAndReachTheServer() throws Exception {
        // Twelve rows take two batches: ten, then the remaining two.
        manager.startUpload();
        long deadline = System.currentTimeMillis() + 10000;
        // Both conditions are checked, because the queue can already be empty while the last
        // response is still being handled; the deadline keeps a stalled upload from hanging the
        // test.
        while ((manager.uploading || !manager.dao.getPending().isEmpty()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(manager.dao.getPending().isEmpty());

        String history = ApiClient.getInstance().getClient()
                .newCall(ConsultApi.getInstance().getMessageList("4001", -1).getHttpRequest())
                .execute().body().string();
        JSONArray rows = JSON.parseObject(history).getJSONArray("data");
        assertEquals(12, rows.size());
        // The server's list puts the newest message first, so m12 leads.
        assertEquals("m12", rows.getJSONObject(0).getString("msgId"));
    }
}
