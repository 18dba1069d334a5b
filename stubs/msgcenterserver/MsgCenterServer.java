/*
 * Stand-in for the message center server (not on this host) that the message center SDK
 * (com/hihonor/hm/msgcenter/MsgCenterManager) pulls its groups and messages from: plain HTTP on
 * 127.0.0.1 at the fixed port 28641, the address that the SDK's asset
 * src/main/assets/hihonor/hm/msgcenter_url.json names (UrlUtil reads its hosts from there, base64
 * as the asset's format has them). It answers the SDK's four paths in its envelope
 * ({code "truss.success", message, data{result}}) from stubs/msgcenterserver/data/messages.json:
 * - group/select-by-page: the groups, in their groupSort order;
 * - record/select-by-page: the user's messages not deleted, newest first, at most pageSize; a
 *   "newly" pull only those updated after lastPullDate; each with its read flag ("read" "0"/"1");
 * - record/update-record-read: marks the listed messages of the user read;
 * - record/delete-record: deletes the listed messages of the user ("msgIdList").
 * The user is the one the access_token header belongs to (unnamed.SignInHelper.userIdOf, as the
 * account service checks a token); each user has the data's messages whose "uid" is theirs, with
 * read flags and deletions kept per user in memory. A request without a valid token gets the code
 * "token.invalid".
 *
 * The data folder: the system property "msgcenterserver.data", else stubs/msgcenterserver/data
 * found from the working directory upwards (the project root under Maven).
 */
package msgcenterserver;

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
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class MsgCenterServer {
    /** The port that the asset hihonor/hm/msgcenter_url.json names. */
    public static final int PORT = 28641;
    private static final String PATH = "/msgc/pull/mobile/";

    private static MsgCenterServer running;

    private final JSONArray groups;
    private final JSONArray messages;
    private final Map<String, Map<String, JSONObject>> byUser = new HashMap<>();  // user id -> message id -> message
    private final HttpServer server;

    private MsgCenterServer(File dataDir) throws IOException {
        try {
            JSONObject data = new JSONObject(new String(Files.readAllBytes(new File(dataDir, "messages.json").toPath()),
                StandardCharsets.UTF_8));
            groups = data.getJSONArray("groups");
            messages = data.getJSONArray("messages");
        } catch (JSONException e) {
            throw new IOException("message center data: " + e.getMessage(), e);
        }
        server = bind();
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "msgcenter-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
    }

    /** Starts the server once (later calls return at once). */
    public static synchronized void start() throws IOException {
        if (running == null) {
            running = new MsgCenterServer(findData());
            running.server.start();
        }
    }

    /** Binds the fixed port; another test JVM may still hold it for a moment. */
    private static HttpServer bind() throws IOException {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT);
        for (int attempt = 0; ; attempt++) {
            try {
                return HttpServer.create(address, 0);
            } catch (BindException e) {
                if (attempt >= 50) {
                    throw e;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException stop) {
                    Thread.currentThread().interrupt();
                    throw e;
                }
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String user = unnamed.SignInHelper.userIdOf(ex.getRequestHeaders().getFirst("access_token"));
            if (!path.startsWith(PATH)) {
                send(ex, 404, envelope("not.found", "no such path"));
            } else if (user == null) {
                send(ex, 200, envelope("token.invalid", "the access token is not valid"));
            } else {
                send(ex, 200, answer(path.substring(PATH.length()), query(ex), body(ex), user));
            }
        } catch (JSONException e) {
            send(ex, 200, envelope("param.invalid", String.valueOf(e.getMessage())));
        }
    }

    private synchronized JSONObject answer(String path, Map<String, String> query, String body, String user)
            throws JSONException {
        Map<String, JSONObject> mine = messagesOf(user);
        switch (path) {
            case "group/select-by-page": {
                List<JSONObject> sorted = new ArrayList<>();
                for (int i = 0; i < groups.length(); i++) {
                    sorted.add(groups.getJSONObject(i));
                }
                sorted.sort((a, b) -> Integer.compare(a.optInt("groupSort"), b.optInt("groupSort")));
                return result(new JSONArray(sorted));
            }
            case "record/select-by-page": {
                boolean newly = "newly".equals(query.get("pullType"));
                String after = query.getOrDefault("lastPullDate", "");
                int size = query.containsKey("pageSize") ? Integer.parseInt(query.get("pageSize")) : 500;
                List<JSONObject> shown = new ArrayList<>();
                for (JSONObject m : mine.values()) {
                    if (!newly || m.getString("lastUpdateDate").compareTo(after) > 0) {
                        shown.add(m);
                    }
                }
                shown.sort((a, b) -> b.optString("lastUpdateDate").compareTo(a.optString("lastUpdateDate")));
                return result(new JSONArray(shown.subList(0, Math.min(size, shown.size()))));
            }
            case "record/update-record-read": {
                JSONArray reading = new JSONArray(body);
                for (int i = 0; i < reading.length(); i++) {
                    JSONArray records = reading.getJSONObject(i).getJSONArray("recordList");
                    for (int j = 0; j < records.length(); j++) {
                        // the SDK names the message id with an empty key, beside its releaseTime
                        JSONObject m = mine.get(records.getJSONObject(j).optString(""));
                        if (m != null) {
                            m.put("read", "1");
                        }
                    }
                }
                return envelope("truss.success", "success");
            }
            case "record/delete-record": {
                JSONArray ids = new JSONObject(body).getJSONArray("msgIdList");
                for (int i = 0; i < ids.length(); i++) {
                    mine.remove(ids.getString(i));
                }
                return envelope("truss.success", "success");
            }
            default:
                return envelope("not.found", "no such path");
        }
    }

    /** The user's messages (the data's of that uid, as the SDK reads them), made on first use. */
    private Map<String, JSONObject> messagesOf(String user) throws JSONException {
        Map<String, JSONObject> mine = byUser.get(user);
        if (mine == null) {
            mine = new LinkedHashMap<>();
            for (int i = 0; i < messages.length(); i++) {
                JSONObject m = messages.getJSONObject(i);
                if (user.equals(m.optString("uid"))) {
                    JSONObject served = new JSONObject().put("msgUrl", "").put("msgUrlName", "").put("status", "Success")
                        .put("read", "0").put("msgTempId", "").put("msgLayout", "").put("msgLayoutContent", new JSONArray())
                        .put("sourceIcon", "").put("sourceIconName", "");
                    for (java.util.Iterator<String> keys = m.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        if (!"uid".equals(key)) {
                            served.put(key, m.get(key));
                        }
                    }
                    mine.put(m.getString("id"), served);
                }
            }
            byUser.put(user, mine);
        }
        return mine;
    }

    private static JSONObject result(JSONArray list) throws JSONException {
        return envelope("truss.success", "success").put("data", new JSONObject().put("result", list));
    }

    private static JSONObject envelope(String code, String message) {
        try {
            return new JSONObject().put("code", code).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> out = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    private static String body(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            in.transferTo(out);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, JSONObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static File findData() throws IOException {
        String prop = System.getProperty("msgcenterserver.data");
        if (prop != null) {
            return new File(prop);
        }
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File data = new File(dir, "stubs/msgcenterserver/data");
            if (new File(data, "messages.json").isFile()) {
                return data;
            }
        }
        throw new IOException("stubs/msgcenterserver/data not found");
    }
}
