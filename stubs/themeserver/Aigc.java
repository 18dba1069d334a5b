/*
 * Part of the theme server's stand-in (see ThemeServer): the AI creation server's template paths
 * (themeAiServer/aigcTemplate/*) that the AI aggregation page and the template preview call, and the
 * task paths of the AI creation pages (below); other themeAiServer paths get 404. Its templates are
 * data/aigc.json's "templates" (in the order shown;
 * "previewFiles" are paths under data/files, answered as this server's URLs); a template marked
 * "spatial": 1 is listed only to a client that says it supports spatial photos (supportFeature 1).
 * - aigcTemplate/queryTemplateList: a page of templates from "cursor" (an index, 0 first) of
 *   "pageSize"; the answer's cursor is where the next page starts, -1 after the last page.
 * - aigcTemplate/queryTemplateInfo: one template by templateHitopId (code 404 when unknown).
 * - aigcTask/getTaskList ("my creations", asked with sign and resType): the signed-in user's tasks
 *   whose genResType is resType, newest first. Tasks are kept per user token in memory; each user
 *   starts with data/aigc.json's "tasks" (their "imagePathList" file paths under data/files,
 *   answered as this server's URLs). Without a token: code 401 (not signed in).
 * - aiUseRule/freeQualificationVerifyV3: the user's free creations left today per genResType ("1",
 *   "2"): data/aigc.json's "freeRule" dayFreeTimeLimit (monthFreeTimeLimit a month) less the tasks
 *   the user created today (this month); verifyResult 1 while some are left, else 3 (day) / 2 (month).
 * - aigcTask/createTask: a new task of a known template (code 404 otherwise) for the signed-in user,
 *   refused (code 403) when no free creation is left; the task gets an id, status 0 (created) and is
 *   kept first in the user's tasks; the answer is its aiTaskId and, for a template that takes a photo,
 *   an uploadUrl (none for a template without input). This server takes no uploads (the PUT gets
 *   405), so a photo template's creation ends at its upload.
 * - aigcTask/generate: starts the user's task (code 404 when the user has no such task): status 1
 *   (generating, the detail pages' AI_RES_GENERATING) and a productId; answers genImagesNum (the
 *   template's, else 1) and pushInfoCheck 1. The task takes its template's "result".
 * - aigcTask/getTaskInfo / aigcProduct/getProductDetail: the user's task by aiTaskId / productId.
 *   Each of these asks is a poll of a generating task that has a "result" (its template's, or a
 *   seed task's own in data/aigc.json): after "polls" of them the task ends, with status 2
 *   (generated) and the result's "images" (paths under data/files, answered as this server's URLs,
 *   fileKey "<aiTaskId>-<n>") as its imagePathList and its "package" (a theme package folder under
 *   data/files, served zipped) as its templatePackagePath, or, for a result with a "failedCode", status 3
 *   (failed) and that generateFailedCode.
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
    private final Map<JSONObject, JSONObject> outcomes = new java.util.IdentityHashMap<>(); // generating task -> its result, polls left
    private final JSONObject freeRule;
    private int nextTask = 900001;

    Aigc(Catalog catalog) throws IOException, JSONException {
        File file = new File(catalog.dataDir, "aigc.json");
        JSONObject all = file.isFile() ? new JSONObject(Catalog.read(file)) : new JSONObject();
        JSONArray t = all.optJSONArray("templates");
        this.templates = t == null ? new JSONArray() : t;
        JSONArray k = all.optJSONArray("tasks");
        this.seedTasks = k == null ? new JSONArray() : k;
        JSONObject r = all.optJSONObject("freeRule");
        this.freeRule = r == null ? new JSONObject() : r;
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
            case "themeAiServer/aiUseRule/freeQualificationVerifyV3": {
                if (token == null || token.isEmpty()) {
                    return fail("401", "not signed in");
                }
                JSONObject data = new JSONObject();
                for (String type : new String[] {"1", "2"}) {
                    data.put(type, qualification(tasksOf(token, base), Integer.parseInt(type)));
                }
                return ok(data);
            }
            case "themeAiServer/aigcTask/createTask": {
                if (token == null || token.isEmpty()) {
                    return fail("401", "not signed in");
                }
                JSONObject t = template(Catalog.opt(req, "templateHitopId"));
                if (t == null) {
                    return fail("404", "no such template");
                }
                List<JSONObject> mine = tasksOf(token, base);
                if (qualification(mine, t.optInt("genResType", 1)).getInt("verifyResult") != 1) {
                    return fail("403", "no free creation left");
                }
                String id = "task-" + nextTask++;
                JSONObject task = new JSONObject().put("aiTaskId", id).put("status", 0)
                        .put("createTime", System.currentTimeMillis()).put("imagePathList", new JSONArray());
                for (String key : new String[] {"aiGenType", "genResType", "genResSubtype", "templateResId",
                        "templateHitopId", "templateTitle", "genVideoRes", "needInputFile", "estimatedGenerationTime",
                        "minInputObjectNum", "maxInputObjectNum"}) {
                    if (t.has(key)) {
                        task.put(key, t.get(key));
                    }
                }
                task.put("templateStatus", 1);
                mine.add(0, task);
                JSONObject created = new JSONObject().put("aiTaskId", id);
                if (t.optInt("needInputFile", 1) != 0) {
                    created.put("uploadUrl", base + "upload/" + id);
                }
                return ok(created);
            }
            case "themeAiServer/aigcTask/generate": {
                JSONObject task = token == null ? null : find(tasksOf(token, base), "aiTaskId", Catalog.opt(req, "aiTaskId"));
                if (task == null) {
                    return fail("404", "no such task");
                }
                JSONObject t = template(task.optString("templateHitopId", null));
                if (task.optInt("status") == 0) {
                    task.put("status", 1).put("productId", "prod-" + task.getString("aiTaskId").substring(5));
                    if (t != null && t.has("result")) {
                        outcomes.put(task, new JSONObject(t.getJSONObject("result").toString()));
                    }
                }
                return ok(new JSONObject().put("pushInfoCheck", 1)
                        .put("genImagesNum", t == null ? 1 : t.optInt("genImagesNum", 1)));
            }
            case "themeAiServer/aigcTask/getTaskInfo":
            case "themeAiServer/aigcProduct/getProductDetail": {
                String key = path.endsWith("getTaskInfo") ? "aiTaskId" : "productId";
                JSONObject task = token == null ? null : find(tasksOf(token, base), key, Catalog.opt(req, key));
                if (task != null) {
                    poll(task, base);
                }
                return task == null ? fail("404", "no such " + key) : ok(task);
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

    /** One poll of a generating task: after its result's polls the task ends as the result says. */
    private void poll(JSONObject task, String base) throws JSONException {
        JSONObject result = outcomes.get(task);
        if (result == null) {
            return;
        }
        int left = result.optInt("polls", 1) - 1;
        result.put("polls", left);
        if (left > 0) {
            return;
        }
        outcomes.remove(task);
        if (result.has("failedCode")) {
            task.put("status", 3).put("generateFailedCode", result.getString("failedCode"));
            return;
        }
        JSONArray images = result.optJSONArray("images");
        JSONArray list = new JSONArray();
        for (int i = 0; images != null && i < images.length(); i++) {
            list.put(new JSONObject().put("fileKey", task.getString("aiTaskId") + "-" + (i + 1)).put("fileType", 1)
                .put("filePath", base + "files/" + images.getString(i)).put("usage", 1));
        }
        task.put("status", 2).put("imagePathList", list);
        if (result.has("package")) {
            task.put("templatePackagePath", base + "files/" + result.getString("package"));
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
        out.remove("result");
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
                Object result = task.remove("result");
                if (result != null) {
                    outcomes.put(task, (JSONObject) result);
                }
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

    /** The user's free creations of a type left (tasks the user created today / this month count). */
    private JSONObject qualification(List<JSONObject> mine, int genResType) throws JSONException {
        int day = freeRule.optInt("dayFreeTimeLimit", 0);
        int month = freeRule.optInt("monthFreeTimeLimit", 0);
        java.util.Calendar now = java.util.Calendar.getInstance();
        int today = 0;
        int thisMonth = 0;
        for (JSONObject task : mine) {
            if (task.has("createTime") && task.optInt("genResType") == genResType) {
                java.util.Calendar at = java.util.Calendar.getInstance();
                at.setTimeInMillis(task.getLong("createTime"));
                if (at.get(java.util.Calendar.YEAR) == now.get(java.util.Calendar.YEAR)
                        && at.get(java.util.Calendar.MONTH) == now.get(java.util.Calendar.MONTH)) {
                    thisMonth++;
                    today += at.get(java.util.Calendar.DAY_OF_MONTH) == now.get(java.util.Calendar.DAY_OF_MONTH) ? 1 : 0;
                }
            }
        }
        int left = Math.max(0, Math.min(day - today, month - thisMonth));
        int result = thisMonth >= month ? 2 : today >= day ? 3 : 1;
        return new JSONObject().put("verifyResult", result).put("freeLimit", day).put("remainFreeTime", left)
                .put("dayFreeTimeLimit", day).put("monthFreeTimeLimit", month);
    }

    private static JSONObject find(List<JSONObject> mine, String key, String value) {
        for (JSONObject task : mine) {
            if (value != null && value.equals(task.optString(key, null))) {
                return task;
            }
        }
        return null;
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
