/*
 * Configures the fragment's web view for cookies and dark-mode handling and registers itself with
 * the fragment's lifecycle. The constructor enables cookies, including third-party ones for this
 * view, then initializes the theme with forced dark off; without a web view it only registers.
 * initDarkMode can later turn forced dark on when the page URL carries the dark-mode query flag.
 */
package com.wx.desktop.web.view.observer;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.net.UrlQuerySanitizer;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.wx.desktop.web.view.BathWebView;
import com.wx.desktop.web.view.WebPlusWebExtFragment;
import com.wx.webview.framework.utils.H5ThemeHelper;

public class WebPlusWebExtObserver extends WebPlusBaseObserver {

    public WebPlusWebExtObserver(WebPlusWebExtFragment fragment) {
        fragment.addLifecycleObserver(this);
        BathWebView webView = fragment.mWebView;

        if (webView == null) {
            return;
        }
        setWebViewSettings(webView);
        initTheme(webView);
    }


    /**
     * Query parameter read by initDarkMode; only the value "true", in any letter case, turns dark
     * mode on.
     */
    public static final String KEY_IS_DARK_MODE_KEY = "isHTSystemDarkMode";

    /**
     * 根据url参数设置网页是否允许深色模式
     *
     * @return 返回是否是夜间模式
     */
    public boolean initDarkMode(WebView webView, String url) {
        // An empty URL returns false without touching the web view.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            // A missing parameter gives null, which equalsIgnoreCase treats as unequal, so the
            // page stays light; parse errors are logged and also yield false.
            UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(url);
            boolean dark = "true".equalsIgnoreCase(sanitizer.getValue(KEY_IS_DARK_MODE_KEY));
            setForkDark(webView, dark);
            return dark;
        } catch (Exception e) {
            ModuleSharedComponents.logger.e("WebPlusWebExtObserver", "initDarkMode " + e.getLocalizedMessage());
        }
        return false;
    }

    public void initTheme(WebView webView) {
        H5ThemeHelper.initTheme(webView, false);
        setForkDark(webView, false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setForkDark(WebView webView, boolean dark) {
        if (webView == null) {
            return;
        }
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setForceDarkAllowed(dark);
        ModuleSharedComponents.logger.i("WebPlusWebExtObserver", " setForceDark forceDark : " + (dark ? 1 : 0));

        WebSettings settings = webView.getSettings();
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccess(false);
        settings.setForceDark(dark ? WebSettings.FORCE_DARK_AUTO : WebSettings.FORCE_DARK_OFF);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setWebViewSettings(WebView webView) {
        if (webView == null) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);
    }
}
