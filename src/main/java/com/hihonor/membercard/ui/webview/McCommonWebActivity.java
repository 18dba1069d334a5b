/*
 * Hosts a WebView page and bridges it to native login, token, location, navigation and download
 * handling. initData first only starts a whitelist filter for mUrl; WhiteListCallback.filterResult
 * then adds or removes the page-facing JavaScript bridges and calls initData once more, which
 * loads the page. Each page start records pageUrl and re-runs the filter, and the nested
 * WebJsInterface checks pageUrl against the whitelist before most answers, with token and user
 * data also gated on token access for mUrl. Replies reach the page as named JavaScript callbacks
 * through evaluateJavascript, and loginInfo and needReloadPage carry state between the login
 * steps.
 */
package com.hihonor.membercard.ui.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.LayoutDirection;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.hihonor.membercard.McSingle;
import com.hihonor.membercard.R;
import com.hihonor.membercard.callback.McLocationCall;
import com.hihonor.membercard.callback.McWebCall;
import com.hihonor.membercard.entity.McLocationResult;
import com.hihonor.membercard.internal.CacheSingle;
import com.hihonor.membercard.internal.JumpSingle;
import com.hihonor.membercard.internal.McWebParamImpl;
import com.hihonor.membercard.internal.WhiteListSingle;
import com.hihonor.membercard.internal.call.McLoginResult;
import com.hihonor.membercard.loader.McLoader;
import com.hihonor.membercard.location.WebServiceException;
import com.hihonor.membercard.location.bean.LatLngBean;
import com.hihonor.membercard.location.bean.PoiBean;
import com.hihonor.membercard.location.util.MapLauncher;
import com.hihonor.membercard.navigate.McNavigate;
import com.hihonor.membercard.utils.DevicePropUtil;
import com.hihonor.secure.android.common.encrypt.hash.SHA;
import com.hihonor.secure.android.common.webview.UriUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccessibilityUtils2;
import unnamed.AppExecutors;
import unnamed.AppUtils;
import unnamed.DisplayUtil;
import unnamed.GsonUtil2;
import unnamed.LocaleUtils;
import unnamed.LogUtil;
import unnamed.McCardLogger;
import unnamed.LocationPermissionDialog;
import unnamed.PermissionUtil;
import unnamed.LocalPriceFormatter;
import unnamed.ScreenUtils;
import unnamed.PrefsHelper;
import unnamed.ToastUtil2;
import unnamed.UtmUrlHelper;
import unnamed.ViewUtil;
import unnamed.WebCacheInterceptor;
import unnamed.WebInterceptorImpl;
import unnamed.WebNavigator2;
import unnamed.WebViewPool;
import unnamed.WebViewHelper2;

@NBSInstrumented
public class McCommonWebActivity extends BaseWebActivity implements DownloadListener {
    /**
     * URL of the page most recently started in the WebView, set in onPageStart; unlike mUrl it
     * follows in-page navigation, and WebJsInterface.isValidOrig checks this value, not the launch
     * URL, against the whitelist.
     */
    String pageUrl = "";

    /**
     * Login payload for the page; loadLoginInfo and checkLoginAndBackLoginInfo replace it with a
     * fresh object before constructUserData fills it, so each fill starts from an empty object.
     */
    private JSONObject loginInfo;
    protected McH5JsInterface h5JsInterface = new McH5JsInterface(this);
    protected WebJsInterface jsBridge = new WebJsInterface(this);
    private final com.hihonor.membercard.ui.webview.WebJsInterface mJavaScriptInterface = new com.hihonor.membercard.ui.webview.WebJsInterface(this);
    /**
     * Holds needInitData, which stays true until the first whitelist verdict arrives; initData and
     * WhiteListCallback.filterResult use it to split the start into two passes.
     */
    private WhiteListCallback whiteListCallback = new WhiteListCallback(this);
    public boolean endIconVisible = false;
    public boolean needRefresh = false;
    public boolean pendingLoad = false;
    public int colorAppIndex = -1;

    /**
     * Set before a login flow and consumed by webViewOnLoginSuccess: when true, the page is told
     * to reload itself once after onLoginFinished, and the flag is cleared so later logins do not
     * reload again.
     */
    private boolean needReloadPage = false;
    /**
     * True between onPause and the next onResume, so onResume can tell a return from the
     * background apart from the first resume.
     */
    private boolean paused = false;
    /**
     * One-shot listener registered by loadLoginInfo after a login or token refresh is started;
     * whatever the result, it rebuilds the user data for the page and unregisters itself so it
     * does not fire for later logins.
     */
    private final McLoginResult refreshLoginCallback = new McLoginResult() {
        @Override
        public void onLoginResult(int loginType) {
            LogUtil.d("McCommonWebActivity updateData start");
            constructUserData(McCommonWebActivity.this);
            McSingle.LoginResult.unregister(this);
        }
    };
    /**
     * One-shot listener for the page's goLogin call: it sends a SHA-256 hash of the user id rather
     * than the id itself, with nickname and grade level, to onLoginFinished as a quoted JSON
     * string. A JSON error is only logged, so the page may get a partial object; without a WebView
     * nothing is sent but the listener still unregisters.
     */
    private final McLoginResult goLoginCallback = new McLoginResult() {
        @Override
        public void onLoginResult(int loginType) {
            JSONObject data = new JSONObject();
            try {
                data.put("uid", SHA.sha256Encrypt(CacheSingle.getCache().getUserId()));
                data.put("nickName", CacheSingle.getCache().getNickName());
                data.put("gradeLevel", CacheSingle.getCache().getGradeLevel());
            } catch (Exception e) {
                LogUtil.e(e);
            }
            if (McCommonWebActivity.this.mWebView != null) {
                McCommonWebActivity.this.evaluateJavascript("onLoginFinished(" + JSONObject.quote(data.toString()) + ")", null);
                LogUtil.i("goLogin: " + data);
            }
            McSingle.LoginResult.unregister(this);
        }
    };

    /**
     * Builds the site JSON returned by WebJsInterface.getSiteInfo from the cached site code,
     * country and language; isSuccess is always the string "success", and a JSONException is
     * logged and returns whatever fields were added before it.
     */
    static String getSiteInfoJson() {
        JSONObject data = new JSONObject();
        LogUtil.d("getSiteInfo");
        try {
            data.put("siteCode", CacheSingle.getCache().getSiteCode());
            data.put("siteCountryCode", CacheSingle.getCache().getCountry());
            data.put("isoCode", CacheSingle.getCache().getLang());
            data.put("isSuccess","success");
        } catch (JSONException e) {
            LogUtil.e(e);
        }
        return data.toString();
    }

    /**
     * 加载登录信息
     *
     * @param isNeedLogin 是否需要登录
     */
    static void loadLoginInfo(McCommonWebActivity myActivity, boolean isNeedLogin) {
        LogUtil.d("McCommonWebActivity loginInfo start, isNeedLogin:" + isNeedLogin);
        if (myActivity == null || myActivity.isFinishing() || myActivity.isDestroyed()) {
            return;
        }
        myActivity.loginInfo = new JSONObject();
        McLoginResult refreshLoginCallback = myActivity.refreshLoginCallback;
        // Login is forced when asked for or when no user id is cached. The page's needReloadPage
        // choice is then replaced by shouldReloadPage, so a launch URL on the no-reload list does
        // not reload after login. Example: checkLoginAndLogin(true) while logged out ends here and
        // reloads only if mUrl matches no entry.
        if (isNeedLogin || TextUtils.isEmpty(CacheSingle.getCache().getUserId())) {
            myActivity.needReloadPage = myActivity.shouldReloadPage();
            LogUtil.d("pullUpLogin");
            McSingle.login();
            McSingle.LoginResult.register(refreshLoginCallback);
        } else {
            // With a cached user a token refresh is tried first: if refreshToken returns true,
            // user data waits for the login result; if it returns false, the cached data is sent
            // right away.
            boolean isSuccess = McSingle.refreshToken();
            if (isSuccess) {
                LogUtil.d("refresh token");
                McSingle.LoginResult.register(refreshLoginCallback);
            } else {
                LogUtil.d("setUserData");
                constructUserData(myActivity);
            }
        }
    }

