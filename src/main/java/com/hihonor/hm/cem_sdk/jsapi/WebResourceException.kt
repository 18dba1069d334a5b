package com.hihonor.hm.cem_sdk.jsapi

/**
 * 自定义异常：用于WebView处理过程中的资源异常，用于内部使用
 *
 * @property message String
 * @constructor
 */
internal class WebResourceException(message: String) : Exception(message)
