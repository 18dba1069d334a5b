/*
 * Runnable that calls one static OnlineFontPreviewActivity step on the stored activity when run,
 * chosen by the integer given at construction, so each step can be handed off as a plain Runnable.
 */
package unnamed;

import com.hihonor.android.thememanager.font.OnlineFontPreviewActivity;
import com.hihonor.android.thememanager.font.OnlineFontPreviewActivity$initListener$1;

public final class FontPreviewRunnable implements Runnable {
    /**
     * 0 recovers the tryout, 1 reports data shown, 2 refreshes status, 3 starts the trial download
     * and 4 shows the content view. Any other value, such as 5 or -1, refreshes VIP buttons and
     * tips through the listener class.
     */
    public final int action;
    public final OnlineFontPreviewActivity activity;

    public FontPreviewRunnable(OnlineFontPreviewActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int action = this.action;
        OnlineFontPreviewActivity activity = this.activity;
        switch (action) {
            case 0:
                OnlineFontPreviewActivity.postRecoverTryout(activity);
                return;
            case 1:
                OnlineFontPreviewActivity.onDataShown(activity);
                return;
            case 2:
                OnlineFontPreviewActivity.refreshCurrentStatus(activity);
                return;
            case 3:
                OnlineFontPreviewActivity.startTrialDownload(activity);
                return;
            case 4:
                OnlineFontPreviewActivity.showContentView(activity);
                return;
            default:
                OnlineFontPreviewActivity$initListener$1.refreshVipBtnsAndTips(activity);
                return;
        }
    }
}
