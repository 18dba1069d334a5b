package com.hihonor.adsdk.oversea.base.callback.filter;

import android.text.TextUtils;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.BaseHiAnalyticsEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The type Filter result.
 *
 */
public final class FilterResult {
    private final int errorCode;

    private final String errorMsg;

    private Map<String, String> extras;

    /**
     * Instantiates a new Filter result.
     *
     * @param errorCode the error code
     * @param errorMsg  the error msg
     */
    public FilterResult(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * Gets error code.
     *
     * @return the error code
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Gets error msg.
     *
     * @return the error msg
     */
    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * put an extra, which will be report as extra param.
     *
     * @param key   the key of param
     * @param value the value of param
     * @return the filter result instance
     */
    public FilterResult putExtra(String key, String value) {
        // Empty keys or values are dropped without notice. The map is created only on the first
        // real extra.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return this;
        }

        if (extras == null) {
            extras = new HashMap<>(4);
        }
        extras.put(key, value);
        // Returns this so calls can be chained after construction.
        return this;
    }

    /**
     * Does nothing when no extras were added or the event is null. Existing event params with the
     * same key are passed to addParam again.
     */
    public void reportExtras(BaseHiAnalyticsEvent event) {
        if (extras == null || event == null) {
            return;
        }

        Set<Map.Entry<String, String>> entries = extras.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            event.addParam(entry.getKey(), entry.getValue());
        }
    }
}
