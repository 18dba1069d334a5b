package com.hihonor.membercard.callback

import android.content.Context

/**
 * Web跳转回调接口
 */
interface McWebCall {
    /**
     * 打开 web 页面
     * @param context Activity Context
     * @param url String 跳转的页面
     */
    fun openWebPage(context: Context, url: String)

    /**
     * 打开原生页面
     * @param context Activity Context
     * @param page String 页面
     * @param param McWebParam
     */
    fun openNativePage(context: Context, page: String, param: McWebParam)
}
