/*
 * Wraps a lambda as a LiveData Observer whose equality and hash come from the wrapped function, so
 * two wrappers around the same function compare equal when observers are looked up or removed.
 * equals also requires the other object to implement FunctionDelegateProvider.
 */
package com.hihonor.android.thememanager.logic.recommend.fm

import androidx.lifecycle.Observer

import unnamed.FunctionDelegateProvider

/**
 * 将函数包装为Observer，按函数委托比较是否相等
 */
private class RecommendFMObserver<T>(private val function: (T) -> Unit) :
    Observer<T>, FunctionDelegateProvider {

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): kotlin.Function<*> {
        return function as kotlin.Function<*>
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionDelegateProvider &&
                getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
