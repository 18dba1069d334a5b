/*
 * Performs logout by choosing a full-SDK or lite-SDK ILogout on each call and routing its outcome
 * through one shared relay callback to the callback most recently passed in.
 */
package com.hihonor.hm.login.manager

import android.content.Context

import com.hihonor.hm.login.callback.ILogoutCallBack
import com.hihonor.hm.login.logout.FullSdkLogoutImp
import com.hihonor.hm.login.logout.ILogout
import com.hihonor.hm.login.logout.LiteSdkLogoutImp
import com.hihonor.hm.login.utils.LoginUtils

import unnamed.SdkLogger

internal class LogoutManager {
    companion object {
        val INSTANCE: LogoutManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            LogoutManager()
        }
    }

    private var callBack: ILogoutCallBack? = null
    private lateinit var logout: ILogout

    /**
     * Reads callBack when the result arrives, not when logout starts; a null callBack means the
     * outcome is dropped, though success is still logged.
     */
    private val logoutCallBack: ILogoutCallBack = object : ILogoutCallBack {
        override fun loginOutFailed(errorMsg: String) {
            callBack?.loginOutFailed(errorMsg)
        }

        override fun loginOutSuccess() {
            SdkLogger.debug("退出登录成功")
            callBack?.loginOutSuccess()
        }
    }


    private fun getLoginWay(context: Context): ILogout {
        return if (LoginUtils.isUseFullSdkLogin(context)) {
            FullSdkLogoutImp()
        } else {
            LiteSdkLogoutImp()
        }
    }

    /**
     * 删除用户信息
     */
    fun logout(context: Context, callBack: ILogoutCallBack? = null) {
        logout = getLoginWay(context)
        // Stored before starting logout, since a strategy may report synchronously, as the
        // full-SDK one does.
        this.callBack = callBack
        logout.logout(context, logoutCallBack)
    }
}
