/*
 * Adapts a Kotlin single-argument function to three static handlers on CustomIconsActivity. The
 * mode fixed at construction chooses which handler every invoke call reaches and what type the
 * argument is cast to.
 */
package unnamed;

import com.hihonor.android.thememanager.custom.data.CustomAppInfo;
import com.hihonor.android.thememanager.custom.ui.CustomIconsActivity;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class CustomIconsCallback implements Function1 {
	public final int mode;
	public final CustomIconsActivity activity;

	public CustomIconsCallback(int mode, CustomIconsActivity activity) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final Object invoke(Object value) {
		int mode = this.mode;
		CustomIconsActivity activity = this.activity;
		// A value whose type doesn't match the mode's cast throws ClassCastException before any
		// handler runs.
		switch (mode) {
			case 0: {
				return CustomIconsActivity.onApplyEnabledChanged(activity, (Boolean) value);
			}
			case 1: {
				return CustomIconsActivity.onViewDataListChanged(activity, (List) value);
			}
			default: {
				return CustomIconsActivity.onIconItemClick(activity, (CustomAppInfo) value);
			}
		}
	}
}
