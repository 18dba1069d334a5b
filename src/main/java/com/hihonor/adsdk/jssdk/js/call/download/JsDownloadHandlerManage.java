/*
 * Keeps one JsBaseButtonClickHandler per ad in a static concurrent map, so the download and
 * getAppStatus calls for the same ad share state. A handler is created on its first lookup, with
 * its class chosen by promotion purpose. It is released when removed by key or when clear empties
 * the map.
 */
package com.hihonor.adsdk.jssdk.js.call.download;

import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.jssdk.js.call.download.handler.JsBaseButtonClickHandler;
import com.hihonor.adsdk.jssdk.js.call.download.handler.JsDirectHandler;
import com.hihonor.adsdk.jssdk.js.call.download.handler.JsDownloadHandler;
import com.hihonor.adsdk.jssdk.js.call.download.handler.JsReserveHandler;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Js点击管理器类
 */
public final class JsDownloadHandlerManage {
    private static final String TAG = "JsDownloadHandlerManage";
    private static final Map<String, JsBaseButtonClickHandler> HANDLER_MAP = new ConcurrentHashMap<>();

    private JsDownloadHandlerManage() {
    }

    /**
     * 销毁
     */
    public static void clear() {
        // Iterating a ConcurrentHashMap entry set does not throw on concurrent changes; entries
        // added during the loop may or may not be visited.
        Iterator<Map.Entry<String, JsBaseButtonClickHandler>> iterator = HANDLER_MAP.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, JsBaseButtonClickHandler> next = iterator.next();
            // Each entry is removed from the map before its handler is released.
            iterator.remove();
            if (next == null) {
                continue;
            }
            JsBaseButtonClickHandler handler = next.getValue();
            if (handler != null) {
                handler.release();
            }
        }
    }

    /**
     * 根据营销目的获取并创建对应类别的点击处理对象
     *
     * @param baseAdInfo 广告数据对象
     * @return handler
     */
    private static JsBaseButtonClickHandler create(BaseAdInfo baseAdInfo) {
        // Promotion purpose 0 gives JsDownloadHandler, 4 gives JsReserveHandler, and any other
        // value, for example 1, gives JsDirectHandler.
        return (baseAdInfo.getPromotionPurpose() == 0) ? new JsDownloadHandler()
                : baseAdInfo.getPromotionPurpose() ==
                4
                ? new JsReserveHandler() : new JsDirectHandler();
    }

    /**
     * 获取js下载处理类
     *
     * @param baseAdInfo 广告实体类
     * @return 下载处理类
     */
    public static JsBaseButtonClickHandler findJsButtonHandler(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            AdLogger.info(TAG, "JsDownloadHandler findDownloadHandler ,baseAdInfo == null");
            return null;
        }
        // Request id, ad id and ad unit id are joined without a separator; a null part appears as
        // the text "null".
        String key = baseAdInfo.getAdRequestId() + baseAdInfo.getAdId() + baseAdInfo.getAdUnitId();
        // The lock makes the get-then-put step atomic, so two concurrent lookups for a new key get
        // the same handler instead of each creating and storing one.
        synchronized (HANDLER_MAP) {
            JsBaseButtonClickHandler clickHandler = HANDLER_MAP.get(key);
            if (clickHandler == null) {
                clickHandler = create(baseAdInfo);
                HANDLER_MAP.put(key, clickHandler);
            }
            return clickHandler;
        }
    }

    /**
     * The key must be built as in findJsButtonHandler; an unknown key removes nothing and releases
     * nothing.
     */
    public static void removeJsButtonHandler(String key) {
        JsBaseButtonClickHandler remove = HANDLER_MAP.remove(key);
        if (remove != null) {
            remove.release();
        }
    }
}
