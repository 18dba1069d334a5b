/*
 * Decides whether to show a lock-screen guide dialog after a theme is applied, builds it, and
 * keeps the counters that limit how often it appears. showGuideDialog asks isNeedShowGuide, which
 * checks the OS version, a JSON config read from preferences, the theme type, the widget state and
 * isMatchGuildeCondition. On no, it raises the apply counter and calls callback.cancel; on yes, it
 * builds the dialog with getGuideDialog, attaches GuideShowListener, shows it and logs an
 * analytics event. On 9.0+ the widget state is read from the keyguard tools model loaded in the
 * constructor; on 8.x it is a secure-settings flag.
 */
package com.hihonor.android.thememanager.theme.guide;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.android.arch.utils.MagicVersionUtils;
import com.hihonor.android.os.Build;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.utils.ThemeTypeUtils;
import com.hihonor.keyguard.plugin.tool.KeyguardToolsManager;
import com.hihonor.keyguard.plugin.tool.KeyguardToolsModel;
import com.hihonor.keyguard.plugin.tool.KeyguardToolsModel.KeyguardTool;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AnalyticsUtils;
import unnamed.ExceptionLogger2;
import com.alibaba.fastjson.JSON;
import unnamed.KindDispatcher;
import unnamed.LogUtil2;
import unnamed.PreferenceUtils;
import unnamed.XmlParser;

/**
 * 锁屏锁屏指导弹窗管理器
 */
public class LockScreenGuideManager {
	/**
	 * Preference key for the apply counter. It goes up by one each time showGuideDialog skips the
	 * guide, is set to 1 by the negative button and to 0 by the positive button.
	 */
	static final String SP_KEY_LAST_APPLY_NUM = "distance_last_guide_apply_num";

	/**
	 * Preference key holding either 0 or the millisecond timestamp of the last negative click;
	 * isMatchGuildeCondition turns the timestamp into whole elapsed days.
	 */
	static final String SP_KEY_LAST_DAYS_NUM = "distance_last_guide_days_num";

	/**
	 * Preference key whose string value is the JSON that getGuideModel parses into GuideModel.
	 */
	private static final String SP_KEY_LOCK_SCREEN_GUIDE_CONFIG = "lock_screen_guide";

	/**
	 * Secure-settings key that setThemeWidgetForZK sets to 1 and that
	 * isThemeWidgetHadSetForZKByDialog reads as a flag.
	 */
	private static final String SP_KEY_IS_HAD_SET_FOR_ZK = "com.hihonor.android.thememanager_is_had_set_for_zk";

	/**
	 * Keyguard tool name that marks the theme's own widget in the tool lists.
	 */
	private static final String PACKAGE_LIVE_UNLOCK = "Theme";

	private static final String TAG = "LockScreenGuideUtils";

	/**
	 * Maps a tool name to its Lottie animation asset; "default" is the fallback key used by
	 * getGuideDialog.
	 */
	private static HashMap<String, String> guideFileMap = new HashMap<>();

	/**
	 * Read by getGuideDialog as tool name to string resource id; an id of 0 makes the message use
	 * an empty name.
	 */
	private static HashMap<String, Integer> widgetTitleResMap = new HashMap<>();

	/**
	 * Kept so that a second showGuideDialog call while this dialog is still showing returns early.
	 */
	private AlertDialog guideDialog;

	private KeyguardToolsManager keyguardToolsManager = null;

	/**
	 * If this is null, the slot lookups return "default" and isSupportSetThemeWidget and
	 * setThemeWidgetForOS return false.
	 */
	private KeyguardToolsModel keyguardToolsModel = null;

