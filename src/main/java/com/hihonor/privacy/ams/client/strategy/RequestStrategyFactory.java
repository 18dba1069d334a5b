/*
 * Holds one process-wide request strategy. The first initialize call stores it and runs its init.
 * Until then, getStrategy throws AmsSdkException.
 */
package com.hihonor.privacy.ams.client.strategy;

import com.hihonor.privacy.ams.common.exception.AmsSdkException;

public class RequestStrategyFactory {
    private static volatile RequestStrategy strategy;

    private RequestStrategyFactory() {}

    public static RequestStrategy getStrategy() {
        if (strategy == null) {
            throw new AmsSdkException("Request strategy has not been initialized yet.");
        }
        return strategy;
    }

    public static void initialize(RequestStrategy strategy) {
        // Double-checked locking on a volatile field: later calls, even with a different strategy,
        // are ignored, and init runs only once.
        if (RequestStrategyFactory.strategy == null) {
            synchronized (RequestStrategyFactory.class) {
                if (RequestStrategyFactory.strategy == null) {
                    RequestStrategyFactory.strategy = strategy;
                    RequestStrategyFactory.strategy.init();
                }
            }
        }
    }
}
