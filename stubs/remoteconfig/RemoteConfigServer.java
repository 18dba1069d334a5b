/*
 * Stand-in for the remote config server of the service framework's remote config SDK
 * (com.hihonor.hm.remoteconfig, not on this host): a plain HTTP server on 127.0.0.1:8081, the address
 * the SDK's URL settings name (assets hihonor/remoteconfig_urls.xml: every environment's host, path
 * /config, group_path /config/group). It answers from its own small data,
 * stubs/remoteconfig/data/configs.json (per app id: the config version and its items {key, value,
 * groupName}), in the SDK's envelope {code, msg, version, data: [items]}:
 * POST /config gives all of the app's items, POST /config/group those of the body's groupName.
 * A request whose appId header names no app here gets 401 {code, message}; other paths 404.
 *
 * The data folder: the system property "remoteconfig.data", else stubs/remoteconfig/data found from
 * the working directory upwards (the project root under Maven).
 */
package remoteconfig;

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
import java.util.concurrent.Executors;

public final class RemoteConfigServer {
    /** The port the SDK's URL settings name. */
    public static final int PORT = 8081;

    private static RemoteConfigServer running;

    private final JSONObject apps;
    private final HttpServer server;

    private RemoteConfigServer(File dataDir) throws IOException {
        try {
            apps = new JSONObject(new String(Files.readAllBytes(new File(dataDir, "configs.json").toPath()),
                StandardCharsets.UTF_8)).getJSONObject("apps");
        } catch (JSONException e) {
            throw new IOException("remote config server data: " + e.getMessage(), e);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "remote-config-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
    }

    /** Starts the server once on 127.0.0.1:8081 (later calls return the same one). */
    public static synchronized RemoteConfigServer start() throws IOException {
        if (running == null) {
            running = new RemoteConfigServer(findData());
            running.server.start();
        }
        return running;
    }

    private static File findData() throws IOException {
        String prop = System.getProperty("remoteconfig.data");
        if (prop != null) {
            return new File(prop);
        }
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File data = new File(dir, "stubs/remoteconfig/data");
            if (new File(data, "configs.json").isFile()) {
                return data;
            }
        }
        throw new IOException("remote config server data not found (stubs/remoteconfig/data, or -Dremoteconfig.data)");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = readAll(ex.getRequestBody());
        try {
            if (!"/config".equals(path) && !"/config/group".equals(path)) {
                send(ex, 404, new JSONObject().put("code", 404).put("message", "not served here: " + path));
                return;
            }
            String appId = ex.getRequestHeaders().getFirst("appId");
            JSONObject app = appId == null ? null : apps.optJSONObject(appId);
            if (app == null) {
                send(ex, 401, new JSONObject().put("code", 401001).put("message", "unknown appId: " + appId));
                return;
            }
            JSONObject req = new JSONObject(body.isEmpty() ? "{}" : body);
            String group = "/config/group".equals(path) ? req.optString("groupName") : null;
            JSONArray items = app.getJSONArray("items");
            JSONArray data = new JSONArray();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                if (group == null || group.equals(item.optString("groupName"))) {
                    data.put(item);
                }
            }
            send(ex, 200, new JSONObject().put("code", 0).put("msg", "success")
                .put("version", app.getInt("version")).put("data", data));
        } catch (JSONException e) {
            send(ex, 400, JSONObject.quote("bad request: " + e.getMessage()));
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void send(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
