package com.hihonor.adsdk.oversea.base.report.track.bean;

import android.text.TextUtils;

import unnamed.AdCallbackDispatcher;

/**
 * 通用事件基类
 *
 */
public abstract class BaseEventTrack extends BaseTrackBean {
    /**
     * Null msg or extJson becomes "". __TIME__ is stamped at call time in milliseconds.
     */
    public void fillTrackParams(int action, int code, String msg, String extJson) {
        if (msg == null) {
            msg = "";
        }
        if (extJson == null) {
            extJson = "";
        }
        AdCallbackDispatcher.putEntry(action, "", params, "__ACTION__");
        AdCallbackDispatcher.putEntry(code, "", params, "__CODE__");
        params.put("__MSG__", msg);
        // An empty ext leaves __EXT__ unset. Quotes are backslash-escaped so the JSON can be
        // nested, e.g. {"type":"1"} becomes {\"type\":\"1\"}.
        if (!TextUtils.isEmpty(extJson)) {
            params.put("__EXT__", extJson.replaceAll("\"", "\\\\\""));
        }
        params.put("__TIME__", System.currentTimeMillis() + "");
    }
}
