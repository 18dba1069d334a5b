/*
 * Part of the theme server's stand-in (see ThemeServer): the user's orders, coupons and VIP membership, kept per
 * user (the token header, else the udid), in memory.
 *
 * Orders (themeServer/order/*): createOrder records an unpaid order (status 0) at the item's own
 * price; nothing here marks an order paid by the payment service (its stand-in never completes a
 * purchase), only a test's own call to markPaid. So preCheck answers repeatFlag 0, sendProduct
 * refuses to hand out the download (403) but for a trial (trialFlag 1, which the app ends itself), and
 * getResourceId/userProduct list paid items only. A coin order (orderType 2, for an item with
 * "costCoins") is paid at once from the signed-in user's coins (Coins.spend) when they are enough and
 * the request's costCoins is the item's own; else resultCode E00020017 (not enough coins) / E00020015
 * (another price) / 401 (no token), and no order.
 * obtainPayResult answers an item's coin price and the user's coin agreement (Coins), with the user's
 * latest order of it when there is one.
 * Each trial handed out is kept per user with its
 * time; trial/list lists the user's tried items, the latest first (the app's licence check still
 * decides whether a trial runs).
 * Coupons (themeServer/coupon/*): every user holds the data's "coupons" (catalog.json) and those
 * redeemed with one of its "couponCodes"; an unknown code is refused.
 * VIP (theme-core-api/themeVipCore/*): a user is a member only through one of the data's "vipCodes"
 * (code -> days), redeemed once (vipOrder/redeemVipUser), or a paid package order; package/list
 * lists the data's "vipPackages", vipOrder/createVipPackageOrder records an unpaid order (markPaid
 * alone pays it), queryVipPackageOrderList lists the paid ones; vipUser/queryVipUserInfo reports it.
 */
package themeserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Orders {
    static final int UNPAID = 0;
    static final int PAID = 1;

    private static final Map<String, JSONObject> ORDERS = new HashMap<>();   // orderId -> order
    private static int next = 1;

    private final Catalog catalog;
    private final Coins coins;
    private final Map<String, List<String>> redeemed = new HashMap<>();      // userKey -> coupon and VIP codes
    private final Map<String, long[]> vip = new HashMap<>();                 // userKey -> {start, expiry} ms
    private final Map<String, Map<String, Long>> trials = new HashMap<>();   // userKey -> hitopId -> trial time ms

    Orders(Catalog catalog, Coins coins) {
        this.catalog = catalog;
        this.coins = coins;
    }

    /** The orders of the server's users (copies), in order of creation. */
    public static synchronized List<JSONObject> all() throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : ORDERS.values()) {
            out.add(new JSONObject(o.toString()));
        }
        out.sort((a, b) -> a.optString("orderId").compareTo(b.optString("orderId")));
        return out;
    }

    /** What the payment service would report once the user paid: only a test calls this. */
    public static synchronized boolean markPaid(String orderId) throws JSONException {
        JSONObject o = ORDERS.get(orderId);
        if (o != null) {
            o.put("status", PAID);
        }
        return o != null;
    }

    private static synchronized JSONObject paidOrder(String userKey, String hitopId) {
        for (JSONObject o : ORDERS.values()) {
            if (o.optString("userKey").equals(userKey) && o.optString("hitopId").equals(hitopId)
                    && o.optInt("status") == PAID) {
                return o;
            }
        }
        return null;
    }

    private static synchronized List<JSONObject> paidItems(String userKey, Catalog catalog, String resType) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : ORDERS.values()) {
            JSONObject res = catalog.byId(o.optString("hitopId"));
            if (res != null && o.optString("userKey").equals(userKey) && o.optInt("status") == PAID
                    && (resType == null || resType.equals(res.optString("resType")))) {
                out.add(res);
            }
        }
        return out;
    }

    JSONObject handle(String path, JSONObject req, String userKey, String base) throws JSONException {
        String hitopId = Catalog.opt(req, "hitopId");
        JSONObject res = catalog.byId(hitopId);
        switch (path) {
            case "themeServer/order/preCheck":
                return ThemeServer.ok().put("repeatFlag", paidOrder(userKey, hitopId) == null ? 0 : 1);
            case "themeServer/order/createOrder":
                return createOrder(req, userKey, res);
            case "themeServer/order/obtainPayResult":
                return payResult(userKey, res);
            case "themeServer/order/sendProduct":
                // a paid item's file goes to its buyer, or as a trial (trialFlag 1): the app ends the trial
                if (res == null || (!"0".equals(res.optString("price", "0")) && paidOrder(userKey, hitopId) == null
                        && req.optInt("trialFlag") != 1)) {
                    return null;                                    // not paid: no download
                }
                if (req.optInt("trialFlag") == 1) {
                    synchronized (this) {
                        trials.computeIfAbsent(userKey, k -> new HashMap<>()).put(hitopId, System.currentTimeMillis());
                    }
                }
                return ThemeServer.ok().put("downUrl", catalog.item(res, base).getString("fileUrl"))
                        .put("infoJson", new JSONObject().put("hitopId", hitopId).toString());
            case "themeServer/order/getResourceId": {
                JSONArray list = new JSONArray();
                for (JSONObject paid : paidItems(userKey, catalog, Catalog.opt(req, "resType"))) {
                    list.put(new JSONObject().put("hitopId", paid.optString("hitopId")).put("orderStatus", PAID));
                }
                return ThemeServer.ok().put("list", list);
            }
            case "themeServer/order/userProduct": {
                List<JSONObject> paid = paidItems(userKey, catalog, Catalog.opt(req, "resType"));
                int pageSize = Catalog.pageSize(req);
                int offset = Catalog.offset(req, pageSize);
                return ThemeServer.ok().put("resourceList", catalog.page(paid, offset, pageSize, base))
                        .put("cursor", Catalog.next(paid.size(), offset, pageSize)).put("currency", "USD").put("symbol", "$");
            }
            case "themeServer/coupon/userCoupon":
                return coupons(req, userKey);
            case "themeServer/coupon/redeemCoupon":
                return redeem(req, userKey);
            case "theme-core-api/themeVipCore/vipOrder/redeemVipUser":
                return redeemVip(req, userKey);
            case "theme-core-api/themeVipCore/vipUser/queryVipUserInfo":
                return vipInfo(userKey);
            case "theme-core-api/themeVipCore/package/list": {
                JSONArray all = catalog.catalog.optJSONArray("vipPackages");
                return vipRsp(new JSONObject().put("cursor", "0").put("records", all == null ? new JSONArray() : all), null, null);
            }
            case "theme-core-api/themeVipCore/vipOrder/createVipPackageOrder":
                return createVipOrder(req, userKey);
            case "theme-core-api/themeVipCore/vipOrder/queryVipPackageOrderList":
                return vipOrders(userKey);
            default:
                return null;
        }
    }

    /**
     * trial/list (GetMultiResourceRspBean): the items the user was handed as trials, the latest
     * first, of the request's resType (0 or none: every type), paged by cursor/pageSize; each
     * carries its trialTime (ms) and isAvailable "1" (still in the catalog).
     */
    synchronized JSONObject trials(JSONObject req, String userKey, String base) throws JSONException {
        String type = Catalog.opt(req, "resType");
        List<Map.Entry<String, Long>> mine = new ArrayList<>(trials.getOrDefault(userKey, new HashMap<>()).entrySet());
        mine.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        List<JSONObject> found = new ArrayList<>();
        List<Long> times = new ArrayList<>();
        for (Map.Entry<String, Long> t : mine) {
            JSONObject res = catalog.byId(t.getKey());
            if (res != null && (type == null || "0".equals(type) || type.equals(res.optString("resType")))) {
                found.add(res);
                times.add(t.getValue());
            }
        }
        int pageSize = Catalog.pageSize(req);
        int offset = Catalog.offset(req, pageSize);
        JSONArray page = catalog.page(found, offset, pageSize, base);
        for (int i = 0; i < page.length(); i++) {
            page.getJSONObject(i).put("trialTime", String.valueOf(times.get(offset + i))).put("isAvailable", "1");
        }
        return ThemeServer.ok().put("resourceList", page).put("cursor", Catalog.next(found.size(), offset, pageSize))
                .put("currency", "USD").put("symbol", "$");
    }

    /** An unpaid order at the item's price; resultCode 1000 (ORDER_ERROR_RES) for an unknown item. */
    private JSONObject createOrder(JSONObject req, String userKey, JSONObject res) throws JSONException {
        if (res == null) {
            return new JSONObject().put("resultCode", "1000").put("resultInfo", "no such resource");
        }
        double price = Double.parseDouble(res.optString("price", "0"));
        boolean coinOrder = req.optInt("orderType", 1) == 2;
        if (coinOrder) {                                   // paid now from the user's coins, or refused
            String token = userKey.startsWith("token:") ? userKey.substring("token:".length()) : null;
            int cost = res.optInt("costCoins");
            String err = token == null ? "401" : cost <= 0 || req.optLong("costCoins") != cost ? "E00020015"
                    : coins.spend(token, cost, res.optString("title"));
            if (err != null) {
                return new JSONObject().put("resultCode", err).put("resultInfo", "coin payment refused");
            }
        }
        JSONObject order = new JSONObject();
        synchronized (Orders.class) {
            order.put("orderId", String.format("ord%06d", next++)).put("userKey", userKey)
                    .put("hitopId", res.optString("hitopId")).put("resType", res.optInt("resType"))
                    .put("orderType", req.optInt("orderType", 1)).put("actualPrice", price)
                    .put("originPrice", price).put("status", coinOrder ? PAID : UNPAID);
            ORDERS.put(order.getString("orderId"), order);
        }
        return ThemeServer.ok().put("orderId", order.getString("orderId")).put("hitopId", res.optString("hitopId"))
                .put("status", order.getInt("status")).put("actualPrice", price).put("originPrice", price)
                .put("resType", res.optInt("resType")).put("resName", res.optString("title"))
                .put("currency", "USD").put("symbol", "$");
    }

    /** The item's coin price, the user's coin agreement and latest order of it (status 0 unpaid, 1 paid); 404 for no such item. */
    private JSONObject payResult(String userKey, JSONObject res) throws JSONException {
        if (res == null) {
            return new JSONObject().put("resultCode", "404").put("code", "404").put("resultInfo", "no such resource");
        }
        String hitopId = res.optString("hitopId");
        String token = userKey.startsWith("token:") ? userKey.substring("token:".length()) : null;
        JSONObject out = ThemeServer.ok().put("code", "0").put("hitopId", hitopId)
                .put("hasSignAgreement", coins.signedAgreement(token));
        if (res.optInt("costCoins") > 0) {
            out.put("costCoins", res.optInt("costCoins"));
        }
        JSONObject last = lastOrder(userKey, hitopId);
        return last == null ? out : out.put("orderId", last.getString("orderId")).put("status", last.optInt("status"));
    }

    private static synchronized JSONObject lastOrder(String userKey, String hitopId) {
        JSONObject last = null;
        for (JSONObject o : ORDERS.values()) {
            if (o.optString("userKey").equals(userKey) && o.optString("hitopId").equals(hitopId)
                    && (last == null || o.optString("orderId").compareTo(last.optString("orderId")) > 0)) {
                last = o;
            }
        }
        return last;
    }

    /** coupon/userCoupon: the user's coupons of the couponState asked for, paged by pageNum/pageSize. */
    private synchronized JSONObject coupons(JSONObject req, String userKey) throws JSONException {
        JSONArray all = catalog.catalog.optJSONArray("coupons");
        JSONObject codes = catalog.catalog.optJSONObject("couponCodes");
        List<String> mine = redeemed.getOrDefault(userKey, new ArrayList<>());
        String state = Catalog.opt(req, "couponState");
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject c = all.getJSONObject(i);
            boolean held = !c.optBoolean("byCode") || (codes != null && mine.contains(codeOf(codes, c.optString("couponNo"))));
            if (held && (state == null || state.equals(c.optString("couponState")))) {
                found.add(c);
            }
        }
        int pageSize = Catalog.pageSize(req);
        int pageNum = Math.max(1, Catalog.parseInt(Catalog.opt(req, "pageNum"), 1));
        JSONArray page = new JSONArray();
        for (int i = (pageNum - 1) * pageSize; i < found.size() && i < pageNum * pageSize; i++) {
            page.put(found.get(i));
        }
        return ThemeServer.ok().put("pageNum", pageNum).put("pageSize", pageSize).put("total", found.size())
                .put("list", page);
    }

    private static String codeOf(JSONObject codes, String couponNo) {
        for (java.util.Iterator<String> it = codes.keys(); it.hasNext(); ) {
            String code = it.next();
            if (couponNo.equals(codes.optString(code))) {
                return code;
            }
        }
        return null;
    }

    /** coupon/redeemCoupon: a known code, once a user, adds its coupon; else resultCode 1 / 2. */
    private synchronized JSONObject redeem(JSONObject req, String userKey) throws JSONException {
        String code = Catalog.opt(req, "redeemCode");
        JSONObject codes = catalog.catalog.optJSONObject("couponCodes");
        if (code == null || codes == null || !codes.has(code)) {
            return new JSONObject().put("resultCode", "1").put("resultInfo", "unknown redeem code");
        }
        List<String> mine = redeemed.computeIfAbsent(userKey, k -> new ArrayList<>());
        if (mine.contains(code)) {
            return new JSONObject().put("resultCode", "2").put("resultInfo", "code already redeemed");
        }
        mine.add(code);
        return ThemeServer.ok();
    }

    /** The VIP envelope: code "0" and data, or the error's code in errorInfo. */
    private static JSONObject vipRsp(Object data, String errCode, String errMsg) throws JSONException {
        JSONObject o = new JSONObject().put("code", errCode == null ? "0" : errCode).put("success", errCode == null)
                .put("message", errCode == null ? "success" : errMsg).put("timeStamp", System.currentTimeMillis());
        return errCode == null ? o.put("data", data)
                : o.put("errorInfo", new JSONObject().put("errCode", errCode).put("errMsg", errMsg));
    }

    /** vipOrder/redeemVipUser: a known code, once a user, makes them a member for its days; E00002007 else. */
    private synchronized JSONObject redeemVip(JSONObject req, String userKey) throws JSONException {
        String code = Catalog.opt(req, "redeemCode");
        JSONObject codes = catalog.catalog.optJSONObject("vipCodes");
        List<String> mine = redeemed.computeIfAbsent(userKey, k -> new ArrayList<>());
        if (code == null || codes == null || !codes.has(code)) {
            return vipRsp(null, "E00002007", "invalid redeem code");
        }
        if (mine.contains(code)) {
            return vipRsp(null, "E00002016", "code already activated");
        }
        mine.add(code);
        long now = System.currentTimeMillis();
        long[] was = vip.get(userKey);
        long from = was != null && was[1] > now ? was[1] : now;
        vip.put(userKey, new long[] {was != null && was[1] > now ? was[0] : now, from + codes.getLong(code) * 86_400_000L});
        return vipRsp(true, null, null);
    }

    /**
     * vipUser/queryVipUserInfo, in the app's terms (VipState, MineVipCardView): a member holds a single
     * purchase (vipType 1; vipStatus 3, 7 within 15 days of its end) until the expiry (displayTime, the
     * remainingTime), then it has expired (vipType 3, vipStatus 9); one who never was is vipType 4,
     * vipStatus 1. No saved amount is kept, so the statuses "without a saving".
     */
    private synchronized JSONObject vipInfo(String userKey) throws JSONException {
        long[] v = vip.get(userKey);
        synchronized (Orders.class) {
            for (JSONObject o : ORDERS.values()) {                 // a paid package counts from its order
                if (o.optBoolean("vip") && o.optString("userKey").equals(userKey) && o.optInt("status") == PAID) {
                    long end = o.getLong("created") + o.getLong("days") * 86_400_000L;
                    v = v == null ? new long[] {o.getLong("created"), end} : new long[] {v[0], Math.max(v[1], end)};
                }
            }
        }
        long now = System.currentTimeMillis();
        boolean member = v != null && v[1] > now;
        JSONObject data = new JSONObject().put("isVipUser", member).put("vipType", member ? 1 : v == null ? 4 : 3)
                .put("vipStatus", v == null ? 1 : !member ? 9 : v[1] - now < 15 * 86_400_000L ? 7 : 3)
                .put("startTimeTimestamp", v == null ? 0 : v[0])
                .put("expireTimeTimestamp", v == null ? 0 : v[1]).put("displayTimeTimestamp", v == null ? 0 : v[1]);
        if (v != null) {
            data.put("displayTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(v[1])));
        }
        if (member) {
            data.put("remainingTime", v[1] - now);
        }
        return vipRsp(data, null, null);
    }

    /** vipOrder/createVipPackageOrder: an unpaid order of a listed package (productId); E00001010 for another. */
    private JSONObject createVipOrder(JSONObject req, String userKey) throws JSONException {
        String productId = Catalog.opt(req, "productId");
        JSONArray all = catalog.catalog.optJSONArray("vipPackages");
        for (int i = 0; productId != null && all != null && i < all.length(); i++) {
            JSONObject p = all.getJSONObject(i);
            if (productId.equals(p.optString("productNo"))) {
                JSONObject order = new JSONObject();
                synchronized (Orders.class) {
                    order.put("orderId", String.format("ord%06d", next++)).put("userKey", userKey).put("vip", true)
                            .put("productId", productId).put("created", System.currentTimeMillis())
                            .put("days", p.optInt("subPeriod", 1) * 30)
                            .put("actualPrice", p.optDouble("price")).put("status", UNPAID);
                    ORDERS.put(order.getString("orderId"), order);
                }
                return vipRsp(new JSONObject().put("orderId", order.getString("orderId")).put("productId", productId)
                        .put("productType", p.optInt("productType")).put("currency", p.optString("currency")), null, null);
            }
        }
        return vipRsp(null, "E00001010", "no such package");
    }

    /** vipOrder/queryVipPackageOrderList: the user's paid package orders. */
    private static synchronized JSONObject vipOrders(String userKey) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject o : ORDERS.values()) {
            if (o.optBoolean("vip") && o.optString("userKey").equals(userKey) && o.optInt("status") == PAID) {
                list.put(new JSONObject().put("orderId", o.getString("orderId")).put("orderType", "1")
                        .put("effectiveTime", "").put("expireTime", ""));
            }
        }
        return vipRsp(new JSONObject().put("total", list.length()).put("records", list), null, null);
    }
}
