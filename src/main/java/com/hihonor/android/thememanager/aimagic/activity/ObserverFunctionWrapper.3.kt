/*
 * Adapts a plain function to the Observer interface, taking equality and hash code from the
 * wrapped function. Two wrappers around the same function compare equal, as does any Observer that
 * exposes that same function delegate.
 */
package com.hihonor.android.thememanager.aimagic.activity

import androidx.lifecycle.Observer
import unnamed.FunctionDelegateProvider

/**
 * 将函数包装为 Observer，按所包装的函数判断相等
 */
internal class ObserverFunctionWrapper<T>(private val function: (value: T) -> Unit) : Observer<T>,
    FunctionDelegateProvider {
    override val functionDelegate: kotlin.Function<*>
        get() = function as kotlin.Function<*>
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionDelegateProvider &&
                functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(value: T) {
        function(value)
    }
}
