/*
 * Keeps the single CacheStrategy the SDK uses in a static volatile field. initialize calls the
 * strategy's init before publishing it under double-checked locking, so only the first strategy is
 * kept and later ones are ignored; getStrategy throws until that has happened.
 */
package com.hihonor.privacy.ams.android.cache;

import android.content.Context;

import com.hihonor.privacy.ams.common.exception.AmsSdkException;

/**
 * 缓存策略工厂
 *
 */
public class CacheStrategyFactory {
    private static volatile CacheStrategy strategy;

    private CacheStrategyFactory() {
    }

    /**
     * 获取缓存策略。
     *
     * @return CacheStrategy
     */
    public static CacheStrategy getStrategy() {
        if (strategy == null) {
            throw new AmsSdkException("Cache strategy has not been initialized yet.");
        }
        return strategy;
    }

    /**
     * 初始化缓存策略。
     *
     * @param context       上下文
     * @param cacheStrategy 缓存策略
     */
    public static void initialize(Context context, CacheStrategy cacheStrategy) {
        if (strategy == null) {
            synchronized (CacheStrategyFactory.class) {
                if (strategy == null) {
                    // If init throws, the field stays null and a later initialize can try again.
                    cacheStrategy.init(context);
                    strategy = cacheStrategy;
                }
            }
        }
    }
}
