/*
 * Process-wide upload settings that AnalyticsReporter reads on each report; setting the domain URL
 * also drops the cached analytics instance so the next event is built against the new URL.
 */
package com.hihonor.android.thememanager.server;

final class CallerConfig {
    private static String domainUrl;
    private static boolean uploadEnable;

    public static String getDomainUrl() {
        return domainUrl;
    }

    public static boolean isUploadEnable() {
        return uploadEnable;
    }

    public static void setDomainUrl(String url) {
        domainUrl = url;
        AnalyticsReporter.getInstance().reset();
    }

    public static void setUploadEnable(boolean enable) {
        uploadEnable = enable;
    }
}
