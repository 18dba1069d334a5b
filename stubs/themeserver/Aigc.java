/*
 * Part of the theme server's stand-in (see ThemeServer): the AI creation server's template paths
 * (themeAiServer/aigcTemplate/*) that the AI aggregation page and the template preview call; other
 * themeAiServer paths get 404. Its templates are data/aigc.json's "templates" (in the order shown;
 * "previewFiles" are paths under data/files, answered as this server's URLs); a template marked
 * "spatial": 1 is listed only to a client that says it supports spatial photos (supportFeature 1).
 * - aigcTemplate/queryTemplateList: a page of templates from "cursor" (an index, 0 first) of
 *   "pageSize"; the answer's cursor is where the next page starts, -1 after the last page.
 * - aigcTemplate/queryTemplateInfo: one template by templateHitopId (code 404 when unknown).
 * - aigcTask/getTaskList ("my creations", asked with sign and resType): the signed-in user's tasks
 *   whose genResType is resType, newest first. Tasks are kept per user token in memory; each user
 *   starts with data/aigc.json's "tasks" (their "imagePathList" file paths under data/files,
 *   answered as this server's URLs). Without a token: code 401 (not signed in).
 * Answers are the AI beans' envelope: code "0", success, message, timeStamp and the data.
 */
package themeserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Aigc {
    private final JSONArray templates;
    private final JSONArray seedTasks;
    private final Map<String, List<JSONObject>> tasks = new HashMap<>();     // token -> tasks, newest first

    Aigc(Catalog catalog) throws IOException, JSONException {
        File file = new File(catalog.dataDir, "aigc.json");
        JSONObject all = file.isFile() ? new JSONObject(Catalog.read(file)) : new JSONObject();
        JSONArray t = all.optJSONArray("templates");
        this.templates = t == null ? new JSONArray() : t;
        JSONArray k = all.optJSONArray("tasks");
        this.seedTasks = k == null ? new JSONArray() : k;
    }

    synchronized JSONObject handle(String path, JSONObject req, String base, String token) throws JSONException {
        switch (path) {
            case "themeAiServer/aigcTask/getTaskList": {
                if (token == null || token.isEmpty()) {
                    return fail("401", "not signed in");
                }
                int resType = Catalog.parseInt(Catalog.opt(req, "resType"), 0);
                JSONArray mine = new JSONArray();
                for (JSONObject task : tasksOf(token, base)) {
                    if (task.optInt("genResType") == resType) {
                        mine.put(task);
                    }
                }
                return envelope("0", "success", true).put("data", mine);
            }
            case "themeAiServer/aigcTemplate/queryTemplateList":
                return ok(templatePage(req, base));
            case "themeAiServer/aigcTemplate/queryTemplateInfo": {
                JSONObject t = template(Catalog.opt(req, "templateHitopId"));
                return t == null ? fail("404", "no such template") : ok(served(t, base));
            }
            default:
                return null;
        }
    }

    private JSONObject templatePage(JSONObject req, String base) throws JSONException {
        boolean spatial = Catalog.parseInt(Catalog.opt(req, "supportFeature"), 0) == 1;
        List<JSONObject> shown = new ArrayList<>();
        for (int i = 0; i < templates.length(); i++) {
            JSONObject t = templates.getJSONObject(i);
            if (spatial || t.optInt("spatial") != 1) {
                shown.add(t);
            }
        }
        int from = Math.max(0, Catalog.parseInt(Catalog.opt(req, "cursor"), 0));
        int size = Math.max(1, Catalog.parseInt(Catalog.opt(req, "pageSize"), 9));
        JSONArray page = new JSONArray();
        for (int i = from; i < shown.size() && i < from + size; i++) {
            page.put(served(shown.get(i), base));
        }
        int next = from + size < shown.size() ? from + size : -1;
        return new JSONObject().put("cursor", next).put("templateInfoVos", page);
    }

    /** A copy of the template with its preview files (paths under data/files) as this server's URLs. */
    private static JSONObject served(JSONObject t, String base) throws JSONException {
        JSONObject out = new JSONObject(t.toString());
        out.remove("spatial");
        JSONArray files = t.optJSONArray("previewFiles");
        JSONArray urls = new JSONArray();
        for (int i = 0; files != null && i < files.length(); i++) {
            urls.put(base + "files/" + files.getString(i));
        }
        return out.put("previewFiles", urls);
    }

    private List<JSONObject> tasksOf(String token, String base) throws JSONException {
        List<JSONObject> mine = tasks.get(token);
        if (mine == null) {
            mine = new ArrayList<>();
            for (int i = 0; i < seedTasks.length(); i++) {
                JSONObject task = new JSONObject(seedTasks.getJSONObject(i).toString());
                JSONArray images = task.optJSONArray("imagePathList");
                for (int j = 0; images != null && j < images.length(); j++) {
                    JSONObject image = images.getJSONObject(j);
                    image.put("filePath", base + "files/" + image.getString("filePath"));
                }
                mine.add(task);
            }
            tasks.put(token, mine);
        }
        return mine;
    }

    private JSONObject template(String hitopId) throws JSONException {
        for (int i = 0; hitopId != null && i < templates.length(); i++) {
            if (hitopId.equals(templates.getJSONObject(i).optString("templateHitopId"))) {
                return templates.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return envelope("0", "success", true).put("data", data);
    }

    private static JSONObject fail(String code, String message) throws JSONException {
        return envelope(code, message, false);
    }

    private static JSONObject envelope(String code, String message, boolean success) throws JSONException {
        return new JSONObject().put("code", code).put("success", success).put("message", message)
                .put("timeStamp", System.currentTimeMillis());
    }
}
