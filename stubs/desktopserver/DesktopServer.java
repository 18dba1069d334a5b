/*
 * Stand-in for the desktop-character module's server (not on this host): a plain HTTP server on
 * 127.0.0.1 at a free port answering the calls that the module's HttpApiImpl makes for the live
 * wallpaper, app update and hotfix patches, the task wall, sign-in, role details and role trials
 * (ServerApi gatewayserver/user/auth, gatewayserver/themePage/roleDetailPage, gatewayserver/themePage/grantTrial,
 * gatewayserver/game/trialSwitchRole, user/appVersion, gatewayserver/game/task/event and
 * taskWall/event; DynamicServerApi user/scriptVersion and game/getTaskWallUrl), in the module's
 * envelope {code (1 = success), msg, content}, from its own small data, stubs/desktopserver/data:
 * desktop.json (the latest app release, the latest wallpaper/pendant script per patch type, the
 * roles by the theme server's sprite id, the trial tasks, the roles the user owns, the task
 * wall page and the home's H5 page) and files/ (served under /files/, subfolders included: the
 * module's tables res/config/gameini.json and itemdetail.json are there; md5 and size computed
 * from what is served; a script patch or a role's package is served as "<file>.zip", the file
 * zipped; HEAD and byte ranges answered as the module's download engine asks). Trials granted, roles a test's own call
 * gave the user (own) and task events reported are kept per server. Paths it doesn't serve get 404.
 *
 * The module reaches it through its own setting: the system property "wx.desktop.baseUrl" that
 * com.misadex.ipspace.ReleaseEnvProvider reads; start() returns the server, baseUrl() its literal
 * 127.0.0.1 URL. It also starts the module's gateway, GatewaySocket (the web socket session, whose
 * login extra info names /files as the H5 resource folder and the data's h5 page as the home's
 * page), and points "wx.desktop.gatewayUrl" at it. The data folder: the system property
 * "desktopserver.data", else stubs/desktopserver/data found from the working directory upwards.
 */
package desktopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class DesktopServer {
    /** The system property ReleaseEnvProvider reads the module's base URL from. */
    public static final String BASE_URL_PROPERTY = "wx.desktop.baseUrl";
    /** The system property ReleaseEnvProvider reads the module's gateway (web socket) URL from. */
    public static final String GATEWAY_URL_PROPERTY = "wx.desktop.gatewayUrl";

    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private final File dataDir;
    private final JSONObject data;
    private final HttpServer server;
    private final String baseUrl;
    private GatewaySocket gateway;
    /** Trial end time per role id, as granted by this server. */
    private final Map<Integer, Long> trialEnds = new HashMap<>();
    private final List<JSONObject> taskEvents = Collections.synchronizedList(new ArrayList<>());
    /** The module's account per sign-in token, as user/auth gave them out (from data's session accountID on). */
    private final Map<String, Long> accounts = new HashMap<>();
    /** Roles a test's own call gave the user, owned besides data's ownedRoles. */
    private final java.util.Set<Integer> granted = Collections.synchronizedSet(new java.util.HashSet<>());

    private DesktopServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        try {
            data = new JSONObject(new String(Files.readAllBytes(new File(dataDir, "desktop.json").toPath()),
                StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException("desktop server data: " + e.getMessage(), e);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "desktop-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Binds a free port on 127.0.0.1, starts answering and points the module's setting at it. */
    public static DesktopServer start() throws IOException {
        DesktopServer s = new DesktopServer(findData());
        s.server.start();
        JSONObject h5 = s.data.optJSONObject("h5");
        String page = h5 == null ? "" : s.baseUrl + "files/" + h5.optString("page");
        s.gateway = new GatewaySocket(s.session(), page, s.baseUrl + "files");
        System.setProperty(BASE_URL_PROPERTY, s.baseUrl);
        System.setProperty(GATEWAY_URL_PROPERTY, s.gateway.url());
        return s;
    }

    public void stop() {
        server.stop(0);
        gateway.stop();
        System.clearProperty(BASE_URL_PROPERTY);
        System.clearProperty(GATEWAY_URL_PROPERTY);
    }

    /** The base URL, ending in "/". */
    public String baseUrl() {
        return baseUrl;
    }

    /** Gives the user the role (owned = true) or takes it back, as only a test's own call may. */
    public void own(int roleId, boolean owned) {
        if (owned) {
            granted.add(roleId);
        } else {
            granted.remove(roleId);
        }
    }

    /** The task events reported so far (the request bodies, with "wall": "new" or "old"). */
    public List<JSONObject> taskEvents() {
        synchronized (taskEvents) {
            return new ArrayList<>(taskEvents);
        }
    }

    private static File findData() throws IOException {
        String prop = System.getProperty("desktopserver.data");
        if (prop != null) {
            return new File(prop);
        }
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File d = new File(dir, "stubs/desktopserver/data");
            if (new File(d, "desktop.json").isFile()) {
                return d;
            }
        }
        throw new IOException("desktop server data not found (stubs/desktopserver/data, or -Ddesktopserver.data)");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String body = readAll(ex.getRequestBody());
        try {
            JSONObject req = new JSONObject(body.trim().isEmpty() || !body.trim().startsWith("{") ? "{}" : body);
            switch (path) {
                case "/gatewayserver/user/auth":
                    userAuth(ex, req);
                    break;
                case "/gatewayserver/themePage/roleDetailPage":
                    roleDetail(ex, req);
                    break;
                case "/gatewayserver/themePage/grantTrial":
                    grantTrial(ex, req);
                    break;
                case "/gatewayserver/game/trialSwitchRole":
                    trialSwitch(ex, req);
                    break;
                case "/user/appVersion":
                    appVersion(ex, req);
                    break;
                case "/user/scriptVersion":
                    scriptVersion(ex, req);
                    break;
                case "/game/getTaskWallUrl":
                    taskWallUrl(ex);
                    break;
                case "/gatewayserver/game/task/event":
                case "/gatewayserver/game/taskWall/event":
                    taskEvent(ex, req, path.contains("taskWall") ? "new" : "old");
                    break;
                default:
                    if (path.startsWith("/files/")) {
                        file(ex, path.substring("/files/".length()));
                    } else {
                        json(ex, 404, envelope(404, "not served: " + path, null));
                    }
            }
        } catch (JSONException | NumberFormatException e) {
            json(ex, 400, envelope(400, "bad request: " + e.getMessage(), null));
        }
    }

    /**
     * A role's details by the sprite id the theme server lists it under (spiritHitopId), in the
     * module's RoleInfoResponse: its price (hundredths), its package under /files/ (md5 computed from
     * what is served), and ownType 1 when the user owns it, 2 while a trial granted here runs, else
     * 0. The stand-in keeps no applied role, so settledState is 0. An unknown sprite is refused.
     */
    private void roleDetail(HttpExchange ex, JSONObject req) throws IOException, JSONException {
        String sprite = req.optString("spiritHitopId", "");
        JSONObject role = data.getJSONObject("roles").optJSONObject(sprite);
        if (role == null) {
            json(ex, 200, envelope(1005, "no role for sprite " + sprite, null));
            return;
        }
        int roleId = role.getInt("roleId");
        String pkg = role.getString("file");
        byte[] bytes = zipped(pkg);
        if (bytes == null) {
            throw new IOException("desktop server data: no file " + pkg);
        }
        JSONArray owned = data.optJSONArray("ownedRoles");
        int ownType = granted.contains(roleId) ? 1 : 0;
        for (int j = 0; owned != null && j < owned.length(); j++) {
            ownType = owned.getInt(j) == roleId ? 1 : ownType;
        }
        synchronized (trialEnds) {
            Long end = trialEnds.get(roleId);
            ownType = ownType == 0 && end != null && end > System.currentTimeMillis() ? 2 : ownType;
        }
        json(ex, 200, envelope(1, "", new JSONObject()
            .put("roleName", role.getString("roleName"))
            .put("roleId", roleId)
            .put("spiritHitopId", sprite)
            .put("resFileUrl", baseUrl + "files/" + pkg)
            .put("resFileMd5", md5(bytes))
            .put("settledState", 0)
            .put("previewUrlPrefix", baseUrl + "files/")
            .put("previewFiles", new JSONArray())
            .put("roleVersion", role.getInt("roleVersion"))
            .put("ownType", ownType)
            .put("roleSaleInfo", new JSONObject()
                .put("itemId", String.valueOf(roleId))
                .put("price", role.getLong("price")))
            .put("extInfo", new JSONObject())));
    }

    /**
     * Signs the account app's token in: the module's account of that token (a new token gets the
     * next one) with the session's role and a session token, as the module's UserAppInfo JSON (the
     * envelope's content is that JSON as a string). A request without a token is refused.
     */
    private void userAuth(HttpExchange ex, JSONObject req) throws IOException, JSONException {
        String token = req.optString("authToken", "");
        if (token.isEmpty()) {
            json(ex, 200, envelope(1006, "authToken missing", null));
            return;
        }
        JSONObject session = session();
        long account;
        boolean first;
        synchronized (accounts) {
            first = !accounts.containsKey(token);
            if (first) {
                accounts.put(token, session.optLong("accountID", 1) + accounts.size());
            }
            account = accounts.get(token);
        }
        json(ex, 200, envelope(1, "", new JSONObject()
            .put("code", 1)
            .put("accountID", account)
            .put("roleID", session.optInt("roleID"))
            .put("token", md5((token + account).getBytes(StandardCharsets.UTF_8)))
            .put("isFirst", first)
            .toString()));
    }

    /**
     * Grants the trial of the role a task gives: a first grant (result 1) runs for the task's days
     * from now, a repeat extends the running trial by as much (result 2). An unknown task is refused.
     */
    private void grantTrial(HttpExchange ex, JSONObject req) throws IOException, JSONException {
        JSONObject task = data.getJSONObject("trials").optJSONObject(req.optString("taskId", ""));
        if (task == null) {
            json(ex, 200, envelope(1002, "no trial task " + req.optString("taskId", ""), null));
            return;
        }
        int roleId = task.getInt("roleId");
        long span = task.getLong("days") * DAY_MS;
        long now = System.currentTimeMillis();
        int result;
        long end;
        synchronized (trialEnds) {
            Long running = trialEnds.get(roleId);
            result = running != null && running > now ? 2 : 1;
            end = (result == 2 ? running : now) + span;
            trialEnds.put(roleId, end);
        }
        json(ex, 200, envelope(1, "", new JSONObject().put("roleId", roleId).put("tryEndTime", end).put("result", result)));
    }

    /**
     * The role a user goes on with when a trial role ends: the current role while its trial still
     * runs (switchReason 0), else the first of the client's local roles that the user owns or has a
     * running trial of (switchReason 1), else none (target 0).
     */
    private void trialSwitch(HttpExchange ex, JSONObject req) throws IOException, JSONException {
        int cur = Integer.parseInt(req.getString("curRoleId"));
        JSONArray local = req.optJSONArray("localResRoleIds");
        JSONArray owned = data.optJSONArray("ownedRoles");
        long now = System.currentTimeMillis();
        int target = 0;
        synchronized (trialEnds) {
            Long running = trialEnds.get(cur);
            if (running != null && running > now) {
                target = cur;
            }
            for (int i = 0; target == 0 && local != null && i < local.length(); i++) {
                int role = local.getInt(i);
                Long end = trialEnds.get(role);
                boolean own = false;
                for (int j = 0; owned != null && j < owned.length(); j++) {
                    own |= owned.getInt(j) == role;
                }
                if (own || (end != null && end > now)) {
                    target = role;
                }
            }
        }
        json(ex, 200, envelope(1, "", new JSONObject()
            .put("switchReason", target == cur ? 0 : 1)
            .put("prevRoleId", cur)
            .put("targetRoleId", target)));
    }

    /** The latest release of the app, its package served under /files/. */
    private void appVersion(HttpExchange ex, JSONObject req) throws IOException, JSONException {
        JSONObject app = data.getJSONObject("app");
        File f = new File(new File(dataDir, "files"), app.getString("file"));
        json(ex, 200, envelope(1, "", new JSONObject()
            .put("versionID", app.getInt("versionID"))
            .put("verName", app.getString("verName"))
            .put("downUrl", baseUrl + "files/" + f.getName())
            .put("md5", md5(Files.readAllBytes(f.toPath())))
            .put("size", f.length())));
    }

    /** The latest script of a patch type (1 wallpaper, 2 pendant); an unknown type is refused. */
    private void scriptVersion(HttpExchange ex, JSONObject req) throws IOException, JSONException {
        JSONObject script = data.getJSONObject("scripts").optJSONObject(req.optString("type", ""));
        if (script == null) {
            json(ex, 200, envelope(1003, "no script of type " + req.optString("type", ""), null));
            return;
        }
        // A patch is downloaded as a zip holding the script file.
        String zipName = script.getString("file") + ".zip";
        byte[] zip = zipped(zipName);
        json(ex, 200, envelope(1, "", new JSONObject()
            .put("downUrl", baseUrl + "files/" + zipName)
            .put("checkCode", md5(zip))
            .put("newVersion", script.getLong("version"))
            .put("isForce", script.optBoolean("force"))
            .put("size", zip.length)));
    }

    private void taskWallUrl(HttpExchange ex) throws IOException, JSONException {
        JSONObject wall = data.getJSONObject("taskWall");
        json(ex, 200, envelope(1, "", new JSONObject()
            .put("taskWallUrl", baseUrl + "files/" + wall.getString("page"))
            .put("clientIp", ex.getRemoteAddress().getAddress().getHostAddress())
            .put("useNewTaskWall", wall.getInt("useNewTaskWall"))));
    }

    private void taskEvent(HttpExchange ex, JSONObject req, String wall) throws IOException, JSONException {
        if (req.optString("eventType", "").isEmpty()) {
            json(ex, 200, envelope(1004, "eventType missing", null));
            return;
        }
        taskEvents.add(new JSONObject(req.toString()).put("wall", wall));
        json(ex, 200, envelope(1, "", "ok"));
    }

    private void file(HttpExchange ex, String name) throws IOException {
        byte[] body = name.contains("..") ? null : zipped(name);
        if (body == null) {
            json(ex, 404, envelope(404, "not found", null));
            return;
        }
        String type = name.endsWith(".html") ? "text/html; charset=utf-8"
            : name.endsWith(".js") ? "application/javascript"
            : name.endsWith(".zip") ? "application/zip" : "application/octet-stream";
        // A range request (the module's download engine fetches in chunks) gets its bytes, inclusive.
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d+-\\d*")) {
            String[] ends = range.substring("bytes=".length()).split("-", -1);
            int from = (int) Math.min(Long.parseLong(ends[0]), body.length);
            int to = ends[1].isEmpty() ? body.length - 1 : (int) Math.min(Long.parseLong(ends[1]), body.length - 1L);
            if (from > to) {
                json(ex, 416, envelope(416, "range not satisfiable", null));
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
            send(ex, 206, type, Arrays.copyOfRange(body, from, to + 1));
            return;
        }
        send(ex, 200, type, body);
    }

    /**
     * A data file's bytes; "X.zip" where only X is in the data is X zipped (one entry, fixed time,
     * so its md5 is the same every time). Null when there is no such file.
     */
    private byte[] zipped(String name) throws IOException {
        File dir = new File(dataDir, "files");
        File f = new File(dir, name);
        if (f.isFile()) {
            return Files.readAllBytes(f.toPath());
        }
        File inner = name.endsWith(".zip") ? new File(dir, name.substring(0, name.length() - 4)) : null;
        if (inner == null || !inner.isFile()) {
            return null;
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(buf)) {
            ZipEntry entry = new ZipEntry(inner.getName());
            entry.setTime(0L);
            zip.putNextEntry(entry);
            zip.write(Files.readAllBytes(inner.toPath()));
            zip.closeEntry();
        }
        return buf.toByteArray();
    }

    /** The data's web socket session (role, switches, account); empty where the data has none. */
    private JSONObject session() {
        JSONObject session = data.optJSONObject("session");
        return session == null ? new JSONObject() : session;
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject envelope(int code, String msg, Object content) {
        JSONObject o = new JSONObject();
        try {
            o.put("code", code).put("msg", msg);
            if (content != null) {
                o.put("content", content);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    private static void json(HttpExchange ex, int status, JSONObject body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            // Headers only: the download engine asks a file's size first.
            ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            ex.sendResponseHeaders(status, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toString(StandardCharsets.UTF_8.name());
    }
}