	static {
		guideFileMap.put("Camera", "guide/Camera.json");
		guideFileMap.put("Flashlight", "guide/Flashlight.json");
		guideFileMap.put("Timer", "guide/Timer.json");
		guideFileMap.put("Calculator", "guide/Calculator.json");
		guideFileMap.put("Recorder", "guide/Recorder.json");
		guideFileMap.put("Scanner", "guide/Scanner.json");
		guideFileMap.put("DeviceController", "guide/DeviceController.json");
		guideFileMap.put("default", "guide/default.json");

		KindDispatcher.putPair(2132018447, widgetTitleResMap, "Camera", 2132018450, "Flashlight");
		KindDispatcher.putPair(2132018461, widgetTitleResMap, "Timer", 2132018446, "Calculator");
		KindDispatcher.putPair(2132018454, widgetTitleResMap, "Recorder", 2132018455, "Scanner");
		KindDispatcher.putPair(2132018449, widgetTitleResMap, "DeviceController", 0, "default");
	}

	/**
	 * Reads the tool model once per instance through the application context; every later query
	 * and setThemeWidgetForOS use that same object.
	 */
	public LockScreenGuideManager() {
		keyguardToolsManager = new KeyguardToolsManager(ThemeManagerApp.getApp().getApplicationContext());
		keyguardToolsModel = keyguardToolsManager.getKeyguardToolsModel(false);
	}

	/**
	 * Builds the dialog without showing it. The animation comes from the tool in the left slot,
	 * and on 9.0+ that tool's title is put into the message. The buttons get null listeners here
	 * because GuideShowListener sets them after show, and the dialog is not cancelable, so the
	 * user must press a button.
	 */
	private AlertDialog.Builder getGuideDialog(Context context, GuideCallback callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context, ThemeHelper.getAlertDialogThemeId());

		View contentView = LayoutInflater.from(context).inflate(2131558657, null);
		builder.setView(contentView);

		String curWidgetName = getWidgetNameHadSetInLeft();
		// "Theme", or any other unmapped tool, in the left slot has no animation or title of its
		// own, so the default assets are used.
		if (TextUtils.equals(curWidgetName, PACKAGE_LIVE_UNLOCK) || !guideFileMap.containsKey(curWidgetName)
			|| !widgetTitleResMap.containsKey(curWidgetName)) {
			curWidgetName = "default";
		}
		LogUtil2.warn(TAG, "curWidgetName " + curWidgetName);

		// 动画绑定
		LottieAnimationView lottieAnimationView =
			contentView.findViewById(R.id.lottie_animation_view);
		// Lottie loads the images that the animation JSON refers to from this assets folder.
		lottieAnimationView.setImageAssetsFolder("guide/images/");
		lottieAnimationView.setAnimation(guideFileMap.get(curWidgetName));

		// 标题
		TextView titleTv = contentView.findViewById(R.id.title_tv);
		titleTv.setText(2132018459);

		// 说明文案
		TextView messageTv = contentView.findViewById(2131365290);
		int positiveBtnResId;
		// The message text and the positive label depend on the OS version. Example: on 9.0+ with
		// "Timer" in the left slot, the message is formatted with Timer's title; "default" maps to
		// id 0, so an empty string is used instead.
		if (MagicVersionUtils.getAboveMagicOS_9_0()) {
			int widgetTitleResId = widgetTitleResMap.get(curWidgetName);
			if (widgetTitleResId != 0) {
				messageTv.setText(context.getResources().getString(
					2132018457, context.getResources().getString(widgetTitleResId)));
			} else {
				messageTv.setText(context.getResources().getString(
					2132018457, ""));
			}
			positiveBtnResId = 2132018448;
		} else {
			messageTv.setText(2132018458);
			positiveBtnResId = 2132018456;
		}

