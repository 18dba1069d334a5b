/*
 * Standard Lazy that can also be reset through onClear.
 */
package com.hihonor.mh.delegate.unleak

/**
 * desc   : 主要是为了更好自主控制
 */
interface UnLeakLazy<out T> : Lazy<T> {
    fun onClear()
}
