/*
 * Static helpers for the member-card web view. isRedirect matches a URL against comma-separated
 * prefixes read once from the shared cache. Every SSL error is answered by cancelling the load.
 * The activity's orientation is locked to its current landscape or portrait state, except on
 * devices that isPadOrTahiti accepts, where it is left unspecified.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.hihonor.membercard.internal.CacheSingle;

public class WebViewHelper2 extends WebNavigator2 {
    public static final String INTENT_GROWTH_URL = "growthUrl";
    public static final String IS_SHOW_SHARE = "isShowShare";
    // access token
    public static final String TYPE_OF_ACCESS_TOKEN = "at";
    // service token
    public static final String TPYE_OF_SERVICE_TOKEN = "st";

    // The redirect page config (comma-separated URL prefixes), loaded on the first isRedirect.
    private static String redirectUrlConfig;

    // 判断 url 是否以重定向页面配置中的任一前缀开头，配置以逗号分隔
    public static boolean isRedirect(String url) {
        // Only a null value triggers a cache read, so an empty config is kept and not read again,
        // while a null result is retried on the next call.
        if (redirectUrlConfig == null) {
            redirectUrlConfig = CacheSingle.getCache().getRedirectUrl();
        }
        McCardLogger.d("重定向页面配置 url:", redirectUrlConfig, url);
        if (!TextUtils.isEmpty(redirectUrlConfig) && !TextUtils.isEmpty(url)) {
            // split drops trailing empty segments, but an inner empty one, as in "a,,b", matches
            // every URL. With "a,b", the URL "bxyz" returns true.
            String[] mallUrls = redirectUrlConfig.split(",");
            for (String mallUrl : mallUrls) {
                if (url.startsWith(mallUrl)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Any certificate problem ends the load; the error and web view are not inspected.
     */
    public static void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        // memberCard sdk取消支持证书异常。
        handler.cancel();
    }

    public static void setScreenOrientation(Activity activity, WebView webView) {
        if (activity == null) {
            return;
        }
        // On pads the orientation is not locked at all.
        if (!DisplayUtil.isPadOrTahiti(activity)) {
            Configuration newConfig = activity.getResources().getConfiguration();
            // Any orientation other than landscape, including square or undefined, locks the
            // activity to portrait.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 横屏
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                // 竖屏
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            // Unspecified lets the system choose and undoes an earlier lock.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }
}
