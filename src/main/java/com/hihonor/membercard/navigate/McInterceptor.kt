package com.hihonor.membercard.navigate

import android.content.Context

/**
 * 拦截器
 */
fun interface McInterceptor {
    /**
     * Called when an event should be intercepted.
     * @param context 上下文
     * @param url 跳转链接
     * @return 是否拦截 true为拦截 默认false
     */
    fun onIntercept(context: Context, url: String): Boolean
}
