/*
 * Adapts a Kotlin single-argument function to one of three static LandingPageActivity handlers,
 * chosen by the mode set at construction: 0 passes the value as an Intent, 1 as an Integer, and
 * any other mode as a RecommendWaterfallList.
 */
package unnamed;

import android.content.Intent;

import com.hihonor.android.thememanager.LandingPageActivity;
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendWaterfallList;

import kotlin.jvm.functions.Function1;

public final class LandingPageCallback implements Function1 {
	public final int mode;
	public final LandingPageActivity activity;

	/**
	 * Takes the activity before the mode, the reverse of CustomIconsCallback's constructor.
	 */
	public LandingPageCallback(LandingPageActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final Object invoke(Object value) {
		int mode = this.mode;
		LandingPageActivity activity = this.activity;
		switch (mode) {
			case 0: {
				return LandingPageActivity.onIntentReceived(activity, (Intent) value);
			}
			case 1: {
				return LandingPageActivity.onReCheckEvent(activity, (Integer) value);
			}
			default: {
				return LandingPageActivity.onWaterfallListChanged(activity, (RecommendWaterfallList) value);
			}
		}
	}
}
