/*
 * Property delegate that stores an Int under a fixed preference key through PreferenceUtil.
 */
package com.wx.desktop.common.util

import unnamed.PreferenceUtil
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SpIntDelegate(
    private val key: String,
    private val defaultValue: Int = 0
) : ReadWriteProperty<Any?, Int> {
    /**
     * Reads the preference on every access, so nothing is cached in the delegate.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): Int {
        return PreferenceUtil.getInt(key, defaultValue)
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
        PreferenceUtil.commitInt(key, value)
    }
}
