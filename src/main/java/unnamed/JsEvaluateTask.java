package unnamed;

import android.content.Context;
import android.webkit.ValueCallback;
import android.widget.ImageView;

import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.interstitial.InterstitialAdViewFactory;
import com.hihonor.hm.h5.container.WebViewWrapper;

/**
 * A posted task of one of its owners: kind 0 runs a script in a web view on the UI thread, kind 3
 * loads an overseas interstitial ad's root image once the view is laid out.
 */
public final class JsEvaluateTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Object first;
    public final Object second;

    public JsEvaluateTask(Object target, int kind, Object first, Object second) {
        this.target = target;
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void run() {
        switch (kind) {
            case 3:
                InterstitialAdViewFactory.loadRootViewImage((BaseAd) target, (Context) first, (ImageView) second);
                break;
            case 0:
            default:
                WebViewWrapper.evaluateJavascriptTask((WebViewWrapper) target, (String) first, (ValueCallback) second);
                break;
        }
    }
}
