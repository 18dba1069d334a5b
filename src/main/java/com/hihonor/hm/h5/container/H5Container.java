/*
 * Process-wide entry point for the H5 container: it stores global settings that other components
 * read, starts the strategy, pre-download and preload managers in init, and passes preload and
 * pre-download requests on to those managers only after init has run. It also creates
 * H5ContainerView, which wraps a WebViewEngine whose type comes from the shared H5Config and is
 * swapped when the stored engine type changes. init must come before any preload call, or the
 * request is logged and dropped.
 */
package com.hihonor.hm.h5.container;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import com.hihonor.hm.h5.container.preload.DownloadResInfo;
import com.hihonor.hm.h5.container.preload.DownloadResInfoKt;
import com.hihonor.hm.h5.container.preload.DownloadResListener;
import com.hihonor.hm.h5.container.preload.LoadListener;
import com.hihonor.hm.h5.container.preload.PreDownloadManager;
import com.hihonor.hm.h5.container.preload.PreloadListener;
import com.hihonor.hm.h5.container.preload.PreloadManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.H5LogFacade;
import unnamed.H5StrategyManager;
import unnamed.JsGroup;
import unnamed.TrackingHelper;
import unnamed.WebInterceptor;
import unnamed.WebViewEngine;
import unnamed.WebViewEngineFactory;

/**
 * H5容器的单例，负责配置H5参数、创建容器视图并管理WebView行为。
 */
public class H5Container {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile H5Container instance;

    /**
     * Set by the first init call; checkInit and isPreLoadedUrl read it to gate requests.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    private Context context;
    private String appId = "";
    private String appSecret = "";
    private boolean appendThemeForUrl = true;
    private boolean supportDarkMode = true;
    private boolean followSystemTheme = false;
    private boolean followSystemFont = false;
    private boolean useDns = false;
    private boolean shouldInterceptResource = true;
    /**
     * Stays null until the first addJsGroup, so getUserJsGroups may return null.
     */
    private ArrayList<JsGroup> jsGroups;

    @Deprecated
    Consumer<WebSettings> webSettingsConsumer;

    private WebChromeClient webChromeClient;
    /**
     * Package-private with no getter here; set by setCookies.
     */
    Map<String, String> cookies;
    /**
     * Latest view created by createH5ContainerView; the view clears it on detach if it is still
     * the latest.
     */
    private H5ContainerView h5ContainerView;

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads from each creating one.
     */
    public static H5Container getInstance() {
        if (instance == null) {
            synchronized (H5Container.class) {
                if (instance == null) {
                    instance = new H5Container();
                }
            }
        }
        return instance;
    }

    /**
     * Groups keep insertion order and duplicates are not filtered; returns this for chaining.
     */
    public H5Container addJsGroup(@NonNull JsGroup group) {
        if (jsGroups == null) {
            jsGroups = new ArrayList<>();
        }
        jsGroups.add(group);
        return this;
    }

    public void addStrategy(WebInterceptor strategy) {
        H5StrategyManager.getInstance().addStrategy(strategy);
    }

