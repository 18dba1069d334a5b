/*
 * Keeps one PrefStore per file name in a shared map. Each call resolves the SharedPreferences from
 * HnAds' current context, so a store fetched before initialization starts working once a context
 * exists. Each put opens its own editor and applies it, one key per write.
 */
package com.hihonor.adsdk.oversea.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.hihonor.adsdk.oversea.base.HnAds;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's SharedPreferences, one store a file name. Before HnAds is initialized there is no
 * context: reads give the defaults and writes are dropped.
 */
public final class PrefStore {
    private static final String DEFAULT_NAME = "honor_ad_oversea_pref";
    /**
     * A ConcurrentHashMap lets getInstance run on several threads at once and still end with one
     * store per name.
     */
    private static final Map<String, PrefStore> STORES = new ConcurrentHashMap<>();

    private final String name;

    private PrefStore(String name) {
        this.name = name;
    }

    public static PrefStore getDefault() {
        return getInstance(DEFAULT_NAME);
    }

    public static PrefStore getInstance(String name) {
        PrefStore store = STORES.get(name);
        if (store == null) {
            store = new PrefStore(name);
            // Two threads may both build a store for the same name. putIfAbsent keeps the first in
            // the map, and the other thread takes that one instead of its own.
            PrefStore old = STORES.putIfAbsent(name, store);
            if (old != null) {
                store = old;
            }
        }
        return store;
    }

    private SharedPreferences prefs() {
        Context context = HnAds.get().getContext();
        // Looked up on every call rather than cached, because the context is null until HnAds is
        // initialized.
        return context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * An editor of the store, null before HnAds is initialized; the caller applies it.
     */
    public SharedPreferences.Editor getEditor() {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.edit();
    }

    public String getString(String key) {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString(key, null);
    }

    /**
     * -1 when the key was never written.
     */
    public long getLong(String key) {
        SharedPreferences prefs = prefs();
        // The same -1 comes back before initialization and for a stored -1, so callers can't tell
        // these cases apart.
        return prefs == null ? -1L : prefs.getLong(key, -1L);
    }

    public boolean getBoolean(String key) {
        SharedPreferences prefs = prefs();
        // Returns false for an absent key and before initialization alike.
        return prefs != null && prefs.getBoolean(key, false);
    }

    public void putString(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // apply updates the in-memory values at once and writes the file in the background, so
            // a read right afterwards already sees the new value.
            prefs.edit().putString(key, value).apply();
        }
    }

    public void putLong(String key, long value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putLong(key, value).apply();
        }
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }
}
