/*
 * Adapts a Kotlin function into a LiveData Observer, so each changed value is passed to that
 * function.
 */
package com.hihonor.android.thememanager.aimagic.activity

import androidx.lifecycle.Observer
import unnamed.qk1
import unnamed.zk1

internal class ObserverFunctionWrapper(
    private val function: Function1<Any?, Unit>,
) : Observer<Any?>, zk1 {
    /**
     * Two wrappers are equal when both expose equal function delegates, so hashCode hashes that
     * same delegate to stay consistent with equals.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is zk1 && this.getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): qk1<*> {
        return function as qk1<*>
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any?) {
        function(value)
    }
}
