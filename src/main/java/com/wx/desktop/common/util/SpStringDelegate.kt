/*
 * Property delegate that reads and writes a nullable String under a fixed preference key through
 * PreferenceUtil.
 */
package com.wx.desktop.common.util

import unnamed.PreferenceUtil
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SpStringDelegate(
    private val key: String,
    private val defaultValue: String? = null,
) : ReadWriteProperty<Any?, String?> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): String? {
        return PreferenceUtil.getString(key, defaultValue)
    }

    /**
     * Assigning null passes null straight on to commitString.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: String?) {
        PreferenceUtil.commitString(key, value)
    }
}
