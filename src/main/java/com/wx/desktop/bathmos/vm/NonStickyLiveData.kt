/*
 * Wraps each observer so it only receives values set after it subscribed: setValue bumps a
 * counter, observe records that counter per observer, and removeObserver maps either the original
 * or its wrapper back to the stored pair.
 */
package com.wx.desktop.bathmos.vm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * 用来分发一次性的事件，观察者只接收订阅之后设置的值
 */
class NonStickyLiveData<T> : MutableLiveData<T>() {

    private var version = 0

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        observerVersionMap[observer] = version
        val wrapper = Observer<T> { t: T ->
            val observerVersion = observerVersionMap[observer] ?: 0
            // Equal versions block the replay LiveData gives a new observer of the value it
            // already holds.
            if (version > observerVersion) {
                observer.onChanged(t)
            }
        }
        wrapperMap[observer] = wrapper
        super.observe(owner, wrapper)
    }

    override fun removeObserver(observer: Observer<in T>) {
        // Accepts either the caller's observer or its wrapper.
        val original = wrapperMap.entries.firstOrNull { it.value === observer }?.key ?: observer
        val wrapper = wrapperMap.remove(original)
        observerVersionMap.remove(original)
        if (wrapper != null) super.removeObserver(wrapper) else super.removeObserver(observer)
    }

    override fun setValue(value: T) {
        version++
        super.setValue(value)
    }

    private val observerVersionMap: MutableMap<Observer<*>, Int> = mutableMapOf()

    private val wrapperMap: MutableMap<Observer<*>, Observer<in T>> = mutableMapOf()
}