		builder.setPositiveButton(positiveBtnResId, null);
		builder.setNegativeButton(2132018451, null);
		builder.setCancelable(false);
		return builder;
	}

	/**
	 * Returns null when the preference is empty or the JSON fails to parse (the exception is
	 * logged); isNeedShowGuide then returns false.
	 */
	private GuideModel getGuideModel() {
		try {
			String configStr = PreferenceUtils.readStringWithDefault(SP_KEY_LOCK_SCREEN_GUIDE_CONFIG, "");
			if (TextUtils.isEmpty(configStr)) {
				LogUtil2.info(TAG, "configStr is null");
			} else {
				LogUtil2.warn(TAG, "guideModel configStr is: " + configStr);
				return JSON.parseObject(configStr).toJavaObject(GuideModel.class);
			}
		} catch (Exception e) {
			ExceptionLogger2.logException(e, new StringBuilder().append("getGuideModel Exception: "), TAG);
		}
		return null;
	}

	/**
	 * Name of the first tool in the left slot, or "default" when the model is null, the slot is
	 * empty, the name is empty or reading throws.
	 */
	private String getWidgetNameHadSetInLeft() {
		try {
			if (keyguardToolsModel == null) {
				return "default";
			}
			List<KeyguardTool> leftKeyguardToolsInfos = keyguardToolsModel.getLeftTools();
			String widgetName = null;
			if (leftKeyguardToolsInfos != null && leftKeyguardToolsInfos.size() > 0) {
				KeyguardTool curTool = leftKeyguardToolsInfos.get(0);
				widgetName = curTool.getName();
			}
			return TextUtils.isEmpty(widgetName) ? "default" : widgetName;
		} catch (Exception e) {
			ExceptionLogger2.logException(e, new StringBuilder().append("getWidgetNameHadSetInLeft Exception:"), TAG);
			return "default";
		}
	}

	/**
	 * Same lookup for the right slot; only isThemeWidgetHadSetForOS uses it.
	 */
	private String getWidgetNameHadSetInRight() {
		try {
			if (keyguardToolsModel == null) {
				return "default";
			}
			List<KeyguardTool> rightKeyguardToolsInfos = keyguardToolsModel.getRightTools();
			String widgetName = null;
			if (rightKeyguardToolsInfos != null && rightKeyguardToolsInfos.size() > 0) {
				KeyguardTool curTool = rightKeyguardToolsInfos.get(0);
				widgetName = curTool.getName();
			}
			return TextUtils.isEmpty(widgetName) ? "default" : widgetName;
		} catch (Exception e) {
			ExceptionLogger2.logException(e, new StringBuilder().append("getWidgetNameHadSetInRight Exception:"), TAG);
			return "default";
		}
	}

	/**
	 * Only an Activity context can be detected as finishing or destroyed; any other context counts
	 * as alive. PositiveToastCallback checks this before calling confirm.
	 */
	boolean isActivityDestroyed(Context context) {
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			if (activity.isFinishing() || activity.isDestroyed()) {
				LogUtil2.warn(TAG, "Activity is finishing or destroyed, skip callback");
				return true;
			}
		}
		return false;
	}

	/**
	 * Compares the counters with the config thresholds, where a threshold of 0 means not used.
	 * Example: applyNum 3, daysNum 7, two skips so far and the last negative click 8 days ago.
	 * With "or" the result is !(2<3 && 8<7), which is true; with "and" it is !(2<3 || 8<7), which
	 * is false. A condition other than "or" or "and", with both thresholds set, gives false.
	 */
	private boolean isMatchGuildeCondition(GuideModel guideModel, ThemeInfo info) {
		long hadApplyNum = PreferenceUtils.readLong(SP_KEY_LAST_APPLY_NUM, 0L);
		LogUtil2.warn(TAG, "hadApplyNum: " + hadApplyNum);
		long hadDaysNum = PreferenceUtils.readLong(SP_KEY_LAST_DAYS_NUM, 0L);
		if (hadDaysNum != 0) {
			// The stored timestamp becomes whole elapsed days; for example, 36 hours ago gives 1.
			long lastDaysNum = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - hadDaysNum);
			hadDaysNum = lastDaysNum;
		}
		LogUtil2.warn(TAG, "hadDaysNum: " + hadDaysNum);
		// Both values are 0 only when nothing has been recorded, or after the positive button
		// reset them, so the guide passes this check.
		if (hadApplyNum == 0 && hadDaysNum == 0) {
			return true;
		}

		if (guideModel.applyNum > 0 && guideModel.daysNum == 0) {
			return !(hadApplyNum < guideModel.applyNum);
		}

		if (guideModel.applyNum == 0 && guideModel.daysNum > 0) {
			return !(hadDaysNum < guideModel.daysNum);
		}

		if (TextUtils.equals(guideModel.condition, "or")) {
			return !(hadApplyNum < guideModel.applyNum && hadDaysNum < guideModel.daysNum);
		}

		if (TextUtils.equals(guideModel.condition, "and")) {
			return !(hadApplyNum < guideModel.applyNum || hadDaysNum < guideModel.daysNum);
		}
		return false;
	}

	/**
	 * Checks run in order and the first failure returns false; any exception, such as a config
	 * without themeType, also ends as false through the catch.
	 */
	private boolean isNeedShowGuide(ThemeInfo info) {
		try {
			if (!MagicVersionUtils.getAboveMagicOS_8_0()) {
				LogUtil2.warn(TAG, "magicversion is lower than 8.0");
				return false;
			}
			GuideModel guideModel = getGuideModel();
			if (guideModel == null) {
				LogUtil2.warn(TAG, "guideModel is null");
				return false;
			}
			String themeType = ThemeTypeUtils.getThemeType(info);
			// String.contains is a substring test on the config value, so "Honor,BELBETEC" accepts
			// either type.
			if(!guideModel.themeType.contains(themeType)){
				LogUtil2.warn(TAG, "guideModel is not contain: " + themeType);
				return false;
			}

			// On 8.x the decision rests on the secure-settings flag, the live unlock state and the
			// theme's isUseSmellTools; the keyguard tool slots are not checked.
			if(!MagicVersionUtils.getAboveMagicOS_9_0()) {
				LogUtil2.warn(TAG, "magicversion is 8.0");
				if (isThemeWidgetHadSetForZKByDialog()) {
					LogUtil2.warn(TAG, "is theme widget had set for zk");
					return false;
				}
				if (!ThemeHelper.isCurrentLiveUnlock()) {
					LogUtil2.warn(TAG, "theme is not zk");
					return false;
				}
				if (!info.isUseSmellTools()) {
					LogUtil2.warn(TAG, "theme is not support smell tools");
					return false;
				}
				return isMatchGuildeCondition(guideModel, info);
			}

			// On 9.0+ the guide is skipped if either slot already holds the "Theme" tool, or if no
			// such tool exists that could be put there.
			if (isThemeWidgetHadSetForOS()) {
				LogUtil2.warn(TAG, "is theme widget had set for os");
				return false;
			}

			if (!isSupportSetThemeWidget()) {
				LogUtil2.warn(TAG, "is not support set theme widget");
				return false;
			}

			boolean isBelbetecType = TextUtils.equals(themeType, ThemeTypeUtils.ThemeType.BELBETEC.name());
			boolean isLiveUnlockType = TextUtils.equals(themeType, ThemeTypeUtils.ThemeType.Honor.name())
				&& ThemeHelper.isCurrentLiveUnlock();

			// BELBETEC themes, and Honor themes on live unlock, also need the theme to use small
			// tools and the system to support showing them.
			if ((isBelbetecType || isLiveUnlockType) && (!info.isUseSmellTools()
				|| !ThemeHelper.isSystemSupportShowSmellTools(ThemeManagerApp.getApp()))) {
				LogUtil2.warn(TAG, "is not need show smell tools");
				return false;
			}

			return isMatchGuildeCondition(guideModel, info);
		} catch (Exception e) {
			ExceptionLogger2.logException(e, new StringBuilder().append("isNeedShowGuide Exception:"), TAG);
		}
		return false;
	}

	/**
	 * True when the first tool of either the left or the right slot is named "Theme".
	 */
	private boolean isThemeWidgetHadSetForOS() {
		return TextUtils.equals(getWidgetNameHadSetInLeft(), PACKAGE_LIVE_UNLOCK)
			|| TextUtils.equals(getWidgetNameHadSetInRight(), PACKAGE_LIVE_UNLOCK);
	}

	/**
	 * True only when the secure flag counts as set (which already needs 8.x below 9.0) and
	 * theme.xml in the unlock skin directory asks for the system small tool. A missing file or a
	 * parse failure gives false.
	 */
	public static boolean isThemeWidgetHadSetForZK() {
		boolean isUseSmellTools = false;
		try {
			String themeXmlPath = ThemeConstants.PATH_DATA_SKIN_UNLOCK + File.separator + "theme.xml";
			if (FileUtil2.isFileExists(themeXmlPath)) {
				XmlParser.UnlockInfo unlockInfo;
				unlockInfo = XmlParser
					.getUnlockInfoFromFile(themeXmlPath);
				isUseSmellTools = unlockInfo != null && unlockInfo.isUseSysSmallTool();
			} else {
				isUseSmellTools = false;
			}
			LogUtil2.info(TAG, "isUseSmellTools : " + isUseSmellTools);
		} catch (Exception e) {
			ExceptionLogger2.logException(e, new StringBuilder().append("isThemeWidgetHadSetForZK Exception:"), TAG);
		}
		return isThemeWidgetHadSetForZKByDialog() && isUseSmellTools;
	}

	/**
	 * A stored value of 1 counts only on 8.x; below 8.0 or on 9.0+ this returns false whatever the
	 * setting holds.
	 */
	public static boolean isThemeWidgetHadSetForZKByDialog() {
		boolean isSetForZK = false;
		try {
			int isHadSetForZK = Settings.Secure.getInt(ThemeManagerApp.getApp().getContentResolver(),
				SP_KEY_IS_HAD_SET_FOR_ZK, 0);
			if (isHadSetForZK == 1) {
				isSetForZK = true;
			} else {
				isSetForZK = false;
			}
			LogUtil2.info(TAG, "isSetForZK : " + isSetForZK);
		} catch (Exception e) {
			ExceptionLogger2.logException(e, new StringBuilder().append("isThemeWidgetHadSetForZKByDialog Exception:"), TAG);
		}
		return isSetForZK && MagicVersionUtils.getAboveMagicOS_8_0() && !MagicVersionUtils.getAboveMagicOS_9_0();
	}

	/**
	 * Finds the first tool named "Theme" in the full list, puts it at index 0 of the left slot and
	 * saves the model; exceptions are logged.
	 */
	boolean setThemeWidgetForOS() {
		if (keyguardToolsModel == null) {
			return false;
		}
		try {
			KeyguardTool tool;
			KeyguardTool themeTool = null;
			List<KeyguardTool> allKeyguardToolsInfos = keyguardToolsModel.getAllTools();
			Iterator allToolIterator = allKeyguardToolsInfos.listIterator();
			while (allToolIterator.hasNext()) {
				tool = (KeyguardTool) allToolIterator.next();
				if (tool != null) {
					if (TextUtils.equals(tool.getName(), PACKAGE_LIVE_UNLOCK)) {
						themeTool = tool;
						break;
					}
				}
			}
			keyguardToolsModel.updateLeftTool(themeTool, 0);
			keyguardToolsManager.saveKeyguardToolsModel(keyguardToolsModel, false);
		} catch (Exception e) {
			ExceptionLogger2.logException(e, new StringBuilder().append("setThemeWidgetForOS Exception:"), TAG);
		}
		return false;
	}

	/**
	 * Writes the flag read by isThemeWidgetHadSetForZKByDialog; a failed write is logged and the
	 * method still returns true.
	 */
	boolean setThemeWidgetForZK() {
		try {
			Settings.Secure.putInt(ThemeManagerApp.getApp().getContentResolver(),
				SP_KEY_IS_HAD_SET_FOR_ZK, 1);
		} catch (Exception e) {
			ExceptionLogger2.logException(e, new StringBuilder().append("setThemeWidgetForZK Exception:"), TAG);
		}
		return true;
	}

	/**
	 * True if any tool in the full list is named "Theme"; false when the model is null or reading
	 * throws.
	 */
	public boolean isSupportSetThemeWidget() {
		try {
			if (keyguardToolsModel == null) {
				return false;
			}
			List<KeyguardTool> allKeyguardToolsInfos = keyguardToolsModel.getAllTools();
			Iterator allToolIterator = allKeyguardToolsInfos.listIterator();
			while (allToolIterator.hasNext()) {
				KeyguardTool tool = (KeyguardTool) allToolIterator.next();
				if (tool != null) {
					if (TextUtils.equals(tool.getName(), PACKAGE_LIVE_UNLOCK)) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			ExceptionLogger2.logException(e, new StringBuilder().append("isSupportSetThemeWidget Exception:"), TAG);
		}
		return false;
	}

	/**
	 * Returns false without calling the callback when a guide dialog is already showing. Returns
	 * false after cancel when no guide is needed. Otherwise returns true, even if building or
	 * showing threw, in which case cancel was already called. Example for the skip path: the
	 * counter goes from 2 to 3, so an applyNum threshold of 3 is met on the next call.
	 */
	public boolean showGuideDialog(Context context, ThemeInfo info, GuideCallback callback) {
		if (guideDialog != null && guideDialog.isShowing()) {
			LogUtil2.info(TAG, "alertDialog is showing");
			return false;
		}

		if (!isNeedShowGuide(info)) {
			PreferenceUtils.writeLong(SP_KEY_LAST_APPLY_NUM,
				PreferenceUtils.readLong(SP_KEY_LAST_APPLY_NUM, 0L) + 1L);
			callback.cancel();
			return false;
		}

		try {
			guideDialog = getGuideDialog(context, callback).create();
			// show监听 先监听按钮再显示
			guideDialog.setOnShowListener(new GuideShowListener(this, context, callback, info));
			ThemeHelper.setTransparencyType(guideDialog);
			guideDialog.show();

			// 弹窗展示埋点
			LinkedHashMap<String, String> commonMap = new LinkedHashMap<>();
			commonMap.put("serviceId", info.serviceId + "");
			commonMap.put("resType", info.resId + "");
			commonMap.put("themeType", ThemeTypeUtils.getThemeType(info));
			commonMap.put("romVersion", Build.VERSION.MAGIC_SDK_INT + "");
			AnalyticsUtils.getInstance().onOmeEvent("900002101", "900002101", commonMap, false);

		} catch (Exception e) {
			LogUtil2.warn(TAG, "showGuideDialog excption: " + e.getMessage());
			callback.cancel();
		}
		return true;
	}

	/**
	 * cancel is called when the guide is not shown, when showing fails and on the negative button;
	 * confirm is called only after the success toast hides while the activity is still alive.
	 */
	public interface GuideCallback {
		/**
		 * 继续执行正常流程，比如点击弹窗取消按钮等
		 */
		void cancel();

		/**
		 * 完成当前所有需要做的事，比如做是和弹窗toast一起消失
		 */
		void confirm();
	}

	/**
	 * Filled by fastjson from the preference JSON. applyNum and daysNum are thresholds where 0
	 * means unused, condition ("or" or "and") combines them when both are set, and themeType is
	 * substring-matched against the theme's type.
	 */
	public static class GuideModel {
		public int applyNum;

		public int daysNum;

		public String condition;

		public String themeType;
	}
}