    /**
     * Requires loginInfo to be non-null; every caller sets a new JSONObject first. The data
     * reaches the page only when a WebView exists; otherwise it is only kept in loginInfo.
     * Nothing is built unless the launch URL has token access, as for the other token methods.
     */
    private static void constructUserData(McCommonWebActivity myActivity) {
        if (!WhiteListSingle.isTokenAccess(myActivity.mUrl)) {
            return;
        }
        try {
            LogUtil.d("constructUserData start");
            // The access token is sent under the key "at", the same value getTokenType reports for
            // a non-empty token.
            myActivity.loginInfo.put("userId", CacheSingle.getCache().getUserId());
            myActivity.loginInfo.put("phoneNumber", CacheSingle.getCache().getUserPhone());
            myActivity.loginInfo.put("headPictureURL", CacheSingle.getCache().getUserAvatar());
            myActivity.loginInfo.put("name", CacheSingle.getCache().getNickName());
            myActivity.loginInfo.put("at", CacheSingle.getCache().getAccessToken());
            if (myActivity.mWebView != null) {
                myActivity.webViewOnLoginSuccess();
                LogUtil.d("constructUserData onLoginFinished");
            }
        } catch (JSONException e) {
            LogUtil.e(e);
        }
    }

    /**
     * Called twice on a normal start: first, with needInitData true, it only starts the whitelist
     * filter and returns; WhiteListCallback.filterResult clears the flag and calls it again, and
     * this second pass loads the page. With no network connection nothing happens, not even the
     * filter, so the page stays unloaded until initData runs again.
     */
    @Override
    protected final void initData() {
        if (!AppUtils.isConnectionAvailable(this)) {
            return;
        }
        if (WebNavigator2.isUrl(mUrl)) {
            if (whiteListCallback.needInitData) {
                startFilter(mUrl);
            } else {
                whiteListCallback.needInitData = false;
                // If the WebView already shows the launch URL, a reload is enough and the filter
                // is not restarted.
                if (mWebView != null && mUrl.equals(mWebView.getUrl())) {
                    this.mWebView.reload();
                } else {
                    // The filter is restarted before loading so the bridges match this URL;
                    // because needInitData is now false, its result no longer calls back into
                    // initData, which keeps the two passes from looping.
                    startFilter(mUrl);
                    // Mall pages go through loadHshopUrl; other pages first get the time parameter
                    // from dealWithOfficialUrl and are then loaded with extra headers.
                    if (WebNavigator2.isHonorMall(mUrl) || WebNavigator2.isQinXuan(mUrl)) {
                        loadHshopUrl(mUrl, true);
                    } else {
                        dealWithOfficialUrl();
                        loadUrlAddHead(mUrl);
                    }
                }
            }
        } else if (!TextUtils.isEmpty(mUrl) && mUrl.startsWith("tel:")) {
            // A tel: launch URL is handed to the dialer instead of a WebView; the activity
            // finishes only if startActivity succeeded, since an exception skips finish().
            Intent intent = new Intent();
            try {
                intent.setData(Uri.parse(mUrl));
                intent.setAction("android.intent.action.DIAL");
                startActivity(intent);
                finish();
            } catch (Exception e) {
                LogUtil.e(e);
            }
        } else if (!TextUtils.isEmpty(mUrl) && mUrl.startsWith("mailto:")) {
            // A mailto: launch URL opens a mail handler with ACTION_VIEW; if no app handles it,
            // the exception is logged and the activity stays open without a page.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
            try {
                startActivity(intent);
                finish();
            } catch (ActivityNotFoundException e) {
                LogUtil.e(e);
            }
        } else {
            LogUtil.e("valid url: " + mUrl);
        }
    }

    private void dealWithOfficialUrl() {
        //如果是官网地址，则追加参数time=当前系统时间
        String officialHost = McLoader.INSTANCE.getString("OFFICIAL_HOST");
        if (TextUtils.isEmpty(officialHost)) {
            return;
        }
        if (mUrl != null && mUrl.startsWith(officialHost)) {
            long currentTimeStamp = System.currentTimeMillis();
            if (mUrl.contains("?")) {
                mUrl = mUrl + "&time=" + currentTimeStamp;
            } else {
                mUrl = mUrl + "?time=" + currentTimeStamp;
            }
        }
    }

