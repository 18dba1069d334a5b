package com.hihonor.hm.cem_sdk.jsapi

/**
 * 自定义异常：用于H5和客户端交互过程中的调用异常，用于内部使用
 *
 * @property message String
 * @constructor
 */
internal class CemJsException(message: String) : Exception(message)
