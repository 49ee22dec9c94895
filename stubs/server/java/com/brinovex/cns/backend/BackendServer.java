/*
 * Stand-in for the app's backend server, for tests and local runs: a small HTTP server on loopback
 * that answers the app's requests from the data file stubs/server/data.json (users, their cargo and
 * each cargo's history points). Every request is a POST with the form field "str" = DESede(JSON);
 * every answer is DESede({"code":"SUCCESS"|other,"result":...}). Plain JVM code, no android.* classes.
 * Run alone: BackendServer [port] (default 8080) from the project directory.
 */
package com.brinovex.cns.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brinovex.cns.app.crypt.DESede;
import com.brinovex.cns.app.info.Parameter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.zip.*;

public class BackendServer {
    private static final int PAGE = 10;
    private static final String[] USER_FIELDS = {"id", "userId", "ECode", "dev_num", "name", "flag", "shortname", "username"};
    private static final String[] CARGO_FIELDS = {"address", "mobile", "sn", "ord_info", "email", "naddress", "duration",
            "code", "flag", "id", "ndatetime", "ord_id", "name", "dev_id", "lnglat", "nflag"};
    private static final String[] POINT_FIELDS = {"address", "datetime", "flag", "lat", "lng"};

    /** A non-SUCCESS answer: its message becomes the answer's result. */
    private static class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;
        Refusal(String code, String message) { super(message); this.code = code; }
    }

    private final DESede des = new DESede(Parameter.key);
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<JSONObject> users = new ArrayList<>();
    private final List<JSONObject> cargo = new ArrayList<>();
    private final Map<String, List<JSONObject>> points = new HashMap<>();   // sn -> points, newest first
    private final Map<String, JSONObject> devices = new ConcurrentHashMap<>(); // dev_num -> user
    private final Map<String, String> codes = new ConcurrentHashMap<>();       // mobile -> SMS code
    private final List<JSONObject> feedback = new CopyOnWriteArrayList<>();
    private final Map<String, Function<JSONObject, Object>> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final byte[] apk;
    private volatile String version;
    private final String desc;

    public BackendServer(int port, Path dataFile) throws IOException {
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
        for (Object u : data.getJSONArray("users")) users.add((JSONObject) u);
        for (Object c : data.getJSONArray("cargo")) cargo.add((JSONObject) c);
        for (Object p : data.getJSONArray("points")) {
            JSONObject point = (JSONObject) p;
            points.computeIfAbsent(point.getString("sn"), k -> new ArrayList<>()).add(point);
        }
        for (List<JSONObject> list : points.values())
            list.sort((a, b) -> b.getString("datetime").compareTo(a.getString("datetime")));
        for (JSONObject u : users) devices.put(u.getString("dev_num"), u);
        version = data.getJSONObject("version").getString("code");
        desc = data.getJSONObject("version").getString("desc");
        apk = makeApk();

        routes.put("/app/sms", this::sms);
        routes.put("/app/login", this::login);
        routes.put("/app/cargo/map", this::cargoMap);
        routes.put("/app/cargo/list", this::cargoList);
        routes.put("/app/history", this::history);
        routes.put("/app/history/count", this::historyCount);
        routes.put("/app/feedback", this::takeFeedback);
        routes.put("/app/version", req -> answer("desc", desc, "code", version, "url", url() + "files/cns.apk"));

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
    }

    public void start() { http.start(); }
    public void stop() { http.stop(0); executor.shutdownNow(); }
    public int port() { return http.getAddress().getPort(); }

    /** The base URL the app's Parameter setting ("cns.server.url") should hold. */
    public String url() { return "http://127.0.0.1:" + port() + "/"; }

    /** The last SMS code issued for a mobile (null if none is pending). */
    public String smsCode(String mobile) { return codes.get(mobile); }

    /** The feedback received so far: {user_id, content, time}. */
    public List<JSONObject> feedback() { return new ArrayList<>(feedback); }

    /** Changes the version that app/version announces. */
    public void setVersion(String version) { this.version = version; }

    /** The bytes of the file served at files/cns.apk. */
    public byte[] apk() { return apk.clone(); }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer server = new BackendServer(port, Paths.get("stubs/server/data.json"));
        server.start();
        System.out.println("Backend stand-in listening on " + server.url());
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/files/cns.apk") && ex.getRequestMethod().equals("GET")) {
                send(ex, 200, "application/vnd.android.package-archive", apk);
                return;
            }
            Function<JSONObject, Object> route = routes.get(path);
            if (route == null) { send(ex, 404, "not found"); return; }
            if (!ex.getRequestMethod().equals("POST")) { send(ex, 405, "POST only"); return; }
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            String str = formField(ex.getRequestBody().readAllBytes(), contentType == null ? "" : contentType, "str");
            JSONObject reply = new JSONObject(true);
            try {
                JSONObject request = new JSONObject();
                if (str != null && !str.isEmpty()) {
                    try { request = JSON.parseObject(des.decode(str)); } catch (RuntimeException e) { throw new Refusal("DECODE_ERROR", "请求数据无法解析"); }
                    if (request == null) request = new JSONObject();
                } else if (!path.equals("/app/version")) {
                    throw new Refusal("PARAM_ERROR", "缺少请求参数");
                }
                reply.put("code", "SUCCESS");
                reply.put("result", route.apply(request));
            } catch (Refusal r) {
                reply.put("code", r.code);
                reply.put("result", r.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply.put("code", "SERVER_ERROR");
                reply.put("result", "服务器内部错误，请稍后再试");
            }
            send(ex, 200, des.encode(reply.toJSONString()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "server error");
        }
    }

    private static void send(HttpExchange ex, int status, String text) throws IOException {
        send(ex, status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    /** One text field of a multipart/form-data body (null if absent). */
    static String formField(byte[] body, String contentType, String name) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int b = contentType.indexOf("boundary=");
        if (contentType.startsWith("multipart/form-data") && b >= 0) {
            String boundary = "--" + contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
            for (String part : text.split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0 || !part.substring(0, split).matches("(?si).*name=\"?" + name + "\"?(;.*|\\s.*|$)")) continue;
                String value = part.substring(split + 4);
                if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                return new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- answers

    private Object sms(JSONObject req) {
        JSONObject user = userByMobile(need(req, "mobile"));   // the code goes to the console, not to a phone
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(user.getString("mobile"), code);
        System.out.println("SMS code for " + user.getString("mobile") + ": " + code);
        return "验证码已发送，请注意查收";
    }

    private Object login(JSONObject req) {
        String mobile = need(req, "mobile"), verify = need(req, "verify"), devNum = need(req, "dev_num");
        JSONObject user = userByMobile(mobile);
        if (!verify.equals(codes.get(mobile))) throw new Refusal("VERIFY_ERROR", "验证码错误，请重新输入");
        codes.remove(mobile);
        devices.put(devNum, user);
        JSONObject result = pick(user, USER_FIELDS);
        result.put("dev_num", devNum);
        return result;
    }

    private Object cargoMap(JSONObject req) {
        JSONArray list = new JSONArray();
        JSONObject loc = new JSONObject(true);
        for (JSONObject c : cargoOf(userByDevice(req))) {
            list.add(pick(c, "sn", "ord_id", "ord_info", "dev_id"));
            JSONObject newest = pointsOf(c.getString("sn")).get(0), now = pick(newest, "datetime", "lat", "lng", "address");
            now.put("flag", Integer.parseInt(newest.getString("flag")));
            loc.put(c.getString("sn"), now);
        }
        return answer("cargo", list, "loc", loc);
    }

    private Object cargoList(JSONObject req) {
        List<JSONObject> mine = cargoOf(userByDevice(req));
        String search = req.getString("search");
        if (search != null) {
            for (JSONObject c : mine)
                if (search.trim().equals(c.getString("sn")) || search.trim().equals(c.getString("ord_id")))
                    return answer("totalpage", 1, "items", List.of(pick(c, CARGO_FIELDS)));
            throw new Refusal("NOT_FOUND", "未找到该货物：" + search);
        }
        int p = number(need(req, "p"), "页码");
        JSONArray items = new JSONArray();
        for (int i = (p - 1) * PAGE; i < Math.min(p * PAGE, mine.size()); i++) items.add(pick(mine.get(i), CARGO_FIELDS));
        return answer("totalpage", (mine.size() + PAGE - 1) / PAGE, "items", items);
    }

    private Object history(JSONObject req) {
        List<JSONObject> list = pointsOf(need(req, "cno"));
        int from, to;
        if (req.containsKey("limit")) { from = 0; to = number(req.getString("limit"), "条数"); }
        else if (req.containsKey("p")) { from = (number(req.getString("p"), "页码") - 1) * PAGE; to = from + PAGE; }
        else throw new Refusal("PARAM_ERROR", "缺少参数：p 或 limit");
        JSONArray result = new JSONArray();
        for (int i = from; i < Math.min(to, list.size()); i++) result.add(pick(list.get(i), POINT_FIELDS));
        return result;
    }

    private Object historyCount(JSONObject req) { return pointsOf(need(req, "cno")).size(); }

    private Object takeFeedback(JSONObject req) {
        String userId = need(req, "user_id"), content = need(req, "content");
        if (users.stream().noneMatch(u -> userId.equals(u.getString("userId")))) throw new Refusal("USER_ERROR", "用户不存在，请重新登录");
        feedback.add(answer("user_id", userId, "content", content, "time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        return "提交成功，感谢您的宝贵意见！";
    }

    // ---------------------------------------------------------------- data

    private JSONObject userByMobile(String mobile) {
        if (!mobile.matches("\\d{11}")) throw new Refusal("MOBILE_ERROR", "手机号格式不正确");
        for (JSONObject u : users) if (mobile.equals(u.getString("mobile"))) return u;
        throw new Refusal("USER_ERROR", "该手机号尚未注册，请联系管理员");
    }

    private JSONObject userByDevice(JSONObject req) {
        JSONObject user = devices.get(need(req, "devnum"));
        if (user == null) throw new Refusal("DEVICE_ERROR", "设备未登记，请重新登录");
        return user;
    }

    private List<JSONObject> cargoOf(JSONObject user) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : cargo) if (user.getString("userId").equals(c.getString("userId"))) list.add(c);
        return list;
    }

    private List<JSONObject> pointsOf(String sn) {
        List<JSONObject> list = points.get(sn);
        if (list == null) throw new Refusal("NOT_FOUND", "货物不存在：" + sn);
        return list;
    }

    private static String need(JSONObject req, String key) {
        String value = req.getString(key);
        if (value == null || value.trim().isEmpty()) throw new Refusal("PARAM_ERROR", "缺少参数：" + key);
        return value.trim();
    }

    private static int number(String text, String what) {
        try {
            int n = Integer.parseInt(text.trim());
            if (n >= 1) return n;
        } catch (RuntimeException ignored) { }
        throw new Refusal("PARAM_ERROR", what + "不正确：" + text);
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject to = new JSONObject(true);
        for (String k : keys) to.put(k, from.get(k));
        return to;
    }

    private static JSONObject answer(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        return new JSONObject(map);
    }

    /** A small zip (an apk is one) standing in for the app's installation package. */
    private static byte[] makeApk() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write("Stand-in for the com.brinovex.cns installation package, served by the backend stand-in.\n"
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
