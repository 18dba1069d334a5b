/*
 * Shows a help web page inside an activity, using a WebView taken from a shared pool and placed in
 * the layout's web container. onCreate reads the target URL from the launching intent, may swap
 * its botcode parameter, and then initWebView sets up settings, cookies, clients and the
 * JavaScript bridge before loading it. The WebViewClient decides per navigation whether a link
 * stays in this WebView, opens a native screen, or goes to an external handler; the
 * WebChromeClient drives the progress bar, full-screen video and file picking. The access-token
 * cookie, the progress state and the pooled WebView are shared by these callbacks, the bridge and
 * the lifecycle methods.
 */
package com.hihonor.android.support.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.google.gson.Gson;
import com.hihonor.android.support.R;
import com.hihonor.android.support.SupportSDK;
import com.hihonor.android.support.bean.Device;
import com.hihonor.android.support.callback.JumpCallback;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.utils.FullScreenCustomViewWorkaround;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;

import unnamed.WebViewPool;

/**
 * Display yoyo help web
 *
 */
@NBSInstrumented
public class YoYoActivity extends BaseActivity {

    /**
     * Log tag shared by the activity and by JsBridge.
     */
    private static final String TAG = "YoYoActivity_Tag";

    private static final String BOTCODE = "botcode";

    /**
     * Minimum gap in milliseconds between two token refresh notifications.
     */
    private static final long timeMs = 5000; // 毫秒

    /**
     * Progress percentage at which the bar is hidden without waiting for onPageFinished.
     */
    private static final int PAGE_LOAD_PERCENT = 90;

    /**
     * Ensures isGreyTheme runs at most once per activity, the first time progress passes 60.
     */
    private boolean isSetGrey = false;

    /**
     * Time in milliseconds of the last refresh notification; starting at 0 lets the first call
     * through.
     */
    private long lastRefresh = 0;

    /**
     * Last token written to the cookies; starting empty means any non-empty token is written on
     * the first setTokenCookie call.
     */
    private String mAccessToken = "";

    private static final String SNAPSHOT = "-SNAPSHOT";

    /**
     * Registered on the WebView under the name "JsBridge", so page scripts call these methods. The
     * activity is held weakly so the page cannot keep a destroyed activity alive, and every method
     * checks the reference before using it.
     */
    public static class JsBridge {
        WeakReference<Context> reference;

        public JsBridge(Context context) {
            super();
            reference = new WeakReference<Context>(context);
        }

        /**
         * Returns the device list from HomeActivity serialized by Gson as a JSON array.
         */
        @JavascriptInterface
        public String getDeviceInfo() {
            Log.i(TAG, "JS call getDeviceInfo");
            Gson gson = new Gson();
            List<Device> devices = HomeActivity.getDevices();
            Log.i(TAG, "Device amount " + devices.size());
            return gson.toJson(devices, List.class);

        }

