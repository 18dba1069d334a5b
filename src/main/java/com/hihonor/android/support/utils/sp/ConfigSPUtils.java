package com.hihonor.android.support.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hihonor.android.support.bean.FunctionConfig;

/**
 * The support SDK's stored function config and knowledge server addresses, per app code, in the
 * preferences file "support_sdk_config". A config from the cloud is trusted for
 * UPDATE_INTERVAL_MS; after that shouldUpdateConfig asks for a new one.
 */
public final class ConfigSPUtils {
    private static final String SP_NAME = "support_sdk_config";

    private static final String KEY_CONFIG = "function_config_";

    private static final String KEY_CLOUD_UPDATE_TIME = "cloud_update_time_";

    private static final String KEY_KNOWLEDGE_URL = "knowledge_server_url_";

    /** How long a config fetched from the cloud stays current: one day. */
    private static final long UPDATE_INTERVAL_MS = 24L * 60 * 60 * 1000;

    private ConfigSPUtils() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static String key(String prefix, String appCode) {
        return prefix + (appCode == null ? "" : appCode);
    }

    /** True when no cloud config was stored for the app yet, or the stored one is a day old. */
    public static boolean shouldUpdateConfig(Context context, String appCode) {
        long updated = sp(context).getLong(key(KEY_CLOUD_UPDATE_TIME, appCode), 0L);
        long now = System.currentTimeMillis();
        return updated <= 0L || now < updated || now - updated >= UPDATE_INTERVAL_MS;
    }

    /**
     * Stores the config to use and returns it. A cloud config (fromCloud) also records the time,
     * which makes shouldUpdateConfig false for a day. A null config clears the stored one, and
     * the previous config (oldConfig) is then returned.
     */
    public static FunctionConfig updateConfig(Context context, String appCode, FunctionConfig config,
            FunctionConfig oldConfig, boolean fromCloud) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (config == null) {
            editor.remove(key(KEY_CONFIG, appCode)).apply();
            return oldConfig;
        }
        editor.putString(key(KEY_CONFIG, appCode), new Gson().toJson(config));
        if (fromCloud) {
            editor.putLong(key(KEY_CLOUD_UPDATE_TIME, appCode), System.currentTimeMillis());
        }
        editor.apply();
        return config;
    }

    /** The stored config of the app, or null when none is stored or it cannot be read. */
    public static FunctionConfig getSPConfig(Context context, String appCode) {
        String json = sp(context).getString(key(KEY_CONFIG, appCode), null);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, FunctionConfig.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /** The stored knowledge server address for the app and country, or null. */
    public static String getKnowledgeServerUrl(Context context, String appCode, String countryCode) {
        return sp(context).getString(key(KEY_KNOWLEDGE_URL, appCode) + "_" + countryCode, null);
    }

    /** Stores the knowledge server address for the app and country; null removes it. */
    public static void setKnowledgeServerUrl(Context context, String appCode, String countryCode, String url) {
        String k = key(KEY_KNOWLEDGE_URL, appCode) + "_" + countryCode;
        if (url == null) {
            sp(context).edit().remove(k).apply();
        } else {
            sp(context).edit().putString(k, url).apply();
        }
    }
}
