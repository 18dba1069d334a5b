/*
 * Hosts a WebView inside a RelativeLayout and acts as the bridge between the page's JavaScript and
 * the app: it sets up the WebView's settings, cookies and clients, creates a WebViewJsContext that
 * injects JS objects, and forwards activity and permission results to it. JS callers register one
 * event listener for a list of event names. The layout then turns network changes, screenshots,
 * keyboard, rotation, fold and visibility changes into notifyJsEvent calls for those names.
 * initWebView runs once per WebView, guarded by the initialized flag. onFinishInflate and
 * replaceWebView reset that flag to set up a new WebView. release, called on detach, unregisters
 * the system listeners and tears down the JS objects and the ads bridge.
 */
package com.hihonor.hm.h5.container;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.hihonor.adsdk.jssdk.HnJsBridge;
import com.hihonor.hm.h5.container.js.SupportEvents;
import com.hihonor.hm.h5.container.utils.NetworkUtils;
import com.hihonor.hm.h5.container.utils.ScreenShotUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import unnamed.ClassFinder;
import unnamed.H5ErrorListener;
import unnamed.ForwardingCallback;
import unnamed.AppInfo2;
import unnamed.WebViewJsContext;
import unnamed.H5StrategyManager;
import unnamed.DisplayUtils;
import unnamed.CancelTask;
import unnamed.H5PermissionChecker;
import unnamed.ScreenShotListener;
import unnamed.JsEvaluateTask;
import unnamed.H5LogFacade;
import unnamed.DispatchRunnable23;
import unnamed.ScreenUtils2;
import unnamed.DelegatingWebChromeClient;
import unnamed.ThreadUtils;
import unnamed.JsWebHost;
import unnamed.BaseJsObject;
import unnamed.JavascriptBridge;
import unnamed.JsApiProxy;

/**
 * A wrapper for WebView that provides JavaScript interface capabilities.
 * This class encapsulates a WebView and exposes JavaScript functionality
 * through BaseJsObject instances. It registers all available JavaScript objects
 * with the JavaScript context.
 */
@NBSInstrumented
public class WebViewWrapper extends RelativeLayout implements JsWebHost, JsApiProxy, JavascriptBridge {

    private static final String TAG = "WebViewWrapper";

    /**
     * JS object classes found once by ClassFinder when this class loads; the same set is
     * registered on every initWebView call.
     */
    private static final HashSet<Class<? extends BaseJsObject>> ALL_CLASSES;

    static {
        ClassFinder classFinder = ClassFinder.getInstance();
        ALL_CLASSES = new HashSet<>(); // 用于存储扫描到的类
        ALL_CLASSES.addAll(classFinder.getAllClasses());
    }

    /**
     * Live JS objects keyed by their class; release calls onDestroy on every value and then
     * empties the map.
     */
    protected final ConcurrentHashMap<Class<? extends BaseJsObject>, BaseJsObject> baseJsObjects =
            new ConcurrentHashMap<>(4);
    /**
     * Registered JS listener mapped to the event names it wants; registerListener keeps at most
     * one entry. Iterating a synchronizedMap needs a manual lock on the map, hence the
     * synchronized blocks around every loop over it.
     */
    private final Map<JsApiProxy.JsEventListener, List<String>> listeners =
            Collections.synchronizedMap(new LinkedHashMap<>());
    /**
     * Detects the soft keyboard from changes in the visible window height of rootView; added and
     * removed by listen and resetEventRegister.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (rootView == null) {
                        return;
                    }
                    Rect r = new Rect();
                    rootView.getWindowVisibleDisplayFrame(r);
                    // Despite its name, heightDiff is the visible frame height. The first call
                    // only records it as the baseline, and a shift of 200 px or less is ignored
                    // without moving the baseline. Example: with a baseline of 2000 and a frame of
                    // 1200, the 800 px shrink reports true (shown) and sets the baseline to 1200;
                    // a later frame of 2000 grows it by 800 and reports false.
                    int heightDiff = r.height();
                    if (keyboardHeight == 0) {
                        keyboardHeight = heightDiff;
                        H5LogFacade.d(TAG,
                                "onKeyboardStateChange: " + keyboardHeight + ":" + "true");
                    } else if (keyboardHeight == heightDiff) {
                        return;
                    } else {
                        if (keyboardHeight - heightDiff > 200) {
                            notifyJsEvent(SupportEvents.onKeyboardStateChange, true);
                            keyboardHeight = heightDiff;
                            H5LogFacade.d(TAG,
                                    "onKeyboardStateChange: " + keyboardHeight + ":"
                                            + "true");
                        } else if (heightDiff - keyboardHeight > 200) {
                            notifyJsEvent(SupportEvents.onKeyboardStateChange, false);
                            keyboardHeight = heightDiff;
                            H5LogFacade.d(TAG,
                                    "onKeyboardStateChange: " + keyboardHeight + ":"
                                            + "false");
                        }
                    }
                }
            };
    /**
     * Handed to screenShotUtil for both register and unregister; the same instance must be used so
     * that removal matches.
     */
    private final Consumer<ScreenShotUtil.ScreenShotInfo> screenShotConsumer = new ScreenShotListener(this, 1);
    // 根据网络状态切换缓存模式
    private final NetworkUtils.NetworkStatusListener cacheModeListener = new NetworkUtils.NetworkStatusListener() {
        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            if (webView != null) {
                webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            }
        }