    /**
     * Reached from onDownloadStart: instead of downloading in the WebView, the URL with UTM
     * parameters added is opened as a browsable VIEW intent, and if no app handles it or the start
     * is refused, the failure is only logged.
     */
    private void downloadByBrowser(String url) {
        String urlWithUtm = UtmUrlHelper.addParamsUTM(url);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri downloadUri = Uri.parse(urlWithUtm);
        intent.setData(downloadUri);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            LogUtil.e(e);
        }
    }


    /**
     * Returns device and app details as a JSON string for WebJsInterface.getAppCommonInfo; script
     * is "true" only for a Chinese system language, and systemLanguage joins language and country,
     * for example zh and CN give zh-CN. Any JSONException returns an empty string rather than a
     * partial object.
     */
    private String getAppCommonInfo(Context context) {
        JSONObject data = new JSONObject();
        try {
            if (LocaleUtils.isChineseLanguage()) {
                data.put("script", "true");
            } else {
                data.put("script", "false");
            }
            data.put("magicVersion", DevicePropUtil.getCcpcMagicVersionParams());
            data.put("deviceModel", DevicePropUtil.getPhoneBrand());
            data.put("systemLanguage", LocaleUtils.getSystemLanguage() + "-" + LocaleUtils.getSystemCountry());
            data.put("phoneType", DisplayUtil.isPad() ? "TABLET" : "PHONE");
            data.put("siteTimeZone", CacheSingle.getCache().getTimeZone());
            data.put("appVersion", AppUtils.getMyHonorVersionName(this));
            data.put("eopVersion", AppUtils.getMyHonorVersionCode(this));
            data.put("sdkVersion", McSingle.getInstance().getSdkVersionCode());
            data.put("country", ScreenUtils.getSystemCountry());
            data.put("lang", ScreenUtils.getLanguage());
        } catch (JSONException e) {
            return "";
        }
        return data.toString();
    }

    /**
     * Opens the URL in a new web activity with an empty title and the "OUT" mode string;
     * WebJsInterface.goToDetailApp passes only URLs accepted by WebNavigator2.isUrl.
     */
    private void goToDetailApp(Context context, String url) {
        WebNavigator2.openWithWebActivity(context, "", url, "OUT");
    }

    private boolean isApkInstalled(Context context, String packageName) {
        return AppUtils.isAppInstalled(context, packageName);
    }


    public static void jumpOtherModule(Context context, int id) {
        LogUtil.d("jumpOtherModule, id:" + id);
    }

    @Override
    protected final int getLayout() {
        return R.layout.mc_activity_common_web;
    }

    public int getModuleTag() {
        return mModuleTag;
    }

    /**
     * Posted to mHandler rather than run on the caller's thread, so a JavaScript bridge call can
     * change the action bar theme; the instrumentation calls only bracket the run.
     */
    public void immersiveStatusBar() {
        mHandler.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                McCommonWebActivity.this.setActionBartTheme(R.color.magic_toolbar_bg_translucent);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    @Override
    protected final boolean preload() {
        return true;
    }

    /**
     * Both request hooks route through the shared cache interceptor, and the String overload is
     * called on WebInterceptorImpl, hence the cast; a null response lets the WebView load the
     * resource normally.
     */
    @Override
    protected final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return WebCacheInterceptor.getInstance().interceptRequest(request);
    }

    @Override
    protected final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return ((WebInterceptorImpl) WebCacheInterceptor.getInstance()).interceptRequest(url);
    }


    /**
     * Sets up the toolbar: status bar color, top inset handling, the title view, an accessible
     * back button announced as a text element with the back label, and mirrored layout for
     * right-to-left locales. It must run after super.onCreate has inflated the layout, as onCreate
     * does.
     */
    public void initCustomActionBar() {
        ScreenUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.magic_color_bg_cardview));
        Toolbar toolbar = findViewById(R.id.toolbar);
        mActionBarView = toolbar.findViewById(R.id.action_bar);
        toolbar.setOnApplyWindowInsetsListener((v, insets) -> applyTopInset(v, insets));
        actionBarTitle = ViewUtil.findViewById(mActionBarView, R.id.member_title);
        HwImageView backButton = ViewUtil.findViewById(mActionBarView, R.id.btn_start);
        AccessibilityUtils2.changeViewVoiceBroadcastType(backButton,TextView.class.getName());
        backButton.setContentDescription(getResources().getString(R.string.back_button));
        if (LayoutDirection.RTL == getResources().getConfiguration().getLayoutDirection()) {
            mActionBarView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    /**
     * Pushes the toolbar below the status bar by making its top margin equal to the system window
     * top inset, e.g. an inset of 72 px gives a 72 px margin. Only LinearLayoutCompat params are
     * changed, and the insets are returned unconsumed so other views still receive them.
     */
    private static WindowInsets applyTopInset(View view, WindowInsets insets) {
        if (view.getLayoutParams() instanceof LinearLayoutCompat.LayoutParams) {
            final LinearLayoutCompat.LayoutParams params = (LinearLayoutCompat.LayoutParams) view.getLayoutParams();
            int topInset = insets.getSystemWindowInsetTop();

            params.topMargin = topInset;
        }
        return insets;
    }

    /**
     * An empty URL is never treated as a redirect; for any other URL WebViewHelper2.isRedirect
     * decides.
     */
    @Override
    public boolean isPressTwoTime(String url) {

        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return WebViewHelper2.isRedirect(url);
    }

    /**
     * memberJSObject is backed by the package-level WebJsInterface class, not the nested one with
     * the same simple name, and is added whenever mUrl is non-empty without waiting for the
     * whitelist; the whitelist-gated bridges come later from WhiteListCallback. Text zoom is
     * pinned at 100 so system font scaling does not resize page text, and downloads are routed to
     * onDownloadStart.
     */
    @Override
    @SuppressLint("JavascriptInterface")
    protected final void initWebView() {
        super.initWebView();
        if (!TextUtils.isEmpty(mUrl)) {
            if (mWebView != null) {
                mWebView.addJavascriptInterface(mJavaScriptInterface, "memberJSObject");
            }
            isError = false;
        }
        if (mWebView != null) {
            mWebView.getSettings().setTextZoom(100);
            mWebView.getSettings().setBlockNetworkImage(false);
            mWebView.setDownloadListener(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 4661 the page's locationResultCallBack receives 'true' only when system
        // location is on and the location permission is granted, and 'false' in every other case.
        if (requestCode == 4661) {
            if (AppUtils.isSystemLocationAvailable(this)
                    && PermissionUtil.isPermissionGranted(this, PermissionUtil.LOCATION_PERMISSION)) {
                evaluateJavascript("locationResultCallBack('true')", null);
            } else {
                evaluateJavascript("locationResultCallBack('false')", null);
            }
        }
        if (data == null) {
            McCardLogger.w("onActivityResult data is null...");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the orientation rule after every configuration change, as onCreate does at
        // start.
        WebViewHelper2.setScreenOrientation(this, mWebView);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        Intent intent = getIntent();
        if (intent != null) {
            // The module tag is read before super.onCreate, so it is already set while the base
            // class creates the page; an absent extra leaves -100. overrideUrlLoading compares
            // this tag with 82.
            mModuleTag = intent.getIntExtra("tag", -100);
            intent.getBooleanExtra("fromPrivacy", false);
        }
        super.onCreate(savedInstanceState);
        initCustomActionBar();
        WebViewHelper2.setScreenOrientation(this, mWebView);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Like onPageFinish, asks the pool to prepare a WebView once this one is done.
     */
    @Override
    protected final void onDestroy() {
        super.onDestroy();
        WebViewPool.getInstance().prepareWebView();
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimeType, long contentLength) {
        downloadByBrowser(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reports a location failure to the page's onLocationFailed with error code 1;
     * onGeoCodingFailed uses code 2 and a denied permission uses code 3, so the page can tell the
     * three failure kinds apart.
     */
    public void onLocationFailed(String errorDesc) {
        LogUtil.i("onLocationFailed errorDesc:%s", errorDesc);
        evaluateJavascript("onLocationFailed('" + GsonUtil2.toJson(new WebServiceException(
                1, errorDesc)) + "')", null);
    }

    /**
     * Wraps the coordinates in a PoiBean so a plain location success has the same JSON shape as a
     * geocoding success; a null LatLngBean still sends an empty PoiBean to onLocationSucceed.
     */
    public void onLocationSuccess(LatLngBean latLngBean) {
        LogUtil.i("onLocationSuccess");
        PoiBean poiBean = new PoiBean();
        if (latLngBean != null) {
            poiBean.setLatLng(latLngBean);
        }
        LogUtil.d("onLocationSuccess result:%s", GsonUtil2.toJson(poiBean));
        evaluateJavascript("onLocationSucceed('" + GsonUtil2.toJson(poiBean) + "')", null);
    }

    @Override
    public void onPageFinish() {
        super.onPageFinish();
        WebViewPool.getInstance().prepareWebView();
    }

    /**
     * Runs on each page start: a non-empty URL becomes pageUrl and restarts the whitelist filter,
     * so the gated bridges are gone until this page's verdict arrives. An empty URL removes all
     * four bridges, including memberJSObject, turns JavaScript off and marks the page as failed.
     */
    @Override
    public void onPageStart(String url) {
        LogUtil.d("WebView:onPageStart--url:" + url);
        if (!TextUtils.isEmpty(url)) {
            pageUrl = url;
            startFilter(url);
            isError = false;
        } else {
            if (mWebView != null) {
                mWebView.removeJavascriptInterface("memberJSObject");
                mWebView.removeJavascriptInterface("hicareJsInterface");
                mWebView.removeJavascriptInterface("myHonorInterfaceOversea");
                mWebView.removeJavascriptInterface("myHonorH5JsInterface");
                mWebView.getSettings().setJavaScriptEnabled(false);
            }
            isError = true;
        }
        super.onPageStart(url);
    }

    @Override
    public void onPageTimeOut() {
        super.onPageTimeOut();
        isError = true;
        if (mWebView != null) {
            mWebView.stopLoading();
        }
        if (null != mProgressBar) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected final void onPause() {
        LogUtil.d("CommonWebActivity_onPause");
        super.onPause();
        paused = true;
    }

    @Override
    public void onProgressChange(int newProgress) {
        // Once progress passes 10 percent, the WebView is shown and the pending mRunnable on
        // mHandler is cancelled; at 10 or below nothing changes.
        if (mWebView != null && newProgress > 10) {
            mWebView.setVisibility(View.VISIBLE);
            mHandler.removeCallbacks(mRunnable);
        }
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // A reload requested through CacheSingle takes priority over the pause handling, but only
        // for an http(s) page. The flag is cleared on every resume, so each request causes at most
        // one reload. Otherwise, after a pause, the WebView gets a fling with vertical velocity 1.
        if (CacheSingle.isWebViewReload() && mWebView != null && !TextUtils.isEmpty(mWebView.getUrl())
                && WebNavigator2.isUrl(mWebView.getUrl())) {
            LogUtil.d("CommonWebActivity_onResume", "WebView.reload()");
            mWebView.reload();
        } else if (mWebView != null && paused) {
            LogUtil.d("CommonWebActivity_onPause_resume");
            mWebView.flingScroll(0, 1);
        }
        paused = false;
        CacheSingle.setWebViewReload(false);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true when the WebView must not load the URL itself. The checks run in order and the
     * first match wins: the shop scheme under module tag 82 is swallowed; the payment checkout
     * page and any http(s) URL whose host is off the whitelist open in a new web activity; routes
     * known to McNavigate are handled natively; and plain http: is dropped. Other schemes become
     * intents, play.google.com goes to WebNavigator2, and only the remaining http(s) URLs return
     * false and load here.
     */
    @Override
    public boolean overrideUrlLoading(String url) {
        LogUtil.d("WebView:overrideUrlLoading--url:" + url);
        boolean isOverrideUrl = true;
        String redirectUrl = "shop://shop.example";
        if (!TextUtils.isEmpty(url) && url.contains(redirectUrl) && !WebNavigator2.isUrl(url)
                && mModuleTag == 82) {
            return true;
        }

        if (!TextUtils.isEmpty(url) && WebNavigator2.isUrl(url) && url.contains("wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")) {
            //微信h5支付
            WebNavigator2.openWithWebActivity(this, "", url, "IN", 333);
            return true;
        }
        if (WebNavigator2.isUrl(url) && !UriUtil.isUrlHostInWhitelist(url, WhiteListSingle.getWebViewWhiteList())) {
            LogUtil.d("isUrlHostInWhitelist: " + false);
            WebNavigator2.openWithWebActivity(this, "", url, "IN", 335);
            return true;
        }
        //内部自定义 跳转
        if (McNavigate.navigate(this, url)) {
            return true;
        }
        if (url.startsWith("http:")) {
            return true;
        }

        if (!WebNavigator2.isUrl(url)) {
            try {
                if (!TextUtils.isEmpty(url) && url.startsWith("tel:")) {
                    //调用系统拨号键盘 需要考虑Pad没有电话功能
                    boolean isWifiOnly = ScreenUtils.isWifiOnly(this);
                    if (isWifiOnly) {
                        ToastUtil2.show(R.string.device_not_support_phone);
                        return true;
                    }

                    // Anything after the first slash is cut off, e.g. tel:12345/extra becomes
                    // tel:12345.
                    if (url.contains("/")) {
                        url = url.split("/")[0];
                    }
                }
            } catch (Exception e) {
                // If the tel: handling throws, the page is marked as failed and false lets the
                // WebView try the URL itself.
                LogUtil.e(e);
                setIsError(mWebView);
                return false;
            }
            try {
                Intent intent;
                // Any other scheme is parsed as an intent URI. Because setFlags replaces the flags
                // parsed from the URI, when CacheSingle.isMyHonor() is false only NEW_TASK and
                // CLEAR_TASK remain. In every case the component, selector and URI grant flags are
                // cleared, so the intent cannot name a component or selector, nor grant URI
                // permissions.
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory("android.intent.category.BROWSABLE");
                if (!CacheSingle.isMyHonor()) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                // tel: intents are started directly, so if no dialer exists the exception is
                // caught. Other intents start only if at least one activity resolves; otherwise
                // the URL is dropped, because isOverrideUrl stays true.
                if (url.startsWith("tel:")) {
                    startActivity(intent);
                } else {
                    List<ResolveInfo> infoList = getPackageManager().queryIntentActivities(intent, 0);
                    LogUtil.d("goto other app:" + infoList.size());
                    if (infoList.size() > 0) {
                        LogUtil.d("goto other app");
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {
                LogUtil.e(e);
            }
        } else if ("play.google.com".equals(UriUtil.getHostByURI(url))) {
            WebNavigator2.overrideUrlLoading(url, this);
        } else {
            isOverrideUrl = false;
        }
        // Every path that reaches the end, whether the URL loads here or not, calls setIsError
        // with the WebView before returning.
        setIsError(mWebView);
        return isOverrideUrl;
    }


    /**
     * Bridge registered as hicareJsInterface and myHonorInterfaceOversea when the page is
     * whitelisted. Page script calls its methods on a background thread owned by the WebView, not
     * the UI thread, so UI work goes through runOnUiThread or evaluateJavascript. The activity is
     * held weakly, so most methods look it up and give an empty or false answer once it has been
     * collected.
     */
    private static final class WebJsInterface {
        WeakReference<McCommonWebActivity> activityRef;
        /**
         * Used by getAccessTokenOrServiceTokenNeedLogin: after the login flow it pushes the token
         * through getAccessToken only if the user is now logged in, then unregisters so it fires
         * once per registration.
         */
        private final McLoginResult loginCallback = new McLoginResult() {
            @Override
            public void onLoginResult(int loginState) {
                if (CacheSingle.getCache().isLogin()) {
                    getAccessToken();
                }
                //取消注册登录回调接口
                McSingle.LoginResult.unregister(this);
            }
        };

        WebJsInterface(McCommonWebActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Origin check for bridge calls: true only while the activity is alive and the host of
         * pageUrl, the page most recently started, is on the WebView whitelist. Methods that hand
         * out tokens or device data also check isTokenAccess on the launch URL.
         */
        private boolean isValidOrig() {
            if (activityRef == null || activityRef.get() == null
                    || !UriUtil.isUrlHostInWhitelist(activityRef.get().pageUrl, WhiteListSingle.getWebViewWhiteList())) {
                LogUtil.d("isValidOrig: " + false);
                return false;
            } else {
                return true;
            }
        }

        final McCommonWebActivity getActivity() {
            return activityRef == null ? null : activityRef.get();
        }

        /**
         * 启动Activity  统一封装防崩
         **/
        private void startActivity(McCommonWebActivity webActivity, Intent intent, Class<?> activity) {
            try {
                intent.setClass(webActivity, activity);
                webActivity.startActivity(intent);
            } catch (Exception e) {
                LogUtil.e("startActivity error ", e);
            }
        }

        @JavascriptInterface
        public String checkLoginAndBackLoginInfo() {
            LogUtil.d("checkLoginAndBackLoginInfo");
            if (!isValidOrig()) {
                return "";
            }
            McCommonWebActivity myActivity = getActivity();
            if (myActivity == null) {
                return "";
            }
            // Returns the login payload synchronously: an empty string when logged out or when the
            // page fails the checks, "{}" when logged in but the launch URL lacks token access,
            // and the filled object otherwise. Building it also sends onLoginFinished to the page
            // through constructUserData.
            String loginInfo = "";
            if (CacheSingle.getCache().isLogin()) {
                if (myActivity.isFinishing() || myActivity.isDestroyed()) {
                    return "";
                }
                myActivity.loginInfo = new JSONObject();
                if (!TextUtils.isEmpty(CacheSingle.getCache().getUserId())) {
                    constructUserData(getActivity());
                }
                loginInfo = myActivity.loginInfo.toString();
            }
            return loginInfo;
        }

        @JavascriptInterface
        public void checkLoginAndLogin(boolean needReloadPage) {
            LogUtil.d("checkLoginAndLogin");
            if (!isValidOrig()) {
                return;
            }
            McCommonWebActivity myActivity = getActivity();
            if (myActivity == null) {
                return;
            }
            // The page's reload choice is stored first; when the user is logged out or no user id
            // is cached, loadLoginInfo replaces it with shouldReloadPage(), so only a logged-in
            // user with a cached id keeps this value.
            myActivity.needReloadPage = needReloadPage;
            // true ： 未登录  / false： 已登录
            if (CacheSingle.getCache().isLogin()) {
                loadLoginInfo(getActivity(), false);
            } else {
                loadLoginInfo(getActivity(), true);
            }
        }

        @JavascriptInterface
        public void close() {
            LogUtil.i("close()");
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            activity.finish();
        }

        @JavascriptInterface
        public void closeWithoutSN(String actionId) {
            LogUtil.d("closeWithoutSN", actionId);
        }

        @JavascriptInterface
        public void controlActionBarBtnVisibility(boolean visibility) {
            LogUtil.d("controlActionBarBtnVisibility");
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }

        }

        @JavascriptInterface
        public String dateFormatDefault(String time) {
            return null;
        }

        @JavascriptInterface
        public String formatDateTimeZone(String formDate) {
            return null;
        }

        @JavascriptInterface
        public void getAccessToken() {
            LogUtil.d("getAccessToken");
            if (!isValidOrig()) {
                return;
            }

            McCommonWebActivity activity = activityRef.get();
            if (!WhiteListSingle.isTokenAccess(activity.mUrl)) {
                return;
            }

            // The token goes back asynchronously through the page's getTokenSuccess callback,
            // placed between single quotes, rather than as a return value.
            activity.evaluateJavascript("getTokenSuccess('" + CacheSingle.getCache().getAccessToken() + "')", null);
        }

        @JavascriptInterface
        public String getAccessTokenFromCache() {
            if (!isValidOrig()) {
                return "";
            }

            McCommonWebActivity activity = activityRef.get();
            if (!WhiteListSingle.isTokenAccess(activity.mUrl)) {
                return "";
            }

            // Same checks as getAccessToken, but the cached token is returned directly to the
            // caller; getAccessTokenOrServiceToken below behaves the same way.
            String accessToken = CacheSingle.getCache().getAccessToken();

            return accessToken;
        }

        @JavascriptInterface
        public String getAccessTokenOrServiceToken() {
            LogUtil.d("getAccessTokenOrServiceToken");
            if (!isValidOrig()) {
                return "";
            }
            McCommonWebActivity activity = activityRef.get();
            if (!WhiteListSingle.isTokenAccess(activity.mUrl)) {
                return "";
            }
            return CacheSingle.getCache().getAccessToken();
        }

        @JavascriptInterface
        public String getAccessTokenOrServiceTokenNeedLogin() {
            LogUtil.d("getAccessTokenOrServiceTokenNeedLogin");
            if (!isValidOrig()) {
                return "";
            }
            BaseWebActivity activity = getActivity();
            if (activity == null) {
                return "";
            }
            if (!WhiteListSingle.isTokenAccess(activity.mUrl)) {
                return "";
            }
            // When logged in, this returns {"accessToken": ...} at once. When logged out, it
            // returns "{}" and starts a login; the token then arrives later through loginCallback
            // and the getTokenSuccess callback.
            JSONObject data = new JSONObject();
            if (CacheSingle.getCache().isLogin()) {
                try {
                    data.put("accessToken", CacheSingle.getCache().getAccessToken());
                } catch (JSONException e) {
                    LogUtil.e(e);
                }
            } else {
                McSingle.login();
                McSingle.LoginResult.register(loginCallback);
            }
            LogUtil.d("getAccessTokenOrServiceTokenNeedLogin end");
            return data.toString();
        }

        @JavascriptInterface
        public String getAppCommonInfo() {
            LogUtil.d("getAppCommonInfo");
            McCommonWebActivity activity = getActivity();
            if (activity != null) {
                return activity.getAppCommonInfo(activity);
            }
            return "";
        }

        @JavascriptInterface
        public void getConfidentialUserInfo(String actionId) {
        }

        @JavascriptInterface
        public String getCountryAndLang() {
            LogUtil.i("McCommonWebActivity$d", "getCountryAndLang");
            if (!isValidOrig()) {
                return "";
            }
            HashMap<String, String> countryAndLang = new HashMap<>();
            // Country is lower-cased with Locale.ROOT so the result does not depend on the device
            // locale, e.g. "CN" becomes "cn"; lang is passed on as cached.
            countryAndLang.put("country", CacheSingle.getCache().getCountry().toLowerCase(Locale.ROOT));
            countryAndLang.put("lang", CacheSingle.getCache().getLang());

            return GsonUtil2.toJson(countryAndLang);
        }

        @JavascriptInterface
        public String getDataTime(String getGMTTime) {
            return null;
        }

        @JavascriptInterface
        public String getDataTimeZone(String getGMTTime) {
            getActivity();
            return null;
        }

        /**
         * 获取设备名称
         *
         * @return 设备名称
         */
        @JavascriptInterface
        public String getDeviceName() {
            LogUtil.i("getDeviceName()");
            return ScreenUtils.getModel();
        }

        @JavascriptInterface
        public String getDeviceSN() {
            LogUtil.d("getDeviceSN");
            if (!isValidOrig()) {
                return "";
            }
            LogUtil.i("getDeviceSN()");
            McCommonWebActivity activity = activityRef.get();
            // The serial number is returned only when both the current page and the launch URL
            // pass the checks.
            if (!WhiteListSingle.isTokenAccess(activity.mUrl)) {
                return "";
            }
            return ScreenUtils.getSN();
        }

        @JavascriptInterface
        public String getExtras() {
            LogUtil.d("getExtras");
            if (!isValidOrig()) {
                return "";
            }
            // Extras from the SDK configuration, turned into text with their own toString; only
            // the origin check applies, not token access.
            return McSingle.config().getExtras().toString();
        }

        @JavascriptInterface
        public void getLoginInfo() {
            if (!isValidOrig()) {
                return;
            }
            // Unlike login(), this does not force the login page: with a cached user id, a token
            // refresh or the cached data is used, and a login starts only when no id is cached.
            LogUtil.d("====getLoginInfo===============");
            // true :需要弹出登录页 / false ：不需要弹出登录页
            loadLoginInfo(getActivity(), false);
        }

        @JavascriptInterface
        public boolean getMaintenanceModeVisable() {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return false;
            }

            return false;
        }

        @JavascriptInterface
        public void getServiceToken() {
            LogUtil.d("getServiceToken");
            if (!isValidOrig()) {
                return;
            }
            McCommonWebActivity activity = activityRef.get();
            if (!WhiteListSingle.isTokenAccess(activity.mUrl)) {
                return;
            }
            // Service tokens are not supplied here; the page's getServiceToken callback always
            // receives an empty string.
            activity.evaluateJavascript("getServiceToken('')", null);
        }

        @JavascriptInterface
        public String getShopCurrentSitePrice(String salePrice) {
            LogUtil.i("McCommonWebActivity$d", "getShopCurrentSitePrice price=" + salePrice);
            if (!isValidOrig()) {
                return "";
            }
            // Formats the sale price for the current site through LocalPriceFormatter; only the
            // origin check applies.
            return LocalPriceFormatter.getCurrentSiteLocalPrice(salePrice);
        }

        @JavascriptInterface
        public String getSiteInfo() {
            LogUtil.i("getSiteInfo()");
            Activity activity = getActivity();
            return activity == null || activity.isFinishing() || activity.isDestroyed() ? "" : McCommonWebActivity.getSiteInfoJson();
        }

        @JavascriptInterface
        public String getSystemModel() {
            LogUtil.d("getSystemModel");
            if (!isValidOrig()) {
                return "";
            }
            return Build.MODEL;
        }

        @JavascriptInterface
        public String getTimeDesc(String format, String time, String timezone) {
            return null;
        }

        @JavascriptInterface
        public String getToken(String type) {
            LogUtil.d("getToken");
            if (!isValidOrig()) {
                return "";
            }
            if (getActivity() == null) {
                return "";
            }
            return null;
        }

        @JavascriptInterface
        public void getTokenAndMemberId() {
            if (!isValidOrig()) {
                return;
            }
            McCommonWebActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            if (!WhiteListSingle.isTokenAccess(activity.mUrl)) {
                return;
            }
            JSONObject data = new JSONObject();
            try {
                // serviceToken and memberId are always sent empty; only accessToken carries a
                // value, and the JSON reaches the page through its getTokenAndMemberId callback.
                data.put("accessToken", CacheSingle.getCache().getAccessToken());
                data.put("serviceToken", "");
                data.put("memberId", "");
            } catch (JSONException e) {
                LogUtil.e(e);
            }

            LogUtil.d("getTokenAndMemberId");
            activity.evaluateJavascript("getTokenAndMemberId('" + data.toString() + "')", null);
        }

        @JavascriptInterface
        public String getTokenType() {
            LogUtil.d("getTokenType");
            if (!isValidOrig()) {
                return "";
            }

            // Reports "at" when an access token is cached, the same key constructUserData uses,
            // and an empty string otherwise.
            if (!TextUtils.isEmpty(CacheSingle.getCache().getAccessToken())) {
                return "at";
            }
            return "";
        }

        @JavascriptInterface
        public String getUidHashAndNickName() {
            LogUtil.d("getUidHashAndNickName");
            if (!isValidOrig()) {
                return "";
            }
            if (getActivity() == null) {
                return "";
            }
            JSONObject json = new JSONObject();
            try {
                // The user id passes through SHA-256 before it reaches the page, as in
                // goLoginCallback; this method checks only the origin, not token access.
                json.put("uid", SHA.sha256Encrypt(CacheSingle.getCache().getUserId()));
                json.put("nickName", CacheSingle.getCache().getNickName());
                json.put("appVersionCode", String.valueOf(AppUtils.getVersionCode(activityRef.get())));
                // 成长值等级
                json.put("gradeLevel", CacheSingle.getCache().getGradeLevel());
                //是否是新款终端
                json.put("isNewHonorPhone", DevicePropUtil.isNewHonorPhone());
            } catch (JSONException e) {
                LogUtil.e(e);
            }
            LogUtil.i("getUidHashAndNickName: " + json.toString());
            return json.toString();
        }

        @JavascriptInterface
        public String getValueToH5() {
            LogUtil.d("getValueToH5");
            if (!isValidOrig()) {
                return "";
            }
            McCommonWebActivity activity = activityRef.get();
            if (!WhiteListSingle.isTokenAccess(activity.mUrl)) {
                return "";
            }
            JSONObject json = new JSONObject();

            try {
                // Only the tid value is sent, and only to pages that pass both checks.
                json.put("tid", AppUtils.getTid());
            } catch (JSONException e) {
                LogUtil.e(e);
            }
            LogUtil.i("getValueToH5: " + json);
            return json.toString();
        }

        @JavascriptInterface
        public String getYoYoUrl() {
            if (getActivity() == null) {
                LogUtil.e("McCommonWebActivity$d", "getYoYoUrl context is null");
                return "";
            } else {
                return "";
            }
        }

        @JavascriptInterface
        public void goBack() {
            LogUtil.d("goBack");
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // goBack closes the whole activity, the same as close(); it does not step back through
            // the WebView history.
            activity.finish();
        }

        @JavascriptInterface
        public void goLogin() {
            LogUtil.d("goLogin");
            if (!isValidOrig()) {
                return;
            }
            if (getActivity() == null) {
                return;
            }
            McSingle.login();
            // Registers the activity's goLoginCallback, which answers through onLoginFinished with
            // the hashed user id; nothing is returned here.
            McSingle.LoginResult.register(getActivity().goLoginCallback);
        }

        /**
         * 跳转到LBS地图页面
         */
        @JavascriptInterface
        public void goMapActivity(double latitude, double longitude, @Nullable String address) {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }

            MapLauncher.goMapActivity(activity, latitude, longitude, address);
        }

        @JavascriptInterface
        public void goPayPrepareActivity(String orderId, String type, String orderNo) {
        }

        @JavascriptInterface
        public void goServiceRatingPage(String repairOrderId) {
            Activity activity = getActivity();
            if (activity == null) {
                LogUtil.e("McCommonWebActivity$d", "goServiceRatingPage context is null");
                return;
            }
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }

        }

        @JavascriptInterface
        public void goToCapture() {
            LogUtil.d("goToCapture");
            BaseCheckPermissionActivity myActivity = getActivity();
            if (myActivity == null) {
                return;
            }
            // Requests the camera permission through the base permission flow;
            // BaseCheckPermissionActivity decides what happens after the grant.
            myActivity.checkPermission(new String[]{Manifest.permission.CAMERA});
        }

        @JavascriptInterface
        public void goToDetailApp(String url) {
            LogUtil.d("goToDetailApp");
            McCommonWebActivity activity = getActivity();
            // Only URLs accepted by WebNavigator2.isUrl are opened, in a new web activity;
            // anything else is ignored.
            if (activity == null || !WebNavigator2.isUrl(url)) {
                return;
            }
            activity.goToDetailApp(activity, url);
        }

        @JavascriptInterface
        public void gotoBrowser(String url) {
            LogUtil.d("gotoBrowser");
            if (!isValidOrig()) {
                return;
            }
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }

            // Opens the URL outside the app through WebNavigator2, but only after the origin check
            // and only while the activity is alive.
            WebNavigator2.gotoBrowser(activity, url);
        }

        @JavascriptInterface
        public boolean is24Hours() {
            LogUtil.d("is24Hours");
            Context context = getActivity();
            if (context == null) {
                return false;
            }
            // Reads the system 12/24-hour setting; an unset value (null) or "12" gives false, and
            // only "24" gives true.
            String mTime_format = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
            return mTime_format != null && mTime_format.equals("24");
        }

        @JavascriptInterface
        public boolean isApkInstall(String packageName) {
            LogUtil.d("isApkInstall:" + packageName);
            McCommonWebActivity activity = getActivity();
            if (activity == null || TextUtils.isEmpty(packageName)) {
                return false;
            }
            // isApkInstall and isIstallKobackUp give the same answer for the same package name; an
            // empty name returns false without a lookup.
            boolean isExit = activity.isApkInstalled(activity, packageName);

            return isExit;
        }

        @JavascriptInterface
        public boolean isIstallKobackUp(String packageName) {
            LogUtil.d("isIstallKobackUp");
            McCommonWebActivity activity = getActivity();
            if (activity == null || TextUtils.isEmpty(packageName)) {
                return false;
            }
            return activity.isApkInstalled(activity, packageName);
        }

        @JavascriptInterface
        public boolean isMemberSdk() {
            LogUtil.d("isMemberSdk");
            return true;
        }

        @JavascriptInterface
        public boolean isWifiOnly() {
            LogUtil.d("isWifiOnly");
            getActivity();
            return false;
        }

        @JavascriptInterface
        public void jumpCouponProductsActivity(String couponActivity) {
            LogUtil.d("jumpCouponProductsActivity couponCode=" + couponActivity);
            McWebCall webApi = McSingle.config().getWebCall();
            McCommonWebActivity webActivity = getActivity();
            if (webApi == null || webActivity == null
                    || webActivity.isFinishing() || webActivity.isDestroyed()) {
                return;
            }
            String pageName = "CouponBindProductPage";
            McWebParamImpl param = JumpSingle.getWebParam();
            // An empty coupon code opens the coupons list instead of the bound-products page, e.g.
            // "" goes to CouponsPage and "C1" goes to CouponBindProductPage with couponCode C1.
            // The page is opened through runOnUiThread because bridge calls arrive off the UI
            // thread.
            if (TextUtils.isEmpty(couponActivity)) {
                pageName = "CouponsPage";
            } else {
                param.putString("couponCode", couponActivity);
            }
            String finalPageName = pageName;
            webActivity.runOnUiThread(() -> webApi.openNativePage(webActivity, finalPageName, param));
        }

        /**
         * 跳转到优惠卷页面
         */
        @JavascriptInterface
        public void jumpCouponProductsDetailActivity(String couponActivity, String activity1) {
            LogUtil.d("jumpCouponProductsDetailActivity couponCode=" + couponActivity + ", batchCode=" + activity1);
            McWebCall webApi = McSingle.config().getWebCall();
            McCommonWebActivity webActivity = getActivity();
            if (webApi == null || webActivity == null
                    || webActivity.isFinishing() || webActivity.isDestroyed()) {
                return;
            }
            String pageName = "CouponBindProductPage";
            McWebParamImpl param = JumpSingle.getWebParam();
            // couponCode wins over the batch code when both are given; with neither, the coupons
            // list opens.
            if (!TextUtils.isEmpty(couponActivity)) {
                param.putString("couponCode", couponActivity);
            } else if (!TextUtils.isEmpty(activity1)) {
                param.putString("batchCode", activity1);
            } else {
                // 如果什么都没指定，跳转到优惠券列表页面
                pageName = "CouponsPage";
            }
            String finalPageName = pageName;
            webActivity.runOnUiThread(() -> webApi.openNativePage(webActivity, finalPageName, param));
        }

        @JavascriptInterface
        public void jumpExclusiveCustomerService() {
            LogUtil.d("jump ExclusiveCustomerServiceActivity");
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
        }

        @JavascriptInterface
        public void jumpFromOrderDetails(String orderActivity, String activity1) {
            LogUtil.d("jumpFromOrderDetails");
            McCommonWebActivity webActivity = getActivity();
            if (webActivity == null || TextUtils.isEmpty(orderActivity)) {
                return;
            }
            McWebCall api = McSingle.config().getWebCall();
            if (api == null) {
                return;
            }
            // Opens StorePage with target set to the first argument and storeCode to the second;
            // with an empty first argument or no configured web call, nothing happens.
            api.openNativePage(webActivity, "StorePage", JumpSingle.getWebParam()
                    .putString("target", orderActivity).putString("storeCode", activity1));
        }

        @JavascriptInterface
        public void jumpOtherModule(int id) {
            LogUtil.d("jumpOtherModule");
            McCommonWebActivity webActivity = getActivity();
            if (webActivity == null) {
                return;
            }
            McCommonWebActivity.jumpOtherModule(webActivity, id);
        }

        @JavascriptInterface
        public void jumpToHotLine() {
            LogUtil.d("jumpToHotLine");
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
        }

        @JavascriptInterface
        public void jumpToNativePage(String pageName) {
            LogUtil.d("jumpToNativePage");
            McCommonWebActivity webActivity = getActivity();
            if (webActivity == null) {
                return;
            }

        }

        /**
         * 调起登录页面
         */
        @JavascriptInterface
        public void login() {
            if (!isValidOrig()) {
                return;
            }
            // Forces the login page and, through loadLoginInfo, recomputes needReloadPage from
            // shouldReloadPage.
            LogUtil.d("====login==========");
            // true :需要弹出登录页 / false ：不需要弹出登录页
            loadLoginInfo(getActivity(), true);
        }

        @JavascriptInterface
        public void pushColorApp(int moduleid) {
            McCommonWebActivity webActivity = getActivity();
            if (webActivity == null || webActivity.isFinishing() || webActivity.isDestroyed()) {
                return;
            }
            // The module id is stored in colorAppIndex, then actionListener is notified with (-1,
            // null); without a listener, the field still changes.
            webActivity.colorAppIndex = moduleid;
            if (webActivity.actionListener == null) {
                return;
            }
            webActivity.actionListener.callback(-1, null);
        }

        @JavascriptInterface
        public boolean readFileForRedHot(String fileName, String line) {
            getActivity();
            // Returns true only for an exactly empty fileName; null gives false, because
            // TextUtils.equals treats null and "" as different.
            return TextUtils.equals("", fileName);
        }

        @JavascriptInterface
        public void selectCustomerInfo(boolean isUpdate, String queueToken, String deviceSnNumbers) {
            LogUtil.d("jumpToQueueDetailActivity");
            final Activity activity = getActivity();
            if (activity == null) {
                return;
            }

        }

        @JavascriptInterface
        public void setEndIconVisble(boolean endIconVisible) {
            LogUtil.d("setEndIconVisble:" + endIconVisible);
            McCommonWebActivity myActivity = getActivity();
            if (myActivity == null || myActivity.isFinishing() || myActivity.isDestroyed()) {
                return;
            }
            // The new visibility is kept in endIconVisible, and actionListener gets the same (-1,
            // null) notification as in pushColorApp; without a listener, the field still changes.
            myActivity.endIconVisible = endIconVisible;
            if (myActivity.actionListener == null) {
                return;
            }
            myActivity.actionListener.callback(-1, null);
        }

        @JavascriptInterface
        public void setRepairQueryIconVisibility(boolean isVisibility) {
            McCommonWebActivity myActivity = getActivity();
            if (myActivity == null || myActivity.isFinishing() || myActivity.isDestroyed()) {
                return;
            }

            if (myActivity.actionListener == null) {
                return;
            }
            myActivity.actionListener.callback(-1, null);
        }

        @JavascriptInterface
        public void showCancelPayOderDialog(String cancelDesc, String title, String okBtn) {
            if (getActivity() == null) {
                LogUtil.e("McCommonWebActivity$d", "showCancelPayOderDialog context is null");
            }
        }

        /**
         * 定位H5使用native定位api
         */
        @JavascriptInterface
        public void startLocation(boolean needGeoInfo) {
            LogUtil.d("startLocation needGeoInfo:%s", needGeoInfo);
            McCommonWebActivity activity = getActivity();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // Location runs through the activity, so results come back as the page's
            // onLocationSucceed or onLocationFailed callbacks.
            activity.startLocalLocation(needGeoInfo);
        }

        @JavascriptInterface
        public void writeFileForRedHot(String fileName, String line) {
            if (getActivity() == null) {
                return;
            }
        }

    }

    /**
     * Location is attempted only with permission; without it, the page receives error code 3.
     * Consent is remembered per host of mUrl under WEB_AGREE_LOCATION and defaults to true, so
     * location starts at once unless the stored value for that host is false, in which case the
     * dialog asks again.
     */
    protected final void startLocalLocation(boolean needGeoInfo) {
        LogUtil.d("local startLocation needGeoInfo:%s", needGeoInfo);
        if (AppUtils.hasPermission()) {
            String hostName = UriUtil.getHostByURI(mUrl);
            LogUtil.d("hostName=%s", hostName);
            boolean isAgreeLocation = PrefsHelper.getBoolean(this, "WEB_AGREE_LOCATION", hostName, true);
            if (isAgreeLocation) {
                startLocationWhenPermissionOk(needGeoInfo);
            } else {
                AppExecutors.getInstance().executeOnDiskIO(() -> showLocationDialog(needGeoInfo, hostName));
            }
        } else {
            LogUtil.d("onLocationFailed errorDesc: permission denied");
            evaluateJavascript("onLocationFailed('" + GsonUtil2.toJson(new WebServiceException(
                    3, "permission denied")) + "')", null);
        }
    }

    /**
     * Confirming the dialog starts location and stores consent for this host, so the next request
     * from it skips the dialog.
     */
    private void showLocationDialog(boolean needGeoInfo, String hostName) {
        new LocationPermissionDialog(this, (dialog, which) -> {
            startLocationWhenPermissionOk(needGeoInfo);
            PrefsHelper.put(this, "WEB_AGREE_LOCATION", hostName, true);
        }).showPermissionTipDialog();
    }

    /**
     * needGeoInfo chooses the result kind: geocoding reports the PoiBean or the POI error, and
     * plain location reports the coordinates or the location error. A null or unsuccessful result
     * goes to the matching failure path, with a fixed message when the result is null and its
     * location error otherwise.
     */
    private void parseLocationResult(@Nullable McLocationResult locationResult, boolean needGeoInfo) {
        if (locationResult != null && locationResult.getSuccess()) {
            if (needGeoInfo) {
                PoiBean poiBean = locationResult.getPoiBean();
                if (poiBean == null) {
                    onGeoCodingFailed(locationResult.getPoiError());
                } else {
                    onGeoCodingSuccess(poiBean);
                }
            } else {
                LatLngBean latLongBean = locationResult.getLatlng();
                if (latLongBean != null) {
                    onLocationSuccess(latLongBean);
                } else {
                    onLocationFailed(locationResult.getLocationError());
                }
            }
        } else {
            String errMsg = "定位失败";
            if (needGeoInfo) {
                onGeoCodingFailed(locationResult == null ? errMsg : locationResult.getLocationError());
            } else {
                onLocationFailed(locationResult == null ? errMsg : locationResult.getLocationError());
            }
        }
    }

    private void onGeoCodingFailed(String errorDesc) {
        LogUtil.i("onGeoCodingFailed errorDesc:%s", errorDesc);
        evaluateJavascript("onLocationFailed('" + GsonUtil2.toJson(new WebServiceException(
                2, errorDesc)) + "')", null);
    }

    private void onGeoCodingSuccess(PoiBean poiBean) {
        LogUtil.i("onGeoCodingSuccess");
        String result = "";
        if (poiBean != null) {
            result = GsonUtil2.toJson(poiBean);
        }
        LogUtil.d("onLocationSuccess result:%s", result);
        // A null PoiBean sends an empty string to onLocationSucceed rather than an empty object.
        evaluateJavascript("onLocationSucceed('" + result + "')", null);
    }

    private boolean shouldReloadPage() {
        Set<String> noReloadWhiteList = CacheSingle.getCache().getNoReloadWhiteList();
        if (!ScreenUtils.isCollectionEmpty(noReloadWhiteList)) {
            for (String noReloadUrl : noReloadWhiteList) {
                if (mUrl.startsWith(noReloadUrl)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Drops the three whitelist-gated bridges and cancels any filter still pending for pageUrl,
     * mUrl or the new URL, then starts one filter for the new URL; filterResult re-adds the
     * bridges only if that URL is whitelisted. memberJSObject is left in place.
     */
    private void startFilter(String url) {
        String originUrl = pageUrl;
        if (mWebView != null) {
            mWebView.removeJavascriptInterface("hicareJsInterface");
            mWebView.removeJavascriptInterface("myHonorInterfaceOversea");
            mWebView.removeJavascriptInterface("myHonorH5JsInterface");
        }

        WhiteListSingle.removeFilter(originUrl, whiteListCallback);
        WhiteListSingle.removeFilter(mUrl, whiteListCallback);
        WhiteListSingle.removeFilter(url, whiteListCallback);
        WhiteListSingle.startFilter(url, whiteListCallback);
    }

    /**
     * Without a configured location call, nothing starts and the page gets no callback. The
     * callback is a Kotlin lambda, hence Unit.INSTANCE; exceptions while parsing the result are
     * logged so they do not propagate into the location call.
     */
    private void startLocationWhenPermissionOk(boolean needGeoInfo) {
        McLocationCall locationApi = McSingle.config().getLocationCall();
        if (locationApi != null) {
            locationApi.startLocation(this, needGeoInfo, result -> {
                try {
                    LogUtil.d("Location:" + result);
                    parseLocationResult(result, needGeoInfo);
                } catch (Exception e) {
                    LogUtil.e(e);
                }
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Every script reaches the WebView on the UI thread, as WebView requires, so bridge methods
     * and location callbacks can call this from any thread. The WebView is checked inside the
     * posted task because it may be gone by then.
     */
    public void evaluateJavascript(String method, ValueCallback<String> callback) {
        runOnUiThread(() -> {
            if (mWebView != null) {
                mWebView.evaluateJavascript(method, callback);
            }
        });
    }

    /**
     * Sends loginInfo as a quoted JSON string to onLoginFinished. If needReloadPage is set, it
     * then clears the flag and asks the page to reload once; both scripts are posted in that
     * order, so the callback runs before the reload.
     */
    private void webViewOnLoginSuccess() {
        evaluateJavascript("onLoginFinished" + "(" + JSONObject.quote(loginInfo.toString()) + ")", null);
        if (needReloadPage) {
            LogUtil.d("webViewOnLoginSuccess reload");
            needReloadPage = false;
            evaluateJavascript("window.location.reload()", null);
        }
    }

    /**
     * The bridge registered as myHonorH5JsInterface (WebConst: the JS bridge of the WVJB web view
     * client) for whitelisted pages. Its bridge methods are not in this tree (no WVJB client or page
     * script either), so it exposes none; it only holds the activity weakly.
     */
    static final class McH5JsInterface {
        private final WeakReference<McCommonWebActivity> activityRef;

        McH5JsInterface(McCommonWebActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
    }

    /**
     * Receives the whitelist verdict for the URL passed to startFilter. A whitelisted page gets
     * the nested bridge under two names plus the H5 bridge; otherwise all three are removed. The
     * first verdict also runs initData's second pass; if the activity or WebView is gone, the
     * verdict is ignored and needInitData stays set.
     */
    static final class WhiteListCallback implements WhiteListSingle.IWhiteListFilter {
        private boolean needInitData = true;
        private WeakReference<McCommonWebActivity> activityRef;

        WhiteListCallback(McCommonWebActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void filterResult(boolean isWhite) {
            LogUtil.d("filterResult :%s", isWhite);
            McCommonWebActivity activity = activityRef.get();
            if (activity == null || activity.mWebView == null) {
                return;
            }

            if (isWhite) {
                activity.mWebView.addJavascriptInterface(activity.jsBridge, "hicareJsInterface");
                activity.mWebView.addJavascriptInterface(activity.jsBridge, "myHonorInterfaceOversea");
                activity.mWebView.addJavascriptInterface(activity.h5JsInterface, "myHonorH5JsInterface");
            } else {
                activity.mWebView.removeJavascriptInterface("hicareJsInterface");
                activity.mWebView.removeJavascriptInterface("myHonorInterfaceOversea");
                activity.mWebView.removeJavascriptInterface("myHonorH5JsInterface");
            }
            if (needInitData) {
                needInitData = false;
                activity.initData();
            }
        }
    }
}
