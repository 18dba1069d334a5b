/*
 * Wraps one shared Gson instance, configured with a Bundle adapter and a date pattern, for reading
 * and writing JSON. Both parse overloads return null for null or empty input and for any parse
 * failure; they log the error instead of throwing.
 */
package com.hihonor.iap.framework.utils;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hihonor.iap.framework.utils.logger.IapLogUtils;

import java.lang.reflect.Type;

/**
 * JSON 序列化和反序列化工具类。
 */
@SuppressWarnings("unused")
public class JsonUtil {
    /**
     * Built once and shared by every caller. The date pattern applies to java.util.Date values,
     * and Bundle values go through AndroidBundleSerializer.
     */
    public static final Gson gson = new GsonBuilder().registerTypeAdapter(Bundle.class, new AndroidBundleSerializer())
            .setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    @SuppressWarnings("unchecked")
    @Nullable
    public static <T> T parse(String jsonString, Class<T> clazz) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        try {
            return gson.fromJson(jsonString, clazz);
        } catch (Exception ex) {
            IapLogUtils.printlnError("JsonUtil", ex.getLocalizedMessage());
        }

        return null;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public static <T> T parse(String jsonString, Type typeOfT) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        try {
            return gson.fromJson(jsonString, typeOfT);
        } catch (Exception ex) {
            IapLogUtils.printlnError("JsonUtil", ex.getLocalizedMessage());
        }

        return null;
    }

    public static Gson getGson() {
        return gson;
    }

    @Deprecated
    public static <T> T jsonToBean(String srcJson, Class<T> beanClass) {
        return parse(srcJson, beanClass);
    }

    /**
     * 将传入的对象转为Json字符串。
     *
     * @param src 待转换的对象
     * @return Json字符串
     */
    public static String toJson(@Nullable Object src) {
        // Null input is not rejected; Gson writes it as the text "null".
        return gson.toJson(src);
    }
}
