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
    /**
     * Instances copy these lists into their own lists, so per-instance changes leave the defaults
     * untouched.
     */
    private static final List<String> defaultCacheFileTypes = Arrays.asList("js", "css", "xml", "swf", "txt", "text", "conf");
    private static final List<String> defaultMediaFileTypes = Arrays.asList("mp4", "mp3", "ogg", "avi", "flv", "rmvb", "3gp");
    public static final String MAX_AGE = "max-age=%s";
    public static final String MAX_STALE = "max-stale=%s";
    public static final int DEFAULT_AGE = 1800;

    private final CopyOnWriteArrayList cacheFileTypes = new CopyOnWriteArrayList(defaultCacheFileTypes);
    private final CopyOnWriteArrayList forceNetworkFileTypes = new CopyOnWriteArrayList();
    private final CopyOnWriteArrayList forceNetworkFileNames = new CopyOnWriteArrayList();
    private final ArrayMap forceNetworkParams = new ArrayMap();
    private final CopyOnWriteArrayList mediaFileTypes = new CopyOnWriteArrayList(defaultMediaFileTypes);
    private final CopyOnWriteArrayList filteredFileNames = new CopyOnWriteArrayList();
    private final CopyOnWriteArrayList filteredDomains = new CopyOnWriteArrayList();
    private int cacheAge = DEFAULT_AGE;
    private boolean disableCache = false;

    /**
     * Splits comma lists, then lowercases and trims each piece, so "JS, Css" adds "js" and "css".
     * Duplicates and empty pieces are still added. Lowercasing uses the default locale, while the
     * forceNetwork lists use Locale.US.
     */
    private void addItem(List list, String str) {
        if (!TextUtils.isEmpty(str) && list != null) {
            for (String str2 : str.split(",")) {
                list.add(str2.toLowerCase().trim());
            }
        }
    }

    private boolean containItem(List list, String str) {
        // Looks a value up with the same normalization, so only a single whole entry matches,
        // never a comma list.
        return !TextUtils.isEmpty(str) && list != null && !list.isEmpty() && list.contains(str.toLowerCase().trim());
    }

    public CacheConfig2 addCacheFileType(String str) {
        addItem(this.cacheFileTypes, str);
        return this;
    }

    /**
     * Domains and file names are allowed by default and blocked only once they are added through
     * filter calls.
     */
    public boolean canCacheDomain(String str) {
        return !containItem(this.filteredDomains, str);
    }

    public boolean canCacheFileName(String str) {
        return !containItem(this.filteredFileNames, str);
    }

    /**
     * File types work the opposite way: a type is cached only if it is listed and caching is not
     * disabled.
     */
    public boolean canCacheFileType(String str) {
        return !this.disableCache && containItem(this.cacheFileTypes, str);
    }

    public CacheConfig2 enableAllCache(boolean z) {
        // enableAllCache(false) has the same effect as filterFileType("all"), and
        // enableAllCache(true) undoes either.
        this.disableCache = !z;
        return this;
    }

    public CacheConfig2 filterDomain(String... strArr) {
        for (String str : strArr) {
            addItem(this.filteredDomains, str);
        }
        return this;
    }

    public CacheConfig2 filterFileName(String... strArr) {
        for (String str : strArr) {
            addItem(this.filteredFileNames, str);
        }
        return this;
    }

    public CacheConfig2 filterFileType(String... strArr) {
        for (String str : strArr) {
            if (!TextUtils.isEmpty(str)) {
                for (String str2 : str.split(",")) {
                    // "all" disables caching and skips the rest of that argument's pieces, while
                    // later arguments are still processed. The piece is not trimmed here, so "
                    // all" is treated as a type to remove.
                    if ("all".equalsIgnoreCase(str2)) {
                        this.disableCache = true;
                        break;
                    }
                    this.cacheFileTypes.remove(str2.toLowerCase().trim());
                }
            }
        }
        return this;
    }

    public CacheConfig2 forceNetworkFileName(String... strArr) {
        for (String str : strArr) {
            // No trim and no empty check here, and a null element throws NullPointerException.
            this.forceNetworkFileNames.add(str.toLowerCase(Locale.US));
        }
        return this;
    }

    public CacheConfig2 forceNetworkFileType(String... strArr) {
        for (String str : strArr) {
            this.forceNetworkFileTypes.add(str.toLowerCase(Locale.US));
        }
        return this;
    }

    public CacheConfig2 forceNetworkParam(String str, String str2) {
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            // The key is lowercased and the value kept as given. Putting the same key again
            // replaces the old value.
            this.forceNetworkParams.put(str.toLowerCase(), str2);
        }
        return this;
    }

    public int getCacheAge() {
        return this.cacheAge;
    }

    /**
     * Returns "" for an empty key, but null for a key that was never set.
     */
    public String getForceNetworkParam(String str) {
        if (!TextUtils.isEmpty(str)) {
            return (String) this.forceNetworkParams.get(str.toLowerCase());
        }
        return "";
    }

    public boolean isDisableCache() {
        return this.disableCache;
    }

    public boolean isForceNetworkFileName(String str) {
        if (!TextUtils.isEmpty(str)) {
            return this.forceNetworkFileNames.contains(str.toLowerCase(Locale.US));
        }
        return false;
    }

    public boolean isForceNetworkFileType(String str) {
        if (!TextUtils.isEmpty(str)) {
            return this.forceNetworkFileTypes.contains(str.toLowerCase(Locale.US));
        }
        return false;
    }

    public boolean isHtml(String str) {
        // Substring match, so any value containing "htm" counts, for example "text/html".
        return !TextUtils.isEmpty(str) && (str.toLowerCase().contains("html") || str.toLowerCase().contains("htm"));
    }

    public boolean isMedia(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return !TextUtils.isEmpty(str) && this.mediaFileTypes.contains(str.toLowerCase().trim());
    }

    public CacheConfig2 setCacheAge(int i) {
        this.cacheAge = i;
        return this;
    }

}
