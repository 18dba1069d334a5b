/*
 * Wraps a Kotlin function as a LiveData Observer that passes every value straight to it. Equality
 * and hash code come from the wrapped function, so two wrappers built around the same function
 * compare equal.
 */
package com.hihonor.android.thememanager.magicbaby

import androidx.lifecycle.Observer
import unnamed.FunctionDelegateProvider

class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>,
    FunctionDelegateProvider {

    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun equals(o: Any?): Boolean {
        // The other object must be both an Observer and a FunctionDelegateProvider; only then are
        // the two wrapped functions compared.
        if (o !is Observer<*> || o !is FunctionDelegateProvider) return false
        return getFunctionDelegate() == o.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun getFunctionDelegate(): kotlin.Function<*> =
        function as kotlin.Function<*>
}
