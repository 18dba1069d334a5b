/*
 * Singleton states posted to splashCloseLiveData by handleLoginError and notifyH5LoadStatus.
 */
package com.wx.desktop.bathmos.vm

// 表示启动页关闭的不同原因
sealed class SplashCloseState {
    object LoginFail : SplashCloseState()
    object H5LoadFinish : SplashCloseState()
    object H5LoadFail : SplashCloseState()
}
