/*
 * Process-wide registry of WebInterceptor strategies that are consulted for each URL a web view
 * loads. Strategies are added, then init sorts them with StrategyComparator and initializes each
 * with a Context. Checks walk the list in its current order. Without an error listener, the first
 * strategy whose checkIntercept matches handles the URL. With a listener, each call builds its own
 * chain of deep copies and attaches the listener to that chain. The CopyOnWriteArrayList lets
 * checks iterate while other threads add strategies.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.hihonor.hm.h5.container.H5Container;
import com.hihonor.hm.h5.container.strategy.PluginStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class H5StrategyManager {

    /**
     * Double-checked locking on the volatile instance field; the lock is taken on the H5Container
     * class rather than on this class.
     */
    public static H5StrategyManager getInstance() {
        if (instance == null) {
            synchronized (H5Container.class) {
                if (instance == null) {
                    instance = new H5StrategyManager();
                }
            }
        }
        return instance;
    }

    private final CopyOnWriteArrayList<WebInterceptor> strategies = new CopyOnWriteArrayList<>();
    private static volatile H5StrategyManager instance;

    public void addStrategy(WebInterceptor strategy) {
        // PluginStrategy entries are deduplicated, but other strategies are always appended,
        // duplicates included. A new plugin is skipped if any existing plugin's config has the
        // same toString, or if either side's config is null. For example, if one plugin with a
        // null config is registered, every later plugin is rejected, whatever its config.
        if (strategy instanceof PluginStrategy) {
            boolean isNeedAdd = true;
            PluginStrategy tempPluginStrategy = (PluginStrategy) strategy;
            for (WebInterceptor webInterceptor : strategies) {
                if (webInterceptor instanceof PluginStrategy) {
                    PluginStrategy strategyTemp = (PluginStrategy) webInterceptor;
                    if (tempPluginStrategy.getmPluginServiceConfig() != null && strategyTemp.getmPluginServiceConfig() != null) {
                        if (tempPluginStrategy.getmPluginServiceConfig().toString().equals(strategyTemp.getmPluginServiceConfig().toString())) {
                            isNeedAdd = false;
                            break;
                        }
                    } else {
                        isNeedAdd = false;
                        break;
                    }
                }
            }
            if (!isNeedAdd) {
                return;
            }
        }
        strategies.add(strategy);
    }

    public boolean checkInterceptByStrategies(String url, WebView webView, @Nullable H5ErrorListener mH5ErrorListener) {
        if (mH5ErrorListener == null) {
            // The first strategy that matches handles the URL, so order matters. The order is the
            // one produced by init's sort, or insertion order if init has not run.
            for (WebInterceptor strategy : strategies) {
                if (strategy.checkIntercept(url)) {
                    strategy.dealWithInterceptAction(webView, url);
                    return true;
                }
            }
            return false;
        } else {
            // A fresh chain is built on every call, and the listener is set on that chain rather
            // than on the registered strategies.
            InterceptStrategyManager interceptStrategyManager = createStrategyChain();
            interceptStrategyManager.setCallback(mH5ErrorListener);
            return interceptStrategyManager.checkInterceptByStrategies(url, webView);
        }
    }

    public InterceptStrategyManager createStrategyChain() {
        ArrayList<WebInterceptor> newList = new ArrayList<>();
        for (WebInterceptor strategy : strategies) {
            // The chain is built from deepCopy of every registered strategy, taken in the list's
            // current order.
            newList.add(strategy.deepCopy());
        }
        return new InterceptStrategyManager(newList);
    }

    public List<WebInterceptor> getStrategyList() {
        // The returned view is read-only but backed by the live list, so later additions show
        // through it.
        return Collections.unmodifiableList(strategies);
    }

    public void init(Context context) {
        // Only strategies present at this point are sorted and initialized; anything added after
        // init is appended unsorted and never has init(context) called.
        Collections.sort(strategies, new StrategyComparator());
        for (WebInterceptor strategy : strategies) {
            strategy.init(context);
        }
    }
}
