package com.hihonor.android.thememanager.logic.web

/**
 *@Description: 用于分发web页面的路由转发
 **/
interface WebNavigator {
    /**
     * 打开新的web页面
     */
    fun openNewWeb(url: String, mode: Int)

    /**
     * @return true if token is invalid
     */
    fun tokenInvalid(): Boolean
}
