/*
 * Property delegate that backs a var with a PreferenceUtil entry, keyed by the given key or else
 * the property's name. Reads pick the getter from the default value's type; writes pick the
 * committer from the new value's runtime type, and assigning null removes the key.
 */
package com.wx.desktop.common.bean

import com.misadex.modulecomponent.ModuleSharedComponents
import kotlin.reflect.KProperty
import unnamed.PreferenceUtil

/**
 * 当前类是一个通用的存储类，用于存储不同类型的数据
 * @param defaultValue 默认值
 * @param key 存储的键值
 */
class Storage<T>(private val defaultValue: T, private val key: String? = null) {

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // With no explicit key, same-named properties in different classes share one stored entry.
        val keyForCache = key ?: property.name
        @Suppress("UNCHECKED_CAST")
        return when (defaultValue) {
            is Int -> PreferenceUtil.getInt("", keyForCache, defaultValue)
            is Long -> PreferenceUtil.getLong(keyForCache, defaultValue)
            is Float -> PreferenceUtil.getFloat(keyForCache, defaultValue)
            is Boolean -> PreferenceUtil.getBoolean(keyForCache, defaultValue)
            is String -> PreferenceUtil.getString(keyForCache, defaultValue)
            else -> throw IllegalArgumentException("Unsupported type")
        } as T
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        val keyToUse = key ?: property.name
        when (value) {
            is Int -> PreferenceUtil.commitInt(keyToUse, value)
            is Long -> PreferenceUtil.commitLong(keyToUse, value)
            is Float -> PreferenceUtil.commitFloat(keyToUse, value)
            is Boolean -> PreferenceUtil.commitBoolean(keyToUse, value)
            is String -> PreferenceUtil.commitString(keyToUse, value)
            // Null deletes the entry instead of storing a value; the log line names the owning
            // object and the key.
            null -> {
                ModuleSharedComponents.logger.i("Storage", "clear:$thisRef.$keyToUse")
                PreferenceUtil.removeKey(keyToUse)
            }

            else -> throw IllegalArgumentException("Unsupported type")
        }
    }
}
