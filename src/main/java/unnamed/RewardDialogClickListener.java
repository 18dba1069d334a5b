package unnamed;

import android.content.DialogInterface;

import com.hihonor.adsdk.oversea.reward.RewardActivity;

public final class RewardDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;

    public final RewardActivity activity;

    public RewardDialogClickListener(RewardActivity rewardActivity, int action) {
        this.action = action;
        this.activity = rewardActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int action = this.action;
        RewardActivity rewardActivity = this.activity;
        // Only action 0 (resume) routes to the try-more handler; every other value, negatives included,
        // falls to give-up. Both receive the dialog and button index unchanged.
        switch (action) {
            case 0:
                RewardActivity.accessRetentionTryMore(rewardActivity, dialogInterface, which);
                return;
            default:
                RewardActivity.accessRetentionGiveUp(rewardActivity, dialogInterface, which);
                return;
        }
    }
}
