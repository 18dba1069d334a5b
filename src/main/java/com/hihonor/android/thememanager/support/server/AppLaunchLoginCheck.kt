/*
 * Waits for the launch login check, throwing a timeout cancellation after 2000 ms.
 */
package com.hihonor.android.thememanager.support.server

import kotlinx.coroutines.withTimeout

suspend fun checkAppLaunchLogin() {
    withTimeout(2000L) { // 2秒超时设置
        waitForLoginCheck() // 等待登录检查
    }
}
