package com.hihonor.adsdk.oversea;

import androidx.annotation.Keep;

import okhttp3.OkHttpClient;

/**
 * SDK runtime environment configuration
 */
public class EnvInit {
    /**
     * Not supported in this build.
     *
     * @param playerType player type
     * @return always false
     */
    @Keep
    public static boolean setPlayerType(int playerType) {
        // Any playerType value is ignored and no player is set, so callers always get false.
        return false;
    }

	/**
     * No-op in this build.
     *
     * @param builder builder
     */
	public static void applyHttpClientConfig(OkHttpClient.Builder builder) {

    }
}
