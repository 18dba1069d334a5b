/*
 * Works like the nullable version, but uses the DEFAULT sentinel to mark the value as unset, so
 * null can be cached. Each initialization first hooks onClear to the owner's destroy and then runs
 * initializer.
 */
package com.hihonor.mh.delegate.unleak

import androidx.lifecycle.LifecycleOwner
import java.io.Serializable

/**
 * initializer 调用对应属性的get,返回的是一个新对象，清理后会重新调用
 * owner 生命周期监听的所有者，用于自动移除初始化的属性值(return 的对象),如果没有设置代表不需要监听生命周期自动移除初始化的属性值,默认是被观察者内部变量被持有的
 * lock 自定义的线程锁，不设置就是本对象，
 */
class SynchronizedUnLeakLazyImpl<T>(
    private val initializer: () -> T,
    private val owner: (() -> LifecycleOwner?)? = null,
    lock: Any? = null
) : UnLeakLazy<T>, Serializable {

    /**
     * Comparing against DEFAULT rather than null lets a null result stay cached.
     */
    @Volatile
    private var _value: Any? = DEFAULT
    private val lock = lock ?: this

    override val value: T
        get() {
            val _v1 = _value
            if (_v1 != DEFAULT) return _v1 as T
            return synchronized(lock) {
                val _v2 = _value
                if (isInitialized()) {
                    _v2 as T
                } else {
                    // 所有者销毁时清理属性值
                    owner?.invoke()?.destroy { onClear() }
                    // The hook is registered before initializer runs, so it exists even if
                    // initializer throws and the value stays unset.
                    initializer().apply { _value = this }
                }
            }
        }

    override fun isInitialized(): Boolean = _value != DEFAULT

    /**
     * Resetting to the sentinel makes the next read run initializer again.
     */
    override fun onClear() {
        _value = DEFAULT
    }

    override fun toString(): String =
        if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}
