/*
 * Wraps a function as a lifecycle Observer whose equality and hash come from the wrapped function,
 * so two wrappers around the same function compare equal.
 */
package com.hihonor.android.thememanager.themeWidget.activity

import androidx.lifecycle.Observer
import kotlin.jvm.functions.Function1
import unnamed.FunctionDelegateProvider

class FunctionObserver<T>(private val function: Function1<T, Unit>) : Observer<T>, FunctionDelegateProvider {
    override fun onChanged(t: T) {
        function.invoke(t)
    }

    override fun equals(other: Any?): Boolean {
        // Only another observer that also exposes a function delegate can match; anything else is
        // unequal.
        if (other is Observer<*> && other is FunctionDelegateProvider) {
          return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    /**
     * Throws ClassCastException if the function is not a Kotlin function.
     */
    override fun getFunctionDelegate(): kotlin.Function<*> =
       function as kotlin.Function<*>
}
