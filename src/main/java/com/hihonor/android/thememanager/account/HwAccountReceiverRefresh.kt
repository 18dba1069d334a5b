/*
 * After an account broadcast, performs a silent sign-in, updates the member card info, and
 * refreshes the widget VIP state only when an account is logged in.
 */
package com.hihonor.android.thememanager.account

import android.content.Context
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil

internal fun refreshAfterReceive(
    context: Context,
    receiver: AccountManager.HwAccountBroadcastReceiver
) {
    AccountManager.silentSignIn(context, true, true, true)
    receiver.updateMemberCardUserInfo(context)
    if (AccountManager.hasLoginAccount(ThemeManagerApp.app)) {
        WidgetUtil.refreshVipState(ThemeManagerApp.app)
    }
}
