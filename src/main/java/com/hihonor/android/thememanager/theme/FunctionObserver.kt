/*
 * Adapts a function to a LiveData Observer whose equality and hash come from that function, so
 * separate wrappers of one function compare equal.
 */
package com.hihonor.android.thememanager.theme

import androidx.lifecycle.Observer

import unnamed.FunctionDelegateProvider

private class FunctionObserver<T>(private val function: (T?) -> Unit) : Observer<T>,
    FunctionDelegateProvider {

    override fun onChanged(value: T) {
        return function.invoke(value)
    }

    override fun getFunctionDelegate(): kotlin.Function<*> {
        return function as kotlin.Function<*>
    }

    override fun equals(other: Any?): Boolean {
        // Equal only to observers that expose an equal delegate; the other object need not be of
        // this class.
        return if (other is Observer<*> && other is FunctionDelegateProvider) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
