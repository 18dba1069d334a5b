/*
 * Turns the outcome of a theme call into callbacks on an optional AccountListener. onResult parses
 * the result data into LoginResultInfo and dispatches on its code. onError reports a login error
 * of -1, and progress updates are ignored. If the listener is null, every branch does nothing, but
 * the result code is still logged.
 */
package com.hihonor.android.thememanager.capability.impl

import com.hihonor.android.thememanager.server.ThemeCall.CallProgress
import com.hihonor.android.thememanager.server.ThemeCall.CallRequest
import com.hihonor.android.thememanager.server.ThemeCall.CallResult2
import com.hihonor.android.thememanager.server.ThemeCall.ProgressListener2
import com.hihonor.android.thememanager.support.server.LoginResultInfo
import com.hihonor.android.thememanager.utils.GsonUtils
import com.dorbebex.thememanager.opensdk.capability.interfaces.AccountListener
import unnamed.CommonHelper
import unnamed.ErrorLogger4
import unnamed.ErrorLogger

class AccountLoginResultListener constructor(private val listener: AccountListener?) : ProgressListener2 {
    override fun onProgress(call: CallRequest, progress: CallProgress) = Unit

    override fun onError(call: CallRequest, e: Exception) {
        ErrorLogger.logError("registerAccountListener error: ", e.message, "ThemeAbilityService")
        listener?.onLoginError(-1)
    }

    override fun onResult(call: CallRequest, result: CallResult2) {
        val data: String? = result.data
        val resultInfo = GsonUtils.fromJson(data, LoginResultInfo::class.java)
        // The code is logged before dispatch. It logs null when parsing gave no object.
        CommonHelper.logInteger("registerAccountListener resultInfo: ", resultInfo?.code, "ThemeAbilityService")
        // Other codes are ignored
        when (resultInfo?.code) {
            // The non-null assertions in these branches cannot fail: a numeric match means
            // resultInfo?.code was non-null, so resultInfo was too. A missing siteId is passed as
            // 0.
            0 ->
                listener?.onLoginSuccess(
                    resultInfo!!.accountName,
                    resultInfo.userId,
                    resultInfo.token,
                    resultInfo.deviceType,
                    resultInfo.siteId ?: 0
                )

            1 ->
                listener?.onLoginOut(resultInfo!!.accountName)

            2 ->
                listener?.onLoginRetry()

            3 ->
                listener?.onLoginError(3)

            -1 ->
                listener?.onLoginError(-1)

            // A null code, whether from no parsed object or a null code field, is reported the
            // same way as -1.
            null ->
                listener?.onLoginError(-1)

        }
    }
}
