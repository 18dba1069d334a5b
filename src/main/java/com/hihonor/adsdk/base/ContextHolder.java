package com.hihonor.adsdk.base;

import android.content.Context;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * The context the SDK's actions start from when they have none of their own: the one last handed
 * over (an activity showing the ad), held weakly so it is not kept alive; null when there is none
 * (callers then fall back to the SDK's global context).
 */
public final class ContextHolder {
    private static final ContextHolder INSTANCE = new ContextHolder();

    private WeakReference<Context> contextRef;

    private ContextHolder() {
    }

    public static ContextHolder getInstance() {
        return INSTANCE;
    }

    public void setAvailableContext(@Nullable Context context) {
        contextRef = context == null ? null : new WeakReference<>(context);
    }

    @Nullable
    public Context getAvailableContext() {
        WeakReference<Context> ref = contextRef;
        return ref == null ? null : ref.get();
    }
}
