/*
 * Singleton that indexes the asset files under one directory and serves them as InputStreams for
 * incoming URLs. The usual sequence is getInstance, then init to store the Context, then setDir,
 * isAssetsSuffixMod and setUrl to configure it. initData then lists the assets on a background
 * thread, and getResByUrlEx maps a URL onto a listed asset path. The file web/lib3.js is also read
 * into memory during that background pass. It is handed out once from the memory copy, and the
 * copy is dropped when that stream is closed.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.misadex.modulecomponent.Logger;
import com.misadex.modulecomponent.ModuleSharedComponents;
import com.wx.desktop.core.util.ContextUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.regex.Pattern;

public class AssetsLoader {
    /**
     * Matches "web/" or "web" plus one digit and "/", for example "web2/". hasAssetsFlag looks for
     * it anywhere in the URL.
     */
    public static final String ASSETS_FLAG = "web\\d?/";
    private static volatile AssetsLoader instance;
    /**
     * Root asset directory that gets listed and is prefixed to URL remainders; an empty value
     * lists the asset root.
     */
    private String assetDir = "";
    private Context context;
    private boolean suffixMode = false;
    /**
     * Flat list of leaf asset paths; it is replaced wholesale when the background listing
     * finishes, so it stays empty until then.
     */
    private ArrayList<String> assetResList = new ArrayList<>();
    private CopyOnWriteArraySet<String> loadedAssets;
    private Pattern assetsFlagPattern;
    /**
     * In-memory copy of web/lib3.js; it is nulled when its stream is closed or when clear() runs.
     */
    private byte[] jsLibBytes;
    /**
     * Once set by tryInterceptJsLibFileLoad, later calls to initJsLibFileContent return without
     * reading the file.
     */
    private volatile boolean jsLibUnavailable;
    /**
     * Directory prefix taken from setUrl and stripped from every URL that getResByUrlEx receives.
     */
    private String urlDir = "";

    public static void runAssetResListInit(AssetsLoader assetsLoader, Context context) {
        assetsLoader.initAssetResources(context);
    }

    static void clearJsLibBytes(AssetsLoader assetsLoader) {
        assetsLoader.jsLibBytes = null;
    }

    public static AssetsLoader getInstance() {
        if (instance == null) {
            synchronized (AssetsLoader.class) {
                if (instance == null) {
                    instance = new AssetsLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps everything up to and including the last "/", so "a/b/index.html" becomes "a/b/". Empty
     * input, or input with no slash, is returned unchanged.
     */
    private String getUrlPath(String url) {
        int lastIndexOf;
        return (TextUtils.isEmpty(url) || (lastIndexOf = url.lastIndexOf("/")) < 0) ? url : url.substring(0, lastIndexOf + 1);
    }

    private void initJsLibFileContent() {
        if (this.jsLibUnavailable) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        try {
            InputStream open = ContextUtil.getContext().getApplicationContext().getAssets().open("web/lib3.js");
            try {
                // The buffer is sized from available() and stored in jsLibBytes before the single
                // read fills it; the byte count is only logged.
                byte[] buffer = new byte[open.available()];
                this.jsLibBytes = buffer;
                int read = open.read(buffer);
                ModuleSharedComponents.logger.d("AssetsLoader", "initLibByte total:" + read);
                open.close();
            } catch (Throwable readError) {
                if (open != null) {
                    try {
                        open.close();
                    } catch (Throwable closeError) {
                        readError.addSuppressed(closeError);
                    }
                }
                throw readError;
            }
        } catch (IOException e) {
            ModuleSharedComponents.logger.e("AssetsLoader", "initLibByte", e);
        } catch (Throwable th) {
            ModuleSharedComponents.logger.d("AssetsLoader", "initJsLibFileContent using " + (System.currentTimeMillis() - currentTimeMillis) + "ms");
            throw th;
        }
        ModuleSharedComponents.logger.d("AssetsLoader", "initJsLibFileContent using " + (System.currentTimeMillis() - currentTimeMillis) + "ms");
    }

    private void initResourceNoneRecursion(Context context, String dirName) {
        long currentTimeMillis = System.currentTimeMillis();
        this.assetResList = getAssetFileList(context, dirName);
        ModuleSharedComponents.logger.d("AssetsLoader", "cache assets load finish:" + (System.currentTimeMillis() - currentTimeMillis));
    }

    /**
     * The directory is listed first and the lib file is loaded afterwards, both on the calling
     * background thread.
     */
    private void initAssetResources(Context context) {
        initResourceNoneRecursion(context, this.assetDir);
        initJsLibFileContent();
    }

    /**
     * Any path containing "lib3.js" is a candidate. A null or empty cache marks the lib as
     * unavailable and returns null, so the caller opens the real asset instead.
     */
    private InputStream tryInterceptJsLibFileLoad(String path) {
        if (!path.contains("lib3.js")) {
            return null;
        }
        byte[] cached = this.jsLibBytes;
        if (cached == null || cached.length <= 0) {
            this.jsLibUnavailable = true;
            return null;
        }
        ModuleSharedComponents.logger.d("AssetsLoader", "load js lib file through memory cache");
        // Closing this stream drops the shared cache, so only requests made before the close are
        // served from memory.
        return new ByteArrayInputStream(cached) {
            @Override
            public void close() throws IOException {
                super.close();
                AssetsLoader.clearJsLibBytes(AssetsLoader.this);
                ModuleSharedComponents.logger.d("AssetsLoader", "close mJsLibFileContent input stream");
            }
        };
    }

    /**
     * Empties the loaded set and drops the lib cache; the asset list itself is kept.
     */
    public void clear() {
        CopyOnWriteArraySet<String> copyOnWriteArraySet = this.loadedAssets;
        if (copyOnWriteArraySet != null && copyOnWriteArraySet.size() > 0) {
            this.loadedAssets.clear();
        }
        this.jsLibBytes = null;
    }

    /**
     * An exact match returns null; otherwise the first listed path that contains the tag is
     * returned. With the list ["web/a.js", "web/b.css"], the tag "b.c" yields "web/b.css" and the
     * tag "web/a.js" yields null.
     */
    @Nullable
    public String getAssetFileByTag(String tag) {
        if (this.assetResList.isEmpty()) {
            ModuleSharedComponents.logger.e("AssetsLoader", "getAssetFileByTag: mAssetResList.isEmpty()");
        }
        if (this.assetResList.contains(tag)) {
            CommonUtils2.logWarning("getAssetFileByTag: 全名匹配，return null ", tag, ModuleSharedComponents.logger, "AssetsLoader");
            return null;
        }
        Iterator<String> it = this.assetResList.iterator();
        while (it.hasNext()) {
            String next = it.next();
            if (next.contains(tag)) {
                return next;
            }
        }
        ComponentAdapter.logDebugConcat("getAssetFileByTag: not found ", tag, ModuleSharedComponents.logger, "AssetsLoader");
        return null;
    }

    /**
     * Recurses depth-first. A path whose listing is empty is added as a leaf, so files and empty
     * directories both end up in the result. An empty path lists the root without prefixing the
     * child names. An IOException is logged and ends that level with what it has collected so far.
     */
    public ArrayList<String> getAssetFileList(Context context, String path) {
        ArrayList<String> fileList = new ArrayList<>();
        try {
            String[] list = context.getAssets().list(path);
            if (list != null) {
                if (list.length > 0) {
                    for (String child : list) {
                        if (!TextUtils.isEmpty(path)) {
                            child = path + File.separator + child;
                        }
                        fileList.addAll(getAssetFileList(context, child));
                    }
                } else {
                    fileList.add(path);
                }
            }
        } catch (IOException e) {
            ModuleSharedComponents.logger.e("AssetsLoader", "getAssetFileList = " + e);
        }
        return fileList;
    }

    /**
     * Uses the Context stored by init. Any exception, including one caused by init never having
     * run, is logged and yields null.
     */
    public InputStream getAssetFileStream(String fileName) {
        try {
            return this.context.getAssets().open(fileName);
        } catch (Exception e) {
            Logger logger = ModuleSharedComponents.logger;
            StringBuilder logMessageBuilder = new StringBuilder("getAssetFileStream: ");
            CodeSwitchAdapter.logExceptionWithBuilder(e, logMessageBuilder, logger, "AssetsLoader");
            return null;
        }
    }

    /**
     * Removes every occurrence of urlDir from the URL. If nothing is left, it returns null.
     */
    public InputStream getResByUrlEx(String url) {
        String strReplace = url.replace(this.urlDir, "");
        if (TextUtils.isEmpty(strReplace)) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(this.assetDir);
        String separator = File.separator;
        String strAppendStrings = CompositeCallbacks.appendStrings(builder, separator, strReplace);
        Iterator<String> it = this.assetResList.iterator();
        while (it.hasNext()) {
            String next = it.next();
            // Drops each asset's first path segment, so "web/js/a.js" is compared as "js/a.js". It
            // matches any built path that contains that text, ignoring case, and the first match
            // in list order wins.
            String strSubstring = next.substring(next.indexOf("/") + 1);
            if (strAppendStrings.toLowerCase().contains(strSubstring.toLowerCase())) {
                ModuleSharedComponents.logger.d("AssetsLoader", StringFormatter.concat("getResByUrlEx uPath:", strAppendStrings, ",filePathAsset : ", next));
                // The lib3.js memory copy takes precedence over opening the asset file.
                InputStream inputStreamTryInterceptJsLibFileLoad = tryInterceptJsLibFileLoad(strAppendStrings);
                if (inputStreamTryInterceptJsLibFileLoad != null) {
                    return inputStreamTryInterceptJsLibFileLoad;
                }
                return getAssetFileStream(next);
            }
        }
        return null;
    }

    /**
     * Null or empty input gives FALSE. The pattern is compiled on first use.
     */
    public Boolean hasAssetsFlag(String url) {
        if (TextUtils.isEmpty(url)) {
            return Boolean.FALSE;
        }
        if (this.assetsFlagPattern == null) {
            this.assetsFlagPattern = Pattern.compile(ASSETS_FLAG);
        }
        return Boolean.valueOf(this.assetsFlagPattern.matcher(url).find());
    }

    /**
     * Must run before getAssetFileStream; it also replaces loadedAssets with a fresh empty set.
     */
    public AssetsLoader init(Context context, boolean flag) {
        this.context = context;
        this.loadedAssets = new CopyOnWriteArraySet<>();
        return this;
    }

    /**
     * Returns at once; the listing and the lib load happen on AppExecutors.background(), and only
     * when the list is still empty.
     */
    public void initAssetResList(Context context) {
        if (this.assetResList.isEmpty()) {
            AppExecutors.background().execute(() -> runAssetResListInit(this, context));
        }
    }

    /**
     * Does nothing unless suffix mode is on. It uses the Context stored by init.
     */
    public AssetsLoader initData() {
        if (!this.suffixMode) {
            return this;
        }
        initAssetResList(this.context);
        return this;
    }

    public AssetsLoader isAssetsSuffixMod(boolean suffixMode) {
        this.suffixMode = suffixMode;
        return this;
    }

    public AssetsLoader setDir(String dir) {
        this.assetDir = dir;
        return this;
    }

    /**
     * Ignores empty input. Otherwise it stores only the directory part of the URL as urlDir.
     */
    public void setUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.urlDir = getUrlPath(url);
    }
}
