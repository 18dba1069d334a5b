/*
 * Registers download listeners per package and per request id, with one manager instance for each
 * listener type, looked up by its Class. addListener validates its inputs and stores the listener
 * in a package → (requestId → listener) map. removeListener deletes the listener and drops the
 * inner map once it is empty. notifyListeners hands every listener of a package to a callback. Add
 * and remove change the maps while holding the same lock, so a listener cannot be put into an
 * inner map that is being dropped.
 */
package com.hihonor.adsdk.oversea.base.download.manager;

import android.text.TextUtils;

import com.hihonor.adsdk.oversea.base.api.PairJoiner;
import com.hihonor.adsdk.oversea.base.download.OnDownloadStatusChangedListener;
import com.hihonor.adsdk.oversea.base.download.OnMarketDetailBtnClickListener;
import com.hihonor.adsdk.oversea.common.log.HonorLogger;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.utils.ValueCallback2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.StringConcat;

public class GenericDownloadListenerManager<T> {
    private static final String TAG = "GenericDownloadListenerManager";
    /**
     * One manager per Class key; the generic type is enforced only by the unchecked cast in
     * getInstance.
     */
    private static final ConcurrentHashMap<Class<?>, GenericDownloadListenerManager<?>> instanceCache = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Map<String, T>> listenersByPackage = new ConcurrentHashMap<>();

    private GenericDownloadListenerManager() {
    }

    @SuppressWarnings("unchecked")
    public static <T> GenericDownloadListenerManager<T> getInstance(Class<T> clazz) {
        // Double-checked lookup: a lock-free read first, then a second read under the class lock,
        // so two threads asking for a new type still end up sharing one instance.
        GenericDownloadListenerManager<T> instance = (GenericDownloadListenerManager<T>) instanceCache.get(clazz);
        if (instance == null) {
            synchronized (GenericDownloadListenerManager.class) {
                instance = (GenericDownloadListenerManager<T>) instanceCache.get(clazz);
                if (instance == null) {
                    Logger2.logInfo(TAG, "Create new instance for type: " + clazz.getSimpleName());
                    instance = new GenericDownloadListenerManager<>();
                    instanceCache.put(clazz, instance);
                }
            }
        }
        return instance;
    }

    public static GenericDownloadListenerManager<OnDownloadStatusChangedListener> getDownloadStatusListenerManager() {
        return getInstance(OnDownloadStatusChangedListener.class);
    }

    public static GenericDownloadListenerManager<OnMarketDetailBtnClickListener> getMarketDetailBtnClickListenerManager() {
        return getInstance(OnMarketDetailBtnClickListener.class);
    }

    public void addListener(String packageName, String requestId, T listener) {
        Logger2.logInfo(TAG, "addListener, packageName = " + packageName + ", requestId = " + requestId + ", listener = " + listener);
        if (listener == null) {
            HonorLogger.info(TAG, "addListener, listener is null");
            return;
        }
        if (TextUtils.isEmpty(packageName)) {
            HonorLogger.info(TAG, "addListener, packageName is null");
            return;
        }
        if (TextUtils.isEmpty(requestId)) {
            HonorLogger.info(TAG, "addListener, requestId is null");
            return;
        }
        // This lock is shared with removeListener's check for an empty map followed by its
        // removal. Without it, a listener could be put into an inner map just after that map was
        // judged empty and detached, and the listener would be lost.
        synchronized (listenersByPackage) {
            Map<String, T> listenerMap = listenersByPackage.get(packageName);
            if (listenerMap == null) {
                listenerMap = new ConcurrentHashMap<>();
                // If a map is already present it is kept, so listeners that are already registered
                // stay.
                Map<String, T> prev = listenersByPackage.putIfAbsent(packageName, listenerMap);
                if (prev != null) {
                    listenerMap = prev;
                }
            }
            // A second listener with the same request id replaces the earlier one for that
            // package.
            listenerMap.put(requestId, listener);
        }
    }

    public void removeListener(String packageName, String requestId) {
        Logger2.logInfo(TAG, StringConcat.format("removeListener, packageName = ", packageName, ", requestId = ", requestId));
        if (TextUtils.isEmpty(packageName)) {
            HonorLogger.info(TAG, "removeListener, packageName is null");
            return;
        }
        if (TextUtils.isEmpty(requestId)) {
            HonorLogger.info(TAG, "removeListener, requestId is null");
            return;
        }

        Map<String, T> listenerMap = listenersByPackage.get(packageName);
        if (listenerMap == null) {
            HonorLogger.info(TAG, "removeListener, map is null");
            return;
        }
        synchronized (listenersByPackage) {
            listenerMap.remove(requestId);
            if (listenerMap.isEmpty()) {
                // The two-argument remove drops the entry only while it still maps to this same
                // inner map.
                listenersByPackage.remove(packageName, listenerMap);
            }
        }
    }

    public void notifyListeners(String packageName, ValueCallback2<T> callback) {
        Logger2.logInfo(TAG, PairJoiner.joinPair("notifyListener, packageName = ", packageName));

        if (TextUtils.isEmpty(packageName)) {
            HonorLogger.info(TAG, "notifyListener, packageName is null");
            return;
        }

        if (callback == null) {
            HonorLogger.info(TAG, "notifyListener, callback is null");
            return;
        }

        // Reads without the lock; ConcurrentHashMap iteration is weakly consistent, so concurrent
        // adds or removes do not throw, but a listener added during the loop may or may not be
        // notified.
        Map<String, T> listenerMap = listenersByPackage.get(packageName);
        if (listenerMap == null) {
            HonorLogger.info(TAG, "notifyListener, listenerMap is null");
            return;
        }

        for (T listener : listenerMap.values()) {
            if (listener != null) {
                callback.onValue(listener);
            }
        }
    }
}
