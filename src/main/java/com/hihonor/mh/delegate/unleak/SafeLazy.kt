/*
 * Property delegate contract for a nullable lazy value that can be reset.
 */
package com.hihonor.mh.delegate.unleak

import kotlin.reflect.KProperty

/**
 * desc   :和UnLeakLazyKt实现方式不同，自动清理内存时机也不一致
 */
interface SafeLazy<out T> {
    /**
     * Enables by-delegation; the property reads value.
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T? = value
    val value: T?
    fun isInitialized(): Boolean
    fun onClear()
}
