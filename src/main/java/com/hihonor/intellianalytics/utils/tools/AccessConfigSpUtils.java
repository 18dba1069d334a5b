/*
 * Persists this SDK's per-process settings through SpUtils: a network config string, several long
 * values stored under authByPki keys, the previous app version, and per-appId access tokens
 * encrypted with AesEncryptorForToken. Every getter and setter builds the store name as IA_config_
 * plus the current process name, so each process reads and writes its own store and values stored
 * in one process are not seen by another. The process name is resolved once via
 * Application.getProcessName and cached in a static field. Long getters default to 0 and string
 * getters to an empty string when nothing is stored.
 */
package com.hihonor.intellianalytics.utils.tools;

import android.app.Application;
import android.text.TextUtils;

import com.hihonor.intellianalytics.utils.EnvironmentUtil;
import com.hihonor.intellianalytics.utils.encrypt.AesEncryptorForToken;
import com.hihonor.intellianalytics.utils.log.RunLog;

/**
 * AccessConfigSpUtils
 */
public class AccessConfigSpUtils {
    private static final String TAG = "AccessConfigSpUtils";

    private static final String SP_NAME_OF_CONFIG = "IA_config_";

    /**
     * Cached process name; empty means not yet resolved, and being static the value lasts for the
     * life of the process.
     */
    private static String currentProcessName = "";

    /**
     * getNetworkConfig
     *
     * @return config
     */
    public static String getNetworkConfig() {
        String spName = SP_NAME_OF_CONFIG + getCurrentProcessName();
        return SpUtils.getPrefString(EnvironmentUtil.getAppContext(), spName, "networkConfig", "");
    }

    /**
     * storeNetworkConfig
     *
     * @param networkConfig networkConfig
     */
    public static void storeNetworkConfig(String networkConfig) {
        String spName = SP_NAME_OF_CONFIG + getCurrentProcessName();
        SpUtils.storePrefString(EnvironmentUtil.getAppContext(), spName, "networkConfig", networkConfig);
    }

    /**
     * putPreSecReqTime
     *
     * @param preSecReqTime preSecReqTime
     */
    public static void putPreSecReqTime(long preSecReqTime) {
        String spName = SP_NAME_OF_CONFIG + getCurrentProcessName();
        // The value is stored as given without interpretation; the matching getter returns 0 until
        // a value is stored.
        SpUtils.storePrefLong(EnvironmentUtil.getAppContext(), spName, "authByPki_secReqTime", preSecReqTime);
    }

    /**
     * getPreSecReqTime
     *
     * @return Long
     */
    public static long getPreSecReqTime() {
        String spName = SP_NAME_OF_CONFIG + getCurrentProcessName();
        return SpUtils.getPrefLong(EnvironmentUtil.getAppContext(), spName, "authByPki_secReqTime", 0L);
    }

    /**
     * putPreCertInvalidTime
     *
     * @param preCertInvalidTime preCertInvalidTime
     */
    public static void putPreCertInvalidTime(long preCertInvalidTime) {
        String spName = SP_NAME_OF_CONFIG + getCurrentProcessName();
        SpUtils.storePrefLong(EnvironmentUtil.getAppContext(), spName, "authByPki_certInvalid", preCertInvalidTime);
    }

    /**
     * getPreCertInvalidTime
     *
     * @return Long
     */
    public static long getPreCertInvalidTime() {
        String spName = SP_NAME_OF_CONFIG + getCurrentProcessName();
        return SpUtils.getPrefLong(EnvironmentUtil.getAppContext(), spName, "authByPki_certInvalid", 0L);
    }

    /**
     * storePullNetworkConfigTime
     *
     * @param pullNetworkConfigTime pullNetworkConfigTime
     */
    public static void storePullNetworkConfigTime(long pullNetworkConfigTime) {
        String spName = SP_NAME_OF_CONFIG + getCurrentProcessName();
        SpUtils.storePrefLong(EnvironmentUtil.getAppContext(), spName, "pullNetworkConfigTime", pullNetworkConfigTime);
    }

    /**
     * getPullNetworkConfigTime
     *
     * @return Long
     */
    public static long getPullNetworkConfigTime() {
        String spName = SP_NAME_OF_CONFIG + getCurrentProcessName();
        return SpUtils.getPrefLong(EnvironmentUtil.getAppContext(), spName, "pullNetworkConfigTime", 0L);
    }

    /**
     * storeAccessToken
     *
     * @param accessToken accessToken
     * @param appId       appId
     */
    public static void storeAccessToken(String accessToken, String appId) {
        // A null or empty token, or a failed encryption, stores an empty string, which
        // getAccessToken then reports as no token.
        String newTokenEncrypt = "";
        if (!TextUtils.isEmpty(accessToken)) {
            AesEncryptorForToken encryptor = new AesEncryptorForToken();
            newTokenEncrypt = encryptor.encrypt(accessToken).orElse("");
        }
        String spName = SP_NAME_OF_CONFIG + getCurrentProcessName();
        // The key ends with appId, giving one token per app id; a null appId becomes the literal
        // suffix null through string concatenation.
        SpUtils.storePrefString(EnvironmentUtil.getAppContext(), spName, "authByPki_accessToken_" + appId, newTokenEncrypt);
    }

    /**
     * getAccessToken
     *
     * @param appId appId
     * @return token
     */
    public static String getAccessToken(String appId) {
        String spName = SP_NAME_OF_CONFIG + getCurrentProcessName();
        // Default null so a missing entry and an empty one both short-circuit below without a
        // decrypt attempt.
        String storeToken = SpUtils.getPrefString(EnvironmentUtil.getAppContext(), spName, "authByPki_accessToken_" + appId, null);

        if (TextUtils.isEmpty(storeToken)) {
            return "";
        }
        AesEncryptorForToken encryptor = new AesEncryptorForToken();
        // A decryption failure also yields an empty string, so callers cannot tell a corrupt entry
        // from a missing one.
        return encryptor.decrypt(storeToken).orElse("");
    }

    /**
     * storePreAppVersion
     *
     * @param preSdkVersion preSdkVersion
     */
    public static void storePreAppVersion(long preSdkVersion) {
        String spName = SP_NAME_OF_CONFIG + getCurrentProcessName();
        SpUtils.storePrefLong(EnvironmentUtil.getAppContext(), spName, "authByPki_pre_app_v", preSdkVersion);
    }

    /**
     * getPreAppVersion
     *
     * @return preSdkVersion
     */
    public static long getPreAppVersion() {
        String spName = SP_NAME_OF_CONFIG + getCurrentProcessName();
        return SpUtils.getPrefLong(EnvironmentUtil.getAppContext(), spName, "authByPki_pre_app_v", 0L);
    }

    /**
     * Lazily resolves and caches the process name; Application.getProcessName needs API level 28
     * or later. If it returns null or empty, the cache stays empty and the next call tries again.
     */
    private static String getCurrentProcessName() {
        if (!TextUtils.isEmpty(currentProcessName)) {
            // RunLog.i is not gated by the debug flag, so every preference read or write logs the
            // process name.
            RunLog.i(TAG, "CurrentProcessName: " + currentProcessName);
            return currentProcessName;
        }
        RunLog.w(TAG, "getCurrentProcessName empty");
        currentProcessName = Application.getProcessName();
        RunLog.i(TAG, "CurrentProcessName: " + currentProcessName);
        return currentProcessName;
    }
}
