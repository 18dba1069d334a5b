/*
 * Declares a marker annotation kept at runtime so reflection can read it, and gives its companion
 * integer permission levels from none through basic info, location, account and data up to
 * finance.
 */
package com.wx.webview.framework.score

import java.lang.annotation.Retention
import java.lang.annotation.RetentionPolicy

/**
 * description: { 代表可以被哪些方法调用，即以它声明的权限为标志，可以被谁调用}
 */

@Retention(RetentionPolicy.RUNTIME)
annotation class Permission {



    companion object {
        /**
         * NONE_PERMISSION:0
         * BASIC_INFO_PERMISSION:1   // 基本信息权限
         * LOCATION_PERMISSION:2     // 定位权限
         * ACCOUNT_PERMISSION:3      // 账户权限
         * DATA_PERMISSION:4         // 数据权限
         * FINANCE_PERMISSION:5      // 金融权限
         */

        const val NONE_PERMISSION = 0
        /**
         * Each level is one above the previous, so the six values run from 0 to 5 without gaps.
         */
        const val BASIC_INFO_PERMISSION = 1
        const val LOCATION_PERMISSION = 2
        const val ACCOUNT_PERMISSION = 3
        const val DATA_PERMISSION = 4
        const val FINANCE_PERMISSION = 5
    }


}
