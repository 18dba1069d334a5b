/*
 * Hosts one H5 page in a WebView inside a fragment stack owned by a WebViewActivity host, and
 * exposes JS APIs that let the page set its title and status bar, intercept back, open pages and
 * close fragments. Launch options come from fragment arguments and from query parameters of the
 * page URI: dealParam runs in onCreate, dealArguments runs during handleCreateView, and
 * onViewCreated wires back handling and the exit broadcast. Status bar text color is saved on
 * pause or hide and reset to the theme default, then reapplied on resume, on show, or when another
 * fragment of the same activity broadcasts that it has exited. Title and status bar requests from
 * JS that arrive while the fragment is not on top are stored and replayed by refreshCurrentView.
 */
package com.wx.desktop.web.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewRenderProcess;
import android.webkit.WebViewRenderProcessClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.wx.desktop.bathmos.logic.UaCommonBuilder;
import com.wx.desktop.web.R;
import com.wx.desktop.web.WebPlusAppBarLayout;
import com.wx.desktop.web.WebPlusToolbar;
import com.wx.desktop.web.view.observer.WebPlusClientTitleObserver;
import com.wx.desktop.web.view.observer.WebPlusWebExtObserver;
import com.wx.desktop.web.widget.WebPlusNetStatusErrorView;
import com.wx.webview.framework.annotation.JsApi;
import com.wx.webview.framework.core.BaseWebViewClient;
import com.wx.webview.framework.core.IFragmentHost;
import com.wx.webview.framework.core.IJsApiCallback;
import com.wx.webview.framework.core.JsApiObject;
import com.wx.webview.framework.core.JsApiResponse;
import com.wx.webview.framework.core.WebViewActivity;
import com.wx.webview.framework.core.WebViewFwFragment;
import com.wx.webview.framework.interceptor.imp.OpenJsApiInterceptor;
import com.wx.webview.framework.utils.H5ThemeHelper;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import unnamed.DisplayUtil;
import unnamed.ExceptionLogHelper;
import unnamed.JsApiBinding;
import unnamed.LayoutHolder;
import unnamed.LogHelper;
import unnamed.QueryUri;
import unnamed.StatusBarUtils;
import unnamed.StringBuilderHelper;
import unnamed.StringLogHelper;
import unnamed.StringUtils2;
import unnamed.WebExtWebViewClient;

@NBSInstrumented
public class WebPlusWebExtFragment extends WebViewFwFragment {
    /**
     * Argument key for a boolean that makes the root background transparent when the wrap-content
     * layout is used; processUrl can also turn it on from the URI query.
     */
    public static final String EXTRA_TRANSLUCENT_KEY = "translucent_key";
    /**
     * Argument key for the page URL; it is read by dealParam for its query options and by
     * processUrl as the URL to load.
     */
    public static final String EXTRA_URL = "url";

    public WebPlusToolbar              mToolbar;
    public WebPlusAppBarLayout         mColorAppBarLayout;
    public Menu                     mMenu;
    public MenuItem                 mMenuItemBack;
    public MenuItem                 mMenuItemNext;
    public View mToolbarDivider;
    /**
     * URI parcelled under "$webext_fragment_uri"; it is the fallback source for the load URL and
     * for every query option read through getArgument. When it is null, isInterceptBack always
     * returns false.
     */
    protected Uri mUriOrginal;
    public boolean mIsLoadingDefault = false;

    /**
     * Cleared only when the URL query has canGoBack=false or the can_go_back argument is false.
     */
    public boolean mCanGoBack = true;
    public boolean isShowErrorView;
    public ViewGroup mContentLayout;
    /**
     * Replayed by refreshCurrentView when the fragment returns to the top, so a color set while in
     * the background is not lost.
     */
    private WebPlusJSSetClientTitleEvent mLastStatusBarEvent;//记录最后一次状态栏设置
    public BathWebView mWebView = null;
    /**
     * Set only when attached to a WebViewActivity; when it is null, isTop reports true and the pop
     * and close paths do nothing.
     */
    protected SoftReference<IFragmentHost> mFragmentHost;
    protected WebPlusWebExtObserver mCoreObserver;
    protected String mUrlString;
    protected boolean mIsNeedStatusBar = false;
    protected boolean mIsTranslucent = false;
    /**
     * When true, both the toolbar navigation button and the hardware back key send "prevExit" to
     * the page instead of popping the fragment. It is set from the URI and can be changed at
     * runtime through setPageConfig.
     */
    protected boolean mIsInterceptBack = false;

