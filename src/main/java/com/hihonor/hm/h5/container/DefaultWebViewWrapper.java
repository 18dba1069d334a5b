/*
 * A container view that hosts a WebView inside an inflated layout with a title bar, a status-bar
 * spacer and a no-network panel, and switches between the page and that panel. initWebView
 * inflates the layout, attaches a page-load client and a progress client, and runs init, which
 * binds the views, applies light or dark colors and registers the click and network listeners.
 * Each progress update goes through dealWebTitle, which reads the page title to decide whether the
 * panel or the page is shown. Network callbacks may reload through delLoad. Caller-set flags such
 * as agreement, authorPage, campaignPage and refreshTitle choose which of these branches run.
 */
package com.hihonor.hm.h5.container;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hihonor.hm.h5.container.utils.NetworkUtils;
import com.hihonor.shadowlibrary.ShadowLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.util.Map;

import unnamed.ClickUtil;
import unnamed.DarkModeUtil;
import unnamed.DrawableUtil;
import unnamed.LogUtil;
import unnamed.StatusBarUtil;
import unnamed.ThreadUtil;
import unnamed.UiUtil;

/**
 * DefaultWebViewWrapper
 *
 * <p> WebView Wrapper with no net page and title
 */
@NBSInstrumented
public class DefaultWebViewWrapper extends WebViewWrapper {
    /**
     * Prefix passed as the tag to every LogUtil call in this class; nothing here changes it.
     */
    private String logTag = "WebViewWrapper_";

    /**
     * Starts true and is cleared after the first onPageFinished, so history is cleared only once
     * per instance.
     */
    private boolean clearHistoryOnFinish = true;
    private boolean refreshTitle = false;
    /**
     * Set by onDisconnected on agreement pages, so the next onConnected only hides the panel
     * instead of reloading; dealWebTitle's error branch resets it to false.
     */
    private boolean netDisconnected = false;
    /**
     * Set by onConnected and cleared in onPageFinished; dealWebTitle reads it to decide whether to
     * call noOpenWebpage and whether a campaign page stays hidden until loading completes.
     */
    private boolean connected;
    private boolean topTitleVisible = false;
    /**
     * Set by delLoad before it calls loadUrl, so the next noOpenWebpage call returns early once
     * and clears it.
     */
    private boolean reloading = false;
    private boolean agreement = false;
    private boolean authorPage = false;
    private boolean campaignPage;
    /**
     * dealWebTitle sets this true on a normal title and false on an error title; delLoad reads it
     * together with the night-mode script URL.
     */
    private boolean noNetShown = false;
    private boolean pageFinished = false;
    /**
     * Set when delLoad reloads for the night-mode script URL and cleared in onPageFinished; while
     * set, noOpenWebpage shows the no-network text even when connected.
     */
    private boolean nightReload = false;

    private String url;
    private String title;
    private View rootView;
    private View virtualView;
    private LinearLayout titleBar;
    private TextView titleText;
    private ImageView backButton;
    private RelativeLayout noNetLayout;
    private TextView toNetSettingView;
    private TextView noNetTextView;
    private ShadowLayout netSettingLayout;

    /**
     * Stays true only while every touch event since ACTION_DOWN found the WebView scrolled to the
     * top.
     */
    private boolean swipeCandidate = false;
    /**
     * Y position of the last ACTION_DOWN, compared with the ACTION_UP position to measure the
     * swipe distance.
     */
    private float downY = 0;
    /**
     * Set after the first delivered swipe and never cleared here; from then on dealWebTitle
     * scrolls ordinary pages back to the top on every progress update.
     */
    private boolean swipeTriggered = false;
    private SwipeListener swipeListener;

    /**
     * DefaultWebViewWrapper
     *
     * @param context context
     */
    public DefaultWebViewWrapper(Context context) {
        this(context, null);
    }

