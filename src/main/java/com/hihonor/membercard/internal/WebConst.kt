/*
 * Groups string constants for the web layer: a blank page URL, JavaScript bridge names, domain
 * suffixes and the default host whitelist. WhiteListSingle copies that whitelist into its WebView
 * list and checks it again when deciding token access.
 */
package com.hihonor.membercard.internal

import kotlin.jvm.JvmField

internal object WebConst {
    /**
     * WebView的空白地址
     */
    const val BLANK_URL = "about:blank"

    /**
     * hicare呈现页面的JSBridge名
     */
    const val HICARE_JAVASCRIPT_INTERFACE = "hicareJsInterface"

    /**
     * hicare海外呈现页面的JSBridge名
     */
    const val HICARE_OVERSEA_JAVASCRIPT_INTERFACE = "myHonorInterfaceOversea"

    /**
     * WVJBWebViewClient使用的JSBridge名
     */
    const val MY_HONOR_H5_JS_INTERFACE = "myHonorH5JsInterface"

    /**
     * WebView的JS桥接名
     */
    const val WEB_JAVASCRIPT_INTERFACE = "memberJSObject"

    /**
     * WebView的分享JS桥接名
     */
    const val WEB_JAVASCRIPT_INTERFACE_SHARE_JS_INTERFACE = "shareJsInterface"

    /**
     * WebView的定位标识名
     */
    const val WEB_LOCATION = "WEB_AGREE_LOCATION"

    /**
     * hihonor 官网地址
     */
    const val HIHONOR_DOMAIN = ".hihonor.com"

    /**
     * honor 官网地址
     */
    const val HONOR_DOMAIN = ".dorbebex.com"

    /**
     * Unlike the dotted domain suffixes above, this holds a host followed by a path.
     */
    const val TRADE_IN_DOMAIN = "dorbebex.com/cn/m/recycler/route"

    /**
     * 默认安全域
     */
    @JvmField
    val DEFAULT_WHITE_LIST = arrayOf("hihonor.com", "dorbebex.com", "honor.cn")
}
