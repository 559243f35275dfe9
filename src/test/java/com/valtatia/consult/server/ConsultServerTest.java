package com.valtatia.consult.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valtatia.consult.helper.Md5Util;
import com.valtatia.consult.parser.AddAddressParser;
import com.valtatia.consult.parser.ConsultDetailParser;
import com.valtatia.consult.response.ConsultInfoResponse;
import com.valtatia.consult.response.CountResponse;

import consultserver.ConsultServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** The stand-in server answers in the shapes the app's parsers read: login checks the password, saves are read back. */
public class ConsultServerTest {
    private ConsultServer server;

    @Before
    public void setUp() {
        server = ConsultServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JSONObject call(String path, String json, boolean post) throws Exception {
        String form = "json=" + URLEncoder.encode(json, "UTF-8");
        URL url = new URL(server.baseUrl() + "/consult/v3/" + path + (post ? "" : "?" + form));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (post) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void loginChecksMobileAndMd5Password() throws Exception {
        ConsultInfoResponse ok = new ConsultDetailParser().parseConsultDetail(
                call("login", "{\"mobile\":\"13800138000\",\"password\":\"" + Md5Util.md5("abc12345") + "\"}", false));
        assertTrue(ok.success);
        assertEquals(1001, ok.status);
        assertEquals(1, ok.gender);

        ConsultInfoResponse refused = new ConsultDetailParser().parseConsultDetail(
                call("login", "{\"mobile\":\"13800138000\",\"password\":\"" + Md5Util.md5("wrong1") + "\"}", false));
        assertFalse(refused.success);
        assertEquals("手机号或密码错误", refused.message);
    }

    @Test
    public void addedAddressIsListedAndDeletedOne() throws Exception {
        CountResponse added = new AddAddressParser().parseAddAddress(
                call("addAddress", "{\"consultId\":1001,\"address\":\"西湖区新址8号\"}", true));
        assertTrue(added.success);
        call("setAddress", "{\"addressId\":501,\"status\":0}", true);

        JSONArray list = call("getConsultAddress", "{\"consultId\":1001}", false).getJSONArray("data");
        assertEquals("西湖区新址8号", list.stream().map(o -> (JSONObject) o)
                .filter(a -> a.getIntValue("addressId") == added.count).findFirst().get().getString("address"));
        assertFalse(list.toJSONString().contains("\"addressId\":501"));
    }
}
