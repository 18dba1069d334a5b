package com.hihonor.adsdk.oversea.base.net.monitor;

import okhttp3.Call;

import com.hihonor.adsdk.oversea.common.log.Logger2;

public final class CallHeaderLogger {

    /**
     * Appends the named request header to sb, or "null" if it is absent, and logs the whole
     * builder under tag str2. The caller's sb is modified.
     */
    public static void appendHeaderAndLog(Call call, String str, StringBuilder sb, String str2) {
        sb.append(call.request().header(str));
        Logger2.debug(str2, (Object) sb.toString());
    }
}
