// Stand-in for the overseas ads SDK's aggregation config (com.hihonor.adsdk.oversea.base.config):
// whether serving an ad from the cache also starts a refresh of the cache. No config server here,
// so the switch stays at its default: off.
package com.hihonor.adsdk.oversea.base.config;

public final class AggConfig {
    private AggConfig() {
    }

    public static boolean isCacheRefreshEnabled() {
        return false;
    }
}
