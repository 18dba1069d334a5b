package unnamed;

import com.hihonor.android.thememanager.wallpaper.bean.LiveWallpaperApplyInfo;

import java.util.function.Consumer;

/**
 * Routes each accepted value to one fixed handler picked by classId; target is the receiver or
 * listener handed to that handler. The class ids that nothing of the tree constructs stand in
 * DispatchingConsumer2OtherCases.
 */
public final class DispatchingConsumer2 implements io.reactivex.functions.Consumer {
	public final int classId;
	public final Object target;

	public DispatchingConsumer2(Object obj, int i) {
		this.classId = i;
		this.target = obj;
	}

	@Override
	public final void accept(Object obj) {
		int i = this.classId;
		Object obj2 = this.target;
		// Each case casts target and the value to its own types, so a wrong pairing throws
		// ClassCastException only when accept runs, not at construction.
		switch (i) {
			case 8:
				((Consumer) obj2).accept((LiveWallpaperApplyInfo) obj);
				return;
		}
	}
}
