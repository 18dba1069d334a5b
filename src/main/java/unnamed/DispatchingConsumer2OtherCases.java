package unnamed;

import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.manager.ThemesKeyStoreManager;
import com.hihonor.android.thememanager.vip.data.VipOrderRspData;
import com.wx.desktop.bathmos.cachedata.SpineRoleDataUtil;
import com.wx.desktop.bathmos.cachedata.WebResVersionManager;

/**
 * The cases of DispatchingConsumer2 that nothing of the tree constructs it for: library internals under their R8
 * names (no registry serves them), and app lambdas whose host files now hold them inline. Left out of
 * the build (tools/left-out.txt); DispatchingConsumer2 keeps the cases the app reaches (8).
 */
final class DispatchingConsumer2OtherCases implements Consumer3 {
	public final int classId;
	public final Object target;

	DispatchingConsumer2OtherCases(Object obj, int i) {
		this.classId = i;
		this.target = obj;
	}

	@Override // unnamed.Consumer3
	public final void accept(Object obj) {
		int i = this.classId;
		Object obj2 = this.target;
		// Each case casts target and the value to its own types, so a wrong pairing throws
		// ClassCastException only when accept runs, not at construction.
		switch (i) {
			case 0:
				SpineRoleDataUtil.invokeDownloadSuccess((ValueListener) obj2, obj);
				return;
			case 1:
				SpineRoleDataUtil.invokeDownloadFinisher((ValueListener) obj2, obj);
				return;
			case 2:
				SpineRoleDataUtil.invokeCallbackWithValue((InstallResultCallback) obj2, obj);
				return;
			case 3:
				SpineRoleDataUtil.invokeSubscriberCallback((ValueListener) obj2, obj);
				return;
			case 4:
				SpineRoleDataUtil.invokeSuccessCallback((SpineRoleFunction) obj2, obj);
				return;
			case 5:
				ThemeDataLoader.handleThemeInfo((ThemeDataLoader) obj2, (ThemeInfo) obj);
				return;
			case 6:
				ThemesKeyStoreManager.dispatchSaveContentKeyResult((SaveContentKeyFunction) obj2, obj);
				return;
			case 7:
				ThemesKeyStoreManager.dispatchSaveContentKeyError((SaveContentKeyFunction) obj2, obj);
				return;
			case 9:
				VipOrderPayManager.invokePlaceOrderSuccess((VipOrderPayManager) obj2, (VipOrderRspData) obj);
				return;
			case 10:
				WallpaperModel.forwardCurrentError((WallpaperModel) obj2, (Throwable) obj);
				return;
			case 11:
				WebResVersionManager.invokeConsumer((ValueListener) obj2, obj);
				return;
			// Any classId other than 0 to 11, including negatives, lands here.
			default:
				WebResVersionManager.invokeCallback((ValueListener) obj2, obj);
				return;
		}
	}
}
