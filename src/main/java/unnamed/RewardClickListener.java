package unnamed;

import android.view.View;

import com.hihonor.adsdk.reward.RewardActivity;

/**
 * One listener class serves several click targets; the action code fixed at construction picks
 * which handler runs.
 */
public final class RewardClickListener implements View.OnClickListener {
    public final int action;
    public final RewardActivity activity;

    public RewardClickListener(RewardActivity rewardActivity, int i) {
        this.action = i;
        this.activity = rewardActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        RewardActivity rewardActivity = this.activity;
        // Only action 0 goes to f; every other value, negative ones included, goes to t.
        switch (i) {
            case 0:
                RewardActivity.f(rewardActivity, view);
                return;
            default:
                RewardActivity.t(rewardActivity, view);
                return;
        }
    }
}
