/*
 * Opens an account settings activity by sending an explicit intent to the package that
 * SignInHelper returns. The intent carries the configured login channel and a showLogout flag.
 */
package com.hihonor.hm.login.center

import android.content.Context
import android.content.Intent
import com.hihonor.hm.login.callback.ILogoutCallBack
import com.hihonor.hm.login.config.LoginSdkConfig
import unnamed.SignInHelper
import unnamed.SdkLogger

class FullSdkAccountCenterImp : IAccountCenter {
    override fun open(context: Context, accessToken: String?, callBack: ILogoutCallBack?) {
        val intent = Intent()
        val pkgName = SignInHelper.getPackageName(context.applicationContext)
        intent.action = "com.hihonor.id.ACTION_MAIN_SETTINGS"
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        try {
            intent.setPackage(pkgName)
            intent.putExtra("channel", LoginSdkConfig.loginChannel)
            intent.putExtra("showLogout", true)
            context.startActivity(intent)
        } catch (e: Exception) {
            // Any failure to start the activity ends here, for example when no activity matches
            // the intent. Only a log line is written, and the caller gets no signal.
            SdkLogger.e("FullSdkAccountCenterImp open account center error")
        }
    }
}
