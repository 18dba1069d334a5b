/*
 * Holds the text fields of a form-data request body as a key-value map that can start from a map
 * or from pairs and grow through setFormData.
 */
package com.hihonor.intellianalytics.unifiedaccess.access;

import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

/** 表单数据包装类 */
public class FormDataRequest {
    /** 表单数据集合 */
    public Map<String, String> fdMap;

    /**
     * FormDataRequest构造函数
     *
     * @param fdMap 表单数据
     */
    public FormDataRequest(Map<String, String> fdMap) {
        // A null map becomes an empty HashMap. A non-null map is kept by reference, so later
        // changes to it show up here.
        this.fdMap = fdMap == null ? new HashMap<>() : fdMap;
    }

    /**
     * FormDataRequest构造函数
     *
     * @param pairs 表单数据
     */
    @SafeVarargs
    public FormDataRequest(Pair<String, String>... pairs) {
        // With no pairs, fdMap stays null until setFormData creates it. For duplicate keys the
        // later pair wins.
        if (pairs != null && pairs.length > 0) {
            this.fdMap = new HashMap<>();
            for (Pair<String, String> stringStringPair : pairs) {
                this.fdMap.put(stringStringPair.first, stringStringPair.second);
            }
        }
    }

    /**
     * fdRequest是否有效
     *
     * @param fdRequest 表单填充数据
     * @return true表示有效，false表示无效
     */
    public static boolean isValid(FormDataRequest fdRequest) {
        // A null request, a null map or an empty map all count as invalid.
        return fdRequest != null && fdRequest.fdMap != null && !fdRequest.fdMap.isEmpty();
    }

    /**
     * 设置表单数据
     *
     * @param key 表单数据key
     * @param value 表单数据value
     */
    public void setFormData(String key, String value) {
        if (this.fdMap == null) {
            this.fdMap = new HashMap<>();
        }
        this.fdMap.put(key, value);
    }
}
