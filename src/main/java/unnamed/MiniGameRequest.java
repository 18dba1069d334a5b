/*
 * Models a request with an id, key, client package, optional action, timeout and a map of typed
 * parameters. toJsonString and fromJson carry it through JSON, where string arrays travel as one
 * separator-joined string. The typed getters convert whatever is stored to the requested type;
 * when they cannot, they log and return false, zero or null. Equality and hashing use only the id,
 * key and client package, so requests that differ only in parameters are equal.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小游戏请求类
 */
public class MiniGameRequest {
    private static final String LOG_TAG = "MiniGameSDK.Request";
    private static final long DEFAULT_TIMEOUT = 30000;
    private static final String KEY_REQUEST_M_ID = "Request_mId";
    private static final String KEY_REQUEST_M_REQUEST_KEY = "Request_mRequestKey";
    private static final String KEY_REQUEST_M_CLIENT_PKG = "Request_mClientPkg";
    private static final String KEY_REQUEST_M_PARAMS = "Request_mParams";
    private static final String KEY_REQUEST_M_ACTION = "Request_mAction";
    private static final String KEY_REQUEST_M_TIMEOUT = "Request_mTimeout";
    private static final String ARRAY_SPLIT = "__@@__";
    /**
     * incrementAndGet makes the first generated id 2; every instance built through the public
     * constructor shares this counter.
     */
    private static AtomicInteger idGenerator = new AtomicInteger(1);
    private int requestId;
    private String requestKey;
    private String clientPkg;
    private String action;
    /**
     * Holds Boolean, Double, Integer, Long, String or String[] values under non-empty keys; a
     * second add with the same key replaces the first.
     */
    private HashMap params;
    private boolean reused = false;
    /**
     * Zero or negative means DEFAULT_TIMEOUT is used; see getTimeout.
     */
    private long timeout;

    public MiniGameRequest(String requestKey) {
        // clientPkg starts null here and has to be filled through setClientPkg before equals can
        // compare it; fromJson rejects JSON without one.
        this(generateId(), requestKey, null);
    }

    protected MiniGameRequest(int id, String requestKey, String clientPkg) {
        this.params = new HashMap();
        this.requestId = id;
        this.requestKey = requestKey;
        this.clientPkg = clientPkg;
    }

    private static int generateId() {
        return idGenerator.incrementAndGet();
    }

    /**
     * 用数据生成请求对象
     */
    static MiniGameRequest fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        MiniGameRequest request;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The opt readers return 0, an empty string or null for missing keys. A missing id
            // becomes 0 and passes the check below; a missing timeout becomes 0 and later reads as
            // the default.
            int mId = jsonObject.optInt(KEY_REQUEST_M_ID);
            String mRequestKey = jsonObject.optString(KEY_REQUEST_M_REQUEST_KEY);
            String mClientPkg = jsonObject.optString(KEY_REQUEST_M_CLIENT_PKG);
            long mTimeout = jsonObject.optLong(KEY_REQUEST_M_TIMEOUT);
            JSONObject paramsJsonObject = jsonObject.optJSONObject(KEY_REQUEST_M_PARAMS);
            String mAction = jsonObject.optString(KEY_REQUEST_M_ACTION);
            if (mId < 0 || TextUtils.isEmpty(mRequestKey) || TextUtils.isEmpty(mClientPkg)) {
                Log.e(LOG_TAG, "id, requestKey or clientPkg not satisfying the conditions");
                return null;
            }

            request = new MiniGameRequest(mId, mRequestKey, mClientPkg);
            if (!TextUtils.isEmpty(mAction)) {
                request.setAction(mAction);
            }
            request.setTimeout(mTimeout);
            if (paramsJsonObject != null) {
                Iterator<String> keys = paramsJsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Every parameter comes back as a string whatever its type when written; an
                    // int 5 returns as "5" and becomes a number again only through the typed
                    // getters.
                    String value = paramsJsonObject.optString(key);
                    // Empty values are skipped, the same rule addParam(String, String) applies, so
                    // an empty array written as "" is lost on the way back.
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        if (value.contains(ARRAY_SPLIT)) {
                            request.addParam(key, value.split(ARRAY_SPLIT));
                        } else {
                            request.addParam(key, value);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed JSON yields null after logging, like the validation failure above.
            request = null;
            Log.e(LOG_TAG, "fromJsonString exception: ", e);
        }
        return request;
    }

