/*
 * Runnable that runs one of three static MagicBabyPreviewActivity tasks on a fixed activity, with
 * the task chosen by the type given at construction.
 */
package unnamed;

import com.hihonor.android.thememanager.magicbaby.MagicBabyPreviewActivity;

public final class MagicBabyRunnable implements Runnable {
    public final int type;
    public final MagicBabyPreviewActivity activity;

    public MagicBabyRunnable(MagicBabyPreviewActivity magicBabyPreviewActivity, int i) {
        this.type = i;
        this.activity = magicBabyPreviewActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        MagicBabyPreviewActivity magicBabyPreviewActivity = this.activity;
        switch (i) {
            case 0:
                MagicBabyPreviewActivity.runInitActionBarTask(magicBabyPreviewActivity);
                return;
            case 1:
                MagicBabyPreviewActivity.recreateOnOrientationChange(magicBabyPreviewActivity);
                return;
            // Any type other than 0 or 1 lands here, so type 2 and type -1 both run the free-pay
            // finish.
            default:
                MagicBabyPreviewActivity.runFreePayFinish(magicBabyPreviewActivity);
                return;
        }
    }
}
