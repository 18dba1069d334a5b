/*
 * Turns a plain lambda into a LiveData Observer, with each change forwarded straight to the
 * lambda.
 */
package com.hihonor.android.thememanager.logic.mine.fm

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * hashCode和equals以被包装的函数为准
 */
internal class FunctionObserver<T>(
    private val function: (T) -> Unit,
) : Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) {
        function.invoke(value)
    }
    override fun equals(other: Any?): Boolean {
        // Wrappers around the same lambda compare equal, so a fresh wrapper can match an observer
        // that was already registered, for example when removing it.
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
