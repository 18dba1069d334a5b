/*
 * Static helpers for card pages shown in a WebView: finding a tagged placeholder in a view tree,
 * creating a full-size WebView when the platform supports it, one-time setup of the web cache,
 * interceptor and view pool, URL scheme checks, and extending the user agent with app and SDK
 * details. Two static flags hold process-wide state: whether setup has finished and a remembered
 * positive availability result. createWebView relies on isWebViewEnable, and errors in creation,
 * setup and user-agent building are logged instead of thrown.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.membercard.McSingle;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("WebViewApiAvailability")
public class WebViewHelper {
    /**
     * Set only after every setup step below succeeds, so an attempt that throws part way through
     * is retried on the next call.
     */
    private static boolean cacheInitialized = false;
    /**
     * Only a true result is kept, so while availability is false the check runs again on every
     * isWebViewEnable call.
     */
    private static boolean webViewAvailable = false;

    public static boolean isContainWebView(View view) {
        // The list acts as a found flag that the recursive calls can set; it stays empty until a
        // match is seen.
        ArrayList<Integer> count = new ArrayList<>();
        isContainWebView(view, count);
        return !count.isEmpty();
    }

    private static void isContainWebView(View view, List<Integer> count) {
        // Once a match is recorded, every remaining recursive call returns at once, so the rest of
        // the tree is skipped.
        if (!count.isEmpty()) {
            return;
        }
        // Views are detected only by this tag string, not by their type.
        if ("fake webView".equals(view.getTag())) {
            count.add(1);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
                isContainWebView(((ViewGroup)view).getChildAt(i), count);
            }
        }
    }

    @Nullable
    public static WebView createWebView(@NonNull Context context) {
        WebView webView = null;
        // Returns null both when WebView is unavailable and when construction throws, so callers
        // must handle null.
        if (isWebViewEnable(context)) {
            try {
                // Wrapping the context in a MutableContextWrapper allows the view's base context
                // to be swapped later without recreating the view.
                MutableContextWrapper contextWrapper = new MutableContextWrapper(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                webView = new WebView(contextWrapper);
                webView.setLayoutParams(layoutParams);
            } catch (Exception error) {
                McCardLogger.error(error);
            }
        }
        return webView;
    }

    public static void initWebViewCache(Activity context) {
        try {
            if (cacheInitialized) {
                return;
            }
            CacheConfig2 cacheConfig = new CacheConfig2();
            // Cache size is 100 * 1024 * 1024 = 104,857,600 bytes, and the interceptor and pool
            // get the application context, not the activity.
            WebSdkConfig.Builder config = new WebSdkConfig.Builder(context.getApplication())
                    .setCacheSize(100L * 1024 * 1024)
                    .setCacheConfig(cacheConfig)
                    .setDebug(McCardLogger.isEnableLog());
            WebInterceptorImpl.getInstance().init(config);
            WebViewPool.getInstance().init(context.getApplication());
            // Cookie reads and writes from the interceptor go through the system CookieManager, so
            // they share the cookie store used by WebViews.
            WebInterceptorImpl.getInstance().setCookieInterceptor(new CookieInterceptor() {
                @Override
                public String getCookie(String url) {
                    return CookieManager.getInstance().getCookie(url);
                }

                @Override
                public void setCookie(String url, String value) {
                    CookieManager.getInstance().setCookie(url, value);
                }
            });
            // Remote debugging of web contents is turned on or off together with logging.
            WebView.setWebContentsDebuggingEnabled(McCardLogger.isEnableLog());
            cacheInitialized = true;
        } catch (Exception e) {
            McCardLogger.error(e);
        }
    }

    public static boolean isUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme) || "ftp".equalsIgnoreCase(scheme);
    }

    public static boolean isWebViewEnable(@NonNull Context context) {
        if (!webViewAvailable) {
            webViewAvailable = WebViewUtils.isWebViewAvailable(context);
        }
        return webViewAvailable;
    }

    public static void setUserAgentString(@Nullable WebSettings webSettings) {
        if (webSettings == null) {
            return;
        }
        try {
            // Each call appends to the current value, so calling it twice on the same settings
            // repeats the suffix; the result reads "<old> appVersion/… sdkVersion/…
            // sdkVersionCode/… appId/<package>".
            String userAgentString = webSettings.getUserAgentString();
            StringBuilder append = new StringBuilder().append(userAgentString)
                    .append(" appVersion/").append(AppUtils.getVersion(McSingle.getApplication()));
            StringBuilder append2 = append.append(" sdkVersion/").append(McSingle.getInstance().getSdkVersion());
            StringBuilder append3 = append2.append(" sdkVersionCode/").append(McSingle.getInstance().getSdkVersionCode());
            webSettings.setUserAgentString(append3.append(" appId/").append(ScreenUtils.getPackageName(McSingle.getApplication())).toString());
        } catch (Exception e) {
            McCardLogger.error(e);
        }
    }
}
