package com.wx.desktop.core.httpapi.model

/**
 * js层发起的http请求
 * @param isPost true=post请求, false=get
 * @param url 请求服务器地址
 * @param headers header内容
 * @param params 请求参数
 */
data class JsHttpRequest(
    val isPost: Boolean,
    val url: String,
    val headers: String?,
    val params: String,
)
