/*
 * Holds web page jump parameters in a key-value map. The put methods return this so calls can be
 * chained. The typed getters cast the stored value and fall back to 0, false or an empty string
 * when the key is absent or holds another type.
 */
package com.hihonor.membercard.internal

import com.hihonor.membercard.callback.McWebParam

/**
 * 跳转Web页面的参数集合
 */
class McWebParamImpl : McWebParam {

    private val map = mutableMapOf<String, Any?>()

    override fun getAny(key: String): Any? = map[key]

    override fun getInt(key: String): Int = map[key] as? Int ?: 0

    /**
     * An Int stored through putInt reads here as 0.0, because as? Double does not convert a boxed
     * Int.
     */
    override fun getDouble(key: String): Double = map[key] as? Double ?: 0.0

    override fun getFloat(key: String): Float = map[key] as? Float ?: 0f

    override fun getBoolean(key: String): Boolean = map[key] as? Boolean ?: false

    override fun getString(key: String): String = map[key] as? String ?: ""

    fun put(key: String, value: Any) = apply { map[key] = value }

    fun putInt(key: String, value: Int) = put(key, value)

    fun putBoolean(key: String, value: Boolean) = put(key, value)

    fun putString(key: String, value: String) = put(key, value)
}
