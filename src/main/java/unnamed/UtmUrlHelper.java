/*
 * Rewrites URLs before a WebView loads them. addParamsUTM adds utm_source and utm_medium only for
 * one fixed host. addKnowledgeChannel appends a channel parameter to URLs on one servlet path.
 * Both load methods apply the two rewrites in that order and skip loading when the view is null.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.WebView;

import com.hihonor.secure.android.common.webview.UriUtil;

import java.util.HashMap;
import java.util.Map;

public class UtmUrlHelper {
    public static final String MYHONOR = "myvendor";

    public static final String HONOR_APP = "vendorapp";

    public static final String UTM_SOURCE = "utm_source";

    public static final String UTM_MEDIUM = "utm_medium";

    public static void loadUrlByUtm(WebView view, String url) {
        // The rewrite runs even for a null view; its result is then simply dropped.
        String urlByUtm = addKnowledgeChannel(addParamsUTM(url));
        if (view != null) {
            view.loadUrl(urlByUtm);
        }
    }

    public static void loadUrlHeadersByUtm(WebView view, String url, Map<String, String> headers) {
        String urlByUtm = addKnowledgeChannel(addParamsUTM(url));
        if (view != null) {
            view.loadUrl(urlByUtm, headers);
        }
    }

    public static String addParamsUTM(String url) {
        McCardLogger.d("addParamsUTM url original:" + url);
        // Text that WebNavigator2 does not treat as a URL, or a URL on any other host, comes back
        // unchanged.
        if (WebNavigator2.isUrl(url)) {
            String host = UriUtil.getHostByURI(url);
            if ("www.vendor.example".equals(host)) {
                Map<String, String> params = new HashMap<>();
                params.put(UTM_SOURCE, MYHONOR);
                params.put(UTM_MEDIUM, HONOR_APP);
                url = AppUtils.appendParams(url, params);
                McCardLogger.d("addParamsUTM url UTM_PARAMS:" + url);
                return url;
            }
        }
        return url;
    }

    public static String addKnowledgeChannel(String url) {
        McCardLogger.d("addKnowledgeChannel");
        if (!TextUtils.isEmpty(url)) {
            McCardLogger.d("url:" + url);
        } else {
            McCardLogger.d("url = null");
        }
        // The contains check keeps repeated calls from appending the channel twice, and null or
        // empty input is returned as is.
        if (!TextUtils.isEmpty(url) && url.contains("/weknow/servlet/show/knowContextServlet") &&
                !url.contains("channel=10038")) {
            url = url.concat("&channel=10038");
            McCardLogger.d("addChannel");
        }
        McCardLogger.d("afterAddKnowledgeChannel:" + url);
        return url;
    }
}
