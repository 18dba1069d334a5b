/*
 * Stand-in for the theme server (not on this host): a small working replacement that answers the
 * app's theme APIs (RetrofitClient's one base URL) on 127.0.0.1, from the data in
 * stubs/themeserver/data/ (see Catalog). Plain HTTP/1.1 on java.net.ServerSocket, JSON bodies as
 * the app's Retrofit interfaces send them, answers in the envelopes its beans read (flat
 * resultCode "0" / resultInfo plus the data fields). Paths it does not serve get 404 with an error
 * envelope. start(Context) binds a free port and writes <filesDir>/grs_local_env.json
 * ({"BASEURL", "AnalyticsUrl"}), which GrsHelper reads before any other source
 * (unnamed/AppInfoProvider2.checkLocalEnvUrl), so the app talks to this server.
 *
 * The data folder: the system property "themeserver.data", else stubs/themeserver/data found from
 * the working directory upwards (the project root under Maven).
 */
package themeserver;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThemeServer {
    /** The file GrsHelper reads first (AppInfoProvider2.LOCAL_ENV_FILE). */
    public static final String ENV_FILE = "grs_local_env.json";
    private static final Map<String, Set<String>> WIDGETS_IN_USE = new HashMap<>();
    private static final Map<String, JSONObject> PUSH_INFO = new HashMap<>();     // udid -> reported push token
    private static final Map<String, String> BIRTH_DATES = new ConcurrentHashMap<>(); // user id -> birth date a test set

    private static ThemeServer running;

    private final Catalog catalog;
    private final Orders orders;
    private final Coins coins;
    private final Aigc aigc;
    private final Campaigns campaigns;
    private final ServerSocket socket;
    private final String baseUrl;
    private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "theme-server");
        t.setDaemon(true);
        return t;
    });

    private ThemeServer(Catalog catalog) throws IOException {
        this.catalog = catalog;
        this.coins = new Coins(catalog);
        this.orders = new Orders(catalog, coins);
        try {
            this.aigc = new Aigc(catalog);
        } catch (JSONException e) {
            throw new IOException("theme server data (aigc.json): " + e.getMessage(), e);
        }
        try {
            this.campaigns = new Campaigns(catalog);
        } catch (JSONException e) {
            throw new IOException("theme server data (campaigns.json): " + e.getMessage(), e);
        }
        this.socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        this.baseUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        Thread accept = new Thread(this::acceptLoop, "theme-server-accept");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts the server once (later calls return the same one), writes the env file, returns the base URL. */
    public static synchronized String start(Context context) throws IOException {
        String base = start();
        if (context != null) {
            writeEnvFile(context, base);
        }
        return base;
    }

    /** Starts the server once without pointing an app at it; returns the base URL `http://127.0.0.1:PORT/`. */
    public static synchronized String start() throws IOException {
        if (running == null) {
            try {
                running = new ThemeServer(new Catalog(dataDir()));
            } catch (JSONException e) {
                throw new IOException("theme server data: " + e.getMessage(), e);
            }
        }
        return running.baseUrl;
    }

    public static synchronized void stop() {
        if (running != null) {
            try {
                running.socket.close();
            } catch (IOException ignored) {
                // closing anyway
            }
            running.workers.shutdownNow();
            running = null;
        }
    }

    /** Writes {"BASEURL": base, "AnalyticsUrl": base} to <filesDir>/grs_local_env.json. */
    public static File writeEnvFile(Context context, String base) throws IOException {
        File file = new File(context.getFilesDir(), ENV_FILE);
        String json = "{\"BASEURL\":\"" + base + "\",\"AnalyticsUrl\":\"" + base + "\"}";
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    static File dataDir() throws IOException {
        String prop = System.getProperty("themeserver.data");
        if (prop != null && new File(prop, "catalog.json").isFile()) {
            return new File(prop);
        }
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null;
                dir = dir.getParentFile()) {
            File data = new File(dir, "stubs/themeserver/data");
            if (new File(data, "catalog.json").isFile()) {
                return data;
            }
        }
        throw new IOException("theme server data not found (stubs/themeserver/data, or -Dthemeserver.data)");
    }

    // ------------------------------------------------------------------------------ HTTP

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                workers.execute(() -> serve(s));
            } catch (IOException e) {
                return;                                       // closed by stop()
            }
        }
    }

    /** One request a connection (Connection: close). */
    private void serve(Socket s) {
        try (Socket sock = s) {
            sock.setSoTimeout(15000);
            InputStream in = new BufferedInputStream(sock.getInputStream());
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) {
                return;
            }
            String[] parts = requestLine.split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
                }
            }
            byte[] body = readBody(in, headers);
            Response r;
            try {
                r = parts.length < 2 ? error(400, "bad request line")
                        : handle(parts[0].toUpperCase(Locale.ROOT), parts[1], headers, body);
            } catch (JSONException e) {
                r = error(400, "bad JSON: " + e.getMessage());
            } catch (RuntimeException e) {
                r = error(500, e.toString());
            }
            write(sock.getOutputStream(), r, "HEAD".equals(parts[0]));
        } catch (IOException ignored) {
            // the client went away
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return c == -1 && line.size() == 0 ? null : line.toString("UTF-8");
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            for (int size; (size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
                copy(in, out, size);
            }
            readLine(in);
        } else {
            copy(in, out, Catalog.parseInt(headers.get("content-length"), 0));
        }
        return out.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream out, int n) throws IOException {
        byte[] buf = new byte[8192];
        while (n > 0) {
            int read = in.read(buf, 0, Math.min(buf.length, n));
            if (read < 0) {
                throw new IOException("body cut short");
            }
            out.write(buf, 0, read);
            n -= read;
        }
    }

    private static void write(OutputStream out, Response r, boolean head) throws IOException {
        StringBuilder sb = new StringBuilder("HTTP/1.1 ").append(r.status).append(' ').append(reason(r.status))
                .append("\r\nContent-Type: ").append(r.type)
                .append("\r\nContent-Length: ").append(r.body.length)
                .append("\r\nConnection: close\r\n");
        for (Map.Entry<String, String> h : r.headers.entrySet()) {
            sb.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
        }
        out.write(sb.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
        if (!head) {
            out.write(r.body);
        }
        out.flush();
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 206: return "Partial Content";
            case 400: return "Bad Request";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            case 416: return "Range Not Satisfiable";
            default: return "Error";
        }
    }

    static final class Response {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new HashMap<>();

        Response(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static Response json(JSONObject o) {
        return new Response(200, "application/json; charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The error envelope: flat resultCode/resultInfo and the VIP/AI form code/success/message alike. */
    static Response error(int status, String message) {
        JSONObject o = new JSONObject();
        try {
            o.put("resultCode", String.valueOf(status)).put("resultInfo", message)
                    .put("code", String.valueOf(status)).put("success", false).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return new Response(status, "application/json; charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A success envelope of the themeServer/* beans (hitop BaseResponse, hitop.mate BaseData). */
    static JSONObject ok() throws JSONException {
        return new JSONObject().put("resultCode", "0").put("resultInfo", "success");
    }

    // ------------------------------------------------------------------------------ routes

    Response handle(String method, String target, Map<String, String> headers, byte[] body) throws JSONException {
        int q = target.indexOf('?');
        String path = (q < 0 ? target : target.substring(0, q)).replaceAll("/+", "/");
        path = path.startsWith("/") ? path.substring(1) : path;
        try {
            path = URLDecoder.decode(path, "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return error(400, "bad path");
        }
        if (path.startsWith("files/")) {
            return "GET".equals(method) || "HEAD".equals(method) ? file(path.substring("files/".length()), headers)
                    : error(405, "GET only: " + path);
        }
        if (path.equals("h5/videoRingtone") && "GET".equals(method)) {
            return videoRingPage(q < 0 ? "" : target.substring(q + 1));
        }
        if (path.equals("h5/ringStore") && "GET".equals(method)) {
            return ringStorePage();
        }
        boolean coinGet = "GET".equals(method) && path.equals("themeCoin/client/obtainUserGoldCoinRecords");
        if (!"POST".equals(method) && !coinGet) {
            return error(405, "POST only: " + path);
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        JSONObject req = text.isEmpty() ? new JSONObject() : new JSONObject(text);
        for (String kv : q < 0 ? new String[0] : target.substring(q + 1).split("&")) {   // the GET's query
            int eq = kv.indexOf('=');
            if (eq > 0) {
                req.put(kv.substring(0, eq), kv.substring(eq + 1));
            }
        }
        String userKey = headers.containsKey("token") ? "token:" + headers.get("token")
                : "udid:" + headers.getOrDefault("udid", "");
        for (String prefix : new String[] {"themeServer/resources/", "themeServer/designer/"}) {
            Integer type = path.startsWith(prefix) ? Catalog.LIST_PATHS.get(path.substring(prefix.length())) : null;
            if (type != null) {                                // designer/<type>: the same list, by designerId
                return json(catalog.list(type, req, userKey, baseUrl));
            }
        }
        if (path.startsWith("themeCoin/client/") || path.startsWith("themeCoinActivity/goldCoin/client/")
                || path.equals("themeServer/themeBiz/obtainAdButton")) {
            JSONObject r = coins.handle(path, req, headers.get("token"));
            return r != null ? json(r) : error(404, "not served: " + path);
        }
        if (path.startsWith("themeAiServer/")) {
            JSONObject r = aigc.handle(path, req, baseUrl, headers.get("token"));
            return r != null ? json(r) : error(404, "not served: " + path);
        }
        if (path.startsWith("themeServer/order/") || path.startsWith("themeServer/coupon/")
                || path.startsWith("theme-core-api/themeVipCore/")) {
            JSONObject r = orders.handle(path, req, userKey, baseUrl);     // sendProduct: null when not paid
            return r != null ? json(r) : error(path.endsWith("/sendProduct") ? 403 : 404, "not paid or not served: " + path);
        }
        switch (path) {
            case "themeServer/resources/getRecommendMultiResource":
                return json(multiResource(req, userKey));
            case "themeServer/designer/getBasicInfo":
                return json(designer(Catalog.opt(req, "designerId")));
            case "themeServer/designer/getDesignerInfo":
                return json(designer(designerOfRes(Catalog.opt(req, "resId"))));
            case "themeServer/online-config/config":
                return json(onlineConfig(req));
            case "themeServer/themeBiz/getOnlineParamList":
                return json(systemParams(req));
            case "themeServer/appMenuConfig/getAppMenuConfig":
                return json(menus(req));
            case "themeServer/appMenuConfig/getAppMenuForOutApp":
                return json(outAppMenus(req));
            case "themeServer/themeBiz/slot":
                return json(slots(Catalog.opt(req, "appPage")));
            case "themeServer/themeBiz/searchSlot":
                return json(slots(Catalog.opt(req, "appPage") == null ? "2100" : Catalog.opt(req, "appPage")));
            case "themeServer/themeBiz/category":
                return json(categories(req));
            case "themeServer/tag/queryTagList":
                return json(tags(req));
            case "themeServer/search/queryMultipleRes":
                return json(search(req));
            case "themeServer/search/getBackgroundKeyword":
                return json(ok().put("tabType", 0).put("useType", 0).put("wordList", words(req, false)));
            case "themeServer/search/getSearchSuggestion":
                return json(ok().put("suggestionList", words(req, true)));
            case "themeServer/supplier/getMagazineList":
                return json(magazineList(req));
            case "themeServer/supplier/getMagazineDetail":
                return json(magazineDetail(req));
            case "themeServer/search/getSearchHotRankList":
                return json(hotRank(req));
            case "themeServer/favorite/queryResourceDetail":
                return json(favoriteDetail(req, userKey));
            case "themeServer/favorite/operateFavoriteRes":
                return json(operateFavorite(req, userKey));
            case "themeServer/themeBiz/downloadCount":           // DownloadService: resultInfo "success"
                return json(catalog.countDownload(Catalog.opt(req, "hitopId")) ? ok()
                        : new JSONObject().put("resultCode", "404").put("resultInfo", "no such resource"));
            case "themeServer/resources/version":
                return json(resourceVersions(req.optJSONArray("localResList")));
            case "themeServer/apkVer/queryForceUpdate":
                return json(forceUpdate(headers.get("versioncode")));
            case "themeServer/vip/widgetUseReport":
                return json(widgetUse(req));
            case "themeServer/oauth/checkAccountInfo":
                return json(accountInfo(headers.get("token")));
            case "themeServer/push/reportPushInfo":
                return json(reportPush(req, headers.get("udid")));
            case "themeServer/trial/list":
                return json(orders.trials(req, userKey, baseUrl));
            case "themeServer/popup/getPopupConfig":
                return json(campaigns.popup(req));
            case "themeServer/appMenuConfig/getBottomTabConfig":      // no tab art configured: the app's own icons
                return json(ok());
            case "themeServer/advertisement/getAdvertisementRule":    // the data's rules of that ad type, start and country
                return json(campaigns.adRules(req));
            case "themeServer/search-ad/get-search-ad-config":        // no search ad configured (no adPicUrl/jumpLink)
                return json(ok());
            case "themeServer/feedback/negative":                    // "not interested": out of this user's feed
                return json(negativeFeedback(req, userKey));
            case "music-play-service/v1/service/file/download/bycontentcode":
                return json(ringFile(Catalog.opt(req, "contentCode")));
            default:
                return error(404, "not served here: " + path);
        }
    }

    /**
     * resources/version (GetVersionRspBean, UpdateCheck's red dot): of the installed resources the
     * request lists (localResList: hitopId, version), those the catalog holds in a newer version,
     * each with the catalog's version. Versions compare field by field as numbers ("1.10" > "1.9").
     */
    JSONObject resourceVersions(JSONArray local) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; local != null && i < local.length(); i++) {
            JSONObject mine = local.optJSONObject(i);
            JSONObject res = mine == null ? null : catalog.byId(mine.optString("hitopId"));
            if (res != null && newer(res.optString("version"), mine.optString("version"))) {
                out.put(new JSONObject().put("hitopId", res.optString("hitopId")).put("resId", res.optString("resId"))
                        .put("resType", res.optInt("resType")).put("title", res.optString("title"))
                        .put("designerName", res.optString("designerName")).put("version", res.optString("version")));
            }
        }
        return ok().put("resourceList", out);
    }

    /**
     * The H5 ring store's file service (RingSettingActivity): the rings it sells are the catalog's
     * ringtones (resType 95), by hitopId as the content code; answers {result{resultCode,
     * resultMessage}, fileURL} with "000000" and the ring's file URL, or the store's message.
     */
    JSONObject ringFile(String contentCode) throws JSONException {
        JSONObject res = catalog.byId(contentCode);
        if (res == null || res.optInt("resType") != 95) {
            return new JSONObject().put("result", new JSONObject().put("resultCode", "100404")
                    .put("resultMessage", "No such ring in the store"));
        }
        return new JSONObject().put("result", new JSONObject().put("resultCode", "000000").put("resultMessage", "success"))
                .put("fileURL", baseUrl + "files/" + res.optString("file"));
    }

    /** Whether version a is above b, field by field as numbers; a missing or non-numeric field counts 0. */
    static boolean newer(String a, String b) {
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(Catalog.parseInt(i < x.length ? x[i] : "0", 0), Catalog.parseInt(i < y.length ? y[i] : "0", 0));
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }

    /**
     * apkVer/queryForceUpdate (UpdateResponseEntity): the catalog's apkVer names the highest app
     * version code that must update (targetVersion) and the prompt's texts; a client whose
     * versionCode header is at or below it is told to update. No apkVer, or no version header: no update.
     */
    JSONObject forceUpdate(String clientVersion) throws JSONException {
        JSONObject apk = catalog.catalog.optJSONObject("apkVer");
        if (apk == null || clientVersion == null) {
            return ok().put("needForceUpdate", false);
        }
        String target = apk.getString("targetVersion");
        boolean need = Long.parseLong(clientVersion.trim()) <= Long.parseLong(target);
        return ok().put("needForceUpdate", need).put("targetVersion", target)
                .put("popupTitle", apk.optString("popupTitle")).put("popupContent", apk.optString("popupContent"))
                .put("popupClosable", apk.optInt("popupClosable", 1));
    }

    /** vip/widgetUseReport: a desktop widget of a resource placed (operationType 1) or removed (2), by its uniqueId. */
    static synchronized JSONObject widgetUse(JSONObject req) throws JSONException {
        String resId = Catalog.opt(req, "resId");
        String uniqueId = Catalog.opt(req, "uniqueId");
        int op = req.optInt("operationType");
        if (resId == null || uniqueId == null || (op != 1 && op != 2)) {
            return new JSONObject().put("resultCode", "400").put("resultInfo", "resId, uniqueId and operationType 1|2 needed");
        }
        Set<String> placed = WIDGETS_IN_USE.computeIfAbsent(resId, k -> new LinkedHashSet<>());
        if (op == 1) {
            placed.add(uniqueId);
        } else {
            placed.remove(uniqueId);
        }
        return ok();
    }

    /**
     * push/reportPushInfo (ReportPushTokenParamsReq: pushTkInfo, udid, sign): the device's push
     * token (by the body's udid, else the udid header) replaces the one it reported before, with
     * the time and the count of its reports; no token or no device: resultCode "400".
     */
    static synchronized JSONObject reportPush(JSONObject req, String headerUdid) throws JSONException {
        String token = Catalog.opt(req, "pushTkInfo");
        String udid = Catalog.opt(req, "udid") != null ? Catalog.opt(req, "udid") : headerUdid;
        if (token == null || udid == null || udid.isEmpty()) {
            return new JSONObject().put("resultCode", "400").put("resultInfo", "pushTkInfo and udid needed");
        }
        JSONObject was = PUSH_INFO.get(udid);
        PUSH_INFO.put(udid, new JSONObject().put("pushTkInfo", token).put("reportTime", System.currentTimeMillis())
                .put("reports", was == null ? 1 : was.optInt("reports") + 1));
        return ok();
    }

    /**
     * oauth/checkAccountInfo (GetUserAgeInfoBodyBean: sign in, legalAge / ageGroupFlag / isMinor
     * out): the age of the user whose token the header carries, as the account service
     * (unnamed.SignInHelper) knows the token. Each user is born on the data's accounts.birthDate
     * unless a test set theirs (setBirthDate); legalAge is the age in full years, ageGroupFlag 0
     * adult (adultAge and over), 1 teen, 2 child (under childUnderAge), isMinor under adultAge.
     * Without a token, or with one the account service does not know: resultCode "401" and no age.
     */
    JSONObject accountInfo(String token) throws JSONException {
        String user = token == null ? null : unnamed.SignInHelper.userIdOf(token);
        if (user == null) {
            return new JSONObject().put("resultCode", "401").put("resultInfo", "not signed in");
        }
        JSONObject accounts = catalog.catalog.getJSONObject("accounts");
        String born = BIRTH_DATES.getOrDefault(user, accounts.getString("birthDate"));
        int age = Period.between(LocalDate.parse(born), LocalDate.now()).getYears();
        int adult = accounts.getInt("adultAge");
        int flag = age >= adult ? 0 : age < accounts.getInt("childUnderAge") ? 2 : 1;
        return ok().put("legalAge", age).put("ageGroupFlag", flag).put("isMinor", age < adult);
    }

    /** What the user does in the account app: the user (by user id) gives a birth date (yyyy-MM-dd). */
    public static void setBirthDate(String userId, String birthDate) {
        LocalDate.parse(birthDate);
        BIRTH_DATES.put(userId, birthDate);
    }

    /** What a device (by udid) last reported through push/reportPushInfo (pushTkInfo, reportTime, reports); null if nothing. */
    public static synchronized JSONObject pushInfo(String udid) throws JSONException {
        JSONObject info = PUSH_INFO.get(udid);
        return info == null ? null : new JSONObject(info.toString());
    }

    /** The widgets of a resource (by resId) on users' desktops, as reported through vip/widgetUseReport. */
    public static synchronized Set<String> widgetsInUse(String resId) {
        return new LinkedHashSet<>(WIDGETS_IN_USE.getOrDefault(resId, new LinkedHashSet<>()));
    }

    /** What the server's operator does: app versions up to versionCode must now update (apkVer.targetVersion). */
    public static synchronized void requireUpdateUpTo(long versionCode) throws JSONException {
        JSONObject apk = running.catalog.catalog.optJSONObject("apkVer");
        if (apk == null) {
            apk = new JSONObject();
            running.catalog.catalog.put("apkVer", apk);
        }
        apk.put("targetVersion", String.valueOf(versionCode));
    }

    /**
     * resources/getRecommendMultiResource (MultiResourceData): the list request's filters and
     * paging over every type, or over the request's resType; each item also wrapped in
     * resourceListV2 as a single resource (recommendResultType 1). Items the user marked "not
     * interested" (feedback/negative) are left out.
     */
    JSONObject multiResource(JSONObject req, String userKey) throws JSONException {
        String type = Catalog.opt(req, "resType");
        JSONObject rsp = catalog.list(type == null ? null : Catalog.parseInt(type, 0), req, userKey, baseUrl,
                catalog.dislikedBy(userKey));
        JSONArray items = rsp.getJSONArray("resourceList");
        JSONArray v2 = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            v2.put(new JSONObject().put("resourceResponseInfo", items.get(i)).put("recommendResultType", 1));
        }
        return rsp.put("resourceListV2", v2).put("pageNum", Catalog.offset(req, Catalog.pageSize(req))
                / Catalog.pageSize(req) + 1);
    }

    /** designer/getBasicInfo (designer.data.Designer): the designer with the count and downloads of their items. */
    JSONObject designer(String designerId) throws JSONException {
        JSONArray all = catalog.catalog.optJSONArray("designers");
        for (int i = 0; designerId != null && all != null && i < all.length(); i++) {
            JSONObject d = all.getJSONObject(i);
            if (designerId.equals(d.optString("designerId"))) {
                long count = 0;
                long downloads = 0;
                for (JSONObject res : catalog.resources) {
                    if (designerId.equals(res.optString("designerId"))) {
                        count++;
                        downloads += catalog.downloadsOf(res.optString("hitopId"));
                    }
                }
                return ok().put("designerId", designerId).put("designerName", d.optString("designerName"))
                        .put("briefInfo", d.optString("designerBriefInfo")).put("resourceCount", count)
                        .put("downloadNum", downloads);
            }
        }
        return new JSONObject().put("resultCode", "404").put("resultInfo", "no such designer");
    }

    /** designer/getDesignerInfo names a resource by resId: its designer's id. */
    String designerOfRes(String resId) {
        for (JSONObject res : catalog.resources) {
            if (res.optString("resId").equals(resId)) {
                return res.optString("designerId");
            }
        }
        return null;
    }

    /** online-config/config: the values of the requested configKeys, as "list" (bottom tabs) and "items" (rank tabs). */
    JSONObject onlineConfig(JSONObject req) throws JSONException {
        JSONObject values = catalog.catalog.optJSONObject("onlineConfig");
        JSONArray keys = req.optJSONArray("configKeys");
        JSONArray list = new JSONArray();
        for (int i = 0; keys != null && values != null && i < keys.length(); i++) {
            String key = keys.optString(i);
            Object value = values.opt(key);
            if (value != null) {
                list.put(new JSONObject().put("configKey", key).put("configValue", value.toString()));
            }
        }
        return ok().put("list", list).put("items", list);
    }

    /** getOnlineParamList: the params the request's keyParamList names (keyPrefix and key), all when it names none. */
    JSONObject systemParams(JSONObject req) throws JSONException {
        JSONArray all = catalog.catalog.optJSONArray("systemParams");
        JSONArray wanted = req.optJSONArray("keyParamList");
        JSONArray list = new JSONArray();
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject p = all.getJSONObject(i);
            boolean asked = wanted == null;
            for (int j = 0; !asked && j < wanted.length(); j++) {
                JSONObject w = wanted.getJSONObject(j);
                asked = p.optString("key").equals(w.optString("key"))
                        && p.optString("keyPrefix").equals(w.optString("keyPrefix", p.optString("keyPrefix")));
            }
            if (asked) {
                list.put(p);
            }
        }
        return ok().put("list", list);
    }

    /** getAppMenuConfig: the tabs of the menuType (1 home, 2 categories, 3 ranks), else of parentMenuId. */
    JSONObject menus(JSONObject req) throws JSONException {
        JSONObject menus = catalog.catalog.getJSONObject("menus");
        String type = Catalog.opt(req, "menuType");
        JSONArray list = menus.optJSONArray(type == null ? String.valueOf(Catalog.opt(req, "parentMenuId")) : type);
        return ok().put("list", list == null ? new JSONArray() : list);
    }

    /** GET h5/videoRingtone?id=: a video ringtone's H5 page (VideoRingtoneBean.videoRingtoneH5), its name and video. */
    Response videoRingPage(String query) throws JSONException {
        String id = null;
        for (String kv : query.split("&")) {
            id = kv.startsWith("id=") ? kv.substring(3) : id;
        }
        JSONObject res = catalog.byId(id);
        if (res == null || res.optInt("resType") != 96) {
            return error(404, "no video ringtone: " + id);
        }
        String title = res.optString("title");
        String video = baseUrl + "files/res/" + id + "/" + res.optString("fileName");
        byte[] file = catalog.fileBytes(res);
        // its "Set" button asks the app (bridge "Native", VideoRIngMethod.setVring) to set the video as ringtone
        String vring = new JSONObject().put("actionType", "apply").put("id", id).put("downloadUrl", video)
                .put("size", file == null ? 0 : file.length).put("videoName", id).toString();
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><video controls src=\"" + video + "\"></video>\n<script>var vring = " + vring + ";\n"
                + "function vringCb(r) { document.title = JSON.stringify(r); }</script>\n"
                + "<button onclick=\"Native.nativeMethod('', 'setVring', JSON.stringify(vring), '1', 'vringCb')\">Set</button>"
                + "</body></html>";
        return new Response(200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * getAppMenuForOutApp: the menus of parentMenuId that other apps open (9: the system ring
     * settings' online ring store), each ";"-part of a menu's url taken from this server.
     */
    JSONObject outAppMenus(JSONObject req) throws JSONException {
        JSONObject rsp = menus(req);
        JSONArray list = rsp.getJSONArray("list");
        JSONArray out = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            JSONObject menu = new JSONObject(list.getJSONObject(i).toString());
            StringBuilder url = new StringBuilder();
            for (String part : menu.optString("url").split(";")) {
                url.append(url.length() == 0 ? "" : ";").append(part.startsWith("http") ? part : baseUrl + part);
            }
            out.put(menu.put("url", url.toString()));
        }
        return rsp.put("list", out);
    }

    /** GET h5/ringStore: the online ring store's page (WebRingAC), the ringtones (resType 95) with their files. */
    Response ringStorePage() {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Ringtones</title>"
                + "</head><body><h1>Ringtones</h1><ul>");
        for (JSONObject res : catalog.ofTypes(Arrays.asList(95))) {
            html.append("<li><a href=\"").append(baseUrl).append("files/res/").append(res.optString("hitopId")).append('/')
                    .append(res.optString("fileName")).append("\">").append(res.optString("title")).append("</a></li>");
        }
        html.append("</ul></body></html>");
        return new Response(200, "text/html; charset=UTF-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** themeBiz/slot: the slot lists of one page (appPage = the tab's menuId), each filled from its query or list. */
    JSONObject slots(String appPage) throws JSONException {
        JSONArray defs = appPage == null ? null : catalog.catalog.getJSONObject("pages").optJSONArray(appPage);
        JSONArray out = new JSONArray();
        for (int i = 0; defs != null && i < defs.length(); i++) {
            JSONObject def = defs.getJSONObject(i);
            JSONObject query = def.optJSONObject("query");
            List<Integer> types = new ArrayList<>();
            JSONArray t = query == null ? null : query.optJSONArray("types");
            for (int j = 0; t != null && j < t.length(); j++) {
                types.add(t.getInt(j));
            }
            List<JSONObject> items = catalog.ofTypes(types);
            catalog.sort(items, query == null ? null : query.optString("sort"));
            JSONArray slots = new JSONArray();
            int limit = query == null ? 0 : query.optInt("limit", 6);
            for (int j = 0; j < items.size() && j < limit; j++) {
                slots.put(catalog.slot(items.get(j), baseUrl));
            }
            // a slot that opens a list (resType 1000 collection, 1001 category, 1002 rank list; the
            // feed's first slot) names its entry as it is; the list itself comes from resources/<type>
            // (an ad slot's picture, "preview", names a data file: served under files/)
            JSONArray given = def.optJSONArray("list");
            for (int j = 0; given != null && j < given.length(); j++) {
                JSONObject slot = new JSONObject(given.getJSONObject(j).toString());
                slots.put(slot.has("preview") ? slot.put("preview", baseUrl + "files/" + slot.getString("preview")) : slot);
            }
            if (slots.length() == 0) {
                continue;
            }
            JSONObject slotList = new JSONObject(def.toString());
            slotList.remove("query");
            slotList.put("display", true).put("list", slots);
            out.put(slotList);
        }
        return ok().put("list", out);
    }

    /** themeBiz/category: the categories that hold items of the resType, each with its first item's cover. */
    JSONObject categories(JSONObject req) throws JSONException {
        int type = Catalog.parseInt(Catalog.opt(req, "resType"), 1);
        List<JSONObject> items = catalog.ofTypes(Arrays.asList(type));
        catalog.sort(items, "hot");
        JSONArray all = catalog.catalog.optJSONArray("categories");
        JSONArray out = new JSONArray();
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject c = all.getJSONObject(i);
            for (JSONObject res : items) {
                if (c.optString("categoryId").equals(res.optString("categoryId"))) {
                    out.put(new JSONObject().put("categoryId", c.optString("categoryId"))
                            .put("categoryName", c.optString("categoryName")).put("picUrl", catalog.cover(res, baseUrl)));
                    break;
                }
            }
        }
        return ok().put("categoryList", out).put("count", out.length()).put("fileHost", baseUrl);
    }

    /** tag/queryTagList: the tag groups (a page of them) with the second-level tags that items of the resType carry. */
    JSONObject tags(JSONObject req) throws JSONException {
        int type = Catalog.parseInt(Catalog.opt(req, "resType"), 1);
        List<JSONObject> items = catalog.ofTypes(Arrays.asList(type));
        catalog.sort(items, "hot");
        JSONArray groups = catalog.catalog.optJSONArray("tagGroups");
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; groups != null && i < groups.length(); i++) {
            JSONObject g = groups.getJSONObject(i);
            JSONArray second = new JSONArray();
            JSONArray tags = g.getJSONArray("tags");
            for (int j = 0; j < tags.length(); j++) {
                JSONObject tag = tags.getJSONObject(j);
                for (JSONObject res : items) {
                    if (Catalog.hasTag(res, tag.getString("secondLevelTagId"))) {
                        second.put(new JSONObject(tag.toString()).put("coverFileUrl", catalog.cover(res, baseUrl)));
                        break;
                    }
                }
            }
            if (second.length() > 0) {
                found.add(new JSONObject().put("firstLevelTagId", g.optString("firstLevelTagId"))
                        .put("firstLevelTagName", g.optString("firstLevelTagName")).put("secondLevelTagList", second));
            }
        }
        int pageSize = Catalog.pageSize(req);
        int offset = Catalog.offset(req, pageSize);
        JSONArray page = new JSONArray();
        for (int i = offset; i < found.size() && i < offset + pageSize; i++) {
            page.put(found.get(i));
        }
        return ok().put("resType", type).put("tagList", page).put("cursor", Catalog.next(found.size(), offset, pageSize));
    }

    /**
     * search/queryMultipleRes: designers, tags and resources whose names hold the keyword, each
     * part paged by its queryType entry (1 designer, 2 label, 3 resources; all three when the
     * request names none); totals per type. An empty keyWord is refused (resultCode "1").
     */
    JSONObject search(JSONObject req) throws JSONException {
        String keyWord = Catalog.opt(req, "keyWord");
        if (keyWord == null) {
            return new JSONObject().put("resultCode", "1").put("resultInfo", "keyWord is empty");
        }
        Map<Integer, int[]> paging = new HashMap<>();
        JSONArray queryType = req.optJSONArray("queryType");
        for (int i = 0; queryType != null && i < queryType.length(); i++) {
            JSONObject qt = queryType.getJSONObject(i);
            int size = qt.optInt("pageSize", Catalog.DEFAULT_PAGE_SIZE);
            paging.put(qt.optInt("type"), new int[] {Math.max(0, qt.optInt("cursor")),
                    size <= 0 ? Catalog.DEFAULT_PAGE_SIZE : Math.min(size, Catalog.MAX_PAGE_SIZE)});
        }
        String k = keyWord.toLowerCase(Locale.ROOT);
        JSONObject result = new JSONObject();
        JSONObject totals = new JSONObject();
        // designers
        List<JSONObject> foundDesigners = new ArrayList<>();
        JSONArray allDesigners = catalog.catalog.optJSONArray("designers");
        for (int i = 0; allDesigners != null && i < allDesigners.length(); i++) {
            JSONObject d = allDesigners.getJSONObject(i);
            if (d.optString("designerName").toLowerCase(Locale.ROOT).contains(k)) {
                foundDesigners.add(d);
            }
        }
        result.put("designerList", pageOf(foundDesigners, paging, 1));
        totals.put("designerSearchTotal", foundDesigners.size());
        // labels
        List<JSONObject> foundTags = new ArrayList<>();
        JSONArray groups = catalog.catalog.optJSONArray("tagGroups");
        for (int i = 0; groups != null && i < groups.length(); i++) {
            JSONArray tags = groups.getJSONObject(i).getJSONArray("tags");
            for (int j = 0; j < tags.length(); j++) {
                JSONObject tag = tags.getJSONObject(j);
                if (tag.optString("secondLevelTagName").toLowerCase(Locale.ROOT).contains(k)) {
                    foundTags.add(new JSONObject().put("tagId", tag.optString("secondLevelTagId"))
                            .put("tagName", tag.optString("secondLevelTagName")));
                }
            }
        }
        result.put("tagList", pageOf(foundTags, paging, 2));
        totals.put("tagSearchTotal", foundTags.size());
        // resources, one list a type
        String[][] lists = {{"1", "theme"}, {"2", "wallpaper"}, {"3", "aod"}, {"4", "font"}, {"5", "liveWallpaper"},
                {"90", "widget"}, {"91", "icon"}, {"95", "ringtone"}, {"96", "videoRingtone"}};
        int[] rp = paging.getOrDefault(3, new int[] {0, Catalog.DEFAULT_PAGE_SIZE});
        JSONObject resourceList = new JSONObject();
        for (String[] l : lists) {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject res : catalog.ofTypes(Arrays.asList(Integer.parseInt(l[0])))) {
                if (catalog.matches(res, keyWord)) {
                    found.add(res);
                }
            }
            catalog.sort(found, "hot");
            JSONArray page = paging.containsKey(3) || paging.isEmpty()
                    ? catalog.page(found, rp[0], rp[1], baseUrl) : new JSONArray();
            if (l[0].equals("95") || l[0].equals("96")) {
                resourceList.put(l[1] + "List", new JSONObject().put("resourceList", page));
            } else {
                resourceList.put(l[1] + "List", page);
            }
            totals.put(l[1] + "SearchTotal", found.size());
        }
        result.put("resourceList", resourceList);
        result.put("searchTotal", totals);
        return ok().put("searchResult", result).put("currency", "USD").put("symbol", "$");
    }

    /** The page of one search part that its queryType entry asks for; none when the request names other parts only. */
    static JSONArray pageOf(List<JSONObject> found, Map<Integer, int[]> paging, int type) {
        JSONArray page = new JSONArray();
        int[] p = paging.getOrDefault(type, new int[] {0, Catalog.DEFAULT_PAGE_SIZE});
        for (int i = p[0]; (paging.isEmpty() || paging.containsKey(type)) && i < found.size() && i < p[0] + p[1]; i++) {
            page.put(found.get(i));
        }
        return page;
    }

    /** Hot words (background keywords), or the suggestions for a resType: its titles, most downloaded first. */
    JSONArray words(JSONObject req, boolean suggestions) throws JSONException {
        if (!suggestions) {
            JSONArray hot = catalog.catalog.optJSONArray("hotWords");
            return hot == null ? new JSONArray() : hot;
        }
        String type = Catalog.opt(req, "resType");
        List<JSONObject> items = catalog.ofTypes(type == null ? null : Arrays.asList(Catalog.parseInt(type, 0)));
        catalog.sort(items, "hot");
        Set<String> titles = new LinkedHashSet<>();
        for (JSONObject res : items) {
            titles.add(res.optString("title"));
        }
        return new JSONArray(new ArrayList<>(titles));
    }

    /**
     * supplier/getMagazineList: the magazine channels, and a page (cursor = index of the first,
     * pageSize) of the lock-screen pictures of the request's channelType (every channel when none).
     */
    JSONObject magazineList(JSONObject req) throws JSONException {
        JSONObject mag = catalog.catalog.optJSONObject("magazine");
        JSONArray channels = new JSONArray();
        List<JSONObject> found = new ArrayList<>();
        String channelType = Catalog.opt(req, "channelType");
        for (int i = 0; mag != null && i < mag.getJSONArray("channels").length(); i++) {
            JSONObject c = mag.getJSONArray("channels").getJSONObject(i);
            channels.put(new JSONObject(c.toString()).put("pictures", "").put("channelVer", "1"));
        }
        for (int i = 0; mag != null && i < mag.getJSONArray("pictures").length(); i++) {
            JSONObject p = mag.getJSONArray("pictures").getJSONObject(i);
            if (channelType == null || channelType.equals(p.optString("channelType"))) {
                found.add(p);
            }
        }
        found.sort((a, b) -> b.optString("opTime").compareTo(a.optString("opTime")));
        int pageSize = Catalog.pageSize(req);
        int offset = Math.max(0, Catalog.parseInt(Catalog.opt(req, "cursor"), 0));
        JSONArray page = new JSONArray();
        for (int i = offset; i < found.size() && i < offset + pageSize; i++) {
            page.put(picture(found.get(i)));
        }
        return ok().put("channels", channels).put("pictureInfos", page)
                .put("cursor", Catalog.next(found.size(), offset, pageSize));
    }

    /** supplier/getMagazineDetail: the picture of the imageId; resultCode "404" when there is none. */
    JSONObject magazineDetail(JSONObject req) throws JSONException {
        JSONObject mag = catalog.catalog.optJSONObject("magazine");
        String imageId = Catalog.opt(req, "imageId");
        for (int i = 0; mag != null && imageId != null && i < mag.getJSONArray("pictures").length(); i++) {
            JSONObject p = mag.getJSONArray("pictures").getJSONObject(i);
            if (imageId.equals(p.optString("imageId"))) {
                return ok().put("data", picture(p));
            }
        }
        return new JSONObject().put("resultCode", "404").put("resultInfo", "no such picture: " + imageId);
    }

    /** A lock-screen picture as MagazinePictureBean: URLs, size and SHA-256 computed from its files. */
    JSONObject picture(JSONObject p) throws JSONException {
        byte[] file = catalog.dataFile(p.optString("file"));
        JSONObject o = new JSONObject(p.toString());
        o.remove("file");
        o.remove("preview");
        o.put("pictures", baseUrl + "files/" + p.optString("file"));
        o.put("previewPictures", baseUrl + "files/" + p.optString("preview"));
        o.put("contentUrl", baseUrl + p.optString("contentUrl"));
        o.put("picSize", String.valueOf(file == null ? 0 : file.length));
        o.put("hashAlgorithm", "SHA-256");
        o.put("hash", file == null ? "" : Catalog.sha256(file));
        return o;
    }

    /**
     * search/getSearchHotRankList: the hot search words of the resType (every type when none or -1,
     * the synthesis tab): the titles and keywords of its items, each ranked by the downloads of the
     * items a search for it finds (Catalog.matches), most first; one word per spelling, at most 10.
     * Each word carries the type of the most downloaded item it finds.
     */
    JSONObject hotRank(JSONObject req) throws JSONException {
        String type = Catalog.opt(req, "resType");
        List<JSONObject> items = catalog.ofTypes(type == null || type.equals("-1") ? null : Arrays.asList(Catalog.parseInt(type, 0)));
        catalog.sort(items, "hot");
        Map<String, long[]> words = new LinkedHashMap<>();       // lower-case word -> {downloads, resType}
        Map<String, String> spelling = new HashMap<>();
        for (JSONObject res : items) {
            List<String> candidates = new ArrayList<>(Arrays.asList(res.optString("title")));
            JSONArray keywords = res.optJSONArray("keywords");
            for (int i = 0; keywords != null && i < keywords.length(); i++) {
                candidates.add(keywords.optString(i));
            }
            for (String w : candidates) {
                String key = w.trim().toLowerCase(Locale.ROOT);
                if (key.isEmpty() || words.containsKey(key)) {
                    continue;
                }
                long sum = 0;
                int firstType = -1;
                for (JSONObject other : items) {                  // items are most downloaded first
                    if (catalog.matches(other, key)) {
                        sum += catalog.downloadsOf(other.optString("hitopId"));
                        firstType = firstType < 0 ? other.optInt("resType") : firstType;
                    }
                }
                words.put(key, new long[] {sum, firstType});
                spelling.put(key, w.trim());
            }
        }
        List<String> ranked = new ArrayList<>(words.keySet());
        ranked.sort((a, b) -> Long.compare(words.get(b)[0], words.get(a)[0]));   // stable: ties keep first-seen order
        JSONArray out = new JSONArray();
        for (int i = 0; i < ranked.size() && i < 10; i++) {
            out.put(new JSONObject().put("word", spelling.get(ranked.get(i)))
                    .put("resType", (int) words.get(ranked.get(i))[1]).put("index", i));
        }
        return ok().put("rankList", out);
    }

    /** feedback/negative (Negative: hitopId, resType, noTagIdList): the user is not shown the item in the recommend feed again; an unknown item: resultCode "404". */
    JSONObject negativeFeedback(JSONObject req, String userKey) throws JSONException {
        JSONObject res = catalog.byId(Catalog.opt(req, "hitopId"));
        if (res == null) {
            return new JSONObject().put("resultCode", "404").put("resultInfo", "no such resource");
        }
        catalog.dislike(userKey, res.optString("hitopId"));
        return ok();
    }

    JSONObject favoriteDetail(JSONObject req, String userKey) throws JSONException {
        JSONObject res = catalog.byId(Catalog.opt(req, "hitopId"));
        if (res == null) {
            return new JSONObject().put("resultCode", "404").put("resultInfo", "no such resource")
                    .put("favoriteStatus", false).put("tagList", new JSONArray());
        }
        return ok().put("favoriteStatus", catalog.favoritesOf(userKey).contains(res.optString("hitopId")))
                .put("tagList", catalog.tagList(res));
    }

    /** favorite/operateFavoriteRes: favoriteOperation 1 adds, 0 removes the resourceList's hitopIds. */
    JSONObject operateFavorite(JSONObject req, String userKey) throws JSONException {
        boolean add = "1".equals(Catalog.opt(req, "favoriteOperation"));
        JSONArray list = req.optJSONArray("resourceList");
        for (int i = 0; list != null && i < list.length(); i++) {
            String id = list.getJSONObject(i).optString("hitopId");
            if (catalog.byId(id) != null) {
                catalog.setFavorite(userKey, id, add);
            }
        }
        return ok();
    }

    // ------------------------------------------------------------------------------ files

    /**
     * GET files/res/<hitopId>/<name>: the item's download (name = its fileName) or one of its
     * previews; GET files/<path>: a file under data/files. Range "bytes=a-b", "a-" and "-n".
     */
    Response file(String path, Map<String, String> headers) {
        byte[] data = null;
        String[] seg = path.split("/");
        if (seg.length == 3 && seg[0].equals("res")) {
            JSONObject res = catalog.byId(seg[1]);
            if (res != null) {
                JSONObject previews = res.optJSONObject("previews");
                if (seg[2].equals(res.optString("fileName"))) {
                    data = catalog.fileBytes(res);
                } else if (previews != null && previews.has(seg[2])) {
                    data = catalog.dataFile(previews.optString(seg[2]));
                }
            }
        } else {
            data = catalog.dataFile(path);
        }
        if (data == null) {
            return error(404, "no such file: " + path);
        }
        String type = contentType(path);
        String range = headers.get("range");
        if (range == null || !range.toLowerCase(Locale.ROOT).startsWith("bytes=") || range.contains(",")) {
            Response r = new Response(200, type, data);
            r.headers.put("Accept-Ranges", "bytes");
            return r;
        }
        String spec = range.substring("bytes=".length()).trim();
        int dash = spec.indexOf('-');
        long len = data.length;
        long start;
        long end;
        try {
            if (dash == 0) {
                start = Math.max(0, len - Long.parseLong(spec.substring(1)));
                end = len - 1;
            } else {
                start = Long.parseLong(spec.substring(0, dash));
                end = dash == spec.length() - 1 ? len - 1 : Math.min(len - 1, Long.parseLong(spec.substring(dash + 1)));
            }
        } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
            return error(400, "bad range: " + range);
        }
        if (start >= len || end < start) {
            Response r = error(416, "range not satisfiable: " + range);
            r.headers.put("Content-Range", "bytes */" + len);
            return r;
        }
        Response r = new Response(206, type, Arrays.copyOfRange(data, (int) start, (int) end + 1));
        r.headers.put("Accept-Ranges", "bytes");
        r.headers.put("Content-Range", "bytes " + start + "-" + end + "/" + len);
        return r;
    }

    static String contentType(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        if (p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".webp")) {
            return "image/png";                               // the data's images are all PNG
        }
        if (p.endsWith(".wav")) {
            return "audio/wav";
        }
        if (p.endsWith(".json")) {
            return "application/json; charset=UTF-8";
        }
        if (p.endsWith(".xml")) {
            return "text/xml; charset=UTF-8";
        }
        return "application/octet-stream";
    }
}
