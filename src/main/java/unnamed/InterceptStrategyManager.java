/*
 * Routes a URL through an ordered list of WebInterceptor strategies; the first one whose
 * checkIntercept accepts the URL handles it and ends the search.
 */
package unnamed;

import android.webkit.WebView;

import java.util.ArrayList;

public class InterceptStrategyManager {
    private final ArrayList<WebInterceptor> strategies;

    public InterceptStrategyManager(ArrayList<WebInterceptor> strategies) {
        // The list is stored as given, so the caller, addStrategy and getStrategyList all share
        // the same list.
        this.strategies = strategies;
    }

    public void addStrategy(WebInterceptor baseStrategy) {
        this.strategies.add(baseStrategy);
    }

    public boolean checkInterceptByStrategies(String url, WebView webView) {
        for (WebInterceptor baseStrategy : this.strategies) {
            // Earlier strategies take precedence, and an empty list always returns false.
            if (baseStrategy.checkIntercept(url)) {
                baseStrategy.dealWithInterceptAction(webView, url);
                return true;
            }
        }
        return false;
    }

    public ArrayList<WebInterceptor> getStrategyList() {
        return this.strategies;
    }

    /**
     * Only strategies present at this call get the callback; ones added later do not.
     */
    public void setCallback(H5ErrorListener callback) {
        for (WebInterceptor strategy : this.strategies) {
            strategy.setStrategyCallback(callback);
        }
    }
}
