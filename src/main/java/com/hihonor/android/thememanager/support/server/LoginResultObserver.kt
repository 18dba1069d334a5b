/*
 * Sends the outcome of an account login to a remote IThemeServerCallback as JSON-encoded
 * LoginResultInfo. Each event maps to a result code: 0 success, 1 logout, 2 retry, and 3 or -1 for
 * errors. The result is sent only while the binder of the callback is alive, and a failed call is
 * logged rather than thrown. After that the observer unregisters itself from AccountManager. Error
 * and success also report an event through ElfResourceEvent.
 */
package com.hihonor.android.thememanager.support.server

import android.os.RemoteException
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.account.AccountObserver
import com.hihonor.android.thememanager.aidl.IThemeServerCallback
import com.hihonor.android.thememanager.analytics.helper.ElfResourceEvent
import com.hihonor.android.thememanager.utils.GsonUtils
import unnamed.ErrorLogger
import unnamed.ErrorLogger4
import unnamed.LogUtil2

private const val TAG = "SpriteAbilityServerManager_TAG"

/**
 * Holds the client callback and its request tag. The tag is echoed back as the first argument of
 * each onResult.
 */
private class LoginResultObserver(
        private val callback: IThemeServerCallback,
        private val tag: String
) : AccountObserver {

    override fun onLoginError(error: Int) {
        // Error 3002 is the only error sent as code 3, and every other error becomes -1. The raw
        // error value still travels in the JSON.
        val resultCode = if (error == 3002) 3 else -1
        val loginInfo = LoginResultInfo(code = resultCode, error = error)
        LogUtil2.error(TAG, "getAccountsByTypeNoAIDL onLoginError")

        // The liveness check only narrows the window, because the client can die before onResult
        // runs. That is why the call is also wrapped in try.
        if (callback.asBinder().isBinderAlive) {
            try {
                callback.onResult(tag, resultCode, null, GsonUtils.toJson(loginInfo))
            } catch (e: Exception) {
                ErrorLogger.logJoined("onLoginError: Failed to call onResult, client process likely died. Error: ", LogUtil2.printException(e), TAG)
            }
        } else {
            ErrorLogger.logJoined("onLoginError: Binder is not alive, cannot call onResult for tag: ", tag, TAG)
        }
        // The event is reported whether or not delivery worked, passing the raw error with "1",
        // where success passes 0 with "0".
        ElfResourceEvent.reportElfErrorEvent("elfGetLoginInfo", SpriteAbilityServerManager.getSpriteLoginAccountInfo(error, "1"))
        // This still runs when delivery failed, because exceptions from onResult are caught above.
        AccountManager.unRegisterAccountObserver(this@LoginResultObserver)
    }

    override fun onLoginOut(accountName: String?) {
        // Logout sends code 1 with only the account name filled in.
        val loginInfo = LoginResultInfo(code = 1, accountName = accountName)
        LogUtil2.warn(TAG, "getAccountsByTypeNoAIDL onLoginOut")
        if (callback.asBinder().isBinderAlive) {
            try {
                callback.onResult(tag, 1, null, GsonUtils.toJson(loginInfo))
            } catch (e: Exception) {
                ErrorLogger.logJoined("onLoginOut: Failed to call onResult, client process likely died. Error: ", LogUtil2.printException(e), TAG)
            }
        } else {
            ErrorLogger.logJoined("onLoginOut: Binder is not alive, cannot call onResult for tag: ", tag, TAG)
        }
        AccountManager.unRegisterAccountObserver(this@LoginResultObserver)
    }

    override fun onLoginRetry() {
        // Retry carries no account data, only code 2.
        val loginInfo = LoginResultInfo(code = 2)
        LogUtil2.warn(TAG, "getAccountsByTypeNoAIDL onLoginRetry")
        if (callback.asBinder().isBinderAlive) {
            try {
                callback.onResult(tag, 2, null, GsonUtils.toJson(loginInfo))
            } catch (e: RemoteException) {
                ErrorLogger.logJoined("onLoginRetry: Failed to call onResult, client process likely died. Error: ", LogUtil2.printException(e), TAG)
            }
        } else {
            ErrorLogger.logJoined("onLoginRetry: Binder is not alive, cannot call onResult for tag: ", tag, TAG)
        }
        AccountManager.unRegisterAccountObserver(this@LoginResultObserver)
    }

    override fun onLoginSuccess(accountName: String?, userId: String?, token: String?, deviceType: String?, siteId: Int) {
        // All login fields, the token included, are serialized into the JSON sent to the client.
        val loginInfo = LoginResultInfo(code = 0, accountName = accountName, userId = userId, token = token, deviceType = deviceType, siteId = siteId)
        // A blank token is only logged, and the result still goes out as success with code 0.
        if (token.isNullOrBlank()) {
            LogUtil2.info(TAG, "getAccountsByTypeNoAIDL success info isNullOrBlank")
        }

        LogUtil2.info(TAG, "getAccountsByTypeNoAIDL success")
        if (callback.asBinder().isBinderAlive) {
            try {
                callback.onResult(tag, 0, null, GsonUtils.toJson(loginInfo))
            } catch (e: Exception) {
                ErrorLogger.logJoined("onLoginSuccess: Failed to call onResult, client process likely died. Error: ", LogUtil2.printException(e), TAG)
            }
        } else {
            ErrorLogger.logJoined("onLoginSuccess: Binder is not alive, cannot call onResult for tag: ", tag, TAG)
        }
        ElfResourceEvent.reportElfErrorEvent("elfGetLoginInfo", SpriteAbilityServerManager.getSpriteLoginAccountInfo(0, "0"))
        AccountManager.unRegisterAccountObserver(this@LoginResultObserver)
    }
}
