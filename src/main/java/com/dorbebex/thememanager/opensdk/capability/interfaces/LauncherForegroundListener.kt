package com.dorbebex.thememanager.opensdk.capability.interfaces

import androidx.annotation.Keep

/**
 * 桌面前后台切换监听接口
 */
@Keep
interface LauncherForegroundListener {
    /**
     * 桌面前后台切换
     *
     * @param isOnForeground [Boolean] true表示桌面处于前台；false正好相反
     */
    fun onLauncherForeground(isOnForeground: Boolean)
}
