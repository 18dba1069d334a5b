/*
 * Contract for login events: success with account details, an error code, a retry signal, and
 * logout.
 */
package com.hihonor.android.thememanager.account

interface AccountObserver {
    fun onLoginSuccess(accountName: String?, userId: String?, token: String?, deviceType: String?, siteId: Int)

    fun onLoginError(error: Int)

    fun onLoginRetry()

    fun onLoginOut(accountName: String?)
}
