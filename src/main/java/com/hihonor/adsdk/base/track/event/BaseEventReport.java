/*
 * Shared base for report events whose fillEvent writes action, code, message, extra data and the
 * current time into the inherited macroParams map.
 */
package com.hihonor.adsdk.base.track.event;

import android.text.TextUtils;

import com.hihonor.adsdk.common.util.StringCodec;

import unnamed.AdCallbackDispatcher;

public abstract class BaseEventReport extends BaseEvent {

    public void fillEvent(int action, int code, String msg, String ext) {
        // Null msg and ext are turned into empty strings, so nothing below sees null; an empty ext
        // is then left out entirely.
        if (msg == null) {
            msg = "";
        }
        if (ext == null) {
            ext = "";
        }
        AdCallbackDispatcher.putEntry(action, "", macroParams, "__ACTION__");
        AdCallbackDispatcher.putEntry(code, "", macroParams, "__CODE__");
        macroParams.put("__MSG__", msg);
        // The extra data is only added when present, in encoded form
        if (!TextUtils.isEmpty(ext)) {
            macroParams.put("__EXT__", StringCodec.encode(ext));
        }
        // __TIME__ holds the epoch milliseconds at fill time, as a decimal string.
        macroParams.put("__TIME__", System.currentTimeMillis() + "");
    }
}
