/*
 * Packs one of four deferred callbacks into a single Runnable: kind picks the static method that
 * run calls, and target, extra and the two ints become its arguments. The typed constructors fix
 * kind for the reward and video cases, while the general constructor lets callers choose any kind.
 * Every field is final, so the call is fixed at construction.
 */
package unnamed;

import android.view.View;

import com.hihonor.adsdk.common.video.AdVideoSize;
import com.hihonor.adsdk.oversea.common.video.exo.ExoVideoHelper;
import com.hihonor.adsdk.reward.RewardActivity;
import com.hihonor.android.thememanager.overallretentiondialog.ui.BlurRoundLayout;
import com.hihonor.android.thememanager.welfareplugin.WelfarePluginJsPlugin;
import com.hihonor.android.thememanager.welfareplugin.WelfareWebViewPool;

public final class DispatchRunnable20 implements Runnable {
    public final int kind;
    public final Object target;
    public final int firstArg;
    public final int secondArg;
    public final Object extra;

    /**
     * Callers must pair kind with matching target and extra types, for kind 0 a BlurRoundLayout
     * and a View; a mismatch only surfaces as a ClassCastException when run executes.
     */
    public DispatchRunnable20(int firstArg, Object target, Object extra, int secondArg, int kind) {
        this.kind = kind;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.extra = extra;
    }

    public DispatchRunnable20(ExoVideoHelper target, int firstArg, String extra, int secondArg) {
        this.kind = 3;
        this.target = target;
        this.firstArg = firstArg;
        this.extra = extra;
        this.secondArg = secondArg;
    }

    public DispatchRunnable20(RewardActivity target, AdVideoSize extra, int firstArg, int secondArg) {
        this.kind = 1;
        this.target = target;
        this.extra = extra;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                View view = (View) this.extra;
                BlurRoundLayout.captureBlurredBackground((BlurRoundLayout) target, firstArg, secondArg, view);
                return;
            }
            case 1:
                RewardActivity.applyVideoSize((RewardActivity) target, (AdVideoSize) this.extra, firstArg, secondArg);
                return;
            case 2:
                WelfarePluginJsPlugin.retryExternalDisplayLayout((WelfareWebViewPool.WebViewEntry) target, firstArg, secondArg, (WelfarePluginJsPlugin) this.extra);
                return;
            // Every kind other than 0, 1 and 2 lands here, including the 3 set by the
            // ExoVideoHelper constructor.
            default: {
                String text = (String) this.extra;
                ExoVideoHelper.dispatchEvent((ExoVideoHelper) target, firstArg, text, secondArg);
                return;
            }
        }
    }
}
