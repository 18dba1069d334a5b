/*
 * Three account states a login can resolve to: unknown, adult or child.
 */
package com.hihonor.android.thememanager.child

enum class AccountType {
    /**
     * 未登录,或者拉取失败
     */
    ACCOUNT_UNKNOWN,

    /**
     * 成人账号
     */
    ACCOUNT_ADULT,

    /**
     * 儿童账号
     */
    ACCOUNT_CHILD
}
