/*
 * Gson helpers that convert JSON text to string maps or generic objects, and objects back to JSON.
 * The plain variants catch failures, log them and return an empty map or null. The UnSafe variants
 * let Gson's exceptions reach the caller. Each call builds a new Gson instance.
 */
package quaviZa;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorbebex.cloudLink.baseUtils.CloudLog;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("MoshiDetector")
public class JsonUtil2 {

    /**
     * json转为map对象
     *
     * @param json json str
     * @return map
     */
    @NonNull
    public static Map<String, String> jsonToMap(String json) {
        HashMap<String, String> map;
        try {
            Gson gson = new Gson();
            map = gson.fromJson(json, new TypeToken<HashMap<String, String>>() {
            }.getType());
        } catch (Exception e) {
            CloudLog.e("JsonUtil->", "parseJson, " + e.getMessage());
            map = null;
        }
        // Gson returns null for null or empty input, so that case, like a parse error, yields an
        // empty mutable map.
        return map == null ? new HashMap<>() : map;
    }

    public static Map<String, String> jsonToMapUnSafe(String json) {
        Gson gson = new Gson();
        HashMap<String, String> map = gson.fromJson(json, new TypeToken<HashMap<String, String>>() {
        }.getType());
        // Parse errors propagate here, but null or empty input still yields an empty map.
        return map == null ? new HashMap<>() : map;
    }

    public static Object jsonToObject(String json) {
        Object map;
        try {
            Gson gson = new Gson();
            // Untyped parsing yields maps for JSON objects, lists for arrays and doubles for all
            // numbers.
            map = gson.fromJson(json, Object.class);
        } catch (Exception e) {
            CloudLog.e("JsonUtil->", "toObject, " + e.getMessage());
            map = null;
        }
        return map;
    }

    public static Object jsonToObjectUnSafe(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, Object.class);
    }


    /**
     * obj to json str
     *
     * @param obj obj
     * @return json
     */
    @NonNull
    public static String objectToJson(@Nullable Object obj) {
        String json;
        if (obj == null) {
            // Null input gives an empty string rather than Gson's "null". Serialization errors are
            // logged and then rethrown.
            return "";
        }
        try {
            Gson gson = new Gson();
            json = gson.toJson(obj);
        } catch (Exception e) {
            CloudLog.e("JsonUtil->", "toJson, " + e.getMessage());
            throw e;
        }
        return json;
    }

}
