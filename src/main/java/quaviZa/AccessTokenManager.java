/*
 * Lazily created singleton that maps names to token providers. The constructor registers a single
 * DeviceTokenImpl under "JWT_TOKEN_NAME", and SignInterceptor2 reads that entry to get its
 * sign_key.
 */
package quaviZa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * AccessTokenManager
 */

public class AccessTokenManager implements TokenRepository {

    /**
     * The map is public and mutable, so callers can add or replace entries. A lookup of a name
     * that is not present returns null.
     */
    public final HashMap<String, DeviceTokenImpl> accessTokens; // 设置 Map，需要管理各种 Token

    private AccessTokenManager() {
        accessTokens = new HashMap<>();
        accessTokens.put(
                "JWT_TOKEN_NAME",
                new DeviceTokenImpl());
    }


    /**
     * The JVM initializes InstanceHolder on the first call here, so all callers share one instance
     * without explicit locking.
     */
    public static AccessTokenManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public TokenProvider getAccessToken(String deviceId) {
        return accessTokens.get(deviceId);
    }


    @Override
    public List<TokenProvider> getAllAccessTokens() {
        return new ArrayList<>(accessTokens.values());
    }

    public static final class InstanceHolder {
        public static final AccessTokenManager INSTANCE = new AccessTokenManager();

        private InstanceHolder() {
        }
    }
}
