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

    Coins(Catalog catalog) {
        JSONObject d = catalog.catalog.optJSONObject("goldCoins");
        this.data = d == null ? new JSONObject() : d;
    }

    synchronized JSONObject handle(String path, JSONObject req, String token) throws JSONException {
        boolean records = path.equals("themeCoin/client/obtainUserGoldCoinRecords");
        boolean task = path.equals("themeCoinActivity/goldCoin/client/marketingTaskReport");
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
