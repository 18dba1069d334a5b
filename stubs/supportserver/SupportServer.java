/*
 * Stand-in for the help-and-feedback SDK's knowledge and search servers (com.hihonor.android.support,
 * not on this host): a plain HTTP server on 127.0.0.1:8080, the address the SDK's URL settings name
 * (res strings support_knowledge_server_url, support_search_base_url,
 * support_knowledge_details_base_url; assets grs_app_hcs_config.json). It answers from its own small
 * data, stubs/supportserver/data/faq.json (FAQ categories and questions with their answers):
 * knowledge/findCategory, knowledge/findProblemKnow (a category's questions, or the hot ones, paged),
 * knowledge/findDeviceKnow (no device-specific answers kept: empty), the browse and comment logs
 * (kept), search/search (questions whose title or answer holds the words), and knowledge/detail?id=
 * (the answer page), in the SDK's envelope {returnCode, returnMessage, rList, totalCount, curPage,
 * pageSize, totalPage}. Other paths get 404.
 *
 * The data folder: the system property "supportserver.data", else stubs/supportserver/data found
 * from the working directory upwards (the project root under Maven).
 */
package supportserver;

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
import java.util.Locale;
import java.util.concurrent.Executors;

public final class SupportServer {
    /** The port the SDK's URL settings name. */
    public static final int PORT = 8080;

    public static final String BASE_URL = "http://127.0.0.1:" + PORT + "/";

    private static SupportServer running;

    private final JSONArray categories;
    private final JSONArray knowledge;
    private final HttpServer server;
    private final List<String> logs = Collections.synchronizedList(new ArrayList<>());

    private SupportServer(File dataDir) throws IOException {
        try {
            JSONObject data = new JSONObject(new String(Files.readAllBytes(new File(dataDir, "faq.json").toPath()),
                StandardCharsets.UTF_8));
            categories = data.getJSONArray("categories");
            knowledge = data.getJSONArray("knowledge");
        } catch (JSONException e) {
            throw new IOException("support server data: " + e.getMessage(), e);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "support-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
    }

    /** Starts the server once on 127.0.0.1:8080 (later calls return the same one). */
    public static synchronized SupportServer start() throws IOException {
        if (running == null) {
            running = new SupportServer(findData());
            running.server.start();
        }
        return running;
    }

    /** The browse and comment logs the SDK sent, as "path {body}". */
    public List<String> logs() {
        synchronized (logs) {
            return new ArrayList<>(logs);
        }
    }

    private static File findData() throws IOException {
        String prop = System.getProperty("supportserver.data");
        if (prop != null) {
            return new File(prop);
        }
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File data = new File(dir, "stubs/supportserver/data");
            if (new File(data, "faq.json").isFile()) {
                return data;
            }
        }
        throw new IOException("support server data not found (stubs/supportserver/data, or -Dsupportserver.data)");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = readAll(ex.getRequestBody());
        try {
            JSONObject req = new JSONObject(body.isEmpty() ? "{}" : body);
            switch (path) {
                case "/knowledge/findCategory":
                    send(ex, 200, "application/json", page(categories, 1, Math.max(1, categories.length())));
                    return;
                case "/knowledge/findProblemKnow":
                    send(ex, 200, "application/json", page(problems(req.optString("productCategoryCode")),
                        req.optInt("curPage", 1), req.optInt("pageSize", 7)));
                    return;
                case "/knowledge/findDeviceKnow":
                    send(ex, 200, "application/json", page(new JSONArray(), req.optInt("curPage", 1),
                        req.optInt("pageSize", 10)));
                    return;
                case "/knowledge/createKnowBrowseLog":
                case "/knowledge/createKnowCommentLog":
                    logs.add(path + " " + body);
                    send(ex, 200, "application/json", page(new JSONArray(), 1, 1));
                    return;
                case "/search/search":
                    send(ex, 200, "application/json", page(search(req.optString("q")), 1, Math.max(1, knowledge.length())));
                    return;
                case "/knowledge/detail":
                    JSONObject item = byId(query(ex, "id"));
                    if (item != null) {
                        send(ex, 200, "text/html", "<html><head><title>" + item.getString("title") + "</title></head><body><h1>"
                            + item.getString("title") + "</h1><p>" + item.getString("answer") + "</p></body></html>");
                        return;
                    }
                    break;
                default:
                    break;
            }
            send(ex, 404, "application/json", new JSONObject().put("returnCode", "404")
                .put("returnMessage", "not served here: " + path).toString());
        } catch (JSONException e) {
            send(ex, 400, "text/plain", "bad request: " + e.getMessage());
        }
    }

    /** A category's questions, or with no (known) category every question, the most asked first. */
    private JSONArray problems(String category) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < knowledge.length(); i++) {
            JSONObject k = knowledge.getJSONObject(i);
            if (category.isEmpty() || !isCategory(category) || category.equals(k.getString("category"))) {
                found.add(k);
            }
        }
        found.sort((a, b) -> Integer.compare(b.optInt("hot"), a.optInt("hot")));
        JSONArray out = new JSONArray();
        for (JSONObject k : found) {
            out.put(new JSONObject().put("knowledgeTitle", k.getString("title"))
                .put("url", BASE_URL + "knowledge/detail?id=" + k.getString("id")));
        }
        return out;
    }

    private boolean isCategory(String code) {
        for (int i = 0; i < categories.length(); i++) {
            if (code.equals(categories.optJSONObject(i).optString("productCategoryCode"))) {
                return true;
            }
        }
        return false;
    }

    /** Questions whose title or answer holds every word of the query (any case). */
    private JSONArray search(String q) throws JSONException {
        String[] words = q.toLowerCase(Locale.ROOT).trim().split("\\s+");
        JSONArray out = new JSONArray();
        for (int i = 0; i < knowledge.length() && !q.trim().isEmpty(); i++) {
            JSONObject k = knowledge.getJSONObject(i);
            String text = (k.getString("title") + " " + k.getString("answer")).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) {
                all &= text.contains(w);
            }
            if (all) {
                out.put(new JSONObject().put("_id", k.getString("id")).put("highlightTitle", k.getString("title"))
                    .put("highlightContent", k.getString("answer")));
            }
        }
        return out;
    }

    private JSONObject byId(String id) throws JSONException {
        for (int i = 0; i < knowledge.length(); i++) {
            if (knowledge.getJSONObject(i).getString("id").equals(id)) {
                return knowledge.getJSONObject(i);
            }
        }
        return null;
    }

    /** The envelope with one page (curPage from 1) of the items. */
    private static String page(JSONArray items, int curPage, int pageSize) throws JSONException {
        int size = Math.max(1, pageSize);
        int cur = Math.max(1, curPage);
        JSONArray list = new JSONArray();
        for (int i = (cur - 1) * size; i < Math.min(items.length(), cur * size); i++) {
            list.put(items.get(i));
        }
        return new JSONObject().put("returnCode", "0").put("returnMessage", "success").put("rList", list)
            .put("totalCount", items.length()).put("curPage", cur).put("pageSize", size)
            .put("totalPage", (items.length() + size - 1) / size).toString();
    }

    private static String query(HttpExchange ex, String name) {
        String raw = ex.getRequestURI().getQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return "";
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
