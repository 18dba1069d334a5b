package com.wx.desktop.bathmos.callback

import android.webkit.ValueCallback

interface BathMosCoordinator {

    /**
     * 通过窗口ID，打开对应的webview
     */
    fun openJsWindowWithWndID(wndID: Int)

    /**
     * 通过openjs 事件进行跳转
     * @param params openWs 事件回传数据
     * @param callBack userCallBackId 回调，同于告知app对应界面的操作数据
     */
    fun openJsWindow(params: String?, callBack: ValueCallback<String>? = null,debounceTime : Long = DEFAULT_DEBOUNCE_TIME)
}
/**
 * Used when openJsWindow callers pass no debounceTime.
 */
private const val DEFAULT_DEBOUNCE_TIME = 500L
