package com.hihonor.adsdk.oversea.base;

import android.content.Context;

import com.hihonor.adsdk.oversea.base.cmp.CmpManager;
import com.hihonor.adsdk.oversea.base.init.HnAdConfig;
import com.hihonor.adsdk.oversea.base.init.HnAdManager;

/**
 * Entry of the overseas ads SDK: the host calls init once with its config; the SDK's classes read
 * the application context and the config from here.
 */
public final class HnAds {
    private static final HnAds INSTANCE = new HnAds();

    private volatile Context context;
    private volatile HnAdConfig cfg;
    private volatile boolean initialized;

    private HnAds() {
    }

    public static HnAds get() {
        return INSTANCE;
    }

    public synchronized void init(Context context, HnAdConfig config) {
        if (context == null || config == null) {
            return;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.cfg = config;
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

    public HnAdManager getAdManager() {
        return CmpManager.getInstance();
    }
}
