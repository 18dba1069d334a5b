/*
 * Adapts a one-argument function to a LiveData Observer. Equality and hash code follow the wrapped
 * function delegate, so two wrappers around the same function compare equal.
 */
package com.hihonor.android.thememanager

import androidx.lifecycle.Observer
import unnamed.FunctionDelegateProvider

internal class DeprecatedObserverWrapper(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionDelegateProvider {
    override fun getFunctionDelegate(): kotlin.Function<*> = function as kotlin.Function<*>

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    override fun equals(other: Any?): Boolean {
        // The other object must implement both Observer and FunctionDelegateProvider; otherwise it
        // is unequal.
        if (other !is Observer<*> || other !is FunctionDelegateProvider) return false
        return this.functionDelegate == (other as? FunctionDelegateProvider)?.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