        /**
         * Goes back in the WebView history when the page has history, otherwise finishes the
         * activity.
         */
        @JavascriptInterface
        public void webViewGoBack() {
            Log.i(TAG, "JS call goBack");
            Activity activity = null;
            if (reference == null || reference.get() == null) {
                Log.e(TAG, "JS call goBack reference is null");
                return;
            } else if (reference.get() instanceof YoYoActivity) {
                activity = ((YoYoActivity) reference.get());
            }

            if (activity == null || ((YoYoActivity) activity).mWebView == null) {
                Log.e(TAG, "JS call goBack activity/activity.mWebView is null");
                return;
            }
            final Activity finalActivity = activity;
            // JavaScript interface methods run on a WebView background thread, so the WebView and
            // activity calls are posted to the main thread.
            activity.runOnUiThread(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (((YoYoActivity) finalActivity).mWebView.canGoBack()) {
                        ((YoYoActivity) finalActivity).mWebView.goBack();
                        Log.i(TAG, "mWebView goBack,webView.hashcode:" + ((YoYoActivity) finalActivity).mWebView.hashCode());
                    } else {
                        Log.i(TAG, "mWebView goBack finish;,webView.hashcode:" + ((YoYoActivity) finalActivity).mWebView.hashCode());
                        finalActivity.finish();
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }

        /**
         * Returns JSON of the form {"at": token} and, as a side effect, rewrites the token cookie
         * when the token has changed. Returns null when no user is signed in or any step throws.
         */
        @JavascriptInterface
        public String getToken(String num) {
            Log.i(TAG, "JS call getToken");
            try {
                if (SupportSDK.getUserInfo() != null) {
                    HashMap<String, String> htoken = new HashMap<>();
                    htoken.put("at", SupportSDK.getUserInfo().getAccessToken());
                    // setTokenCookie relies on cookieManager, which initWebView assigns before the
                    // page is loaded.
                    if (reference != null && reference.get() != null && reference.get() instanceof YoYoActivity) {
                        ((YoYoActivity) reference.get()).setTokenCookie();
                    }
                    return new Gson().toJson(htoken);
                }
            } catch (Exception e) {
                Log.e(TAG, "JS call getToken error = " + e.getMessage());
            }
            return null;
        }

        /**
         * 获取sdk的versionCode
         *
         */
        @JavascriptInterface
        public int getVersionCode() {
            String originPackageVersionName = "8.0.0.011";
            String versionCode = "";
            try {
                if (!TextUtils.isEmpty(originPackageVersionName)) {
                    versionCode = originPackageVersionName.replace(".", "");

                    if (versionCode.contains(SNAPSHOT)) {
                        versionCode = versionCode.replace(SNAPSHOT, "");
                    }
                    Log.i("getSdkVersionCode ", "versionCode =" + versionCode);
                    if (TextUtils.isDigitsOnly(versionCode)) {
                        return Integer.parseInt(versionCode);
                    }
                }
            } catch (Exception e) {
                Log.e("getSdkVersionCode ", "error =" + e.getMessage());
            }
            return 0;
        }

    }

    private String mUrl;

    /**
     * Decides whether a URL keeps loading in this WebView. Login and service-auth pages and yoyo
     * bot pages qualify only on a support host; otherwise the comma-separated CoreManager
     * whitelist decides. With an empty whitelist everything else is handled outside.
     */
    private boolean isInternalLoad(String url) {
        boolean isSupportHost = isSupportHost(Uri.parse(url).getHost());
        // The host check comes first, so a login URL on any other host is not kept inside by this
        // rule.
        if (isSupportHost && ((url.contains("Login") || url.contains("login")
                || url.contains("chkServiceAuthCode.html")) || (url.contains("yoyo") && url.contains(BOTCODE)))) {
            return true;
        }
        if (isSupportHost && url.contains("/h5/myHonor/appealForm/index.html")) {
            return true;
        }
        // 白名单配置,多个用逗号分开,url包含其中任一项即在内嵌webView加载
        if (!TextUtils.isEmpty(CoreManager.whiteListInYoYoActivity)) {
            // Plain substring matching: an entry "help" keeps both ".../help/a" and ".../helper"
            // inside.
            String[] split = CoreManager.whiteListInYoYoActivity.split(",");
            boolean isContains = false;
            for (String whiteListItem : split) {
                if (url.contains(whiteListItem)) {
                    isContains = true;
                    break;
                }
            }
            return isContains;
        }
        return false;
    }

    /**
     * Host prefixes of the card pages that are loaded directly in this WebView.
     */
    private static final String CARD_TEST = "card";

    private static final String CARD_RELEASE = "wallet-api";

    // The help sites' domains: setTokenCookie gives them the access token cookie
    private static final String[] SUPPORT_DOMAINS = {"support-one.example", "support-two.example"};

    /**
     * Matches a host equal to a support domain or a subdomain of it; for example
     * "m.support-one.example" matches, while "xsupport-one.example" does not, because a leading
     * dot is required. A null host from an unparsable URL is false.
     */
    private static boolean isSupportHost(String host) {
        if (host == null) {
            return false;
        }
        for (String domain : SUPPORT_DOMAINS) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Taken from WebViewPool in initView; null before initView runs and after onDestroy.
     */
    private WebView mWebView;

    /**
     * Shown when a page starts and hidden on finish or at 90 percent progress.
     */
    protected HwProgressBar mFragmentProgressBar;

    /**
     * Routes each navigation: returning true means the app handled it, false lets the WebView load
     * it.
     */
    private WebViewClient mWebViewClient = new NBSWebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                Uri uri = Uri.parse(url);
                // The custom hosts "feedback", "suggestion" and "logUpload" open native screens
                // instead of web pages.
                if ("feedback".equals(uri.getHost())) {
                    Intent intent = new Intent(YoYoActivity.this, FeedbackActivity.class);
                    startActivity(intent);
                    return true;
                } else if ("suggestion".equals(uri.getHost())) {
                    // A host app's own jump interface, if set, takes priority over the built-in
                    // suggestions screen.
                    if (SupportSDK.getUiJumpInterface() != null) {
                        SupportSDK.getUiJumpInterface().jumpFeedbackPage(getApplicationContext());
                        return true;
                    } else {
                        Intent intent = new Intent(YoYoActivity.this, SuggestionsActivity.class);
                        startActivity(intent);
                        return true;
                    }
                } else if ("logUpload".equals(uri.getHost())) {
                    Intent intent = new Intent(YoYoActivity.this, LogUploadActivity.class);
                    startActivity(intent);
                    return true;
                }

                // Card pages on a support host are loaded explicitly and reported as handled.
                if (isSupportHost(uri.getHost()) && (uri.getHost().startsWith(CARD_TEST) || uri.getHost().startsWith(CARD_RELEASE))) {
                    mWebView.loadUrl(url);
                    return true;
                }
                if (isInternalLoad(url)) {
                    Log.d(TAG, "shouldOverrideUrlLoading url:" + url);
                    // A clientLoginV2 navigation reached from a yoyo bot page asks the host app
                    // for a fresh token, throttled by refreshAccessToken.
                    if (url.contains("clientLoginV2")) {
                        if (mUrl.contains("yoyo") && mUrl.contains(BOTCODE)) {
                            // yoyoBot跳转
                            refreshAccessToken();
                        }
                    }
                    return false;
                } else {
                    // All other URLs leave the WebView: the configured JumpCallback handles them,
                    // or else an ACTION_VIEW intent is started.
                    JumpCallback jumpCallback = SupportSDK.config().jumpCallback;
                    if (jumpCallback != null) {
                        jumpCallback.openUri(YoYoActivity.this, url);
                    } else {
                        Log.d(TAG, "shouldOverrideUrlLoading action.VIEW_url:" + url);
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri o = Uri.parse(url);
                        intent.setData(o);
                        startActivity(intent);
                    }
                    return true;
                }
            } catch (Exception e) {
                // Any exception here, including failing to start the intent, falls back to letting
                // the WebView load the URL.
                Log.e(TAG, "shouldOverrideUrlLoading fail." + e.getMessage());
                return false;
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Log.i(TAG, "yoyo request:" + request.getUrl() + "," + "yoyo error Description:" + error.getDescription() +
                    ",yoyo error ErrorCode:" + error.getErrorCode() + ",yoyo view" + view.hashCode());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (mFragmentProgressBar != null) {
                mFragmentProgressBar.setVisibility(View.VISIBLE);
                Log.d(TAG, "onPageStarted,url:" + url);
            }
        }

        // Only the top-level page hides the bar; finishes for other URLs, such as frames, are
        // ignored.
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if (mFragmentProgressBar != null && mUrl != null && mUrl.equals(url)) {
                mFragmentProgressBar.setVisibility(View.GONE);
                mFragmentProgressBar.setProgress(0);
                Log.d(TAG, "onPageFinished,url:" + url);
            }
        }

