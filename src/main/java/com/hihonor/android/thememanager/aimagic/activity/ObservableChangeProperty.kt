/*
 * Generic delegated property that passes the property, old value and new value of every assignment
 * to onChange once the new value is stored.
 */
package com.hihonor.android.thememanager.aimagic.activity

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 *   可观察属性
 */
class ObservableChangeProperty<T>(
    initialValue: T,
    private val onChange: (KProperty<*>, T, T) -> Unit
) : ObservableProperty<T>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
        onChange(property, oldValue, newValue)
    }
}
