/*
 * ARouter interceptor at priority 1: for each navigation it has LinkSource rebuild the postcard
 * with the context stored by init, then always continues with that postcard.
 */
package com.hihonor.android.thememanager.logic.link.interceptor

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.hihonor.android.thememanager.logic.link.source.LinkSource

/**
 * 外部跳转拦截器
 */
@Interceptor(priority = 1)
class ExternalInterceptor : IInterceptor {

    /**
     * Lateinit, so init must run before process reads it, or the read throws.
     */
    private lateinit var context: Context

    override fun init(context: Context) {
        this.context = context
    }

    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        (LinkSource()).rebuildPostCard(context, postcard)
        callback.onContinue(postcard)
    }
}
