package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import com.hihonor.adsdk.oversea.reward.RewardActivity;

/**
 * kind selects the action in run(). The casts there throw ClassCastException if target and
 * arguments do not match the kind.
 */
public final class DeferredCallback implements Runnable {
    public final int kind;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

    public DeferredCallback(Object target, int i, Object firstArg, Object secondArg) {
        this.kind = i;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                yads.ErrorReporter.report((yads.ErrorReporter) this.target, (String) this.firstArg, (Throwable) this.secondArg);
                return;
            // Every kind other than 0 lands here and lays out the reward view.
            default:
                RewardActivity.layoutPictureTextView((RewardActivity) this.target, (View) this.firstArg, (FrameLayout) this.secondArg);
                return;
        }
    }
}
