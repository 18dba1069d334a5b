package com.hihonor.adsdk.base;

import android.content.Context;

import com.hihonor.adsdk.base.init.HnAdConfig;
import com.hihonor.adsdk.base.init.HnAdManager;
import com.hihonor.adsdk.common.AppContextProvider;

/**
 * Entry of the ads SDK: the media initializes it once with its config; the SDK's parts read the
 * application context and the config from here.
 */
public final class HnAds {
    private static final HnAds INSTANCE = new HnAds();

    private volatile Context context;
    private volatile HnAdConfig cfg;
    private volatile boolean initialized;
    private final HnAdManager adManager = new HnAdManager();

    private HnAds() {
    }

    public static HnAds get() {
        return INSTANCE;
    }

    /** Keeps the application context and the config; a call without either changes nothing. */
    public synchronized void init(Context context, HnAdConfig config) {
        if (context == null || config == null) {
            return;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.cfg = config;
        AppContextProvider.getInstance().setContext(this.context);
        this.initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public Context getContext() {
        return context;
    }

    public HnAdConfig getCfg() {
        return cfg;
    }

    /** What the media and the JS bridge ask of the SDK after init (e.g. the empty-ad report). */
    public HnAdManager getAdManager() {
        return adManager;
    }
}
