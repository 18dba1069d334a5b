/*
 * Exposes only reload, whose contract says the returned AppState is never null.
 */
package com.wx.desktop.core.app.data.repo

import com.wx.desktop.core.app.data.model.AppState

interface StateRepo {
    /**
     * 重新加载状态变量，返回的对象不为 null。
     */
    fun reload(): AppState
}
