/*
 * Adapts a one-argument Kotlin function into a lifecycle Observer and forwards each changed value
 * to it. Equality and hash code follow the wrapped function, so two adapters around the same
 * function compare equal.
 */
package com.hihonor.android.thememanager

import androidx.lifecycle.Observer
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

internal class OnlinePreviewBaseActivitySamObserver constructor(
        private val function: Function1<@ParameterName(name = "it") Any?, Unit>
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
