/*
 * Shows a web page inside an activity. The static start methods put an H5Config into the intent,
 * and onCreate reads it back from saved state or from the intent. It then builds the title bar,
 * the progress bar and the web clients, loads the saved URL or else the config base URL, and
 * styles the system bars. Four int color fields, filled by setTitleBar from the JS bridge or by
 * saved state, override the config color resources whenever they are nonzero. Back actions first
 * offer an onBack event to the page and fall back to web history or finishing only when the page
 * does not take it.
 */
package com.hihonor.hm.h5.container;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.bumptech.glide.Glide;
import com.hihonor.hm.h5.container.js.SupportEvents;
import com.hihonor.immersionbar.BarHide;
import com.hihonor.immersionbar.ImmersionBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient;

import unnamed.HttpDnsWebViewClient;
import unnamed.DisplayUtils;
import unnamed.H5PermissionChecker;
import unnamed.LogUtils;
import unnamed.TitleBarBridge;

/**
 * 页面加载Activity.
 */
@NBSInstrumented
public class WebActivity extends AppCompatActivity implements TitleBarBridge.ActivityImpl {
    /**
     *  数据传递配置类Key.
     */
    public static final String CONFIG = "config";
    public static final String TAG = "WebActivity";
    /**
     * This field is static, so a callback given to the three-argument start stays set for every
     * later WebActivity until another call replaces it. onCreate hands it the wrapper and the
     * background image.
     */
    private static WebViewInitCallback webInitCallback = null;
    /**
     * This checker is shared by all instances and is read only in onCreate, so it affects only
     * activities created after setJsRuleManager is called.
     */
    private static H5PermissionChecker jsRuleManager;

    /**
     * Holds the last URL reported by onPageStarted. It is saved under keyUrl so that a recreated
     * activity reloads that page instead of the config base URL.
     */
    private String url;
    private H5Config config;
    private View statusBarView = null;
    /**
     * These four colors override the config color resources while they are nonzero. setTitleStyle
     * uses the dark-mode pair or the normal pair, depending on the current mode.
     */
    private int titleColor;
    private int backgroundColor;
    private int darkModeTextColor;
    private int darkModeBackgroundColor;

    private WebViewWrapper webViewWrapper;
    private ProgressBar progressBar;
    private TitleView titleView;
    private ImageView bgImageView;
    /**
     * Holds the layout direction this instance was built with, which onConfigurationChanged
     * compares against to decide whether to recreate.
     */
    private int layoutDirection;

