package unnamed

import android.app.Activity
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.hm.login.config.LoginSdkConfig
import com.hihonor.hm.login.manager.AccountCenterManager

/**
 * Opens the account center of the logged-in account (the user-info entry of the mine page).
 * Without an activity nothing opens.
 */
object AccountCenterLauncher {
    @JvmStatic
    fun openLoginAccount(activity: Activity?) {
        activity ?: return
        // The login SDK's context and app id, which its account center reads (the account app's
        // login query, the lite account page); only the H5 container's login set them before.
        LoginSdkConfig.initLoginSdk(
            activity.applicationContext, AppInfoProvider2.getAppId(), "", LoginSdkConfig.loginChannel,
            LoginSdkConfig.clientType
        )
        AccountCenterManager.openAccountCenter(activity, AccountManager.accessToken, null)
    }
}
