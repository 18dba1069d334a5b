/*
 * Keeps up to 20 parsed template definitions in memory, keyed by template name, and turns DSL JSON
 * into definitions through DslParser. Definitions live in a concurrent map, and a LinkedHashMap in
 * access order tracks how recently each was used; the two maps change together under one object
 * lock, and every read that hits refreshes the entry's position. Before a template is stored, it
 * is checked against the server's template info (name, version, min and max SDK) and against
 * TemplateVersionChecker, and only templates that pass are cached. Storing a 21st entry evicts the
 * least recently used one.
 */
package com.hihonor.adsdk.base.template.cache;

import android.text.TextUtils;

import com.hihonor.adsdk.base.bean.DynamicTemplateInfo;
import com.hihonor.adsdk.base.template.DslParser;
import com.hihonor.adsdk.base.template.TemplateDefinition;
import com.hihonor.adsdk.common.log.AdLogger;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ComponentAdapter;

/**
 * 模板内存缓存类
 * 负责管理模板的内存缓存，包括：存储、获取、解析模板等
 */
class TemplateMemoryCache {

    private static final String LOG_TAG = "TemplateMemoryCache";

    /**
     * 最大缓存条目数
     */
    private static final int MAX_ENTRIES = 20;

    private static volatile TemplateMemoryCache instance;

    private TemplateMemoryCache() {
        this.templates = new ConcurrentHashMap<>();
        // Access order is on, so each put or get moves a key to the end and iteration starts at
        // the least recently used key; the stored timestamps are never compared. The map is not
        // thread-safe, so every use goes through lock.
        this.accessTimes = new LinkedHashMap<>(16, 0.75f, true);
        this.lock = new Object();
    }

    public static TemplateMemoryCache getInstance() {
        if (instance == null) {
            synchronized (TemplateMemoryCache.class) {
                if (instance == null) {
                    instance = new TemplateMemoryCache();
                }
            }
        }
        return instance;
    }

    // ==================== 成员变量 ====================

    /**
     * 模板缓存映射，key为模板ID，value为模板定义对象
     */
    private final Map<String, TemplateDefinition> templates;

    /**
     * 访问时间记录，用于LRU算法
     */
    private final LinkedHashMap<String, Long> accessTimes;

    /**
     * 对象锁，保证线程安全
     */
    private final Object lock;

    // ==================== 公共方法 ====================

    /**
     * 缓存解析后的模板 JSON 并返回解析结果
     *
     * @param templateInfo 模板基本信息
     * @param templateJson 模板DSL-JSON字符串
     * @return 解析后的模板定义数据对象，缓存失败时返回 null
     */
    public TemplateDefinition cacheParsedTemplate(DynamicTemplateInfo templateInfo, String templateJson) {
        // The cache key is the parsed template name, which validation has already required to
        // equal the template ID in templateInfo.
        TemplateDefinition check = parseTemplateAndCheck(templateInfo, templateJson);
        if (check != null) {
            String cacheKey = check.getTemplateName();
            putTemplate(cacheKey, check);
            AdLogger.logInfo(LOG_TAG, ComponentAdapter.concatStrings("Template info cached: ", cacheKey));
            return check;
        } else {
            AdLogger.logWarn(LOG_TAG, "putInfoWithCheck: not supported");
        }
        return null;
    }

    /**
     * 解析模板数据
     *
     * @param templateJson 模板JSON内容
     * @return 模板定义，解析失败返回null
     */
    public TemplateDefinition parseTemplate(String templateJson) {
        // A new DslParser is made for each parse; empty input returns null without calling it.
        if (TextUtils.isEmpty(templateJson)) {
            AdLogger.logError(LOG_TAG, "parseTemplate: invalid params");
            return null;
        }
        return new DslParser().parseTemplate(templateJson);
    }

