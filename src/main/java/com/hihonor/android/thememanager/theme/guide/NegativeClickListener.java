/*
 * Handles the guide's negative button: it restarts the counters, logs the click, and then
 * dismisses the dialog and calls cancel in a finally block.
 */
package com.hihonor.android.thememanager.theme.guide;

import android.app.AlertDialog;
import android.view.View;

import com.hihonor.android.os.Build;
import com.hihonor.android.thememanager.utils.ThemeTypeUtils;

import java.util.LinkedHashMap;

import unnamed.AnalyticsUtils;
import unnamed.LogUtil2;
import unnamed.PreferenceUtils;

/**
 * 引导弹窗反面按钮点击监听
 */
final class NegativeClickListener implements View.OnClickListener {
	final GuideShowListener guideShowListener;

	final AlertDialog dialog;

	NegativeClickListener(GuideShowListener guideShowListener, AlertDialog dialog) {
		this.guideShowListener = guideShowListener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		try {
            // The timestamp starts the days count. Setting the apply count to 1 rather than 0
            // keeps isMatchGuildeCondition from treating the pair as no record, which with less
            // than a day elapsed would let the guide show again right away.
            PreferenceUtils.writeLong(LockScreenGuideManager.SP_KEY_LAST_DAYS_NUM, System.currentTimeMillis());
            PreferenceUtils.writeLong(LockScreenGuideManager.SP_KEY_LAST_APPLY_NUM, 1);

            LinkedHashMap<String, String> commonMap = new LinkedHashMap<>();
            commonMap.put("serviceId", guideShowListener.info.serviceId + "");
            commonMap.put("resType", guideShowListener.info.resId + "");
            commonMap.put("themeType", ThemeTypeUtils.getThemeType(guideShowListener.info));
            commonMap.put("romVersion", Build.VERSION.MAGIC_SDK_INT + "");
            commonMap.put("clickBtn", "NEGATIVE");
            AnalyticsUtils.getInstance().onOmeEvent("900002102", "900002102", commonMap, false);
        } catch (Exception e) {
            LogUtil2.error("LockScreenGuideUtils", "negative button click exception: " + e.getMessage());
        } finally {
            // This runs in finally, so even if logging throws the user is not left with an open
            // dialog and the caller still gets cancel.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (guideShowListener.callback != null) {
                guideShowListener.callback.cancel();
            }
        }
    }
}
