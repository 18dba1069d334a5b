/*
 * Part of the theme server's stand-in (see ThemeServer): the AI creation server's template paths
 * (themeAiServer/aigcTemplate/*) that the AI aggregation page and the template preview call; other
 * themeAiServer paths get 404. Its templates are data/aigc.json's "templates" (in the order shown;
 * "previewFiles" are paths under data/files, answered as this server's URLs); a template marked
 * "spatial": 1 is listed only to a client that says it supports spatial photos (supportFeature 1).
 * - aigcTemplate/queryTemplateList: a page of templates from "cursor" (an index, 0 first) of
 *   "pageSize"; the answer's cursor is where the next page starts, -1 after the last page.
 * - aigcTemplate/queryTemplateInfo: one template by templateHitopId (code 404 when unknown).
 * Answers are the AI beans' envelope: code "0", success, message, timeStamp and the data.
 */
package themeserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class Aigc {
    private final JSONArray templates;

    Aigc(Catalog catalog) throws IOException, JSONException {
        File file = new File(catalog.dataDir, "aigc.json");
        JSONArray t = file.isFile() ? new JSONObject(Catalog.read(file)).optJSONArray("templates") : null;
        this.templates = t == null ? new JSONArray() : t;
    }

    synchronized JSONObject handle(String path, JSONObject req, String base) throws JSONException {
        switch (path) {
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