    private static final String KEY_HT_TITLE = "htTitle";
    private static final String KEY_CAN_GO_BACK = "canGoBack";
    private static final String KEY_TOOLBAR_TYPE = "toolbarType";
    private final static String TYPE_ACTION_FRAGMENT_EXIT = "exit_fragment";
    private static final String ACTION_FRAGMENT_DEAL = "com.usercenter.action.fragment.deal";
    /**
     * Layout types choose the inflated layout; only the normal layout has the app bar, toolbar and
     * menu.
     */
    private static final String LAYOUT_TYPE_NORMAL = "layout_type_normal";
    private static final String LAYOUT_TYPE_WEB_WRAP = "layout_type_web_wrap_content";
    private static final String EXTRA_LAYOUT_TYPE_KEY = "layout_type_key";
    private static final String EXTRA_LOADING_DEFAULT = "is_loading_default";
    private static final String EXTRA_TOOLBAR_TYPE = "toolbar_type";
    private static final String EXTRA_CAN_GO_BACK = "can_go_back";
    private static final String EXTRA_NEED_STATUS_BAR = "need_status_bar";
    private static final String IS_TRANSLUCENT_BACKGROUND = "isTranslucentBackground";
    private static final String   TAG = "WebPlusWebExtFragment";
    /**
     * Product id returned by getProductId for this fragment's JS API scope.
     */
    private static final String PRODUCT_CI_YUAN_IP = "ipspace";
    protected String mLayoutType = LAYOUT_TYPE_NORMAL;
    /**
     * Toolbar style handed to WebPlusClientTitleObserver in onViewCreated; this code assigns 1, 2,
     * 3 or 4 from arguments, the URL query and the URI flags.
     */
    protected int      mToolBarType = 1;
    /**
     * Title taken from the htTitle query parameter of the argument URL.
     */
    public  String   mUrlHtTitle = "";

    public View mRootView;

    private LocalExitReceiver mLocalReceiver;
    private LocalBroadcastManager mLocalBroadcastManager;
    private RelativeLayout rootRelativeLayout;
    /**
     * A vip setTitle request that arrived while not on top; refreshCurrentView replays it once and
     * clears it.
     */
    private JsApiBinding mVipClientTitleEvent;
    public boolean isFragmentHide = false;
    private WebPlusClientTitleObserver mClientTitleObserver;
    protected boolean mIsStatusBarLightMode = true;//当前状态栏是 深色模式？
    /**
     * Text color saved when the fragment is hidden and restored when it is shown again; it is kept
     * apart from mIsStatusBarLightMode, which the pause and open paths save.
     */
    private boolean isStatusBarTextColorLight = false;

    /**
     * Error view tap: retries loading the stored URL.
     */
    private void onErrorViewClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        startLoad(true);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Default toolbar navigation handler set by initMenu; setBackPressIntercept later replaces it
     * with onBackPressNavigationClick.
     */
    private void onNavigationClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if(getActivity() != null)
            getActivity().onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Returns false after handling, so the click is not marked as consumed.
     */
    private boolean onMenuItemClick(MenuItem item) {
        if(item.getItemId() == R.id.menu_next) {
            if(mWebView != null) {
                // Runs the page's global next() directly if it exists, and also dispatches "next"
                // through callJsFunction.
                mWebView.evaluateJavascript("javascript:if(window.next){next()}", null);
            }
            callJsFunction("next", null);
        }else if(item.getItemId() == android.R.id.home || item.getItemId() == R.id.menu_cancel) {
            if(getActivity() != null)
                getActivity().onBackPressed();
        }
        return false;
    }

    /**
     * Tells the page it is visible again; it is called when another fragment's exit broadcast
     * reaches this one while it is on top.
     */
    protected void callOnResume() {
        callJsFunction("onResume", null);
    }

