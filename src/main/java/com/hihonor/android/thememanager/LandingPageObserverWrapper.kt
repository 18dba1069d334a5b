/*
 * Adapts a plain lambda to a LiveData Observer and forwards each value to it. Equality and hash
 * code come from the wrapped function, so two wrappers around the same lambda are equal.
 */
package com.hihonor.android.thememanager

import androidx.lifecycle.Observer

import unnamed.FunctionDelegateProvider

@Suppress("UNCHECKED_CAST")
internal class LandingPageObserverWrapper(private val function: (Any?) -> Unit) :
    Observer<Any?>, FunctionDelegateProvider {
    override fun equals(other: Any?): Boolean {
        // This matches any observer that also provides a function delegate, not only this class.
        return other is Observer<*>
                && other is FunctionDelegateProvider
                && getFunctionDelegate() == (other as FunctionDelegateProvider).getFunctionDelegate()
    }

    override fun getFunctionDelegate(): kotlin.Function<*> {
        return function as kotlin.Function<*>
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any?) {
        function(value)
    }
}
