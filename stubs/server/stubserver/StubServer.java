/*
 * Stand-in for the app's servers, which cannot be had here: its API server
 * (https://api.batteryapp.example/batteryapi, InterfaceUrl.getInterfaceUrl), its upload server
 * (https://api.upload.example/FileHandle/..., InterfaceUrl.getUploadUrl) and its agreement pages
 * (https://policy.example/app, InterfaceUrl.getPolicyUrl), which it serves among the API's paths.
 * Everything is held in memory, seeded from seed.json beside this file; each answer is computed from
 * what it holds and from the request. Requests are served one at a time.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    private static final String API = "/batteryapi";
    private static final String FILES = "/files/";
    private static final String UPLOAD_SECRET = "wastebattery-upload";
    private static final long KEY_MAX_AGE = 10 * 60 * 1000L;
    private static final String[] PROFILE = {"name", "phone", "district", "avatarUrl", "userType", "companyName",
            "mainBusiness", "supplyInfo", "demandInfo", "companyDetails", "factoryPic", "factoryLogo", "companyPic",
            "photoAlbum", "productPic", "productPicIntroduce", "enterpriseAlbum", "enterpriseAlbumIntroduce"};
    private static final String[] SUPPLY = {"supplyType", "title", "pic", "videoUrl", "videoPic", "district", "count",
            "unit", "remark", "grade", "userName", "userPhone", "shareTitle", "shareContent", "modelId", "memberType"};
    private static final String[] CIRCLE = {"title", "pic", "videoUrl", "videoPic", "district", "userName",
            "userPhone", "shareTitle", "shareContent"};

    interface Route {
        Object handle(Req req) throws Exception;
    }

    /** One request: query, form and multipart text fields in params, multipart files in files. */
    static class Req {
        final Map<String, String> params = new HashMap<>();
        final List<Part> files = new ArrayList<>();
        String userId;

        String p(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }

        int i(String name, int otherwise) {
            try {
                return Integer.parseInt(p(name));
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }
    }

    record Part(String name, String fileName, byte[] data) {
    }

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> needLogin = new HashSet<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final JSONObject db;

    /** Starts a stand-in holding a fresh copy of the seed; port 0 takes a free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            String seed = new String(in.readAllBytes(), UTF_8).replace("{upload}", uploadBase());
            db = JSON.parseObject(seed, Feature.OrderedField);
        }
        db.getJSONObject("files").forEach((name, data) -> files.put(name, Base64.getDecoder().decode((String) data)));
        routes();
        http.createContext("/", this::handle);
        http.start();
    }

    public String apiBase() {
        return uploadBase() + API;
    }

    public String uploadBase() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Server stand-in: API " + server.apiBase() + " , uploads " + server.uploadBase());
        Thread.currentThread().join();
    }

    private void routes() {
        for (String slash : new String[]{"/", "//"}) {
            open(slash + "userConsentTerms.html", r -> page("用户服务协议"));
            open(slash + "privacyPolicy.html", r -> page("隐私政策"));
        }
        open("/config/system/get", r -> ok(db.get("config")));
        open("/config/getNewVersion", this::newVersion);
        open("/ad/getRandomAd", this::randomAd);
        open("/ad/getList", r -> ok(page(list("ads", eq("adPosition", r.p("position"))), r, 10)));
        open("/ann/getList", r -> ok(page(sorted(list("notices", eq("annPosition", r.p("annPosition"))),
                newest("createTime")), r, 10)));
        open("/futures/getList", r -> ok(page(list("futures"), r, 10)));
        open("/price/getNewPriceList", r -> ok(sorted(list("offers"), newest("updateTime"))));
        needLogin("/price/getDetail", this::priceDetail);
        open("/price/page", this::pricePage);
        open("/card/getTopManufactor", r -> ok(profiles(list("users", CARD, o -> o.getBooleanValue("top")))));
        open("/card/getRecommendList", r -> ok(profiles(list("users", CARD, o -> !o.getBooleanValue("top")))));
        open("/card/getRecommendAllList", this::allCards);
        open("/card/getDetail", this::cardDetail);
        open("/supply/getNewSupplyList", this::newSupplies);
        open("/supply/getList", this::supplies);
        open("/supply/getDetail", r -> found(find("supplies", "id", r.p("supplyId")), "供求信息不存在"));
        open("/supply/getUnit", r -> found(db.getJSONObject("units").getString(r.p("module")), "没有该模块的单位"));
        needLogin("/supply/add", this::addSupply);
        needLogin("/supply/update", this::updateSupply);
        open("/circle/getList", this::circles);
        open("/circle/getDetail", r -> found(find("circles", "id", r.p("circleId")), "圈子不存在"));
        needLogin("/circle/add", this::addCircle);
        needLogin("/circle/update", this::updateCircle);
        needLogin("/circle/complain/add", this::complain);
        needLogin("/authentica/get/authentica", r -> ok(find("certifications", "userId", r.userId)));
        needLogin("/authentica/add/authentica", this::certify);
        open("/user/login", this::login);
        needLogin("/user/userInfo/get", r -> ok(profile(user(r.userId))));
        open("/user/userType/getList", r -> ok(page(list("userTypes"), r, 10)));
        needLogin("/user/userInfo/update", this::updateUser);
        needLogin("/user/powerfulEnterpriseApply", r -> {
            user(r.userId).put("powerfulApply", "1");
            return answer("000", "申请已提交，请等待审核", null);
        });
        needLogin("/video/add", this::addVideo);
        open("/video/getList", r -> ok(page(sorted(list("videos"), newest("createTime")), r, 10)));
        routes.put("/FileHandle/uploadImage", this::upload);
        routes.put("/FileHandle/uploadFile", this::upload);
        routes.put("/FileHandle/deleteFile", this::deleteFile);
    }

    private void open(String path, Route route) {
        routes.put(API + path, route);
    }

    private void needLogin(String path, Route route) {
        open(path, route);
        needLogin.add(API + path);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(FILES)) {
                byte[] file = files.get(path.substring(FILES.length()));
                if (file == null) {
                    send(ex, 404, "text/plain", "no such file".getBytes(UTF_8));
                } else {
                    String type = URLConnection.guessContentTypeFromName(path);
                    send(ex, 200, type == null ? "application/octet-stream" : type, file);
                }
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                send(ex, 404, "text/plain", ("no such path: " + path).getBytes(UTF_8));
                return;
            }
            Req req = read(ex);
            Object answer = needLogin.contains(path) && req.userId == null
                    ? answer("999", "请先登录", null) : route.handle(req);
            if (answer instanceof String html) {
                send(ex, 200, "text/html;charset=UTF-8", html.getBytes(UTF_8));
            } else {
                send(ex, 200, "application/json;charset=UTF-8", JSON.toJSONString(answer).getBytes(UTF_8));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Req read(HttpExchange ex) throws IOException {
        Req req = new Req();
        form(ex.getRequestURI().getRawQuery(), req);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && boundary.find()) {
            multipart(body, boundary.group(1), req);
        } else {
            form(new String(body, UTF_8), req);
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.regionMatches(true, 0, "bearer", 0, 6)) {
            req.userId = tokens.get(auth.substring(6).trim());
        }
        return req;
    }

    private static void form(String encoded, Req req) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            req.params.put(URLDecoder.decode(name, UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Req req) {
        byte[] delimiter = ("--" + boundary).getBytes(UTF_8);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(UTF_8), start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                return;
            }
            String headers = new String(body, start, headersEnd - start, UTF_8);
            byte[] data = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName == null) {
                req.params.put(name, new String(data, UTF_8));
            } else {
                req.files.add(new Part(name, fileName, data));
            }
            at = next;
        }
    }

    private static String attribute(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j]) {
                j++;
            }
            if (j == part.length) {
                return i;
            }
        }
        return -1;
    }

    // ---- answers, lists, paging ----

    static JSONObject answer(String code, String message, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        o.put("data", data);
        return o;
    }

    static JSONObject ok(Object data) {
        return answer("000", "成功", data);
    }

    static JSONObject found(Object data, String otherwise) {
        return data == null ? answer("001", otherwise, null) : ok(data);
    }

    @SafeVarargs
    private List<JSONObject> list(String table, Predicate<JSONObject>... filters) {
        Predicate<JSONObject> all = o -> true;
        for (Predicate<JSONObject> filter : filters) {
            all = all.and(filter);
        }
        return db.getJSONArray(table).stream().map(o -> (JSONObject) o).filter(all).collect(Collectors.toList());
    }

    private JSONObject find(String table, String field, String value) {
        List<JSONObject> rows = list(table, o -> value.equals(o.getString(field)));
        return rows.isEmpty() ? null : rows.get(0);
    }

    private String nextId(String table) {
        return String.valueOf(list(table).stream().mapToLong(o -> o.getLongValue("id")).max().orElse(0) + 1);
    }

    /** Matches all when the asked value is empty. */
    static Predicate<JSONObject> eq(String field, String value) {
        return o -> value.isEmpty() || value.equals(o.getString(field));
    }

    static Predicate<JSONObject> contains(String value, String... fields) {
        return o -> value.isEmpty() || Arrays.stream(fields).anyMatch(f -> o.getString(f) != null && o.getString(f).contains(value));
    }

    static Comparator<JSONObject> newest(String field) {
        return Comparator.comparingLong((JSONObject o) -> o.getLongValue(field)).reversed();
    }

    static List<JSONObject> sorted(List<JSONObject> rows, Comparator<JSONObject> order) {
        rows.sort(order);
        return rows;
    }

    /** Zero-based page of size rows: {"content":[...],"last":bool,"totalElements":n}. */
    static JSONObject page(List<JSONObject> rows, Req req, int defaultSize) {
        int size = Math.max(1, req.i("size", defaultSize));
        int from = (int) Math.min((long) Math.max(0, req.i("page", 0)) * size, rows.size());
        int to = (int) Math.min((long) from + size, rows.size());
        JSONObject page = new JSONObject(true);
        page.put("content", new ArrayList<>(rows.subList(from, to)));
        page.put("last", to >= rows.size());
        page.put("totalElements", rows.size());
        return page;
    }

    private static String param(Req r, String... names) {
        return Arrays.stream(names).map(r::p).filter(v -> !v.isEmpty()).findFirst().orElse("");
    }

    private static void copy(Req r, JSONObject target, String... fields) {
        for (String field : fields) {
            if (r.params.containsKey(field)) {
                target.put(field, r.p(field));
            }
        }
    }

    // ---- users and cards ----

    private JSONObject user(String userId) {
        return find("users", "userId", userId);
    }

    private static JSONObject profile(JSONObject user) {
        JSONObject profile = new JSONObject(new LinkedHashMap<>(user));
        profile.remove("password");
        return profile;
    }

    private static List<JSONObject> profiles(List<JSONObject> users) {
        return users.stream().map(StubServer::profile).collect(Collectors.toList());
    }

    private static final Predicate<JSONObject> CARD = o -> o.getBooleanValue("card");

    private Object login(Req r) {
        JSONObject user = find("users", "username", r.p("username"));
        if (user == null || r.p("password").isEmpty() || !r.p("password").equals(user.getString("password"))) {
            return answer("001", "账号或密码错误", null);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.getString("userId"));
        JSONObject data = profile(user);
        data.put("token", token);
        return answer("000", "登录成功", data);
    }

    private Object updateUser(Req r) {
        JSONObject user = user(r.userId);
        copy(r, user, PROFILE);
        if ("true".equals(r.p("addCard"))) {
            user.put("card", true);
        }
        return answer("000", "修改成功", null);
    }

    private Object allCards(Req r) {
        List<JSONObject> rows = list("users", CARD, contains(param(r, "keyWord", "keyword"), "name", "companyName",
                "mainBusiness"), contains(r.p("district"), "district"), eq("userType", r.p("userType")));
        return ok(page(profiles(rows), r, 30));
    }

    private Object cardDetail(Req r) {
        JSONObject user = user(r.p("userId"));
        return user == null || !CARD.test(user) ? answer("001", "名片不存在", null) : ok(profile(user));
    }

    private Object certify(Req r) {
        String module = r.p("certificationModule");
        if (!module.equals("1") && !module.equals("2")) {
            return answer("001", "认证类型有误", null);
        }
        JSONObject record = new JSONObject(true);
        record.put("id", nextId("certifications"));
        record.put("userId", r.userId);
        record.put("certificationModule", module);
        record.put("dealStatus", 1);
        copy(r, record, "pic", "backPic", "facePic");
        record.put("reasonsRejection", "");
        record.put("createTime", System.currentTimeMillis());
        db.getJSONArray("certifications").removeIf(o -> r.userId.equals(((JSONObject) o).getString("userId")));
        db.getJSONArray("certifications").add(record);
        return answer("000", "提交成功，请等待审核", null);
    }

    // ---- config, ads, offers ----

    private Object newVersion(Req r) {
        JSONObject version = db.getJSONObject("version");
        JSONObject data = new JSONObject(true);
        boolean newer = r.i("code", 0) < version.getIntValue("code");
        data.put("flag", newer ? "1" : "0");
        if (newer) {
            data.put("discribe", version.getString("discribe"));
            data.put("version", version);
        }
        return ok(data);
    }

    private Object randomAd(Req r) {
        List<JSONObject> ads = list("ads", eq("adPosition", r.p("adPosition")));
        Collections.shuffle(ads);
        return ok(ads.subList(0, Math.min(ads.size(), Math.max(0, r.i("size", 1)))));
    }

    private Object priceDetail(Req r) {
        JSONObject offer = find("offers", "id", r.p("priceId"));
        return offer == null ? answer("001", "报价不存在", null)
                : answer("000", "成功", apiBase() + "/price/page?priceId=" + offer.getString("id"));
    }

    private Object pricePage(Req r) {
        JSONObject o = find("offers", "id", r.p("priceId"));
        if (o == null) {
            return answer("001", "报价不存在", null);
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + o.getString("title") + "</title></head><body><h3>"
                + o.getString("title") + "</h3><p>" + o.getString("price") + o.getString("unit") + " ("
                + o.getString("upDown") + ")</p><p>" + o.getString("district") + "</p></body></html>";
    }

    /** The agreement pages that the start-up dialog, the login screen and the policy dialog open. */
    private static String page(String title) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3></body></html>";
    }

    // ---- supply and purchase posts ----

    private static final Comparator<JSONObject> TOP_FIRST =
            Comparator.comparing((JSONObject o) -> !o.getBooleanValue("top")).thenComparing(newest("updateTime"));

    private Object newSupplies(Req r) {
        List<JSONObject> rows = sorted(list("supplies", eq("status", "1"), eq("supplyType", r.p("supplyType"))), TOP_FIRST);
        return ok(rows.subList(0, Math.min(rows.size(), 5)));
    }

    private Object supplies(Req r) {
        List<JSONObject> rows = list("supplies", eq("userId", r.p("userId")), eq("supplyType", r.p("supplyType")),
                eq("status", r.p("status")), eq("category", param(r, "categoryId", "category")),
                contains(param(r, "keyWord", "keyword"), "title", "remark"), contains(r.p("district"), "district"));
        return ok(page(sorted(rows, TOP_FIRST), r, 10));
    }

    private void category(Req r, JSONObject post) {
        if (r.params.containsKey("categoryId")) {
            JSONObject category = find("categories", "id", r.p("categoryId"));
            post.put("category", r.p("categoryId"));
            post.put("categoryDesc", category == null ? "" : category.getString("name"));
        }
    }

    private Object addSupply(Req r) {
        if (!r.p("supplyType").equals("2") && !r.p("supplyType").equals("4") || r.p("title").isEmpty()) {
            return answer("001", "请填写供求类型和标题", null);
        }
        JSONObject post = new JSONObject(true);
        post.put("id", nextId("supplies"));
        copy(r, post, SUPPLY);
        category(r, post);
        post.put("userId", r.userId);
        post.put("status", "1");
        post.put("top", false);
        post.put("createTime", System.currentTimeMillis());
        post.put("updateTime", post.get("createTime"));
        db.getJSONArray("supplies").add(post);
        return answer("000", "发布成功", post.getString("id"));
    }

    private Object updateSupply(Req r) {
        JSONObject post = find("supplies", "id", r.p("supplyId"));
        if (post == null || !r.userId.equals(post.getString("userId"))) {
            return answer("001", post == null ? "供求信息不存在" : "只能修改自己发布的信息", null);
        }
        copy(r, post, SUPPLY);
        category(r, post);
        post.put("updateTime", System.currentTimeMillis());
        return answer("000", "修改成功", null);
    }

    // ---- circle posts ----

    private Object circles(Req r) {
        List<JSONObject> rows = list("circles", eq("userId", r.p("userId")), eq("status", r.p("status")),
                eq("userType", r.p("userType")), contains(param(r, "keyWord", "keyword"), "title"),
                contains(r.p("district"), "district"));
        return ok(page(sorted(rows, newest("createTime")), r, 10));
    }

    private Object addCircle(Req r) {
        if (r.p("title").isEmpty()) {
            return answer("001", "内容不能为空", null);
        }
        JSONObject user = user(r.userId);
        JSONObject post = new JSONObject(true);
        post.put("id", nextId("circles"));
        copy(r, post, CIRCLE);
        if (post.getString("userName") == null || post.getString("userName").isEmpty()) {
            post.put("userName", user.getString("name"));
        }
        post.put("userId", r.userId);
        post.put("avatarUrl", user.getString("avatarUrl"));
        post.put("userType", user.getString("userType"));
        post.put("status", "1");
        post.put("createTime", System.currentTimeMillis());
        db.getJSONArray("circles").add(post);
        return answer("000", "发布成功", post.getString("id"));
    }

    private Object updateCircle(Req r) {
        JSONObject post = find("circles", "id", r.p("circleId"));
        if (post == null || !r.userId.equals(post.getString("userId"))) {
            return answer("001", post == null ? "圈子不存在" : "只能修改自己发布的圈子", null);
        }
        copy(r, post, CIRCLE);
        return answer("000", "修改成功", null);
    }

    private Object complain(Req r) {
        if (find("circles", "id", r.p("circleId")) == null || r.p("content").isEmpty()) {
            return answer("001", "请填写举报内容", null);
        }
        JSONObject complaint = new JSONObject(true);
        complaint.put("id", nextId("complaints"));
        copy(r, complaint, "circleId", "content", "reportType");
        complaint.put("userId", r.userId);
        complaint.put("createTime", System.currentTimeMillis());
        db.getJSONArray("complaints").add(complaint);
        return answer("000", "举报成功", null);
    }

    // ---- videos ----

    private Object addVideo(Req r) {
        if (r.p("videoAddress").isEmpty()) {
            return answer("001", "请上传视频", null);
        }
        JSONObject video = new JSONObject(true);
        video.put("id", nextId("videos"));
        copy(r, video, "videoAddress", "describe", "shareTitle", "shareContent");
        video.put("userId", r.userId);
        video.put("userName", user(r.userId).getString("name"));
        video.put("createTime", System.currentTimeMillis());
        db.getJSONArray("videos").add(video);
        return answer("000", "提交成功", video.getString("id"));
    }

    // ---- upload server ----

    private static JSONObject uploadAnswer(int code, String message, List<String> urls) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        if (urls != null) {
            o.put("url", Collections.singletonMap("https", urls));
        }
        return o;
    }

    private Object upload(Req r) {
        if (!validKey(r.p("key"))) {
            return uploadAnswer(0, "key无效", null);
        }
        List<String> urls = new ArrayList<>();
        for (Part part : r.files) {
            if (part.name().equals("file")) {
                String name = (files.size() + 1) + "_" + part.fileName().replaceAll("[^A-Za-z0-9._-]", "_");
                files.put(name, part.data());
                urls.add(uploadBase() + FILES + name);
            }
        }
        return urls.isEmpty() ? uploadAnswer(0, "没有文件", null) : uploadAnswer(1, "上传成功", urls);
    }

    private Object deleteFile(Req r) {
        if (!validKey(r.p("key"))) {
            return uploadAnswer(0, "key无效", null);
        }
        String url = r.p("url");
        boolean removed = files.remove(url.substring(url.lastIndexOf('/') + 1)) != null;
        return removed ? uploadAnswer(1, "删除成功", null) : uploadAnswer(0, "文件不存在", null);
    }

    /** The key FileSigner gives: "<epochMillis>.<hex HMAC-SHA256 of epochMillis>", at most 10 minutes old. */
    static boolean validKey(String key) {
        int dot = key.indexOf('.');
        try {
            String time = key.substring(0, dot);
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(UPLOAD_SECRET.getBytes(UTF_8), "HmacSHA256"));
            String sign = HexFormat.of().formatHex(mac.doFinal(time.getBytes(UTF_8)));
            return sign.equals(key.substring(dot + 1))
                    && Math.abs(System.currentTimeMillis() - Long.parseLong(time)) <= KEY_MAX_AGE;
        } catch (IndexOutOfBoundsException | NumberFormatException | GeneralSecurityException e) {
            return false;
        }
    }
}
