/*
 * Provides text helpers: three getters that decode fixed encoded literals through StringCodec, and
 * an IP masker that rewrites addresses in free text so only the leading two groups stay visible.
 * Each masking pass scans with a precompiled pattern and rebuilds the text through
 * appendReplacement and appendTail, handing each match to a per-address function.
 */
package com.hihonor.adsdk.base.util;

import android.text.TextUtils;

import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.util.StringCodec;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SensitiveUtil {
    private static final String SENSITIVE_TAG = "SensitiveUtil";
    /**
     * Four dot-separated runs of one to three digits between word boundaries; values above 255
     * also match.
     */
    private static final Pattern IPV4_PATTERN = Pattern.compile(
            "\\b(\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3})\\b");
    /**
     * Matches either a full eight-group address or a compressed form containing '::'.
     */
    private static final Pattern IPV6_PATTERN = Pattern.compile(
            "\\b([0-9a-fA-F]{1,4}(:[0-9a-fA-F]{1,4}){7}"
                    + "|[0-9a-fA-F]{1,4}(:[0-9a-fA-F]{1,4}){0,6}::"
                    + "[0-9a-fA-F]{0,4}(:[0-9a-fA-F]{1,4}){0,6})\\b",
            Pattern.CASE_INSENSITIVE);

    public static String getFirstSensitiveWord() {
        return StringCodec.decode("aHVhd2Vp");
    }

    public static String getSecondSensitiveWord() {
        return StringCodec.decode("ZW11aQ");
    }

    public static String getThirdSensitiveWord() {
        return StringCodec.decode("RW11aQ");
    }

    /**
     * Empty or null input is returned as is. Otherwise the IPv6 pass runs first, its output feeds
     * the IPv4 pass, and the full result is logged at debug level.
     */
    public static String maskIpAddress(String content) {
        if (TextUtils.isEmpty(content)) {
            AdLogger.error(SENSITIVE_TAG, "ipAddress content is empty, return original");
            return content;
        }

        String maskedIpv6Addresses = maskIpv6Addresses(content);
        String result = maskIpv4Addresses(maskedIpv6Addresses);
        AdLogger.debug(SENSITIVE_TAG, (Object) ("mask IpAddress result: " + result));
        return result;
    }

    private static String maskIpv4Addresses(String content) {
        Matcher matcher = IPV4_PATTERN.matcher(content);
        StringBuffer stringBuffer = new StringBuffer();

        while (matcher.find()) {
            String ipv4Address = matcher.group(1);
            String maskedAddress = maskIpv4Address(ipv4Address);
            matcher.appendReplacement(stringBuffer, maskedAddress);
        }
        matcher.appendTail(stringBuffer);
        return stringBuffer.toString();
    }

    private static String maskIpv4Address(String ipAddress) {
        if (TextUtils.isEmpty(ipAddress)) {
            return ipAddress;
        }
        String[] parts = ipAddress.split("\\.");
        if (parts.length != 4) {
            return ipAddress;
        }

        return parts[0] + "." + parts[1] + ".*.*";
    }

    private static String maskIpv6Addresses(String content) {
        Matcher matcher = IPV6_PATTERN.matcher(content);
        StringBuffer stringBuffer = new StringBuffer();

        while (matcher.find()) {
            String ipv6Address = matcher.group(1);
            String maskedAddress = maskIpv6Address(ipv6Address);
            matcher.appendReplacement(stringBuffer, maskedAddress);
        }

        matcher.appendTail(stringBuffer);
        return stringBuffer.toString();
    }

    private static String maskIpv6Address(String ipAddress) {
        if (TextUtils.isEmpty(ipAddress)) {
            return ipAddress;
        }
        // Example: fe80:0:0:0:1:2:3:4 becomes fe80:0:****; fewer than two parts keeps the address
        // unchanged.
        String[] parts = ipAddress.split(":");
        if (parts.length < 2) {
            return ipAddress;
        }
        return parts[0] + ":" + parts[1] + ":****";
    }
}
