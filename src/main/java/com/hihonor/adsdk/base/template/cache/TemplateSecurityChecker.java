/*
 * Accepts a template json only if it is non-empty, no longer than the configured limit, and its
 * digest equals the given signature. validate() runs these checks in that order, stops at the
 * first failure and logs the reason. Any exception from the signature step yields false. All
 * callers share one lazily created instance.
 */
package com.hihonor.adsdk.base.template.cache;

import android.text.TextUtils;

import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.template.TemplateConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

class TemplateSecurityChecker {
    private static final String TAG = "TemplateSecurityChecker";
    private static volatile TemplateSecurityChecker sInstance;

    private TemplateSecurityChecker() {
    }

    public static TemplateSecurityChecker getInstance() {
        if (sInstance == null) {
            synchronized (TemplateSecurityChecker.class) {
                if (sInstance == null) {
                    sInstance = new TemplateSecurityChecker();
                }
            }
        }
        return sInstance;
    }

    public boolean validate(String str, String str2) {
        if (TextUtils.isEmpty(str)) {
            AdLogger.error(TAG, "Template json is empty");
            return false;
        }
        int maxTemplateSize = TemplateConfig.getMaxTemplateSize();
        // Counts UTF-16 chars, not bytes, against TemplateConfig's limit, and a string exactly at
        // the limit passes.
        if (str.length() > maxTemplateSize) {
            AdLogger.error(TAG, "Template size exceeds limit: " + str.length() + ", max: " + maxTemplateSize);
            return false;
        }
        try {
            return verifySignature(str, str2);
        } catch (Exception e) {
            AdLogger.error(TAG, "Validate template error", e);
            return false;
        }
    }

    // The signature is the hex MD5 digest of the UTF-8 template json.
    private boolean verifySignature(String str, String str2) {
        // TextUtils.equals matches exactly and case-sensitively, so the signature must be in the
        // lowercase hex produced below.
        if (TextUtils.equals(str2, computeMd5(str.getBytes(StandardCharsets.UTF_8)))) {
            return true;
        }
        AdLogger.error(TAG, "Template signature mismatch");
        return false;
    }

    private String computeMd5(byte[] bArr) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bArr)) {
                // Masking with 255 maps the signed byte into 0..255, so -1 becomes 255 and prints
                // as ff.
                String hexString = Integer.toHexString(b & 255);
                // A single-digit value gets a leading zero, so 10 prints as a and is written 0a,
                // which keeps the digest at 32 chars.
                if (hexString.length() == 1) {
                    sb.append('0');
                }
                sb.append(hexString);
            }
            return sb.toString();
        } catch (Exception e) {
            AdLogger.error(TAG, "Signature validation error", e);
            return null;
        }
    }
}
