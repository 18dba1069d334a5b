/*
 * Holds product names for H5 APIs and builds a dotted method name from an executor's JsApi
 * annotation. It throws NullPointerException when the class lacks that annotation.
 */
package com.wx.desktop.core.web.constant

import androidx.annotation.Keep
import com.wx.webview.framework.annotation.JsApi
import com.wx.webview.framework.core.BaseJsApiExecutor

@Keep
object WebCommonApiMethod {
    const val PRODUCT_CIYUAN_VIP = "vip"      //VIP产品名
    const val PRODUCT_CIYUAN_IP = "ipspace"   //空间IP

    fun getFullMethodNameForH5(clazz: Class<out BaseJsApiExecutor>): String {
        val annotation = clazz.getAnnotation(JsApi::class.java)
        if (annotation == null) {
            throw NullPointerException("not add JsApi annotation，please check")
        } else {
            // 拼接为 product.method
            return annotation.product + "." + annotation.method
        }
    }
}
