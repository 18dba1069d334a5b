/*
 * Each reader checks for a null object first, then leaves the key lookup to org.json's opt
 * methods, which return null or the supplied default rather than throwing.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Null-safe reads of the self-update SDK's JSON answers: a missing key, a null object or a value of
 * another type gives null or the default.
 */
public final class JsonUtil3 {
    private JsonUtil3() {
    }

    public static JSONObject getObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }

    /**
     * Same as getObject; getJSONArray below repeats this aliasing for arrays.
     */
    public static JSONObject getJSONObject(JSONObject json, String key) {
        return getObject(json, key);
    }

    public static JSONArray getArray(JSONObject json, String key) {
        return json == null ? null : json.optJSONArray(key);
    }

    public static JSONArray getJSONArray(JSONObject json, String key) {
        return getArray(json, key);
    }

    public static String getString(JSONObject json, String key) {
        // Checking isNull first makes an explicit JSON null give null, as a missing key does,
        // rather than any text the opt call might produce for it.
        return json == null || json.isNull(key) ? null : json.optString(key, null);
    }

    public static long getLong(JSONObject json, String key) {
        // A missing key and a stored 0 both give 0 here; use the three-argument form to tell them
        // apart.
        return getLong(json, key, 0L);
    }

    public static long getLong(JSONObject json, String key, long defaultValue) {
        return json == null ? defaultValue : json.optLong(key, defaultValue);
    }

    public static int getInt(JSONObject json, String key, int defaultValue) {
        return json == null ? defaultValue : json.optInt(key, defaultValue);
    }
}
