/*
 * Common base for event tracks. fillTrackParams writes action, code, message, an optional
 * extension and the current time into the inherited params map.
 */
package com.hihonor.adsdk.oversea.base.report.track.bean;

import android.text.TextUtils;


/**
 * 通用事件基类
 *
 */
public abstract class BaseEventTrack extends BaseTrackBean {
    public void fillTrackParams(int action, int code, String msg, String extJson) {
        if (msg == null) {
            msg = "";
        }
        if (extJson == null) {
            extJson = "";
        }
        params.put("__ACTION__", String.valueOf(action));
        params.put("__CODE__", String.valueOf(code));
        params.put("__MSG__", msg);
        if (!TextUtils.isEmpty(extJson)) {
            // Each double quote in the extension becomes backslash-quote. A null or empty
            // extension adds no __EXT__ key.
            params.put("__EXT__", extJson.replaceAll("\"", "\\\\\""));
        }
        // The timestamp is taken when the params are filled, in epoch milliseconds.
        params.put("__TIME__", System.currentTimeMillis() + "");
    }
}
