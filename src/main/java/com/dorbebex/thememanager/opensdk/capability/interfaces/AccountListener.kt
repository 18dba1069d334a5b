/*
 * Callback interface through which an account provider reports login success with account details,
 * numeric login errors, retry requests and logout.
 */
package com.dorbebex.thememanager.opensdk.capability.interfaces

import androidx.annotation.Keep

/**
 *
 * 帐号监听
 */
@Keep
interface AccountListener {
    fun onLoginSuccess(
        accountName: String?,
        userId: String?,
        token: String?,
        deviceType: String?,
        siteId: Int
    )

    fun onLoginError(error: Int)

    fun onLoginRetry()

    fun onLoginOut(accountName: String?)
}
