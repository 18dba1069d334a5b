/*
 * Converts between objects and JSON with a new Gson instance on each call, turning a failure into
 * a debug log entry and a null result.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

public class JsonUtil2 {
    public static String toJson2(Object object) {
        try {
            return new Gson().toJson(object);
        } catch (JsonIOException e) {
            DebugLog.d("com.hihonor.fitness.utils.JsonUtil", "failed to parse java object");
            return null;
        }
    }

    /**
     * A null string, or one that Gson rejects as malformed, returns null instead of throwing.
     */
    public static <T> T fromJson2(String jsonString, Class<T> tClass) {
        if (jsonString == null) {
            DebugLog.d("com.hihonor.fitness.utils.JsonUtil", "null json string");
            return null;
        }

        try {
            return new Gson().fromJson(jsonString, tClass);
        } catch (JsonSyntaxException e) {
            DebugLog.d("com.hihonor.fitness.utils.JsonUtil", "failed to parse json string");
            return null;
        }
    }
}
