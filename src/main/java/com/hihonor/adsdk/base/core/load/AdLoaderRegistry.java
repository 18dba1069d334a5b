package com.hihonor.adsdk.base.core.load;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The ad modules' load providers, keyed by ad type (as a string). A later registration under the
 * same key replaces the earlier one.
 */
public final class AdLoaderRegistry {
    private static final ConcurrentHashMap<String, AdLoadProvider> PROVIDERS = new ConcurrentHashMap<>();

    private AdLoaderRegistry() {
    }

    public static void register(String adType, AdLoadProvider provider) {
        PROVIDERS.put(adType, provider);
    }
}
