package unnamed

import android.app.Activity
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.hm.login.manager.AccountCenterManager

/**
 * Opens the account center of the logged-in account (the user-info entry of the mine page).
 * Without an activity nothing opens.
 */
object AccountCenterLauncher {
    @JvmStatic
    fun openLoginAccount(activity: Activity?) {
        activity ?: return
        AccountCenterManager.openAccountCenter(activity, AccountManager.accessToken, null)
    }
}
