package com.hihonor.adsdk.base.template.cache;

import android.text.TextUtils;

import com.hihonor.adsdk.common.log.AdLogger;

import unnamed.LogHelper2;
import unnamed.StringFormatter;

class TemplateVersionChecker {
    private static final String TAG = "TemplateVersionChecker";

    private TemplateVersionChecker() {
    }

    public static boolean isUnsupportedVersion(String str, String str2) {
        if (TextUtils.isEmpty(str) && TextUtils.isEmpty(str2)) {
            AdLogger.warn(TAG, "Template has no version constraints, not supported");
            return true;
        }
        AdLogger.info(TAG, StringFormatter.format("Checking template version: current=1.0.43.310, min=", str, ", max=", str2));
        try {
            if (TextUtils.isEmpty(str)) {
                return compareVersions("1.0.43.310", str2) > 0;
            } else if (TextUtils.isEmpty(str2)) {
                return compareVersions("1.0.43.310", str) < 0;
            } else {
                return (compareVersions("1.0.43.310", str) >= 0 && compareVersions("1.0.43.310", str2) <= 0) ? false : true;
            }
        } catch (Throwable th) {
            AdLogger.error(TAG, LogHelper2.formatError("Version parsing error: ", th));
            return true;
        }
    }

    // Compares dotted versions part by part; missing or non-numeric parts count as 0.
    private static int compareVersions(String str, String str2) {
        if (TextUtils.isEmpty(str)) {
            str = "0";
        }
        if (TextUtils.isEmpty(str2)) {
            str2 = "0";
        }
        String[] split = str.split("\\.");
        String[] split2 = str2.split("\\.");
        int max = Math.max(split.length, split2.length);
        for (int i = 0; i < max; i++) {
            int parseVersionPart = i < split.length ? parseVersionPart(split[i]) : 0;
            int parseVersionPart2 = i < split2.length ? parseVersionPart(split2[i]) : 0;
            if (parseVersionPart != parseVersionPart2) {
                return parseVersionPart - parseVersionPart2;
            }
        }
        return 0;
    }

    private static int parseVersionPart(String str) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException unused) {
            return 0;
        }
    }
}
