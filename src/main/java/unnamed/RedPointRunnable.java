/*
 * Runs one of two red-point actions on the stored RedPoint, picked by mode.
 */
package unnamed;

import com.hihonor.android.thememanager.HwThemeManagerActivity;
import com.hihonor.android.thememanager.common.redPoint.RedPoint;

public final class RedPointRunnable implements Runnable {

    public final int mode;

    public final RedPoint redPoint;

    public RedPointRunnable(RedPoint redPoint, int i) {
        this.mode = i;
        this.redPoint = redPoint;
    }

    @Override
    public final void run() {
        int i = this.mode;
        RedPoint redPoint = this.redPoint;
        // Mode 0 calls HwThemeManagerActivity.setupTabRedPoint; every other value, negatives
        // included, calls RedPoint.refreshRedPointView.
        switch (i) {
            case 0:
                HwThemeManagerActivity.setupTabRedPoint(redPoint);
                return;
            default:
                RedPoint.refreshRedPointView(redPoint);
                return;
        }
    }
}
