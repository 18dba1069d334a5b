/*
 * Stores actions per lifecycle event and runs them as a lifecycle observer, dropping every action
 * and listener once ON_DESTROY arrives. The owner constructor registers one action and observes
 * that owner at once. The View constructor waits for attach: an attach runs the attach listener
 * and observes the view tree's lifecycle, and a detach runs the detach listener and stops
 * observing the remembered lifecycle.
 */
package com.hihonor.mh.delegate.unleak

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import java.lang.ref.WeakReference

/**
 * 监听生命周期事件并执行注册的方法，销毁时清理所有注册
 */
class DestroyLifecycle private constructor() : LifecycleEventObserver, View.OnAttachStateChangeListener {
    private var isDestroy = false
    private val events = mutableMapOf<Lifecycle.Event, MutableList<() -> Unit>>()
    /**
     * Weak so a detached view does not keep its tree's lifecycle alive; only the first lifecycle
     * is kept while it is still reachable.
     */
    private var viewLifecycle = WeakReference<Lifecycle>(null)

    private var attachEvent: ((View) -> Unit)? = null
    private var detachEvent: ((View) -> Unit)? = null

    constructor(view: View) : this() {
        view.addOnAttachStateChangeListener(this)
    }

    constructor(owner: LifecycleOwner, event: Lifecycle.Event, action: () -> Unit) : this() {
        register(event, action)
        owner.lifecycle.addObserver(this)
    }

    private fun onClear() {
        isDestroy = true
        attachEvent = null
        detachEvent = null
        events.clear()
    }

    fun attachListener(block: (View) -> Unit) = apply { attachEvent = block }
    fun detachListener(block: (View) -> Unit) = apply { detachEvent = block }

    /**
     * Runs the actions keyed by the incoming event plus any ON_ANY actions, so an ON_ANY action
     * fires on every event; ON_DESTROY actions run before everything is cleared.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        for (entry in events) {
            if (entry.key == event || entry.key == Lifecycle.Event.ON_ANY) {
                for (e in entry.value) e.invoke()
            }
        }
        if (Lifecycle.Event.ON_DESTROY == event) {
            onClear()
            source.lifecycle.removeObserver(this)
        }
    }

    override fun onViewAttachedToWindow(view: View) {
        attachEvent?.invoke(view)
        view.findViewTreeLifecycleOwner()?.let {
            val lifecycle = it.lifecycle
            viewLifecycle.get() ?: run { viewLifecycle = WeakReference(lifecycle) }
            lifecycle.addObserver(this)
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        detachEvent?.invoke(view)
        viewLifecycle.get()?.removeObserver(this)
    }

    /**
     * Duplicates are found by lambda equality, so registering the same function instance twice
     * still runs it once per event; after destroy, new actions are ignored.
     */
    fun register(event: Lifecycle.Event, action: () -> Unit) = apply {
        val list = events.getOrPut(event) { mutableListOf() }
        if (!isDestroy && !list.contains(action)) {
            list.add(action)
        }
    }
}
