/*
 * Offers static template, cache and player entry points that each give a fixed answer: template
 * loading always reports failure, clearing the cache and configuring the HTTP client do nothing,
 * the query returns null and setPlayerType returns false.
 */
package com.hihonor.adsdk;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.bean.DynamicTemplateInfo;

import java.util.List;

import okhttp3.OkHttpClient;

public class EnvInit {
    @Keep
    public static void getTemplate(DynamicTemplateInfo templateInfo, TemplateLoadCallback listener) {
        if (listener != null) {
            // The failure carries an empty template id and code "-1"; with a null listener the
            // call has no effect.
            listener.onLoadFailed("", "-1", "default errorMsg");
        }
    }

    @Keep
    public static void clearTemplateCache() {
    }

    @Keep
    @Nullable
    public static List<DynamicTemplateInfo> queryAllTemplateInfo() {
        return null;
    }

    @Keep
    public static boolean setPlayerType(int playerType) {
        return false;
    }

    public static void configureHttpClient(OkHttpClient.Builder builder) {
    }
}
