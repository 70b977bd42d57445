/*
 * Stand-in for the app's own server (the "phone/v1/..." and "user/info" paths of http/Configs.java),
 * which is not available here. A small working server on the JDK's HttpServer and Gson: it keeps
 * users, tokens, addresses, orders, complaints and exam answers in memory, and reads its content
 * (titles, courses, chapters, teachers, goods, articles, config values, the demo user) from a data file:
 * system property "stub.data", else stubs/server/data.json relative to the working directory.
 * Every answer is {"code":200,"msg":"success","data":...}; a refusal has code 400 and a Chinese msg.
 * Paths under /static/ answer a 1x1 PNG (for .png) or an empty body, so image and audio URLs resolve.
 */
package com.zentador.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    public static final int PORT = 18089;

    private static final Map<Integer, StubServer> RUNNING = new HashMap<>();
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private final int port;
    private final HttpServer server;
    private final ExecutorService executor;
    private final JsonObject data;
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final List<JsonObject> addresses = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> complaints = new ArrayList<>();
    private final List<JsonObject> exams = new ArrayList<>();
    private int nextUid = 1;
    private int nextId = 1;
    private int practisCount;

    /** A refusal: answered with this code (400, or 404 for an unknown path) and message. */
    private static class Refusal extends RuntimeException {
        final int code;

        Refusal(String msg) {
            this(400, msg);
        }

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private StubServer(int port) throws IOException {
        this.port = port;
        String path = System.getProperty("stub.data", "stubs/server/data.json");
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            users.add(u);
            nextUid = Math.max(nextUid, u.get("uid").getAsInt() + 1);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server-" + port);
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
    }

    /** Starts the server on 127.0.0.1:port, or returns the one already running there. */
    public static synchronized StubServer start(int port) {
        StubServer s = RUNNING.get(port);
        if (s == null) {
            try {
                s = new StubServer(port);
            } catch (IOException e) {
                throw new IllegalStateException("stub server could not start on port " + port + ": " + e, e);
            }
            RUNNING.put(port, s);
        }
        return s;
    }

    public void stop() {
        synchronized (StubServer.class) {
            RUNNING.remove(port);
        }
        server.stop(0);
        executor.shutdownNow();
    }

    /** A copy of the order made last (what the app's payment reported), or null when there is none. */
    public synchronized JsonObject lastOrder() {
        return orders.isEmpty() ? null : orders.get(orders.size() - 1).deepCopy();
    }

    /** A copy of the complaint received last (content, uuid, uid, create_time), or null when there is none. */
    public synchronized JsonObject lastComplaint() {
        return complaints.isEmpty() ? null : complaints.get(complaints.size() - 1).deepCopy();
    }

    /** A copy of the exam answer received last (answer, uuid, uid, type, create_time), or null when there is none. */
    public synchronized JsonObject lastExam() {
        return exams.isEmpty() ? null : exams.get(exams.size() - 1).deepCopy();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port);
        System.out.println("stub server on http://127.0.0.1:" + port + "/");
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("static/")) {
                byte[] body = path.endsWith(".png") ? PNG : new byte[0];
                ex.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "application/octet-stream");
                send(ex, 200, body);
                return;
            }
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            try (InputStream in = ex.getRequestBody()) {
                parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), p);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 200);
            answer.addProperty("msg", "success");
            int status = 200;
            try {
                synchronized (this) {
                    Object payload = route(path, p, ex.getRequestHeaders(), answer);
                    answer.add("data", payload == null ? JsonNull.INSTANCE : GSON.toJsonTree(payload));
                }
            } catch (Refusal r) {
                answer = new JsonObject();
                status = r.code == 404 ? 404 : 200;
                answer.addProperty("code", r.code);
                answer.addProperty("msg", r.getMessage());
                answer.add("data", JsonNull.INSTANCE);
            }
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(ex, status, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static int num(Map<String, String> p, String key, int def) {
        return parse(str(p, key), def);
    }

    private static int parse(String s, int def) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static int intOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private static String strOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- routes ----

    private Object route(String path, Map<String, String> p, Headers h, JsonObject answer) {
        switch (path) {
            case "phone/v1/reg": return register(p);
            case "phone/v1/login": return login(p, answer);
            case "phone/v1/loginOut": tokens.remove(token(h)); return null;
            case "user/info": return userInfo(caller(p, h));
            case "phone/v1/upload_dev_info": return uploadDevInfo(p);
            case "phone/v1/add_user_address": return saveAddress(caller(p, h), null, p);
            case "phone/v1/update_user_address": return saveAddress(caller(p, h), address(caller(p, h), num(p, "id", 0)), p);
            case "phone/v1/del_user_address": addresses.remove(address(caller(p, h), num(p, "id", 0))); return null;
            case "phone/v1/user_address_list": return userList(addresses, intOf(caller(p, h), "uid"));
            case "phone/v1/wechat_pay": return pay(caller(p, h), p);
            case "phone/v1/update_order_status": return updateOrder(caller(p, h), p);
            case "phone/v1/user_course": return userCourses(caller(p, h));
            case "phone/v1/user_course_chapter": return userCourseChapters(caller(p, h), num(p, "course_id", 0));
            case "phone/v1/titles": return titles(p);
            case "phone/v1/course_list": return courseList(p);
            case "phone/v1/course_cate": return courseCate(str(p, "name"));
            case "phone/v1/course_detail":
            case "phone/v1/detail": return detail(p);
            case "phone/v1/course_change": return change(num(p, "id", 0), num(p, "action", 1));
            case "phone/v1/course_chapter_list": return chapters(course(num(p, "course_id", 0)));
            case "phone/v1/word_practis": return wordPractis(num(p, "page", 1), num(p, "size", 4));
            case "phone/v1/goods_list": return page(list("goods"), num(p, "page", 1), num(p, "size", 10)).get("data"); // the page's goods, a list
            case "phone/v1/get_config": return config(str(p, "name"));
            case "phone/v1/index_pop_show": return config(str(p, "name").isEmpty() ? "index_pop" : str(p, "name"));
            case "phone/v1/index": return index();
            case "phone/v1/app_complaint": return complaint(p, h);
            case "phone/v1/submit_exam": return exam(p, h);
            default: throw new Refusal(404, "接口不存在");
        }
    }

    // ---- users ----

    private static String token(Headers h) {
        String t = h.getFirst("Authorization");
        if (t == null) {
            return "";
        }
        return t.startsWith("Bearer ") ? t.substring(7).trim() : t.trim();
    }

    private JsonObject user(int uid) {
        for (JsonObject u : users) {
            if (intOf(u, "uid") == uid) {
                return u;
            }
        }
        return null;
    }

    /** The user named by the access token, else by the uid header, else by the uid parameter. */
    private JsonObject caller(Map<String, String> p, Headers h) {
        Integer uid = tokens.get(token(h));
        JsonObject u = uid != null ? user(uid) : null;
        if (u == null) {
            u = user(parse(h.getFirst("uid"), 0));
        }
        if (u == null) {
            u = user(num(p, "uid", 0));
        }
        if (u == null) {
            throw new Refusal("请先登录");
        }
        return u;
    }

    private JsonObject byPhone(String phone) {
        for (JsonObject u : users) {
            if (phone.equals(strOf(u, "phone"))) {
                return u;
            }
        }
        return null;
    }

    private JsonObject newUser(String name) {
        JsonObject u = new JsonObject();
        int uid = nextUid++;
        u.addProperty("uid", uid);
        u.addProperty("name", name.isEmpty() ? "用户" + uid : name);
        u.addProperty("create_time", now());
        u.add("courses", new JsonArray());
        users.add(u);
        return u;
    }

    private Object register(Map<String, String> p) {
        String phone = str(p, "phone");
        String pwd = str(p, "pwd");
        if (phone.isEmpty() || pwd.isEmpty()) {
            throw new Refusal("手机号和密码不能为空");
        }
        if (byPhone(phone) != null) {
            throw new Refusal("该手机号已注册");
        }
        JsonObject u = newUser("用户" + phone.substring(Math.max(0, phone.length() - 4)));
        u.addProperty("phone", phone);
        u.addProperty("pwd", pwd);
        u.addProperty("uuid", str(p, "uuid"));
        return uidOnly(u);
    }

    private Object login(Map<String, String> p, JsonObject answer) {
        JsonObject u = byPhone(str(p, "phone"));
        if (u == null || str(p, "phone").isEmpty() || !strOf(u, "pwd").equals(str(p, "pwd"))) {
            throw new Refusal("账号或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, intOf(u, "uid"));
        answer.addProperty("access_token", token);
        return uidOnly(u);
    }

    private static JsonObject uidOnly(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", intOf(u, "uid"));
        return o;
    }

    private static JsonObject userInfo(JsonObject u) {
        JsonObject o = uidOnly(u);
        o.addProperty("name", strOf(u, "name"));
        o.addProperty("imgUrl", strOf(u, "imgUrl"));
        o.addProperty("phone", strOf(u, "phone"));
        return o;
    }

    private Object uploadDevInfo(Map<String, String> p) {
        String devUid = str(p, "dev_uid");
        for (JsonObject u : users) {
            if (!devUid.isEmpty() && devUid.equals(strOf(u, "dev_uid"))) {
                return userInfo(u);
            }
        }
        JsonObject u = newUser("");
        u.addProperty("dev_uid", devUid);
        u.addProperty("dev_type", str(p, "dev_type"));
        u.addProperty("dev_brand", str(p, "dev_brand"));
        return userInfo(u);
    }

    // ---- addresses and orders ----

    private static List<JsonObject> userList(List<JsonObject> from, int uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : from) {
            if (intOf(o, "uid") == uid) {
                out.add(o);
            }
        }
        return out;
    }

    private JsonObject address(JsonObject u, int id) {
        for (JsonObject a : userList(addresses, intOf(u, "uid"))) {
            if (intOf(a, "id") == id) {
                return a;
            }
        }
        throw new Refusal("地址不存在");
    }

    private Object saveAddress(JsonObject u, JsonObject a, Map<String, String> p) {
        if (a == null) {
            if (str(p, "name").isEmpty() || str(p, "telephone").isEmpty() || str(p, "address").isEmpty()) {
                throw new Refusal("请填写完整的收货信息");
            }
            a = new JsonObject();
            a.addProperty("id", nextId++);
            a.addProperty("uid", intOf(u, "uid"));
            addresses.add(a);
        }
        for (String key : new String[]{"name", "telephone", "address"}) {
            if (!str(p, key).isEmpty()) {
                a.addProperty(key, str(p, key));
            }
        }
        int defaults = num(p, "defaults", 0);
        if (defaults == 1) {
            for (JsonObject other : userList(addresses, intOf(u, "uid"))) {
                other.addProperty("defaults", 0);
            }
        }
        a.addProperty("defaults", defaults);
        return a;
    }

    private Object pay(JsonObject u, Map<String, String> p) {
        JsonObject goods = find(list("goods"), "id", num(p, "goods_id", 0));
        if (goods == null) {
            throw new Refusal("商品不存在");
        }
        JsonObject address = address(u, num(p, "address_id", 0));
        int num = Math.max(1, num(p, "num", 1));
        JsonObject config = data.getAsJsonObject("configs");
        int id = nextId++;
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject order = new JsonObject();
        order.addProperty("order_id", id);
        order.addProperty("order_sn", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
        order.addProperty("uid", intOf(u, "uid"));
        order.addProperty("goods_id", intOf(goods, "id"));
        order.addProperty("address_id", intOf(address, "id"));
        order.addProperty("note", str(p, "note"));
        order.addProperty("num", num);
        order.addProperty("amount", intOf(goods, "price") * num);
        order.addProperty("status", 0); // made, not yet reported: the app reports 1 unpaid, 2 paid, -1 given up
        order.addProperty("create_time", now());
        orders.add(order);

        // A real WeChat Pay prepay_id is issued by WeChat Pay's own order service, while this one
        // is built locally as "wx" followed by the order number. The sign below hashes the six
        // fields in WeChat Pay's key order, but WeChat Pay's MD5 sign also appends "&key=" and the
        // merchant API key before hashing. Without that key, this sign would not pass WeChat Pay's
        // check.
        JsonObject info = new JsonObject();
        info.addProperty("appId", strOf(config, "wx_app_id"));
        info.addProperty("mchid", strOf(config, "wx_mchid"));
        info.addProperty("prepay_id", "wx" + strOf(order, "order_sn"));
        info.addProperty("timeStamp", time);
        info.addProperty("package_value", "Sign=WXPay");
        info.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
        info.addProperty("signType", "MD5");
        info.addProperty("paySign", md5("appid=" + strOf(info, "appId") + "&noncestr=" + strOf(info, "nonceStr")
                + "&package=Sign=WXPay&partnerid=" + strOf(info, "mchid") + "&prepayid=" + strOf(info, "prepay_id")
                + "&timestamp=" + time));
        info.addProperty("order_id", id);
        info.addProperty("order_sn", strOf(order, "order_sn"));
        return info;
    }

    private static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02X", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Object updateOrder(JsonObject u, Map<String, String> p) {
        JsonObject order = find(userList(orders, intOf(u, "uid")), "order_id", num(p, "order_id", 0));
        if (order == null) {
            throw new Refusal("订单不存在");
        }
        if (str(p, "status").isEmpty()) {
            throw new Refusal("订单状态不能为空");
        }
        order.addProperty("status", num(p, "status", 0));
        JsonObject o = new JsonObject();
        o.addProperty("order_id", intOf(order, "order_id"));
        o.addProperty("status", intOf(order, "status"));
        return o;
    }

    /** Courses from the user's "courses" (data file), then courses bought in paid orders (status 2). */
    private List<JsonObject> userCourses(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        if (u.has("courses")) {
            for (JsonElement e : u.getAsJsonArray("courses")) {
                addUserCourse(out, u, course(e.getAsInt()), null);
            }
        }
        for (JsonObject order : userList(orders, intOf(u, "uid"))) {
            JsonObject goods = find(list("goods"), "id", intOf(order, "goods_id"));
            if (intOf(order, "status") == 2 && goods != null && intOf(goods, "course_id") > 0) {
                addUserCourse(out, u, course(intOf(goods, "course_id")), order);
            }
        }
        return out;
    }

    private static void addUserCourse(List<JsonObject> out, JsonObject u, JsonObject course, JsonObject order) {
        for (JsonObject o : out) {
            if (intOf(o, "course_id") == intOf(course, "id")) {
                return;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", out.size() + 1);
        o.addProperty("course_id", intOf(course, "id"));
        o.addProperty("course_chapter_id", 0);
        o.addProperty("uid", intOf(u, "uid"));
        o.addProperty("order_id", order == null ? 0 : intOf(order, "order_id"));
        o.addProperty("note", order == null ? "" : strOf(order, "note"));
        o.addProperty("create_time", order == null ? strOf(u, "create_time") : strOf(order, "create_time"));
        o.addProperty("start_time", o.get("create_time").getAsString());
        o.addProperty("end_time", 0);
        o.addProperty("name", strOf(course, "name"));
        o.addProperty("cover", strOf(course, "cover"));
        o.addProperty("desc", strOf(course, "desc"));
        out.add(o);
    }

    private Object userCourseChapters(JsonObject u, int courseId) {
        for (JsonObject c : userCourses(u)) {
            if (intOf(c, "course_id") == courseId) {
                return chapters(course(courseId));
            }
        }
        throw new Refusal("未购买该课程");
    }

    // ---- content ----

    private List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject find(List<JsonObject> from, String key, int value) {
        for (JsonObject o : from) {
            if (intOf(o, key) == value) {
                return o;
            }
        }
        return null;
    }

    /** {data:[...], total, current_page, last_page, per_page}; page from 1, size 10 when missing. */
    private static JsonObject page(List<JsonObject> all, int page, int size) {
        page = Math.max(1, page);
        size = size < 1 ? 10 : size;
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            items.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("data", items);
        o.addProperty("total", all.size());
        o.addProperty("current_page", page);
        o.addProperty("last_page", Math.max(1, (all.size() + size - 1) / size));
        o.addProperty("per_page", size);
        return o;
    }

    private List<JsonObject> titlesOf(int cid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : list("titles")) {
            if (cid == 0 || intOf(t, "cate_id") == cid) {
                out.add(t);
            }
        }
        return out;
    }

    private Object titles(Map<String, String> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : titlesOf(num(p, "cid", 0))) {
            if (strOf(t, "title").contains(str(p, "title"))) {
                out.add(t);
            }
        }
        return page(out, num(p, "page", 1), num(p, "size", 10));
    }

    /** Courses (no type) or the articles of a type (tips, words, cases), paged; page size 10 when missing. */
    private Object courseList(Map<String, String> p) {
        String type = str(p, "type").isEmpty() ? "course" : str(p, "type");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list(type.equals("course") ? "courses" : "articles")) {
            if (type.equals(strOf(c, "type"))) {
                out.add(c);
            }
        }
        return page(out, num(p, "page", 1), num(p, "size", 10));
    }

    private Object courseCate(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list("courses")) {
            if (name.isEmpty() || name.equals(strOf(c, "cate"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", intOf(c, "id"));
                o.addProperty("name", strOf(c, "name"));
                o.addProperty("cover", strOf(c, "cover"));
                out.add(o);
            }
        }
        return out;
    }

    private JsonObject course(int id) {
        JsonObject c = find(list("courses"), "id", id);
        if (c == null) {
            throw new Refusal("课程不存在");
        }
        return c;
    }

    private List<JsonObject> chapters(JsonObject course) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ch : list("chapters")) {
            if (intOf(ch, "course_id") == intOf(course, "id")) {
                out.add(ch);
            }
        }
        return out;
    }

    /** By id: a title, a course or a teacher with that id; by dietitian: the teacher with that number. */
    private Object detail(Map<String, String> p) {
        JsonObject o;
        if (!str(p, "id").isEmpty()) {
            int id = num(p, "id", 0);
            o = find(list("titles"), "id", id);
            o = o != null ? o : find(list("courses"), "id", id);
            o = o != null ? o : find(list("dietitians"), "id", id);
        } else {
            o = find(list("dietitians"), "dietitian", num(p, "dietitian", 0));
        }
        if (o == null) {
            throw new Refusal("内容不存在");
        }
        return o;
    }

    /** The next (action 1) or previous (action 2) title of the same cid, wrapping at the ends. */
    private Object change(int id, int action) {
        JsonObject t = find(list("titles"), "id", id);
        if (t == null) {
            throw new Refusal("内容不存在");
        }
        List<JsonObject> same = titlesOf(intOf(t, "cate_id"));
        int i = same.indexOf(t) + (action == 2 ? -1 : 1);
        return same.get((i + same.size()) % same.size());
    }

    /**
     * Item 0 a word (cid 2), then the next words' meanings as wrong choices; at most 4 items. The app
     * always asks for page 1, so each request moves on to the next word (a fresh question per tap).
     */
    private Object wordPractis(int page, int size) {
        List<JsonObject> words = titlesOf(2);
        int first = (Math.max(1, page) - 1 + practisCount++) % words.size();
        List<JsonObject> out = new ArrayList<>();
        int count = Math.min(Math.min(size < 1 ? 4 : size, 4), words.size());
        for (int i = 0; i < count; i++) {
            JsonObject w = words.get((first + i) % words.size());
            JsonObject o = new JsonObject();
            o.addProperty("id", intOf(w, "id"));
            o.addProperty("title", i == 0 ? strOf(w, "title") : "");
            o.addProperty("subtitle", i == 0 ? strOf(w, "subtitle") : "");
            o.addProperty("desc", strOf(w, "desc"));
            out.add(o);
        }
        return out;
    }

    private Object config(String name) {
        JsonElement v = data.getAsJsonObject("configs").get(name);
        if (v == null) {
            throw new Refusal("配置不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", new ArrayList<>(data.getAsJsonObject("configs").keySet()).indexOf(name) + 1);
        o.addProperty("name", name);
        o.addProperty("value", v.isJsonPrimitive() ? v.getAsString() : GSON.toJson(v));
        return o;
    }

    private Object index() {
        JsonObject config = data.getAsJsonObject("configs");
        JsonObject o = new JsonObject();
        o.addProperty("app_version", strOf(config, "app_version"));
        o.addProperty("app_apk_url", strOf(config, "app_apk_url"));
        List<JsonObject> all = list("courses");
        JsonObject courses = new JsonObject();
        courses.add("data", GSON.toJsonTree(all.subList(0, Math.min(4, all.size()))));
        o.add("INDEX_DIETITION_CLASS", courses);
        JsonObject slogan = new JsonObject();
        JsonObject item = new JsonObject();
        item.addProperty("subtitle", strOf(data, "slogan"));
        JsonArray sloganItems = new JsonArray();
        sloganItems.add(item);
        slogan.add("data", sloganItems);
        o.add("SLOGAN", slogan);
        return o;
    }

    private Object complaint(Map<String, String> p, Headers h) {
        if (str(p, "content").isEmpty()) {
            throw new Refusal("请输入内容");
        }
        complaints.add(record(p, h, "content"));
        return new JsonArray();
    }

    private Object exam(Map<String, String> p, Headers h) {
        if (str(p, "answer").isEmpty()) {
            throw new Refusal("答案不能为空");
        }
        JsonObject o = record(p, h, "answer");
        o.addProperty("type", num(p, "type", 0));
        exams.add(o);
        JsonObject r = new JsonObject();
        r.addProperty("id", intOf(o, "id"));
        return r;
    }

    private JsonObject record(Map<String, String> p, Headers h, String key) {
        JsonObject o = new JsonObject();
        o.addProperty("id", nextId++);
        o.addProperty(key, str(p, key));
        o.addProperty("uuid", str(p, "uuid"));
        Integer uid = tokens.get(token(h));
        o.addProperty("uid", uid == null ? parse(h.getFirst("uid"), 0) : uid);
        o.addProperty("create_time", now());
        return o;
    }
}
