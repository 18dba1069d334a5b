/*
 * Wraps a lambda as a LiveData Observer that passes each changed value straight to it.
 */
package com.hihonor.android.thememanager.logic.recommend.fm

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class RecommendRootFMSamObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Equality and hash follow the wrapped function, so two wrappers around the same lambda count
     * as one observer when removing or re-adding.
     */
    override fun equals(other: Any?): Boolean =
        (other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate())

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

}
