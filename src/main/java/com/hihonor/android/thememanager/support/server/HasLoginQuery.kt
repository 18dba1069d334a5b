/*
 * Reports whether an account is logged in, by delegating to AccountManager.accountIsLogin.
 */
package com.hihonor.android.thememanager.support.server

import com.hihonor.android.thememanager.account.AccountManager

internal suspend inline fun hasLoginQuery(): Boolean = AccountManager.accountIsLogin()
