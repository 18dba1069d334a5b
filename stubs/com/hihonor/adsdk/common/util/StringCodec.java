// Stand-in for the ads SDK's StringCodec (com.hihonor.adsdk.common.util): encodes report values as
// URL-safe Base64 without padding or line breaks.
package com.hihonor.adsdk.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class StringCodec {
    private StringCodec() {
    }

    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