    public void addParam(String key, boolean value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        params.put(key, value);
    }

    public void addParam(String key, double value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        params.put(key, value);
    }

    public void addParam(String key, int value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        params.put(key, value);
    }

    public void addParam(String key, long value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        params.put(key, value);
    }

    public void addParam(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        params.put(key, value);
    }

    public void addParam(String key, String[] value) {
        // Unlike the String overload, an empty array is stored here; it is dropped only by the
        // JSON round trip.
        if (TextUtils.isEmpty(key) || value == null) {
            return;
        }
        params.put(key, value);
    }

    final int getId() {
        return requestId;
    }

    protected final String getRequestKey() {
        return requestKey;
    }

    final long getTimeout() {
        return timeout <= 0 ? DEFAULT_TIMEOUT : timeout;
    }

    final void setClientPkg(String clientPkg) {
        this.clientPkg = clientPkg;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MiniGameRequest)) {
            return false;
        }
        MiniGameRequest request = (MiniGameRequest) obj;
        return requestId == request.requestId && requestKey.equals(request.requestKey) &&
                clientPkg.equals(request.clientPkg);
    }

    protected final void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    protected final String toJsonString() {
        JSONObject object = new JSONObject();
        // A put that throws, such as one given a non-finite double, stops the remaining writes;
        // the exception is logged and the partly filled object is still returned.
        try {
            object.put(KEY_REQUEST_M_ID, requestId);
            object.put(KEY_REQUEST_M_REQUEST_KEY, requestKey);
            object.put(KEY_REQUEST_M_CLIENT_PKG, clientPkg);
            object.put(KEY_REQUEST_M_TIMEOUT, timeout);
            if (!TextUtils.isEmpty(action)) {
                object.put(KEY_REQUEST_M_ACTION, action);
            }
            if (params != null && params.size() > 0) {
                JSONObject paramsObject = new JSONObject();
                Set keys = params.entrySet();
                for (Object key : keys) {
                    Map.Entry entry = (Map.Entry) key;
                    String keyStr = (String) entry.getKey();
                    Object value = entry.getValue();
                    if (!TextUtils.isEmpty(keyStr)) {
                        if (value instanceof String[]) {
                            String[] valueArr = (String[]) value;
                            StringBuilder builder = new StringBuilder();
                            for (int i = 0; i < valueArr.length; i++) {
                                builder.append(valueArr[i]).append(ARRAY_SPLIT);
                            }
                            paramsObject.put(keyStr, builder.toString());
                        } else {
                            paramsObject.put(keyStr, value);
                        }
                    }
                }
                if (paramsObject.length() > 0) {
                    object.put(KEY_REQUEST_M_PARAMS, paramsObject);
                }
            }
        } catch (JSONException e) {
            Log.e(LOG_TAG, "toJsonString JSONException: ", e);
        }
        return object.toString();
    }

    public String getAction() {
        return action;
    }

    public boolean getBoolean(String key) {
        Boolean res = null;
        Object value = params.get(key);
        if (value instanceof Boolean) {
            res = (Boolean) value;
        } else if (value instanceof String) {
            String miniapp = (String) value;
            // Strings count only as "true" or "false" in any case, which covers booleans read back
            // from JSON as text; anything else gives false.
            if ("true".equalsIgnoreCase(miniapp)) {
                res = true;
            } else if ("false".equalsIgnoreCase(miniapp)) {
                res = false;
            }
        }
        if (res == null) {
            Log.e(LOG_TAG, "getBoolean, type missed, value: " + value + ", key: " + key);
        }
        return res == null ? false : res;
    }

    public double getDouble(String key) {
        Double res = null;
        Object value = params.get(key);
        if (value instanceof Double) {
            // Other Number types widen to double; text goes through Double.valueOf, and a parse
            // failure logs and falls through to 0.
            res = (Double) value;
        } else if (value instanceof Number) {
            Number number = (Number) value;
            res = number.doubleValue();
        } else if (value instanceof String) {
            try {
                res = Double.valueOf((String) value);
            } catch (NumberFormatException e) {
                Log.e("MiniGameSDK.TypeUtils", "toDouble error ", e.getCause());
            }
        }
        if (res == null) {
            Log.e(LOG_TAG, "getDouble, type missed, value: " + value + ", key: " + key);
        }
        return res == null ? (double) 0 : res;
    }

    public int getInt(String key) {
        Integer res = null;
        Object value = params.get(key);
        if (value instanceof Integer) {
            res = (Integer) value;
        } else if (value instanceof Number) {
            Number number = (Number) value;
            // Non-Integer numbers narrow by Java's rules, so a Long of 3000000000 wraps to
            // -1294967296 and a Double of 2.9 becomes 2.
            res = number.intValue();
        } else if (value instanceof String) {
            try {
                // Parsing through double accepts decimal text, so "7.8" gives 7 rather than
                // failing as Integer.parseInt would.
                res = (int) Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                Log.e("MiniGameSDK.TypeUtils", "toInteger error ", e.getCause());
            }
        }
        if (res == null) {
            Log.e(LOG_TAG, "getInt, type missed, value: " + value + ", key: " + key);
        }
        return res == null ? 0 : res;
    }

    public long getLong(String key) {
        Long res = null;
        Object value = params.get(key);
        if (value instanceof Long) {
            res = (Long) value;
        } else if (value instanceof Number) {
            Number number = (Number) value;
            res = number.longValue();
        } else if (value instanceof String) {
            try {
                // Uses the same decimal parsing as getInt, so "7.8" gives 7; values beyond double
                // precision lose their low digits.
                res = (long) Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                Log.e("MiniGameSDK.TypeUtils", "toLong error ", e.getCause());
            }
        }
        if (res == null) {
            Log.e(LOG_TAG, "getLong, type missed, value: " + value + ", key: " + key);
        }
        return res == null ? (long)0 : res;
    }

    public boolean getReused() {
        return reused;
    }

    public String getString(String key) {
        String res = null;
        Object value = params.get(key);
        if (value instanceof String) {
            res = (String) value;
        } else if (value != null) {
            // Non-string values become their String.valueOf text, so an Integer 5 gives "5"; a
            // missing key gives null.
            res = String.valueOf(value);
        }
        if (res == null) {
            Log.e(LOG_TAG, "getString, type missed, value: " + value + ", key: " + key);
        }
        return res;
    }

    public String[] getStringArray(String key) {
        String[] res = null;
        Object value = params.get(key);
        if (value instanceof String[]) {
            // Only stored arrays qualify; a joined string is not split here, since fromJson
            // already split it.
            res = (String[]) value;
        }
        if (res == null) {
            Log.e(LOG_TAG, "getString, type missed, value: " + value + ", key: " + key);
        }
        return res;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, keeping the two consistent.
        return Arrays.hashCode(new Object[]{requestId, requestKey, clientPkg});
    }

    public void setAction(String action) {
        // Empty actions are ignored, so an action once set cannot be cleared.
        if (!TextUtils.isEmpty(action)) {
            this.action = action;
        }
    }

    public void setReused(boolean reused) {
        this.reused = reused;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Leaves out the client package and the parameters.
        builder.append("Request{mId: ").append(requestId)
                .append(", mRequestKey: ").append(requestKey)
                .append(", mAction: ").append(action)
                .append(", mTimeout: ").append(timeout)
                .append("}");
        return builder.toString();
    }
}