    /**
     * With interception on, the page decides how to exit via prevExit; otherwise the host pops the
     * top fragment. If there is no host, nothing happens.
     */
    private void onBackPressNavigationClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        ModuleSharedComponents.logger.e(TAG, "mToolbar mIsInterceptBack = " + mIsInterceptBack);
        if (mIsInterceptBack) {
            callJsFunction("prevExit", null);
        } else if(getFragmentHost() != null) {
            getFragmentHost().popBack();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Key listener on the WebView. It consumes only a back key down while interception is on and
     * this fragment is on top; every other key returns false, so the default back handling runs.
     */
    private boolean onBackKey(View view, int i, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_BACK) {
            ModuleSharedComponents.logger.e(TAG, "mToolbar mIsInterceptBack = " + mIsInterceptBack);
            if (mIsInterceptBack && isTop()) {
                callJsFunction("prevExit", null);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when the interrupt_key or interruptbackkey query parameter parses as "true"
     * (case-insensitive), so interrupt_key=TRUE intercepts and interrupt_key=1 does not. Lookup
     * errors are logged and treated as false.
     */
    public  boolean isInterceptBack(Uri uri ) {
        try {
            if (mUriOrginal == null) {
                return false;
            }
            String interruptBackKey = StringUtils2.getQueryParameterSafely(uri, "interrupt_key");
            if (Boolean.parseBoolean(interruptBackKey)) {
                return true;
            }

            String interruptbackkey = StringUtils2.getQueryParameterSafely(uri, "interruptbackkey");
            if (Boolean.parseBoolean(interruptbackkey)) {
                return true;
            }
        } catch (Exception e) {
            ExceptionLogHelper.logException(e, new StringBuilder("isInterceptBack error = "),
                    ModuleSharedComponents.logger, TAG);
        }

        return false;
    }

    @Override
    public boolean isTop() {
        // With no host, the fragment counts as the top of the stack.
        return getFragmentHost() == null || this == getFragmentHost().top();
    }

    public IFragmentHost getFragmentHost() {
        return mFragmentHost == null ? null : mFragmentHost.get();
    }

    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
        // Only a WebViewActivity is kept as host; a soft reference avoids holding the activity
        // strongly from the fragment.
        if (context instanceof WebViewActivity){
            mFragmentHost = new SoftReference<>((IFragmentHost) context);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);

        try {
            View view = super.onCreateView(inflater, container, savedInstanceState);
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return view;
        } catch (Throwable e) {
            ModuleSharedComponents.logger.e(TAG, "onCreateView(inflater, container, savedInstanceState) error = " + e.getMessage());
        }

        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before the view exists, so handleCreateView and getLayoutRes
        // can use the parsed values.
        dealParam();
    }

    /**
     * Reads flags from the arguments bundle, then lets query parameters of the argument URL
     * override title, back and toolbar type. Example: toolbar_type=2 in the bundle with URL
     * "...?toolbarType=3" gives 3; toolbarType=7 keeps 2 and logs it.
     */
    protected void dealParam() {

        if (getArguments() == null) {
            ModuleSharedComponents.logger.i(TAG,"dealParam getArguments为空");
            return;
        }

        mIsTranslucent = getArguments().getBoolean(EXTRA_TRANSLUCENT_KEY, false);
        mLayoutType = getArguments() != null ? getArguments().getString(EXTRA_LAYOUT_TYPE_KEY, LAYOUT_TYPE_NORMAL) : LAYOUT_TYPE_NORMAL;
        mIsLoadingDefault = getArguments() != null ? getArguments().getBoolean(EXTRA_LOADING_DEFAULT, false) : false;
        mToolBarType = getArguments() != null ? getArguments().getInt(EXTRA_TOOLBAR_TYPE, 1) : 1;
        mIsNeedStatusBar = getArguments().getBoolean(EXTRA_NEED_STATUS_BAR, false);
        String urlStr = getArguments().getString(EXTRA_URL);
        if (!TextUtils.isEmpty(urlStr)) {
            QueryUri uri = QueryUri.parse(urlStr);
            mUrlHtTitle = uri.getQueryParameter(KEY_HT_TITLE);
            String canGoBackStr = uri.getQueryParameter(KEY_CAN_GO_BACK);
            // Any value other than "false" (ignoring case), including a missing one, keeps back
            // navigation enabled.
            mCanGoBack = !"false".equalsIgnoreCase(canGoBackStr);
            String toolBarTypeStr = uri.getQueryParameter(KEY_TOOLBAR_TYPE);
            if ("1".equalsIgnoreCase(toolBarTypeStr)) {
                mToolBarType = 1;
            } else if ("2".equalsIgnoreCase(toolBarTypeStr)) {
                mToolBarType = 2;
            } else if ("3".equalsIgnoreCase(toolBarTypeStr)) {
                mToolBarType = 3;
            } else {
                LogHelper.logConcat(StringBuilderHelper.concat("urlStr：", urlStr, ",mToolBarType:"),
                        mToolBarType, ModuleSharedComponents.logger, TAG);
            }
        }
        // The bundle can only disable back: once the URL has set it to false, can_go_back=true
        // cannot turn it back on.
        if (mCanGoBack) {
            mCanGoBack = getArguments().getBoolean(EXTRA_CAN_GO_BACK, true);
        }
    }

    @Override
    protected BaseWebViewClient onCreateWebViewClient() {
        return new WebExtWebViewClient(this, getActivity());
    }

    /**
     * The error view is destroyed only if this fragment created one. The status bar is reset
     * before teardown, and mWebView is cleared afterward so later startLoad calls return early.
     */
    @Override
    public void onDestroyView() {
        if(isShowErrorView) {
            getErrorViewAndCreate().onDestroy();
        }

        restoreDefaultStatusBar();
        super.onDestroyView();
        mWebView = null;
    }

    @Nullable
    @Override
    public String getProductId() {
        return PRODUCT_CI_YUAN_IP;
    }

    /**
     * Builds the view tree in a fixed order: layout id, inflation, toolbar setup, content WebView,
     * argument processing, and then WebView-dependent setup. dealArguments must run after the
     * WebView is attached, because processFontScale changes its settings and
     * processBackgroundColor paints mRootView.
     */
    @SuppressLint("WrongViewCast")
    @Override
    protected void handleCreateView(@androidx.annotation.Nullable ViewGroup bundle, @androidx.annotation.Nullable Bundle savedInstanceState, @NonNull LayoutHolder viewReceiver) {
        ModuleSharedComponents.logger.i(TAG, "onCreateView(viewGroup, bundle, viewReceiver)");
        // getLayoutRes also sets mLayoutType from getLayoutType, replacing the value dealParam
        // read from the arguments.
        int layoutId = getLayoutRes();

        mRootView = LayoutInflater.from(getActivity()).inflate(layoutId, null);
        initLayoutType();
        mContentLayout = mRootView.findViewById(R.id.container);
        rootRelativeLayout = mRootView.findViewById(R.id.root_relativeLayout);

        View view = getContentView();
        if (view != null && mContentLayout != null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mContentLayout.addView(view, params);
            // The content view is either the BathWebView itself or a container that holds one
            // under R.id.wv_web.
            if (view instanceof BathWebView) {
                mWebView = (BathWebView) view;
            } else {
                mWebView = view.findViewById(R.id.wv_web);
            }
        }

        dealArguments();

        // Without a WebView the fragment cannot work: it removes itself, or finishes the activity
        // when it is the only fragment.
        if (mWebView == null) {
            ModuleSharedComponents.logger.e(TAG, "WebView is null, please provide a WebView in method getContentView," +
                    "if in xml,webview's id must be webView");
            removeFragment();
            return;
        }

        // If the renderer stops responding, the whole activity is finished instead of leaving a
        // frozen page on screen.
        mWebView.setWebViewRenderProcessClient(new WebViewRenderProcessClient() {
            @Override
            public void onRenderProcessUnresponsive(@NonNull WebView view, @androidx.annotation.Nullable WebViewRenderProcess renderer) {
                ModuleSharedComponents.logger.i(TAG, "webview error onRenderProcessUnresponsive");
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onRenderProcessResponsive(@NonNull WebView view, @androidx.annotation.Nullable WebViewRenderProcess renderer) {
                ModuleSharedComponents.logger.i(TAG, "webview error onRenderProcessResponsive");
            }
        });

        // Hands the root, WebView and an empty status layer to the framework's LayoutHolder.
        viewReceiver.receiveRoot(mRootView).receiveWebView(mWebView).receiveStatusLayer(new FrameLayout(getActivity()));
        mCoreObserver = new WebPlusWebExtObserver(this);
        WebSettings settings = mWebView.getSettings();
        // Content and file URL access are turned off before subclass settings run;
        // processFontScale may set them off again.
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccess(false);
        // Settings errors from subclasses or the UA builder are logged and do not stop view
        // creation.
        try {
            setWebViewSettings(settings);
        } catch (Throwable ex) {
            ModuleSharedComponents.logger.e(TAG, "onCreateView  error: " + ex.getMessage());
        }
    }

    /**
     * Appends the common app fields to the WebView's existing user agent string through
     * UaCommonBuilder.
     */
    protected void setWebViewSettings(WebSettings settings) {
        Context       context      = getContext();
        UaCommonBuilder userAgent = UaCommonBuilder.Companion.with(context, settings.getUserAgentString());
        userAgent.appendCommon();
        settings.setUserAgentString(userAgent.string());
    }

    public boolean initDarkMode(String urlString) {
        // Needs mCoreObserver and mWebView, so it is valid only after handleCreateView has
        // completed.
        return mCoreObserver.initDarkMode(mWebView, urlString);
    }

    @LayoutRes
    protected int getLayoutRes() {
        mLayoutType = getLayoutType();
        // Only the web-wrap type chooses the wrap-content layout; every other value uses the
        // standard layout with a toolbar.
        if(mLayoutType.equals(LAYOUT_TYPE_WEB_WRAP))
        {
            return R.layout.webplus_frament_uc_web_wrap;
        }
        return R.layout.webplus_fragment_uc_webext;
    }

    /**
     * Hook for subclasses: the default returns the normal type, so the base class always inflates
     * the toolbar layout.
     */
    protected String getLayoutType() {
        return LAYOUT_TYPE_NORMAL;
    }

    /**
     * Only the normal layout has the app bar views, so the toolbar, divider and menu are looked up
     * only for that type. mIsNeedStatusBar adds top padding equal to the status bar height so the
     * app bar sits below it.
     */
    protected void initLayoutType() {
        if (mLayoutType.equalsIgnoreCase(LAYOUT_TYPE_NORMAL)) {
            mColorAppBarLayout = mRootView.findViewById(R.id.abl);
            mToolbar = mRootView.findViewById(R.id.toolbar);
            mToolbarDivider = mRootView.findViewById(R.id.toolbar_divider);
            mToolbar.setTitle("");
            mToolbar.setNavigationIcon(R.drawable.wx_webplus_back_arraw);
            if (mIsNeedStatusBar) {
                int statusBarHeight = DisplayUtil.getStatusBarHeight(getActivity());
                mColorAppBarLayout.setPadding(0, statusBarHeight, 0, 0);
            }
            initMenu();
        }

        // Wrap layout plus translucent argument gives a transparent root; processUrl repeats this
        // check for the case where translucency comes from the URI query.
        if(LAYOUT_TYPE_WEB_WRAP.equals(mLayoutType) && mIsTranslucent)
        {
            mRootView.setBackgroundColor(Color.TRANSPARENT);
        }

    }

    /**
     * Creates the content WebView with match-parent size. If construction throws, null is
     * returned, and handleCreateView then removes the fragment.
     */
    protected View getContentView() {

        View view = null;
        try {
            view = new BathWebView(getActivity());
        } catch (Exception e) {
            ExceptionLogHelper.logException(e, new StringBuilder("getContentView error! "),
                    ModuleSharedComponents.logger, TAG);
        }

        if (view == null)
            return null;
        view.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * Default page background; processBackgroundTransparent may override it right afterward in
     * onViewCreated.
     */
    protected void setBackGroundColor() {
        mWebView.setBackgroundResource(R.color.webExt_bg);
    }

    /**
     * The toolbar navigation listener replaces the one set by initMenu. The WebView takes focus in
     * touch mode so its key listener receives the hardware back key.
     */
    protected void setBackPressIntercept() {
        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(this::onBackPressNavigationClick);
        }
        mWebView.setFocusableInTouchMode(true);
        mWebView.requestFocus();
        mWebView.setOnKeyListener(this::onBackKey);
    }

    /**
     * Inflates the shared menu and keeps the cancel and next items for later toggling. Both
     * navigation and menu clicks are routed to the handlers above.
     */
    private void initMenu() {
        mToolbar.inflateMenu(R.menu.menu_webplus_public);
        mMenu = mToolbar.getMenu();
        mMenuItemBack = mMenu.findItem(R.id.menu_cancel);
        mMenuItemNext = mMenu.findItem(R.id.menu_next);
        mToolbar.setNavigationOnClickListener(this::onNavigationClick);
        //菜单项设置监听事件
        mToolbar.setOnMenuItemClickListener(this::onMenuItemClick);
    }

    /**
     * Hook for subclasses, called last in dealArguments after all query options are parsed.
     */
    protected void handleUrlArguments() {

    }

    /**
     * Does nothing until both the WebView and a non-empty URL exist. The URL and view are captured
     * in finals so the posted task loads the values current at call time, even if mWebView is
     * cleared before it runs.
     */
    public void startLoad(boolean loadUrl) {
        StringLogHelper.logWithString(new StringBuilder("startLoad:mUrlString = "), mUrlString,
                ModuleSharedComponents.logger, TAG);
        if (mWebView == null || TextUtils.isEmpty(mUrlString))
            return;

        final BathWebView webView = mWebView;
        final String urlString = mUrlString;
        webView.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // Loads on the view's message queue, and marks the view's load as finished right
                // after queuing the URL.
                webView.loadUrl(urlString);
                webView.setLoadFinish(true);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    private void processUrl() {
        if (getArguments() != null) {
            mUrlString = getArguments().getString(EXTRA_URL);
            mUriOrginal = getArguments().getParcelable("$webext_fragment_uri");
        }
        if (TextUtils.isEmpty(mUrlString) && mUriOrginal != null) {
            mUrlString = mUriOrginal.toString();
        }

        // Translucency from the URI query is checked only when the arguments did not already
        // enable it. Parsing errors are logged and leave it off.
        if (!mIsTranslucent && mUriOrginal != null) {
            try {
                String translucentBackground = getArgument(mUriOrginal, IS_TRANSLUCENT_BACKGROUND);
                mIsTranslucent = Boolean.parseBoolean(translucentBackground);
                if (mIsTranslucent && LAYOUT_TYPE_WEB_WRAP.equals(mLayoutType) && mRootView != null) {
                    mRootView.setBackgroundColor(Color.TRANSPARENT);
                }
            } catch (Exception e) {
                ExceptionLogHelper.logException(e, new StringBuilder("processUrl IS_TRANSLUCENT_BACKGROUND error :"),
                        ModuleSharedComponents.logger, TAG);
            }
        }
    }

    /**
     * A non-empty is_loading_default value replaces the dealParam setting: "true" in any case
     * enables it, and any other text, such as "1", disables it. An empty value keeps the earlier
     * setting.
     */
    private void processLoadingArg() {
        String loadDefaultArg = getArgument(mUriOrginal, "is_loading_default");
        if (!TextUtils.isEmpty(loadDefaultArg)) {
            mIsLoadingDefault = loadDefaultArg.equalsIgnoreCase("true");
        }
    }

    /**
     * A bundle string wins; the URI query is used when that string is missing or empty.
     * Bundle.getString returns null for non-string values, so a boolean stored in the bundle is
     * not seen here.
     */
    protected String getArgument(Uri mUriOrginal, String key) {
        String argument = null;
        if(getArguments() != null) {
            argument = getArguments().getString(key);
        }

        if (TextUtils.isEmpty(argument) && mUriOrginal != null) {
            argument = StringUtils2.getQueryParameterSafely(mUriOrginal, key);
        }
        return argument;
    }

    /**
     * Later checks override earlier ones, giving the order hide (1) over gradual (3) over
     * translucent (4). Example: isTranslucentBar=true and isGradualToolbar=true yield 3, and
     * adding isHideToolbar=true yields 1.
     */
    private void processToolbarType() {
        boolean isTransparentToolbar = Boolean.parseBoolean(getArgument(mUriOrginal, "isTranslucentBar"));
        if (isTransparentToolbar) {
            mToolBarType = 4;
        }

        boolean isGradualToolbar = Boolean.parseBoolean(getArgument(mUriOrginal, "isGradualToolbar"));
        if (isGradualToolbar) {
            mToolBarType = 3;
        }

        boolean isHideToolbar = Boolean.parseBoolean(getArgument(mUriOrginal, "isHideToolbar"));
        if (isHideToolbar ||
                (getArguments() != null && getArguments().getBoolean("isHideToolbar", false))) {
            mToolBarType = 1;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void processFontScale() {
        // Text zoom is fixed at 100% unless isbigfont is true and the default locale tag is
        // exactly "zh-CN". For example, en-US with isbigfont=true is still fixed at 100.
        boolean isBigFont = Boolean.parseBoolean(getArgument(mUriOrginal, "isbigfont"));
        if (!isBigFont || !"zh-CN".equalsIgnoreCase(Locale.getDefault().toLanguageTag())) {
            if (mWebView != null && mWebView.getSettings() != null) {
                mWebView.getSettings().setAllowContentAccess(false);
                mWebView.getSettings().setAllowFileAccess(false);
                mWebView.getSettings().setTextZoom(100);
            }
        }
    }

    private void processBackgroundColor() {
        // Accepts the color with or without a leading '#', so "ff8800" becomes "#ff8800".
        // Color.parseColor throws on text it cannot parse; that is logged and the background stays
        // unchanged.
        String backgroundColor = getArgument(mUriOrginal, "setBackColor");
        if (!TextUtils.isEmpty(backgroundColor)) {
            if (!backgroundColor.startsWith("#")) {
                backgroundColor = "#" + backgroundColor;
            }
            try {
                if (mRootView != null) {
                    mRootView.setBackgroundColor(Color.parseColor(backgroundColor));
                }
            } catch (Exception e) {
                ExceptionLogHelper.logException(e, new StringBuilder("processBackgroundColor error:"),
                        ModuleSharedComponents.logger, TAG);
            }
        }
    }

    /**
     * Runs after setBackGroundColor in onViewCreated, so a transparent request overrides the
     * default color. It also turns off the default loading view.
     */
    private void processBackgroundTransparent() {
        boolean isTransparent = Boolean.parseBoolean(getArgument(mUriOrginal, IS_TRANSLUCENT_BACKGROUND));
        if (isTransparent) {
            mWebView.setBackgroundResource(R.color.webplus_color_transparent);
            mIsLoadingDefault = false;
        }

    }

    /**
     * processUrl must come first because every later step reads mUriOrginal. A throw in any step
     * is logged and skips the steps after it.
     */
    private void dealArguments() {
        try {
            processUrl();
            mIsInterceptBack = isInterceptBack(mUriOrginal);
            processToolbarType();
            processFontScale();
            processBackgroundColor();
            processLoadingArg();
            handleUrlArguments();
        } catch (Exception e) {
            ExceptionLogHelper.logException(e, new StringBuilder("dealArguments error:"),
                    ModuleSharedComponents.logger, TAG);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The observer is built here because mToolBarType is settled only after dealArguments has
        // run in handleCreateView.
        mClientTitleObserver = new WebPlusClientTitleObserver(this,mToolBarType);
        StringLogHelper.logWithString(new StringBuilder("onViewCreated mUrlString = "), mUrlString,
                ModuleSharedComponents.logger, TAG);

        setBackGroundColor();
        // mWebView is non-null here, because handleCreateView removes the fragment when it cannot
        // create one.
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The receiver is registered before back handling so this fragment can refresh when a
        // fragment above it exits.
        registerDealBroadcast();

        setBackPressIntercept();
        processBackgroundTransparent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The exit broadcast goes out before this fragment's receiver is unregistered, so the
        // fragment left on top can restore its page state and status bar.
        sendCloseBroadcast();
        if(mLocalBroadcastManager != null) {
            mLocalBroadcastManager.unregisterReceiver(mLocalReceiver);
        }
    }

    /**
     * The status bar text color is saved so onResume can restore it, then reset to the theme
     * default for whatever shows next.
     */
    @Override
    public void onPause() {
        /* 1. 当前显示 2. 是最顶部栈 */
        if (mRootView.getVisibility() == View.VISIBLE && isTop()) {
            // 保存原状态栏
            checkStatusBarMode();
            // 恢复默认状态栏
            restoreDefaultStatusBar();
        }
        super.onPause();
    }

    /**
     * 恢复成默认的状态栏颜色
     */
    private void restoreDefaultStatusBar() {
        // Sets the status bar text color that H5ThemeHelper reports for the activity's theme;
        // errors are logged and ignored.
        Activity activity = getActivity();
        if (null == activity) return;

        try {
            StatusBarUtils.setStatusBarTextColor(activity.getWindow(),
                    H5ThemeHelper.getDarkLightStatus(activity));
        } catch (Exception e) {
            ExceptionLogHelper.logException(e, new StringBuilder("restoreDefaultStatusBar error:"),
                    ModuleSharedComponents.logger, TAG);
        }
    }

    /**
     * 记录当前状态栏文字是否为浅色
     */
    private void checkStatusBarMode() {
        // Nothing is saved when detached; the previous value stays.
        if(getActivity() != null) {
            mIsStatusBarLightMode = StatusBarUtils.isStatusBarTextColorLight(getActivity().getWindow());
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        // Reapplies the saved status bar, plus any deferred title or last status bar event, when
        // this fragment is visible and on top.
        refreshCurrentView();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    /**
     * With a light status theme the saved text color comes back; otherwise false is passed
     * regardless of the saved mode. A deferred vip title takes priority over the last status bar
     * event. mVipClientTitleEvent is cleared when replayed, so it is applied only once.
     */
    private void refreshCurrentView() {
        // Replays only when this fragment is the visible top page, so a background fragment does
        // not repaint the shared status bar.
        if(mRootView.getVisibility() == View.VISIBLE && isTop()) {
            if(!H5ThemeHelper.getDarkLightStatus(getActivity())){
                StatusBarUtils.setStatusBarTextColor(getActivity().getWindow(),false);
            }else {
                StatusBarUtils.setStatusBarTextColor(getActivity().getWindow(),mIsStatusBarLightMode);
            }

            // 如果有vip标题 则恢复
            if(mVipClientTitleEvent != null) {
                // The field is cleared before replay so the same request is not applied again on
                // the next resume.
                JsApiBinding vipEvent = mVipClientTitleEvent;
                mVipClientTitleEvent = null;
                setClientTitle(vipEvent.apiObject, vipEvent.callback);
            }
            else if (mLastStatusBarEvent != null) applyStatusBarEvent(mLastStatusBarEvent);
        }
    }

    /**
     * Handles activity-level menu events only for the visible top fragment; it always returns
     * false so other handlers still run.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item);
        /* 1. 当前显示 2. 是最顶部栈 */
        if(mRootView.getVisibility() == View.VISIBLE && isTop()) {
            if (item.getItemId() == R.id.menu_next) {
                callJsFunction("next", null);
            } else if (item.getItemId() == android.R.id.home) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        }
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return false;
    }

    /**
     * Returns the first-found-last existing error view among rootRelativeLayout's children, or
     * creates, attaches and wires a new one. Null is returned when the layout is missing or there
     * is no context. Creating one sets isShowErrorView, which onDestroyView checks before
     * destroying it.
     */
    public WebPlusNetStatusErrorView getErrorViewAndCreate() {
        WebPlusNetStatusErrorView errorView = null;
        if (rootRelativeLayout != null) {
            int childCount = rootRelativeLayout.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                View view = rootRelativeLayout.getChildAt(i);
                if (view instanceof WebPlusNetStatusErrorView) {
                    errorView = (WebPlusNetStatusErrorView) view;
                }
            }
            if (errorView == null) {
                Context context = getContext();
                if (context != null) {
                    ModuleSharedComponents.logger.i(TAG, "添加异常view到rootRelativeLayout上");
                    errorView = new WebPlusNetStatusErrorView(context);
                    rootRelativeLayout.addView(errorView);
                    errorView.setOnClickListener(this::onErrorViewClick);
                    isShowErrorView = true;
                }
            }
        }
        return errorView;
    }

    /**
     * With more than one fragment in the manager, only this fragment is removed; when it is the
     * sole fragment (size 1), the activity is finished instead.
     */
    protected void removeFragment() {
        if (getActivity() == null || getActivity().isDestroyed())
            return;
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        int size = fragmentManager.getFragments().size();
        LogHelper.logConcat("removeFragment,size = ", size, ModuleSharedComponents.logger, TAG);
        if (size > 1) {
            try {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(this).commit();
            } catch (Exception e) {
                ModuleSharedComponents.logger.e(TAG, "handleLoadMessage", e);
            }
        } else {
            getActivity().finish();
        }
    }

    /**
     * Sent only while the activity keeps running, so it reaches the fragments that remain when one
     * fragment leaves. No broadcast is sent if registerDealBroadcast never ran.
     */
    protected void sendCloseBroadcast() {
        if (mLocalBroadcastManager == null) {
            return;
        }
        if (getActivity() == null || getActivity().isFinishing())
            return;
        try {
            Intent intent = new Intent(ACTION_FRAGMENT_DEAL);
            intent.putExtra("type", TYPE_ACTION_FRAGMENT_EXIT);
            // Restricting the intent to this app's package keeps the broadcast inside it.
            intent.setPackage(getActivity().getPackageName());
            mLocalBroadcastManager.sendBroadcast(intent);
        } catch (IllegalArgumentException e) {
            ModuleSharedComponents.logger.e(TAG, "sendCloseBroadcast " + e.getMessage());
        }
    }

    /**
     * Only a WebViewActivity gets the exit receiver. Any previous receiver is unregistered first,
     * so a recreated view does not register twice.
     */
    private void registerDealBroadcast() {
        if (getActivity() instanceof WebViewActivity) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_FRAGMENT_DEAL);

            if (mLocalBroadcastManager != null && mLocalReceiver != null) {
                mLocalBroadcastManager.unregisterReceiver(mLocalReceiver);
            }
            mLocalReceiver = new LocalExitReceiver(this);
            mLocalBroadcastManager = LocalBroadcastManager.getInstance(requireActivity());
            mLocalBroadcastManager.registerReceiver(mLocalReceiver, intentFilter);
        }
    }

    /**
     * 解析并记录标题栏/状态栏设置
     */
    @Override
    public void setClientTitle(JsApiObject apiObject, IJsApiCallback callback) {
        mLastStatusBarEvent = WebPlusJSSetClientTitleEvent.parseJSONObject2Entity(mWebView, apiObject.asObject());
        mClientTitleObserver.setClientTitleEvent(mLastStatusBarEvent);
        JsApiResponse.invokeSuccess(callback);
    }

    /**
     * Hides the keyboard, then runs the framework's open flow, with FragmentFunction handling
     * network URIs in this activity. Errors are logged. The current status bar text color is
     * recorded afterward so a later resume can restore it.
     */
    @JsApi(method = "open")
    public void open(@NotNull JsApiObject apiObject, @NotNull IJsApiCallback callback) {
        FragmentActivity act = getActivity();
        if (act != null) {
            try {
                DisplayUtil.hideSoftInput(act);
                ModuleSharedComponents.logger.e(TAG, "Common.open() invoke, object = " + apiObject);
                OpenJsApiInterceptor.InnerOpenExecutor openExecutor =
                        new OpenJsApiInterceptor.InnerOpenExecutor(this, apiObject, callback);
                openExecutor.onNetworkUri(new FragmentFunction(act, this, apiObject, callback)).execute();
            } catch (Exception e) {
                ExceptionLogHelper.logException(e, new StringBuilder("open error:"),
                        ModuleSharedComponents.logger, TAG);
            }
        }
        checkStatusBarMode();
    }

    /**
     * 动态改变状态栏
     * @param object status bar style config
     * @throws Exception when the status bar style config is empty
     */
    private WebPlusJSSetClientTitleEvent buildStatusBarEvent(JsApiObject object) throws Exception {
        JSONObject jsonObject = object.asObject();
        if (TextUtils.isEmpty(jsonObject.optString("statusBarModel"))
                && TextUtils.isEmpty(jsonObject.optString("statusbarTint"))) {
            throw new IllegalArgumentException("status bar style config is empty");
        }
        return WebPlusJSSetClientTitleEvent.parseJSONObject2Entity(mWebView, jsonObject);
    }

    /**
     * 设置状态栏颜色
     */
    private void applyStatusBarEvent(WebPlusJSSetClientTitleEvent event) {
        if (null != event && null != mClientTitleObserver && (getActivity() instanceof AppCompatActivity)) {
            mClientTitleObserver.setStatusBarColor((AppCompatActivity) getActivity(), event);
        }
    }

    /**
     * Listens for exit broadcasts from fragments in the same activity. It holds the fragment
     * weakly, so registration does not keep a destroyed fragment in memory.
     */
    public static class LocalExitReceiver extends BroadcastReceiver {
        private final WeakReference<WebPlusWebExtFragment> fragmentRef;

        public LocalExitReceiver(WebPlusWebExtFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing or unreadable type extra ends handling.
            String key = null;
            try {
                key = intent.getStringExtra("type");
            } catch (Exception e) {
                ModuleSharedComponents.logger.e(TAG, "onReceive getStringExtra", e);
            }

            if (key == null) {
                return;
            }
            // Only the fragment now on top notifies its page with onResume and restores its status
            // bar and deferred title.
            if (key.equals("exit_fragment")) {
                if (fragmentRef.get() == null)
                    return;

                // 如果当前不是栈顶Fragment则不改变状态
                if (!(fragmentRef.get().isTop())) return;
                (fragmentRef.get()).callOnResume();
                if ((fragmentRef.get()).getActivity() != null) {
                    (fragmentRef.get()).refreshCurrentView();
                }
            }
        }
    }

    /**
     * Hiding saves the current text color and resets to the default. Showing while resumed
     * restores that color and asks the observer to reapply its last event. A show while not
     * resumed also takes the hide branch.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden && isResumed()){// show again
            isFragmentHide = false;
            StatusBarUtils.setStatusBarTextColor(getActivity().getWindow(), isStatusBarTextColorLight);
            mClientTitleObserver.setLastStatusBarEvent();
        }else{// hidden to background
            isFragmentHide = true;
            isStatusBarTextColorLight = StatusBarUtils.isStatusBarTextColorLight(getActivity().getWindow());
            restoreDefaultStatusBar();
        }
    }

    /**
     * The event is always stored. It is drawn at once only when this fragment is on top, otherwise
     * on the next refreshCurrentView. Invalid or empty configs report failure with the exception.
     */
    @JsApi(method = "setStatusBarColor", product = "vip")
    public void vipSetStatusBarColor(JsApiObject jsonObject, IJsApiCallback jsApiCallback) {
        ModuleSharedComponents.logger.i(TAG, "vipSetStatusBarColor  apiObject:"+jsonObject.toString());
        try {
            WebPlusJSSetClientTitleEvent event = buildStatusBarEvent(jsonObject);
            mLastStatusBarEvent = event;
            if(this.isTop()){
                applyStatusBarEvent(event);
            }

            JsApiResponse.invokeSuccess(jsApiCallback);
        } catch (Exception e) {
            ExceptionLogHelper.logException(e, new StringBuilder("vip.setStatusBarColor() error = "),
                    ModuleSharedComponents.logger, TAG);
            JsApiResponse.invokeFailed(jsApiCallback, e);
        }
    }

    /**
     * On top, the title is applied now. Otherwise it is deferred, a newer request replaces an
     * older one, and the callback is answered only when the request is replayed.
     */
    @JsApi(method = "setTitle", product = "vip")
    public void vipTitle(JsApiObject apiObject, IJsApiCallback callback) {
        if (isTop()) {
            mVipClientTitleEvent = null;
            setClientTitle(apiObject, callback);
        }else {
            mVipClientTitleEvent = new JsApiBinding(apiObject, callback);
        }
        ModuleSharedComponents.logger.e(TAG, "vip.setTitle() ,isTop = " + isTop() + " object = " + apiObject.toString());
    }

    /**
     * Type "all" pops the whole stack; any other value, including a missing one, pops only this
     * fragment. Without a host, or if reading the payload throws, failure is reported.
     */
    @JsApi(method = "close")
    public void close(@NotNull JsApiObject apiObject, @NotNull IJsApiCallback callback) {
        try {
            ModuleSharedComponents.logger.e(TAG, "vip.close() invoke, object = " + apiObject.toString());
            String type = apiObject.getString("type");
            if (getFragmentHost() != null) {
                if (TextUtils.equals("all", type)) {
                    getFragmentHost().popAll();
                } else {
                    getFragmentHost().pop(this);
                }
                JsApiResponse.invokeSuccess(callback, new JSONObject());
            } else {
                JsApiResponse.invokeFailed(callback);
            }
        } catch (Exception ex) {
            JsApiResponse.invokeFailed(callback);
        }
    }

    /**
     * Lets the page turn back interception on or off at runtime; a missing isInterceptBack key
     * turns it off.
     */
    @JsApi(method = "setPageConfig", product = "vip")
    public void vipPageConfig(JsApiObject apiObject, IJsApiCallback callback) {
        mIsInterceptBack = apiObject.getBoolean("isInterceptBack", false);
        ModuleSharedComponents.logger.e(TAG, "vip.setPageConfig() , object = " + apiObject.toString());
        JsApiResponse.invokeSuccess(callback);
    }
}
