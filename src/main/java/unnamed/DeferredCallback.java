package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import com.hihonor.adsdk.oversea.reward.RewardActivity;

/**
 * The reward activity's deferred layout (kind 1): target the activity, then the content view and
 * the finish dialog's picture-text container. Kind 0 (another ads SDK's error report) stands in
 * DeferredCallbackOtherCases.java (left out): nothing of the tree builds it.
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
        // Lays out the reward finish dialog's picture-text columns once the content view is measured.
        RewardActivity.accessFinishDialogColumns((RewardActivity) this.target, (View) this.firstArg, (FrameLayout) this.secondArg);
    }
}