    /**
     * 获取模板
     *
     * @param templateId 模板ID
     * @return 模板定义对象，不存在返回null
     */
    public TemplateDefinition getTemplate(String templateId) {
        if (TextUtils.isEmpty(templateId)) {
            return null;
        }
        // The lookup itself needs no lock on the concurrent map, and only a hit refreshes recency,
        // so misses add nothing to the access order.
        TemplateDefinition template = templates.get(templateId);
        if (template != null) {
            // 更新访问时间，用于LRU
            touchEntry(templateId);
        }
        return template;
    }

    /**
     * 解析模板并校验信息
     *
     * <p>封装 {@link #parseTemplate(String)} 和 {@link #isTemplateInvalid(DynamicTemplateInfo, TemplateDefinition)}
     *
     * @param templateInfo 模板基本信息
     * @param templateJson 模板DSL-JSON字符串
     * @return 有效返回解析后的模板定义，无效返回null
     */
    public TemplateDefinition parseTemplateAndCheck(DynamicTemplateInfo templateInfo, String templateJson) {
        // A null info, an empty template ID or empty JSON returns null before any parsing.
        if (TextUtils.isEmpty(templateJson) || templateInfo == null || TextUtils.isEmpty(templateInfo.getTemplateId())) {
            AdLogger.logWarn(LOG_TAG, "parseTemplateAndCheck: invalid params");
            return null;
        }
        TemplateDefinition templateDefinition = parseTemplate(templateJson);
        if (isTemplateInvalid(templateInfo, templateDefinition)) {
            return null;
        }
        return templateDefinition;
    }

    /**
     * LRU 检查 (简化实现)
     */
    private void evictOverflow() {
        synchronized (lock) {
            // Removes keys from the head of the access order, the least recently used, until at
            // most 20 remain; with 20 entries cached, storing a new name evicts the one touched
            // longest ago.
            while (accessTimes.size() > MAX_ENTRIES) {
                String key = accessTimes.keySet().iterator().next();
                if (key == null) {
                    break;
                }
                templates.remove(key);
                accessTimes.remove(key);
                AdLogger.logInfo(LOG_TAG, "LRU evicted: " + key);
            }
        }
    }

    /**
     * 判断模板是否无效
     *
     * <p>校验项包括：templateId、version、maxSdkVersion、minSdkVersion、SDK版本支持情况
     *
     * @param dynamicTemplateInfo 模板信息实体类，包含服务端下发的模板基本信息
     * @param templateDefinition 模板定义信息，包含模板的详细内容
     * @return 如果模板无效返回true，否则返回false
     */
    private boolean isTemplateInvalid(DynamicTemplateInfo dynamicTemplateInfo, TemplateDefinition templateDefinition) {

        if (templateDefinition == null || dynamicTemplateInfo == null) {
            AdLogger.logWarn(LOG_TAG, "isTemplateInvalid: template or info is null");
            return true;
        }

        // Each check pairs a server field with a differently named definition field: templateId
        // with templateName, version with templateCode, maxSdkVersion with templateTitle, and
        // minSdkVersion with description.
        if (!TextUtils.equals(dynamicTemplateInfo.getTemplateId(), templateDefinition.getTemplateName())) {
            AdLogger.logWarn(LOG_TAG, "isTemplateInvalid: templateId not match, templateId: " + dynamicTemplateInfo.getTemplateId());
            return true;
        }

        if (!TextUtils.equals(dynamicTemplateInfo.getVersion(), templateDefinition.getTemplateCode())) {
            AdLogger.logWarn(LOG_TAG, "isTemplateInvalid: version not match, templateId: " + dynamicTemplateInfo.getTemplateId());
            return true;
        }

        // nonNull makes null and empty count as equal for the SDK bounds, so a bound missing on
        // both sides passes; templateId and version are compared as they are.
        if (!TextUtils.equals(nonNull(dynamicTemplateInfo.getMaxSdkVersion()), nonNull(templateDefinition.getTemplateTitle()))) {
            AdLogger.logWarn(LOG_TAG, "isTemplateInvalid: maxSdkVersion not match, templateId: " + dynamicTemplateInfo.getTemplateId());
            return true;
        }

        if (!TextUtils.equals(nonNull(dynamicTemplateInfo.getMinSdkVersion()), nonNull(templateDefinition.getDescription()))) {
            AdLogger.logWarn(LOG_TAG, "isTemplateInvalid: minSdkVersion not match, templateId: " + dynamicTemplateInfo.getTemplateId());
            return true;
        }

        // Even when every field matches the server info, the definition is rejected if
        // TemplateVersionChecker reports its own bounds (description as min, then title as max) as
        // unsupported.
        if (TemplateVersionChecker.isUnsupportedVersion(templateDefinition.getDescription(), templateDefinition.getTemplateTitle())) {
            AdLogger.logWarn(LOG_TAG, "isTemplateInvalid: SDK version not supported, templateId: " + dynamicTemplateInfo.getTemplateId());
            return true;
        }

        return false;
    }

