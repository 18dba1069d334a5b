/*
 * Lets a function value act as a LiveData Observer by passing every changed value to it, and two
 * instances are equal, with the same hash, when their delegated functions are equal.
 */
package com.hihonor.android.thememanager.vip.ui

import androidx.lifecycle.Observer

private class VipResSavedActivitySamObserver(
    private val function: kotlin.Function1<Any?, kotlin.Unit>,
) : Observer<Any?>, kotlin.jvm.internal.FunctionAdapter {
    override fun getFunctionDelegate(): kotlin.Function<*> = function

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun equals(other: Any?): Boolean = other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun onChanged(p0: Any?): Unit = function.invoke(p0)
}
