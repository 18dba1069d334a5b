/*
 * Holds the error code and message saying why a filter rejected an ad, plus optional string
 * extras. applyExtras copies those extras into an analytics report as parameters.
 */
package com.hihonor.adsdk.base.callback.filter;

import android.text.TextUtils;

import com.hihonor.adsdk.base.report.hianalytics.event.BaseReport;

import java.util.HashMap;
import java.util.Map;

/**
 * 过滤结果
 */
public final class FilterResult {
    private final int errorCode;

    private final String errorMsg;

    /**
     * The map is created on the first accepted putExtra, so results without extras hold no map.
     */
    private Map<String, String> extras;

    public FilterResult(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public FilterResult putExtra(String key, String value) {
        // Pairs with an empty key or value are dropped. The method returns this so calls can be
        // chained after the constructor.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            if (extras == null) {
                extras = new HashMap<>(4);
            }
            extras.put(key, value);
        }
        return this;
    }

    public void applyExtras(BaseReport report) {
        if (extras != null && report != null) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                report.addParam(entry.getKey(), entry.getValue());
            }
        }
    }
}
