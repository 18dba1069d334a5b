/*
 * Attaches actions to lifecycle events through DestroyLifecycle. Callers can do this at once on an
 * owner, or on a view's attach. They can also defer it behind an UnLeakLazy, so that the owner is
 * resolved and observed only on first access.
 */
@file:JvmName("UnLeakLazyKt")

package com.hihonor.mh.delegate.unleak

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * desc   : 避免内存泄漏
 * owner 生命周期监听的所有者，用于销毁方法，在该生命周期后的对象取不到，销毁该生命周期所有属性值
 * action 销毁后执行的方法
 */
fun destroy(owner: () -> LifecycleOwner, action: () -> Unit): Lazy<DestroyLifecycle> = unLeakLazy {
    // Runs only when the Lazy is first read, so nothing observes the owner until then; unLeakLazy
    // gets no owner here, so the result is never cleared.
    owner().lifecycle(Lifecycle.Event.ON_DESTROY, action)
}

fun lifecycle(owner: () -> LifecycleOwner, event: Lifecycle.Event, action: () -> Unit): Lazy<DestroyLifecycle> = unLeakLazy {
    owner().lifecycle(event, action)
}

fun LifecycleOwner.destroy(action: () -> Unit) = lifecycle(Lifecycle.Event.ON_DESTROY, action)

fun LifecycleOwner.lifecycle(event: Lifecycle.Event, action: () -> Unit) = DestroyLifecycle(this, event, action)
/**
 * Nothing is observed until the view is attached to a window.
 */
fun View.viewLifecycle() = DestroyLifecycle(this)

/**
 * 这个方法没有对应属性调用的get时候调用 initializer 方法,清理后initializer会重新调用，如果需要持有该对象一直用，就在内部自己在声明一个新的属性来接收返回对象
 */
fun <T> unLeakLazy(owner: (() -> LifecycleOwner?)? = null, initializer: () -> T): UnLeakLazy<T> = SynchronizedUnLeakLazyImpl(initializer, owner)
