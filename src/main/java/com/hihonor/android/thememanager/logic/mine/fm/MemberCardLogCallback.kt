/*
 * Routes the member card library's log messages into the app's debug log.
 */
package com.hihonor.android.thememanager.logic.mine.fm

import com.hihonor.membercard.okhttp.interceptor.McLogCallback

import unnamed.LogUtil2

/**
 * 会员卡日志回调，转发到调试日志
 *
 */
class MemberCardLogCallback : McLogCallback {
    override fun log(tag: String, message: String) {
        // The incoming tag is dropped, and every message uses this fixed tag.
        LogUtil2.debug("LocalMineFragment MbLogInterceptor", message)
    }
}
