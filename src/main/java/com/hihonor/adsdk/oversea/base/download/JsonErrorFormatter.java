package com.hihonor.adsdk.oversea.base.download;

import org.json.JSONException;

public final class JsonErrorFormatter {

    /**
     * Appends the exception's message to sb and returns the whole text.
     */
    public static String formatJsonException(JSONException jsonException, StringBuilder sb) {
        return sb.append(jsonException.getMessage()).toString();
    }

}
