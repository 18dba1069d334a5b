/*
 * Delivers each set value through at most one observer callback: setValue raises a pending flag,
 * and the wrapper added in observe clears it atomically before forwarding. A second observer, or a
 * redelivery after a lifecycle restart, therefore gets nothing.
 */
package com.wx.desktop.bathmos.ui.framework

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.util.concurrent.atomic.AtomicBoolean

// 只发送一次
class SingleLiveData<T> : MutableLiveData<T>() {
    private val mPending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // 仅在有待分发的新值时通知观察者
        super.observe(owner, Observer { t ->
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(t: T?) {
        mPending.set(true)
        super.setValue(t)
    }

    @MainThread
    fun call() {
        // Emits null as a bare one-time signal.
        value = null
    }
}
