/*
 * Holds the rules that decide whether a web resource may be cached, must go to the network, or
 * counts as media, by file type, file name, domain and parameter key. The allowed cache types and
 * the media types start from fixed defaults, while the other lists and the parameter map start
 * empty. Each configuration method returns this so calls can be chained. Values are lowercased
 * when stored and again when looked up, so matching ignores case. enableAllCache(false) or
 * filtering the type "all" sets disableCache, which turns off every cache type at once.
 */
package unnamed;

import android.text.TextUtils;
import android.util.ArrayMap;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @Description 缓存配置
 */
public class CacheConfig2 {
    private static final List<String> defaultCacheFileTypes = Arrays.asList("js", "css", "xml", "swf", "txt", "text", "conf");
    private static final List<String> defaultMediaFileTypes = Arrays.asList("mp4", "mp3", "ogg", "avi", "flv", "rmvb", "3gp");
    /**
     * Cache-Control directive templates, e.g. String.format(MAX_AGE, 1800) gives "max-age=1800".
     */
    public static final String MAX_AGE = "max-age=%s";
    public static final String MAX_STALE = "max-stale=%s";
    public static final int DEFAULT_AGE = 1800;

    private final CopyOnWriteArrayList cacheFileTypes = new CopyOnWriteArrayList(defaultCacheFileTypes);
    private final CopyOnWriteArrayList forceNetworkFileTypes = new CopyOnWriteArrayList();
    private final CopyOnWriteArrayList forceNetworkFileNames = new CopyOnWriteArrayList();
    /**
     * Keys are lowercased on both put and get, and values are kept exactly as given.
     */
    private final ArrayMap forceNetworkParams = new ArrayMap();
    private final CopyOnWriteArrayList mediaFileTypes = new CopyOnWriteArrayList(defaultMediaFileTypes);
    private final CopyOnWriteArrayList filteredFileNames = new CopyOnWriteArrayList();
    private final CopyOnWriteArrayList filteredDomains = new CopyOnWriteArrayList();
    private int cacheAge = DEFAULT_AGE;
    private boolean disableCache = false;

    /**
     * Splits a comma-separated string and adds each piece lowercased and trimmed, e.g. " JS, Css"
     * adds "js" and "css". Duplicates are added again, and "a,,b" also adds an empty string. An
     * empty string or a null list adds nothing.
     */
    private void addItem(List list, String commaList) {
        if (!TextUtils.isEmpty(commaList) && list != null) {
            for (String item : commaList.split(",")) {
                list.add(item.toLowerCase().trim());
            }
        }
    }

    /**
     * Returns false for an empty value or an empty list. Otherwise it normalizes the value the
     * same way addItem stores it before looking it up.
     */
    private boolean containItem(List list, String value) {
        return !TextUtils.isEmpty(value) && list != null && !list.isEmpty() && list.contains(value.toLowerCase().trim());
    }

    public CacheConfig2 addCacheFileType(String fileTypes) {
        addItem(this.cacheFileTypes, fileTypes);
        return this;
    }

    /**
     * Matching is exact after lowercasing, so filtering "example.com" does not cover
     * "cdn.example.com".
     */
    public boolean canCacheDomain(String domain) {
        return !containItem(this.filteredDomains, domain);
    }

    public boolean canCacheFileName(String fileName) {
        return !containItem(this.filteredFileNames, fileName);
    }

    /**
     * Needs both the global switch on and the type in the allowed list.
     */
    public boolean canCacheFileType(String fileType) {
        return !this.disableCache && containItem(this.cacheFileTypes, fileType);
    }

    public CacheConfig2 enableAllCache(boolean enable) {
        this.disableCache = !enable;
        return this;
    }

    /**
     * Each argument may itself be a comma-separated list.
     */
    public CacheConfig2 filterDomain(String... domains) {
        for (String domain : domains) {
            addItem(this.filteredDomains, domain);
        }
        return this;
    }

    public CacheConfig2 filterFileName(String... fileNames) {
        for (String fileName : fileNames) {
            addItem(this.filteredFileNames, fileName);
        }
        return this;
    }

    /**
     * Removes types from the allowed list. An "all" entry, in any case, sets disableCache and
     * stops processing the current argument, so later pieces in that argument stay allowed, but
     * later arguments are still processed. "all" is compared before trimming, so " all" is treated
     * as an ordinary type.
     */
    public CacheConfig2 filterFileType(String... fileTypes) {
        for (String fileTypeList : fileTypes) {
            if (!TextUtils.isEmpty(fileTypeList)) {
                for (String fileType : fileTypeList.split(",")) {
                    if ("all".equalsIgnoreCase(fileType)) {
                        this.disableCache = true;
                        break;
                    }
                    this.cacheFileTypes.remove(fileType.toLowerCase().trim());
                }
            }
        }
        return this;
    }

    /**
     * There is no empty check here, so a null entry throws NullPointerException. Names are
     * lowercased with Locale.US but not trimmed or split on commas.
     */
    public CacheConfig2 forceNetworkFileName(String... fileNames) {
        for (String fileName : fileNames) {
            this.forceNetworkFileNames.add(fileName.toLowerCase(Locale.US));
        }
        return this;
    }

    public CacheConfig2 forceNetworkFileType(String... fileTypes) {
        for (String fileType : fileTypes) {
            this.forceNetworkFileTypes.add(fileType.toLowerCase(Locale.US));
        }
        return this;
    }

    /**
     * A pair with an empty key or value is ignored, and a repeated key replaces the earlier value.
     */
    public CacheConfig2 forceNetworkParam(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            this.forceNetworkParams.put(key.toLowerCase(), value);
        }
        return this;
    }

    public int getCacheAge() {
        return this.cacheAge;
    }

    /**
     * Returns "" for an empty key but null for a key that was never set.
     */
    public String getForceNetworkParam(String key) {
        if (!TextUtils.isEmpty(key)) {
            return (String) this.forceNetworkParams.get(key.toLowerCase());
        }
        return "";
    }

    public boolean isDisableCache() {
        return this.disableCache;
    }

    public boolean isForceNetworkFileName(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            return this.forceNetworkFileNames.contains(fileName.toLowerCase(Locale.US));
        }
        return false;
    }

    public boolean isForceNetworkFileType(String fileType) {
        if (!TextUtils.isEmpty(fileType)) {
            return this.forceNetworkFileTypes.contains(fileType.toLowerCase(Locale.US));
        }
        return false;
    }

    /**
     * Substring test on the lowercased content type, e.g. "text/html; charset=utf-8" matches.
     */
    public boolean isHtml(String contentType) {
        return !TextUtils.isEmpty(contentType) && (contentType.toLowerCase().contains("html") || contentType.toLowerCase().contains("htm"));
    }

    public boolean isMedia(String fileType) {
        if (TextUtils.isEmpty(fileType)) {
            return false;
        }
        return !TextUtils.isEmpty(fileType) && this.mediaFileTypes.contains(fileType.toLowerCase().trim());
    }

    /**
     * No range check is made, so 0 or a negative age is stored as given.
     */
    public CacheConfig2 setCacheAge(int age) {
        this.cacheAge = age;
        return this;
    }

}
