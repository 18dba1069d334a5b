/*
 * Typed lookups by key over page-jump parameters; only getAny may return null.
 */
package com.hihonor.membercard.callback

/**
 * 会员卡页面跳转参数
 */
interface McWebParam {

    fun getInt(key: String): Int

    fun getFloat(key: String): Float

    fun getDouble(key: String): Double

    fun getBoolean(key: String): Boolean

    fun getString(key: String): String

    fun getAny(key: String): Any?
}
