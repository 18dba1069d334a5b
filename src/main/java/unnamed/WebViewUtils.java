/*
 * Helpers for the app's WebViews. initWebView applies the settings from safeWebSettings, which
 * also strips three named JavaScript interfaces, and then appends app id, version and device model
 * to the user agent. destroyWebView detaches a WebView and tears it down. The other helpers check
 * whether a WebView provider exists, give non-main processes their own WebView data directory and
 * turn on content debugging. Most helpers catch failures and log them through LogUtil instead of
 * throwing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

@NBSInstrumented
public class WebViewUtils {

    @Deprecated
    public static void initWebView(Application application, WebView webView) {
        // The Application argument is ignored; this only forwards to the single-argument form.
        initWebView(webView);
    }

    public static void initWebView(@Nullable WebView webView) {
        if (webView != null) {
            // Settings come first; the user agent is then extended from the string these settings
            // report.
            safeWebSettings(webView);
            setMyHonorUserAgent(webView.getContext(), webView.getSettings());
        }
    }

    public static void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        try {
            // Detached from its parent first, so no layout still holds the view when it is
            // destroyed.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.getSettings().setJavaScriptEnabled(false);
            // Loading about:blank with JavaScript off replaces the current page before teardown.
            webView.loadUrl("about:blank");
            webView.setWebChromeClient(null);
            NBSWebLoadInstrument.setWebViewClient(webView, null);
            webView.removeAllViews();
            // false clears only the in-memory cache; disk cache files stay.
            webView.clearCache(false);
            webView.clearHistory();
            // destroy comes last because the WebView must not be used after it; an exception
            // anywhere on the way is logged and the remaining steps are skipped.
            webView.destroy();
        } catch (Exception e) {
            LogUtil.print(e);
        }
    }

    /**
     * webview是否可用
     */
    public static boolean isWebViewAvailable(@NonNull Context context) {
        try {
            // Any Throwable, not just Exception, is caught and treated as no WebView being
            // available.
            if (androidx.webkit.WebViewCompat.getCurrentWebViewPackage(context) != null) {
                return true;
            }
        } catch (Throwable th) {
            LogUtil.print(th);
        }
        return false;
    }

    /**
     * 除去3个js外部接口方法
     */
    public static void removeWebViewJavascriptInterface(WebView webView) {
        // webView must be non-null here; unlike safeWebSettings, there is no null check.
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
    }


    /**
     * webview属性设置
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void safeWebSettings(@Nullable WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        // JavaScript stays on while file and content URL access are all turned off.
        settings.setJavaScriptEnabled(true);
        // 禁用文件系统访问
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowContentAccess(false);
        // 禁用webview保存密码
        settings.setSavePassword(false);
        // 启用webview的dom储存API
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // LOAD_DEFAULT uses cached responses as far as their HTTP cache headers allow.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 启用宽视口
        settings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);
        //https加载http中的图片
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        removeWebViewJavascriptInterface(webView);
    }

    /**
     * 设置webview数据目录后缀
     */
    public static void setDataDirectorySuffix(@NonNull Context context) {
        String processName;
        try {
            int pid = android.os.Process.myPid();
            processName = AppUtils.getProcessName(context, pid);
            if (TextUtils.isEmpty(processName)) {
                return;
            }

            String suffix = "";
            // Only a process name with a part after ':' goes on: com.example.app:web splits into
            // two parts and continues, while com.example.app has one part and returns. The whole
            // process name, not the split part, is what gets passed on.
            String[] processSplits = processName.split("\\:");
            if (processSplits.length > 1) {
                suffix = processSplits[1];
            }
            if (TextUtils.isEmpty(suffix)) {
                return;
            }
            // Android requires this before the first WebView is created in the process; a later
            // call throws, and the catch below logs it.
            WebView.setDataDirectorySuffix(processName);
        } catch (Throwable th) {
            LogUtil.print(th);
        }
    }

    /**
     * 添加自己的ua
     */
    public static void setMyHonorUserAgent(Context context, WebSettings webSettings) {
        if (webSettings == null) {
            return;
        }
        try {
            // The result is the old agent plus appId/com.example.app appVersion/<version>
            // product/<model>, with an empty version when context is null.
            final String userAgentString = webSettings.getUserAgentString();
            String appVersion = "";
            if (context != null) {
                appVersion = AppUtils.getVersion(context);
            }
            StringBuilder stringBuilder = new StringBuilder().append(userAgentString);
            String myUserAgent = stringBuilder.append(" appId/").append("com.example.app")
                    .append(" appVersion/").append(appVersion).append(" product/")
                    .append(ScreenUtils.getModel()).toString();
            webSettings.setUserAgentString(myUserAgent);
        } catch (Exception e) {
            LogUtil.print(e);
        }
    }

    public static void setWebDebugEnable(boolean enable) {
        // Passing false does nothing; this never turns debugging off.
        if (enable) {
            try {
                WebView.setWebContentsDebuggingEnabled(true);
            } catch (Throwable e) {
                LogUtil.print(e);
            }
        }
    }

}
