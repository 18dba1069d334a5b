/*
 * Declares a prioritized WebView string interceptor with matching, handling, copying,
 * initialization and error-callback methods.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;

public interface WebInterceptor {
    boolean checkIntercept(String str);

    void dealWithInterceptAction(WebView webView, String str);

    WebInterceptor deepCopy();

    int getPriority();

    String getProtocolName();

    void init(Context context);

    void setStrategyCallback(H5ErrorListener h5ErrorListener);
}
