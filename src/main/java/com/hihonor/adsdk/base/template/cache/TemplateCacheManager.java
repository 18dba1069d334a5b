/*
 * Singleton that coordinates dynamic templates across memory, file, database and bundled-asset
 * tiers. The listener form of putTemplate checks the info and its SDK version range, then resolves
 * the template on TaskExecutor. Memory or database metadata decides whether a download is due,
 * lookupCache tries memory and then file, and assets are the last fallback. Any due download runs
 * later on TemplateThreadManager through downloadAndCacheTemplate, which skips ids already
 * downloading, stores through the two-argument putTemplate and then triggers LRU eviction of the
 * file cache. List preloads go out through TemplateListRequest and come back through
 * PreloadCallback into handleTemplateListResponse. Multi-tier writes, removals, clears and parsing
 * all share one lock.
 */
package com.hihonor.adsdk.base.template.cache;

import android.text.TextUtils;

import com.hihonor.adsdk.base.bean.DynamicTemplateInfo;
import com.hihonor.adsdk.base.template.TemplateDefinition;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.thread.TaskExecutor;
import com.hihonor.adsdk.common.util.IpAddressFormatter;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 模板缓存统一管理器，为模板加载、命中和远程下载建立统一入口。
 * 通过内存、文件、数据库和资源模板多级缓存，以及模板拉取下载处理，提升模板展示效率。
 */
@SuppressWarnings(
        {
                "PMD.AvoidUncheckedExceptionsInSignatures",
                "PMD.GodClass",
                "PMD.LongVariable"
        }
)
class TemplateCacheManager {
    private static final String TAG = "TemplateCacheManager";
    // Volatile so the double-checked creation in getInstance publishes a fully built object to
    // other threads.
    private static volatile TemplateCacheManager instance;
    private final TemplateListRequest listLoader;
    // Guards the two-argument putTemplate, removeTemplateCache, clearTemplateCache and
    // parseTemplate, so a store and a removal for the same id never interleave across the memory,
    // file and database steps.
    private final Object lock = new Object();
    // download 中的并发保护保证不会对同一 templateId 执行多次下载
    private final Set<String> downloadingIds = Collections.newSetFromMap(new ConcurrentHashMap<>());

    private TemplateCacheManager() {
        listLoader = new TemplateListRequest();
    }

