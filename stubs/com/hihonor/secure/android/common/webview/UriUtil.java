// Stand-in for the vendor security lib's UriUtil (com.hihonor.secure.android.common.webview): URL host
// extraction and white-list matching (a host matches an entry or any subdomain of it).
package com.hihonor.secure.android.common.webview;

import java.net.URI;
import java.util.Locale;

public final class UriUtil {
    private UriUtil() {
    }

    public static String getHostByURI(String url) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        try {
            String host = new URI(url.trim()).getHost();
            return host == null ? "" : host.toLowerCase(Locale.ROOT);
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isUrlHostInWhitelist(String url, String[] whitelist) {
        if (whitelist == null || whitelist.length == 0) {
            return false;
        }
        String host = getHostByURI(url);
        if (host.isEmpty()) {
            return false;
        }
        for (String entry : whitelist) {
            if (entry == null || entry.isEmpty()) {
                continue;
            }
            String allowed = entry.contains("://") ? getHostByURI(entry) : entry.toLowerCase(Locale.ROOT);
            if (host.equals(allowed) || host.endsWith("." + allowed)) {
                return true;
            }
        }
        return false;
    }
}
