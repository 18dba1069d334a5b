package com.hihonor.hm.plugin.service.utils

import android.content.Context
import java.util.Locale

/**
 * 应用信息工具类
 * 提供应用版本号和区域信息等基础信息获取功能
 */
class AppInfoUtils {

    companion object {

        /**
         * 获取应用当前版本号
         *
         * @param context 上下文对象
         * @return Int 应用版本号
         */
        @JvmStatic
        fun getAppVersion(context: Context): Int {
            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            return packageInfo.longVersionCode.toInt() // 返回应用版本号
        }

        /**
         * 获取应用当前区域码信息
         *
         * @param context 上下文对象
         * @return String 国家代码（如CN、US等）
         */
        @JvmStatic
        fun getCountryCode(context: Context): String {
            val locale: Locale = context.resources.configuration.locales.get(0)
            return locale.country // 获取国家代码
        }

        /**
         * 获取应用当前语言码信息
         *
         * @param context 上下文对象
         * @return String 语言代码（如zh、en等）
         */
        @JvmStatic
        fun getLanguageCode(context: Context): String {
            val locale: Locale = context.resources.configuration.locales.get(0)
            return locale.language // 获取语言代码
        }
    }
}
