/*
 * One object that can act as a ListenerCallback, an analytics Function1 or a ValueCallback2, with
 * the type field choosing which static helper each callback forwards to along with the stored int
 * value. Both switches read the same type, so one instance means different things depending on
 * which interface calls it.
 */
package unnamed;

import android.view.ViewGroup;

import com.hihonor.adsdk.base.player.HnInterstitialPlayerView;
import com.hihonor.adsdk.base.widget.RadiusFrameLayout;
import com.hihonor.adsdk.common.callback.ListenerCallback;
import com.hihonor.adsdk.oversea.base.download.DownloadStatusDispatcher;
import com.hihonor.adsdk.oversea.base.download.OnDownloadStatusChangedListener;
import com.hihonor.adsdk.oversea.common.utils.ValueCallback2;
import com.hihonor.adsdk.splash.template.DynamicSplashAdView;
import com.hihonor.hianalytics.hnha.HaInstanceFactory;
import com.hihonor.hianalytics.process.HiAnalyticsManager;
import com.hihonor.hianalytics.threads.Function1;

public final class CallbackAdapter4 implements ListenerCallback, Function1, ValueCallback2 {
    public final int type;
    public final int value;

    /**
     * Arguments arrive value first, then type, the reverse of the field order.
     */
    public CallbackAdapter4(int value, int type) {
        this.type = type;
        this.value = value;
    }

    @Override // com.hihonor.hianalytics.threads.Function1
    public Object apply() {
        // Type 1 builds through HiAnalyticsManager.Builder; every other type, including 0, 2 and
        // 3, goes to HaInstanceFactory.
        switch (this.type) {
            case 1:
                return HiAnalyticsManager.Builder.buildInstance(this.value);
            default:
                return HaInstanceFactory.createInstance(this.value);
        }
    }

    @Override
    public void onValue(Object obj) {
        int type = this.type;
        int value = this.value;
        // obj must match the cast of the chosen case or a ClassCastException follows; type 1 and
        // any unlisted type fall to the download listener case.
        switch (type) {
            case 0:
                DynamicSplashAdView.applyTopMargin(value, (ViewGroup.MarginLayoutParams) obj);
                return;
            case 2:
                HnInterstitialPlayerView.applyCornerRadius(value, (RadiusFrameLayout) obj);
                return;
            case 3:
                HnInterstitialPlayerView.applyContainerRadius(value, (RadiusFrameLayout) obj);
                return;
            default:
                DownloadStatusDispatcher.notifyListener(value, (OnDownloadStatusChangedListener) obj);
                return;
        }
    }
}