    private String nonNull(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }

    /**
     * 从 TemplateDefinition 提取模板信息
     *
     * @param template 模板定义对象
     * @return 模板信息对象，包含 templateId、version、maxSdkVersion、minSdkVersion
     */
    public DynamicTemplateInfo toTemplateInfo(TemplateDefinition template) {
        // Uses the same field pairing as isTemplateInvalid, in reverse; a definition without a
        // name gives null.
        if (template == null || TextUtils.isEmpty(template.getTemplateName())) {
            return null;
        }
        DynamicTemplateInfo info = new DynamicTemplateInfo();
        info.setTemplateId(template.getTemplateName());
        info.setVersion(template.getTemplateCode());
        info.setMinSdkVersion(template.getDescription());
        info.setMaxSdkVersion(template.getTemplateTitle());
        return info;
    }

    /**
     * 清空所有缓存模板
     */
    public void clear() {
        synchronized (lock) {
            templates.clear();
            accessTimes.clear();
        }
    }

    public void removeTemplate(String key) {
        synchronized (lock) {
            templates.remove(key);
            accessTimes.remove(key);
        }
    }

    private void putTemplate(String key, TemplateDefinition value) {
        // An empty name or a null definition is logged and not stored.
        if (TextUtils.isEmpty(key) || value == null) {
            AdLogger.logWarn(LOG_TAG, "putToCache: invalid templateId or info or template");
            return;
        }

        synchronized (lock) {
            // The put, the recency update and the eviction happen in one lock hold, so the new
            // entry is the most recent one and is never the one evicted.
            templates.put(key, value);
            touchEntry(key);
            evictOverflow();
        }
    }

    private void touchEntry(String key) {
        synchronized (lock) {
            // Only keys still present in templates are recorded, so a remove that runs between
            // getTemplate's lookup and this call leaves no stale recency entry.
            if (templates.containsKey(key)) {
                accessTimes.put(key, System.currentTimeMillis());
            }
        }
    }

    /**
     * 缓存模板并检查版本支持
     *
     * @param templateJson 模板JSON字符串
     * @return 如果SDK支持该模板，返回模板定义对象，否则返回null
     */
    public TemplateDefinition cacheTemplateWithSdkCheck(String templateJson) {
        TemplateDefinition templateDefinition = parseTemplate(templateJson);
        // Unlike cacheParsedTemplate, this path has no server info to match and checks only the
        // SDK range; a definition with an empty name is still returned, but putTemplate does not
        // store it.
        if (templateDefinition != null
                && !TemplateVersionChecker.isUnsupportedVersion(templateDefinition.getDescription(), templateDefinition.getTemplateTitle())) {
            String cacheKey = templateDefinition.getTemplateName();
            putTemplate(cacheKey, templateDefinition);
            AdLogger.logInfo(LOG_TAG, ComponentAdapter.concatStrings("Template info cached: ", cacheKey));
            return templateDefinition;
        }
        AdLogger.logWarn(LOG_TAG, "putInfoWithCheck:template is null or SDK version not supported");
        return null;
    }

    public void remove(String templateId) {
        // Same effect as removeTemplate: the entry leaves both maps under the lock.
        removeTemplate(templateId);
    }
}
