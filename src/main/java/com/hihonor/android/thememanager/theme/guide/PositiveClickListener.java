/*
 * Handles the guide's positive button. It puts the theme widget in place (the left keyguard slot
 * on 9.0+, the secure flag otherwise), clears both counters, shows a success toast and logs the
 * click. PositiveToastCallback closes the dialog and calls confirm when the toast hides.
 */
package com.hihonor.android.thememanager.theme.guide;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.hihonor.android.arch.utils.MagicVersionUtils;
import com.hihonor.android.os.Build;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.utils.ThemeTypeUtils;

import java.util.LinkedHashMap;

import unnamed.AnalyticsUtils;
import unnamed.ExceptionLogger2;
import unnamed.PreferenceUtils;

/**
 * 引导弹窗正面按钮点击监听
 */
final class PositiveClickListener implements View.OnClickListener {

	final GuideShowListener guideShowListener;

	final AlertDialog dialog;

	PositiveClickListener(GuideShowListener guideShowListener, AlertDialog dialog) {
		this.guideShowListener = guideShowListener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		final Context context = guideShowListener.context;
		ThemeInfo info = guideShowListener.info;
		// Once the toast is shown, its callback owns dismissal and confirm. So on an exception
		// this method dismisses and cancels only if the toast was never shown, which keeps cancel
		// and confirm from both being sent.
		boolean toastShown = false;
		try {
			if (MagicVersionUtils.getAboveMagicOS_9_0()) {
				guideShowListener.manager.setThemeWidgetForOS();
			} else {
				guideShowListener.manager.setThemeWidgetForZK();
			}

			// Zero in both counters is what isMatchGuildeCondition treats as no record.
			PreferenceUtils.writeLong(LockScreenGuideManager.SP_KEY_LAST_DAYS_NUM, 0);
			PreferenceUtils.writeLong(LockScreenGuideManager.SP_KEY_LAST_APPLY_NUM, 0);

			Toast toast = Toast.makeText(context, 2132018460,
				Toast.LENGTH_SHORT);
			// 因为toast隐藏后需要做一些操作事情，因此注册toast消失回调
			toast.addCallback(new PositiveToastCallback(this));
			toast.show();
			toastShown = true;

			LinkedHashMap<String, String> commonMap = new LinkedHashMap<>();
			commonMap.put("serviceId", info.serviceId + "");
			commonMap.put("resType", info.resId + "");
			commonMap.put("themeType", ThemeTypeUtils.getThemeType(info));
			commonMap.put("romVersion", Build.VERSION.MAGIC_SDK_INT + "");
			commonMap.put("clickBtn", "POSITIVE");
			AnalyticsUtils.getInstance().onOmeEvent("900002102", "900002102", commonMap, false);
		} catch (Exception e) {
			ExceptionLogger2.logException(e, new StringBuilder().append("positive button click exception: "),
				"LockScreenGuideUtils");
			if (!toastShown) {
				dialog.dismiss();
				if (guideShowListener.callback != null) {
					guideShowListener.callback.cancel();
				}
			}
		}
	}
}
