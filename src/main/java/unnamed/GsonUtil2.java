/*
 * Static helpers that convert between objects and JSON text, each call creating a new Gson. The
 * lenient readers return null for null or empty input and log any parse exception before returning
 * null. StringToTypeStrict instead throws for empty input and lets Gson's exceptions reach the
 * caller. toJson returns null for a null object or a failed serialization.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GsonUtil2 {

    /**
     * No null check or exception handling here, unlike toJson below; Gson writes a null argument
     * as the text null.
     */
    public static String ObjectToString(Object obj) {
        return new Gson().toJson(obj);
    }

    @Nullable
    public static <T> T StringToObject(@Nullable String json,Class<T> classOfT) {
        if (TextUtils.isEmpty(json)){
            return null;
        }
        Gson gson = new Gson();
        // Stays null when parsing throws, so the caller gets the same result for bad JSON as for
        // empty input.
        T t = null;
        try {
            t = gson.fromJson(json, classOfT);
        } catch (Exception e) {
            ModuleSharedComponents.logger.i("GsonUtil", "StringToObject", e);
        }
        return t;
    }

    @Nullable
    public static <T> T StringToType(@Nullable String json,Type typeT) {
        if (TextUtils.isEmpty(json)){
            return null;
        }
        Gson gson = new Gson();
        T t = null;
        try {
            t = gson.fromJson(json, typeT);
        } catch (Exception e) {
            ModuleSharedComponents.logger.i("GsonUtil", "StringToType", e);
        }
        return t;
    }

    /**
     * Null or empty input throws a plain Exception rather than returning null.
     */
    public static <T> T StringToTypeStrict(@Nullable String json,Type typeT) throws Exception {
        if (TextUtils.isEmpty(json)){
            throw new Exception("JSON string is empty");
        }

        Gson gson = new Gson();
        return gson.fromJson(json, typeT); // 不捕获异常
    }

    @Nullable
    public static <T> List<T> fromJsonToList(String json,Class<T> classOfT) {
        if (TextUtils.isEmpty(json)){
            return null;
        }
        Gson gson = new Gson();
        List<T> item = null;
        try {
            // Builds the runtime type List<classOfT> so that Gson creates elements of classOfT
            // rather than generic maps.
            item = gson.fromJson(json, TypeToken.getParameterized(List.class,classOfT).getType());
        } catch (Exception e) {
            ModuleSharedComponents.logger.i("GsonUtil", "fromJsonToList", e);
        }
        return item;
    }

    @Nullable
    public static String toJson(Object obj) {
        if (obj == null) {
            return null;
        }
        String json = null;
        Gson gson = new Gson();
        try {
            json = gson.toJson(obj);
        } catch(Exception e) {
            ModuleSharedComponents.logger.i("GsonUtil", "toJson", e);
        }
        return json;
    }
}
