/*
 * Deferred call on a ViewPager2 and a page index: run invokes one of two static methods of
 * AICloudTourDetailActivity, chosen by the action code.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import com.hihonor.android.thememanager.aimagic.activity.AICloudTourDetailActivity;

public final class PagerAction implements Runnable {
	public final int action;
	public final ViewPager2 pager;
	public final int index;

	public PagerAction(ViewPager2 pager, int index, int action) {
		this.action = action;
		this.pager = pager;
		this.index = index;
	}

	public final void run() {
		// 0 selects deletePreviewPage39; every other code selects onPreviewPageSelected.
		switch(this.action) {
			case 0:
				AICloudTourDetailActivity.deletePreviewPage39(this.pager, this.index);
				break;
			default :
				AICloudTourDetailActivity.onPreviewPageSelected(this.pager, this.index);
				break;
		}
	}
}
