package unnamed;

import android.view.View;

import com.hihonor.adsdk.oversea.reward.RewardActivity;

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
        // The overseas reward screen builds actions 0 (its close button), 1 (the volume button)
        // and 2 (the finish dialog's close); any other value is handled as 2.
        switch (i) {
            case 0:
                RewardActivity.accessCloseButtonClick(rewardActivity, view);
                return;
            case 1:
                RewardActivity.accessVolumeClick(rewardActivity, view);
                return;
            default:
                RewardActivity.accessFinishDialogClose(rewardActivity, view);
                return;
        }
    }
}
