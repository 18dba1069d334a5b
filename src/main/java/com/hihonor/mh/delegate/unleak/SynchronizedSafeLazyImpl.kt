/*
 * Computes a value on first read under a lock and caches it until onClear, treating null as not
 * yet computed. A non-null result registers onClear on the owner's destroy, so the next read after
 * that calls initializer again.
 */
package com.hihonor.mh.delegate.unleak

import androidx.lifecycle.LifecycleOwner
import java.io.Serializable

/**
 * desc   :和UnLeakLazyKt实现方式不同，自动清理内存时机也不一致
 * initializer 调用对应属性的get,返回的是一个新对象，清理后不会保存该对象，需内部自己存储
 * owner 生命周期监听的所有者，用于自动移除初始化的属性值(return 的对象),如果没有设置代表不需要监听生命周期自动移除初始化的属性值,默认是被观察者内部变量被持有的
 * lock 自定义的线程锁，不设置就是本对象，
 */
class SynchronizedSafeLazyImpl<out T>(
    private val initializer: () -> T?,
    private val owner: (() -> LifecycleOwner)? = null,
    lock: Any? = null
) : SafeLazy<T>, Serializable {
    /**
     * Volatile so that the unlocked fast path sees a value published inside the lock.
     */
    @Volatile
    private var _value: Any? = null
    private val lock = lock ?: this

    override val value: T?
        get() {
            val _v1 = _value
            @Suppress("UNCHECKED_CAST")
            if (_v1 != null) return _v1 as T?
            return synchronized(lock) {
                val _v2 = _value
                // The second check inside the lock keeps a thread that was waiting from running
                // initializer again.
                if (isInitialized()) {
                    @Suppress("UNCHECKED_CAST")
                    _v2 as T?
                } else {
                    val typedValue = initializer().apply { _value = this }
                    // A null result is not cached and registers no hook, so each read calls
                    // initializer until it returns non-null.
                    if (typedValue != null) owner?.invoke()?.destroy { onClear() }
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = _value != null

    override fun onClear() {
        _value = null
    }

    override fun toString(): String =
        if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}
