/*
 * Adapts a Kotlin function to a LiveData Observer that passes each changed value straight to it.
 * Equality and hash code both come from the wrapped function, so they stay consistent.
 */
package com.hihonor.android.thememanager.logic.web.fm

import androidx.lifecycle.Observer

import unnamed.FunctionDelegateProvider

private class FunctionObserver<T>(private val function: Function1<T?, Unit>) : Observer<T>,
    FunctionDelegateProvider {

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    /**
     * Equal only to another Observer that also exposes a function delegate, and only when both
     * delegates are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*>) return false
        if (other !is FunctionDelegateProvider) return false
        return this.functionDelegate == other.functionDelegate
    }

    override fun getFunctionDelegate(): kotlin.Function<*> = function as kotlin.Function<*>

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
