package com.hihonor.android.thememanager.logic.web.js

// 成功
const val SUCCESS = 0

// 没有对应方法
const val NO_METHOD = -1001

// 没有对应插件
const val NO_PLUGN = -1000

// json解析错误
const val ECODE_JSON_PARSE = -1

// 关联页面错误
const val ECODE_RELEVANCE_PAGE = -2

// actionType参数错误
const val ECODE_ACTIONTYPE = -3

// 更换铃声取消
const val ECODE_CANCELED = -4

// 更换铃声配置
const val ECODE_CONFIGURATION = -5

/**
 * Private to this file; VideoRIngMethod.kt declares its own top-level TAG.
 */
private val TAG: String = "WebJsMethod"
