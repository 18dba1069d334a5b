/*
 * Keeps recent network detection results in a singleton LimitQueue built with capacity MAX_LENGTH.
 * updateCacheInfo moves an entry to the tail. getPeekLastInfo returns the tail entry if it is
 * fresh, or a new empty AllDetectImpl otherwise. searchNetInfo returns the cached entries whose
 * start time is at or after a threshold.
 */
package unnamed;

import com.hihonor.framework.common.LimitQueue;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新网络信息
 */
public class NetInfoCache extends CacheInfoStore<DetectRepository, DetectRepository> {

    private static final int MAX_LENGTH = 5;

    private static NetInfoCache info = new NetInfoCache();

    private LimitQueue<DetectRepository> cache;

    private NetInfoCache() {
        cache = new LimitQueue<>(MAX_LENGTH, false);
    }

    /**
     * 获取单实例
     *
     * @return NetInfoCache
     */
    public static NetInfoCache getInstance() {
        return info;
    }

    @Override
    public void updateCacheInfo(DetectRepository info) {
        // Removing first (matched by equals) keeps an equal entry from appearing twice and moves
        // it to the tail, where peekLast reads it.
        cache.remove(info);
        cache.add(info);
    }

    @Override
    public DetectRepository getPeekLastInfo(boolean isImmeGame) {
        DetectRepository allDetectImpl = cache.peekLast();
        if (allDetectImpl == null) {
            return new AllDetectImpl();
        }

        // 为true时不判断是否过期
        if (isImmeGame) {
            return allDetectImpl;
        }

        long startTimestamp = allDetectImpl.getStartTimeStamp();
        long curTime =  System.currentTimeMillis() - startTimestamp;
        // The window is 300000 ms: a detection started 4 minutes ago (240000) is returned, while
        // one from 6 minutes ago is replaced by a new AllDetectImpl. Math.abs also accepts start
        // times up to 5 minutes in the future.
        if (Math.abs(curTime) < 5 * 60 * 1000) {
            return allDetectImpl;
        }
        return new AllDetectImpl();
    }

    @Override
    public void clearCacheInfo() {
        cache.clear();
    }

    @Override
    public List<DetectRepository> searchNetInfo(long threshold) {
        // 按开始时间过滤
        List<DetectRepository> searchCache = new ArrayList<>();
        if (cache == null) {
            return searchCache;
        }
        for (DetectRepository allDetectImpl : cache) {
            // The threshold is inclusive, and results keep the queue's iteration order.
            if (allDetectImpl.getStartTimeStamp() >= threshold) {
                searchCache.add(allDetectImpl);
            }
        }
        return searchCache;
    }
}
