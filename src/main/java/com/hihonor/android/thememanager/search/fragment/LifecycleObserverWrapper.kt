/*
 * Adapts a plain function into a LiveData Observer whose equality and hash come from the wrapped
 * function, so two wrappers around the same function compare equal.
 */
package com.hihonor.android.thememanager.search.fragment

import androidx.lifecycle.Observer

import unnamed.FunctionDelegateProvider

internal class LifecycleObserverWrapper(
    private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionDelegateProvider {
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionDelegateProvider &&
                functionDelegate == other.functionDelegate

    override fun getFunctionDelegate(): kotlin.Function<*> = function as kotlin.Function<*>

    override fun hashCode(): Int = functionDelegate.hashCode()

    /**
     * Forwards each value unchanged to the wrapped function.
     */
    override fun onChanged(any: Any?) {
        function(any)
    }

}
