/*
 * Adapts a one-argument lambda to a LiveData Observer. Equality and hashCode depend only on the
 * wrapped function, so two wrappers around the same function are equal.
 */
package com.hihonor.android.thememanager.font

import androidx.lifecycle.Observer
import unnamed.FunctionDelegateProvider

/**
 * 将函数封装为 Observer
 *
 */
internal class ObserverFunctionWrapper(private val function: (Any?) -> Unit) :
    Observer<Any?>, FunctionDelegateProvider {
    override fun onChanged(t: Any?) {
        return function(t)
    }

    override fun equals(other: Any?): Boolean {
        // The other object must be both an Observer and a FunctionDelegateProvider, and its
        // delegate must equal ours.
        return other is Observer<*> && other is FunctionDelegateProvider && this.getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode() = getFunctionDelegate().hashCode()

    override fun getFunctionDelegate(): kotlin.Function<*> =
        function as kotlin.Function<*>
}
