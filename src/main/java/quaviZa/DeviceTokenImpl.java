/*
 * Supplies the device token and its sign key to callers. It caches them in memory and in encrypted
 * form in TokenSpStore, and fetches fresh ones from the server when needed. readToken runs under a
 * single lock: it loads missing values from storage, then fetches remotely if the token or sign
 * key is still empty or a forced update is allowed. A remote fetch decrypts the sign key with part
 * of the token and updates cache and storage together. It also stamps the refresh time read by
 * both the update throttle and isExpired.
 */
package quaviZa;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.cloudLink.baseUtils.CloudLog;

import java.util.HashMap;
import java.util.Map;

/**
 * TokenProvider实现类
 *
 */
public class DeviceTokenImpl implements TokenProvider {

    /**
     * 锁
     */
    public final Object lock = new Object();

    /**
     * 上次刷新时间
     */
    public long lastRefreshTime = 0;

    /**
     * In-memory copy of the "token", "sign_key" and "token_level" values. readToken uses it under
     * lock, while isExpired reads it without the lock.
     */
    public final HashMap<String, String> tokenCache = new HashMap<>();

    public final TokenSpStore tokenStorage;

    public DeviceTokenImpl() {
        tokenStorage = new TokenSpStore();
    }


    @Override
    public Map<String, String> readToken() {
        return readToken(false);
    }

    @Override
    public Map<String, String> readToken(boolean update) {
        synchronized (lock) {
            long timeInterval = System.currentTimeMillis() - lastRefreshTime;
            // A forced update is honoured only if more than 5,000 ms have passed since the last
            // refresh, or if the clock moved backwards. Example: refreshed at T and called at
            // T+3,000 gives an interval of 3,000, so update becomes false. lastRefreshTime starts
            // at 0, so the first forced call is always honoured.
            if (update && (timeInterval < 0 || timeInterval > 5 * 1000)) {
                update = true;
            } else {
                update = false;
            }

            CloudLog.i("DeviceToken->", "update:%s, timeInterval: %s", update, timeInterval);
            // 先查看本地存储
            checkLocalToken();
            // 过期或者默认不存在
            if (TextUtils.isEmpty(tokenCache.get("token"))
                    || TextUtils.isEmpty(tokenCache.get("sign_key"))
                    || update) {
                CloudLog.i("DeviceToken->", "token or signKey is null or update: %s", update);
                refreshToken();
            }

            // Returns a copy, so callers cannot change the cache.
            return new HashMap<>(tokenCache);
        }
    }

    /**
     * check local token exist
     */
    private void checkLocalToken() {
        // 先查看本地存储
        if (TextUtils.isEmpty(tokenCache.get("token"))
                || TextUtils.isEmpty(tokenCache.get("sign_key"))) {
            // This block runs only when the token or sign key is missing from the cache. Each
            // stored secret is decrypted with the "ALIAS_ACCOUNT" alias before it is cached; the
            // level is stored unencrypted.
            String spToken = tokenStorage.get("token", "");
            if (!TextUtils.isEmpty(spToken)) {
                spToken = CipherCache.decrypt("ALIAS_ACCOUNT",spToken);
                tokenCache.put("token", spToken);
                CloudLog.i("DeviceToken->", "get token from local");
            }

            String spSignKey = tokenStorage.get("sign_key", "");
            if (!TextUtils.isEmpty(spSignKey)) {
                spSignKey = CipherCache.decrypt("ALIAS_ACCOUNT",spSignKey);
                tokenCache.put("sign_key", spSignKey);
                CloudLog.i("DeviceToken->", "get signKey from local");
            }

            String tokenLevel = tokenStorage.get("token_level", "");
            if (!TextUtils.isEmpty(tokenLevel)) {
                tokenCache.put("token_level", tokenLevel);
            }
        }
    }


    @NonNull
    private String decryptSignKey(@Nullable String deviceToken, @Nullable String fileSignKey) {
        String decryptSignKey = "";
        String[] tokens = (!TextUtils.isEmpty(deviceToken) && deviceToken != null)
                ? deviceToken.split("-") : null;
        // The token must have at least three "-"-separated parts, and the third part must have at
        // least 32 characters. Those first 32 characters are the key for the AES-GCM decryption of
        // the server sign key. With fewer parts, or when decryption returns null, the result is an
        // empty string.
        if (tokens != null && tokens.length > 2) {
            decryptSignKey =
                    CloudHuksUtil.decryptByAesGcm(tokens[2].substring(0, 32), fileSignKey);
            CloudLog.d("DeviceToken->", " decryptSignKey isEmpty:%s", TextUtils.isEmpty(decryptSignKey));
            if (decryptSignKey == null) {
                decryptSignKey = "";
            }
        }
        return decryptSignKey;
    }

