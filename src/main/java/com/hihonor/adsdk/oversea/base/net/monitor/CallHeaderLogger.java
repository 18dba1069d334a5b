package com.hihonor.adsdk.oversea.base.net.monitor;

import okhttp3.Call;

import com.hihonor.adsdk.oversea.common.log.Logger2;

public final class CallHeaderLogger {

    /**
     * Appends the named request header to sb, or "null" if it is absent, and logs the whole
     * builder under the given tag. The caller's sb is modified.
     */
    public static void appendHeaderAndLog(Call call, String headerName, StringBuilder sb, String tag) {
        sb.append(call.request().header(headerName));
        Logger2.debug(tag, (Object) sb.toString());
    }
}
