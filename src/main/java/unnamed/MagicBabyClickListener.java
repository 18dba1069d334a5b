/*
 * Routes two UI callbacks to static methods of one preview activity. A mashup apply click passes
 * its int on to runMashupItem, and a finished container measurement triggers updateBottomHeight.
 * The activity is held for as long as this listener lives.
 */
package unnamed;

import com.hihonor.android.thememanager.magicbaby.MagicBabyPreviewActivity;
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager;
import com.hihonor.uikit.hnblurbasepattern.widget.HnContainerMeasuredCallBack;

public final class MagicBabyClickListener implements MashupDialogManager.OnMashupApplyListener, HnContainerMeasuredCallBack {
    public final MagicBabyPreviewActivity activity;

    public MagicBabyClickListener(MagicBabyPreviewActivity activity) {
        this.activity = activity;
    }

    @Override // com.hihonor.android.thememanager.wallpaper.MashupDialogManager.OnMashupApplyListener
    public final void onClick(int i) {
        // The clicked value is forwarded unchanged along with the activity.
        MagicBabyPreviewActivity.runMashupItem(this.activity, i);
    }

    @Override // com.hihonor.uikit.hnblurbasepattern.widget.HnContainerMeasuredCallBack
    public final void onFinishMeasure() {
        MagicBabyPreviewActivity.updateBottomHeight(this.activity);
    }
}
