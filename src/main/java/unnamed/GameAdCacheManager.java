package unnamed;

import com.hihonor.gamecenter.attributionsdk.base.bean.BaseHnInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The game SDK's cache of game lists by resource id (HnRepository's cache lookup; the name
 * unnamed.AdCacheManager is the mobile-ads SDK's, left out).
 * GAP: nothing in the tree stores games into it, so a lookup finds nothing.
 */
public final class GameAdCacheManager {
    private static final GameAdCacheManager INSTANCE = new GameAdCacheManager();

    private final Map<String, List<BaseHnInfo>> cache = new ConcurrentHashMap<>();

    private GameAdCacheManager() {
    }

    public static GameAdCacheManager getInstance() {
        return INSTANCE;
    }

    public GameAdCacheManager getCacheStore() {
        return this;
    }

    public List<BaseHnInfo> getCacheADData(String resourceId) {
        return resourceId == null ? null : cache.get(resourceId);
    }
}
