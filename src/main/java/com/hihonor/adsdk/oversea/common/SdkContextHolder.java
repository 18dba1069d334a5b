/*
 * Keeps one Context for the SDK to share. getInstance returns a single instance, made the first
 * time the nested holder class is used. getContext returns null until setContext is called.
 */
package com.hihonor.adsdk.oversea.common;

import android.content.Context;

public class SdkContextHolder {
    private Context context;

    public static SdkContextHolder getInstance() {
        return SingletonHolder.instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return this.context;
    }

    // Lazily initialized singleton holder
    private static final class SingletonHolder {
        private static final SdkContextHolder instance = new SdkContextHolder();
    }
}
