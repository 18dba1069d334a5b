/*
 * Boolean delegated property that asks the owning AIMagicThemeCreateActivity to re-check whether
 * creation is enabled after every assignment, even an unchanged value.
 */
package com.hihonor.android.thememanager.aimagic.activity

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class EnableCreateProperty(initialValue: Boolean, private val activity: AIMagicThemeCreateActivity) :
    ObservableProperty<Boolean>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        activity.checkEnableCreate()
    }
}
