/*
 * Routes a navigation URL through an ordered, process-wide chain of interceptors and returns true
 * as soon as one of them claims it. The chain starts with a MyHonorInterceptor added at object
 * initialization. addInterceptor appends and removeInterceptor drops one instance.
 * clearInterceptor keeps every MyHonorInterceptor, so setInterceptors replaces only the entries
 * added by callers.
 */
package com.hihonor.membercard.navigate

import android.annotation.SuppressLint
import android.content.Context

/**
 * 拦截器入口
 */
object McNavigate {

    private val interceptors: MutableList<McInterceptor> = ArrayList()

    init {
        interceptors.add(MyHonorInterceptor())
    }

    /**
     * 拦截入口
     * @param context 上下文
     * @param url 跳转链接
     * @return 是否拦截 true为拦截 默认false
     */
    @JvmStatic
    fun navigate(context: Context, url: String?): Boolean {
        interceptors.forEach {
            // A null url is passed on as an empty string, which MyHonorInterceptor declines.
            if (it.onIntercept(context, url ?: "")) {
                return true
            }
        }
        return false
    }

    /**
     * 增加拦截器
     * @param interceptor 拦截器
     */
    fun addInterceptor(interceptor: McInterceptor): McNavigate {
        interceptors.add(interceptor)
        return this
    }

    /**
     * 清空拦截器
     */
    @SuppressLint("NewApi")
    fun clearInterceptor(): McNavigate {
        interceptors.removeIf {
            it !is MyHonorInterceptor
        }
        return this
    }

    /**
     * 移除指定拦截器
     * @param interceptor 拦截器
     */
    fun removeInterceptor(interceptor: McInterceptor): McNavigate {
        interceptors.remove(interceptor)
        return this
    }

    /**
     * 添加拦截器
     * @param list 拦截器
     */
    fun setInterceptors(list: List<McInterceptor>) {
        clearInterceptor()
        for (mcInterceptor in list) {
            addInterceptor(mcInterceptor)
        }
    }
}