    /**
     * 从远程服务器获取Token
     */
    @Nullable
    private DeviceTokenBean getRemoteToken() {
        // A new TokenUseCase, and with it a new remote repository, is built on every fetch.
        TokenUseCase tokenUseCase = new TokenUseCase();
        return tokenUseCase.getRemoteDeviceToken();
    }

    /**
     * 获取新Token并且更新本地缓存
     */
    private void refreshToken() {
        DeviceTokenBean remoteDeviceTokenEntity = getRemoteToken();
        // A null result from the server call ends the refresh silently.
        if (remoteDeviceTokenEntity == null) {
            return;
        }

        String newDeviceToken;
        if (remoteDeviceTokenEntity.getDeviceToken() == null) {
            newDeviceToken = "";
        } else {
            newDeviceToken = remoteDeviceTokenEntity.getDeviceToken();
        }
        boolean newDeviceTokenNotNull = TextUtil.isTextNotNull(newDeviceToken);

        String newSignKey;
        if (remoteDeviceTokenEntity.getSignKey() == null) {
            newSignKey = "";
        } else {
            newSignKey = remoteDeviceTokenEntity.getSignKey();
        }
        boolean newSignKeyNotNull = TextUtil.isTextNotNull(newSignKey);

        // If either value is missing, the refresh ends with cache, storage and lastRefreshTime
        // unchanged, so the next forced update is not throttled.
        if (!newDeviceTokenNotNull || !newSignKeyNotNull) {
            return;
        }

        //更新token到里面
        tokenCache.put("token", newDeviceToken);
        String decryptSignKey = decryptSignKey(newDeviceToken, newSignKey);
        //更新signKey到里面
        tokenCache.put("sign_key", decryptSignKey);
        String tokenLevel = "";
        if (remoteDeviceTokenEntity.getLevel() != null) {
            tokenLevel = remoteDeviceTokenEntity.getLevel();
        }
        tokenCache.put("token_level", tokenLevel);

        // token放入SP
        tokenStorage.save("token", CipherCache.encrypt("ALIAS_ACCOUNT",newDeviceToken));
        // signKey放入SP
        tokenStorage.save("sign_key", CipherCache.encrypt("ALIAS_ACCOUNT",decryptSignKey));
        // token等级放入SP
        tokenStorage.save("token_level", tokenLevel);
        // 设置一个更新时间
        long updateTime = System.currentTimeMillis();
        // Persisting the update time lets isExpired judge the token's age after a restart, when
        // lastRefreshTime is back to 0.
        tokenStorage.save("token_update_time", updateTime);
        lastRefreshTime = updateTime;
    }

    @Override
    public String name() {
        // Fixed name that identifies this provider.
        return "JWT_TOKEN_NAME";
    }

    @Override
    public boolean isExpired() {
        boolean canRefresh;
        // If the token or level is missing from the cache, the age comes from the stored update
        // time. Otherwise it comes from lastRefreshTime, which only this instance's own refresh
        // sets. So in that branch, a level "L" token that was only loaded from storage counts as
        // expired.
        if (TextUtils.isEmpty(tokenCache.get("token"))
                || TextUtils.isEmpty(tokenCache.get("token_level"))) {
            String spToken = tokenStorage.get("token", "");
            String tokenLevel = tokenStorage.get("token_level", "");
            long spTokenUpdateTime = tokenStorage.get("token_update_time", 0L);
            long timeInterval = System.currentTimeMillis() - spTokenUpdateTime;
            CloudLog.i("DeviceToken->", " tokenLevel: " + tokenLevel + ", timeInterval: " + timeInterval);
            // Expired means a stored token exists, its level is "L" and it is more than 86,400,000
            // ms (24 hours) old. Tokens of any other level never expire here.
            canRefresh = (!TextUtils.isEmpty(spToken)
                    && TextUtils.equals("L", tokenLevel))
                    && timeInterval > 86400000L;
        } else {
            long timeInterval = System.currentTimeMillis() - lastRefreshTime;
            String level = tokenCache.get("token_level");
            CloudLog.i("DeviceToken->", "Level: " + level + ", timeInterval: " + timeInterval);
            canRefresh = TextUtils.equals(level, "L") && timeInterval > 86400000L;
        }
        CloudLog.i("DeviceToken->", " isExpired: " + canRefresh);
        return canRefresh;
    }

}
