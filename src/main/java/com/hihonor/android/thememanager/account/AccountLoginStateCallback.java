/*
 * Kotlin two-argument function that casts both arguments to Boolean and forwards them to
 * AccountManager.HwAccountBroadcastReceiver.prepareRemoveAccountDialog.
 */
package com.hihonor.android.thememanager.account;

import kotlin.jvm.functions.Function2;

public final class AccountLoginStateCallback implements Function2 {
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return AccountManager.HwAccountBroadcastReceiver.prepareRemoveAccountDialog((Boolean) obj, (Boolean) obj2);
    }
}
