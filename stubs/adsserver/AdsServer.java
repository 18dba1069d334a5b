/*
 * Stand-in for the ads servers (not on this host): a plain HTTP server on 127.0.0.1 at a free port
 * that answers the ads SDK's requests (adsdk/base/api/AdsApi and the overseas AdApi2: ads, batch
 * ads, init, template list, empty-ad and workflow reports) with the ads of its own small data,
 * stubs/adsserver/data/ads.json (one ad a type: a title, an image it serves itself, a click-through
 * target on this server; an app-promotion ad for one slot), in the envelope the SDK reads ({code,
 * message, data}). It keeps every request it was sent, so the reports, clicks (track URLs) and
 * landing-page hits the SDK made can be read back. The base SDK reaches it through its own base-URL
 * setting (BaseUrlProvider.setBaseUrl(baseUrl())), a literal 127.0.0.1 URL; the overseas SDK through
 * GRS, whose services the local environment file routes here.
 *
 * The data folder: the system property "adsserver.data", else stubs/adsserver/data found from the
 * working directory upwards (the project root under Maven).
 */
package adsserver;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;

public final class AdsServer {
    /** One request the server was sent: method, path with query, and body. */
    public static final class Hit {
        public final String method;
        public final String path;
        public final String body;

        Hit(String method, String path, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path;
        }
    }

    private final File dataDir;
    private final JSONArray ads;
    private final JSONObject slots;
    private final HttpServer server;
    private final String baseUrl;
    private final List<Hit> hits = Collections.synchronizedList(new ArrayList<>());

    private AdsServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        try {
            JSONObject data = new JSONObject(new String(Files.readAllBytes(new File(dataDir, "ads.json").toPath()),
                StandardCharsets.UTF_8));
            ads = data.getJSONArray("ads");
            slots = data.optJSONObject("slots") == null ? new JSONObject() : data.getJSONObject("slots");
        } catch (JSONException e) {
            throw new IOException("ads server data: " + e.getMessage(), e);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "ads-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Binds a free port on 127.0.0.1 and starts answering. */
    public static AdsServer start() throws IOException {
        AdsServer s = new AdsServer(findData());
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The requests whose path starts with the prefix, in the order they came. */
    public List<Hit> hits(String pathPrefix) {
        List<Hit> out = new ArrayList<>();
        synchronized (hits) {
            for (Hit h : hits) {
                if (h.path.startsWith(pathPrefix)) {
                    out.add(h);
                }
            }
        }
        return out;
    }

    private static File findData() throws IOException {
        String prop = System.getProperty("adsserver.data");
        if (prop != null) {
            return new File(prop);
        }
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File data = new File(dir, "stubs/adsserver/data");
            if (new File(data, "ads.json").isFile()) {
                return data;
            }
        }
        throw new IOException("ads server data not found (stubs/adsserver/data, or -Dadsserver.data)");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String query = ex.getRequestURI().getRawQuery();
        String body = readAll(ex.getRequestBody());
        hits.add(new Hit(ex.getRequestMethod(), query == null ? path : path + "?" + query, body));
        try {
            if (path.equals("/api/ad-media/v2/sdk/ads") || path.equals("/api/ad-media/v2/sdk/search/ads")) {
                JSONObject req = new JSONObject(body.isEmpty() ? "{}" : body);
                JSONArray units = req.optJSONArray("adUnits");
                JSONObject unit = units == null ? req.optJSONObject("adUnit") : units.optJSONObject(0);
                json(ex, 200, envelope(0, "success", adsFor(unit)));
            } else if (path.equals("/api/ad-media/v1/sdk/batch/ads") || path.equals("/api/ad-media/v1/sdk/batch/search/ads")) {
                JSONObject req = new JSONObject(body.isEmpty() ? "{}" : body);
                JSONArray units = req.optJSONArray("adUnits");
                JSONObject data = adsFor(units == null ? null : units.optJSONObject(0));
                JSONArray all = new JSONArray();
                for (int i = 0; units != null && i < units.length(); i++) {
                    JSONArray list = adsFor(units.optJSONObject(i)).getJSONArray("list");
                    for (int j = 0; j < list.length(); j++) {
                        all.put(list.get(j));
                    }
                }
                data.put("list", all);
                json(ex, 200, envelope(0, "success", data));
            } else if (path.equals("/api/ad-media/v1/sdk/init")) {
                json(ex, 200, envelope(0, "success", new JSONObject()));
            } else if (path.equals("/api/ad-media/v1/template/list")) {
                json(ex, 200, envelope(0, "success", new JSONObject().put("list", new JSONArray())));
            } else if (path.equals("/api/ad-tracking/v1/emptyevents") || path.equals("/api/ad-bizlog/v1/media/workflow")
                || path.startsWith("/track/")) {
                json(ex, 200, envelope(0, "success", "ok"));
            } else if (path.startsWith("/img/")) {
                File f = new File(dataDir, path.substring("/img/".length()));
                if (!f.isFile() || f.getName().contains("..")) {
                    json(ex, 404, envelope(404, "not found", null));
                } else {
                    send(ex, 200, "image/png", Files.readAllBytes(f.toPath()));
                }
            } else if (path.startsWith("/landing/")) {
                String id = path.substring("/landing/".length());
                send(ex, 200, "text/html; charset=utf-8",
                    ("<html><body><h1>" + id + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                json(ex, 404, envelope(404, "not served: " + path, null));
            }
        } catch (JSONException e) {
            json(ex, 400, envelope(400, "bad request: " + e.getMessage(), null));
        }
    }

    /**
     * The reply data for one ad unit: the ads of the unit's type (the type the data's "slots" give
     * the unit id, as the real server knows its slots, else the type the request names), with this
     * server's addresses; an ad naming a "slot" is served to that slot only, and such a slot gets
     * only its own ads. A unit without an id is refused by the real server; here it gets no ad.
     */
    private JSONObject adsFor(JSONObject unit) throws JSONException {
        String unitId = unit == null ? "" : unit.optString("adUnitId", "");
        int adType = slots.has(unitId) ? slots.getInt(unitId) : unit == null ? -1 : unit.optInt("adType", -1);
        String requestId = UUID.randomUUID().toString();
        boolean slotHasOwnAds = false;
        for (int i = 0; i < ads.length(); i++) {
            slotHasOwnAds |= unitId.equals(ads.getJSONObject(i).optString("slot"));
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < ads.length() && !unitId.isEmpty(); i++) {
            JSONObject src = ads.getJSONObject(i);
            if (src.getInt("adType") != adType || (src.has("slot") ? !unitId.equals(src.getString("slot")) : slotHasOwnAds)) {
                continue;
            }
            JSONObject ad = new JSONObject(src.toString().replace("{base}", baseUrl));
            ad.put("adUnitId", unitId);
            ad.put("adRequestId", requestId);
            ad.put("imgUrls", new JSONArray().put(baseUrl + "/img/" + src.getString("image")));
            ad.remove("image");
            ad.put("expirationTime", System.currentTimeMillis() + 3_600_000L);
            ad.put("trackUrl", new JSONObject().put("commons",
                new JSONArray().put(baseUrl + "/track/" + src.getString("adId") + "?event=__EVENT__")));
            list.put(ad);
        }
        return new JSONObject().put("requestId", requestId).put("adUnitId", unitId).put("list", list);
    }

    private static JSONObject envelope(int code, String message, Object data) {
        JSONObject o = new JSONObject();
        try {
            o.put("code", code).put("message", message);
            if (data != null) {
                o.put("data", data);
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
