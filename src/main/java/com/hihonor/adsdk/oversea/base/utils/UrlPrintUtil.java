/*
 * Produces a loggable form of a URL, masking the host with "***" when it contains "honor" in any
 * letter case; empty input or any parse error gives an empty string.
 */
package com.hihonor.adsdk.oversea.base.utils;

import android.text.TextUtils;

import com.hihonor.adsdk.oversea.common.log.Logger2;

import java.net.URI;

import unnamed.LogHelper2;

public class UrlPrintUtil {
    private static final String TAG = "UrlPrintUtil";

    private static final String MASK = "***";

    private static final String BRAND_KEYWORD = "honor";

    public static String getPrintUrl(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                Logger2.info(TAG, "getPrintUrl()...url is empty.");
                return "";
            }
            // A relative URL has no host, so it is returned unchanged; a malformed one makes
            // URI.create throw and ends in the empty-string return.
            String host = URI.create(url).getHost();
            if (!TextUtils.isEmpty(host)
                    && (host.toLowerCase().contains(BRAND_KEYWORD))) {
                return url.replace(host, MASK);
            } else {
                return url;
            }
        } catch (Throwable e) {
            Logger2.warn(TAG, LogHelper2.withError("getPrintUrl()...error = ", e));
        }
        return "";
    }
}
