package com.hihonor.adsdk.oversea.base.download;

import org.json.JSONException;

import unnamed.ModuleDispatcher;

public final class JsonErrorFormatter {

    /**
     * The result depends entirely on ModuleDispatcher.formatJsonError.
     */
    public static String formatJsonException(JSONException jsonException, StringBuilder sb) {
        return ModuleDispatcher.formatJsonError(jsonException, sb);
    }

}
