/*
 * Runnable holding one int argument and an opcode that chooses which static operation receives
 * that argument when run. Opcodes 0 to 3 select HTTP client setup, theme push data saving, font
 * push data saving or ad deletion by type; any other opcode clears expired cache entries.
 */
package unnamed;

import com.hihonor.adsdk.base.cache.AdCacheManager;
import com.hihonor.adsdk.oversea.base.cache.AdCacheManager2;

public final class TaskDispatcher implements Runnable {
	public final int opcode;
	public final int argument;

	/**
	 * Argument comes first and opcode second, the reverse of the field order, so callers must pass
	 * them in this order.
	 */
	public TaskDispatcher(int argument, int opcode) {
		this.opcode = opcode;
		this.argument = argument;
	}

	@Override
	public final void run() {
		switch (this.opcode) {
			case 0:
				// IntelligentAccessService's init: the shared HTTP client, with the keep-alive time
				// when one is set.
				if (this.argument > 0) {
					com.hihonor.intellianalytics.unifiedaccess.http.HttpUtils.getInstance(this.argument);
				} else {
					com.hihonor.intellianalytics.unifiedaccess.http.HttpUtils.getInstance();
				}
				return;
			case 1:
				com.hihonor.android.thememanager.mvp.model.helper.tryout.TryOutTimeFenceService.saveThemePushData(this.argument);
				return;
			case 2:
				com.hihonor.android.thememanager.mvp.model.helper.tryout.TryOutTimeFenceService.savePluginFontPushData(this.argument);
				return;
			case 3 :
				AdCacheManager.deleteAdDataByType(this.argument);
				return;
			// Any opcode outside 0..3, negative ones included, lands here.
			default:
				AdCacheManager2.getInstance().clearExpired(this.argument);
		}
	}
}
