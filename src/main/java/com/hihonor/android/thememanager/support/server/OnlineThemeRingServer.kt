/*
 * Reports, without any network request, whether online theme ringtones can be shown. The result is
 * true only when the network is available, the local signed flag is set and the cached out-of-app
 * menu URL in preferences is non-empty. Otherwise it logs the three conditions and returns a
 * successful false. MoreRingtoneHelper.getAppMenuForOutAppToServer is called on every call, but
 * only after the cached URL has been read, so this call's result does not depend on it.
 */
package com.hihonor.android.thememanager.support.server

import android.content.Context
import android.os.Bundle

import com.hihonor.android.thememanager.account.AccountChangeHelper
import com.hihonor.android.thememanager.common.NetworkManager
import com.hihonor.android.thememanager.support.MoreRingtoneHelper

import unnamed.ExceptionLogger2
import unnamed.LogUtil2
import unnamed.PreferenceUtils

private const val TAG = "OnlineThemeRingServer"

class OnlineThemeRingServer(
    context: Context,
    callerInfo: CallerInfo,
    params: Bundle,
    coroutineProvider: CoroutineProvider,
    lifecycleListener: ServerLifecycleListener<Boolean>
) : AbstractCallServer<Boolean>(
    context,
    callerInfo,
    params,
    coroutineProvider,
    lifecycleListener
) {

    override fun defaultTimeout(): Long {
        return 1000L
    }

    override fun name(): String {
        return "OnlineThemeRingServer"
    }

    override fun isAsync(): Boolean {
        return false
    }

    override fun doCall(): CallResult<Boolean> {
        //首先判断本地缓存是否存在（静默缓存），静默缓存的标志如下
        //，1. 网络必须可用
        //，2. 签署复选框已经同意
        //，3. 可以请求到缓存的数据

        val appMenuForOutAppURL = PreferenceUtils.getAppMenuForOutAppURL("")
        MoreRingtoneHelper.getAppMenuForOutAppToServer()
        if (NetworkManager.isNetworkAvailable(context)) {
            val sign = AccountChangeHelper.readLocalHasSigned()
            // The signed flag is read only when the network is up, and both it and the cached URL
            // must hold for a true result.
            if (sign && appMenuForOutAppURL!!.isNotEmpty()) {
                return CallResult(successCode(), true)
            }
        }

        // These logs run only on the false path. Each value is read again here, so it can differ
        // from the value used in the check above.
        ExceptionLogger2.p(
            "network is ", TAG,
            NetworkManager.isNetworkAvailable(context)
        )
        LogUtil2.info(TAG, "agree sign is ${AccountChangeHelper.readLocalHasSigned()}")
        LogUtil2.info(TAG, "cached data is ${appMenuForOutAppURL!!.isNotEmpty()}")
        return CallResult(successCode(), false)
    }

    override fun doCancel() {
    }

}
