/*
 * Extracts or hides parts of URL strings for logging. getPrintUrl masks a host containing the
 * marker constant, while getHostPart and getEventType cut substrings by plain index search without
 * parsing.
 */
package com.hihonor.adsdk.base.util;

import android.text.TextUtils;

import java.net.URI;

import unnamed.LogHelper2;
import com.hihonor.adsdk.common.log.AdLogger;

public class UrlPrintUtil {
    private static final String URL_PRINT_TAG = "UrlPrintUtil";
    private static final String BRAND_HOST_MARKER = "honor";
    private static final String MASK = "***";

    public static String getPrintUrl(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                AdLogger.info(URL_PRINT_TAG, "getPrintUrl()...url is empty.");
                return "";
            }

            // URI.create throws on malformed syntax, and the catch then yields an empty string.
            // replace swaps every occurrence of the host text, including copies in the path or
            // query.
            String host = URI.create(url).getHost();
            if (!TextUtils.isEmpty(host)
                    && host.toLowerCase().contains(BRAND_HOST_MARKER)) {
                return url.replace(host, MASK);
            }
            return url;
        } catch (Throwable e) {
            AdLogger.warn(URL_PRINT_TAG, LogHelper2.withError("getPrintUrl()...error = ", e));
        }
        return "";
    }

    public static String getHostPart(String url) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        int start = url.indexOf("://");
        start = start >= 0 ? start + 3 : 0;

        int end = url.indexOf('?', start);
        String hostAndPath = end >= 0 ? url.substring(start, end) : url.substring(start);

        int slash = hostAndPath.indexOf('/');
        return slash < 0 ? (hostAndPath.isEmpty() ? "" : hostAndPath) : hostAndPath.substring(0, slash);
    }

    public static String getEventType(String url) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        // The first occurrence of the literal is used. Example: x?eventType=click&y=1 yields
        // click; with no '&', the rest of the string is taken.
        int start = url.indexOf("eventType=");
        if (start < 0) {
            return "";
        }
        start += "eventType=".length();
        int end = url.indexOf('&', start);
        String result = end >= 0 ? url.substring(start, end) : url.substring(start);
        return result.isEmpty() ? "" : result;
    }
}
