/*
 * Part of the theme server's stand-in (see ThemeServer): the coin server's client paths
 * (themeCoin/client/*), the signed-in user's gold coins, kept per user token in memory.
 * Each user starts with the data's "goldCoins.records" (catalog.json; each dated "daysAgo" days
 * before the user's first call); earned coins stay valid "validDays" days. obtainUserGoldCoins
 * answers the balance (the records' sum) and the next coins to expire (the earliest batch still
 * valid, at most the balance); obtainUserGoldCoinRecords (a GET, pageNum from 0 and pageSize in the
 * query) adds the records, newest first, a page at a time. Without a token: code 401 (not signed in).
 * The coin activity's marketing tasks (themeCoinActivity/goldCoin/client/marketingTaskReport, e.g.
 * "600001" a resource viewed, "500001" applied; "goldCoins.marketingTasks" gives each its coins):
 * the first report of a task by a user on a (UTC) day earns that user the task's coins, a new record
 * with the task's name; a repeat that day earns nothing (errCode "E00030021", task limit reached),
 * an unknown task type neither (errCode "E00030001").
 * The detail page's "free to receive" (themeServer/themeBiz/obtainAdButton): the data's
 * "goldCoins.adButton" (button type, button group); without it no button (themeDetailButtonType -1).
 * Paying for an item with coins (Orders' createOrder with orderType 2 calls spend): the item's
 * "costCoins" leave the balance as a new record when the balance covers them, else nothing changes
 * (errCode E00020017). Whether a user signed the coin
 * activity's agreement is this server's own record per token (each user starts as the data's
 * "goldCoins.agreementSigned" says); obtainPayResult reports it (hasSignAgreement).
 * Time-limited tasks ("goldCoins.timeLimitedTasks", per item: type 1 download, 2 watch a video, a
 * window from "startDaysAgo" days before to "endDaysAfter" days after the server started):
 * obtainTimeLimitedTask lists an item's tasks whose window is open now, each with the user's count in
 * the window (periodCompletedNum); limitedTaskNotify (subTaskType 300001 video, 200001/200002
 * download) counts one more for an open task until its targetNum (then E00030017 / E00030016);
 * no open task of that kind: E00030001. These envelopes: code "200", or "400" with errorInfo.
 */
package themeserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Coins {
    private static final long DAY = 86_400_000L;

    private final JSONObject data;
    private final Map<String, List<JSONObject>> records = new HashMap<>();     // token -> records, newest first
    private final Set<String> tasksDone = new HashSet<>();                      // token + task type + day
    private final Map<String, Boolean> signed = new HashMap<>();                // token -> signed the coin agreement
    private final Map<String, Integer> limitedDone = new HashMap<>();           // token + hitopId + task type -> count
    private final long started = System.currentTimeMillis();

    Coins(Catalog catalog) {
        JSONObject d = catalog.catalog.optJSONObject("goldCoins");
        this.data = d == null ? new JSONObject() : d;
    }

    synchronized JSONObject handle(String path, JSONObject req, String token) throws JSONException {
        boolean records = path.equals("themeCoin/client/obtainUserGoldCoinRecords");
        boolean task = path.equals("themeCoinActivity/goldCoin/client/marketingTaskReport");
        if (path.equals("themeServer/themeBiz/obtainAdButton")) {
            JSONObject b = data.optJSONObject("adButton");
            return (b == null ? new JSONObject().put("themeDetailButtonType", -1) : new JSONObject(b.toString()))
                    .put("resultCode", "0").put("message", "success");
        }
        boolean limited = path.equals("themeCoinActivity/goldCoin/client/obtainTimeLimitedTask");
        if (limited || path.equals("themeCoinActivity/goldCoin/client/limitedTaskNotify")) {
            if (token == null || token.isEmpty()) {
                return new JSONObject().put("code", "401").put("message", "not signed in");
            }
            return limited ? timeLimitedTasks(token, req) : limitedTaskNotify(token, req);
        }
        if (!records && !task && !path.equals("themeCoin/client/obtainUserGoldCoins")) {
            return null;
        }
        if (token == null || token.isEmpty()) {
            return new JSONObject().put("code", "401").put("message", "not signed in");
        }
        if (task) {
            return marketingTask(token, req);
        }
        List<JSONObject> mine = recordsOf(token);
        JSONObject out = balance(mine);
        if (records) {
            int pageSize = Math.max(1, Catalog.parseInt(Catalog.opt(req, "pageSize"), 20));
            int pageNum = Math.max(0, Catalog.parseInt(Catalog.opt(req, "pageNum"), 0));
            JSONArray page = new JSONArray();
            for (int i = pageNum * pageSize; i < mine.size() && i < (pageNum + 1) * pageSize; i++) {
                page.put(mine.get(i));
            }
            out.put("coinsEarnRecords", page);
        }
        return new JSONObject().put("code", "0").put("message", "success").put("data", out);
    }

    /** A marketing task reported by the user: its coins once a day, as a new (newest) record. */
    private JSONObject marketingTask(String token, JSONObject req) throws JSONException {
        String type = req.optString("subTaskType", "");
        JSONObject tasks = data.optJSONObject("marketingTasks");
        JSONObject t = tasks == null ? null : tasks.optJSONObject(type);
        if (t == null) {
            return failed("E00030001", "no such task: " + type);
        }
        long now = System.currentTimeMillis();
        if (!tasksDone.add(token + "|" + type + "|" + now / DAY)) {
            return failed("E00030021", "task limit reached today");
        }
        int coins = t.getInt("coins");
        recordsOf(token).add(0, new JSONObject().put("coinsEarnType", t.optInt("coinsEarnType"))
                .put("coinsEarnAmount", coins).put("coinsEarnTime", now)
                .put("coinsEarnTypeTrans", t.optString("name", null)));
        return new JSONObject().put("code", "0").put("success", true)
                .put("data", new JSONObject().put("coins", coins).put("hitopId", req.optString("hitopId")));
    }

    /** The coin agreement as this server records it for the user. */
    synchronized boolean signedAgreement(String token) {
        return token != null && signed.computeIfAbsent(token, t -> data.optBoolean("agreementSigned"));
    }

    /** Pays coins for an item: null when paid (a new record), else the error code (not enough coins). */
    synchronized String spend(String token, int coins, String title) throws JSONException {
        List<JSONObject> mine = recordsOf(token);
        if (balance(mine).getInt("totalCoins") < coins) {
            return "E00020017";
        }
        mine.add(0, new JSONObject().put("coinsEarnType", 3002).put("coinsEarnAmount", -coins)
                .put("coinsEarnTime", System.currentTimeMillis()).put("coinsEarnTypeTrans", "Coin exchange: " + title));
        return null;
    }

    /** The item's time-limited tasks whose window is open now, with the user's count in the window. */
    private JSONObject timeLimitedTasks(String token, JSONObject req) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject t : openTasks(Catalog.opt(req, "hitopId"), 0)) {
            JSONObject o = new JSONObject(t.toString());
            o.remove("startDaysAgo");
            o.remove("endDaysAfter");
            o.remove("hitopId");
            out.put(o.put("errorCode", "0").put("periodCompletedNum", limitedDone.getOrDefault(key(token, t), 0)));
        }
        return new JSONObject().put("code", "200").put("message", "success").put("data", out);
    }

    /** One more done of the item's open task of the reported kind, up to its target. */
    private JSONObject limitedTaskNotify(String token, JSONObject req) throws JSONException {
        String sub = req.optString("subTaskType", "");
        int type = "300001".equals(sub) ? 2 : "200001".equals(sub) || "200002".equals(sub) ? 1 : 0;
        List<JSONObject> open = openTasks(Catalog.opt(req, "hitopId"), type);
        if (type == 0 || open.isEmpty()) {
            return limitedFailed("E00030001", "no open time-limited task: " + sub);
        }
        JSONObject t = open.get(0);
        int done = limitedDone.getOrDefault(key(token, t), 0);
        if (done >= t.optInt("targetNum")) {
            return limitedFailed(type == 2 ? "E00030017" : "E00030016", "task limit reached");
        }
        limitedDone.put(key(token, t), done + 1);
        return new JSONObject().put("code", "200").put("message", "success").put("data", new JSONObject()
                .put("targetNum", t.optInt("targetNum")).put("periodCompletedNum", done + 1)
                .put("bonusDuration", t.optInt("bonusDuration")));
    }

    /** The data's tasks of an item (of one type, or all for 0) whose window holds now. */
    private List<JSONObject> openTasks(String hitopId, int type) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        JSONArray all = data.optJSONArray("timeLimitedTasks");
        long now = System.currentTimeMillis();
        for (int i = 0; hitopId != null && all != null && i < all.length(); i++) {
            JSONObject t = all.getJSONObject(i);
            long from = started - t.optLong("startDaysAgo") * DAY;
            long to = started + t.optLong("endDaysAfter") * DAY;
            if (hitopId.equals(t.optString("hitopId")) && (type == 0 || type == t.optInt("timeLimitedTaskType"))
                    && from <= now && now < to) {
                out.add(t);
            }
        }
        return out;
    }

    private static String key(String token, JSONObject task) {
        return token + "|" + task.optString("hitopId") + "|" + task.optInt("timeLimitedTaskType");
    }

    private static JSONObject limitedFailed(String errCode, String errMsg) throws JSONException {
        return new JSONObject().put("code", "400").put("message", errMsg)
                .put("errorInfo", new JSONObject().put("errCode", errCode).put("errMsg", errMsg));
    }

    private static JSONObject failed(String errCode, String errMsg) throws JSONException {
        return new JSONObject().put("code", "1").put("success", false)
                .put("errorInfo", new JSONObject().put("errCode", errCode).put("errMsg", errMsg));
    }

    private List<JSONObject> recordsOf(String token) throws JSONException {
        List<JSONObject> mine = records.get(token);
        if (mine == null) {
            mine = new ArrayList<>();
            JSONArray all = data.optJSONArray("records");
            long now = System.currentTimeMillis();
            for (int i = 0; all != null && i < all.length(); i++) {
                JSONObject r = all.getJSONObject(i);
                mine.add(new JSONObject().put("coinsEarnType", r.getInt("coinsEarnType"))
                        .put("coinsEarnAmount", r.getInt("coinsEarnAmount"))
                        .put("coinsEarnTime", now - r.optLong("daysAgo") * DAY)
                        .put("coinsEarnTypeTrans", r.optString("coinsEarnTypeTrans", null)));
            }
            mine.sort((a, b) -> Long.compare(b.optLong("coinsEarnTime"), a.optLong("coinsEarnTime")));
            records.put(token, mine);
        }
        return mine;
    }

    /** totalCoins = the records' sum; futureExpire* = the earliest earned batch still valid, capped at the balance. */
    private JSONObject balance(List<JSONObject> mine) throws JSONException {
        long now = System.currentTimeMillis();
        long validity = data.optLong("validDays", 365) * DAY;
        int total = 0;
        long expireTime = 0;
        int expireCoins = 0;
        for (JSONObject r : mine) {
            int amount = r.getInt("coinsEarnAmount");
            total += amount;
            long expires = r.getLong("coinsEarnTime") + validity;
            if (amount > 0 && expires > now && (expireTime == 0 || expires < expireTime)) {
                expireTime = expires;
                expireCoins = amount;
            }
        }
        expireCoins = Math.max(0, Math.min(expireCoins, total));
        return new JSONObject().put("totalCoins", total).put("exchangeRate", data.optInt("exchangeRate", 100))
                .put("futureExpireTime", expireCoins > 0 ? expireTime : 0).put("futureExpireCoins", expireCoins)
                .put("timeZone", data.optString("timeZone", "UTC"));
    }
}