        // Restores body scrolling once the new page first becomes visible.
        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            executeScrollFixJS();
        }
    };

    /**
     * Runs in the page a script that sets the body's overflow to auto; the result is ignored.
     */
    private void executeScrollFixJS() {
        String toNext = "document.body.style.overflow='auto';";
        mWebView.evaluateJavascript(toNext, null);
    }

    /**
     * Progress is applied only while the WebView shows mUrl, the URL that was actually loaded
     * including any added darkMode parameter.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.i(TAG, "加载进度：" + newProgress);
            super.onProgressChanged(view, newProgress);
            if (mFragmentProgressBar != null && mUrl != null && mUrl.equals(view.getUrl())) {

                // Example: progress steps 40, 65, 80 call isGreyTheme once, at 65.
                if (newProgress > 60 && !isSetGrey) {
                    isGreyTheme();
                    isSetGrey = true;
                }

                // At 90 or more the bar hides; below that it animates to the new value.
                if (newProgress >= PAGE_LOAD_PERCENT) {
                    mFragmentProgressBar.setVisibility(View.GONE);
                } else {
                    mFragmentProgressBar.setProgress(newProgress, true);
                }
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            super.onConsoleMessage(consoleMessage);
            Log.i(TAG, "YOYO onConsoleMessage,msg:" + consoleMessage.message());
            // Returning true marks the console message as handled after it has been logged.
            return true;
        }

        // Full-screen video is handed to the workaround helper, which is created in onCreate.
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            fullScreenCustomViewWorkaround.fullScreen(view);
        }

        @Override
        public void onHideCustomView() {
            fullScreenCustomViewWorkaround.exitFullScreen();
        }

        //Android 5.0 以上
        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Keeps the page's callback until onActivityResult answers it; request code 1 ties the
            // picker result back here. Returning true commits the activity to answering the
            // callback.
            Log.i(TAG, "choose file " + filePathCallback + " ; " + fileChooserParams);
            mUploadCallbackAboveL = filePathCallback;
            Intent contentSelectionIntent = new Intent(Intent.ACTION_PICK);
            contentSelectionIntent.setType("image/*;video/*");
            contentSelectionIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            Intent chooserIntent = Intent.createChooser(contentSelectionIntent, "File Browser");
            startActivityForResult(chooserIntent, 1);
            return true;
        }
    };

    private CookieManager cookieManager;

    private FullScreenCustomViewWorkaround fullScreenCustomViewWorkaround;

    /**
     * Ends a file pick started by onShowFileChooser by passing the chosen URIs, or null, to the
     * page's callback exactly once.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel answers with null and clears the callback, so the request-code branch below
        // then returns early.
        if (resultCode == RESULT_CANCELED) {
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            }
        }

        if (requestCode == 1) {
            if (mUploadCallbackAboveL == null) {
                return;
            }
            Uri[] results = null;

            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String dataString = data.getDataString();
                    ClipData clipData = data.getClipData();

                    // A multi-select result is first copied from ClipData.
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }

                    // A single data URI replaces the ClipData list when both are present.
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            } else {
                Log.e(TAG, "onActivityResult " + resultCode);
            }

            if (results != null) {
                mUploadCallbackAboveL.onReceiveValue(results);
            } else {
                mUploadCallbackAboveL.onReceiveValue(null);
            }

            // The callback is cleared so that a later result cannot answer it twice.
            mUploadCallbackAboveL = null;
        }
    }

    /**
     * Pending file-chooser callback; non-null only between onShowFileChooser and the matching
     * result.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    /**
     * Loads the page from the "url" intent extra; a missing URL or any exception finishes the
     * activity.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        Log.i(TAG, "yoyo onCreate");
        setContentView(R.layout.activity_yo_yo);
        mFragmentProgressBar = findViewById(R.id.wvProgressbar);
        try {
            // When CoreManager has a custom bot code, it replaces the value of an existing botcode
            // parameter.
            mUrl = getIntent().getStringExtra("url");
            // 如果是基于开发者定制,需要要直接跳转到二方app的yoyobot，如:yoyobotcode
            if (CoreManager.yoBotCode != null && !CoreManager.yoBotCode.isEmpty()) {
                // 有自定义的botCode的显示自定义的,替换默认的botCode
                mUrl = changParamForKey(mUrl, BOTCODE, CoreManager.yoBotCode);
            }
            if (TextUtils.isEmpty(mUrl)) {
                Log.e(TAG, "yoyo url is empty finish");
                finish();
            } else {
                initView();
            }
        } catch (Exception e) {
            finish();
            Log.e(TAG, "yoyo onCreate error" + e.getMessage());
        }
        // Created after initView, also when the activity is finishing.
        fullScreenCustomViewWorkaround = new FullScreenCustomViewWorkaround(getWindow());
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Sets the help title and takes a WebView from the pool with the application context before
     * configuring it.
     */
    private void initView() {
        setTopBarTitle(getString(R.string.help));
        mWebView = WebViewPool.getInstance().acquireWebView(this.getApplicationContext());
        initWebView();
    }

    /**
     * Also run again from onConfigurationChanged after the WebView is detached, so each step must
     * tolerate repetition. Acquires a pooled WebView if none is held, applies settings, re-adds it
     * to the container and loads mUrl.
     */
    private void initWebView() {
        try {
            if (mWebView == null) {
                mWebView = WebViewPool.getInstance().acquireWebView(this.getApplicationContext());
            }
            Log.i(TAG, "mWebView instance,webView.hashcode:" + mWebView.hashCode());
            mWebView.setBackgroundColor(Color.TRANSPARENT);
            mWebView.setHorizontalScrollBarEnabled(false);
            mWebView.setVerticalScrollBarEnabled(true);
            mWebView.getSettings().setTextZoom(100);
            mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            if (mToolbar != null) {
                mToolbar.setNavigationOnClickListener((view) -> onNavigationClick(view));
            }

            // The CookieManager singleton is fetched once and reused by setTokenCookie.
            if (cookieManager == null) {
                cookieManager = CookieManager.getInstance();
            }

            cookieManager.setAcceptThirdPartyCookies(mWebView, true);
            // The token cookie is written before loadUrl, so the first request already carries it.
            setTokenCookie();
            WebSettings mWebSettings = mWebView.getSettings();

            mWebSettings.setJavaScriptEnabled(true);
            mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            mWebSettings.setDomStorageEnabled(true);
            // File and content URL access are turned off.
            mWebSettings.setAllowFileAccess(false);
            mWebSettings.setAllowFileAccessFromFileURLs(false);
            mWebSettings.setAllowUniversalAccessFromFileURLs(false);

            mWebSettings.setAllowContentAccess(false);

            mWebSettings.setGeolocationEnabled(false);

            // Compatibility mode allows some mixed http content on https pages.
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            Log.i(TAG, "yoyo initWebView step 1");
            WebView webView = mWebView;
            WebViewClient mWebViewCilent = mWebViewClient;
            // Installs the client through the NBS instrumentation helper for the WebView.
            if (!(webView instanceof WebView)) {
                webView.setWebViewClient(mWebViewCilent);
            } else {
                NBSWebLoadInstrument.setWebViewClient(webView, mWebViewCilent);
            }
            mWebView.setWebChromeClient(mWebChromeClient);
            LinearLayout mWebContiner = findViewById(R.id.web_view);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            mWebContiner.addView(mWebView, params);
            Log.i(TAG, "mWebView add View,webView.hashcode:" + mWebView.hashCode());
            //加入暗黑适配
            if (android.os.Build.VERSION.SDK_INT < 33) {
                // Force-dark is turned off through the platform setting on older releases and
                // through androidx where supported.
                mWebView.getSettings().setForceDark(WebSettings.FORCE_DARK_OFF);
            }
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                WebSettingsCompat.setForceDark(mWebSettings, WebSettingsCompat.FORCE_DARK_OFF);
            }
            // A new bridge is added on every run, so a reload after a configuration change also
            // binds to this activity.
            mWebView.addJavascriptInterface(new YoYoActivity.JsBridge(this), "JsBridge");
            // 系统暗黑模式下给页面追加darkMode参数
            boolean isDarkMode = (getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
            if (isDarkMode && !mUrl.contains("darkMode=1")) {
                mUrl = mUrl.contains("?") ? mUrl + "&darkMode=1" : mUrl + "?darkMode=1";
            }
            mWebView.loadUrl(mUrl);
            Log.d(TAG, "mWebView loadUrl,webView.hashcode:" + mWebView.hashCode() + ",url:" + mUrl);
        } catch (AndroidRuntimeException e) {
            // A WebView setup failure finishes the activity.
            finish();
            Log.e(TAG, "yoyo AndroidRuntimeException" + e.getMessage());
        }
    }

    public static String changParamForKey(String originUrl, String key, String value) {
        if (TextUtils.isEmpty(originUrl) || TextUtils.isEmpty(key)) {
            return originUrl;
        }
        try {
            URI originURI = new URI(originUrl);
            String scheme = originURI.getScheme();
            String userInfo = originURI.getUserInfo();
            String host = originURI.getHost();
            int port = originURI.getPort();
            String path = originURI.getPath();
            String query = originURI.getRawQuery();
            String fragment = originURI.getRawFragment();
            if (!TextUtils.isEmpty(query)) {
                // The (^|&) group anchors the key at a parameter start, so "mybotcode=" is not
                // matched, and "$1" puts back the ampersand.
                String regex = "(^|&)" + key + "=[^&]*";
                String newString = "$1" + key + "=" + value;
                query = query.replaceAll(regex, newString);
            }
            // The URI is rebuilt without query and fragment, and the raw ones are appended, so
            // their existing encoding is not changed.
            URI newUrl = new URI(scheme, userInfo, host, port, path, null, null);
            return newUrl.toString() + (query != null ? "?" + query : "") + (fragment != null ? "#" + fragment : "");
        } catch (URISyntaxException e) {
            e.printStackTrace();
            Log.e(TAG, "url changParameter err " + e);
            return originUrl;
        }
    }

    // 通知刷新token,5秒内最多一次
    private void refreshAccessToken() {
        // Example: calls at 1000 ms and 4000 ms after a refresh at 0 are skipped, while a call at
        // 5000 ms passes.
        if ((System.currentTimeMillis() - lastRefresh) >= timeMs) {
            Log.i(TAG, "refreshToken");
            if (SupportSDK.getNotifyRefreshToken() != null) {
                SupportSDK.getNotifyRefreshToken().refreshToken();
            }
            // The timestamp moves forward even when no refresh notifier is registered.
            lastRefresh = System.currentTimeMillis();
        }
    }

    /**
     * Runs initWebView again with the current WebView and mUrl.
     */
    private void reloadWebView() {
        initWebView();
    }

    /**
     * Each lifecycle method wraps its super call with the NBS instrumentation hooks.
     */
    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The page gets a synthetic beforeunload event, and then the WebView is detached and
        // destroyed, and its reference cleared.
        if (mWebView != null) {
            // this webView close
            mWebView.loadUrl("javascript:(function() {" +
                    "var event = document.createEvent('Event');" +
                    "event.initEvent('beforeunload', true, true);" +
                    "window.dispatchEvent(event);" +
                    "})()");
            if (mWebView.getParent() != null) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
            Log.i(TAG, "mWebView destroy,webView.hashcode:" + mWebView.hashCode());
            mWebView = null;
        }

    }


    /**
     * Passes the touch to NBS gesture instrumentation before normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The back key steps back in web history when possible; otherwise, or if this throws, the
     * default back handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        try {
            if (mWebView != null && keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                Log.d(TAG, "keyCode:" + keyCode + "=====canGoBack==222==" + mWebView.getUrl());
                webViewGoBack(YoYoActivity.this, mWebView);
                return true;
            }
        } catch (Exception ex) {
            Log.i(TAG, "onKeyDown " + ex.getMessage());
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The toolbar arrow goes back in the WebView history or finishes, like the back key.
     */
    private void onNavigationClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        webViewGoBack(YoYoActivity.this, mWebView);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Shows or hides the rl_yoyo container for BaseActivity.
     */
    @Override
    protected void setChildVisibility(int visibility) {
        findViewById(R.id.rl_yoyo).setVisibility(visibility);
        Log.i(TAG, "YOYOActivity visibility:" + ((findViewById(R.id.rl_yoyo).getVisibility() == View.VISIBLE)));
    }


    /**
     * Writes an accessToken cookie for each support domain only when the token differs from the
     * last one written. The leading dot applies the cookie to subdomains, and flush persists it.
     * Requires cookieManager, which initWebView sets.
     */
    private void setTokenCookie() {
        if (SupportSDK.getUserInfo() == null) {
            return;
        }
        if (!mAccessToken.equals(SupportSDK.getUserInfo().getAccessToken())) {
            mAccessToken = SupportSDK.getUserInfo().getAccessToken();
            Log.i(TAG, "setTokenCookie");
            for (String domain : SUPPORT_DOMAINS) {
                cookieManager.setCookie("." + domain, "accessToken=" + mAccessToken);
            }
            cookieManager.flush();
        }
    }

    /**
     * Steps back in mWebView's history when it has any, otherwise finishes the given activity; a
     * null view does nothing.
     */
    private void webViewGoBack(Activity context, WebView view) {
        if (view == null) {
            return;
        }
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            Log.i(TAG, "mWebView goBack,webView.hashcode:" + mWebView.hashCode());
        } else {
            Log.i(TAG, "mWebView goBack finish;,webView.hashcode:" + mWebView.hashCode());
            context.finish();
        }

    }

    /**
     * On a configuration change the WebView is detached and stopped, then reattached and loaded
     * again by reloadWebView, using the same WebView instance.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mWebView.getParent() != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
        mWebView.stopLoading();
        Log.i(TAG, "mWebView onConfigurationChanged,webView.hashcode:" + mWebView.hashCode());
        reloadWebView();
    }

    @Override
    public void viewUpdate(List viewAttr, Class typeclass) {
    }

    /**
     * Called when the network becomes available; reloads the current page if a WebView is held.
     */
    @Override
    public void reloadWhenNetworkReady() {
        if (mWebView != null) {
            mWebView.reload();
            Log.i(TAG, "mWebView reload,webView.hashcode:" + mWebView.hashCode());
        }

    }

}
