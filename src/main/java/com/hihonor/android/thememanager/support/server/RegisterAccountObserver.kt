/*
 * Forwards every account event to the IThemeServerCallback as JSON-serialized LoginResultInfo,
 * tagged with the caller's tag. The codes are 0 for login success, 1 for logout, 2 for retry and
 * -1 for error. Each code is sent both as onResult's second argument and as the first field of the
 * info. Unlike SilentSignInObserver, it never unregisters itself, so one registration can report
 * many events.
 */
package com.hihonor.android.thememanager.support.server

import com.hihonor.android.thememanager.account.AccountObserver
import com.hihonor.android.thememanager.aidl.IThemeServerCallback
import com.hihonor.android.thememanager.utils.GsonUtils
import unnamed.LogHelper
import unnamed.LogUtil

class RegisterAccountObserver(private val callback: IThemeServerCallback, private val tag: String) :
    AccountObserver {
    override fun onLoginSuccess(
        accountName: String?,
        userId: String?,
        token: String?,
        deviceType: String?,
        siteId: Int
    ) {
        // Only the success result carries the user id, token, device type and site id. The second
        // argument is null in every event.
        val resultInfo = LoginResultInfo(0, null, accountName, userId, token, deviceType, siteId)
        LogUtil.info("SpriteAbilityServerManager_TAG", "registerAccountListener: onLoginSuccess")
        callback.onResult(tag, 0, null, GsonUtils.toJson(resultInfo))
    }

    override fun onLoginOut(accountName: String?) {
        val resultInfo = LoginResultInfo(1, null, accountName)
        LogUtil.info("SpriteAbilityServerManager_TAG", "registerAccountListener: onLoginOut")
        callback.onResult(tag, 1, null, GsonUtils.toJson(resultInfo))
    }

    override fun onLoginRetry() {
        val resultInfo = LoginResultInfo(2)
        callback.onResult(tag, 2, null, GsonUtils.toJson(resultInfo))
    }

    override fun onLoginError(error: Int) {
        // The error code goes in the eighth position, and the account fields stay null.
        val resultInfo = LoginResultInfo(-1, null, null, null, null, null, null, error)
        LogHelper.logJoined(
            "registerAccountListener: onLoginError: ",
            GsonUtils.toJson(resultInfo),
            "SpriteAbilityServerManager_TAG"
        )
        callback.onResult(tag, -1, null, GsonUtils.toJson(resultInfo))
    }
}
