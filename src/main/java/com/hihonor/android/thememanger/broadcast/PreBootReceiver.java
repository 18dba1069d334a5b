/*
 * Handles pre-boot work. Every non-null broadcast first has one preference key removed. For
 * PRE_BOOT_COMPLETED it then moves shared preferences, clears stored sign data and hands the
 * intent to ThemeService. checkAndSaveVersion is a separate static helper that keeps the major
 * system version in MMKV under "magic_version".
 */
package com.hihonor.android.thememanger.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hihonor.android.library.mmkv.MMKVManager;
import com.hihonor.android.thememanager.analytics.helper.AppStartupStatics;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.service.ThemeService;

import unnamed.ThemeChangeHelper;
import unnamed.LogUtil2;
import unnamed.MathUtils3;
import unnamed.MiscHelper;
import unnamed.MobileInfo;
import unnamed.PreferenceUtils;

public class PreBootReceiver extends BroadcastReceiver {

    private static final String TAG = "PreBootReceiver";

    /**
     * 保存当前大版本号，版本升级且之前已保存过版本时返回 true
     */
    public static boolean checkAndSaveVersion() {
        int savedVersion;
        boolean isNewer;
        try {
            // The major version is the text before the first dot; for example, "8.0.1" gives 8.
            // Versions below 8 return false without reading or writing storage.
            int currentVersion = MathUtils3.parseInt(MobileInfo.getMagicVersion().split("\\.")[0], 4);
            if (currentVersion < 8) {
                return false;
            }
            savedVersion = MMKVManager.getInstance().decodeInt("magic_version");
            LogUtil2.info(TAG, "saveVersion == " + savedVersion + " , currentVersionInt = " + currentVersion);
            // A write happens only on an increase. Saved 7 with current 8 stores 8 and returns
            // true. Saved 0 stores 8 but returns false, so a first recording is not treated as an
            // upgrade. Saved 8 with current 8 writes nothing and returns false.
            isNewer = savedVersion < currentVersion;
            if (isNewer) {
                MMKVManager.getInstance().encode("magic_version", currentVersion);
            }
        } catch (Exception e) {
            // Any failure while reading the version or storage yields false.
            MiscHelper.logException(e, new StringBuilder("saveCurrentVersion CauseException: "), TAG);
            return false;
        }
        return isNewer && savedVersion > 0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppStartupStatics.reportColdStartup(this);
        if (context == null || intent == null) {
            LogUtil2.error(TAG, "onReceive --> null params");
            return;
        }

        LogUtil2.info(TAG, "removeKey = color_/product_h/region_comm/oversea/themes/SunnyWing.hwt");
        // Runs before the action check, so this removal happens for every non-null broadcast, not
        // only PRE_BOOT_COMPLETED.
        PreferenceUtils.removeKey(null, "color_/product_h/region_comm/oversea/themes/SunnyWing.hwt",
                "themename");
        if ("android.intent.action.PRE_BOOT_COMPLETED".equals(intent.getAction())) {
            LogUtil2.info(TAG, "BroadcastCenter: preboot=" + android.os.Process.myPid());
            LogUtil2.info(TAG,
                    "Context name = " + FileUtil2.getLastWordOfPackageName(context.getPackageName()));
           // Preferences are moved and sign data cleared before ThemeService receives the intent.
           ThemeChangeHelper.moveSharePreference(context);
            // 清除签名信息
            ThemeChangeHelper.clearSign(context);
            ThemeService.enqueueWork(context, intent);
        }
    }

}
