package com.hihonor.android.support.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hihonor.android.support.bean.FunctionConfig;

import java.util.Map;

/**
 * Turns the support server's loosely typed replies into beans.
 */
public final class BeanUtils {
    private BeanUtils() {
    }

    /**
     * The "data" map of the config reply as a FunctionConfig: the map is written back to JSON and
     * read with the bean's field names. A null map, or one that does not fit the bean, gives null.
     */
    public static FunctionConfig respMapToFunctionConfig(Map data) {
        if (data == null) {
            return null;
        }
        Gson gson = new Gson();
        try {
            return gson.fromJson(gson.toJson(data), FunctionConfig.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
