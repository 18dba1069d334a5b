/*
 * Wraps one shared Gson instance, built once in the static block, behind static helpers that
 * serialise and parse JSON. Each helper catches every Exception and returns a fallback instead of
 * throwing. The fallback differs by method: "{}" for toJson, an empty collection for toList and
 * convertLinkHashMapType, and null for toMap, toLinkedHashMap and fromJson.
 */
package com.hihonor.gamecenter.attributionsdk.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppLog;
import unnamed.CommonHelper;

/**
 * Gson util
 */
public class GsonUtil {
    /**
     * Public and non-final, so code elsewhere can replace it; every helper uses whatever instance
     * is stored here at call time.
     */
    public static Gson gson;

    static {
        GsonBuilder builder = new GsonBuilder();
        // 关闭 HtmlEscaping。避免特殊字符被转义。
        builder.disableHtmlEscaping();
        gson = builder.create();
    }

    /**
     * 转成json
     *
     * @param object object可以是JavaBean或ArrayList等
     * @return json
     */
    public static String toJson(Object object) {
        String result;
        try {
            result = gson.toJson(object);
        } catch (Exception e) {
            // Callers cannot tell a failed serialisation from an object that really serialises to
            // an empty JSON object.
            result = "{}";
        }
        return result;
    }

    /**
     * 转成list
     * 解决泛型问题
     *
     * @param json json
     * @param clazz clazz
     * @param <T> t类型
     * @return list
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> toList(String json, Class<T> clazz) {
        List<T> list1;
        try {
            // Builds the runtime type List<clazz> so that elements are converted to clazz, not
            // left as generic maps.
            Type type = TypeToken.getParameterized(List.class, clazz).getType();
            list1 = gson.fromJson(json, type);
        } catch (Exception e) {
            AppLog.e("GsonUtil", CommonHelper.appendExceptionMessage(e,
                    new StringBuilder("toList, gson toList error, Exception: ")));
            // Only a thrown exception leads here; Gson returns null without throwing for a null or
            // empty json, so that null is passed back as is.
            list1 = new ArrayList<T>();
        }
        return list1;
    }

    /**
     * 转成map的
     * 解决泛型问题
     *
     * @param json json
     * @return map
     */
    public static Map<String, Object> toMap(String json) {
        Map<String, Object> map;
        try {
            Type type = new TypeToken<Map<String, Object>>(){
            }.getType();
            // With this default builder, numeric values come back as Double, so 3 is read as 3.0.
            map = gson.fromJson(json, type);
        } catch (Exception e) {
            map = null;
        }
        return map;
    }

    /**
     * 转成Map对象
     *
     * @param json json
     * @return map
     */
    public static LinkedHashMap<String, String> toLinkedHashMap(String json) {
        LinkedHashMap<String, String> linkedHashMap;
        try {
            Type type = new TypeToken<LinkedHashMap<String, String>>(){
            }.getType();
            linkedHashMap = gson.fromJson(json, type);
        } catch (Exception e) {
            linkedHashMap = null;
        }
        return linkedHashMap;
    }

    /**
     * Round-trips through JSON so that each Object value is read back as a String, e.g. {"n":3}
     * gives "3". A value that is itself an object or array fails that read and yields an empty
     * map.
     */
    public static LinkedHashMap<String, String> convertLinkHashMapType(LinkedHashMap<String, Object> linkedHashMap) {
        try {
            Type type = new TypeToken<LinkedHashMap<String, String>>() {
            }.getType();
            return gson.fromJson(GsonUtil.toJson(linkedHashMap), type);
        } catch (Exception e) {
            return new LinkedHashMap<>();
        }
    }

    /**
     * json转成bean
     *
     * @param json json
     * @param cls cls
     * @param <T> T
     * @return bean
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        T t;
        // A null json returns null at once, the same result as a parse failure.
        if (json != null) {
            try {
                t = gson.fromJson(json, cls);
            } catch (Exception e) {
                t = null;
            }
        } else {
            t = null;
        }
        return t;
    }
}
