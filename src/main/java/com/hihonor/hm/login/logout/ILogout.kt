/*
 * Contract for a logout strategy that reports its outcome through ILogoutCallBack.
 */
package com.hihonor.hm.login.logout

import android.content.Context

import com.hihonor.hm.login.callback.ILogoutCallBack

interface ILogout {
    fun logout(context: Context, callBack: ILogoutCallBack)
}
