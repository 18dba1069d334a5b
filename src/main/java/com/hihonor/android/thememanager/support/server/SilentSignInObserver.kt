/*
 * Relays one account event to the IThemeServerCallback, then removes itself from AccountManager.
 * It uses the same codes and JSON LoginResultInfo payloads as RegisterAccountObserver. Each of the
 * four callbacks unregisters in a finally block. As a result, after the first event it handles,
 * the observer stops receiving events, even when delivery fails.
 */
package com.hihonor.android.thememanager.support.server

import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.account.AccountObserver
import com.hihonor.android.thememanager.aidl.IThemeServerCallback
import com.hihonor.android.thememanager.utils.GsonUtils

class SilentSignInObserver(private val callback: IThemeServerCallback, private val tag: String) :
    AccountObserver {

    override fun onLoginSuccess(
        accountName: String?, userId: String?, token: String?, deviceType: String?, siteId: Int
    ) {
        // A success carries the account name, user id, token, device type and site id, while the
        // other events carry less.
        val info = LoginResultInfo(0, null, accountName, userId, token, deviceType, siteId)
        try {
            callback.onResult(tag, 0, null, GsonUtils.toJson(info))
        } finally {
            // Unregistering comes after onResult, so the result is delivered first. It also
            // runs if onResult throws.
            AccountManager.unRegisterAccountObserver(this)
        }
    }

    override fun onLoginOut(accountName: String?) {
        val info = LoginResultInfo(1, null, accountName)
        try {
            callback.onResult(tag, 1, null, GsonUtils.toJson(info))
        } finally {
            AccountManager.unRegisterAccountObserver(this)
        }
    }

    /**
     * A retry sends only code 2 and does not wait for a later success, because the observer is
     * removed here.
     */
    override fun onLoginRetry() {
        val info = LoginResultInfo(2)
        try {
            callback.onResult(tag, 2, null, GsonUtils.toJson(info))
        } finally {
            AccountManager.unRegisterAccountObserver(this)
        }
    }

    override fun onLoginError(error: Int) {
        // The error code goes in the eighth field. No logging happens here, unlike
        // RegisterAccountObserver.
        val info = LoginResultInfo(-1, null, null, null, null, null, null, error)
        try {
            callback.onResult(tag, -1, null, GsonUtils.toJson(info))
        } finally {
            AccountManager.unRegisterAccountObserver(this)
        }
    }
}
