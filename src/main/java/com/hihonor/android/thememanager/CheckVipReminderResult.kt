/*
 * Decides whether the VIP identity reminder should fire for a tab, and returns false straight away
 * when no account is logged in.
 */
package com.hihonor.android.thememanager

import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.vip.vipreminder.VipIdentityReminderManager

fun HwThemeManagerModel.checkVipReminderResult(tabid: String): Boolean {
    return if (!AccountManager.hasLoginAccount(getApplication())) {
        false
    } else {
        VipIdentityReminderManager.getInstance().checkTriggerReminder(tabid)

    }
}