    /**
     * Every call creates a new view for the context passed in. The latest view is kept until it is
     * detached from its window.
     */
    public H5ContainerView createH5ContainerView(Context context) {
        // The previous view is not touched; it still cleans itself up on detach, but it no longer
        // matches this field and so does not clear it.
        h5ContainerView = new H5ContainerView(context);
        return h5ContainerView;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public boolean getAppendThemeForUrl() {
        return appendThemeForUrl;
    }

    public Context getContext() {
        return context;
    }

    public H5ContainerView getH5ContainerView() {
        return h5ContainerView;
    }

    public List<JsGroup> getUserJsGroups() {
        return jsGroups;
    }

    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    /**
     * The three manager init calls run on every call, before the flag check; only tracking setup
     * and WebView warm-up are guarded to run once.
     */
    public void init(Context applicationContext) {
        // Keeps the application context instead of the caller's, so the singleton does not hold an
        // activity.
        context = applicationContext.getApplicationContext();
        H5StrategyManager.getInstance().init(context);
        PreDownloadManager.init(context);
        PreloadManager.init(context);

        // compareAndSet lets exactly one caller pass even when init is called concurrently; later
        // calls log and return.
        if (!initialized.compareAndSet(false, true)) {
            H5LogFacade.info("H5Container", "H5Container has initialized");
            return;
        }
        TrackingHelper.initTracking(applicationContext);
        // 检查是否主线程调用，若不是则不要执行下面的逻辑
        if (Looper.myLooper() != Looper.getMainLooper()) {
            H5LogFacade.warn("H5Container", "H5Container init in non main thread");
            return;
        }

        // 使用 IdleHandler 在主线程空闲时执行预热操作
        Looper.myQueue().addIdleHandler(() -> {
            warmUpWebView(this);
            return false; // 返回 false 表示只执行一次
        });
    }

    /**
     * Builds a throwaway WebView on the application context wrapped in a MutableContextWrapper, so
     * the WebView engine is loaded before the first real page; the return value is ignored by the
     * caller.
     */
    private static boolean warmUpWebView(H5Container container) {
        new WebView(new MutableContextWrapper(container.context));
        return false; // 返回 false 表示只执行一次
    }

    public boolean isFollowSystemFont() {
        return followSystemFont;
    }

    public boolean isFollowSystemTheme() {
        return followSystemTheme;
    }

    /**
     * 检查URL是否已预加载。
     *
     * @param url 要检查的URL
     * @return 如果URL已预加载返回true，否则返回false
     */
    @Deprecated
    public boolean isPreLoadedUrl(String url) {
        // Same init check as checkInit, but returns false instead of dropping a task.
        if (!initialized.get()) {
            H5LogFacade.error("H5Container", "H5Container has not initialized, should call init() first");
            return false;
        }
        return PreloadManager.getInstance().isPreLoadedUrl(url);
    }

    public boolean isShouldInterceptResource() {
        return shouldInterceptResource;
    }

    public boolean isSupportDarkMode() {
        return supportDarkMode;
    }

    public boolean isUseDns() {
        return useDns;
    }

    /**
     * Turns the resource strings into DownloadResInfo entries and goes through the list overload
     * and its init check.
     */
    public void preDownLoadUrl(DownloadResListener downloadResListener, String... resources) {
        List<DownloadResInfo> downloadResInfos = DownloadResInfoKt.toDownloadResInfoList(resources);
        preDownLoadUrl(downloadResListener, downloadResInfos);
    }

    public void preDownLoadUrl(DownloadResListener downloadResListener, List<DownloadResInfo> downloadResList) {
        // The lambda runs synchronously inside checkInit when init has run; otherwise it is
        // dropped and the listener is never called.
        InitCheckedTask resourceTask = () -> preDownLoadUrlList(downloadResList, downloadResListener);
        checkInit(resourceTask);
    }

    public void preLoadH5Plugin(PreloadListener preloadListener, String... plugins) {
        preLoadH5Plugin(preloadListener, Arrays.asList(plugins));
    }

    public void preLoadH5Plugin(PreloadListener preloadListener, List<String> plugins) {
        InitCheckedTask resourceTask =
                () -> PreloadManager.getInstance().preLoadH5Plugin(plugins, preloadListener);
        checkInit(resourceTask);
    }

    /**
     * 批量预加载url资源
     *
     * @param urlList 需要预加载的url列表
     */
    private static void preLoadUrlList(List urlList, PreloadListener preloadListener) {
        // 获取 PreloadManager 的单例实例并调用其预加载方法
        PreloadManager.getInstance().preLoadUrl(urlList, preloadListener);
    }

    /**
     * 批量预下载缓存url列表指向的资源
     *
     * @param url 需要下载的资源列表
     */
    private static void preDownLoadUrlList(List url, DownloadResListener downloadResListener) {
        // 获取 PreDownloadManager 的单例实例并调用其预下载方法
        PreDownloadManager.getInstance().preDownLoadUrl(url, downloadResListener);
    }

    /**
     * Wraps the varargs in a fixed-size list and goes through the list overload.
     */
    public void preLoadUrl(PreloadListener preloadListener, String... urls) {
        preLoadUrl(preloadListener, Arrays.asList(urls));
    }

    public void preLoadUrl(PreloadListener preloadListener, List<String> urls) {
        InitCheckedTask resourceTask = () -> preLoadUrlList(urls, preloadListener);
        checkInit(resourceTask);
    }

    /**
     * @deprecated 使用新版URL加载API
     */
    @Deprecated
    public void preLoadH5Plugin(LoadListener preloadListener, String... plugins) {
        // Wraps the old listener so failures reach it as the "code:message" string built by
        // H5Exception.toString.
        LegacyLoadListenerAdapter adapter = new LegacyLoadListenerAdapter(preloadListener);
        preLoadH5Plugin(adapter, plugins);
    }

    /**
     * @deprecated 使用新版URL加载API
     */
    @Deprecated
    public void preLoadUrl(LoadListener preloadListener, String... urls) {
        // The adapter is created inside the task, so nothing is built when init has not run.
        InitCheckedTask resourceTask = () -> {
            LoadListenerAdapter adapter = new LoadListenerAdapter(preloadListener);
            PreloadManager.getInstance().preLoadUrl(Arrays.asList(urls), adapter);
        };
        checkInit(resourceTask);
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public H5Container setAppSecret(String appSecret) {
        this.appSecret = appSecret;
        return this;
    }

    public void setAppendThemeForUrl(boolean appendThemeForUrl) {
        this.appendThemeForUrl = appendThemeForUrl;
    }

    public void setCookies(Map<String, String> cookies) {
        this.cookies = cookies;
    }

    public void setDarkMode(boolean supportDarkMode) {
        this.supportDarkMode = supportDarkMode;
    }

    public void setFollowSystemFont(boolean followSystemFont) {
        this.followSystemFont = followSystemFont;
    }

    /**
     * Turning theme following on also turns font following on; turning it off leaves the font
     * setting as it was.
     */
    public H5Container setFollowSystemTheme(boolean followSystemTheme) {
        this.followSystemTheme = followSystemTheme;
        // 当设置跟随系统主题时，自动开启跟随系统字体，无需手动调用setFollowSystemFont
        if (followSystemTheme) {
            setFollowSystemFont(true);
        }
        return this;
    }

    public void setShouldInterceptResource(boolean shouldInterceptResource) {
        this.shouldInterceptResource = shouldInterceptResource;
    }

    public void setUseDns(boolean useDns) {
        this.useDns = useDns;
    }

    public void setWebChromeClient(WebChromeClient webChromeClient) {
        this.webChromeClient = webChromeClient;
    }

    /**
     * @deprecated 设置WebSettings自定义函数
     */
    @Deprecated
    public void setWebSettings(Consumer<WebSettings> webSettingsConsumer) {
        this.webSettingsConsumer = webSettingsConsumer;
    }

    /**
     * Shared gate for the preload and pre-download calls: logs an error and drops the task before
     * init, otherwise runs it on the calling thread.
     */
    private void checkInit(InitCheckedTask task) {
        if (!initialized.get()) {
            H5LogFacade.error("H5Container", "H5Container has not initialized, should call init() first");
            return;
        }
        task.checkSuccessProcess();
    }

    /**
     * 初始化检查通过后执行的任务
     */
    @FunctionalInterface
    interface InitCheckedTask {
        /**
         * Body run by checkInit once the init flag is confirmed.
         */
        void checkSuccessProcess();
    }

    /**
     * H5容器视图，管理WebView实例及其生命周期。 支持WebKit引擎的基本功能。
     * 支持运行时切换WebView引擎。
     */
    public static class H5ContainerView extends ViewGroup {
        private WebViewEngine webEngine;
        /**
         * The engine type this view currently shows; starts from H5Config and is changed by
         * setEngineType.
         */
        private int engineType;
        private H5Config config;
        private Context context;
        /**
         * Held in a field because SharedPreferences keeps change listeners weakly; this reference
         * keeps it alive and lets onDetachedFromWindow unregister the same object.
         */
        private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

        public H5ContainerView(Context context) {
            super(context);
            init(context);
        }

        public H5ContainerView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context);
        }

        public H5ContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init(context);
        }

