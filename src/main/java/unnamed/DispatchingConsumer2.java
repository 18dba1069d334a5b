package unnamed;

import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.manager.ThemesKeyStoreManager;
import com.hihonor.android.thememanager.vip.data.VipOrderRspData;
import com.hihonor.android.thememanager.wallpaper.bean.LiveWallpaperApplyInfo;
import com.wx.desktop.bathmos.cachedata.SpineRoleDataUtil;
import com.wx.desktop.bathmos.cachedata.WebResVersionManager;

import java.util.function.Consumer;

/**
 * Routes each accepted value to one fixed handler picked by classId; target is the receiver or
 * listener handed to that handler.
 */
public final class DispatchingConsumer2 implements Consumer3 {
	public final int classId;
	public final Object target;

	public DispatchingConsumer2(Object obj, int i) {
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
			case 8:
				((Consumer) obj2).accept((LiveWallpaperApplyInfo) obj);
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