        @Override
        public void onDisconnected() {
            if (webView != null) {
                webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
        }
    };
    /**
     * Active only while onNetChange is registered. A connected type outside the listed values, or
     * a null type, leaves type null, so no event is sent. A disconnect always sends "NO".
     */
    private final NetworkUtils.NetworkStatusListener netChangeListener = new NetworkUtils.NetworkStatusListener() {
        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            String type = null;
            if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
                type = "2G";
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
                type = "3G";
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
                type = "4G";
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_5G) {
                type = "5G";
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
                type = "WIFI";
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) { // 以太网
                type = "ETHERNET";
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_UNKNOWN) {
                type = "UNKNOWN";
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_NO) {
                type = "NO";
            }
            if (!TextUtils.isEmpty(type)) {
                notifyJsEvent(SupportEvents.onNetChange, type);
            }
        }

        @Override
        public void onDisconnected() {
            notifyJsEvent(SupportEvents.onNetChange, "NO");
        }
    };
    protected WebView webView;
    /**
     * Guards initWebView so it sets up each WebView once; cleared when the WebView is swapped.
     */
    private boolean initialized = false;    // 是否初始化
    private ScreenShotUtil screenShotUtil;
    private JsApiProxy.TitleBarListener titleBarListener;
    private WebViewClientProxy clientProxy;
    private DelegatingWebChromeClient chromeClient;
    private WebViewJsContext jsContext;
    /**
     * Orientation last seen, seeded in onAttachedToWindow and compared in onConfigurationChanged.
     */
    private int screenOrientation;
    private View rootView;
    /**
     * Visible frame height baseline for keyboard detection; zero means no sample has been taken
     * yet.
     */
    private int keyboardHeight;
    /**
     * Fold state at setup or at the last configuration change, used to report only real fold
     * transitions.
     */
    private boolean folderExpanded;
    private H5PermissionChecker jsRuleManager;
    // Ads JS SDK 的 HnJsBridge 实例
    private Object hnJsBridge;

    public WebViewWrapper(Context context) {
        super(context);
        init();
    }

    public WebViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WebViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * These public static methods forward to private members, so code outside the class can reach
     * them with an explicit instance.
     */
    public static void evaluateJavascriptTask(WebViewWrapper webViewWrapper, String script, ValueCallback callback) {
        webViewWrapper.evaluateJavascriptInternal(script, callback);
    }

    public static void fileChosenTask(WebViewWrapper webViewWrapper, Uri uri) {
        webViewWrapper.onFileChosen(uri);
    }

    /**
     * The caller passes a one-slot array and a latch; fetchUrl fills the slot and always counts
     * the latch down.
     */
    public static void urlFetchTask(WebViewWrapper webViewWrapper, String[] urlArray, CountDownLatch latch) {
        webViewWrapper.fetchUrl(urlArray, latch);
    }

    public static void screenShotTask(WebViewWrapper webViewWrapper, ScreenShotUtil.ScreenShotInfo info) {
        webViewWrapper.onScreenShotTaken(info);
    }

    public static void loadingViewTask(WebViewWrapper webViewWrapper, boolean isShow) {
        webViewWrapper.showLoadingViewInternal(isShow);
    }

    private boolean isRegisterEvent(SupportEvents event) {
        // The empty check runs before taking the lock. isRegisterEvent also lets callers skip
        // notifyJsEvent, which logs a warning whenever no listener exists.
        if (listeners.isEmpty()) {
            return false;
        }
        synchronized (listeners) {
            for (Map.Entry<JsApiProxy.JsEventListener, List<String>> entry : listeners.entrySet()) {
                if (entry.getValue().contains(event.name())) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean notifyJsEvent(SupportEvents event, Object param) {
        return notifyJsEvent(event.name(), param);
    }

    /**
     * 通过反射创建 HnJsBridge 实例，优先使用带 WebView 参数的构造方法，失败时使用默认构造方法.
     */
    @SuppressLint("JavascriptInterface")
    private void checkAndInjectAdsJSSDK() {
        try {
            // Runs only once initWebView has set initialized and a WebView exists. getConstructor
            // finds only public constructors, so a missing WebView-taking constructor throws and
            // falls through to the no-argument one.
            if (webView != null && initialized) {
                try {
                    Class<?>[] paramTypes = {WebView.class};
                    Constructor<HnJsBridge> constructor = HnJsBridge.class.getConstructor(paramTypes);
                    constructor.setAccessible(true);
                    hnJsBridge = constructor.newInstance(webView);
                    if (hnJsBridge != null) {
                        H5LogFacade.d(TAG, "HnJsBridge initialized successfully");
                    } else {
                        H5LogFacade.w(TAG, "Failed to create HnJsBridge instance");
                    }
                } catch (Exception e) {
                    // 尝试with WebView参数的构造方法，如果失败则尝试默认构造方法
                    H5LogFacade.w(TAG,
                            "HnJsBridge constructor with WebView parameter not found, trying default constructor");
                    try {
                        Constructor<HnJsBridge> constructor = HnJsBridge.class.getConstructor();
                        constructor.setAccessible(true);
                        Object[] initArgs = {};
                        hnJsBridge = constructor.newInstance(initArgs);

                        if (hnJsBridge != null) {
                            H5LogFacade.d(TAG, "HnJsBridge initialized with default constructor successfully");
                        } else {
                            H5LogFacade.w(TAG, "Failed to create HnJsBridge instance with default constructor");
                        }
                    } catch (Exception e1) {
                        H5LogFacade.w(TAG, "Failed to initialize HnJsBridge with default constructor: " + e1.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            H5LogFacade.e(TAG, "Failed to inject Ads JS SDK: " + e.getMessage(), e);
        }
    }

    private void evaluateJavascriptInternal(String script, ValueCallback callback) {
        // When no WebView exists the script is dropped and callback is never invoked.
        if (webView != null) {
            webView.evaluateJavascript(script, callback);
        }
    }

    /**
     * Adds JavaScript interface objects to the WebView.
     * This method initializes the specified BaseJsObject classes and adds them
     * to the JavaScript context.
     *
     * @param jsClasses set of js classes extends BaseJsObject
     */
    public void addJavascriptInterface(Set<Class<? extends BaseJsObject>> jsClasses) {
        // Delegates to jsContext, which initWebView creates; it must run before this is called.
        jsContext.addJavascriptInterface(jsClasses);
    }

    /**
     * 添加js方法
     * @param clazz
     */
    public void addJavascriptInterface(Class<? extends BaseJsObject> clazz) {
        jsContext.addJavascriptInterface(clazz);
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        // Silently ignored when there is no WebView.
        if (webView != null) {
            webView.addJavascriptInterface(object, name);
        }
    }

    public void loadUrl(@NotNull String url) {
        loadUrl(url, null);
    }

    public void loadUrl(@NotNull String url, H5ErrorListener listener) {
        H5LogFacade.d(TAG, "loadUrl: " + url);
        // Strategies are checked first, and an intercepted URL returns before any setup or load.
        // initWebView is a no-op when the WebView is already initialized.
        if (H5StrategyManager.getInstance().checkInterceptByStrategies(url, webView, listener)) {
            return;
        }
        initWebView();
        if (webView != null) {
            try {
                // The theme is appended before onPrepareLoad, so the listener sees the exact URL
                // that is loaded.
                if (H5Container.getInstance().getAppendThemeForUrl()) {
                    url = AppInfo2.urlAppendTheme(getContext(), url);
                }
                if (listener != null) {
                    listener.onPrepareLoad(url);
                }
                webView.loadUrl(url);
            } catch (SecurityException | ClassCastException | IllegalArgumentException e) {
                H5LogFacade.e(TAG, "setWebChromeClient error: " + e.getMessage(), e);
            }
        }
    }

    /**
     * 注册Js事件通知监听
     *
     * @param listeners 需要监听的事件名
     */
    @Override
    public void registerListener(final List<String> listeners,
            JsApiProxy.JsEventListener jsEventListeners) {
        // Only one JS listener is kept: registering again tears down all system registrations and
        // drops the old listener before adding the new one.
        if (!this.listeners.isEmpty()) {
            resetEventRegister();
            this.listeners.clear();
        }
        this.listeners.put(jsEventListeners, listeners);
        listen(listeners, true);
    }

    /**
     * 注销Js事件通知监听.
     *
     * @param listeners 为 null 或空时移除所有的监听，否则移除传入的事件监听.
     */
    @Override
    public void unregisterListener(List<String> listeners) {
        // Passing a non-empty list goes through listen with false, which also clears the whole
        // listener map.
        if (listeners == null || listeners.isEmpty()) {
            // 清理网络监听、截屏监听、键盘监听
            resetEventRegister();
        } else {
            listen(listeners, false);
        }
    }

    /**
     * 清理网络监听、截屏监听、键盘监听
     */
    private void resetEventRegister() {
        // Removes the system-side registrations only; the listener map itself is left for the
        // caller to clear.
        NetworkUtils.unregisterNetworkStatusChangedListener(getContext(), netChangeListener);
        if (screenShotUtil != null) {
            screenShotUtil.unRegisterObserver(screenShotConsumer);
        }
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    /**
     * flag true registers the system sources behind each recognised event name in events, and
     * false unregisters them. Names with no system source, such as onRotate or onResume, need no
     * registration here because isRegisterEvent checks them at event time.
     */
    private void listen(List<String> events, boolean flag) {
        if (!flag) {
            // Any unregister call clears every JS listener, so notifyJsEvent reaches no one until
            // registerListener runs again.
            listeners.clear();
        }
        if (events.contains(SupportEvents.onNetChange.name())) {
            if (flag) {
                NetworkUtils.registerNetworkStatusChangedListener(getContext(), netChangeListener);
            } else {
                NetworkUtils.unregisterNetworkStatusChangedListener(getContext(), netChangeListener);
            }
        }
        if (events.contains(SupportEvents.onScreenShot.name())) {
            if (flag) {
                if (screenShotUtil == null) {
                    // Created lazily with the application context and reused for later
                    // registrations.
                    screenShotUtil = new ScreenShotUtil(getContext().getApplicationContext());
                }
                screenShotUtil.registerObserver(screenShotConsumer);
            } else {
                if (screenShotUtil != null) {
                    screenShotUtil.unRegisterObserver(screenShotConsumer);
                }
            }
        }
        if (events.contains(SupportEvents.onKeyboardStateChange.name())) {
            if (flag) {
                // rootView is looked up once from the activity's content view and then cached for
                // both add and remove.
                if (rootView == null) {
                    rootView = getActivity().findViewById(android.R.id.content);
                }
                // This block is the last one, so returning early here skips nothing else.
                if (rootView == null) {
                    return;
                }
                rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
            } else {
                if (rootView == null) {
                    rootView = getActivity().findViewById(android.R.id.content);
                }
                if (rootView == null) {
                    return;
                }
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            }
        }
    }

    @Override
    public void evaluateJavascript(String url, ValueCallback<String> callback) {
        // Does not evaluate on the calling thread: the url argument is posted with the callback as
        // a task to the UI thread.
        ThreadUtils.postOnUi(new JsEvaluateTask(this, 0, url, callback));
    }

    /**
     * 通知已注册该事件的监听
     */
    public boolean notifyJsEvent(String event, Object param) {
        return notifyJsEvent(event, param, null);
    }

    /**
     * 通知已注册该事件的监听
     */
    public boolean notifyJsEvent(String event, Object param, Consumer<String> callback) {
        // Every listener whose list contains the event name is notified, and the result is true if
        // at least one was. The callback is passed through unchanged.
        boolean result = false;
        if (listeners.isEmpty()) {
            H5LogFacade.w(TAG, "notifyJsEvent fail,hashMap is null");
            return false;
        } else {
            synchronized (listeners) {
                for (Map.Entry<JsApiProxy.JsEventListener, List<String>> entry : listeners.entrySet()) {
                    if ((entry.getValue()).contains(event)) {
                        // 找到对应js监听，通知该事件.
                        JsApiProxy.JsEventListener impl = entry.getKey();
                        impl.notifyJsEvent(event, param, callback);
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    @Override
    public JsApiProxy getIJsApiProxy() {
        // This object serves as its own JsApiProxy.
        return this;
    }

    @Override
    public H5PermissionChecker getJsRuleManager() {
        return jsRuleManager;
    }

    /**
     * Kept here for getJsRuleManager and also passed to the current jsContext, which must already
     * exist.
     */
    public void setJsRuleManager(H5PermissionChecker jsRuleManager) {
        this.jsRuleManager = jsRuleManager;
        jsContext.setJsRuleManager(jsRuleManager);
    }

    @Override
    public Activity getActivity() {
        // Resolves the hosting Activity from this view's context.
        return ScreenUtils2.getActivityByContext(getContext());
    }

    @Nullable
    @Override
    public String getUrl() {
        // Returns an empty string when there is no WebView, but may return null on the main thread
        // when the WebView has no URL.
        if (webView == null) {
            return "";
        }
        // WebView methods must run on the UI thread. Off that thread, a task is posted and the
        // caller blocks until fetchUrl fills the array.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return webView.getUrl();
        }
        // The array is a mutable holder that the posted task can fill across threads.
        final String[] urlArray = {null};
        try {
            final CountDownLatch latch = new CountDownLatch(1); // 创建一个倒计时锁
            // 在 WebView 的线程上获取 URL
            webView.post(new CancelTask(this, 9, urlArray, latch));
            // 阻塞当前线程，等待异步获取结果，但添加超时机制
            boolean completed = latch.await(2, TimeUnit.SECONDS); // 等待最多2秒
            // After 2 seconds, or on interruption, the caller gets an empty string instead of
            // waiting longer.
            if (!completed) {
                H5LogFacade.w(TAG, "Timeout while waiting for URL from WebView");
                urlArray[0] = ""; // 如果超时，返回空字符串
            }
        } catch (InterruptedException e) {
            urlArray[0] = "";
        }
        return urlArray[0]; // 返回 URL 值
    }

    private void fetchUrl(String[] urlArray, CountDownLatch latch) {
        if (webView != null) {
            urlArray[0] = webView.getUrl();
        } else {
            urlArray[0] = "";
        }
        // Counting down is unconditional, so the waiting thread wakes even when the WebView is
        // gone.
        latch.countDown();
    }

    public WebSettings getWebSettings() {
        // Returns null when no WebView exists.
        return webView != null ? webView.getSettings() : null;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setIImplByActivity(JsApiProxy.TitleBarListener implByActivity) {
        // The title bar listener receives title bar calls and can take over the loading view.
        this.titleBarListener = implByActivity;
    }

    @Override
    public void setTitleBarVisible(boolean visible) {
        // Title bar requests are dropped when no listener is set.
        if (titleBarListener != null) {
            titleBarListener.setTitleBarVisible(visible);
        }
    }

    @Override
    public void setTitleBar(String bgColor, int iconStyle, int left, int center, int right) {
        if (titleBarListener != null) {
            titleBarListener.setTitleBar(bgColor, iconStyle, left, center, right);
        }
    }

    public void setGeolocationEnabled(boolean allow) {
        if (webView != null) {
            // Ignored when no WebView exists.
            webView.getSettings().setGeolocationEnabled(allow);
        }
    }

    public void setBlackList(List<String> list) {
        // When neither a proxy nor a WebView exists, the list is dropped. Otherwise a new proxy is
        // created and installed through the instrumentation helper.
        if (clientProxy != null) {
            clientProxy.setBlackList(list);
        } else if (webView != null) {
            clientProxy = new WebViewClientProxy();
            clientProxy.setBlackList(list);
            NBSWebLoadInstrument.setWebViewClient(webView, clientProxy);
        }
    }

    public void setWhiteList(List<String> list) {
        if (clientProxy != null) {
            clientProxy.setWhiteList(list);
        } else if (webView != null) {
            clientProxy = new WebViewClientProxy();
            clientProxy.setWhiteList(list);
            NBSWebLoadInstrument.setWebViewClient(webView, clientProxy);
        }
    }

    public void setTagInterceptEnabled(boolean enabled) {
        // Unlike the list setters, this creates the proxy even without a WebView, so the flag is
        // always stored.
        if (clientProxy == null) {
            clientProxy = new WebViewClientProxy();
            if (webView != null) {
                NBSWebLoadInstrument.setWebViewClient(webView, clientProxy);
            }
        }
        clientProxy.setTagInterceptEnabled(enabled);
    }

    public void setWebChromeClient(WebChromeClient client) {
        // init already creates the wrapper, so this call normally only swaps the delegate, keeping
        // the file chooser launcher set there.
        if (chromeClient == null) {
            chromeClient = new DelegatingWebChromeClient(client);
            if (webView != null) {
                try {
                    webView.setWebChromeClient(chromeClient);
                } catch (Exception e) {
                    H5LogFacade.e(TAG, "setWebChromeClient error: " + e.getMessage());
                }
            }
        } else {
            chromeClient.setDelegate(client);
        }
    }

    public void setWebViewClient(WebViewClient client) {
        // As with the chrome client, an existing proxy keeps its blacklist, whitelist and tag
        // settings and only gets a new delegate.
        if (clientProxy == null) {
            clientProxy = new WebViewClientProxy(client);
            if (webView != null) {
                NBSWebLoadInstrument.setWebViewClient(webView, clientProxy);
            }
        } else {
            clientProxy.setDelegate(client);
        }
    }

    @Override
    public void showLoadingView(boolean isShow) {
        // The title bar listener can handle the loading view itself. Otherwise the change is
        // posted to the UI thread because callers may be on a worker thread.
        if (titleBarListener != null) {
            if (titleBarListener.interceptDefaultLoadingView(isShow)) {
                return;
            }
        }
        // 这个方法可能再子线程执行，需要抛到主线程
        ThreadUtils.postOnUi(new DispatchRunnable23(this, isShow, 13));
    }

    private void showLoadingViewInternal(boolean isShow) {
        // Showing is idempotent only if the inflated layout carries the view_loading id; hiding
        // removes the first view found with that id.
        View childAt = findViewById(R.id.view_loading);
        if (isShow) {
            if (childAt == null) {
                // Inflated without attaching, then added last, so it is drawn over the WebView.
                View loadingView = LayoutInflater.from(getContext())
                        .inflate(R.layout.container_loading_layout, this, false);
                addView(loadingView);
            }
        } else {
            if (childAt != null) {
                removeView(childAt);
            }
        }
    }

    private void onFileChosen(Uri uri) {
        // 从选择器返回来时调用（webView处理）
        chromeClient.fileChooserResult(new Uri[]{uri});
    }

    /**
     * 初始化 webView 的相关属性.
     */
    protected final void init() {
        try {
            // Always creates an internal WebView first. A WebView declared in XML later replaces
            // it in onFinishInflate.
            webView = new WebView(getContext());
            clientProxy = new WebViewClientProxy();
            // The local variable shadows the field for the rest of this method.
            WebView webView = this.webView;
            if (webView != null) {
                try {
                    NBSWebLoadInstrument.setWebViewClient(webView, clientProxy);
                } catch (Exception e) {
                    H5LogFacade.e(TAG, "setWebViewClient error: " + e.getMessage(), e);
                }
            }
            // Starts with the container-wide chrome client as delegate; setWebChromeClient can
            // swap it later.
            chromeClient = new DelegatingWebChromeClient(H5Container.getInstance().getWebChromeClient());
            // 只有在 ComponentActivity 中才注册ActivityResultLauncher
            try {
                // AndroidX requires registerForActivityResult before the activity is started.
                // Constructing this view later throws, the error is logged, and no launcher is
                // set, so file choosing then relies on onActivityResult.
                if (getContext() instanceof ComponentActivity) {
                    ActivityResultLauncher<String> launcher = ((ComponentActivity) getContext()).registerForActivityResult(
                            new ActivityResultContracts.GetContent(), new ForwardingCallback(this, 24));
                    chromeClient.setFileChooserLauncher(launcher);
                }
            } catch (NoClassDefFoundError | Exception e) {
                H5LogFacade.e(TAG, "registerForActivityResult error:" + e.getMessage());
            }
            if (webView != null) {
                try {
                    webView.setWebChromeClient(chromeClient);
                } catch (SecurityException | ClassCastException | IllegalArgumentException e) {
                    H5LogFacade.e(TAG, "setWebChromeClient error: " + e.getMessage(), e);
                }
                // -1 for width and height is MATCH_PARENT, so the WebView fills this layout as
                // child 0.
                addView(webView, -1, -1);
            }
            // Any failure in this setup is logged and leaves the wrapper partly built rather than
            // throwing from the constructor.
            initWebView();
        } catch (Exception e) {
            H5LogFacade.e(TAG, "init webvieWraper failed :" + e);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected final void initWebView() {
        if (initialized || webView == null) {
            return;
        }
        // Set before the setup below, because checkAndInjectAdsJSSDK runs only when initialized is
        // true.
        initialized = true;
        folderExpanded = DisplayUtils.isFolderExpand(getContext());
        WebSettings webSettings = webView.getSettings();
        // A container-supplied consumer replaces every default below, including enabling
        // JavaScript and force dark. Cookies, the network listener and JS injection still run.
        if (H5Container.getInstance().webSettingsConsumer != null) {
            H5Container.getInstance().webSettingsConsumer.accept(webSettings);
        } else {
            setGeolocationEnabled(false); // 关闭地理位置
            webSettings.setJavaScriptEnabled(true); // 支持js
            // 开启 DOM storage API 功能
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowFileAccess(true);
            // 是否缩小内容以适合屏幕
            webSettings.setLoadWithOverviewMode(true);
            // 是否开启画面自适应布局
            webSettings.setUseWideViewPort(true);
            // 是否允许 JS 弹窗
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            // Compatibility mode lets an HTTPS page load some HTTP content.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); //默认支持http加载
            // 默认无网络时读取缓存，有网络时不读缓存
            if (NetworkUtils.isNetWorkConnected(getContext())) {
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
            if (H5Container.getInstance().isFollowSystemFont()) {
                // Passing true clears the disk cache too, so resources are fetched again under the
                // current font setting.
                webView.clearCache(true);
            }
            webSettings.setAllowUniversalAccessFromFileURLs(false); // 不允许 file 页面跨域访问
            setPageForceDark();
        }
        // 同步cookie
        setCookie();
        // 监听网络情况
        NetworkUtils.registerNetworkStatusChangedListener(getContext(), cacheModeListener);
        // A new JS context is created for each initialized WebView. It then injects its objects
        // and registers the scanned classes, and the ads bridge comes last.
        jsContext = new WebViewJsContext(this);
        jsContext.injectJsObject();
        // 注册扫描到的 js 类
        addJavascriptInterface(ALL_CLASSES);
        // 检测并注入Ads JS SDK
        checkAndInjectAdsJSSDK();
    }

    /**
     * 设置cookie给webView
     */
    private void setCookie() {
        Map<String, String> currentCookie = H5Container.getInstance().cookies;
        // Nothing is set, not even third-party acceptance, when no cookies are configured.
        if (currentCookie == null || currentCookie.isEmpty()) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        // 允许第三方 cookie
        if (webView != null) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        for (Map.Entry<String, String> entry : currentCookie.entrySet()) {
            // Each map value may hold several cookies separated by ";". For example, "a=1;b=2"
            // under key K becomes two setCookie calls for K: "a=1" and "b=2".
            String[] singleCookies = entry.getValue().split(";");
            for (String item : singleCookies) {
                cookieManager.setCookie(entry.getKey(), item);
            }
        }
        // flush writes the cookies to persistent storage.
        cookieManager.flush();
    }

    @SuppressLint("WrongConstant")
    private void setPageForceDark() {
        if (webView == null) {
            return;
        }
        // Runs only when the WebView supports FORCE_DARK and the container allows dark mode; the
        // page follows the system's current dark setting.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)
                && H5Container.getInstance().isSupportDarkMode()) {
            boolean isDarkMode = DisplayUtils.isDarkModeCompat(getContext());
            int forceDarkMode =
                    isDarkMode ? WebSettingsCompat.FORCE_DARK_ON : WebSettingsCompat.FORCE_DARK_OFF;
            WebSettingsCompat.setForceDark(webView.getSettings(), forceDarkMode);
            // Algorithmic darkening is adjusted only in dark mode, and only on API 33 and above
            // when the feature exists.
            if (!isDarkMode) {
                return;
            }
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        && WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                    WebSettingsCompat.setAlgorithmicDarkeningAllowed(webView.getSettings(), false);
                }
            } catch (Exception e) {
                H5LogFacade.w(TAG, "[setPageForceDark]:" + e.getMessage());
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Dark mode is re-evaluated on every configuration change, since the system theme may have
        // switched.
        setPageForceDark();
        // 设备旋转监听
        if (isRegisterEvent(SupportEvents.onRotate)) {
            // screenOrientation updates only while onRotate is registered. Otherwise the next
            // comparison uses the value from attach or the last reported one. Orientations other
            // than portrait or landscape are recorded without an event.
            int mConfig = this.screenOrientation;
            int current = newConfig.orientation;
            if (mConfig != current) {
                this.screenOrientation = current;
                if (current == Configuration.ORIENTATION_PORTRAIT) {
                    notifyJsEvent(SupportEvents.onRotate, String.valueOf(false));
                } else if (current == Configuration.ORIENTATION_LANDSCAPE) {
                    notifyJsEvent(SupportEvents.onRotate, String.valueOf(true));
                }
            }
        }
        // 监听折叠屏展开
        boolean currentFold = DisplayUtils.isFolderExpand(getContext());
        // The event fires only on an actual fold change, but the stored state is updated
        // regardless so later changes compare correctly.
        if (this.folderExpanded != currentFold && isRegisterEvent(SupportEvents.onFold)) {
            notifyJsEvent(SupportEvents.onFold, String.valueOf(currentFold));
        }
        this.folderExpanded = currentFold;
    }

    /**
     * 截屏回调
     */
    private void onScreenShotTaken(ScreenShotUtil.ScreenShotInfo info) {
        // The JS side receives the screenshot's file path.
        notifyJsEvent(SupportEvents.onScreenShot, info.getPath());
    }

    /**
     * 布局中声明了 WebView 时，使用该 WebView 替换内部创建的 WebView
     */
    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        H5LogFacade.d(TAG, "onFinishInflate");
        // Child 0 is the WebView that init added, so exactly two children with a WebView second
        // means the layout declared its own WebView.
        if (getChildCount() == 2) {
            if (getChildAt(1) instanceof WebView) {
                WebView tempView = (WebView) getChildAt(1);
                if (this.webView != null) {
                    try {
                        removeView(this.webView);
                    } catch (Exception e) {
                        H5LogFacade.e(TAG, "onFinishInflate removeView error: " + e.getMessage(), e);
                    } finally {
                        // The internal WebView is destroyed even if removing it fails.
                        this.webView.destroy();
                    }
                }
                this.webView = tempView;
                // Clearing the flag makes initWebView apply settings, cookies and JS injection to
                // the declared WebView.
                this.initialized = false;
                this.initWebView();
            }
        }
    }

    /**
     * Destroys the current WebView and sets up the new one with initWebView; newWebView is not
     * added as a child here.
     */
    public void replaceWebView(WebView newWebView) {
        if (this.webView != null) {
            try {
                removeView(this.webView);
            } catch (Exception e) {
                H5LogFacade.e(TAG, "replaceWebView removeView error: " + e.getMessage(), e);
            } finally {
                this.webView.destroy();
            }
        }
        this.webView = newWebView;
        this.initialized = false;
        this.initWebView();
    }

    @Override
    protected final void onAttachedToWindow() {
        // Captures the orientation at attach time as the baseline for rotation events.
        super.onAttachedToWindow();
        // 初始化的值
        this.screenOrientation = getResources().getConfiguration().orientation;
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching tears down the listeners and JS objects, but does not destroy the WebView.
        release();
    }

    @Override
    protected final void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // VISIBLE maps to onResume; INVISIBLE and GONE both map to onPause. Each is sent only when
        // registered.
        if (visibility == View.VISIBLE) {
            // 视区显示
            if (isRegisterEvent(SupportEvents.onResume)) {
                notifyJsEvent(SupportEvents.onResume, null);
            }
        } else {
            // 视区隐藏
            if (isRegisterEvent(SupportEvents.onPause)) {
                notifyJsEvent(SupportEvents.onPause, null);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 文件选择器返回的结果
        if (requestCode == 255160665 && chromeClient != null) {
            // A cancelled chooser delivers null, which ends the page's pending request.
            chromeClient.fileChooserResult(resultCode == Activity.RESULT_OK && data != null
                    ? new Uri[]{data.getData()} : null);
        }
        // Every result also reaches the JS context, including file chooser results.
        jsContext.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPermissionResult(
            int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded unchanged to the JS context.
        jsContext.onPermissionResult(requestCode, permissions, grantResults);
    }

    /**
     * 组件释放的时候做资源的回收.
     */
    public void release() {
        // 释放列表中的js监听
        unregisterListener(null);
        // 注销网络监听
        NetworkUtils.unregisterNetworkStatusChangedListener(getContext(), cacheModeListener);
        // Each JS object gets onDestroy before the map is emptied.
        for (BaseJsObject baseJsObject : baseJsObjects.values()) {
            baseJsObject.onDestroy();
        }
        baseJsObjects.clear();
        listeners.clear();
        H5LogFacade.d(TAG, "release");
        if (hnJsBridge != null) {
            try {
                // getDeclaredMethod finds only a destroy method declared on the bridge's own
                // runtime class, not an inherited one. Any failure is logged.
                Method method = hnJsBridge.getClass().getDeclaredMethod("destroy");
                method.setAccessible(true);
                method.invoke(hnJsBridge);
                H5LogFacade.d(TAG, "destroy hnJsBridgeInstance");
            } catch (Exception e) {
                H5LogFacade.e(TAG, "destroy hnJsBridgeInstance error: " + e.getMessage());
            }
        }
    }
}
