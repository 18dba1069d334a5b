/*
 * Opens an account management page; implementations may report logout through the callback.
 */
package com.hihonor.hm.login.center

import android.content.Context
import com.hihonor.hm.login.callback.ILogoutCallBack

interface IAccountCenter {
    fun open(context: Context, accessToken: String?, callBack: ILogoutCallBack?)
}
