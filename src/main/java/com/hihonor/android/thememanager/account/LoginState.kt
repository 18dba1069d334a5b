/*
 * Holds a single mutable flag saying whether the user is logged in.
 */
package com.hihonor.android.thememanager.account

data class LoginState(
    var isLogin: Boolean
)
