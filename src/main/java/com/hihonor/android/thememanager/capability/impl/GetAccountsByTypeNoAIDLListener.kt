/*
 * Translates the reply of an account lookup call into callbacks on an optional AccountListener.
 * The reply data is decoded as LoginResultInfo, and its code picks the callback: 0 signs in, 1
 * signs out, 2 asks for a retry, and 3 or -1 report that error code. A failed call or a missing
 * code reports -1. Nothing is returned to a caller, and a null listener makes every branch a
 * no-op.
 */
package com.hihonor.android.thememanager.capability.impl

import com.hihonor.android.thememanager.server.ThemeCall.CallProgress
import com.hihonor.android.thememanager.server.ThemeCall.CallRequest
import com.hihonor.android.thememanager.server.ThemeCall.CallResult2
import com.hihonor.android.thememanager.server.ThemeCall.ProgressListener2
import com.hihonor.android.thememanager.support.server.LoginResultInfo
import com.hihonor.android.thememanager.utils.GsonUtils
import com.dorbebex.thememanager.opensdk.capability.interfaces.AccountListener
import unnamed.LogUtil2

class GetAccountsByTypeNoAIDLListener(
    private val listener: AccountListener?,
) : ProgressListener2 {

    override fun onProgress(call: CallRequest, progress: CallProgress) {
    }

    override fun onError(call: CallRequest, error: Exception) {
        listener?.onLoginError(-1)
    }

    override fun onResult(call: CallRequest, response: CallResult2) {
        val info = GsonUtils.fromJson(
            response.data,
            LoginResultInfo::class.java
        )
        val listener = listener
        LogUtil2.info(
            "ThemeAbilityService",
            "getAccountsByTypeNoAIDL : code = " + (info?.code) + " listener isEmpty = " + (listener == null)
        )
        // A null info or a null code lands here. A code outside 0, 1, 2, 3 and -1, such as 4,
        // matches no branch and calls nothing.
        if (info?.code == null) {
            if (listener == null) return
            listener.onLoginError(-1)
        } else if (info.code == 0) {
            if (listener == null) return
            listener.onLoginSuccess(
                info.accountName,
                info.userId,
                info.token,
                info.deviceType,
                info.siteId ?: 0
            )
        } else if (info.code == 1) {
            listener?.onLoginOut(info.accountName)
        } else if (info.code == 2) {
            listener?.onLoginRetry()
        } else if (info.code == 3) {
            listener?.onLoginError(3)
        } else if (info.code == -1) {
            listener?.onLoginError(-1)
        }
    }
}
