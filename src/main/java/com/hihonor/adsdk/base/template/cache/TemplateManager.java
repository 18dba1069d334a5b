/*
 * Gives callers one entry point to the template cache: asynchronous and synchronous template
 * lookups, deleting by media ID, listing stored template records and clearing everything. Every
 * operation except the listing is passed to TemplateCacheManager; the listing reads
 * TemplateRepository directly. Asynchronous loads wrap the caller's listener in
 * MainThreadCallback, which logs the result and elapsed time and then hands delivery to
 * TaskExecutor. The synchronous path logs its own elapsed time around the blocking lookup.
 */
package com.hihonor.adsdk.base.template.cache;

import android.os.SystemClock;

import com.hihonor.adsdk.base.bean.DynamicTemplateInfo;
import com.hihonor.adsdk.base.template.TemplateDefinition;
import com.hihonor.adsdk.common.executor.TaskExecutor;
import com.hihonor.adsdk.common.log.AdLogger;

import java.util.List;

/**
 * 模板系统外部交互统一入口（Facade 模式）
 *
 * <p>通过委托模式分离职责，本类只做轻量级委托
 *
 */
public class TemplateManager {

    private static final String LOG_TAG = "TemplateManager";

    /**
     * 单例实例
     */
    private static volatile TemplateManager instance;

    /**
     * 模板缓存管理器
     */
    private final TemplateCacheManager cache;

    /**
     * 私有构造函数，防止外部实例化
     */
    private TemplateManager() {
        // The cache manager singleton is fetched once and reused for every delegated call.
        this.cache = TemplateCacheManager.getInstance();
    }

    /**
     * 获取单例实例
     *
     * @return TemplateManager 实例
     */
    public static TemplateManager getInstance() {
        // Double-checked locking on the volatile field, so at most one instance is built even when
        // several threads call this for the first time at once.
        if (instance == null) {
            synchronized (TemplateManager.class) {
                if (instance == null) {
                    instance = new TemplateManager();
                }
            }
        }
        return instance;
    }

    /**
     * 加载模板（异步风格）
     *
     * @param templateInfo 模板基本信息
     * @param listener     模板加载监听器
     */
    public void loadTemplateAsync(DynamicTemplateInfo templateInfo, TemplateLoadListener listener) {
        // The wrapper is created here, so its start time marks this call and the asynchronous cost
        // log covers the whole load.
        cache.putTemplate(templateInfo, new MainThreadCallback(listener));
    }

    /**
     * 同步获取模板定义对象
     *
     * @param templateInfo 模板基本信息
     * @return 模板定义对象
     */
    public TemplateDefinition getTemplate(DynamicTemplateInfo templateInfo) {
        long start = SystemClock.elapsedRealtime();
        // Blocks the calling thread until the cache manager returns; the cost uses
        // elapsedRealtime, which wall-clock changes do not affect.
        TemplateDefinition templateDefinition = cache.getTemplateSync(templateInfo);
        AdLogger.logInfo(LOG_TAG, "getTemplate cost time sync: " + (SystemClock.elapsedRealtime() - start) + "ms");
        return templateDefinition;
    }

    /**
     * 删除模板缓存
     *
     * @param mediaIds ID列表，以逗号拼接后交给缓存管理器
     */
    public void deleteTemplates(Integer... mediaIds) {
        String mediaIdsStr = null;
        // Null or empty input passes null on; otherwise the IDs are joined with commas, e.g. (3,
        // 7, 12) becomes "3,7,12".
        if (mediaIds != null && mediaIds.length > 0) {
            StringBuilder mediaSet = new StringBuilder();
            for (int i = 0; i < mediaIds.length; i++) {
                if (i > 0) {
                    mediaSet.append(",");
                }
                mediaSet.append(mediaIds[i]);
            }
            mediaIdsStr = mediaSet.toString();
        }
        cache.deleteTemplateIds(mediaIdsStr);
    }

    /**
     * 回调适配器
     *
     * <p>记录加载耗时，并通过 TaskExecutor 转发模板加载结果给监听器
     */
    static class MainThreadCallback implements TemplateLoadListener {
        /**
         * 模板加载监听器
         */
        private final TemplateLoadListener listener;
        /**
         * Captured when the wrapper is constructed, which is when loadTemplateAsync is called.
         */
        private long startTime = SystemClock.elapsedRealtime();

        /**
         * 构造函数
         *
         * @param listener 模板加载监听器
         */
        MainThreadCallback(TemplateLoadListener listener) {
            this.listener = listener;
        }

        @Override
        public void onTemplateLoaded(String templateId, TemplateDefinition templateDefinition, int payloadType) {
            AdLogger.logInfo(LOG_TAG, "onLoadSuccess templateId=" + templateId + ", type=" + payloadType + ", template=" + templateDefinition);
            AdLogger.logInfo(LOG_TAG, "getTemplate cost time async: " + (SystemClock.elapsedRealtime() - startTime) + "ms");
            // A null listener still gets the logs, but no delivery is scheduled.
            if (listener != null) {
                // The result is forwarded through TaskExecutor instead of being passed straight to
                // the listener on the thread that reported it.
                TaskExecutor.execute(() -> notifySuccess(templateId, templateDefinition, payloadType));
            }
        }

        @Override
        public void onLoadFailed(String templateId, String errorCode, String errorMsg) {
            AdLogger.logInfo(LOG_TAG, "onLoadFailed templateId=" + templateId + ", errorCode=" + errorCode + ", errorMsg=" + errorMsg);
            AdLogger.logInfo(LOG_TAG, "getTemplate cost time async: " + (SystemClock.elapsedRealtime() - startTime) + "ms");
            if (listener != null) {
                TaskExecutor.execute(() -> notifyFailed(templateId, errorCode, errorMsg));
            }
        }

        /**
         * 回调模板加载成功
         *
         * @param templateId        模板ID
         * @param templateDefinition 模板定义数据
         * @param type             加载来源类型
         */
        private void notifySuccess(String templateId, TemplateDefinition templateDefinition, int type) {
            listener.onTemplateLoaded(templateId, templateDefinition, type);
        }

        /**
         * 回调模板加载失败
         *
         * @param templateId 模板ID
         * @param errorCode  错误码
         * @param errorMsg   错误信息
         */
        private void notifyFailed(String templateId, String errorCode, String errorMsg) {
            listener.onLoadFailed(templateId, errorCode, errorMsg);
        }
    }

    /**
     * 查询所有模板缓存信息
     *
     * @return 所有模板缓存信息列表
     */
    public List<DynamicTemplateInfo> queryAllTemplates() {
        // Reads stored records from TemplateRepository without going through the cache manager.
        return TemplateRepository.getInstance().queryAll();
    }

    /**
     * 清除所有模板缓存
     */
    public void clearAllCache() {
        cache.clearTemplateCache();
        AdLogger.logInfo(LOG_TAG, "All template cache cleared");
    }
}
