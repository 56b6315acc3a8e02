/*
 * Stand-in for the app's backend server, which can't be had here. It serves, on a loopback port,
 * the endpoints the app calls (the paths in api/remote/*.java, /garreria/*.jspx, and the chat key
 * at /mch/chat/get/key), with the parameter names those callers send, and answers JSON in the
 * shape of the bean each caller expects: "code" (1000 = ok) and "message", plus the bean's
 * fields. Answers are computed from the request and an in-memory state loaded from a seed file
 * (stubs/backend/seed.json by default); exchanges, payments, deletes, sign-ins and so on change
 * the answers that follow. Written from the app's callers only.
 *
 * Codes: 1000 ok; 1001 not found / nothing to give (fistRechargeOil and oneWindow answer 1001 as a
 * normal "no offer"/"no message", which StrictResultMapper passes); 1002 "签名错误" (mtoken does not
 * match); 1003 already done; 1004 wrong password; 1005 missing or bad input; 1006 not enough
 * points, oil, money or stock; 2001 server error.
 *
 * Signed requests: mtoken = lowercase hex MD5 of the UTF-8 text salt + timestamp + fields, with
 * the salt and field order each caller uses ("YOUR_SIGN_SALT" for the wallet, share and account
 * calls, "SIGN_SALT_PLACEHOLDER" for the homework and pay calls); see the SIGNED table below.
 *
 * The account, withdraw and hot-event endpoints and the photo storage (answer bean in []; the
 * other endpoints are listed in routes()). Every endpoint reads the query and,
 * for a POST, the form body, so GET/POST below only says which the caller should use (getData or
 * postData). Parameter names are the contract's argument names; "= x" says what CreditPresenter /
 * UserInfoPresenterImpl put there today.
 *
 * AccountApi.AccountService (UserApi):
 *   GET  /garreria/feedbackListUser.jspx     userId, pageNum (= index of the first item: FeedbackActivity
 *                                            sends page*10), pageSize                   [FeedbackBean]
 *   POST /garreria/addFeedbackUser.jspx      userId, content                            [BaseResp]
 *   GET  /garreria/deleteFeedbackUser.jspx   userId, commentId (= QA.numb)              [DeleteFeedbackBean]
 *   GET  /garreria/viewCreditUser.jspx       userId                                     [CreditBean]
 *   GET  /garreria/addCreditUser.jspx        userId, creditType (= points, may be negative), timestamp,
 *                                            reason (= sign of salt+timestamp+userId+creditType) [AddCreditBean]
 *   POST /garreria/sendWishUser.jspx         userId, content                            [SendWishBean]
 *   GET  /garreria/obtainCodeUser.jspx       userId (= phone), timestamp, mch (= sign of salt+timestamp+userId)
 *                                            sends the sign-in code                     [ObtainCodeBean]
 *   GET  /garreria/obtainCodeAgainUser.jspx  userId (= user id or phone), timestamp,
 *                                            assCompany (= sign of salt+timestamp+userId) [ObtainCodeBean]
 *   GET  /garreria/verifyCodeUser.jspx       userId (= phone), assCompany (= the code), timestamp,
 *                                            verCode (= sign of salt+timestamp+userId+assCompany);
 *                                            a phone no user has yet becomes a new user [VerifyCodeBean]
 *   POST /garreria/savePasswordUser.jspx     userId (= user id or phone), phoneNumber, passWord, timestamp,
 *                                            mch (= sign of salt+timestamp+passWord+phoneNumber+userId);
 *                                            needs the phone verified by verifyCode first [SavePasswordBean]
 *   POST /garreria/modifyPasswordUser.jspx   userId, phoneNumber (= the old password), passWord (new) [BaseResp]
 *   POST /garreria/deleteAccountUser.jspx    userId, userPass                           [BaseResp]
 *   GET  /garreria/bindAccountUser.jspx      userId, assCompany (= the phone to bind),
 *                                            phoneNumber (= the code obtainCode sent to it) [BaseResp]
 *   GET  /garreria/viewInfoUser.jspx         userId (= user id or phone), nickname, assCompany, m (not used) [UserInfoBean]
 *   POST /garreria/updateInfoUser.jspx       userId, userName, nickname, schoId, gender, phoneNumber,
 *                                            address, school, grade, constellation     [UserInfoBean]
 *   GET  /garreria/prepareAvatarUser.jspx    userId                                     [UploadAvatarBean]
 *   GET  /garreria/uploadAvatarUser.jspx     userId, keyName (from prepareAvatar), length, type [UploadAvatarResult]
 * UserInfoApi.UserInfoService (ThirdPartyUserApi):
 *   GET  /garreria/loginThirdUser.jspx       userId (= third-party openId), openId (= access token),
 *                                            nickname (= type); 1001 when no user has that openId [UserInfoBean]
 *   POST /garreria/updateThirdUser.jspx      userId (= user id or openId; a new openId makes a new user),
 *                                            userName, nickname, gender, phoneNumber, address, school,
 *                                            schoId, grade, work, constellation        [UserInfoBean]
 *   GET  /garreria/wxInfoThirdUser.jspx      userId (= appId), nickname (= secret), phoneNumber (= code),
 *                                            assCompany (= grant type "authorization_code") [WXUserInfoBean]
 * WithdrawContract (WithdrawPresenter):
 *   POST /garreria/withdrawCashUser.jspx     userId, money, alipayAccount, alipayName,
 *                                            encryptedPwd (= lowercase hex MD5 of the pay password),
 *                                            maxMoney; at least 10 and at most maxMoney and the wallet [BaseResp]
 * Hot events (HotsEventActivity):
 *   GET  /garreria/hotListActivity.jspx      userId, startIndex, pageCount              [EventListBean]
 *   GET  /garreria/upDownActivity.jspx       userId, actNumber, status (1 like, 0 unlike) [BaseResp]
 * Photo storage (CameraActivity's Qiniu form upload, at the storage address setting):
 *   POST /                                   multipart key, file; the bytes are served at files/<key> [{"key"}]
 * WeChat/Alipay orders stay unpaid: no payment provider answers here.
 *
 * Paging: startIndex/pageCount give the index of the first item and the count; pageNum/pageSize
 * (share and wallet records) count pages from 1; historyWeekListSubject takes startIndex and an
 * exclusive endIndex.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static backend.BackendState.contains;
import static backend.BackendState.decimal;
import static backend.BackendState.flag;
import static backend.BackendState.integer;
import static backend.BackendState.list;
import static backend.BackendState.pick;
import static backend.BackendState.str;

public final class BackendServer {

    /** The seed used when none is given, relative to the working directory (the project root). */
    public static final Path DEFAULT_SEED = Paths.get("stubs", "backend", "seed.json");

    private static final String SALT = "YOUR_SIGN_SALT";
    private static final String SALT_PAY = "SIGN_SALT_PLACEHOLDER";

    private static final int OK = 1000;
    private static final int NONE = 1001;
    private static final int SIGN = 1002;
    private static final int DONE = 1003;
    private static final int PASSWORD = 1004;
    private static final int INPUT = 1005;
    private static final int BALANCE = 1006;
    private static final int SERVER = 2001;

    /** Subject codes as the app sends them ("01".."04"), with the bean's name for each. */
    private static final Map<String, String> SUBJECTS = new LinkedHashMap<>();

    static {
        SUBJECTS.put("01", "Chinese");
        SUBJECTS.put("02", "Math");
        SUBJECTS.put("03", "English");
        SUBJECTS.put("04", "Article");
    }

    /*
     * SIGNED: endpoint -> the sign parameter, the salt and the fields after salt + timestamp.
     *   statusListNewSubject   mtoken  SALT_PAY  userId
     *   upload2Subject         mtoken  SALT_PAY  photoCount subjectType userId
     *   payRecordOil           mtoken  SALT_PAY  pageCount startIndex userId
     *   wecheckOrderForCoursePay mtoken SALT_PAY appType CID OID payMoney payType phoneNumber sidCode userId
     *   wechatUnitedOrderPay, aliUnitedOrderPay  mtoken SALT_PAY  OID payMoney payType SIDCode userId
     *   fidRespPay             mtoken  SALT_PAY  inputOil payType SIDCode userId
     *   gasGradeOil            mtoken  SALT_PAY  (none)
     *   freeOilActivity        mtoken  SALT_PAY  userId
     *   pointRespPay           mtoken  SALT      appType CID OID payPoint payType phoneNumber userId
     *   adverOilActivity       mtoken  SALT      OID userId
     *   and the account calls listed at the top.
     */

    interface Endpoint {
        JsonObject answer(Request request);
    }

    /** An answer other than 1000: its code and message are all the reply holds. */
    static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Refusal(int code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }

    /** The parameters of one request, from the query and, for a form POST, the body. */
    static final class Request {
        final Map<String, String> params;

        Request(Map<String, String> params) {
            this.params = params;
        }

        String opt(String key) {
            String value = params.get(key);
            return value == null ? "" : value.trim();
        }

        String need(String key) {
            String value = opt(key);
            if (value.isEmpty()) {
                throw refuse(INPUT, "输入参数为空或不正确：" + key);
            }
            return value;
        }

        int number(String key) {
            try {
                return Integer.parseInt(need(key));
            } catch (NumberFormatException e) {
                throw refuse(INPUT, "输入参数为空或不正确：" + key);
            }
        }

        double amount(String key) {
            try {
                return Double.parseDouble(need(key));
            } catch (NumberFormatException e) {
                throw refuse(INPUT, "输入参数为空或不正确：" + key);
            }
        }

        /** The value as the client appended it to the signed text; Java writes a null as "null". */
        String signed(String key) {
            String value = params.get(key);
            return value == null ? "null" : value;
        }
    }

    private final HttpServer http;
    private final ExecutorService workers;
    private final Path seed;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private BackendState state;
    /** The storage's files: the bytes of each form upload, by its key. */
    private final Map<String, byte[]> stored = new HashMap<>();

    private BackendServer(int port, Path seed) throws IOException {
        this.seed = seed;
        this.state = BackendState.load(seed);
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        workers = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(workers);
        http.createContext("/", this::serve);
    }

    /**
     * Starts the stand-in on 127.0.0.1. Port 0 takes any free port; seedFileOrNull null loads
     * stubs/backend/seed.json from the working directory.
     */
    public static BackendServer start(int port, Path seedFileOrNull) {
        try {
            BackendServer server = new BackendServer(port, seedFileOrNull == null ? DEFAULT_SEED : seedFileOrNull);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** For example "http://127.0.0.1:18080/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Forgets every change and loads the seed again. */
    public synchronized void reset() {
        try {
            state = BackendState.load(seed);
            stored.clear();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** args: port [seedFile]. Runs until the process is stopped. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path seedFile = args.length > 1 ? Paths.get(args[1]) : null;
        BackendServer server = start(port, seedFile);
        System.out.println("backend stand-in at " + server.baseUrl());
        // The HttpServer's dispatcher thread keeps the JVM alive.
    }

    // ---- HTTP -----------------------------------------------------------------------------------

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                sendFile(exchange, path.substring("/files/".length()));
                return;
            }
            if (path.equals("/") && "POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                store(exchange);
                return;
            }
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                send(exchange, 404, "text/plain; charset=utf-8", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                parseForm(new String(BackendState.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            }
            JsonObject reply = new JsonObject();
            JsonObject body;
            try {
                synchronized (this) {
                    body = endpoint.answer(new Request(params));
                }
                reply.addProperty("code", body.has("code") ? body.get("code").getAsInt() : OK);
                reply.addProperty("message", body.has("message") ? body.get("message").getAsString() : "执行成功");
                for (Map.Entry<String, JsonElement> entry : body.entrySet()) {
                    if (!entry.getKey().equals("code") && !entry.getKey().equals("message")) {
                        reply.add(entry.getKey(), entry.getValue());
                    }
                }
            } catch (Refusal refusal) {
                reply.addProperty("code", refusal.code);
                reply.addProperty("message", refusal.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = new JsonObject();
                reply.addProperty("code", SERVER);
                reply.addProperty("message", "服务器错误");
            }
            String json = gson.toJson(reply).replace("{base}", baseUrl());
            send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The storage's form upload (Qiniu's, which the app's storage address points at): a multipart
     * POST at the root whose "key" part names the file and whose "file" part holds its bytes. The
     * bytes are kept under the key and served at files/<key>.
     */
    private void store(HttpExchange exchange) throws IOException {
        // No upload-token part is looked for here and the reply holds only the key, whereas
        // Qiniu's form upload refuses a request without a valid token and its default reply also
        // carries the file's hash.
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, byte[]> parts = new HashMap<>();
        int boundary = type.indexOf("boundary=");
        if (boundary >= 0) {
            String body = new String(BackendState.readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
            Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\"");
            for (String part : body.split(Pattern.quote("--" + type.substring(boundary + "boundary=".length())))) {
                int headersEnd = part.indexOf("\r\n\r\n");
                Matcher matcher = name.matcher(part);
                if (headersEnd >= 0 && matcher.find() && matcher.start() < headersEnd) {
                    // the part's content ends with the CRLF before the next delimiter
                    parts.put(matcher.group(1), part.substring(headersEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                }
            }
        }
        JsonObject reply = new JsonObject();
        if (!parts.containsKey("key") || !parts.containsKey("file")) {
            reply.addProperty("error", "key and file are required");
            send(exchange, 400, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String key = new String(parts.get("key"), StandardCharsets.UTF_8);
        synchronized (this) {
            stored.put(key, parts.get("file"));
        }
        reply.addProperty("key", key);
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Files under /files/: what was stored under that key, else (avatars, banners, photos, the
     * advertisement and apk downloads) a small picture whose colour follows the name for
     * .png/.jpg, otherwise a line of text.
     */
    private void sendFile(HttpExchange exchange, String name) throws IOException {
        byte[] file;
        synchronized (this) {
            file = stored.get(name);
        }
        if (file != null) {
            send(exchange, 200, "application/octet-stream", file);
        } else if (name.endsWith(".png") || name.endsWith(".jpg")) {
            BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            int colour = name.hashCode() & 0xFFFFFF;
            for (int x = 0; x < 8; x++) {
                for (int y = 0; y < 8; y++) {
                    image.setRGB(x, y, colour);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, name.endsWith(".png") ? "png" : "jpg", out);
            send(exchange, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", out.toByteArray());
        } else {
            send(exchange, 200, "text/plain; charset=utf-8", ("stand-in file " + name).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- helpers --------------------------------------------------------------------------------

    static Refusal refuse(int code, String message) {
        return new Refusal(code, message);
    }

    /** Lowercase hex MD5 of the UTF-8 text, the app's SignUtils.sign. */
    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Refuses with 1002 unless signKey holds md5(salt + timestamp + the fields in order). */
    private static void checkSign(Request r, String signKey, String salt, String... fields) {
        StringBuilder text = new StringBuilder(salt).append(r.signed("timestamp"));
        for (String field : fields) {
            text.append(r.signed(field));
        }
        if (!md5(text.toString()).equals(r.params.get(signKey))) {
            throw refuse(SIGN, "签名错误");
        }
    }

    /** The answer of the calls whose bean reads nothing beyond code and message: the user is known. */
    private JsonObject knownUser(Request r) {
        user(r);
        return body();
    }

    private JsonObject user(Request r) {
        JsonObject user = state.user(r.need("userId"));
        if (user == null) {
            throw refuse(NONE, "找不到您的信息");
        }
        return user;
    }

    private JsonObject userByAccount(String account) {
        JsonObject user = state.userByIdOrPhone(account);
        if (user == null) {
            throw refuse(NONE, "找不到您的信息");
        }
        return user;
    }

    private static String phone(String text) {
        if (!text.matches("1\\d{10}")) {
            throw refuse(INPUT, "手机号输入有误，请重新输入");
        }
        return text;
    }

    private static String subject(Request r) {
        String text = r.need("subjectType");
        String code = text.length() == 1 ? "0" + text : text;
        if (!SUBJECTS.containsKey(code)) {
            throw refuse(INPUT, "科目错误");
        }
        return code;
    }

    /** items[start, start + count) mapped to their answer form. */
    private static JsonArray slice(List<JsonObject> items, int start, int count, Function<JsonObject, JsonObject> view) {
        if (start < 0 || count <= 0) {
            throw refuse(INPUT, "分页参数错误");
        }
        JsonArray page = new JsonArray();
        for (int i = start; i < items.size() && i < start + count; i++) {
            page.add(view.apply(items.get(i)));
        }
        return page;
    }

    private static JsonArray pageOf(Request r, List<JsonObject> items, Function<JsonObject, JsonObject> view) {
        return slice(items, r.number("startIndex"), r.number("pageCount"), view);
    }

    /** Pages counted from 1 (pageNum/pageSize). */
    private static JsonArray numberedPage(Request r, List<JsonObject> items, Function<JsonObject, JsonObject> view) {
        int pageNum = r.number("pageNum");
        int pageSize = r.number("pageSize");
        if (pageNum < 1) {
            throw refuse(INPUT, "页码从1开始");
        }
        return slice(items, (pageNum - 1) * pageSize, pageSize, view);
    }

    /** By createTime, the latest first; items made in the same second keep the later one first. */
    private static List<JsonObject> newestFirst(List<JsonObject> items) {
        List<JsonObject> sorted = new ArrayList<>(items);
        Collections.reverse(sorted);
        sorted.sort(Comparator.comparing((JsonObject o) -> String.valueOf(str(o, "createTime"))).reversed());
        return sorted;
    }

    private static double money(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** 50.0 as "50", 8.5 as "8.5". */
    private static String plain(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    private static JsonObject body() {
        return new JsonObject();
    }

    private static JsonObject answer(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    private void routes() {
        // courses
        on("/garreria/courseListByTypeOil.jspx", this::courseList);
        on("/garreria/getUserRecordListOil.jspx", this::userCourses);
        on("/garreria/getCourseOil.jspx", this::course);
        // oil and payments
        on("/garreria/wecheckOrderForCoursePay.jspx", this::courseOrder);
        on("/garreria/wechatUnitedOrderPay.jspx", r -> oilOrder(r, false));
        on("/garreria/aliUnitedOrderPay.jspx", r -> oilOrder(r, true));
        on("/garreria/selTicketOil.jspx", this::tickets);
        on("/garreria/payRecordOil.jspx", this::payRecords);
        on("/garreria/myGasOil.jspx", this::myOil);
        on("/garreria/fidRespPay.jspx", this::fidPay);
        on("/garreria/gasGradeOil.jspx", this::payLevels);
        on("/garreria/sidCheckPay.jspx", this::verifySale);
        on("/garreria/fistRechargeOil.jspx", this::newUser);
        on("/garreria/freeOilActivity.jspx", this::freeOil);
        // homework
        on("/garreria/newsNotice.jspx", this::notices);
        on("/garreria/statusListNewSubject.jspx", this::homeworkStatus);
        on("/garreria/upload2Subject.jspx", this::startUpload);
        on("/garreria/uploadOK2Subject.jspx", this::photoUploaded);
        on("/garreria/postBackSubject.jspx", this::startReUpload);
        on("/garreria/postOkSubject.jspx", this::photoReUploaded);
        // daily review
        on("/garreria/dayList2Subject.jspx", this::dailyDetail);
        on("/garreria/reCheckReport.jspx", this::reCheck);
        on("/garreria/confirmSubject.jspx", this::confirm);
        on("/garreria/addReport.jspx", this::report);
        on("/garreria/getShareIdSubject.jspx", this::shareDay);
        on("/garreria/thisWeekListSubject.jspx", r -> questions(r, true));
        on("/garreria/historyWeekListSubject.jspx", r -> questions(r, false));
        // calls with teachers
        on("/garreria/handsUpNetease.jspx", this::handsUp);
        on("/garreria/callStatusNetease.jspx", this::callStatus);
        on("/garreria/finishNetease.jspx", this::finishCall);
        on("/garreria/evaluateNetease.jspx", this::evaluateCall);
        on("/mch/chat/get/key", this::chatKey);
        // gifts
        on("/garreria/giftsInfoGift.jspx", this::gifts);
        on("/garreria/convertGift.jspx", this::exchangeGift);
        on("/garreria/oneRecordsGift.jspx", this::knownUser);
        // app
        on("/garreria/versionNoticeVersion.jspx", this::version);
        on("/garreria/oneWindow.jspx", this::onceMessage);
        // share rewards
        on("/garreria/getShareOilListUser.jspx", this::shareRecords);
        on("/garreria/getOilCountUser.jspx", this::shareInfo);
        on("/garreria/adverOilActivity.jspx", this::joinShare);
        on("/garreria/getOliToPayUser.jspx", this::takeShareOil);
        // sign-in and tasks
        on("/garreria/signTopUserTask.jspx", this::topSigns);
        on("/garreria/getInfoUserTask.jspx", this::userTasks);
        on("/garreria/getSignUserTask.jspx", this::knownUser);
        on("/garreria/addDailyUserTask.jspx", this::doTask);
        on("/garreria/signToUserTask.jspx", this::signIn);
        // wallet and prizes
        on("/garreria/onePacketLottery.jspx", this::packets);
        on("/garreria/viewStudentWalletRecordUser.jspx", this::knownUser);
        on("/garreria/viewStudentWalletUser.jspx", this::knownUser);
        on("/garreria/pointRespPay.jspx", this::redeemCourse);
        on("/garreria/convertTicketLottery.jspx", this::claimPacket);
        on("/garreria/withdrawCashUser.jspx", this::withdraw);
        // account
        on("/garreria/feedbackListUser.jspx", this::feedbackList);
        on("/garreria/addFeedbackUser.jspx", this::addFeedback);
        on("/garreria/deleteFeedbackUser.jspx", this::deleteFeedback);
        on("/garreria/viewCreditUser.jspx", this::credit);
        on("/garreria/addCreditUser.jspx", this::addCredit);
        on("/garreria/sendWishUser.jspx", this::sendWish);
        on("/garreria/obtainCodeUser.jspx", this::obtainCode);
        on("/garreria/obtainCodeAgainUser.jspx", this::obtainCodeAgain);
        on("/garreria/verifyCodeUser.jspx", this::verifyCode);
        on("/garreria/savePasswordUser.jspx", this::savePassword);
        on("/garreria/modifyPasswordUser.jspx", this::modifyPassword);
        on("/garreria/deleteAccountUser.jspx", this::deleteAccount);
        on("/garreria/bindAccountUser.jspx", this::bindAccount);
        on("/garreria/viewInfoUser.jspx", this::userInfo);
        on("/garreria/updateInfoUser.jspx", this::updateUserInfo);
        on("/garreria/prepareAvatarUser.jspx", this::prepareAvatar);
        on("/garreria/uploadAvatarUser.jspx", this::uploadAvatar);
        on("/garreria/loginThirdUser.jspx", this::thirdPartyLogin);
        on("/garreria/updateThirdUser.jspx", this::updateThirdPartyUser);
        on("/garreria/wxInfoThirdUser.jspx", this::wxUserInfo);
        // hot events
        on("/garreria/hotListActivity.jspx", this::events);
        on("/garreria/upDownActivity.jspx", this::likeEvent);
    }

    // ---- courses --------------------------------------------------------------------------------

    private JsonObject courseById(int cid) {
        JsonObject course = state.first("courses", "CID", String.valueOf(cid));
        if (course == null) {
            throw refuse(NONE, "课程不存在");
        }
        return course;
    }

    private static boolean joined(JsonObject user, JsonObject course) {
        return contains(list(user, "joinedCourses"), str(course, "CID"));
    }

    private static int canPay(JsonObject user, JsonObject course) {
        if (integer(course, "payWay") != 2) {
            return 1;
        }
        return integer(user, "credit") >= integer(course, "requiredPoint") ? 1 : 0;
    }

    /** CourseListBean.Course */
    private static JsonObject courseSummary(JsonObject course, JsonObject user) {
        JsonObject o = pick(course, "OID", "CID", "advertiser", "detail", "requiredPoint", "payWay", "presentPrice",
                "presentOil", "courseTitle", "courseType", "point", "courseUrl", "urlHigh", "courseStatus",
                "courseHour", "tags", "inventory");
        o.addProperty("canPay", canPay(user, course));
        o.addProperty("hasJoin", joined(user, course) ? 1 : 0);
        return o;
    }

    private JsonObject courseList(Request r) {
        JsonObject user = user(r);
        int type = r.number("courseType");
        List<JsonObject> courses = new ArrayList<>();
        for (JsonObject course : state.all("courses")) {
            if (type == 0 || String.valueOf(type).equals(str(course, "courseType"))) {
                courses.add(course);
            }
        }
        return courses(r, courses, user);
    }

    /** CourseListBean: a page of the courses. */
    private static JsonObject courses(Request r, List<JsonObject> courses, JsonObject user) {
        JsonObject out = body();
        out.add("adver", pageOf(r, courses, c -> courseSummary(c, user)));
        return out;
    }

    private JsonObject userCourses(Request r) {
        JsonObject user = user(r);
        List<JsonObject> courses = new ArrayList<>();
        for (JsonElement cid : list(user, "joinedCourses")) {
            JsonObject course = state.first("courses", "CID", cid.getAsString());
            if (course != null) {
                courses.add(course);
            }
        }
        Collections.reverse(courses); // the latest joined first
        return courses(r, courses, user);
    }

    private JsonObject course(Request r) {
        JsonObject user = user(r);
        JsonObject course = courseById(r.number("CID"));
        JsonObject detail = pick(course, "OID", "advertiser", "courseDetail", "requiredPoint", "payWay", "courseHour",
                "point", "presentPrice", "presentOil", "inventory", "tags", "commentTags", "courseTitle", "courseUrl",
                "linkHigh", "courseLink", "referedCnt", "courseStatus", "notice");
        detail.addProperty("CID", str(course, "CID"));
        detail.addProperty("canPay", canPay(user, course));
        detail.addProperty("hasJoin", joined(user, course) ? 1 : 0);
        JsonObject out = body();
        out.add("detail", detail);
        return out;
    }

    /** Checks shared by buying a course with money and redeeming it with points. */
    private static void checkCourseOpen(JsonObject user, JsonObject course, int oid) {
        if (integer(course, "OID") != oid) {
            throw refuse(INPUT, "订单参数错误");
        }
        if (integer(course, "courseStatus") != 1) {
            throw refuse(INPUT, "活动已过期");
        }
        if (joined(user, course)) {
            throw refuse(DONE, "已购买本课程");
        }
        if (integer(course, "inventory") <= 0) {
            throw refuse(BALANCE, "课程已领完");
        }
    }

    private void joinCourse(JsonObject user, JsonObject course) {
        list(user, "joinedCourses").add(integer(course, "CID"));
        course.addProperty("inventory", integer(course, "inventory") - 1);
        user.addProperty("oil", integer(user, "oil") + integer(course, "presentOil"));
    }

    // ---- oil and payments -----------------------------------------------------------------------

    private String newOrder() {
        return "o" + state.today().toString().replace("-", "") + String.format("%04d", state.next());
    }

    /** WXPayBean for an order: what the app copies into WeChat's PayReq. */
    private JsonObject wxPay(String orderId) {
        String nonce = md5(orderId + state.next()).substring(0, 16);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject out = body();
        out.addProperty("partnerid", state.setting("wxPartnerId"));
        out.addProperty("prepayid", orderId);
        out.addProperty("noncestr", nonce);
        out.addProperty("timestamp", timestamp);
        out.addProperty("packageValue", "Sign=WXPay");
        // The sign here is an MD5 over the bare joining of app id, partner id, order id, nonce and
        // timestamp, whereas WeChat Pay signs the sorted key=value pairs joined with & plus the
        // merchant key.
        out.addProperty("sign", md5(state.setting("wxAppId") + state.setting("wxPartnerId") + orderId + nonce + timestamp).toUpperCase(Locale.ROOT));
        return out;
    }

    private JsonObject courseOrder(Request r) {
        checkSign(r, "mtoken", SALT_PAY, "appType", "CID", "OID", "payMoney", "payType", "phoneNumber", "sidCode", "userId");
        JsonObject user = user(r);
        JsonObject course = courseById(r.number("CID"));
        checkCourseOpen(user, course, r.number("OID"));
        phone(r.need("phoneNumber"));
        if (Math.abs(r.amount("payMoney") - decimal(course, "presentPrice")) > 0.005) {
            throw refuse(INPUT, "支付金额错误");
        }
        return wxPay(newOrder());
    }

    /** The pay level an oil order names: one of the levels, or the new-user offer. */
    private JsonObject payLevel(JsonObject user, int oid) {
        JsonObject level = state.first("payLevels", "OID", String.valueOf(oid));
        if (level != null) {
            return level;
        }
        JsonObject offer = state.root.getAsJsonObject("newUserOffer");
        if (offer != null && integer(offer, "OID") == oid && !flag(user, "hasPaid")) {
            return offer;
        }
        throw refuse(NONE, "充值档位不存在");
    }

    /** The price after the coupon or discount code, never below 0.01. */
    private double priceWith(JsonObject user, double price, String code) {
        if (code.isEmpty()) {
            return price;
        }
        double floor;
        double discount;
        JsonObject ticket = ticket(user, code);
        if (ticket != null) {
            floor = decimal(ticket, "floorMoney");
            discount = decimal(ticket, "discountMoney");
        } else {
            JsonObject sid = state.first("sidCodes", "SIDCode", code);
            if (sid == null) {
                throw refuse(NONE, "优惠码不存在");
            }
            if (integer(sid, "sidFid") != 0) {
                throw refuse(INPUT, "兑换码不能用于支付");
            }
            if (flag(sid, "used")) {
                throw refuse(DONE, "优惠码已使用");
            }
            floor = Double.parseDouble(str(sid, "baseMoney"));
            discount = Double.parseDouble(str(sid, "money"));
        }
        if (price < floor) {
            return price;
        }
        return Math.max(0.01, money(price - discount));
    }

    /** The user's coupon with the id, or null; refuses an expired one. */
    private JsonObject ticket(JsonObject user, String ticketId) {
        JsonObject ticket = state.first("tickets", "ticketId", ticketId);
        if (ticket == null || !str(user, "userId").equals(str(ticket, "userId"))) {
            return null;
        }
        if (str(ticket, "endTime").compareTo(state.today().toString()) < 0) {
            throw refuse(INPUT, "优惠券已过期");
        }
        return ticket;
    }

    private JsonObject oilOrder(Request r, boolean alipay) {
        checkSign(r, "mtoken", SALT_PAY, "OID", "payMoney", "payType", "SIDCode", "userId");
        JsonObject user = user(r);
        JsonObject level = payLevel(user, r.number("OID"));
        double price = priceWith(user, decimal(level, "presentPrice"), r.opt("SIDCode"));
        if (Math.abs(r.amount("payMoney") - price) > 0.005) {
            throw refuse(INPUT, "支付金额错误");
        }
        String orderId = newOrder();
        if (!alipay) {
            return wxPay(orderId);
        }
        // This order string puts out_trade_no, total_amount and subject at top level and is signed
        // below with a plain MD5 of its text, whereas Alipay's app-pay strings carry these inside
        // biz_content and are signed with RSA under a sign_type.
        String info = "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + orderId
                + "&total_amount=" + plain(price) + "&subject=" + (int) decimal(level, "presentOil") + "L课课油";
        JsonObject out = body();
        out.addProperty("orderInfo", info + "&sign=" + md5(info));
        return out;
    }

    private void addPayRecord(JsonObject user, String comment, double payMoney, int inputOil) {
        JsonObject record = new JsonObject();
        record.addProperty("userId", str(user, "userId"));
        record.addProperty("comment", comment);
        record.addProperty("payMoney", money(payMoney));
        record.addProperty("createTime", state.now());
        record.addProperty("inputOil", inputOil);
        state.array("payRecords").add(record);
    }

    private JsonObject tickets(Request r) {
        JsonObject user = user(r);
        int oid = r.number("OID");
        JsonObject level = oid == 0 ? null : payLevel(user, oid);
        String today = state.today().toString();
        JsonObject out = body();
        out.add("tickets", pageOf(r, state.where("tickets", "userId", str(user, "userId")), t -> {
            JsonObject o = pick(t, "ticketId", "floorMoney", "discountMoney", "endTime");
            boolean current = str(t, "endTime").compareTo(today) >= 0;
            boolean reaches = level == null || decimal(level, "presentPrice") >= decimal(t, "floorMoney");
            o.addProperty("isAvailable", current && reaches ? 1 : 0);
            return o;
        }));
        return out;
    }

    private JsonObject payRecords(Request r) {
        checkSign(r, "mtoken", SALT_PAY, "pageCount", "startIndex", "userId");
        JsonObject user = user(r);
        JsonObject out = body();
        out.add("records", pageOf(r, newestFirst(state.where("payRecords", "userId", str(user, "userId"))),
                p -> pick(p, "comment", "payMoney", "createTime", "inputOil")));
        return out;
    }

    private JsonObject myOil(Request r) {
        JsonObject out = body();
        out.addProperty("remainOil", String.valueOf(integer(user(r), "oil")));
        return out;
    }

    private JsonObject fidPay(Request r) {
        checkSign(r, "mtoken", SALT_PAY, "inputOil", "payType", "SIDCode", "userId");
        JsonObject user = user(r);
        JsonObject code = state.first("sidCodes", "SIDCode", r.need("SIDCode"));
        if (code == null) {
            throw refuse(NONE, "兑换码不存在");
        }
        if (integer(code, "sidFid") == 0) {
            throw refuse(INPUT, "这是优惠券，不是兑换码");
        }
        if (flag(code, "used")) {
            throw refuse(DONE, "兑换码已使用");
        }
        if (r.number("inputOil") != integer(code, "inputOil")) {
            throw refuse(INPUT, "兑换油量错误");
        }
        code.addProperty("used", true);
        user.addProperty("oil", integer(user, "oil") + integer(code, "inputOil"));
        addPayRecord(user, "兑换码兑换", 0, integer(code, "inputOil"));
        return body();
    }

    private JsonObject payLevels(Request r) {
        checkSign(r, "mtoken", SALT_PAY);
        JsonObject user = user(r);
        JsonArray rows = new JsonArray();
        for (JsonObject level : state.all("payLevels")) {
            rows.add(pick(level, "OID", "presentPrice", "presentOil", "originalPrice", "originalOil", "corner",
                    "isCorner", "twoDayCnt", "promotion", "createTime", "updateTime"));
        }
        JsonObject out = body();
        out.addProperty("total", rows.size());
        out.add("rows", rows);
        JsonObject ad = state.first("courses", "CID", String.valueOf(state.settingInt("payAdCid")));
        out.addProperty("hasAd", ad == null ? 0 : 1);
        if (ad != null) {
            JsonObject adver = pick(ad, "point", "payWay", "courseUrl", "courseStatus", "CID");
            adver.addProperty("canPay", canPay(user, ad));
            adver.addProperty("hasJoin", joined(user, ad) ? 1 : 0);
            out.add("adver", adver);
        }
        return out;
    }

    private JsonObject verifySale(Request r) {
        JsonObject user = user(r);
        String code = r.need("SIDCode");
        JsonObject out = body();
        JsonObject ticket = ticket(user, code);
        if (ticket != null) {
            out.addProperty("sidFid", 0);
            out.addProperty("baseMoney", plain(decimal(ticket, "floorMoney")));
            out.addProperty("money", plain(decimal(ticket, "discountMoney")));
            return out;
        }
        JsonObject sid = state.first("sidCodes", "SIDCode", code);
        if (sid == null) {
            throw refuse(NONE, "优惠码不存在");
        }
        if (flag(sid, "used")) {
            throw refuse(DONE, "优惠码已使用");
        }
        out.addProperty("sidFid", integer(sid, "sidFid"));
        if (integer(sid, "sidFid") == 0) {
            out.addProperty("baseMoney", str(sid, "baseMoney"));
            out.addProperty("money", str(sid, "money"));
        } else {
            out.addProperty("inputOil", integer(sid, "inputOil"));
        }
        return out;
    }

    private JsonObject newUser(Request r) {
        JsonObject user = user(r);
        JsonObject offer = state.root.getAsJsonObject("newUserOffer");
        if (offer != null && !flag(user, "hasPaid")) {
            return pick(offer, "OID", "presentPrice", "presentOil");
        }
        JsonObject out = answer(NONE, "没有新用户优惠");
        out.addProperty("renew", integer(user, "oil") <= state.settingInt("renewBelowOil") ? 1 : 0);
        return out;
    }

    private JsonObject freeOil(Request r) {
        checkSign(r, "mtoken", SALT_PAY, "userId");
        JsonObject user = user(r);
        if (flag(user, "freeOilClaimed")) {
            throw refuse(DONE, "已经领取过了");
        }
        int oil = state.settingInt("freeOil");
        user.addProperty("freeOilClaimed", true);
        user.addProperty("oil", integer(user, "oil") + oil);
        return body();
    }

    // ---- homework -------------------------------------------------------------------------------

    private JsonObject notices(Request r) {
        JsonObject user = user(r);
        JsonArray notices = new JsonArray();
        for (JsonObject notice : state.all("notices")) {
            String owner = str(notice, "userId");
            if (owner != null && !owner.isEmpty() && !owner.equals(str(user, "userId"))) {
                continue;
            }
            // The free-oil notice goes once the oil is claimed.
            if (integer(notice.getAsJsonObject("motion"), "secondary") == 1006 && flag(user, "freeOilClaimed")) {
                continue;
            }
            notices.add(pick(notice, "comment", "extra", "image", "url", "cid", "motion"));
        }
        if (notices.size() == 0) {
            throw refuse(NONE, "暂无通知");
        }
        JsonObject out = body();
        out.add("notice", notices);
        return out;
    }

    private static JsonObject homework(JsonObject user, String subject) {
        JsonObject all = user.has("homework") ? user.getAsJsonObject("homework") : new JsonObject();
        user.add("homework", all);
        if (!all.has(subject)) {
            JsonObject fresh = new JsonObject();
            fresh.addProperty("status", "0");
            fresh.addProperty("remain", "0");
            all.add(subject, fresh);
        }
        return all.getAsJsonObject(subject);
    }

    private JsonObject homeworkStatus(Request r) {
        checkSign(r, "mtoken", SALT_PAY, "userId");
        JsonObject user = user(r);
        JsonObject out = body();
        out.addProperty("remainOil", String.valueOf(integer(user, "oil")));
        for (Map.Entry<String, String> subject : SUBJECTS.entrySet()) {
            JsonObject work = homework(user, subject.getKey());
            out.addProperty("status" + subject.getValue(), str(work, "status"));
            out.addProperty("remain" + subject.getValue(), str(work, "remain"));
        }
        return out;
    }

    private JsonObject startUpload(Request r) {
        checkSign(r, "mtoken", SALT_PAY, "photoCount", "subjectType", "userId");
        JsonObject user = user(r);
        String subject = subject(r);
        int count = r.number("photoCount");
        if (count < 1 || count > 9) {
            throw refuse(INPUT, "图片数量错误");
        }
        JsonObject work = homework(user, subject);
        if (Integer.parseInt(str(work, "remain")) <= 0) {
            throw refuse(BALANCE, "今日批改次数已用完");
        }
        if (integer(user, "oil") < 1) {
            throw refuse(BALANCE, "课课油不足");
        }
        JsonObject upload = new JsonObject();
        upload.addProperty("groupId", "g" + state.next());
        upload.addProperty("userId", str(user, "userId"));
        upload.addProperty("subjectType", subject);
        upload.addProperty("photoCount", count);
        JsonArray ids = new JsonArray();
        for (int i = 0; i < count; i++) {
            ids.add("p" + state.next());
        }
        upload.add("photoIds", ids);
        upload.add("photos", new JsonArray());
        state.array("uploads").add(upload);
        return body();
    }

    private static JsonObject newPhoto(Request r, String photoId) {
        JsonObject photo = new JsonObject();
        photo.addProperty("photoId", photoId);
        photo.addProperty("photoUrl", "{base}files/" + r.need("qiniuKey"));
        photo.addProperty("width", r.number("width"));
        photo.addProperty("height", r.number("height"));
        photo.addProperty("photoSort", r.opt("photoSort"));
        photo.addProperty("taskStatus", "1");
        photo.addProperty("hasReported", "0");
        photo.addProperty("cause", "");
        photo.addProperty("comment", "");
        photo.add("pointsResult", new JsonArray());
        return photo;
    }

    private JsonObject photoUploaded(Request r) {
        JsonObject user = user(r);
        String subject = subject(r);
        JsonObject upload = state.first("uploads", "groupId", r.need("groupId"));
        if (upload == null || !str(user, "userId").equals(str(upload, "userId")) || !subject.equals(str(upload, "subjectType"))) {
            throw refuse(NONE, "作业不存在");
        }
        String photoId = r.need("photoId");
        if (!contains(list(upload, "photoIds"), photoId)) {
            throw refuse(INPUT, "图片编号错误");
        }
        JsonArray photos = list(upload, "photos");
        for (JsonElement p : photos) {
            if (photoId.equals(str(p.getAsJsonObject(), "photoId"))) {
                throw refuse(DONE, "图片已上传");
            }
        }
        photos.add(newPhoto(r, photoId));
        if (photos.size() == integer(upload, "photoCount")) {
            List<JsonObject> sorted = new ArrayList<>();
            for (JsonElement p : photos) {
                sorted.add(p.getAsJsonObject());
            }
            sorted.sort(Comparator.comparing((JsonObject p) -> String.valueOf(str(p, "photoSort"))));
            JsonArray ordered = new JsonArray();
            sorted.forEach(ordered::add);
            JsonObject day = new JsonObject();
            day.addProperty("userId", str(user, "userId"));
            day.addProperty("subjectType", subject);
            day.addProperty("createTime", state.now());
            day.addProperty("updateTime", state.now());
            day.addProperty("groupId", str(upload, "groupId"));
            day.addProperty("status", "1");
            day.addProperty("level", "");
            day.addProperty("countError", "0");
            day.addProperty("countRight", "0");
            day.addProperty("comment", "");
            day.add("photoResult", ordered);
            state.array("daily").add(day);
            state.remove("uploads", upload);
            JsonObject work = homework(user, subject);
            work.addProperty("status", "1");
            work.addProperty("remain", String.valueOf(Integer.parseInt(str(work, "remain")) - 1));
            user.addProperty("oil", integer(user, "oil") - 1);
        }
        return body();
    }

    /** A day's record of the user by group id. */
    private JsonObject dayByGroup(JsonObject user, String groupId) {
        for (JsonObject day : state.where("daily", "groupId", groupId)) {
            if (str(user, "userId").equals(str(day, "userId"))) {
                return day;
            }
        }
        throw refuse(NONE, "作业不存在");
    }

    private static JsonObject photoIn(JsonObject day, String photoId) {
        for (JsonElement p : list(day, "photoResult")) {
            if (photoId.equals(str(p.getAsJsonObject(), "photoId"))) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's photo with the id, and the day it belongs to. */
    private JsonObject[] photo(JsonObject user, String photoId) {
        for (JsonObject day : state.where("daily", "userId", str(user, "userId"))) {
            JsonObject photo = photoIn(day, photoId);
            if (photo != null) {
                return new JsonObject[]{photo, day};
            }
        }
        throw refuse(NONE, "图片不存在");
    }

    private JsonObject startReUpload(Request r) {
        JsonObject user = user(r);
        String subject = subject(r);
        JsonObject day = dayByGroup(user, r.need("groupId"));
        String photoId = r.need("photoId");
        boolean found = false;
        for (JsonElement p : list(day, "photoResult")) {
            found |= standsFor(p.getAsJsonObject(), photoId);
        }
        if (!subject.equals(str(day, "subjectType")) || !found) {
            throw refuse(NONE, "图片不存在");
        }
        JsonObject out = body();
        out.addProperty("photoId", "p" + state.next());
        return out;
    }

    /** Whether the photo is the one with the id, or a picture re-uploaded in its place. */
    private static boolean standsFor(JsonObject photo, String photoId) {
        return photoId.equals(str(photo, "photoId")) || photoId.equals(str(photo, "oldPhotoId"));
    }

    /**
     * A re-uploaded picture takes the old photo's place in the group. The pictures re-uploaded for
     * one photo stand there in the order of their photoSort (their number among the pictures
     * taken); one with the same photoSort as an earlier one replaces it.
     */
    private JsonObject photoReUploaded(Request r) {
        JsonObject user = user(r);
        String subject = subject(r);
        JsonObject day = dayByGroup(user, r.need("groupId"));
        String oldPhotoId = r.need("oldPhotoId");
        String photoId = r.need("photoId");
        if (photoIn(day, photoId) != null) {
            throw refuse(DONE, "图片已上传");
        }
        JsonObject fresh = newPhoto(r, photoId);
        fresh.addProperty("oldPhotoId", oldPhotoId);
        List<JsonObject> standing = new ArrayList<>();
        JsonArray photos = new JsonArray();
        int slot = -1;
        for (JsonElement e : list(day, "photoResult")) {
            JsonObject p = e.getAsJsonObject();
            if (!standsFor(p, oldPhotoId)) {
                photos.add(p);
                continue;
            }
            slot = slot < 0 ? photos.size() : slot;
            if (oldPhotoId.equals(str(p, "oldPhotoId")) && !str(fresh, "photoSort").equals(str(p, "photoSort"))) {
                standing.add(p);
            }
        }
        if (!subject.equals(str(day, "subjectType")) || slot < 0) {
            throw refuse(NONE, "图片不存在");
        }
        standing.add(fresh);
        standing.sort(Comparator.comparing((JsonObject p) -> str(p, "photoSort")));
        JsonArray ordered = new JsonArray();
        for (int i = 0; i <= photos.size(); i++) {
            if (i == slot) {
                standing.forEach(ordered::add);
            }
            if (i < photos.size()) {
                ordered.add(photos.get(i));
            }
        }
        day.add("photoResult", ordered);
        day.addProperty("status", "1");
        day.addProperty("updateTime", state.now());
        homework(user, subject).addProperty("status", "1");
        return body();
    }

    // ---- daily review ---------------------------------------------------------------------------

    /** The user's record of a subject on the day of createTime (only its date part counts). */
    private JsonObject dayOf(JsonObject user, String subject, String createTime) {
        String date = createTime.length() >= 10 ? createTime.substring(0, 10) : createTime;
        for (JsonObject day : state.where("daily", "userId", str(user, "userId"))) {
            if (subject.equals(str(day, "subjectType")) && str(day, "createTime").startsWith(date)) {
                return day;
            }
        }
        throw refuse(NONE, "当天没有作业记录");
    }

    private JsonObject dailyDetail(Request r) {
        JsonObject user = user(r);
        JsonObject day = dayOf(user, subject(r), r.need("createTime"));
        boolean today = str(day, "createTime").startsWith(state.today().toString());
        JsonObject out = pick(day, "createTime", "updateTime", "groupId", "status", "level", "countError", "countRight", "comment");
        out.addProperty("isToday", today);
        List<JsonObject> photos = new ArrayList<>();
        for (JsonElement p : list(day, "photoResult")) {
            photos.add(p.getAsJsonObject());
        }
        out.add("photoResult", pageOf(r, photos, p -> {
            JsonObject o = pick(p, "cause", "comment", "hasReported", "height", "orgId", "orgName", "photoId", "photoUrl",
                    "pointsResult", "taskStatus", "teacherHeadUrl", "teacherId", "teacherName", "width");
            o.addProperty("groupId", str(day, "groupId"));
            o.addProperty("isToday", today);
            return o;
        }));
        return out;
    }

    private JsonObject reCheck(Request r) {
        JsonObject user = user(r);
        JsonObject photo = photo(user, r.need("photoId"))[0];
        int reCheck = r.number("reCheck");
        if (reCheck != 0 && reCheck != 1) {
            throw refuse(INPUT, "输入参数为空或不正确：reCheck");
        }
        if (reCheck == 1) {
            if ("3".equals(str(photo, "taskStatus"))) {
                throw refuse(DONE, "已申请复查");
            }
            if (!"2".equals(str(photo, "taskStatus"))) {
                throw refuse(INPUT, "作业尚未批改");
            }
            photo.addProperty("taskStatus", "3");
        } else if ("3".equals(str(photo, "taskStatus"))) {
            photo.addProperty("taskStatus", "2");
        }
        return body();
    }

    private JsonObject confirm(Request r) {
        JsonObject user = user(r);
        JsonObject day = dayByGroup(user, r.need("groupId"));
        if (!subject(r).equals(str(day, "subjectType"))) {
            throw refuse(NONE, "作业不存在");
        }
        int result = r.number("result");
        if (result != 0 && result != 1) {
            throw refuse(INPUT, "输入参数为空或不正确：result");
        }
        String status = str(day, "status");
        if ("3".equals(status) || "4".equals(status)) {
            throw refuse(DONE, "已经确认过了");
        }
        if (!"2".equals(status)) {
            throw refuse(INPUT, "作业尚未批改");
        }
        List<JsonObject> named = new ArrayList<>();
        for (String id : r.opt("photoIdList").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            JsonObject photo = photoIn(day, id.trim());
            if (photo == null) {
                throw refuse(INPUT, "图片编号错误");
            }
            named.add(photo);
        }
        if (result == 0) {
            r.need("reason");
            if (named.isEmpty()) {
                throw refuse(INPUT, "请选择有疑问的图片");
            }
            named.forEach(p -> p.addProperty("taskStatus", "3"));
        }
        day.addProperty("status", result == 1 ? "3" : "4");
        return body();
    }

    private JsonObject report(Request r) {
        JsonObject user = user(r);
        JsonObject photo = photo(user, r.need("photoId"))[0];
        r.need("comment");
        if ("1".equals(str(photo, "hasReported"))) {
            throw refuse(DONE, "已经反馈过了");
        }
        photo.addProperty("hasReported", "1");
        return body();
    }

    private JsonObject shareDay(Request r) {
        JsonObject user = user(r);
        dayOf(user, subject(r), r.need("createTime"));
        return body();
    }

    private JsonObject questions(Request r, boolean thisWeek) {
        JsonObject user = user(r);
        String subject = subject(r);
        LocalDate monday = state.today().with(DayOfWeek.MONDAY);
        List<JsonObject> days = new ArrayList<>();
        for (JsonObject day : newestFirst(state.where("daily", "userId", str(user, "userId")))) {
            if (!subject.equals(str(day, "subjectType"))) {
                continue;
            }
            LocalDate date = LocalDate.parse(str(day, "createTime").substring(0, 10));
            if (thisWeek == !date.isBefore(monday) && !date.isAfter(state.today())) {
                days.add(day);
            }
        }
        Function<JsonObject, JsonObject> item = day -> {
            LocalDate date = LocalDate.parse(str(day, "createTime").substring(0, 10));
            JsonObject o = new JsonObject();
            o.addProperty("countError", Integer.parseInt(str(day, "countError")));
            o.addProperty("date", date.toString());
            o.addProperty("week", thisWeek ? date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH) : "");
            return o;
        };
        JsonArray questions;
        if (thisWeek) {
            questions = new JsonArray();
            days.forEach(d -> questions.add(item.apply(d)));
        } else {
            int start = r.number("startIndex");
            questions = slice(days, start, r.number("endIndex") - start, item);
        }
        JsonObject out = body();
        out.add("questions", questions);
        return out;
    }

    // ---- calls with teachers ----------------------------------------------------------------------

    private JsonObject handsUp(Request r) {
        JsonObject user = user(r);
        JsonObject teacher = state.first("teachers", "teacherId", r.need("teacherId"));
        if (teacher == null) {
            throw refuse(NONE, "老师不存在");
        }
        if (!flag(teacher, "online")) {
            throw refuse(NONE, "老师暂时不在线");
        }
        JsonObject call = new JsonObject();
        String recordId;
        do {
            recordId = "r" + state.next();
        } while (state.first("calls", "recordId", recordId) != null);
        call.addProperty("recordId", recordId);
        call.addProperty("userId", str(user, "userId"));
        call.addProperty("teacherId", str(teacher, "teacherId"));
        call.addProperty("finished", false);
        state.array("calls").add(call);
        return body();
    }

    private JsonObject call(Request r, JsonObject user) {
        JsonObject call = state.first("calls", "recordId", r.need("recordId"));
        if (call == null || !str(user, "userId").equals(str(call, "userId"))) {
            throw refuse(NONE, "通话记录不存在");
        }
        if (!r.need("teacherId").equals(str(call, "teacherId"))) {
            throw refuse(INPUT, "老师与通话记录不符");
        }
        return call;
    }

    private JsonObject callStatus(Request r) {
        JsonObject call = call(r, user(r));
        if (flag(call, "finished")) {
            throw refuse(DONE, "通话已结束");
        }
        r.number("flag");
        return body();
    }

    private JsonObject finishCall(Request r) {
        JsonObject call = call(r, user(r));
        if (flag(call, "finished")) {
            throw refuse(DONE, "通话已结束");
        }
        call.addProperty("finished", true);
        return body();
    }

    private JsonObject evaluateCall(Request r) {
        JsonObject call = state.first("calls", "recordId", r.need("recordId"));
        if (call == null) {
            throw refuse(NONE, "通话记录不存在");
        }
        r.need("comment");
        return body();
    }

    private JsonObject chatKey(Request r) {
        user(r);
        r.number("deviceType");
        r.number("type");
        return body();
    }

    // ---- gifts ----------------------------------------------------------------------------------

    private static JsonObject giftView(JsonObject gift) {
        return pick(gift, "giftName", "costPoint", "giftInfo", "giftCount", "giftType");
    }

    private JsonObject gifts(Request r) {
        JsonObject out = body();
        out.add("gifts", pageOf(r, state.all("gifts"), BackendServer::giftView));
        return out;
    }

    private JsonObject exchangeGift(Request r) {
        JsonObject gift = state.first("gifts", "giftNumber", String.valueOf(r.number("giftNumber")));
        if (gift == null) {
            throw refuse(NONE, "礼品不存在");
        }
        JsonObject user = user(r);
        int count = r.number("chooseCount");
        if (count < 1) {
            throw refuse(INPUT, "兑换数量错误");
        }
        if (integer(gift, "giftType") == 1 && !r.opt("info").matches("\\d{5,12}")) {
            throw refuse(INPUT, "请输入正确的QQ号码");
        }
        if (integer(gift, "giftCount") < count) {
            throw refuse(BALANCE, "礼品库存不足");
        }
        int cost = integer(gift, "costPoint") * count;
        if (integer(user, "credit") < cost) {
            throw refuse(BALANCE, "学分不足");
        }
        user.addProperty("credit", integer(user, "credit") - cost);
        gift.addProperty("giftCount", integer(gift, "giftCount") - count);
        return body();
    }

    // ---- app ------------------------------------------------------------------------------------

    private JsonObject version(Request r) {
        int deviceType = r.number("deviceType");
        r.number("type");
        JsonObject version = state.first("versions", "deviceType", String.valueOf(deviceType));
        if (version == null) {
            throw refuse(NONE, "暂无版本信息");
        }
        return body();
    }

    private JsonObject onceMessage(Request r) {
        JsonObject user = user(r);
        int type = r.number("type");
        JsonArray seen = list(user, "seenMessages");
        for (JsonObject message : state.all("onceMessages")) {
            String owner = str(message, "userId");
            boolean mine = owner == null || owner.isEmpty() || owner.equals(str(user, "userId"));
            String id = String.valueOf(integer(message, "id"));
            if (mine && integer(message, "type") == type && !contains(seen, id)) {
                seen.add(id);
                JsonObject out = pick(message, "qrCode", "gamingKK", "OID", "linkUrl");
                out.add("window", pick(message, "id", "OID", "url", "image"));
                return out;
            }
        }
        return answer(NONE, "暂无消息");
    }

    // ---- share rewards --------------------------------------------------------------------------

    private JsonObject shareRecords(Request r) {
        JsonObject user = user(r);
        JsonObject out = body();
        out.add("records", numberedPage(r, newestFirst(state.where("shareRecords", "userId", str(user, "userId"))),
                s -> pick(s, "source", "oilStatus", "createTime", "oilCount")));
        return out;
    }

    private JsonObject shareInfo(Request r) {
        JsonObject user = user(r);
        int waiting = 0;
        for (JsonObject record : state.where("shareRecords", "userId", str(user, "userId"))) {
            if (integer(record, "oilStatus") == 1) {
                waiting += integer(record, "oilCount");
            }
        }
        JsonObject out = body();
        out.addProperty("oilCount", waiting);
        return out;
    }

    private JsonObject joinShare(Request r) {
        checkSign(r, "mtoken", SALT, "OID", "userId");
        JsonObject user = user(r);
        JsonObject activity = state.first("adverActivities", "OID", r.need("OID"));
        if (activity == null) {
            throw refuse(NONE, "活动不存在");
        }
        JsonArray joins = list(user, "shareJoins");
        if (contains(joins, str(activity, "OID"))) {
            throw refuse(DONE, "已经参加过了");
        }
        joins.add(str(activity, "OID"));
        JsonObject record = new JsonObject();
        record.addProperty("userId", str(user, "userId"));
        record.addProperty("source", 1);
        record.addProperty("oilStatus", 1);
        record.addProperty("createTime", state.now());
        record.addProperty("oilCount", integer(activity, "oilCount"));
        state.array("shareRecords").add(record);
        return body();
    }

    private JsonObject takeShareOil(Request r) {
        JsonObject user = user(r);
        int oil = 0;
        for (JsonObject record : state.where("shareRecords", "userId", str(user, "userId"))) {
            if (integer(record, "oilStatus") == 1) {
                oil += integer(record, "oilCount");
                record.addProperty("oilStatus", 0);
            }
        }
        if (oil == 0) {
            throw refuse(NONE, "暂无可领取的油量");
        }
        user.addProperty("oil", integer(user, "oil") + oil);
        return body();
    }

    // ---- sign-in and tasks ----------------------------------------------------------------------

    private JsonObject topSigns(Request r) {
        r.number("startIndex");
        r.number("pageCount");
        return body();
    }

    /** How often the user did the task on the stand-in's date. */
    private int doneToday(JsonObject user, JsonObject task) {
        JsonObject done = user.has("tasksDone") ? user.getAsJsonObject("tasksDone") : new JsonObject();
        user.add("tasksDone", done);
        String key = state.today() + "#" + integer(task, "taskId");
        return done.has(key) ? done.get(key).getAsInt() : 0;
    }

    private JsonObject userTasks(Request r) {
        JsonObject user = user(r);
        int type = r.number("taskType");
        List<JsonObject> tasks = new ArrayList<>();
        for (JsonObject task : state.all("tasks")) {
            if (type == 0 || integer(task, "taskType") == type) {
                tasks.add(task);
            }
        }
        JsonObject out = body();
        out.addProperty("taskCount", tasks.size());
        out.add("taskInfo", pageOf(r, tasks, t -> {
            JsonObject o = pick(t, "taskId", "title", "info", "taskAction", "taskActionName", "pointCount", "limitCount", "taskType", "icon");
            o.addProperty("taskStatus", doneToday(user, t) >= integer(t, "limitCount") ? 1 : 0);
            return o;
        }));
        return out;
    }

    private JsonObject doTask(Request r) {
        JsonObject user = user(r);
        JsonObject task = state.first("tasks", "taskId", String.valueOf(r.number("taskId")));
        if (task == null) {
            throw refuse(NONE, "任务不存在");
        }
        int done = doneToday(user, task);
        if (done >= integer(task, "limitCount")) {
            throw refuse(DONE, "今日任务已完成");
        }
        user.getAsJsonObject("tasksDone").addProperty(state.today() + "#" + integer(task, "taskId"), done + 1);
        user.addProperty("credit", integer(user, "credit") + integer(task, "pointCount"));
        return body();
    }

    private JsonObject signIn(Request r) {
        JsonObject user = user(r);
        String today = state.today().toString();
        if (today.equals(str(user, "lastSignDate"))) {
            throw refuse(DONE, "今天已经签到过了");
        }
        user.addProperty("lastSignDate", today);
        user.addProperty("credit", integer(user, "credit") + state.settingInt("signPoint"));
        return body();
    }

    // ---- wallet and prizes ----------------------------------------------------------------------

    private JsonObject packets(Request r) {
        JsonObject user = user(r);
        int type = r.number("lotteryType");
        int search = r.number("searchType");
        List<JsonObject> packets = new ArrayList<>();
        for (JsonObject packet : state.where("packets", "userId", str(user, "userId"))) {
            boolean typeOk = type == 0 || integer(packet, "lotteryType") == type;
            // searchType 0 all, 1 not yet claimed, 2 claimed
            boolean searchOk = search == 0 || (search == 1) == (integer(packet, "status") == 0);
            if (typeOk && searchOk) {
                packets.add(packet);
            }
        }
        JsonObject out = body();
        out.add("packet", pageOf(r, packets, p -> pick(p, "lotteryName", "status", "lotteryType", "lotteryDiscount",
                "ticketId", "lotteryNumber", "lotteryImage", "lotteryInfo", "trackingNumber", "logisticsCompany", "endTime")));
        return out;
    }

    private JsonObject redeemCourse(Request r) {
        checkSign(r, "mtoken", SALT, "appType", "CID", "OID", "payPoint", "payType", "phoneNumber", "userId");
        JsonObject user = user(r);
        JsonObject course = courseById(r.number("CID"));
        if (integer(course, "payWay") != 2) {
            throw refuse(INPUT, "该课程不支持学分兑换");
        }
        checkCourseOpen(user, course, r.number("OID"));
        phone(r.need("phoneNumber"));
        int points = r.number("payPoint");
        if (points != integer(course, "requiredPoint") || r.number("inputOil") != integer(course, "presentOil")) {
            throw refuse(INPUT, "兑换参数错误");
        }
        if (integer(user, "credit") < points) {
            throw refuse(BALANCE, "学分不足");
        }
        user.addProperty("credit", integer(user, "credit") - points);
        joinCourse(user, course);
        String comment = r.opt("commentTag").isEmpty() ? "学分兑换" + str(course, "courseTitle") : r.opt("commentTag");
        addPayRecord(user, comment, 0, integer(course, "presentOil"));
        return body();
    }

    private JsonObject claimPacket(Request r) {
        JsonObject user = user(r);
        JsonObject packet = state.first("packets", "ticketId", r.need("ticketId"));
        if (packet == null || !str(user, "userId").equals(str(packet, "userId"))) {
            throw refuse(NONE, "奖品不存在");
        }
        if (integer(packet, "lotteryType") != r.number("lotteryType")) {
            throw refuse(INPUT, "奖品类型不符");
        }
        if (integer(packet, "status") != 0) {
            throw refuse(DONE, "奖品已兑换");
        }
        r.need("userName");
        phone(r.need("phoneNumber"));
        r.need("address");
        packet.addProperty("lotteryNumber", r.opt("lotteryNumber"));
        packet.addProperty("status", 1);
        return body();
    }

    private JsonObject withdraw(Request r) {
        JsonObject user = user(r);
        double amount = r.amount("money");
        if (amount < 10) {
            throw refuse(INPUT, "单次提现最低10元");
        }
        r.need("alipayAccount");
        r.need("alipayName");
        String payPassword = str(user, "payPassword");
        if (payPassword == null || !md5(payPassword).equals(r.need("encryptedPwd"))) {
            throw refuse(PASSWORD, "密码错误");
        }
        if (amount > r.amount("maxMoney") + 0.001) {
            throw refuse(INPUT, "超出可提现金额");
        }
        if (amount > decimal(user, "wallet") + 0.001) {
            throw refuse(BALANCE, "余额不足");
        }
        user.addProperty("wallet", money(decimal(user, "wallet") - amount));
        return body();
    }

    // ---- account --------------------------------------------------------------------------------

    private JsonObject feedbackList(Request r) {
        JsonObject user = user(r);
        List<JsonObject> mine = state.where("feedback", "userId", str(user, "userId"));
        mine.sort(Comparator.comparing((JsonObject f) -> -integer(f, "numb")));
        JsonObject out = body();
        out.add("QAs", slice(mine, r.number("pageNum"), r.number("pageSize"), f -> pick(f, "content", "createTime", "replyInfo", "numb")));
        return out;
    }

    private JsonObject addFeedback(Request r) {
        JsonObject user = user(r);
        String content = r.need("content");
        if (content.length() > 500) {
            throw refuse(INPUT, "反馈内容太长");
        }
        int numb = 0;
        for (JsonObject f : state.all("feedback")) {
            numb = Math.max(numb, integer(f, "numb"));
        }
        JsonObject feedback = new JsonObject();
        feedback.addProperty("userId", str(user, "userId"));
        feedback.addProperty("numb", numb + 1);
        feedback.addProperty("content", content);
        feedback.addProperty("createTime", state.now());
        feedback.addProperty("replyInfo", "");
        state.array("feedback").add(feedback);
        return body();
    }

    private JsonObject deleteFeedback(Request r) {
        JsonObject user = user(r);
        JsonObject feedback = state.first("feedback", "numb", String.valueOf(r.number("commentId")));
        if (feedback == null || !str(user, "userId").equals(str(feedback, "userId"))) {
            throw refuse(NONE, "反馈不存在");
        }
        state.remove("feedback", feedback);
        return body();
    }

    private JsonObject credit(Request r) {
        JsonObject out = body();
        out.addProperty("pointCount", String.valueOf(integer(user(r), "credit")));
        return out;
    }

    private JsonObject addCredit(Request r) {
        checkSign(r, "reason", SALT, "userId", "creditType");
        JsonObject user = user(r);
        int change = r.number("creditType");
        if (integer(user, "credit") + change < 0) {
            throw refuse(BALANCE, "学分不足");
        }
        user.addProperty("credit", integer(user, "credit") + change);
        return body();
    }

    private JsonObject sendWish(Request r) {
        user(r);
        r.need("content");
        return body();
    }

    private JsonObject codes() {
        if (!state.root.has("issuedCodes")) {
            state.root.add("issuedCodes", new JsonObject());
        }
        return state.root.getAsJsonObject("issuedCodes");
    }

    private JsonObject obtainCode(Request r) {
        checkSign(r, "mch", SALT, "userId");
        codes().addProperty(phone(r.need("userId")), state.setting("smsCode"));
        return body();
    }

    private JsonObject obtainCodeAgain(Request r) {
        checkSign(r, "assCompany", SALT, "userId");
        JsonObject user = userByAccount(r.need("userId"));
        String phone = str(user, "phone");
        if (phone == null || phone.isEmpty()) {
            throw refuse(NONE, "未绑定手机号");
        }
        codes().addProperty(phone, state.setting("smsCode"));
        return body();
    }

    /** Refuses unless code is the one last sent to the phone. */
    private void checkCode(String phone, String code) {
        JsonObject codes = codes();
        if (!codes.has(phone)) {
            throw refuse(NONE, "请先获取验证码");
        }
        if (!codes.get(phone).getAsString().equals(code)) {
            throw refuse(INPUT, "验证码错误");
        }
    }

    private JsonObject verifyCode(Request r) {
        checkSign(r, "verCode", SALT, "userId", "assCompany");
        String phone = phone(r.need("userId"));
        checkCode(phone, r.need("assCompany"));
        codes().remove(phone);
        JsonArray verified = state.array("verifiedPhones");
        if (!contains(verified, phone)) {
            verified.add(phone);
        }
        // The sign-in of a phone no user has yet (its code came from obtainCode) makes that user.
        if (state.first("users", "phone", phone) == null) {
            addUser("phone", phone);
        }
        return body();
    }

    /**
     * A new user (no points, oil or money yet) known by the given key: its phone or openId. Its id
     * is an 11-digit phone number, as the app keeps it: the phone itself, else a free number.
     */
    private JsonObject addUser(String key, String value) {
        int n = state.all("users").size() + 1;
        String id = "phone".equals(key) ? value : String.format("199%08d", n);
        while (state.user(id) != null) {
            id = String.format("199%08d", ++n);
        }
        JsonObject user = new JsonObject();
        user.addProperty("userId", id);
        user.addProperty(key, value);
        user.addProperty("userName", "课课");
        user.addProperty("kekeId", "K" + (100000 + n));
        state.array("users").add(user);
        return user;
    }

    private JsonObject savePassword(Request r) {
        checkSign(r, "mch", SALT, "passWord", "phoneNumber", "userId");
        JsonObject user = userByAccount(r.need("userId"));
        String phone = r.opt("phoneNumber").isEmpty() ? String.valueOf(str(user, "phone")) : r.opt("phoneNumber");
        if (!phone.equals(str(user, "phone"))) {
            throw refuse(INPUT, "手机号不匹配");
        }
        JsonArray verified = state.array("verifiedPhones");
        if (!contains(verified, phone)) {
            throw refuse(INPUT, "请先验证手机号");
        }
        if (r.need("passWord").length() < 6) {
            throw refuse(INPUT, "密码长度不够");
        }
        user.addProperty("password", r.need("passWord"));
        verified.remove(new JsonPrimitive(phone));
        return body();
    }

    private JsonObject modifyPassword(Request r) {
        JsonObject user = user(r);
        if (!r.need("phoneNumber").equals(str(user, "password"))) {
            throw refuse(PASSWORD, "密码错误");
        }
        if (r.need("passWord").length() < 6) {
            throw refuse(INPUT, "密码长度不够");
        }
        user.addProperty("password", r.need("passWord"));
        return body();
    }

    private JsonObject deleteAccount(Request r) {
        JsonObject user = user(r);
        if (!r.need("userPass").equals(str(user, "password"))) {
            throw refuse(PASSWORD, "密码错误");
        }
        state.remove("users", user);
        return body();
    }

    private JsonObject bindAccount(Request r) {
        JsonObject user = user(r);
        String phone = phone(r.need("assCompany"));
        checkCode(phone, r.need("phoneNumber"));
        JsonObject owner = state.first("users", "phone", phone);
        if (owner != null && owner != user) {
            throw refuse(DONE, "手机号已被绑定");
        }
        codes().remove(phone);
        user.addProperty("phone", phone);
        return body();
    }

    /** UserInfoBean */
    private static JsonObject userView(JsonObject user) {
        return pick(user, "userId", "userName", "provinceName", "provinceCode", "cityName", "cityCode", "grade", "headUrl", "kekeId");
    }

    private JsonObject userInfo(Request r) {
        return userView(userByAccount(r.need("userId")));
    }

    /** Stores the profile fields that answers show (userName, grade, the phone); empty ones leave the old value. */
    private static JsonObject updateProfile(JsonObject user, Request r) {
        if (!r.opt("phoneNumber").isEmpty()) {
            user.addProperty("phone", phone(r.opt("phoneNumber")));
        }
        r.number("schoId");
        for (String key : new String[]{"userName", "grade"}) {
            if (!r.opt(key).isEmpty()) {
                user.addProperty(key, r.opt(key));
            }
        }
        return userView(user);
    }

    private JsonObject updateUserInfo(Request r) {
        return updateProfile(user(r), r);
    }

    private JsonObject prepareAvatar(Request r) {
        JsonObject user = user(r);
        String keyName = "avatar/" + str(user, "userId") + "/" + state.next() + ".png";
        user.addProperty("avatarKey", keyName);
        return body();
    }

    private JsonObject uploadAvatar(Request r) {
        JsonObject user = user(r);
        String keyName = r.need("keyName");
        r.number("length");
        r.number("type");
        if (!keyName.equals(str(user, "avatarKey"))) {
            throw refuse(INPUT, "头像未准备");
        }
        user.remove("avatarKey");
        user.addProperty("headUrl", "{base}files/" + keyName.replace('/', '_'));
        return body();
    }

    private JsonObject thirdPartyLogin(Request r) {
        String openId = r.need("userId");
        r.need("openId");
        r.number("nickname");
        JsonObject user = state.first("users", "openId", openId);
        if (user == null) {
            throw refuse(NONE, "用户未注册");
        }
        return userView(user);
    }

    private JsonObject updateThirdPartyUser(Request r) {
        String id = r.need("userId");
        JsonObject user = state.user(id);
        if (user == null) {
            user = state.first("users", "openId", id);
        }
        if (user == null) {
            user = addUser("openId", id);
        }
        return updateProfile(user, r);
    }

    private JsonObject wxUserInfo(Request r) {
        if (!r.need("userId").equals(state.setting("wxAppId"))) {
            throw refuse(INPUT, "appid错误");
        }
        r.need("nickname");
        r.need("phoneNumber");
        if (!"authorization_code".equals(r.need("assCompany"))) {
            throw refuse(INPUT, "grant_type错误");
        }
        return body();
    }

    // ---- hot events -----------------------------------------------------------------------------

    private JsonObject events(Request r) {
        JsonObject user = user(r);
        JsonArray likes = list(user, "likes");
        JsonObject out = body();
        out.add("resultList", pageOf(r, state.all("events"), e -> {
            JsonObject o = pick(e, "actNumber", "actTitle", "actAddress", "actTime", "actLink", "adUrl", "costMoney",
                    "likesCount", "actStatus", "appliedCnt", "joinCntLimit");
            o.addProperty("likesStatus", contains(likes, str(e, "actNumber")) ? 1 : 0);
            return o;
        }));
        return out;
    }

    private JsonObject likeEvent(Request r) {
        JsonObject user = user(r);
        JsonObject event = state.first("events", "actNumber", String.valueOf(r.number("actNumber")));
        if (event == null) {
            throw refuse(NONE, "活动不存在");
        }
        int status = r.number("status");
        if (status != 0 && status != 1) {
            throw refuse(INPUT, "输入参数为空或不正确：status");
        }
        JsonArray likes = list(user, "likes");
        boolean liked = contains(likes, str(event, "actNumber"));
        if (status == 1 && !liked) {
            likes.add(integer(event, "actNumber"));
            event.addProperty("likesCount", integer(event, "likesCount") + 1);
        } else if (status == 0 && liked) {
            likes.remove(new JsonPrimitive(integer(event, "actNumber")));
            event.addProperty("likesCount", integer(event, "likesCount") - 1);
        }
        return body();
    }
}
