// Stand-in for the app's backend server (not reachable): an HTTP server on 127.0.0.1 speaking the app's protocol
// (baselibrary/http) with the app's own DesUtils and key. It answers every endpoint from a store loaded from
// stubs/server/seed.json, read relative to the working directory (the project dir under Maven).
package com.belnelio.dujiaoshoujiaoyu.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DesUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * POST field requestdate = DesUtils.desParams(json), or a GET, to "[cn/]api/mobile/&lt;folder&gt;/&lt;name&gt;.php";
 * the answer is DesUtils.desParams({code, data, data1..data6, macid, message}). GET "[cn/]img/*" (and the
 * "uploads/*" the app falls back to) gives a PNG.
 * In the seed, "{url}" stands for url(), "{today}", "{today+N}", "{today-N}" for dates and "{now+N}", "{now-N}" for
 * the time (to the second) N hours from when the store was loaded.
 */
public class BackendServer {
    private static final String SEED = "stubs/server/seed.json";
    private static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final HttpServer http;
    final JSONObject store = new JSONObject();
    final Map<String, BiConsumer<JSONObject, JSONObject>> api = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    /** Files served by path prefix (after "cn/"): the function gives the bytes for the path (with "?" and its query, if any), or null. */
    final Map<String, Function<String, byte[]>> files = new LinkedHashMap<>();
    /** Uploaded files by their path ("uploads/..."), served back as they came. */
    final Map<String, byte[]> uploads = new HashMap<>();
    final Random random = new Random();

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        reset();
        api.put("advert", this::advert);
        api.put("applogin_danyi", this::loginPassword);
        api.put("applogin", this::loginPhone);
        api.put("appreg", this::register);
        api.put("reg", this::register);
        api.put("verification_gong", this::verification);
        api.put("applogout", this::logout);
        api.put("home_page", this::homePage);
        api.put("wangxiaozixun/tuijianpicture", this::banners);
        api.put("wangxiaozixun/subject_list", (q, r) -> ok(r, rows("subjects", null, null)));
        api.put("time", this::examTime);
        api.put("zhibo/live", this::liveDetail);
        api.put("userinfo/information", this::information);
        api.put("userinfo/sign", this::sign);
        api.put("userinfo/record", this::record);
        files.put("uploads/", uploads::get);
        // one file an area, each putting its endpoints into api (and its files into files)
        new AccountApi(this);
        new MeApi(this);
        new ShopApi(this);
        new PayApi(this);
        new CourseApi(this);
        new DownloadApi(this);
        new TikuApi(this);
        new OldTikuApi(this);
        new DayiApi(this);
        new LiveApi(this);
        new ColumnApi(this);
        new ChatApi(this);
        http.createContext("/", this::handle);
    }

    /** Binds 127.0.0.1 on a free port and serves until stop(). */
    public static BackendServer start() {
        try {
            BackendServer server = new BackendServer();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Test hook: the store as the seed has it, with no codes or uploads. */
    public synchronized void reset() {
        try {
            Matcher m = Pattern.compile("\\{(today|now)([+-]\\d+)?}")
                    .matcher(new String(Files.readAllBytes(Paths.get(SEED)), UTF_8).replace("{url}", url()));
            StringBuffer seed = new StringBuffer();
            while (m.find()) {
                long n = m.group(2) == null ? 0 : Long.parseLong(m.group(2));
                m.appendReplacement(seed, m.group(1).equals("now") ? LocalDateTime.now().plusHours(n).format(SECOND) : LocalDate.now().plusDays(n).toString());
            }
            store.clear();
            store.putAll(JSON.parseObject(m.appendTail(seed).toString()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        codes.clear();
        uploads.clear();
    }

    /** Test hook: the order is paid (state "1"), and the coupon on it used; nothing else pays an order. */
    public synchronized void markPaid(String orderId) {
        for (JSONObject order : rows("orders", "orderid", orderId))
            order.put("state", "1");
        for (JSONObject coupon : rows("coupons", "oid", orderId))
            coupon.put("isuse", "1");
    }

    /** Test hook: the level's access ends on the date (yyyy-MM-dd), as a renewal or a run-out sets it; nothing else sets an end date. */
    public synchronized void levelEnds(String levelId, String date) {
        for (JSONObject course : rows("mycourses", null, null)) {
            List<JSONObject> path = new ArrayList<>();
            if (CourseApi.find(course, levelId, path))
                path.get(path.size() - 1).put("enddate", date);
        }
    }

    /** Test hook: the user's orders as stored. */
    public synchronized List<JSONObject> orders(String username) {
        return rows("orders", "username", username);
    }

    /** Test hook: the last verification code issued for the phone. */
    public synchronized String code(String phone) {
        return codes.get(phone);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/(cn/)?", "");
        Matcher m = Pattern.compile("api/mobile/(.+)\\.php").matcher(path);
        BiConsumer<JSONObject, JSONObject> answer = m.matches() ? api.get(m.group(1)) : null;
        String type = "text/plain; charset=utf-8";
        byte[] body = null;
        try {
            if (answer != null) {
                JSONObject q = request(ex), r = new JSONObject();
                synchronized (this) {
                    answer.accept(q, r);
                    JSONObject user = user(q.getString("username"));
                    if (!r.containsKey("macid") && user != null)
                        r.put("macid", user.getString("macid"));
                }
                body = DesUtils.desParams(r.toJSONString()).getBytes(UTF_8);
            } else {
                for (Map.Entry<String, Function<String, byte[]>> f : files.entrySet())
                    if (body == null && path.startsWith(f.getKey())) {
                        synchronized (this) {
                            String query = ex.getRequestURI().getRawQuery();
                            body = f.getValue().apply(query == null ? path : path + "?" + query);
                        }
                        String guess = URLConnection.guessContentTypeFromName(path);
                        type = guess == null ? "application/octet-stream" : guess.startsWith("text/") ? guess + "; charset=utf-8" : guess;
                    }
                if (body == null && path.matches("(img|uploads)/.+")) {
                    body = png(path);
                    type = "image/png";
                }
            }
            if (body == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            throw e;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) { // a file's size asked for (the JDK's server sends no length for HEAD itself)
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(200, -1);
        } else {
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        }
        ex.close();
    }

    /**
     * The request's json: the field requestdate of a form body or of the query; a multipart body's parts
     * go under "files" as {name, filename, bytes} (its plain fields as fields).
     */
    private static JSONObject request(HttpExchange ex) throws IOException {
        byte[] raw = ex.getRequestBody().readAllBytes();
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/")) {
            JSONObject q = new JSONObject();
            JSONArray files = new JSONArray();
            byte[] boundary = ("--" + contentType.replaceFirst(".*boundary=\"?([^\";]+).*", "$1")).getBytes(UTF_8);
            for (int at = indexOf(raw, boundary, 0); at >= 0; ) {
                int next = indexOf(raw, boundary, at + boundary.length);
                if (next < 0)
                    break;
                int headEnd = indexOf(raw, "\r\n\r\n".getBytes(UTF_8), at);
                String head = new String(raw, at, headEnd - at, UTF_8);
                byte[] content = Arrays.copyOfRange(raw, headEnd + 4, next - 2);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (file.find())
                    files.add(new JSONObject().fluentPut("name", name.find() ? name.group(1) : "file").fluentPut("filename", file.group(1)).fluentPut("bytes", content));
                else if (name.find())
                    q.put(name.group(1), new String(content, UTF_8));
                at = next;
            }
            q.put("files", files);
            return q;
        }
        String query = ex.getRequestURI().getRawQuery();
        for (String field : (new String(raw, UTF_8) + "&" + (query == null ? "" : query)).split("&"))
            if (field.startsWith("requestdate="))
                return JSON.parseObject(new String(DesUtils.decryptMode(BaseActivity.getKeyBytes(),
                        DesUtils.parseHexStr2Byte(URLDecoder.decode(field.substring(12), "UTF-8"))), UTF_8));
        return new JSONObject();
    }

    /** The json that a page's DES parameter (hex, as the app's DesUtils.desParams gives it) holds. */
    static JSONObject des(String hex) {
        return JSON.parseObject(new String(DesUtils.decryptMode(BaseActivity.getKeyBytes(), DesUtils.parseHexStr2Byte(hex)), UTF_8));
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = from; i <= data.length - part.length; i++)
            if (Arrays.equals(data, i, i + part.length, part, 0, part.length))
                return i;
        return -1;
    }

    /** Keeps an uploaded file under "uploads/<folder>/" with a new name; answers its path. */
    String upload(String folder, JSONObject file) {
        String name = file.getString("filename"), ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
        String path = "uploads/" + folder + "/" + System.nanoTime() + ext;
        uploads.put(path, file.getBytes("bytes"));
        return path;
    }

    /** A 64x64 PNG of one colour taken from the path. */
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[64 * 64];
        Arrays.fill(pixels, path.hashCode() | 0x808080);
        image.setRGB(0, 0, 64, 64, pixels, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- store

    List<JSONObject> rows(String table, String key, String value) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray rows = store.getJSONArray(table);
        for (int i = 0; rows != null && i < rows.size(); i++)
            if (key == null || Objects.equals(value, rows.getJSONObject(i).getString(key)))
                list.add(rows.getJSONObject(i));
        return list;
    }

    JSONObject first(String table, String key, String value) {
        List<JSONObject> list = rows(table, key, value);
        return list.isEmpty() ? null : list.get(0);
    }

    void add(String table, JSONObject row) {
        if (!store.containsKey(table))
            store.put(table, new JSONArray());
        store.getJSONArray(table).add(row);
    }

    /** The user whose username or mobile is name. */
    JSONObject user(String name) {
        for (JSONObject user : rows("users", null, null))
            if (name != null && (name.equals(user.getString("username")) || name.equals(user.getString("mobile"))))
                return user;
        return null;
    }

    /** Whether the user subscribes the column: a paid order of it. */
    boolean subscribed(String username, String cid) {
        return rows("orders", "username", username).stream().anyMatch(o -> "1".equals(o.getString("state")) && cid.equals(o.getString("columnid")));
    }

    /** Whether the user has a paid order (for classid, or for any class when it is null). */
    boolean paid(String username, String classid) {
        return rows("orders", "username", username).stream()
                .anyMatch(o -> "1".equals(o.getString("state")) && (classid == null || classid.equals(o.getString("classid"))));
    }

    private boolean signed(String username, String day) {
        return rows("signs", "username", username).stream().anyMatch(s -> day.equals(s.getString("sign_time")));
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static void ok(JSONObject r, Object data) {
        r.put("code", "1");
        r.put("data", data);
    }

    static void refuse(JSONObject r, String code, String message) {
        r.put("code", code);
        r.put("message", message);
    }

    /** The device id of the request becomes the user's session (echoed as macid). */
    static void session(JSONObject user, JSONObject q, JSONObject r, Object data) {
        user.put("macid", q.getString("macid"));
        ok(r, data);
        r.put("data1", user.getString("jiaowu"));
    }

    // ---- endpoints: q is the request's json, r the answer

    private void advert(JSONObject q, JSONObject r) {
        ok(r, first("adverts", null, null));
    }

    private void loginPassword(JSONObject q, JSONObject r) {
        JSONObject user = user(q.getString("username"));
        if (user == null)
            refuse(r, "2", "用户不存在");
        else if (!user.getString("password").equals(q.getString("passwd")))
            refuse(r, "3", "密码不正确");
        else
            session(user, q, r, user.getString("face"));
    }

    /** Log in by phone: the app has checked the verification code itself. */
    private void loginPhone(JSONObject q, JSONObject r) {
        JSONObject user = user(q.getString("username"));
        if (user == null)
            refuse(r, "2", "用户不存在");
        else
            session(user, q, r, new JSONObject().fluentPut("username", user.getString("username")).fluentPut("face", user.getString("face")));
    }

    private void register(JSONObject q, JSONObject r) {
        String name = q.getString("username"), password = q.getString("passwd");
        if (name == null || name.length() < 6 || name.length() > 20) {
            refuse(r, "4", "用户名不合法：长度大于20或者小于6");
        } else if (password == null || password.length() < 6 || password.length() > 20) {
            refuse(r, "5", "密码不合法：长度大于20或者小于6");
        } else if (user(name) != null) {
            refuse(r, "3", "已经存在");
        } else {
            JSONObject user = new JSONObject().fluentPut("username", name).fluentPut("password", password)
                    .fluentPut("mobile", q.containsKey("phonenumber") ? q.getString("phonenumber") : name)
                    .fluentPut("score", "0").fluentPut("study_length", "0");
            for (String key : new String[] {"qq", "wxunionid", "qqopenid", "wbuid"})
                user.put(key, q.getString(key));
            add("users", user);
            session(user, q, r, new JSONObject().fluentPut("usernameet", name).fluentPut("password", password));
        }
    }

    /** No SMS: the code is kept for the phone and handed back, as the app compares the input with it. */
    private void verification(JSONObject q, JSONObject r) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(q.getString("phone"), code);
        ok(r, code);
    }

    /** Ends the session when the password matches or the request comes from the session's device. */
    private void logout(JSONObject q, JSONObject r) {
        JSONObject user = user(q.getString("username"));
        String macid = user == null ? null : user.getString("macid");
        if (user == null) {
            refuse(r, "2", "用户不存在");
        } else if (macid == null || macid.isEmpty()) {
            refuse(r, "4", "无用户登录，无需注销");
        } else if (!user.getString("password").equals(q.getString("passwd")) && !macid.equals(q.getString("macid"))) {
            refuse(r, "3", "密码不正确");
        } else {
            user.remove("macid");
            r.put("code", "1");
        }
    }

    /** A live as the user sees it: on until its endtime ("1", else replay "3"), reservations, access. */
    JSONObject live(JSONObject live, String username) {
        List<JSONObject> reservations = rows("reservations", "liveid", live.getString("id"));
        JSONObject course = live.getJSONObject("goumaiclass");
        JSONObject seen = live.clone();
        seen.put("typeid", LocalDateTime.now().format(SECOND).compareTo(live.getString("endtime")) < 0 ? "1" : "3");
        seen.put("alreadyreserve", String.valueOf(reservations.size()));
        seen.put("reserve", reservations.stream().anyMatch(y -> y.getString("username").equals(username)) ? "1" : "0");
        seen.put("quanxian", course == null || paid(username, course.getString("1")) ? "1" : "0");
        return seen;
    }

    /** data: lives, data2: a page of 4 free courses of the subject from start, data3: the subject's books. */
    private void homePage(JSONObject q, JSONObject r) {
        JSONArray lives = new JSONArray();
        for (JSONObject live : rows("lives", null, null))
            lives.add(live(live, q.getString("username")));
        List<JSONObject> courses = rows("freecourses", "grouptypeid", q.getString("grouptypeid"));
        int start = Math.min(num(q.getString("start")), courses.size());
        ok(r, lives);
        if (start < courses.size())
            r.put("data2", courses.subList(start, Math.min(start + 4, courses.size())));
        r.put("data3", rows("books", "grouptypeid", q.getString("grouptypeid")));
    }

    /** data: the banners of the place px, data1: a festival ad, data2: the home's side item. */
    private void banners(JSONObject q, JSONObject r) {
        ok(r, rows("banners", "px", q.getString("px")));
        r.put("data1", first("festivals", null, null));
        r.put("data2", rows("homeright", "px", q.getString("px")));
    }

    /** The next exam that has not passed, with the server's time. */
    private void examTime(JSONObject q, JSONObject r) {
        for (JSONObject exam : rows("exams", null, null))
            if (LocalDate.now().toString().compareTo(exam.getString("enddate")) <= 0) {
                ok(r, List.of(exam.clone().fluentPut("newdate", LocalDateTime.now().format(SECOND))));
                return;
            }
        refuse(r, "0", "");
    }

    /** data: [the live], its class id to buy also under key "1". */
    private void liveDetail(JSONObject q, JSONObject r) {
        JSONObject live = first("lives", "id", q.getString("id"));
        if (live == null) {
            refuse(r, "0", "直播不存在");
            return;
        }
        JSONObject seen = live(live, q.getString("username"));
        if (live.getJSONObject("goumaiclass") != null)
            seen.put("1", live.getJSONObject("goumaiclass").getString("1"));
        ok(r, List.of(seen));
    }

    private void information(JSONObject q, JSONObject r) {
        JSONObject user = user(q.getString("username")), info = new JSONObject();
        if (user == null) {
            refuse(r, "0", "用户不存在");
            return;
        }
        for (String key : new String[] {"face", "reusername", "birthday", "sex", "mobile", "qq", "email", "address"})
            info.put(key, user.getString(key));
        ok(r, List.of(info));
    }

    /** Signs in for today ("1"; "2" when already signed), adding sign_score to the user's score. */
    private void sign(JSONObject q, JSONObject r) {
        JSONObject user = user(q.getString("username"));
        if (user == null) {
            refuse(r, "0", "用户不存在");
            return;
        }
        String name = user.getString("username"), score = store.getString("sign_score");
        boolean again = signed(name, LocalDate.now().toString());
        if (!again) {
            add("signs", new JSONObject().fluentPut("username", name).fluentPut("sign_time", LocalDate.now().toString()).fluentPut("score", score));
            user.put("score", String.valueOf(num(user.getString("score")) + num(score)));
        }
        int days = 0;
        while (signed(name, LocalDate.now().minusDays(days).toString()))
            days++;
        ok(r, new JSONObject().fluentPut("score", score).fluentPut("continuous_sign", String.valueOf(days))
                .fluentPut("myscore", user.getString("score")));
        r.put("code", again ? "2" : "1");
    }

    /** The user's score, study time and sign-ins; with start/length also a page of the sign-in details. */
    private void record(JSONObject q, JSONObject r) {
        JSONObject user = user(q.getString("username"));
        if (user == null) {
            refuse(r, "0", "用户不存在");
            return;
        }
        String name = user.getString("username");
        List<JSONObject> signs = rows("signs", "username", name);
        signs.sort(Comparator.comparing((JSONObject s) -> s.getString("sign_time")).reversed());
        JSONObject record = new JSONObject().fluentPut("myscore", user.getString("score"))
                .fluentPut("study_length", user.getString("study_length")).fluentPut("total_sign", String.valueOf(signs.size()))
                .fluentPut("last_sign_time", signs.isEmpty() ? "" : signs.get(0).getString("sign_time"))
                .fluentPut("IsPayUser", paid(name, null) ? "1" : "0");
        int start = num(q.getString("start")), end = Math.min(signs.size(), start + num(q.getString("length")));
        if (start < end)
            record.put("detail", signs.subList(start, end));
        ok(r, List.of(record));
    }
}
