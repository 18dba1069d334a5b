/*
 * Receives the outcome of the sign check started after a locale change. Unless both flags are
 * true, the account helper prepares its dialog. A backgrounded app then finishes every activity,
 * while a foreground app posts an AccountDialogRunnable to the main thread. The callback returns
 * null to its Kotlin caller in both cases.
 */
package com.hihonor.android.thememanger.broadcast;

import com.hihonor.android.thememanager.account.AccountChangeHelper;
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr;
import com.hihonor.android.thememanager.app.ThemeManagerAppKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import unnamed.AppForegroundUtils;
import unnamed.LogUtil2;

final class LocaleChangeCallback implements Function2<Boolean, Boolean, Unit> {
    private static final String TAG = "ShortcutReceiver";

    @Override
    public Unit invoke(Boolean visitorSign, Boolean enableSignSilently) {
        LogUtil2.info(TAG,
                "onReceive ACTION_LOCALE_CHANGED visitorSign " + visitorSign
                        + " enableSignSilently" + enableSignSilently + " ");
        // The Boolean arguments are unboxed here, so a null flag throws NullPointerException.
        if (!visitorSign || !enableSignSilently) {
            AccountChangeHelper.INSTANCE.onPrepareDialog();
        }

        // 不在前台，直接finish all
        if (!AppForegroundUtils.isForeground()) {
            ActivityMgr.INSTANCE.finishAll();
            return null;
        }

        ThemeManagerAppKt.runOnMainThread(new AccountDialogRunnable(this));
        return null;
    }

    public LocaleChangeCallback() {}
}
