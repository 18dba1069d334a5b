/*
 * Groups fixed integer IDs for game windows such as backpack, mail, settings, play info and daily
 * reward.
 */
package com.wx.desktop.bathmos.utils

object Constant {

    object WinID {
        const val BACKPACK = 1   // 背包
        const val MAIL = 2       // 邮件
        const val ROLE_SETTING = 3   // 角色界面
        const val SETTING = 4     // 设置
        const val FUNCTION_SETTING = 5     // 功能设置
        const val PLAY_INFO = 6
        const val DAILY_REWARD = 7    // 每日登陆
    }

}
