/*
 * Wraps a function as a LiveData Observer whose identity is that function. onChanged passes each
 * value straight to the function, and equals and hashCode both go through getFunctionDelegate.
 */
package com.hihonor.android.thememanager.aimagic.activity

import androidx.lifecycle.Observer
import unnamed.FunctionDelegateProvider

/**
 * 文件: ObserverFunctionWrapper
 * 关键类:
 *   - ObserverFunctionWrapper / 把函数包装成 Observer，并按函数代理判等
 *
 * 接口:
 *   - onChanged / 收到数据就交给函数
 *   - equals / 按函数代理判等
 *   - hashCode / 用函数代理的哈希
 *
 * 变量:
 *   - function / 实际处理数据的函数
 */
internal class ObserverFunctionWrapper(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionDelegateProvider {
    override fun getFunctionDelegate(): kotlin.Function<*> = function as kotlin.Function<*>

    /**
     * Any Observer exposing the same delegate compares equal, even when it is a different wrapper
     * instance.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> &&
            other is FunctionDelegateProvider &&
            functionDelegate == other.functionDelegate

    /**
     * Hashing the delegate keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(value: Any?) {
        function(value)
    }
}
