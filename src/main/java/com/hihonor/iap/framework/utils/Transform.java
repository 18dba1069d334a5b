/*
 * Converts objects and Bundles into maps, and maps into string maps. beanToMap treats a String as
 * JSON and parses it through JsonUtil; any other object is read field by field through reflection.
 * getMapFromBundle copies the non-null Bundle entries, and objectMapToString turns each value into
 * text with toString.
 */
package com.hihonor.iap.framework.utils;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.iap.framework.utils.logger.IapLogUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unused")
public class Transform {

    /**
     * Bean --> HashMap
     *
     * @param object 传入的数据config
     * @return data
     */
    public static HashMap<String, Object> beanToMap(@Nullable Object object) {
        HashMap<String, Object> map = new HashMap<>();
        if (object != null) {
            if (object instanceof String) {
                String jsonString = (String) object;
                if (!TextUtils.isEmpty(jsonString)) {
                    // Keeps the empty map when the JSON is malformed. In a raw HashMap,
                    // Gson turns JSON numbers into Double, so 1 becomes 1.0.
                    HashMap<String, Object> parsed = JsonUtil.parse(jsonString, HashMap.class);
                    if (parsed != null) {
                        map = parsed;
                    }
                }
            } else {
                // getDeclaredFields returns this class's own fields, private and static included,
                // but no superclass fields. Their order is unspecified.
                Field[] fields = object.getClass().getDeclaredFields();
                for (Field field : fields) {
                    try {
                        boolean isAccessible = field.isAccessible();
                        field.setAccessible(true);
                        Object o = field.get(object);
                        if (o == null) {
                            // A null field is stored as "", so maps built from beans hold no null
                            // values.
                            map.put(field.getName(), "");
                        } else {
                            map.put(field.getName(), o);
                        }
                        // If get throws, this restore is skipped and the field is simply left out
                        // of the map.
                        field.setAccessible(isAccessible);
                    } catch (Exception e) {
                        IapLogUtils.printlnError("Transform", "convertBeanToMap Error" + e);
                    }
                }
            }
        }
        return map;
    }

    /**
     * getMapFromBundle
     *
     * @param bundle bundle 有可能为空
     * @return String object map
     */
    public static Map<String, Object> getMapFromBundle(@Nullable Bundle bundle) {
        Map<String, Object> map = new HashMap<>();
        if (bundle != null) {
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                Object value = bundle.get(key);
                // Null values are dropped here, unlike beanToMap, which stores them as "".
                if (value != null) {
                    map.put(key, value);
                }
            }
        }
        return map;
    }

    /**
     * Return HashMap
     *
     * @param objectMap objectMap
     * @return string map
     */
    public static Map<String, String> objectMapToString(Map<String, Object> objectMap) {
        Map<String, String> map = new HashMap<>();
        // objectMap must not be null. Null values stay null, and other values go through toString,
        // so a Double 1.0 from parsed JSON becomes "1.0".
        for (Map.Entry<String, Object> entry : objectMap.entrySet()) {
            String value = null;
            if (entry.getValue() != null) {
                value = entry.getValue().toString();
            }
            // Key一般属于String类型，所以直接使用
            map.put(entry.getKey(), value);
        }
        return map;
    }

}