    public static TemplateCacheManager getInstance() {
        if (instance == null) {
            synchronized (TemplateCacheManager.class) {
                if (instance == null) {
                    instance = new TemplateCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * 加载模板入口。
     * 内部依次进行版本检查、缓存命中和必要的降级处理。
     */
    public void putTemplate(DynamicTemplateInfo templateInfo, TemplateLoadListener listener) {
        if (TemplateValidator.isInvalid(templateInfo)) {
            AdLogger.error(TAG, "getTemplate Invalid template info");
            if (listener != null) {
                // Falls back to an empty id so the failure can still be reported when templateInfo
                // itself is null.
                String templateId = templateInfo == null ? "" : templateInfo.getTemplateId();
                listener.onLoadFailed(templateId,
                        "1001",
                        "Invalid template info");
            }
            return;
        }

        String templateId = templateInfo.getTemplateId();
        if (TemplateVersionChecker.isUnsupportedVersion(templateInfo.getMinSdkVersion(), templateInfo.getMaxSdkVersion())) {
            AdLogger.warn(TAG, "Template version not supported: " + templateId);
            if (listener != null) {
                listener.onLoadFailed(templateId,
                        "1003",
                        "Template version not supported");
            }
            return;
        }
        // Once the checks pass, the listener is called only from the TaskExecutor task, with
        // either onTemplateLoaded or onLoadFailed.
        TaskExecutor.execute(() -> deliverTemplate(templateInfo, listener, templateId));
    }

    /**
     * 同步获取模板，便于场景类在无回调的同步场景调用。
     * 返回内存缓存中的模板；未命中或版本不一致时发起异步加载但不阻塞当前线程，调用方需处理 null。
     *
     * @param info 模板信息
     * @return 内存中的模板，未命中时返回 null
     */
    public TemplateDefinition getTemplateSync(DynamicTemplateInfo info) {
        if (TemplateValidator.isInvalid(info)) {
            AdLogger.error(TAG, "getTemplateSync Invalid template info");
            return null;
        }
        String templateId = info.getTemplateId();
        if (TemplateVersionChecker.isUnsupportedVersion(info.getMinSdkVersion(), info.getMaxSdkVersion())) {
            AdLogger.warn(TAG, "Template version not supported: " + templateId);
            return null;
        }

        TemplateMemoryCache memoryCache = TemplateMemoryCache.getInstance();
        TemplateDefinition memoryTemplate = memoryCache.getTemplate(templateId);
        // Compares the memory template's code with the requested version. For example, if memory
        // holds code "2" and "3" is asked for, the "2" template is still returned, and a
        // background resolve is started so a later call can find the new one.
        if (memoryTemplate == null || !TextUtils.equals(memoryTemplate.getTemplateCode(), info.getVersion())) {
            AdLogger.info(TAG, "getTemplateSync miss memory cache or version mismatch: " + templateId);
            TaskExecutor.execute(() -> preloadTemplate(info));
        }
        return memoryTemplate;
    }

    // Stores downloaded content in every tier. The result reflects only the memory parse; the
    // database row is written only when the file save succeeds, so metadata is not recorded for a
    // template whose file failed to save.
    public boolean putTemplate(DynamicTemplateInfo templateInfo, String encryptedData) {
        if (templateInfo == null || TextUtils.isEmpty(templateInfo.getTemplateId())
                || TextUtils.isEmpty(encryptedData)) {
            AdLogger.warn(TAG, "putTemplateCacheAndFile: invalid params");
            return false;
        }
        String templateId = templateInfo.getTemplateId();

        synchronized (lock) {
            // 内存缓存
            TemplateDefinition memTemplate = TemplateMemoryCache.getInstance()
                    .cacheParsedTemplate(templateInfo, encryptedData);
            if (memTemplate == null) {
                AdLogger.warn(TAG, "putTemplateCacheAndFile: putInfoWithCheck failed");
                return false;
            }
            if (TemplateFileCache.getInstance().saveTemplate(templateId, encryptedData)) {
                TemplateRepository.getInstance().saveTemplate(templateInfo);
            }
            AdLogger.info(TAG, "Template cache added: " + templateId);
            return true;
        }
    }

    /**
     * 预加载一批模板列表，例如应用冷启动时主动拉取配置。
     */
    private void preloadTemplates(String scenes) {
        try {
            // All database rows are summarized into one version string that is sent with the list
            // request.
            List<DynamicTemplateInfo> list = TemplateRepository.getInstance().queryAll();
            String localVersions = TemplateListRequest.buildTemplateVersions(list);
            AdLogger.info(TAG, "preloadTemplates, localVersions: " + localVersions);
            listLoader.requestTemplateList(scenes, localVersions,
                    new PreloadCallback(this));
        } catch (Exception e) {
            AdLogger.error(TAG, "preloadTemplates error: " + e.getMessage(), e);
        }
    }

    /**
     * 按 templateId 获取模板元数据信息。
     */
    private DynamicTemplateInfo getTemplateInfo(String templateId) {
        if (TextUtils.isEmpty(templateId)) {
            return null;
        }
        // Tries memory first, converted back to metadata by toTemplateInfo, then the database;
        // null means the template is unknown locally, and resolveTemplate then schedules a
        // download.
        TemplateDefinition cachedTemplate = TemplateMemoryCache.getInstance().getTemplate(templateId);
        DynamicTemplateInfo cachedInfo = TemplateMemoryCache.getInstance().toTemplateInfo(cachedTemplate);
        if (cachedInfo != null) {
            AdLogger.info(TAG, "Template getTemplateInfo hit memory cache: " + templateId);
            return cachedInfo;
        }

        TemplateRepository repo = TemplateRepository.getInstance();
        DynamicTemplateInfo dbInfo = repo.queryTemplate(templateId);
        if (dbInfo != null) {
            AdLogger.info(TAG, "Template getTemplateInfo hit db cache: " + templateId);
            return dbInfo;
        }
        return null;
    }

    /**
     * 删除指定模板缓存，包括内存、文件和数据库。
     */
    public void removeTemplateCache(String templateId) {
        if (TextUtils.isEmpty(templateId)) {
            return;
        }
        // Removes memory, then file, then database under the lock, so no concurrent store can
        // leave one tier behind.
        synchronized (lock) {
            TemplateMemoryCache.getInstance().removeTemplate(templateId);
            TemplateFileCache.getInstance().removeTemplate(templateId);
            TemplateRepository.getInstance().deleteTemplate(templateId);
            AdLogger.info(TAG, "Template cache removed: " + templateId);
        }
    }

    /**
     * Removes the templates of a comma-joined id list from every tier; a null or empty list
     * removes nothing.
     */
    public void deleteTemplateIds(String templateIds) {
        if (TextUtils.isEmpty(templateIds)) {
            return;
        }
        // Splits "a, b,,c" into "a", " b", "" and "c"; after trimming, the empty entry is ignored
        // by removeTemplateCache's empty check, and trailing empty entries are dropped by split.
        for (String templateId : templateIds.split(",")) {
            removeTemplateCache(templateId.trim());
        }
    }

    /**
     * 清空全部模板缓存，通常在配置重置时使用。
     */
    public void clearTemplateCache() {
        synchronized (lock) {
            TemplateMemoryCache.getInstance().clear();
            TemplateFileCache.getInstance().clearAll();
            TemplateRepository.getInstance().clearAll();
            AdLogger.info(TAG, "All template cache cleared");
        }
    }

    // Picks what to show now and whether to fetch. If there is no local metadata, it downloads. If
    // the local SDK range is unsupported, it wipes every tier and downloads. If the version
    // differs, it serves the cached copy and downloads. If the version matches, it serves the
    // cached copy only.
    private CacheEntry resolveTemplate(DynamicTemplateInfo templateInfo) {
        String templateId = templateInfo.getTemplateId();
        CacheEntry result = null;
        boolean needDownload = false;
        DynamicTemplateInfo localInfo = getTemplateInfo(templateId);
        if (localInfo == null) {
            AdLogger.info(TAG, "Template not found locally, will download: " + templateId);
            needDownload = true;
        } else if (TemplateVersionChecker.isUnsupportedVersion(localInfo.getMinSdkVersion(), localInfo.getMaxSdkVersion())) {
            AdLogger.warn(TAG, "Template version not supported, will download: " + templateId);
            removeTemplateCache(templateId);
            needDownload = true;
        } else if (!TextUtils.equals(localInfo.getVersion(), templateInfo.getVersion())) {
            AdLogger.info(TAG, "Template version mismatch, will download: " + templateId);
            result = lookupCache(templateInfo);
            needDownload = true;
        } else {
            AdLogger.info(TAG, "Template version match: " + templateId);
            result = lookupCache(templateInfo);
        }

        // Also reached when lookupCache found nothing, for example when the file tier was empty,
        // so bundled assets act as the final fallback in every case.
        if (result == null || result.template == null) {
            AdLogger.info(TAG, "Template not found, get assets template: " + templateId);
            result = loadFromAssets(templateId);
        }

        // The download is scheduled after the result is chosen, so this caller gets the old or
        // asset copy and only later calls see the new version.
        if (needDownload) {
            scheduleDownload(templateInfo);
        }
        return result;
    }

    private void scheduleDownload(DynamicTemplateInfo templateInfo) {
        TemplateThreadManager.execute(() -> downloadAndCacheTemplate(templateInfo));
    }

    // Catches Throwable so that, once the task runs, the listener always gets exactly one
    // callback, even when resolution throws.
    private void deliverTemplate(DynamicTemplateInfo templateInfo, TemplateLoadListener listener,
                                 String templateId) {
        try {
            CacheEntry result = resolveTemplate(templateInfo);
            if (result != null && result.template != null) {
                if (listener != null) {
                    listener.onTemplateLoaded(templateId, result.template, result.source);
                }
                return;
            }
            if (listener != null) {
                listener.onLoadFailed(templateId,
                        "1002",
                        "Template not found");
            }
        } catch (Throwable t) {
            AdLogger.error(TAG, "getTemplate error: " + t);
            if (listener != null) {
                listener.onLoadFailed(templateId,
                        "1004",
                        t.toString());
            }
        }
    }

    // Runs the same resolution but discards the result; only the removals and downloads that
    // resolveTemplate may trigger have any effect.
    private void preloadTemplate(DynamicTemplateInfo templateInfo) {
        try {
            resolveTemplate(templateInfo);
        } catch (Throwable t) {
            AdLogger.error(TAG, "preloadTemplate error: " + t);
        }
    }

    /**
     * 业务方主动预加载模板。
     */
    public void removeTemplateAsync(String templateId) {
        // Passes its argument as the scenes string to preloadTemplates on TemplateThreadManager;
        // no cache entry is removed here.
        TemplateThreadManager.execute(() -> preloadTemplates(templateId));
    }

    /**
     * 带源信息的缓存命中结果封装，方便上层记录数据来源。
     */
    private static class CacheEntry {
        TemplateDefinition template;
        /**
         * Source code reported to the listener: 1 memory, 2 file, 3 assets.
         */
        int source;
    }

    /**
     * 按内存→文件顺序查找模板。
     */
    private CacheEntry lookupCache(DynamicTemplateInfo templateInfo) {
        if (templateInfo == null || TextUtils.isEmpty(templateInfo.getTemplateId())) {
            return null;
        }
        String templateId = templateInfo.getTemplateId();

        // 1. 检查内存缓存
        TemplateMemoryCache memoryCache = TemplateMemoryCache.getInstance();
        CacheEntry result = new CacheEntry();
        TemplateDefinition memoryTemplate = memoryCache.getTemplate(templateId);
        if (memoryTemplate != null) {
            AdLogger.info(TAG, "Template hit memory cache: " + templateId);
            result.template = memoryTemplate;
            // 来源：内存
            result.source = 1;
            return result;
        }

        // 2. 检查本地文件
        TemplateFileCache fileCache = TemplateFileCache.getInstance();
        String fileContent = fileCache.loadTemplate(templateId);

        // When the file is missing, the database row is also deleted, so the next getTemplateInfo
        // on a memory miss returns null and a download is scheduled. Content that is present but
        // fails to parse returns null and leaves the row in place.
        if (!TextUtils.isEmpty(fileContent)) {
            AdLogger.info(TAG, "Template hit file cache: " + templateInfo.getTemplateId());
            TemplateDefinition fileTemplate = parseTemplate(fileContent);
            if (fileTemplate != null) {
                result.template = fileTemplate;
                // 来源：文件
                result.source = 2;
                return result;
            }
        } else {
            // 文件缓存缺失时，同步删除数据库中的模板元数据
            TemplateRepository.getInstance().deleteTemplate(templateId);
        }
        return null;
    }

    /**
     * 在锁内解析模板数据。
     */
    private TemplateDefinition parseTemplate(String encryptedTemplateData) {
        // Parsing goes through the memory cache's parser, so it takes the same lock as stores and
        // removals.
        synchronized (lock) {
            return TemplateMemoryCache.getInstance().parseTemplate(encryptedTemplateData);
        }
    }

    // Returns null when the asset is absent or cannot be parsed; resolveTemplate then yields null,
    // and deliverTemplate reports "Template not found".
    private CacheEntry loadFromAssets(String templateId) {
        String assetTemplate = TemplateAssetsLoader.getInstance().loadTemplateJson(templateId);
        if (TextUtils.isEmpty(assetTemplate)) {
            return null;
        }
        TemplateDefinition template = parseTemplate(assetTemplate);
        if (template == null) {
            return null;
        }
        CacheEntry result = new CacheEntry();
        result.template = template;
        // 来源：assets
        result.source = 3;
        return result;
    }

    /**
     * Handle template list response from API.
     * Removes the listed templates from cache and downloads the returned ones.
     */
    void handleTemplateListResponse(TemplateListResp response) {
        try {
            // Removals run before downloads, so an id that is both removed and returned in the
            // same response ends up downloaded again.
            if (IpAddressFormatter.isNotEmpty(response.getRemovedTemplateIds())) {
                for (String item : response.getRemovedTemplateIds()) {
                    String id = extractTemplateId(item);
                    if (!TextUtils.isEmpty(id)) {
                        removeTemplateCache(id);
                    }
                }
            }
            if (IpAddressFormatter.isNotEmpty(response.getTemplates())) {
                for (DynamicTemplateInfo info : response.getTemplates()) {
                    // Each returned template is downloaded one after another on the current
                    // thread, which is TemplateThreadManager's when called from PreloadCallback.
                    downloadAndCacheTemplate(info);
                }
            }
        } catch (Throwable t) {
            AdLogger.error(TAG, "handleTemplateListResponse error: " + t.getMessage(), t);
        }
    }

    /**
     * 从删除项中提取冒号前的 templateId 前缀。
     */
    private String extractTemplateId(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return "";
        }
        // "abc:3" gives "abc" and "abc" stays "abc"; ":abc" has its colon at index 0, so it is
        // kept whole.
        int colonIndex = raw.indexOf(':');
        if (colonIndex > 0) {
            return raw.substring(0, colonIndex);
        }
        return raw;
    }

    /**
     * Download template file and save to cache.
     */
    private void downloadAndCacheTemplate(DynamicTemplateInfo templateInfo) {
        if (TemplateValidator.isInvalid(templateInfo)) {
            AdLogger.error(TAG, "downloadAndCacheTemplate, invalid templateInfo");
            return;
        }
        final String templateId = templateInfo.getTemplateId();
        // Set.add returns false when the id is already present, so a second concurrent download
        // for it returns at once; the finally block clears the id, even on failure.
        if (!downloadingIds.add(templateId)) {
            AdLogger.info(TAG, "Template is already downloading: " + templateId);
            return;
        }
        try {
            DynamicTemplateInfo existingInfo = TemplateRepository.getInstance().queryTemplate(templateId);
            // Skips the network only when the database version equals the requested one and the
            // file still exists; a missing file forces a fresh download.
            if (existingInfo != null && TextUtils.equals(existingInfo.getVersion(), templateInfo.getVersion())
                    && TemplateFileCache.getInstance().hasTemplate(templateId)) {
                AdLogger.info(TAG, "Template already cached: " + templateId);
                return;
            }
            String encryptedTemplate = TemplateDownloader.getInstance().download(templateInfo);
            // An empty or null download stores nothing and logs nothing here, because the
            // downloader has already logged why.
            if (!TextUtils.isEmpty(encryptedTemplate)) {
                boolean saved = putTemplate(templateInfo, encryptedTemplate);
                if (saved) {
                    AdLogger.info(TAG, "Template downloaded and cached: " + templateId);
                    // 按 LRU 淘汰文件缓存，被淘汰的模板同步清理各级缓存。
                    TemplateFileCache.getInstance().evictLru(this::removeTemplateCache);
                } else {
                    AdLogger.warn(TAG, "Template parse failed: " + templateId);
                }
            }
        } catch (Throwable t) {
            AdLogger.error(TAG, "downloadAndCacheTemplate error: " + t);
        } finally {
            downloadingIds.remove(templateId);
        }
    }

}
