package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.interstitial.InterstitialAdViewFactory;
import com.hihonor.hm.h5.container.WebViewWrapper;

import java.util.concurrent.CountDownLatch;

/**
 * A posted task of one of its owners: kind 9 reads a web view's URL on its thread, kind 12 loads
 * an interstitial ad's root image once the view is attached, kind 16 shows the update check's
 * loading view.
 */
public final class CancelTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Object first;
    public final Object second;

    public CancelTask(Object target, int kind, Object first, Object second) {
        this.target = target;
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 9:
                WebViewWrapper.urlFetchTask((WebViewWrapper) target, (String[]) first, (CountDownLatch) second);
                break;
            case 12:
                InterstitialAdViewFactory.onRootViewPosted((BaseAd) target, (Context) first, (ImageView) second);
                break;
            case 16:
            default:
                UpdateApiImpl.forwardLoadingView((UpdateApiImpl) target, (Activity) first, (String) second);
                break;
        }
    }
}
