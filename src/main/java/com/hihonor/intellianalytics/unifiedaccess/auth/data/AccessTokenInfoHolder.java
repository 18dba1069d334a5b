/*
 * Caches access tokens by key in a static concurrent map, shared through a lazily created
 * singleton, and mirrors each stored token to shared preferences as JSON through
 * AccessConfigSpUtils. Writers put the token in memory first and then persist it. loadFromSp reads
 * the persisted JSON back into the map. isTokenValid checks the in-memory entry against both the
 * wall clock and the elapsed-since-boot clock.
 */
package com.hihonor.intellianalytics.unifiedaccess.auth.data;

import android.os.SystemClock;
import android.text.TextUtils;

import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessService;
import com.hihonor.intellianalytics.utils.tools.AccessConfigSpUtils;
import com.hihonor.intellianalytics.utils.tools.GsonUtils;

import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 接入鉴权 token缓存类
 */
public class AccessTokenInfoHolder {
    private static ConcurrentHashMap<String, AccessTokenInfo> tokenMap = new ConcurrentHashMap<>();

    private static volatile AccessTokenInfoHolder accessTokenInfoHolder;

    private AccessTokenInfoHolder() {
    }

    /**
     * Uses double-checked locking: the volatile field lets threads that skip the lock see a fully
     * built instance, and the second null check inside the lock stops two racing threads from each
     * creating one.
     */
    public static AccessTokenInfoHolder getInstance() {
        if (accessTokenInfoHolder == null) {
            synchronized (AccessTokenInfoHolder.class) {
                if (accessTokenInfoHolder == null) {
                    accessTokenInfoHolder = new AccessTokenInfoHolder();
                }
            }
        }
        return accessTokenInfoHolder;
    }

    public AccessTokenInfo getTokenInfo(String uuid) {
        return tokenMap.get(uuid);
    }

    public boolean isTokenValid(String uuid) {
        if (tokenMap.isEmpty()) {
            return false;
        }
        AccessTokenInfo accessTokenInfo = tokenMap.get(uuid);
        if (accessTokenInfo == null) {
            return false;
        }
        String token = accessTokenInfo.getToken();
        long expiredTime = accessTokenInfo.getExpiredTime();
        long expiredElapsedTime = accessTokenInfo.getExpiredElapsedTime();
        // A token counts as valid only while it is non-empty and both deadlines lie ahead, so it
        // expires as soon as either clock passes its own deadline.
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiredTime && SystemClock.elapsedRealtime() < expiredElapsedTime;
    }

    @Deprecated
    public void putAndStoreToSp(String token, long expiredTime, String uuid) {
        AccessTokenInfo tokenInfo = new AccessTokenInfo();
        tokenInfo.setToken(token);
        tokenInfo.setExpiredTime(expiredTime);
        // Turns the wall-clock deadline into an elapsed-realtime one. For example, with 3,600,000
        // ms left and elapsedRealtime at 50,000, the elapsed deadline becomes 3,650,000.
        tokenInfo.setExpiredElapsedTime(SystemClock.elapsedRealtime() + (expiredTime - System.currentTimeMillis()));
        String key = uuid;
        // A null or empty uuid falls back to the default gateway as the key, for both the
        // in-memory map and the stored preference.
        if (key == null || TextUtils.isEmpty(key)) {
            key = IntelligentAccessService.getInstance().getDefaultGateWay();
        }
        tokenMap.put(key, tokenInfo);
        Optional<String> optionalTokenInfoStr = GsonUtils.parseObjectToStr(tokenInfo);
        // If serialization yields nothing, the token stays cached in memory but is not persisted.
        if (!optionalTokenInfoStr.isPresent()) {
            return;
        }
        AccessConfigSpUtils.storeAccessToken(optionalTokenInfoStr.get(), key);
    }

    /**
     * In this overload the caller supplies the elapsed-realtime deadline directly instead of
     * having it derived from the wall clock.
     */
    public void putAndStoreToSp(String token, long expiredTime, long expiredElapsedTime, String uuid) {
        AccessTokenInfo tokenInfo = new AccessTokenInfo();
        tokenInfo.setToken(token);
        tokenInfo.setExpiredTime(expiredTime);
        tokenInfo.setExpiredElapsedTime(expiredElapsedTime);
        String key = uuid;
        if (key == null || TextUtils.isEmpty(key)) {
            key = IntelligentAccessService.getInstance().getDefaultGateWay();
        }
        tokenMap.put(key, tokenInfo);
        Optional<String> optionalTokenInfoStr = GsonUtils.parseObjectToStr(tokenInfo);
        if (!optionalTokenInfoStr.isPresent()) {
            return;
        }
        AccessConfigSpUtils.storeAccessToken(optionalTokenInfoStr.get(), key);
    }

    /**
     * 从sp中加载token
     */
    public void loadFromSp(String uuid) {
        // No default-gateway fallback is applied here, so uuid must equal the key the token was
        // stored under. Missing or unparseable JSON leaves the map unchanged.
        String strJsonToken = AccessConfigSpUtils.getAccessToken(uuid);
        if (TextUtils.isEmpty(strJsonToken)) {
            return;
        }
        Optional<AccessTokenInfo> accessTokenInfo = GsonUtils.parseStrToObject(strJsonToken, AccessTokenInfo.class);
        if (!accessTokenInfo.isPresent()) {
            return;
        }
        tokenMap.put(uuid, accessTokenInfo.get());
    }
}