    /**
     * DefaultWebViewWrapper
     *
     * @param context context
     * @param attrs   attrs
     */
    public DefaultWebViewWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * DefaultWebViewWrapper
     *
     * @param context      context
     * @param attrs        attrs
     * @param defStyleAttr defStyleAttr
     */
    public DefaultWebViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 监听网络变化回调
     */
    NetworkUtils.OnNetworkStatusChangedListener networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            // Set before posting, so dealWebTitle sees it on the next progress update even if the
            // posted task has not run yet.
            connected = true;
            if (agreement || authorPage) {
                ThreadUtil.postOnUi(
                        () -> {
                            // If onDisconnected showed the panel, restore the WebView without
                            // reloading; otherwise reload through delLoad.
                            if (netDisconnected) {
                                netDisconnected = false;
                                noNetLayout.setVisibility(View.GONE);
                                webView.setVisibility(View.VISIBLE);
                            } else {
                                delLoad();
                            }
                            if (authorPage) {
                                showTopBarTitle(topTitleVisible);
                            }
                        });
            } else if (campaignPage) {
                ThreadUtil.postOnUi(
                        () -> DefaultWebViewWrapper.this.getClass());
            }
        }

        @Override
        public void onDisconnected() {
            // Only agreement pages show the panel here, so the authorPage check inside takes
            // effect only when both flags are set.
            if (agreement) {
                ThreadUtil.postOnUi(
                        () -> {
                            noNetLayout.setVisibility(View.VISIBLE);
                            webView.setVisibility(View.GONE);
                            netDisconnected = true;
                            if (!topTitleVisible && authorPage) {
                                showTopBarTitle(true);
                            }
                        });
            }
        }
    };

    /**
     * Called on every progress change. An error title shows the panel and the caller's title. If
     * no connect callback arrived since the last finished page, noOpenWebpage picks the message.
     * Any other title resets the panel to the no-network text, hides it and shows the WebView.
     */
    private void dealWebTitle(WebView view, int progress) {
        String title1 = view == null ? null : view.getTitle();
        LogUtil.d(logTag, "dealWebTitle: " + title1 + ", progress: " + progress);
        if (isInternetDisconnect(title1)) {
            noNetLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            // The page title is an error string, so the title bar falls back to the
            // caller-supplied title.
            titleText.setText(title);
            netDisconnected = false;
            noNetShown = false;
            if (!topTitleVisible && authorPage) {
                showTopBarTitle(true);
            }
            if (!connected) {
                noOpenWebpage();
            }
        } else {
            noNetShown = true;
            noNetTextView.setText(getResources().getString(R.string.no_net_connect));
            netSettingLayout.setVisibility(View.VISIBLE);
            noNetLayout.setVisibility(View.GONE);
            if (campaignPage && connected) {
                // Example: with a connection just reported, a campaign page at progress 60 stays
                // GONE and becomes VISIBLE only at 100.
                webView.setVisibility(progress == 100 ? View.VISIBLE : View.GONE);
            } else {
                webView.setVisibility(View.VISIBLE);
            }
            if (!agreement && !authorPage && swipeTriggered) {
                webView.scrollTo(0, 0);
            }
            // Page titles replace the caller's title only when refreshTitle is set, and showTitle
            // filters out empty or http-containing titles.
            if (refreshTitle) {
                showTitle(title1);
            }
            if (authorPage) {
                showTopBarTitle(topTitleVisible);
            }
        }
    }

    /**
     * url must already have been set by loadUrlOnUi, since contains is called on it. The
     * night-mode script URL with a normal page reloads in place and marks nightReload; anything
     * else loads url again with reloading set.
     */
    private void delLoad() {
        if (url.contains("javascript:changeNightMode") && noNetShown) {
            nightReload = true;
            webView.reload();
        } else {
            reloading = true;
            loadUrl(url);
        }
    }

    /**
     * Needs rootView to be inflated first, and must run before anything that touches the title or
     * panel views. The spacer's height is set to the status bar height so the title bar sits below
     * the status bar.
     */
    private void init() {
        noNetLayout = rootView.findViewById(R.id.noNetLayout);
        toNetSettingView = rootView.findViewById(R.id.toNetSettingTV);
        noNetTextView = rootView.findViewById(R.id.noNetTextView);
        netSettingLayout = rootView.findViewById(R.id.sl_setting_net);
        virtualView = rootView.findViewById(R.id.virtual_view);
        ViewGroup.LayoutParams layoutParams = virtualView.getLayoutParams();
        int statusBarHeight = UiUtil.getStatusBarHeight(getContext());
        layoutParams.height = statusBarHeight;
        virtualView.setLayoutParams(layoutParams);
        titleBar = rootView.findViewById(R.id.title_bar);
        titleText = rootView.findViewById(R.id.tv_title);
        backButton = rootView.findViewById(R.id.img_back);
        setDarkMode();
        titleText.setText(title);
        initListener();
    }

    /**
     * Without an activity this returns before attaching any listener, including the network
     * listener, so network callbacks never arrive for this view.
     */
    private void initListener() {
        if (getActivity() == null) {
            LogUtil.d(logTag, "getContext() is not Activity");
            return;
        }
        backButton.setOnClickListener(
                v -> {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // If the entry before the current one is about:blank, go back and also hand
                    // the back press to the activity, so the user is not left on a blank page.
                    WebBackForwardList webBackForwardList = webView.copyBackForwardList();
                    if (webBackForwardList != null && webBackForwardList.getSize() != 0) {
                        int index = webBackForwardList.getCurrentIndex();
                        // Example: current index 1 with entry 0 being about:blank takes this path;
                        // any other previous URL falls through to the normal back handling.
                        WebHistoryItem item = webBackForwardList.getItemAtIndex(index - 1);
                        if (item != null && "about:blank".equals(item.getUrl())) {
                            webView.goBack();
                            if (UiUtil.isActivityAlive(getActivity())) {
                                getActivity().onBackPressed();
                            }
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                    }

                    // Normal back handling steps back in WebView history when possible; otherwise
                    // the back press goes to the activity, but only if UiUtil reports it alive.
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        if (UiUtil.isActivityAlive(getActivity())) {
                            getActivity().onBackPressed();
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                });

        toNetSettingView.setOnClickListener(
                v -> {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    NetworkUtils.openMagicWifiSettings(getActivity());
                    NBSActionInstrumentation.onClickEventExit();
                });

        NetworkUtils.registerNetworkStatusChangedListener(getActivity(), networkListener);

        // Tapping the panel message retries the stored url, but only when the device reports a
        // connection.
        noNetTextView.setOnClickListener(
                v -> {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (NetworkUtils.isNetWorkConnected(getContext())) {
                        loadUrl(url);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                });
    }

    /**
     * Returns true when the title equals the app's web_view_title string, or equals "404notfound"
     * or "webpagenotavailable" ignoring case once spaces are removed. Example: "404 Not Found"
     * becomes "404NotFound" and matches. Null or empty gives false.
     */
    private boolean isInternetDisconnect(String title) {
        if (TextUtils.isEmpty(title)) {
            return false;
        }

        String v = getResources().getString(R.string.web_view_title);
        if (v.equals(title)) {
            return true;
        }

        String without404 = "404 not found";
        String replaceWithout404Empty = without404.replaceAll(" ", "");
        String s = title.replaceAll(" ", "");
        if (replaceWithout404Empty.equalsIgnoreCase(s)) {
            return true;
        }

        String without404any = "webpage not available";
        String replaceWithout404Empty1 = without404any.replaceAll(" ", "");
        if (replaceWithout404Empty1.equalsIgnoreCase(s)) {
            return true;
        }

        return false;
    }

    /**
     * The first call after delLoad's loadUrl only consumes the reloading flag and keeps the
     * current text. Otherwise, if connected and not in a night reload, it shows the refresh-failed
     * text and hides the settings button. In every other case it shows the no-network text with
     * the settings button.
     */
    private void noOpenWebpage() {
        if (reloading) {
            reloading = false;
            return;
        }
        if (NetworkUtils.isNetWorkConnected(getContext()) && !nightReload) {
            noNetTextView.setText(getResources().getString(R.string.follow_refresh_failed));
            netSettingLayout.setVisibility(View.GONE);
        } else {
            noNetTextView.setText(getResources().getString(R.string.no_net_connect));
            netSettingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs both a context and an activity. The two branches differ only in status bar icon mode
     * and black or white backgrounds; text color and back icon are the same.
     */
    private void setDarkMode() {
        if (getContext() == null || getActivity() == null) {
            return;
        }
        if (DarkModeUtil.isDarkModeCompat(getContext())) {
            StatusBarUtil.setStatusBarLightMode(getActivity(), false);
            rootView.setBackgroundColor(0xFF000000);
            titleText.setBackgroundColor(0xFF000000);
            titleText.setTextColor(getContext().getResources().getColor(R.color.magic_text_primary));
            backButton.setImageDrawable(DrawableUtil.getDrawable(getContext(), R.drawable.ic_back_svg));
            titleBar.setBackgroundColor(0xFF000000);
        } else {
            StatusBarUtil.setStatusBarLightMode(getActivity(), true);
            rootView.setBackgroundColor(0xFFFFFFFF);
            titleText.setBackgroundColor(0xFFFFFFFF);
            titleText.setTextColor(getContext().getResources().getColor(R.color.magic_text_primary));
            backButton.setImageDrawable(DrawableUtil.getDrawable(getContext(), R.drawable.ic_back_svg));
            titleBar.setBackgroundColor(0xFFFFFFFF);
        }
    }

    private void showTitle(String title1) {
        if (titleText == null) {
            return;
        }

        if (!TextUtils.isEmpty(title1) && !title1.contains("http")) {
            titleText.setText(title1);
        }
    }

    private void showTopBarTitle(boolean show) {
        if (show) {
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }
    }

    /**
     * changTheme, set status bar icon color
     *
     * @param isNight isNight
     */
    public void changTheme(boolean isNight) {
        if (getActivity() == null) {
            return;
        }
        LogUtil.i(logTag, "changTheme isAgreement：" + agreement + " isNight:" + isNight);
        if (agreement) {
            webView.getSettings().setForceDark(isNight ? WebSettings.FORCE_DARK_ON :
                WebSettings.FORCE_DARK_OFF);
        }
        StatusBarUtil.setStatusBarColor(getActivity(), getResources().getColor(R.color.searchColorDefault));
        StatusBarUtil.setNavBarColor(getActivity(), getResources().getColor(R.color.searchColorDefault));
        titleBar.setBackgroundColor(getResources().getColor(R.color.color_title_bar_background));
        titleText.setBackgroundColor(getResources().getColor(R.color.color_title_bar_background));
        titleText.setTextColor(getResources().getColor(R.color.magic_primary));
        backButton.setImageDrawable(DrawableUtil.getDrawable(getContext(), R.drawable.ic_back_svg));
        webView.setBackgroundColor(
                getResources().getColor(R.color.color_activity_about_backgroundcolor));
        noNetLayout.setBackgroundColor(getResources().getColor(R.color.color_vebview_backgroundcolor));
        noNetTextView.setBackgroundColor(
                getResources().getColor(R.color.color_vebview_backgroundcolor));
        noNetTextView.setTextColor(getResources().getColor(R.color.magic_color_text_secondary));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        dispatchTouchEvent1(event);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * dispatchTouchEvent1
     *
     * @param event event
     */
    public void dispatchTouchEvent1(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                swipeCandidate = (webView.getScrollY() == 0);
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                swipeCandidate = (webView.getScrollY() == 0) && swipeCandidate;
                break;
            case MotionEvent.ACTION_UP:
                if (swipeCandidate && (event.getY() - downY > 30) && !ClickUtil.isQuickClick()) {
                    if (swipeListener != null) {
                        // Marked only when a listener exists, so without a listener dealWebTitle
                        // never scrolls to the top.
                        swipeTriggered = true;
                        swipeListener.onSwipeTopClick();
                    }
                }
                break;
            default:
                break;
        }
    }

    public String getUrl() {
        return url;
    }

    @Override
    protected final void initWebView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.container_webview_layout, null);
        webView = rootView.findViewById(R.id.web_view);
        WebViewClient webViewClient = new PageLoadClient();
        if (webView == null) {
            webView.setWebViewClient(webViewClient);
        } else {
            NBSWebLoadInstrument.setWebViewClient(webView, webViewClient);
        }

        webView.setWebChromeClient(
                new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        dealWebTitle(view, newProgress);
                        try {
                            NBSWebChromeClient.initJSMonitor(view, newProgress);
                        } catch (Exception e) {
                            // ignore
                        } catch (NoClassDefFoundError e) {
                            // ignore
                        }
                        super.onProgressChanged(view, newProgress);
                    }
                });
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        init();
        configureWebView();
        setBackKey(true);
        addView(rootView);
    }

    public boolean isPageFinished() {
        return pageFinished;
    }

    /**
     * loadUrl
     *
     * @param url    url
     * @param header header
     */
    public void loadUrl(String url, Map<String, String> header) {
        ThreadUtil.postOnUi(() -> loadUrlOnUi(url, header));
    }

    /**
     * url is stored even when webView is null. A non-empty header map loads with headers; null or
     * empty loads the plain URL.
     */
    private void loadUrlOnUi(String url, Map<String, String> header) {
        this.url = url;
        if (webView == null) {
            LogUtil.e(logTag, "webView is null");
            return;
        }
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        LogUtil.d(logTag, "@" + webView.hashCode() + " loadUrl: " + url + ", header: " + header);
        if (header != null && header.size() > 0) {
            webView.loadUrl(this.url, header);
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NetworkUtils.unregisterNetworkStatusChangedListener(getContext(), networkListener);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected final void onFinishInflate() {
        if (getChildCount() != 2 || !(getChildAt(1) instanceof WebView)) {
            return;
        }
        WebView webView1 = (WebView) getChildAt(1);
        removeView(webView1);
        LinearLayout layout = rootView.findViewById(R.id.web_view_container);
        layout.removeAllViews();
        webView = webView1;
        layout.addView(webView1);
        configureWebView();
        setBackKey(true);
    }

    /**
     * pageFinish
     */
    public void pageFinish() {
        // Finishes the host activity if there is one; does nothing otherwise.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void setAgreement(boolean agreement) {
        this.agreement = agreement;
    }

    public void setAuthorPage(boolean authorPage) {
        this.authorPage = authorPage;
    }

    /**
     * setBackKey
     *
     * @param isOpen isOpen
     */
    public void setBackKey(boolean isOpen) {
        // With false, the installed key listener consumes nothing. With true, a BACK key-down goes
        // back in WebView history when possible and returns true; otherwise it returns false, so
        // the activity receives the key.
        if (!isOpen) {
            webView.setOnKeyListener((v, keyCode, event) -> false);
            return;
        }
        webView.setOnKeyListener(
                (v, keyCode, event) -> {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                            webView.goBack(); // 返回上一页面
                            return true;
                        }
                    }
                    return false;
                });
    }

    @Override
    public void setBackgroundColor(int color) {
        // Overridden to color the WebView rather than this container.
        webView.setBackgroundColor(color);
    }

    public void setCampaignPage(boolean campaignPage) {
        this.campaignPage = campaignPage;
    }

    public void setForceDarkOff() {
        if (webView != null && webView.getSettings() != null) {
            webView.getSettings().setForceDark(WebSettings.FORCE_DARK_OFF);
        }
    }

    /**
     * The long-click listener returns true, so the WebView's default long-press handling does not
     * run.
     */
    public void setLongClickAble() {
        if (webView != null) {
            webView.setLongClickable(true);
            webView.setOnLongClickListener(
                    new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return true;
                        }
                    });
        }
    }

    public void setRefreshTitle(boolean refreshTitle) {
        this.refreshTitle = refreshTitle;
    }

    public void setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    /**
     * titleText must already be bound by init, since it is updated immediately.
     */
    public void setTitle(String title1) {
        this.title = title1;
        titleText.setText(this.title);
    }

    /**
     * setVirtualViewVisibility
     *
     * @param visible boolean
     */
    public void setVirtualViewVisibility(boolean visible) {
        if (virtualView != null) {
            virtualView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * setWebTextZoom
     *
     * @param percantage percantage
     */
    public void setWebTextZoom(int percantage) {
        if (webView != null && webView.getSettings() != null) {
            webView.getSettings().setTextZoom(percantage);
        }
    }

    /**
     * Records the requested visibility so the network and title handlers can restore it on author
     * pages.
     */
    public void showTopTitle(boolean visible) {
        topTitleVisible = visible;
        showTopBarTitle(visible);
    }

    /**
     * SwipeListener
     *
     * <p>Callback for a downward swipe while the page is scrolled to the top
     */
    public interface SwipeListener {
        /**
         * onSwipeTopClick
         */
        void onSwipeTopClick();
    }

    /**
     * PageLoadClient
     * <p>
     * WebView loading event callback
     */
    @NBSInstrumented
    public class PageLoadClient extends NBSWebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            LogUtil.d(logTag, "shouldOverrideUrlLoading " + view.getUrl());
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap bitmap) {
            // Cleared at every page start so isPageFinished reports false until onPageFinished
            // runs.
            pageFinished = false;
            super.onPageStarted(view, url, bitmap);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtil.d(logTag, "onPageFinished " + url);
            nightReload = false;
            if (refreshTitle) {
                showTitle(getWebView().getTitle());
            }
            if (clearHistoryOnFinish) {
                // clear the history records after the first page load
                webView.clearHistory();
                clearHistoryOnFinish = false;
            }
            // Requests focus for this container after each finished load.
            requestFocus();
            pageFinished = true;
            // Cleared so that later error titles run noOpenWebpage until the next connect
            // callback.
            if (connected) {
                connected = false;
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            LogUtil.d(logTag, "onReceivedError " + error);
            super.onReceivedError(view, request, error);
        }
    }
}
