/*
 * One flag-carrying callback serves three interfaces. The selector decides which static method
 * receives the stored flag, and for onValue the incoming object as well. The two entry points use
 * separate selector tables, so the same selector can mean different targets in apply and onValue.
 */
package unnamed;

import android.animation.ObjectAnimator;

import com.hihonor.adsdk.base.widget.action.SensorActionManager;
import com.hihonor.adsdk.common.callback.ListenerCallback;
import com.hihonor.adsdk.oversea.adapter.admob.feed.AdmobFeedVideo;
import com.hihonor.adsdk.oversea.common.utils.ValueCallback2;
import com.hihonor.adsdk.reward.SlideActionView;
import com.hihonor.adsdk.splash.view.BaseSplashAdView;
import com.hihonor.hianalytics.process.HiAnalyticsManager;
import com.hihonor.hianalytics.threads.Function1;

public final class SwitchCallbackAdapter implements ListenerCallback, Function1, ValueCallback2 {
    // Picks the target that this shared callback forwards to.
    public final int selector;
    public final boolean enabled;

    /**
     * Parameters arrive as (flag, selector), the reverse of the field order.
     */
    public SwitchCallbackAdapter(boolean z, int i) {
        this.selector = i;
        this.enabled = z;
    }

    @Override
    public Object apply() {
        // Selectors 2 and 3 choose their own builder switch; every other value, including 0, 1, 4
        // and 5, uses the default switch.
        switch (this.selector) {
            case 2:
                return HiAnalyticsManager.Builder.applyFirstSwitch(this.enabled);
            case 3:
                return HiAnalyticsManager.Builder.applySecondSwitch(this.enabled);
            default:
                return HiAnalyticsManager.Builder.applyDefaultSwitch(this.enabled);
        }
    }

    @Override
    public void onValue(Object obj) {
        switch (this.selector) {
            case 0:
                BaseSplashAdView.applySensorState(this.enabled, (SensorActionManager) obj);
                return;
            case 1:
                BaseSplashAdView.applyAnimatorState(this.enabled, (ObjectAnimator) obj);
                return;
            case 2:
            case 3:
            case 4:
            default:
                // Selectors 2, 3, 4 and any unlisted value break out and reach the video-muting
                // call below, so the argument must then be a FeedVideoController.
                break;
            case 5:
                SlideActionView.setAnimatorPlaying(this.enabled, (ObjectAnimator) obj);
                return;
        }
        AdmobFeedVideo.setVideoMuted(this.enabled, (FeedVideoController) obj);
    }
}
