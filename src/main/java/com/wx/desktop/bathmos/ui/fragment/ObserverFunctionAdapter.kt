/*
 * Wraps a plain function as a LiveData Observer whose equality and hash follow the wrapped
 * function, so two adapters around the same function count as one observer.
 */
package com.wx.desktop.bathmos.ui.fragment

import androidx.lifecycle.Observer
import unnamed.FunctionDelegateProvider

internal class ObserverFunctionAdapter(private val function : (Any?) -> Unit) : Observer<Any?> , FunctionDelegateProvider {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): kotlin.Function<*> {
        return function as kotlin.Function<*>
    }

    override fun hashCode(): Int {
        // Hashes the delegate so the hash agrees with equals.
        return functionDelegate.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        // Matches any observer that also exposes a delegate, not only this class, and compares the
        // delegates with ==.
        return other is Observer<*> && other is FunctionDelegateProvider
                && functionDelegate == other . functionDelegate
    }

}