        /**
         * Every constructor lands here: reads the shared config, registers the engine type
         * listener, then builds the engine and adds its WebView as the only child.
         */
        private void init(Context context) {
            this.context = context;

            // 读取保存的引擎类型
            config = H5Config.getInstance(context);
            engineType = config.getEngineType();

            // Routed through a static helper that receives the view explicitly.
            preferenceListener = (sp, key) -> onPreferenceChanged(this, sp, key);
            // 注册文件变化监听
            config.getSharedPreferences().registerOnSharedPreferenceChangeListener(preferenceListener);

            initWebView(context);
        }

        /**
         * 初始化WebView引擎
         */
        private void initWebView(Context context) {
            // 使用工厂类创建对应类型的WebView引擎
            webEngine = WebViewEngineFactory.createWebViewEngine(context, engineType);

            // 将引擎的WebView添加到容器中
            addView(webEngine.getWebView());
        }

        public int getEngineType() {
            return engineType;
        }

        /**
         * Destroys the engine, unregisters the preference listener so detached views stop reacting
         * to engine type changes, and clears the container's reference if it still points to this
         * view.
         */
        @Override
        protected final void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            if (webEngine != null) {
                webEngine.destroy();
            }

            // 清理SharedPreferences监听器
            if (config != null && preferenceListener != null) {
                config.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(preferenceListener);
            }

