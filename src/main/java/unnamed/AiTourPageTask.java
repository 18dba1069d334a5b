/*
 * Runnable that holds a ViewPager2, a page index and a mode, and on run hands the pager and page
 * to one of two static methods of AICloudTourDetailActivity.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import com.hihonor.android.thememanager.aimagic.activity.AICloudTourDetailActivity;

public final class AiTourPageTask implements Runnable {
    public final int mode;
    public final ViewPager2 pager;
    public final int page;

    /**
     * The argument order differs from the field order: i is the page and i2 is the mode.
     */
    public AiTourPageTask(ViewPager2 viewPager2, int i, int i2) {
        this.mode = i2;
        this.pager = viewPager2;
        this.page = i;
    }

    @Override
    public final void run() {
        // Mode 0 calls deletePreviewPage37; every other mode value falls through to
        // updateHomePreviewPager55.
        switch (this.mode) {
            case 0:
                AICloudTourDetailActivity.deletePreviewPage37(this.pager, this.page);
                return;
            default:
                AICloudTourDetailActivity.updateHomePreviewPager55(this.pager, this.page);
                return;
        }
    }
}
