/*
 * Property delegate that holds the application object: reading it before it has been set throws,
 * and setting it a second time throws, so it is assigned exactly once.
 */
package com.hihonor.android.thememanager.app.other

import com.hihonor.android.thememanager.app.ThemeManagerApp
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

// 创建 Application 单例
class AppSingleMaker : ReadWriteProperty<Any?, ThemeManagerApp> {
    private var value: ThemeManagerApp? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): ThemeManagerApp =
        value ?: throw IllegalStateException("Application 没有初始化！")

    override fun setValue(
        thisRef: Any?,
        property: KProperty<*>,
        value: ThemeManagerApp
    ) {
        // A second assignment is rejected, even with the same object.
        if (this.value != null) {
            throw IllegalStateException("Application 已赋值无需赋值")
        }
        this.value = value
    }
}
