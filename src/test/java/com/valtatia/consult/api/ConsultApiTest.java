/*
 * Checks the HTTP requests that ConsultApi builds and ApiClient sends, using a local JDK
 * HttpServer on a free port. The server records each request into a queue and answers with the
 * current reply string. Setup points the consult.server property at it and teardown clears the
 * property, so each test talks only to its own server. Tests take one recorded request per call
 * from the queue, then check its method, path, query or body, and headers. For the history call,
 * they also check the parsed result passed to the callback.
 */
package com.valtatia.consult.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import com.valtatia.consult.hx.entity.UpLoadMsgEntity;
import com.valtatia.consult.response.UpLoadMsgListResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Requests built by ConsultApi reach the host named by the consult.server property, GET with
 * ?json= and POST with the form field json, each with the common headers.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultApiTest {

    /**
     * One recorded request: the query is kept raw, not decoded, and the body is read fully as
     * UTF-8 text.
     */
    static class Received {
        String method;
        String path;
        String query;
        String body;
        Headers headers;
    }

    private HttpServer server;
    private final BlockingQueue<Received> received = new LinkedBlockingQueue<>();
    /**
     * Reply body for every request; volatile because the server's handler thread reads what the
     * test thread set.
     */
    private volatile String reply = "{\"status\":0}";

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for the property.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Received r = new Received();
            r.method = exchange.getRequestMethod();
            r.path = exchange.getRequestURI().getPath();
            r.query = exchange.getRequestURI().getRawQuery();
            r.headers = exchange.getRequestHeaders();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] buffer = new byte[1024];
            // Reads until read returns -1, since a form body may arrive in several chunks.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            r.body = body.toString("UTF-8");
            // The request is queued before the reply is written, so a test polling the queue sees
            // it no later than the client gets its answer.
            received.add(r);
            byte[] out = reply.getBytes("UTF-8");
            // The length is the byte count, not the character count, which matters for the Chinese
            // text in replies because it takes several bytes per character in UTF-8.
            exchange.sendResponseHeaders(200, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        });
        server.start();
        System.setProperty("consult.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        // Clearing the property keeps the address of this stopped server from being left behind
        // for later code.
        System.clearProperty("consult.server");
        server.stop(0);
    }

    @Test
    public void chatHistoryGetCarriesJsonQueryAndHeadersAndParsesUploadedMessages() throws Exception {
        reply = "{\"status\":0,\"data\":[{\"msgId\":\"m2\",\"msgTime\":2000,\"msgType\":1,\"content\":\"你好\"}]}";
        final UpLoadMsgListResponse[] result = new UpLoadMsgListResponse[1];
        ApiClient.getInstance().request(ConsultApi.getInstance().getMessageList("q9", 1500L),
                new ResultCallback<UpLoadMsgListResponse>() {
                    @Override
                    public void onResult(UpLoadMsgListResponse response) {
                        result[0] = response;
                    }
                });

        // poll waits up to ten seconds and returns null on timeout, which assertNotNull turns into
        // a clear failure.
        Received r = received.poll(10, TimeUnit.SECONDS);
        assertNotNull(r);
        assertEquals("GET", r.method);
        assertEquals("/consult/v3/getBookMessage", r.path);
        assertTrue(r.query.startsWith("json="));
        // substring(5) drops "json="; the rest is URL-decoded into the JSON the API built from
        // "q9" and 1500.
        JSONObject sent = JSON.parseObject(URLDecoder.decode(r.query.substring(5), "UTF-8"));
        assertEquals("q9", sent.getString("bookId"));
        assertEquals(1500L, sent.getLongValue("msgTime"));
        assertEquals("android", r.headers.getFirst("platform"));
        assertEquals("c", r.headers.getFirst("userTag"));
        assertEquals(Build.VERSION.RELEASE, r.headers.getFirst("sysVersion"));
        // The device id must be exactly 32 lowercase hex characters.
        assertTrue(r.headers.getFirst("deviceId").matches("[0-9a-f]{32}"));

        // The callback is awaited by idling the main looper every 10 ms for up to ten seconds; if
        // it never comes, result[0] stays null and the next line fails.
        long deadline = System.currentTimeMillis() + 10000;
        while (result[0] == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(result[0].success);
        assertEquals("m2", result[0].messages.get(0).getMsgId());
        assertEquals("你好", result[0].messages.get(0).getContent());
    }

    @Test
    public void messageUploadPostsFormFieldJson() throws Exception {
        UpLoadMsgEntity message = new UpLoadMsgEntity();
        message.setMsgId("m1");
        message.setBookId(9);
        message.setMsgType(1);
        message.setContent("医生您好");
        message.setSource("2");
        ApiClient.getInstance().request(
                ConsultApi.getInstance().uploadMessages(5L, Collections.singletonList(message)), null);

        Received r = received.poll(10, TimeUnit.SECONDS);
        assertNotNull(r);
        assertEquals("POST", r.method);
        assertEquals("/consult/v3/saveChatMessage", r.path);
        // A POST puts its data in the body, so getRawQuery returns null.
        assertNull(r.query);
        // startsWith allows a charset parameter after the media type.
        assertTrue(r.headers.getFirst("Content-Type").startsWith("application/x-www-form-urlencoded"));
        assertEquals("android", r.headers.getFirst("platform"));
        assertTrue(r.body.startsWith("json="));
        JSONObject sent = JSON.parseObject(URLDecoder.decode(r.body.substring(5), "UTF-8"));
        assertEquals(5L, sent.getLongValue("consultId"));
        // Messages are sent as an array under "data", one object per entity; only the first, the
        // single message sent, is checked.
        JSONObject first = sent.getJSONArray("data").getJSONObject(0);
        assertEquals("m1", first.getString("msgId"));
        assertEquals("医生您好", first.getString("content"));
        assertEquals("2", first.getString("source"));
    }

    @Test
    public void passwordsAreSentInThePostBodyAndNeverInTheUrl() throws Exception {
        ConsultApi api = ConsultApi.getInstance();
        for (ApiRequest request : new ApiRequest[] {api.login("13800138000", "pw1"),
                api.commitForgetPassword("13800138000", "1234", "pw2"), api.modifyPassword("13800138000", "pw3", "pw4")}) {
            ApiClient.getInstance().request(request, null);
            // Each of the three requests must arrive as a POST with no query, and every test
            // password starts with "pw", so it must show up as a quoted JSON string in the decoded
            // body.
            Received r = received.poll(10, TimeUnit.SECONDS);
            assertEquals("POST", r.method);
            assertNull(r.query);
            assertTrue(URLDecoder.decode(r.body, "UTF-8").contains("\"pw"));
        }
    }
}
