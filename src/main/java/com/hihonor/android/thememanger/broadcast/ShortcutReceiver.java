/*
 * Reacts to locale changes in two stages. First it updates launcher shortcuts according to the
 * online tab policy. It then re-checks the account region unless the top activity is
 * HwThemeManagerActivity or OfflineAC, an account is logged in, or the stored country code is
 * unchanged. In that case it clears account info, reinitialises GRS and updates the AMS GRS URL.
 * If the area changed, it marks the app as locally signed and starts an AMS sign check whose
 * result goes to LocaleChangeCallback.
 */
package com.hihonor.android.thememanger.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.android.thememanager.HwThemeManagerActivity;
import com.hihonor.android.thememanager.account.AccountChangeHelper;
import com.hihonor.android.thememanager.account.AccountManager;
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr;
import com.hihonor.android.thememanager.ams.mgr.AmsManager;
import com.hihonor.android.thememanager.analytics.helper.AppStartupStatics;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.grs.GrsHelper;
import com.hihonor.android.thememanager.logic.offline.ac.OfflineAC;

import unnamed.ComponentAdapter;
import unnamed.LogUtil2;
import unnamed.ShortcutController;
import unnamed.TingYunSdkManager;

/**
 * 系统广播：语言变化
 */
public class ShortcutReceiver extends BroadcastReceiver {
    private static final String TAG = "ShortcutReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The cold start is still reported for null input, but without the action.
        if (context == null || intent == null) {
            LogUtil2.error(TAG, "onReceive --> null params");
            AppStartupStatics.reportColdStartup(this);
            return;
        }

        String action = intent.getAction();
        AppStartupStatics.reportColdStartup(this, action);
        LogUtil2.info(TAG, "ThemeShortcutReceiver action = " + action);
        if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
            int displayPolicy = ThemeHelper.accessOnlineTabPolicy();
            // Policy 0 removes shortcuts. Policy 1, or any policy when comment support is on,
            // refreshes the shortcuts for the new language. For example, policy 2 without comment
            // support is only logged.
            if (displayPolicy == 0) {
                ShortcutController.getInstance(context).removeShortcuts();
            } else if (ThemeInfo.hasCommentFunc() || displayPolicy == 1) {
                ShortcutController.getInstance(context).languageChangeToUpdateShortcut();
            } else {
                ComponentAdapter.logDebugInt(displayPolicy, "onReceive displayPolicy = ", TAG);
            }
        }

        if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
            ActivityMgr mgr = ActivityMgr.INSTANCE;
            FragmentActivity activity = mgr.getLastActivity();
            // No region re-check happens while either of these activities is on top.
            if (activity instanceof HwThemeManagerActivity
                    || activity instanceof OfflineAC) {
                return;
            }
            AccountChangeHelper helper = AccountChangeHelper.INSTANCE;
            String latestGrsIssueCountryCode = helper.readGrsIssueCountryCode();
            AccountManager accountManager = AccountManager.INSTANCE;
            if (accountManager.hasLoginAccount(ThemeManagerApp.getApp())) {
                return;
            }
            GrsHelper grsHelper = GrsHelper.INSTANCE;
            String lastGrsIssueCountryCode = grsHelper.readGrsSerCountryCode();
            // An unchanged country code ends handling, so account data is kept.
            if (latestGrsIssueCountryCode.equals(lastGrsIssueCountryCode)) {
                return;
            }

            // Account info is cleared before GRS is reinitialised with the latest code. The AMS
            // URL is updated after that reinitialisation.
            helper.removeAccountInfo();
            // 重新初始化一步grs,获取最新的grsIssueCountyCode
            grsHelper.initGrs(ThemeManagerApp.getApp(),
                    latestGrsIssueCountryCode, "$TAG.ShortcutReceiver.onReceive");

            // 更新ams的grs
            ThemeManagerApp.getApp().amsService.updateAmsSdkGrsUrl();
            if (!grsHelper.isAreaChange()) {
                return;
            }

            // The signed flag is written before the sign check. AccountDialogRunnable reads this
            // flag when deciding its dialog argument.
            helper.writeLocalHasSigned(true);
            TingYunSdkManager.initSdk();
            AmsManager.INSTANCE.checkSignBaseAms(new LocaleChangeCallback());
        }
    }
}
