// Stand-in for the consult server: the HTTP API the app calls (every ApiEndpoint path, the scale history, the card page, the test-report page and the update download), data in memory from seed.json.
package consultserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Answers each path with {"status":n,"msg":"...","data":...}; status -1 is a failure (BaseParser), 2 is the
 * "set the price first" flag of editProductStatus (ConsultStatusParser). Requests carry their JSON in the
 * query parameter or form field "json".
 */
public final class ConsultServer {
    private static final String V3 = "/consult/v3/";
    private static final int PAGE_SIZE = 10, CHAT_PAGE_SIZE = 20;
    /** Book list status filter (BookListFragment: 0, 1, 2) to the book statuses it shows (waiting, confirmed, finished). */
    private static final Map<Integer, List<Integer>> BOOK_FILTER = Map.of(0, List.of(1, 5), 1, List.of(2, 3), 2, List.of(4));
    /** Income info amount per product type (1 text, 2 video, 3 phone, 4 face to face). */
    private static final String[] AMOUNT_KEYS = {null, "textAmount", "videoAmount", "phoneAmount", "f2fAmount"};
    /** Size of the update file that /download/ serves. */
    private static final int DOWNLOAD_SIZE = 64 * 1024;

    private final HttpServer http;
    private final JSONObject db;
    private final Map<String, Function<JSONObject, Object>> api = new HashMap<>();
    private final Map<String, Function<Map<String, String>, String>> pages = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 100000;

