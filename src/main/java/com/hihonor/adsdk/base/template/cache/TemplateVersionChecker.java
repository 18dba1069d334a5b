package com.hihonor.adsdk.base.template.cache;

import android.text.TextUtils;

import com.hihonor.adsdk.common.log.AdLogger;

import unnamed.LogHelper2;
import unnamed.StringFormatter;

class TemplateVersionChecker {
    private static final String TAG = "TemplateVersionChecker";

    private TemplateVersionChecker() {
    }

    public static boolean isUnsupportedVersion(String minVersion, String maxVersion) {
        if (TextUtils.isEmpty(minVersion) && TextUtils.isEmpty(maxVersion)) {
            AdLogger.warn(TAG, "Template has no version constraints, not supported");
            return true;
        }
        AdLogger.info(TAG, StringFormatter.format("Checking template version: current=1.0.43.310, min=", minVersion, ", max=", maxVersion));
        try {
            if (TextUtils.isEmpty(minVersion)) {
                // With only a max, current is unsupported when it is newer, so max 1.0.40 gives
                // 43-40 > 0 and returns true.
                return compareVersions("1.0.43.310", maxVersion) > 0;
            } else if (TextUtils.isEmpty(maxVersion)) {
                // With only a min, current is unsupported when it is older than that min.
                return compareVersions("1.0.43.310", minVersion) < 0;
            } else {
                // Both bounds are inclusive, so a current version equal to either bound is
                // supported.
                return (compareVersions("1.0.43.310", minVersion) >= 0 && compareVersions("1.0.43.310", maxVersion) <= 0) ? false : true;
            }
        } catch (Throwable th) {
            AdLogger.error(TAG, LogHelper2.formatError("Version parsing error: ", th));
            return true;
        }
    }

    // Compares dotted versions part by part; missing or non-numeric parts count as 0.
    private static int compareVersions(String version, String otherVersion) {
        if (TextUtils.isEmpty(version)) {
            version = "0";
        }
        if (TextUtils.isEmpty(otherVersion)) {
            otherVersion = "0";
        }
        String[] split = version.split("\\.");
        String[] split2 = otherVersion.split("\\.");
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

    private static int parseVersionPart(String part) {
        try {
            return Integer.parseInt(part);
        } catch (NumberFormatException unused) {
            return 0;
        }
    }
}
