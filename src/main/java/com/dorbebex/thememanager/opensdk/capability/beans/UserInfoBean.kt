/*
 * Holds a user's nickname, avatar link, id and account type; the three strings may be null, and
 * the account type falls back to the unknown code when omitted.
 */
package com.dorbebex.thememanager.opensdk.capability.beans

import androidx.annotation.Keep

/**
 * 用户信息
 *
 */
@Keep
data class UserInfoBean(
    /**
     * 用户昵称
     */
    val nickName: String?,

    /**
     * 用户头像链接
     */
    val headUrl: String?,

    /**
     * 用户唯一 id
     */
    val userId: String?,

    /**
     * 当前账号类型
     */
    val accountType: Int = UserInfoBean.ACCOUNT_UNKNOWN
) {
    /**
     * Integer codes for the accountType field.
     */
    companion object {
        const val ACCOUNT_UNKNOWN = 0 // 未知账号类型
        const val ACCOUNT_ADULT = 1 // 成人账号
        const val ACCOUNT_CHILD = 2 // 儿童账号
    }
}
