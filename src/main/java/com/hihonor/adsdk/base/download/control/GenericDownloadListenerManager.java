/*
 * Keeps one manager per listener class, and inside each a two-level map from package name to
 * request ID to listener. Callers add a listener under a package and request ID. notifyListeners
 * passes every listener registered for a package to the given callback. Adding again with the same
 * package and request ID replaces the earlier listener, and removing the last listener of a
 * package drops that package's inner map. Two typed shortcuts return the managers for
 * download-status and market-detail listeners, which never share a map.
 */
package com.hihonor.adsdk.base.download.control;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.download.OnDownloadStatusChangedListener;
import com.hihonor.adsdk.base.download.OnMarketDetailBtnClickListener;
import com.hihonor.adsdk.common.callback.ListenerCallback;
import com.hihonor.adsdk.common.log.AdLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 泛型管理下载状态监听器
 *
 * <p>提供线程安全的监听器管理，支持不同类型的监听器实例
 *
 * @param <T> 监听器的具体类型
 */
public class GenericDownloadListenerManager<T> {
    private static final String TAG = "GenericDownloadListenerManager";

    // 单例缓存，支持不同类型的监听器
    private static final ConcurrentHashMap<Class<?>, GenericDownloadListenerManager<?>> instances =
            new ConcurrentHashMap<>();

    /**
     * Double-checked creation: the first lookup takes no lock, and the re-check under the class
     * lock makes concurrent first calls for one class get the same manager. The cast holds because
     * the only put stores a manager created for that same class key.
     */
    @SuppressWarnings("unchecked")
    public static <T> GenericDownloadListenerManager<T> getInstance(@NonNull Class<T> listenerClass) {
        GenericDownloadListenerManager<T> instance =
                (GenericDownloadListenerManager<T>) instances.get(listenerClass);
        if (instance == null) {
            synchronized (GenericDownloadListenerManager.class) {
                instance = (GenericDownloadListenerManager<T>) instances.get(listenerClass);
                if (instance == null) {
                    AdLogger.info(TAG, "Create new instance for type: " + listenerClass.getSimpleName());
                    instance = new GenericDownloadListenerManager<>();
                    instances.put(listenerClass, instance);
                }
            }
        }
        return instance;
    }

    /**
     * 下载状态监听器管理
     */
    @SuppressWarnings("unchecked")
    public static GenericDownloadListenerManager<OnDownloadStatusChangedListener> getStatusListenerManager() {
        // Same manager as calling getInstance with OnDownloadStatusChangedListener.class directly.
        return getInstance(OnDownloadStatusChangedListener.class);
    }

    /**
     * 按包名存储监听器，内层key为requestId，value为监听器
     */
    private final ConcurrentHashMap<String, Map<String, T>> listenersByPackage = new ConcurrentHashMap<>();

    /**
     * 添加下载状态监听器
     *
     * @param packageName 应用包名
     * @param requestId   广告请求ID
     * @param listener    监听器
     */
    public void addListener(@NonNull String packageName,
                            @NonNull String requestId,
                            @NonNull T listener) {
        AdLogger.info(TAG, "addListener, packageName = " + packageName
                + ", requestId = " + requestId + ", listener = " + listener);

        // @NonNull is not enforced at runtime, so null arguments are still checked and ignored
        // after logging.
        if (listener == null) {
            AdLogger.info(TAG, "addListener, listener is null");
            return;
        }

        // TextUtils.isEmpty rejects both null and "".
        if (TextUtils.isEmpty(packageName)) {
            AdLogger.info(TAG, "addListener, packageName is null");
            return;
        }

        if (TextUtils.isEmpty(requestId)) {
            AdLogger.info(TAG, "addListener, requestId is null");
            return;
        }

        // Shares this lock with the empty-map cleanup in removeListener, so creating or reusing an
        // inner map never interleaves with removing an empty one.
        synchronized (listenersByPackage) {
            // 获取或创建该包名下的监听器Map
            Map<String, T> listenerMap = listenersByPackage.get(packageName);
            if (listenerMap == null) {
                listenerMap = new ConcurrentHashMap<>();
                // putIfAbsent keeps whichever inner map is already registered and returns it, so
                // the listener goes into the map stored under the package.
                Map<String, T> existing = listenersByPackage.putIfAbsent(packageName, listenerMap);
                if (existing != null) {
                    listenerMap = existing;
                }
            }

            // 添加监听器
            listenerMap.put(requestId, listener);
        }
    }

    /**
     * 取消下载状态监听器
     *
     * @param packageName 应用包名
     * @param requestId   广告请求ID
     */
    public void removeListener(@NonNull String packageName,
                               @NonNull String requestId) {
        AdLogger.info(TAG, "removeListener, packageName = " + packageName
                + ", requestId = " + requestId);

        if (TextUtils.isEmpty(packageName)) {
            AdLogger.info(TAG, "removeListener, packageName is null");
            return;
        }

        if (TextUtils.isEmpty(requestId)) {
            AdLogger.info(TAG, "removeListener, requestId is null");
            return;
        }

        Map<String, T> listenerMap = listenersByPackage.get(packageName);
        if (listenerMap == null) {
            AdLogger.info(TAG, "removeListener, map is null");
            return;
        }

        // 移除监听器
        listenerMap.remove(requestId);

        // 如果该包名下没有监听器了，就移除整个包名的记录
        synchronized (listenersByPackage) {
            if (listenerMap.isEmpty()) {
                // The two-argument remove deletes the package only if it still maps to this exact
                // inner map instance.
                listenersByPackage.remove(packageName, listenerMap);
            }
        }
    }

    /**
     * 通知指定包名下的所有监听器状态变化
     */
    public void notifyListeners(@NonNull String packageName,
                                @NonNull ListenerCallback<T> callback) {
        AdLogger.info(TAG, "notifyListener, packageName = " + packageName);

        if (TextUtils.isEmpty(packageName)) {
            AdLogger.info(TAG, "notifyListener, packageName is null");
            return;
        }

        if (callback == null) {
            AdLogger.info(TAG, "notifyListener, callback is null");
            return;
        }

        // Read without the lock; iterating a ConcurrentHashMap values view is weakly consistent,
        // so listeners added or removed during the loop may or may not be called.
        Map<String, T> listenerMap = listenersByPackage.get(packageName);
        if (listenerMap == null) {
            AdLogger.info(TAG, "notifyListener, listenerMap is null");
            return;
        }

        // 通知所有该包名下的监听器
        for (T listener : listenerMap.values()) {
            if (listener != null) {
                // The callback runs on the calling thread, in the inner map's iteration order,
                // which is not the order listeners were added.
                callback.onResult(listener);
            }
        }
    }

    // 禁止外部实例化
    private GenericDownloadListenerManager() {
    }

    /**
     * 市场按钮点击监听器管理
     */
    public static GenericDownloadListenerManager<OnMarketDetailBtnClickListener>
    getMarketDetailListenerManager() {
        // Same manager as calling getInstance with OnMarketDetailBtnClickListener.class directly.
        return getInstance(OnMarketDetailBtnClickListener.class);
    }
}