    /**
     * Activity方式启动.
     *
     * @param context 上下文
     * @param config 数据传输类
     */
    public static void start(Activity context, H5Config config) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(CONFIG, config);
        context.startActivity(intent);
    }

    /**
     * Activity方式启动.
     *
     * @param context 上下文
     * @param url 页面加载地址
     */
    public static void start(Activity context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(CONFIG, new H5Config(url));
        context.startActivity(intent);
    }

    /**
     * Context方式启动,直接在application 中可通过此方式启动.
     *
     * @param context 上下文
     * @param config 数据传输类
     */
    public static void start(Context context, H5Config config) {
        Intent intent = new Intent(context, WebActivity.class);
        // 从非activity的context中启动必须加上该标志，否则启动会报错
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(CONFIG, config);
        context.startActivity(intent);
    }

    /**
     * Context方式启动,直接在application 中可通过此方式启动.
     *
     * @param context 上下文
     * @param url 页面加载地址
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        // 从非activity的context中启动必须加上该标志，否则启动会报错
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(CONFIG, new H5Config(url));
        context.startActivity(intent);
    }

    /**
     * Context方式启动,直接在application 中可通过此方式启动.
     *
     * @param context 上下文
     * @param webInitCallback webview初始化回调
     * @param config 数据传输类
     */
    public static void start(Context context, H5Config config, WebViewInitCallback webInitCallback) {
        Intent intent = new Intent(context, WebActivity.class);
        // 从非activity的context中启动必须加上该标志，否则启动会报错
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The callback is stored before startActivity runs, so it remains set even when the launch
        // throws and the failure is only logged.
        try {
            intent.putExtra(CONFIG, config);
            WebActivity.webInitCallback = webInitCallback;
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e(TAG, "startActivity fail:" + e.getMessage());
        }
    }

    /**
     * Resolves a color resource with the activity theme. A resource id that does not exist, such
     * as 0, makes getColor throw Resources.NotFoundException.
     */
    private int getColorById(int colorId) {
        return getColor(colorId);
    }

    /**
     * defaultColor carries the config value. A nonzero config color wins; otherwise, or when
     * config is null, the bundle value is used. For example, a config value of 0 with a saved
     * titleColorJs of 0xFF000000 yields 0xFF000000. A key missing from the bundle yields 0, which
     * setTitleStyle treats as "use the resource color".
     */
    private int getColorByJs(Bundle savedInstanceState, String key, int defaultColor) {
        if (config == null || defaultColor == 0) {
            return savedInstanceState.getInt(key);
        }
        // 如果配置文件有对应的颜色值，采用配置文件中的值
        return defaultColor;
    }

    /**
     * Requires restoreState to have set a non-null config and the color fields first, because
     * setTitleStyle and every setting below read them.
     */
    private void initView() {
        titleView = findViewById(R.id.h5_title_view);
        progressBar = findViewById(R.id.load_progress_bar);
        webViewWrapper = findViewById(R.id.default_web_view);
        bgImageView = findViewById(R.id.default_web_view_bg);

        // 先设置标题栏颜色
        setTitleStyle();
        titleView.setTitle(config.titleText, config.showCloseIcon);
        titleView.setBackImg(config.backDrawableRes);
        titleView.setCloseImg(config.closeDrawableRes);
        titleView.setVisibility(config.showTitleView ? View.VISIBLE : View.GONE);
        titleView.setBackClickListener(this::onBackClick);
        titleView.setVisibility(config.showTitleView ? View.VISIBLE : View.GONE);
        // A positive height enables a rounded custom progress bar and a wrapping chrome client
        // that drives it. A height of zero or less hides the bar and installs the container's
        // global chrome client unchanged, if one is registered.
        if (config.progressBarHeight > 0) {
            progressBar.setBackgroundColor(Color.TRANSPARENT);
            progressBar.setMax(100);
            progressBar.setMin(0);
            // Converts a 10dp corner radius to pixels for this display. Both layers use the same
            // radius so their outlines line up.
            int corner = DisplayUtils.dip2px(getBaseContext(), 10.0F);
            // 进度条背景（底层背景）
            GradientDrawable progressBackDrawable = new GradientDrawable();
            progressBackDrawable.setCornerRadius(corner);

            // 进度条上层进度色
            GradientDrawable progressBarDrawable = new GradientDrawable();
            progressBarDrawable.setCornerRadius(corner);
            progressBarDrawable.setColor(getColorById(config.progressBarColorId));

            Drawable[] drawables = new Drawable[2];
            drawables[0] = progressBackDrawable;
            // ProgressBar sets the clip level from the progress value, so a progress of 50 out of
            // a maximum of 100 reveals half of the colored layer, growing from the start edge.
            drawables[1] = new ClipDrawable(progressBarDrawable, Gravity.START, ClipDrawable.HORIZONTAL);

            // 用layerDrawable实现两个drawable 的混合
            LayerDrawable layerDrawable = new LayerDrawable(drawables);
            // ProgressBar finds the background layer and the progress layer by these standard ids.
            layerDrawable.setId(0, android.R.id.background);
            layerDrawable.setId(1, android.R.id.progress);
            progressBar.setProgressDrawable(layerDrawable);
            ViewGroup.LayoutParams progressBarParams = progressBar.getLayoutParams();
            progressBarParams.height = DisplayUtils.dip2px(getBaseContext(), config.progressBarHeight);
            progressBar.setLayoutParams(progressBarParams);

            // Each JS dialog callback defers to the container's global chrome client when one is
            // registered, and otherwise to the default behaviour.
            webViewWrapper.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    if (H5Container.getInstance().getWebChromeClient() != null) {
                        return H5Container.getInstance().getWebChromeClient().onJsAlert(view, url, message, result);
                    }
                    return super.onJsAlert(view, url, message, result);
                }

                @Override
                public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                    if (H5Container.getInstance().getWebChromeClient() != null) {
                        return H5Container.getInstance().getWebChromeClient().onJsConfirm(view, url, message, result);
                    }
                    return super.onJsConfirm(view, url, message, result);
                }

                @Override
                public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                    if (H5Container.getInstance().getWebChromeClient() != null) {
                        return H5Container.getInstance().getWebChromeClient().onJsPrompt(view, url, message, defaultValue, result);
                    }
                    return super.onJsPrompt(view, url, message, defaultValue, result);
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // The bar is updated before the event is delegated, so it keeps moving even
                    // when a global chrome client handles the event.
                    progressBar.setProgress(newProgress);
                    // Also catching NoClassDefFoundError keeps progress updates working when the
                    // monitoring library is absent at runtime.
                    try {
                        NBSWebChromeClient.initJSMonitor(view, newProgress);
                    }catch (Exception | NoClassDefFoundError e){
                        // nothing to do
                    }
                    if (H5Container.getInstance().getWebChromeClient() != null) {
                        H5Container.getInstance().getWebChromeClient().onProgressChanged(view, newProgress);
                    } else {
                        super.onProgressChanged(view, newProgress);
                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    // Uses view.getTitle() rather than the title argument and skips empty titles,
                    // so the config title stays until the page supplies a non-empty one.
                    if (config.refreshTitleAfterLoaded && !TextUtils.isEmpty(view.getTitle())) {
                        titleView.setTitle(view.getTitle(), config.showCloseIcon);
                    }
                    if (H5Container.getInstance().getWebChromeClient() != null) {
                        H5Container.getInstance().getWebChromeClient().onReceivedTitle(view, title);
                    } else {
                        super.onReceivedTitle(view, title);
                    }
                }
            });
        } else {
            progressBar.setVisibility(View.GONE);
            if (H5Container.getInstance().getWebChromeClient() != null) {
                webViewWrapper.setWebChromeClient(H5Container.getInstance().getWebChromeClient());
            }
        }
        // 设置用户点击行为，如用户点击链接时系统跳转行为
        webViewWrapper.setWebViewClient(new PageLoadClient());
    }

    /**
     * Receives the page's reply to an onBack event raised from the title bar. Only the exact
     * string "true" finishes the activity.
     */
    private void onInitViewResult(String isFinish) {
        if ("true".equals(isFinish)) {
            finish();
        }
    }

    /**
     * 标题栏返回按钮点击处理.
     * @param view 被点击的视图
     */
    private void onBackClick(View view) {
        // Each of the three exits pairs this enter call with onClickEventExit, so the monitoring
        // click scope is always closed.
        NBSActionInstrumentation.onClickEventEnter(view);
        // When the page accepts the event, its reply decides whether to finish. Otherwise the web
        // history is walked back one page, and the activity finishes only when there is no history
        // left.
        boolean result = webViewWrapper.notifyJsEvent(SupportEvents.onBack.name(), null, this::onInitViewResult);
        if (result) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (webViewWrapper.getWebView().canGoBack()) {
            webViewWrapper.getWebView().goBack();
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        finish();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The visibility is written into config because setSystemBar reads showTitleView to add or
     * remove the status bar filler view. Storing it there also means the saved config keeps it
     * across recreation.
     */
    private void applyTitleBarVisible(boolean isVisible) {
        titleView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        config.showTitleView = isVisible;
        setSystemBar();
    }

    /**
     * Keeps the url field current and ties the progress bar and the placeholder background to page
     * loading, on top of what HttpDnsWebViewClient does.
     */
    private class PageLoadClient extends HttpDnsWebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Recorded on each page start, so that onSaveInstanceState saves the latest page
            // rather than the first one.
            WebActivity.this.url = url;
            if (config.progressBarHeight > 0) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the bar even if it was never shown. It also removes the placeholder background
            // and clears any Glide load into bgImageView once the page has loaded.
            progressBar.setVisibility(View.GONE);
            bgImageView.setBackgroundResource(0);
            Glide.with(getApplication()).clear(bgImageView);
        }
    }

    /**
     * Saved state takes priority over the intent extras. With neither one, config stays null and
     * onCreate finishes the activity.
     */
    private void restoreState(Bundle savedInstanceState) {
        Bundle bundle = savedInstanceState;
        if (bundle == null) {
            bundle = getIntent().getExtras();
        }
        if (bundle == null) {
            return;
        }
        config = bundle.getParcelable(CONFIG);
        // The intent extras carry no keyUrl, so on a fresh launch url is null and onCreate loads
        // config.baseUrl.
        url = bundle.getString("keyUrl");
        // 在onSaveInstanceState中已设置保存的key
        titleColor = getColorByJs(bundle, "titleColorJs", config == null ? 0 : config.titleColorJs);
        backgroundColor = getColorByJs(bundle, "backgroundColorJs", config == null ? 0 : config.backgroundColorJs);
        darkModeTextColor = getColorByJs(bundle, "darkModeTextColorJs", config == null ? 0 : config.darkModeTextColorJs);
        darkModeBackgroundColor = getColorByJs(bundle, "darkModeBackgroundColorJs", config == null ? 0 : config.darkModeBackgroundColorJs);
    }

    public static void setJsRuleManager(H5PermissionChecker jsRuleManager) {
        WebActivity.jsRuleManager = jsRuleManager;
    }

    /**
     * Runs from onCreate and again from applyTitleBarVisible, so it must cope with repeated calls.
     * The filler view is created at most once and is removed whenever it is not wanted.
     */
    private void setSystemBar() {
        // 应用级别设置无痕皮肤
        if (config.forceLight) {
            // forceLight is checked first, so it wins when both flags are set. With neither flag,
            // the local night mode is left as it was. Changing the night mode through AppCompat
            // can recreate the activity.
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if (config.forceDark) {
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        // The non-immersive branch styles the bars directly through the window insets controller
        // and removes any filler view left from the immersive branch.
        if (!config.immerse) {
            WindowInsetsControllerCompat windowInsetsController = ViewCompat.getWindowInsetsController(getWindow().getDecorView());
            // With no controller, the bar appearance, the bar colors and the navigation bar
            // visibility below are all skipped.
            if (windowInsetsController == null) {
                return;
            }
            boolean isDarkMode = DisplayUtils.isDarkModeCompat(getBaseContext());
            // Mode 1 asks for light bars with dark icons, and mode 2 for dark bars with light
            // icons. Mode 3 follows the current dark mode; for example, with dark mode on it gives
            // light icons. Any other value leaves the appearance unchanged.
            switch (config.sysBarTextColorMode) {
                case 1:
                    windowInsetsController.setAppearanceLightStatusBars(true);
                    windowInsetsController.setAppearanceLightNavigationBars(true);
                    break;
                case 2:
                    windowInsetsController.setAppearanceLightStatusBars(false);
                    windowInsetsController.setAppearanceLightNavigationBars(false);
                    break;
                case 3:
                    windowInsetsController.setAppearanceLightStatusBars(!isDarkMode);
                    windowInsetsController.setAppearanceLightNavigationBars(!isDarkMode);
                    break;
                default:
                    break;
            }
            // 设置状态栏颜色
            getWindow().setStatusBarColor(getColorById(config.statusBarColorId));
            // 禁止ENSURE_CONTRAST ------------------*1
            getWindow().setStatusBarContrastEnforced(false);
            // 移除状态栏位置的填充背景视图----------*2
            LinearLayout rootView = findViewById(R.id.lay_web_root);
            rootView.removeView(statusBarView);
            statusBarView = null;
            // 设置导航栏
            if (!config.showNavigationBar) {
                // Navigation bars hidden this way reappear briefly when the user swipes from the
                // screen edge.
                windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars());
                windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            } else {
                windowInsetsController.show(WindowInsetsCompat.Type.navigationBars());
                getWindow().setNavigationBarColor(getColorById(config.navigationColorId));
                // 禁止ENSURE_CONTRAST  同*1
                getWindow().setNavigationBarContrastEnforced(false);
            }
        } else {
            // In the immersive branch, while the title bar shows, a filler view sized to the
            // status bar and colored like the title bar is inserted at index 0 of the root layout.
            // It is removed again when the title bar is hidden.
            ImmersionBar immersionBar = ImmersionBar.with(this);
            if (config.showTitleView) {
                if (statusBarView == null) {  // statusBarView 动态生成，只生成一次
                    statusBarView = new View(getBaseContext());
                    statusBarView.setBackgroundColor(getColorById(config.titleBackGroundColorId));
                    LinearLayout rootView = findViewById(R.id.lay_web_root);
                    rootView.addView(statusBarView,0);
                    // 自定义statusBarView高度 整行填充
                    ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = DisplayUtils.getStatusBarHeight(this);
                }
                // This call takes a color resource id, whereas the hidden case passes a color int
                // through statusBarColorInt.
                immersionBar.statusBarColor(config.titleBackGroundColorId);
            } else {  // 隐藏 statusBarView
                LinearLayout rootView = findViewById(R.id.lay_web_root);
                rootView.removeView(statusBarView);
                statusBarView = null;
                immersionBar.statusBarColorInt(Color.TRANSPARENT);
            }
            switch (config.sysBarTextColorMode) {
                case 1:
                    immersionBar.statusBarDarkFont(true);
                    break;
                case 2:
                    immersionBar.statusBarDarkFont(false);
                    break;
                case 3:
                    immersionBar.autoDarkModeEnable(true);
                    break;
                default:
                    break;
            }
            immersionBar.navigationBarColor(config.navigationColorId);
            if (!config.showNavigationBar) {
                immersionBar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR);
            }
            // The settings chained on immersionBar above are applied by init, so init must remain
            // the last call.
            immersionBar.init();
        }
    }

    /**
     * A JS or saved color of 0 means unset and falls back to the config resource. For example, in
     * dark mode with darkModeTextColor 0, the title text uses titleTextColorId.
     */
    private void setTitleStyle() {
        // 判断用新接口带入的颜色
        if (DisplayUtils.isDarkModeCompat(getBaseContext())) {
            titleView.setTitleColor(darkModeTextColor == 0 ? getColorById(config.titleTextColorId) : darkModeTextColor);
            titleView.setBackgroundColor(darkModeBackgroundColor == 0 ? getColorById(config.titleBackGroundColorId) : darkModeBackgroundColor);
        } else {
            titleView.setTitleColor(titleColor == 0 ? getColorById(config.titleTextColorId) : titleColor);
            titleView.setBackgroundColor(backgroundColor == 0 ? getColorById(config.titleBackGroundColorId) : backgroundColor);
        }
    }

    /**
     * Landscape sets the fullscreen flag and portrait clears it. A change of layout direction,
     * such as switching to a right-to-left language, recreates the activity so its layouts mirror,
     * and its state carries over through onSaveInstanceState.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            default:
                break;
        }
        if (newConfig.getLayoutDirection() != layoutDirection) {
            layoutDirection = newConfig.getLayoutDirection();
            recreate();
        }
    }

    /**
     * Order matters: setContentView must run before any view lookup, and restoreState must supply
     * config before initView and setSystemBar read it. The begin and end monitoring calls bracket
     * both exits, including the early finish.
     */
    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // Captured before anything else, so that onConfigurationChanged compares against the
        // direction this instance was built with.
        layoutDirection = getResources().getConfiguration().getLayoutDirection();
        setContentView(R.layout.container_web_activity);
        restoreState(savedInstanceState);
        if (config == null) {
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        initView();
        webViewWrapper.setIImplByActivity(this);
        webViewWrapper.setJsRuleManager(jsRuleManager);
        // A URL saved by an earlier instance wins over the base URL from the config.
        webViewWrapper.loadUrl(TextUtils.isEmpty(url) ? config.baseUrl : url);
        setSystemBar();
        // Runs after the first load and the system bar setup, so the callback can adjust the
        // wrapper and the background image after they are configured.
        if (webInitCallback != null && webViewWrapper != null && bgImageView != null) {
            webInitCallback.initWebView(webViewWrapper, bgImageView);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the wrapper receives results for activities it launched.
        // webViewWrapper is set whenever onCreate got past the config check.
        webViewWrapper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // If the page takes the event, onBackPressResult finishes only on a "true" reply.
        // Otherwise the default back handling runs.
        boolean result = webViewWrapper.notifyJsEvent(SupportEvents.onBack.name(), null, this::onBackPressResult);
        if (result) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        webViewWrapper.onPermissionResult(requestCode, permissions, grantResults);
    }

    /**
     * Uses the same rule as onInitViewResult: only the reply "true" finishes the activity.
     */
    private void onBackPressResult(String isFinish) {
        if ("true".equals(isFinish)) {
            finish();
        }
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * 保存状态.
     * @param savedInstanceState 更新状态
     */
    @Override
    protected final void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The keys written here are the ones restoreState reads. The colors are saved even when
        // they are 0, and on restore a 0 still means "use the config resource".
        savedInstanceState.putString("keyUrl", url);
        //该Parcelable类型的预处理同 Serializable,都可以直接命名为类似以下的常量，作为Key，放在savedInstanceState里
        savedInstanceState.putParcelable(CONFIG, config);
        savedInstanceState.putInt("titleColorJs", titleColor);
        savedInstanceState.putInt("backgroundColorJs", backgroundColor);
        savedInstanceState.putInt("darkModeTextColorJs", darkModeTextColor);
        savedInstanceState.putInt("darkModeBackgroundColorJs", darkModeBackgroundColor);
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        // The hardware back key first steps back through web history. Only when there is no
        // history does the key reach the default handling, which leads to onBackPressed and its
        // onBack event.
        if (keyCode == KeyEvent.KEYCODE_BACK && webViewWrapper.getWebView().canGoBack()) {
            webViewWrapper.getWebView().goBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setTitleBar(String title, int titleColor, int backgroundColor, int darkModeTextColor, int darkModeBackgroundColor) {
        // The update is posted to the UI thread because views may only be touched there, while the
        // bridge may call from another thread. Storing the colors in the fields also lets
        // onSaveInstanceState keep them.
        runOnUiThread(() -> {
            titleView.setTitle(title, config.showCloseIcon);
            WebActivity.this.titleColor = titleColor;
            WebActivity.this.backgroundColor = backgroundColor;
            WebActivity.this.darkModeTextColor = darkModeTextColor;
            WebActivity.this.darkModeBackgroundColor = darkModeBackgroundColor;
            setTitleStyle();
        });
    }

    @Override
    public void setTitleBarVisible(boolean isVisible) {
        // Posted to the UI thread for the same reason as setTitleBar, because applyTitleBarVisible
        // changes views and the system bars.
        runOnUiThread(() -> applyTitleBarVisible(isVisible));
    }

    /**
     * WebView初始化回调.
     */
    public interface WebViewInitCallback {
        /**
         * WebView初始化回调，用于设置WebView相关属性.
         *
         * @param webViewWrapper webViewWrapper
         * @param bgImageView    bgImageView
         */
        void initWebView(WebViewWrapper webViewWrapper, ImageView bgImageView);
    }
}