            // Compares by identity so a detach of an older view does not clear a newer one.
            if (instance != null && instance.h5ContainerView == this) {
                instance.h5ContainerView = null;
            }
        }

        /**
         * Gives the WebView the full size of this view at its own origin; e.g. l=10, r=410, t=0,
         * b=800 lays it out at 0,0 to 400,800.
         */
        @Override
        protected final void onLayout(boolean changed, int l, int t, int r, int b) {
            if (webEngine != null && webEngine.getWebView() != null) {
                webEngine.getWebView().layout(0, 0, r - l, b - t);
            }
        }

        /**
         * 加载URL
         *
         * @param url 要加载的网页URL
         */
        public void loadUrl(String url) {
            // Forwards to the current engine; webEngine is set during construction and replaced by
            // setEngineType.
            webEngine.loadUrl(url);
        }

        /**
         * 加载URL并添加额外的请求头
         *
         * @param url         要加载的网页URL
         * @param extraHeader 额外的请求头
         */
        public void loadUrl(String url, Map<String, String> extraHeader) {
            webEngine.loadUrl(url, extraHeader);
        }

        /**
         * Returns true with no change when the type already matches. Otherwise it saves the URL
         * before destroying the old engine, removes the old WebView, builds the new engine and
         * reloads that URL. If building fails it falls back to WebKit, does not reload the URL and
         * returns false. It does not write the new type back to H5Config.
         */
        public boolean setEngineType(int type) {
            if (engineType == type) {
                return true;
            }

            // 保存当前URL
            String currentUrl = webEngine != null ? webEngine.getUrl() : null;

            // 保存当前类型
            engineType = type;

            Context context = getContext();

            // 清理当前引擎
            removeAllViews();
            if (webEngine != null) {
                webEngine.destroy();
            }

            // 创建新的WebView引擎
            try {
                initWebView(context);

                // 恢复URL
                if (currentUrl != null) {
                    webEngine.loadUrl(currentUrl);
                }

                return true;
            } catch (Exception e) {
                H5LogFacade.error("H5Container", "Switch engine failed, fallback to WebKit", e);
                engineType = H5Config.ENGINE_WEBKIT;
                initWebView(context);
                return false;
            }
        }

        /**
         * Clients set here go to the current engine only; an engine created later by setEngineType
         * does not get them from this class.
         */
        public void setWebChromeClient(WebChromeClient webChromeClient) {
            webEngine.setWebChromeClient(webChromeClient);
        }

        public void setWebViewClient(WebViewClient webViewClient) {
            webEngine.setWebViewClient(webViewClient);
        }

        /**
         * Reacts only to the engine type key and reads it with WebKit as the default, then hands
         * the value to setEngineType, which ignores it if it matches the current type.
         */
        private static void onPreferenceChanged(H5ContainerView h5ContainerView, SharedPreferences sp, String key) {
            if (H5Config.KEY_ENGINE_TYPE.equals(key)) {
                // 引擎类型发生变化，重新初始化
                h5ContainerView.setEngineType(sp.getInt(key, H5Config.ENGINE_WEBKIT));
            }
        }
    }
}
