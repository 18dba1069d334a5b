/*
 * Opens the account center by picking an IAccountCenter implementation on each call and delegating
 * to it. The full-SDK implementation is chosen only when full-SDK login is enabled and the account
 * app reports a signed-in user; otherwise the lite one is used.
 */
package com.hihonor.hm.login.manager

import android.content.Context

import com.hihonor.hm.login.callback.ILogoutCallBack
import com.hihonor.hm.login.center.FullSdkAccountCenterImp
import com.hihonor.hm.login.center.IAccountCenter
import com.hihonor.hm.login.center.LiteSdkAccountCenterImp
import com.hihonor.hm.login.utils.LoginUtils

object AccountCenterManager {


    private fun getOpenWay(context: Context): IAccountCenter {
        return if (LoginUtils.isUseFullSdkLogin(context) && LoginUtils.honorApkHasLogin()) {
            FullSdkAccountCenterImp()
        } else {
            LiteSdkAccountCenterImp()
        }
    }

    @JvmStatic
    fun openAccountCenter(
        context: Context,
        accessToken: String?,
        callBack: ILogoutCallBack?,
    ) {
        getOpenWay(context).open(context, accessToken, callBack)
    }

}
