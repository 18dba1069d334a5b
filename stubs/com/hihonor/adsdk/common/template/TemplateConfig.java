// Stand-in for the ads SDK's template config (com.hihonor.adsdk.common.template): the largest
// dynamic template (bytes) the SDK accepts, the size (bytes) its template file cache is trimmed to
// and the threads of its template pool. No config server here, so these are the defaults.
package com.hihonor.adsdk.common.template;

public final class TemplateConfig {
    private static final int MAX_TEMPLATE_SIZE = 512 * 1024;

    private static final long MAX_CACHE_SIZE = 20L * 1024 * 1024;

    private static final int POOL_SIZE = 2;

    private TemplateConfig() {
    }

    public static int getMaxTemplateSize() {
        return MAX_TEMPLATE_SIZE;
    }

    public static long getMaxCacheSize() {
        return MAX_CACHE_SIZE;
    }

    public static int getPoolConfig() {
        return POOL_SIZE;
    }
}