    /** A refused request: status -1 with its message, or another status the app reads as a flag. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }

        Fail(String msg) {
            this(-1, msg);
        }
    }

    public static void main(String[] args) {
        ConsultServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("consult server stand-in at " + server.baseUrl());
    }

    /** Starts on 127.0.0.1; port 0 takes a free port. */
    public static ConsultServer start(int port) {
        try {
            return new ConsultServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** The data in memory, for tests that need a state the seed lacks. */
    public JSONObject data() {
        return db;
    }

    /** The SMS code last sent to this mobile and not yet used (the server only logs it), for tests. */
    public String lastSmsCode(String mobile) {
        synchronized (db) {
            return smsCodes.get(mobile);
        }
    }

    private ConsultServer(int port) throws IOException {
        try (InputStream in = ConsultServer.class.getResourceAsStream("seed.json")) {
            db = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        for (JSONObject c : each(db.getJSONArray("consultants"))) {
            for (String key : new String[]{"fieldIds", "products", "addresses", "questions", "books", "comments",
                    "incomes", "messages", "feedback"}) {
                c.putIfAbsent(key, new JSONArray());
            }
            c.put("schedule", expandSchedule(c.getJSONObject("schedule")));
        }
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    // ---- endpoints ----

    private void routes() {
        // account
        api.put("login", r -> {
            JSONObject c = find(consultants(), "mobile", r.get("mobile"));
            if (c == null || !c.getString("password").equals(r.getString("password"))) throw new Fail("手机号或密码错误");
            JSONObject d = pick(c, "consultId", "huanxin", "workStatus", "status", "mobile", "logo", "name", "fellows", "isLogin");
            d.put("hasAddr", c.getJSONArray("addresses").isEmpty() ? 0 : 1);
            d.put("hasDate", rows(c.getJSONArray("schedule")).anyMatch(s -> s.getIntValue("status") != 0) ? 1 : 0);
            return d;
        });
        api.put("logout", r -> {
            byMobile(r);
            return null;
        });
        api.put("getMyInfo", r -> {
            JSONObject c = consultant(r);
            return obj("fellows", c.get("fellows"), "consultName", c.get("name"), "consultLogo", c.get("logo"));
        });
        api.put("alterPwd", r -> {
            JSONObject c = byMobile(r);
            if (!c.getString("password").equals(r.getString("oldPwd"))) throw new Fail("原密码错误");
            c.put("password", r.getString("newPwd"));
            return null;
        });
        api.put("returnBackCode", r -> {
            JSONObject c = byMobile(r);
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(c.getString("mobile"), code);
            System.out.println("SMS code for " + c.getString("mobile") + ": " + code);
            return null;
        });
        api.put("alterPwdByCode", r -> {
            JSONObject c = byMobile(r);
            if (!Objects.equals(smsCodes.get(c.getString("mobile")), r.getString("code"))) throw new Fail("验证码错误");
            smsCodes.remove(c.getString("mobile"));
            c.put("password", r.getString("password"));
            return null;
        });
        api.put("feedback", r -> {
            JSONObject c = consultant(r);
            if (blank(r.getString("content"))) throw new Fail("请填写反馈内容");
            c.getJSONArray("feedback").add(obj("content", r.getString("content"), "createTime", System.currentTimeMillis()));
            return null;
        });
        api.put("getEvaluates", r -> page(rows(consultant(r).getJSONArray("comments")), r, "createTime"));
        api.put("getCityAndTypes", r -> {
            JSONObject c = consultant(r);
            List<Object> selected = c.getJSONArray("fieldIds");
            JSONArray types = rows(db.getJSONArray("fields")).map(f -> copy(f, "status", selected.contains(f.getIntValue("id")) ? 1 : 0))
                    .collect(Collectors.toCollection(JSONArray::new));
            return obj("types", types, "areaName", c.get("areaName"));
        });
        api.put("setConsultTypes", r -> {
            JSONObject c = consultant(r);
            c.put("fieldIds", Arrays.stream(r.getString("ids").split(",")).filter(s -> !s.trim().isEmpty())
                    .map(s -> Integer.valueOf(s.trim())).collect(Collectors.toCollection(JSONArray::new)));
            c.put("areaName", r.getString("areaName"));
            return null;
        });
        api.put("setWorkStatus", r -> {
            int status = r.getIntValue("status");
            if (status != 1 && status != 2) throw new Fail("状态错误");
            consultant(r).put("workStatus", status);
            return null;
        });

        // patients' health files
        api.put("getHealthFile", r -> {
            JSONObject p = need(db.getJSONArray("patients"), "userId", r.get("userId"), "未找到健康档案");
            return pick(p, "sex", "birth", "scales");
        });
        api.put("getScaleHistory", r -> {
            JSONObject p = need(db.getJSONArray("patients"), "userId", r.get("userId"), "未找到健康档案");
            JSONObject scale = need(p.getJSONArray("scales"), "scaleId", r.get("scaleId"), "量表不存在");
            return page(rows(scale.getJSONArray("results")).map(res -> obj("id", res.get("resultId"),
                    "url", baseUrl() + V3 + "getTestReport?json="
                            + URLEncoder.encode(obj("resultId", res.get("resultId")).toJSONString(), StandardCharsets.UTF_8),
                    "createTime", res.get("createTime"), "conclusion", res.get("conclusion"))), r, "createTime");
        });

        // picture-and-text questions and their chat
        api.put("getBookStatus", r -> {
            JSONObject q = inAny("questions", "questionId", r.get("bookId"), "咨询不存在");
            long now = System.currentTimeMillis();
            long end = q.containsKey("endTime") ? q.getLongValue("endTime") : now + q.getLongValue("minutes") * 60000;
            return obj("bookStatus", q.get("bookStatus"), "sysTime", now, "endTime", end, "isAnswer", q.getIntValue("isAnswer"));
        });
        api.put("beginAnswer", r -> {
            JSONObject q = need(consultant(r).getJSONArray("questions"), "questionId", r.get("bookId"), "咨询不存在");
            if (q.getIntValue("bookStatus") >= 2 && q.getIntValue("bookStatus") <= 5) throw new Fail("该咨询已退款");
            if (q.getIntValue("isAnswer") != 1) {
                q.put("isAnswer", 1);
                q.put("endTime", System.currentTimeMillis() + q.getLongValue("minutes") * 60000);
            }
            return null;
        });
        api.put("saveChatMessage", r -> {
            consultant(r);
            JSONArray chat = db.getJSONArray("chat");
            for (JSONObject m : each(r.getJSONArray("data"))) {
                if (find(chat, "msgId", m.get("msgId")) == null) chat.add(m);
            }
            return null;
        });
        api.put("getBookMessage", r -> {
            long before = r.containsKey("msgTime") ? r.getLongValue("msgTime") : Long.MAX_VALUE;
            int size = r.containsKey("pageSize") ? r.getIntValue("pageSize") : CHAT_PAGE_SIZE;
            return rows(db.getJSONArray("chat")).filter(m -> same(m.get("bookId"), r.get("bookId")) && m.getLongValue("msgTime") < before)
                    .sorted(newestFirst("msgTime")).limit(size).collect(Collectors.toCollection(JSONArray::new));
        });

        // bookings
        api.put("getConsultOrders", r -> {
            List<Integer> statuses = BOOK_FILTER.get(r.getIntValue("status"));
            return page(rows(consultant(r).getJSONArray("books"))
                    .filter(b -> same(b.get("bookType"), r.get("productType")))
                    .filter(b -> statuses == null || statuses.contains(b.getIntValue("status")))
                    .map(this::bookView), r, "consultDate");
        });
        api.put("getOrderDetail", r -> bookView(inAny("books", "bookId", r.get("bookId"), "预约不存在")));
        api.put("completeBook", r -> {
            JSONObject b = need(consultant(r).getJSONArray("books"), "bookId", r.get("bookId"), "预约不存在");
            if (b.getIntValue("status") != 1 && b.getIntValue("status") != 5) throw new Fail("该预约当前不能完成");
            b.put("status", 4);
            return null;
        });
        api.put("getBookAdvise", r -> {
            JSONObject advice = inAny("books", "bookId", r.get("bookId"), "预约不存在").getJSONObject("advice");
            return advice == null ? new JSONObject() : advice;
        });
        api.put("saveBookAdvise", r -> {
            JSONObject b = inAny("books", "bookId", r.get("bookId"), "预约不存在");
            JSONObject symptom = need(db.getJSONArray("symptoms"), "id", r.get("symptomId"), "请选择症状");
            if (blank(r.getString("advise"))) throw new Fail("请填写建议");
            b.put("advice", obj("advise", r.getString("advise"), "brief", r.getString("brief"), "symptom", symptom.get("name")));
            b.put("isAdvise", 1);
            return null;
        });
        api.put("getAllSymptoms", r -> obj("symptoms", db.getJSONArray("symptoms")));

        // income
        api.put("getMyAccount", r -> {
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
            String month = cal.get(Calendar.YEAR) + "-" + cal.get(Calendar.MONTH);
            BigDecimal[] sums = new BigDecimal[AMOUNT_KEYS.length + 1];
            Arrays.fill(sums, BigDecimal.ZERO);
            rows(consultant(r).getJSONArray("incomes")).filter(i -> i.getIntValue("tradeType") == 1 || i.getIntValue("tradeType") == 5).forEach(i -> {
                int type = i.getIntValue("productType");
                if (type > 0 && type < AMOUNT_KEYS.length) sums[type] = sums[type].add(i.getBigDecimal("amount"));
                cal.setTimeInMillis(i.getLongValue("createTime"));
                if (month.equals(cal.get(Calendar.YEAR) + "-" + cal.get(Calendar.MONTH))) sums[0] = sums[0].add(i.getBigDecimal("amount"));
            });
            JSONObject d = obj("monthIncome", sums[0].toPlainString());
            for (int t = 1; t < AMOUNT_KEYS.length; t++) d.put(AMOUNT_KEYS[t], sums[t].toPlainString());
            return d;
        });
        api.put("getAccountList", r -> page(rows(consultant(r).getJSONArray("incomes")), r, "createTime"));

        // services, prices
        api.put("getAllProducts", r -> consultant(r).getJSONArray("products"));
        api.put("getProductStatus", r -> consultant(r).getJSONArray("products"));
        api.put("getProductAmount", r -> consultant(r).getJSONArray("products"));
        api.put("setProducts", r -> {
            JSONObject c = consultant(r);
            for (JSONObject p : each(r.getJSONArray("data"))) {
                need(c.getJSONArray("products"), "productId", p.get("productId"), "服务不存在").put("status", p.getIntValue("status"));
            }
            c.put("areaName", r.getString("areaName"));
            c.put("isLogin", 1);
            return null;
        });
        api.put("editProductStatus", r -> {
            JSONArray products = consultant(r).getJSONArray("products");
            JSONObject p = need(products, "productId", r.get("productId"), "服务不存在");
            int status = r.getIntValue("status");
            if (status == 1 && p.getIntValue("amount") == 0) {
                throw new Fail(2, "请先设置服务价格");
            }
            p.put("status", status);
            return null;
        });
        api.put("editProductAmount", r -> {
            need(consultant(r).getJSONArray("products"), "productId", r.get("productId"), "服务不存在").put("amount", r.getIntValue("amount"));
            return null;
        });

        // addresses
        api.put("getConsultAddress", r -> consultant(r).getJSONArray("addresses"));
        api.put("addAddress", r -> {
            JSONObject c = consultant(r);
            if (blank(r.getString("address"))) throw new Fail("请填写地址");
            int id = nextId++;
            c.getJSONArray("addresses").add(obj("addressId", id, "address", r.getString("address")));
            return obj("addressId", id);
        });
        api.put("setAddress", r -> {
            JSONObject a = inAny("addresses", "addressId", r.get("addressId"), "地址不存在");
            if (r.getIntValue("status") == 0) {
                rows(consultants()).forEach(c -> c.getJSONArray("addresses").remove(a));
            } else {
                if (blank(r.getString("address"))) throw new Fail("请填写地址");
                a.put("address", r.getString("address"));
            }
            return null;
        });

        // system messages
        api.put("getMessageList", r -> page(rows(consultant(r).getJSONArray("messages")), r, "createTime"));
        api.put("deleteMessage", r -> {
            JSONArray messages = consultant(r).getJSONArray("messages");
            messages.remove(need(messages, "msgId", r.get("messageId"), "消息不存在"));
            return null;
        });
        api.put("clearMessage", r -> {
            consultant(r).getJSONArray("messages").clear();
            return null;
        });

        // schedule (weekday 1 = Sunday ... 7 = Saturday)
        api.put("returnConsultDate", r -> {
            Map<String, JSONArray> byPeriod = new LinkedHashMap<>();
            rows(consultant(r).getJSONArray("schedule")).filter(s -> s.getIntValue("weekday") == r.getIntValue("weekday"))
                    .forEach(s -> byPeriod.computeIfAbsent(s.getString("period"), k -> new JSONArray())
                            .add(pick(s, "id", "beginTime", "status", "workType")));
            JSONArray d = new JSONArray();
            byPeriod.forEach((period, values) -> d.add(obj("period", period, "values", values)));
            return d;
        });
        api.put("setConsultDate", r -> {
            JSONArray schedule = consultant(r).getJSONArray("schedule");
            for (JSONObject s : each(r.getJSONArray("data"))) {
                JSONObject slot = need(schedule, "id", s.get("id"), "排班不存在");
                slot.put("status", s.getIntValue("status"));
                slot.put("workType", s.getIntValue("status") == 0 ? null : s.getString("workType"));
            }
            return null;
        });

        // app update: the reply offers the seed's version to an app whose "version" header is older
        api.put("checkForUpdate", r -> {
            JSONObject v = db.getJSONObject("version");
            boolean older = compareVersions(r.getString("appVersion"), v.getString("versionName")) < 0;
            return obj("url", baseUrl() + java.net.URI.create(v.getString("url")).getPath(), "isUse", older ? v.getIntValue("isUse") : 0);
        });

        // web pages
        pages.put("/myCard", q -> cardPage(need(consultants(), "consultId", q.get("id"), "名片不存在")));
        pages.put(V3 + "getTestReport", q -> reportPage(JSON.parseObject(q.get("json")).get("resultId")));
    }

    /** A booking as the app reads it: the patient's name, avatar and mobile joined in, the advice left out. */
    private JSONObject bookView(JSONObject b) {
        JSONObject v = (JSONObject) b.clone();
        v.remove("advice");
        JSONObject p = find(db.getJSONArray("patients"), "userId", b.get("userId"));
        if (p != null) v.putAll(pick(p, "nickname", "wxname", "mobile", "userLogo"));
        return v;
    }

    /** {"periods":[{"period","times":[..]}],"open":[{"weekday","beginTime","workType"}]} to one slot per weekday and time. */
    private static JSONArray expandSchedule(JSONObject plan) {
        JSONArray slots = new JSONArray();
        if (plan == null) return slots;
        for (int day = 1; day <= 7; day++) {
            int n = 0;
            for (JSONObject period : each(plan.getJSONArray("periods"))) {
                for (Object time : period.getJSONArray("times")) {
                    final int weekday = day;
                    JSONObject open = rows(plan.getJSONArray("open"))
                            .filter(o -> o.getIntValue("weekday") == weekday && time.equals(o.getString("beginTime"))).findFirst().orElse(null);
                    slots.add(obj("id", day * 100 + ++n, "weekday", day, "period", period.getString("period"), "beginTime", time,
                            "status", open == null ? 0 : 1, "workType", open == null ? null : open.getString("workType")));
                }
            }
        }
        return slots;
    }

    private String cardPage(JSONObject c) {
        StringBuilder fields = new StringBuilder(), services = new StringBuilder();
        for (JSONObject f : each(db.getJSONArray("fields"))) {
            if (c.getJSONArray("fieldIds").contains(f.getIntValue("id"))) fields.append("<span>").append(esc(f.getString("name"))).append("</span> ");
        }
        for (JSONObject p : each(c.getJSONArray("products"))) {
            if (p.getIntValue("status") == 1) services.append("<li>").append(esc(p.getString("productName"))).append("：¥").append(p.getIntValue("amount")).append("</li>");
        }
        return html(c.getString("name") + " 的名片",
                "<img src=\"" + esc(c.getString("logo")) + "\" width=\"96\"><h1>" + esc(c.getString("name")) + "</h1>"
                        + "<p>" + esc(c.getString("areaName")) + " · 粉丝 " + c.getIntValue("fellows") + "</p>"
                        + "<p>擅长：" + fields + "</p><ul>" + services + "</ul>");
    }

    private String reportPage(Object resultId) {
        for (JSONObject p : each(db.getJSONArray("patients"))) {
            for (JSONObject scale : each(p.getJSONArray("scales"))) {
                JSONObject res = find(scale.getJSONArray("results"), "resultId", resultId);
                if (res == null) continue;
                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                return html(scale.getString("scaleName"), "<h1>" + esc(scale.getString("scaleName")) + "</h1>"
                        + "<p>" + esc(blank(p.getString("nickname")) ? p.getString("wxname") : p.getString("nickname")) + " · " + format.format(new Date(res.getLongValue("createTime"))) + "</p>"
                        + "<p>得分：" + res.getIntValue("score") + "</p><p>结论：" + esc(res.getString("conclusion")) + "</p>");
            }
        }
        throw new Fail("报告不存在");
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> params = form(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) {
                params.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            String path = ex.getRequestURI().getPath();
            Function<JSONObject, Object> endpoint = path.startsWith(V3) ? api.get(path.substring(V3.length())) : null;
            if (pages.containsKey(path)) {
                servePage(ex, path, params);
            } else if (path.startsWith("/download/")) {
                send(ex, 200, "application/vnd.android.package-archive", new byte[DOWNLOAD_SIZE]);
            } else if (endpoint == null) {
                send(ex, 404, "text/plain; charset=utf-8", "no such path: " + path);
            } else {
                JSONObject reply = new JSONObject(true);
                try {
                    String json = params.get("json");
                    JSONObject request = blank(json) ? new JSONObject() : JSON.parseObject(json);
                    request.put("appVersion", ex.getRequestHeaders().getFirst("version"));
                    Object data;
                    synchronized (db) {
                        data = endpoint.apply(request);
                    }
                    reply.put("status", 1);
                    reply.put("msg", "成功");
                    if (data != null) reply.put("data", data);
                } catch (Fail f) {
                    reply.put("status", f.status);
                    reply.put("msg", f.getMessage());
                } catch (RuntimeException e) {
                    System.err.println(path + ": " + e);
                    reply.put("status", -1);
                    reply.put("msg", "请求参数错误");
                }
                send(ex, 200, "application/json; charset=utf-8",
                        JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect));
            }
        } finally {
            ex.close();
        }
    }

    private void servePage(HttpExchange ex, String path, Map<String, String> params) throws IOException {
        String body;
        try {
            synchronized (db) {
                body = pages.get(path).apply(params);
            }
        } catch (RuntimeException e) {
            send(ex, 404, "text/html; charset=utf-8", html("未找到", "<p>" + esc(e instanceof Fail ? e.getMessage() : "页面不存在") + "</p>"));
            return;
        }
        send(ex, 200, "text/html; charset=utf-8", body);
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        send(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- data helpers ----

    private JSONArray consultants() {
        return db.getJSONArray("consultants");
    }

    private JSONObject consultant(JSONObject r) {
        return need(consultants(), "consultId", r.get("consultId"), "咨询师不存在");
    }

    private JSONObject byMobile(JSONObject r) {
        return need(consultants(), "mobile", r.get("mobile"), "该手机号未注册");
    }

    /** The item whose key equals value in the named list of any consultant. */
    private JSONObject inAny(String list, String key, Object value, String missing) {
        return rows(consultants()).map(c -> find(c.getJSONArray(list), key, value)).filter(Objects::nonNull)
                .findFirst().orElseThrow(() -> new Fail(missing));
    }

    private static JSONObject need(JSONArray list, String key, Object value, String missing) {
        JSONObject found = find(list, key, value);
        if (found == null) throw new Fail(missing);
        return found;
    }

    /** Ids are compared as text: the app sends some as numbers and some (question ids) as strings. */
    private static JSONObject find(JSONArray list, String key, Object value) {
        return rows(list).filter(o -> same(o.get(key), value)).findFirst().orElse(null);
    }

    private static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    private static Stream<JSONObject> rows(JSONArray list) {
        return list == null ? Stream.empty() : list.stream().map(o -> (JSONObject) o);
    }

    private static List<JSONObject> each(JSONArray list) {
        return rows(list).collect(Collectors.toList());
    }

    private static Comparator<JSONObject> newestFirst(String timeKey) {
        return Comparator.comparingLong((JSONObject o) -> o.getLongValue(timeKey)).reversed();
    }

    /** {"total":all rows,"list":page pageNumber (from 1) of pageSize rows, newest first}. */
    private static JSONObject page(Stream<JSONObject> rows, JSONObject r, String timeKey) {
        List<JSONObject> all = rows.sorted(newestFirst(timeKey)).collect(Collectors.toList());
        int size = r.containsKey("pageSize") ? r.getIntValue("pageSize") : PAGE_SIZE;
        int from = Math.min(all.size(), (Math.max(1, r.getIntValue("pageNumber")) - 1) * size);
        return obj("total", all.size(), "list", new JSONArray(new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)))));
    }

    private static JSONObject obj(Object... keysAndValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return o;
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String key : keys) o.put(key, from.get(key));
        return o;
    }

    private static JSONObject copy(JSONObject from, String key, Object value) {
        JSONObject o = (JSONObject) from.clone();
        o.put(key, value);
        return o;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Dotted numeric versions, "1.0" == "1.0.0"; a missing version counts as up to date. */
    private static int compareVersions(String a, String b) {
        if (a == null || b == null) return 0;
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? number(x[i]) : 0, i < y.length ? number(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }
}
