package unnamed;

import android.view.View;

import com.hihonor.adsdk.oversea.reward.RewardActivity;

/**
 * A posted task whose kind picks the target's entry point, with a view: 23 the reward page's
 * column layout once its content view is measured. target and view must have the kind's types.
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final View view;

    public IndexedRunnable(int kind, Object target, View view) {
        this.kind = kind;
        this.target = target;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                RewardActivity.accessColumnSystem((RewardActivity) this.target, this.view);
                return;
        }
    }
}
