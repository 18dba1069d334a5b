/*
 * Runnable that runs one of two preview-activity actions on the activity given at construction,
 * chosen by kind: 0 expands the bottom sheet, and any other value sets up the initial buttons and
 * tips.
 */
package unnamed;

import com.hihonor.android.thememanager.magicbaby.MagicBabyPreviewActivity;
import com.hihonor.android.thememanager.magicbaby.MagicBabyPreviewActivity$initListener$1;

public final class MagicBabyRunnable2 implements Runnable {
    public final int kind;

    public final MagicBabyPreviewActivity activity ;

    public MagicBabyRunnable2(MagicBabyPreviewActivity activity, int kind){
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Only 0 is matched, so 1, -1 or any other value takes the default branch.
        switch (kind) {
            case 0:
                MagicBabyPreviewActivity.expandBottomSheet(activity);
                break;
            default:
                MagicBabyPreviewActivity$initListener$1.runInitButtonsAndTips(activity);
                break;
        }
    }
}
