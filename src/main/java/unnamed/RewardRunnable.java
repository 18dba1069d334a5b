/*
 * Carries a RewardActivity, a video size, a width and a height, so that a layout call on the
 * activity can be posted as a Runnable and run later.
 */
package unnamed;

import com.hihonor.adsdk.oversea.common.video.AdVideoSize;
import com.hihonor.adsdk.oversea.reward.RewardActivity;

public final class RewardRunnable implements Runnable {
    public final RewardActivity activity;

    public final AdVideoSize videoSize;

    public final int width;

    public final int height;

    // selects which RewardActivity helper run() calls
    public final int kind;

    public RewardRunnable(RewardActivity rewardActivity, AdVideoSize adVideoSize,
        int width, int height, int kind) {
        this.kind = kind;
        this.activity = rewardActivity;
        this.videoSize = adVideoSize;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        // Kind 0 selects the folding-screen layout helper; every other value, negatives included,
        // falls through to the pad helper.
        switch (this.kind) {
            case 0:
                RewardActivity.accessLayoutFoldingScreenVideo(this.activity, this.videoSize, this.width, this.height);
                break;
            default:
                RewardActivity.accessPadScreenVideo(this.activity, this.videoSize, this.width, this.height);
                break;
        }
    }
}
