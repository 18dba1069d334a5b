/*
 * Provides Android helpers: LiveData values that are set and then cleared to null, fragment
 * coroutines tied to the view lifecycle, an RxJava error handler that drops every error,
 * local-midnight timestamps offset by days, and deep copies made by a Parcel round trip. The Box
 * object exposes six of them as static calls for Java.
 */
package com.hihonor.android.arch.box

import android.os.Parcel
import android.os.Parcelable

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import java.util.Calendar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import io.reactivex.plugins.RxJavaPlugins

inline fun <T> MutableLiveData<T>.scopeOnce(
    scope: CoroutineScope,
    input: T
) = scope.launch {
    once(input)
}

fun <T> MutableLiveData<T>.once(input: T) {
    // Observers active now receive input and then null, and the held value ends as null, so an
    // observer that attaches later does not receive input again.
    this.value = input
    this.value = null
}

/**
 * 确保viewLifecycleOwner lifecycle 达到 minActiveState 后执行 回调 block, 这里创建了一个新的协程负责收听生命周期, lifecycle小于 minActiveState 回调就会被取消
 */
inline fun Fragment.launchForFlow(
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    crossinline block: suspend CoroutineScope.() -> Unit // 这里允许挂起
) {
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) { block() }
    }
}

// 设置一个忽略所有错误的 RxJava 全局错误处理器
inline fun initRxJavaPlugin() = { _: Throwable -> }.let { h ->
    RxJavaPlugins.setErrorHandler { h.invoke(it) }
}

inline fun Int.dayZeroTime() = Calendar.getInstance().let {
    // Calendar normalizes overflowing days, so 0 gives today's midnight, -1 gives yesterday's, and
    // 1 on Jan 31 gives Feb 1.
    it.set(it[Calendar.YEAR], it[Calendar.MONTH], it[Calendar.DAY_OF_MONTH] + this, 0, 0, 0)
    it.timeInMillis / 1000 * 1000 // 时分秒毫秒归零 这里后面三位为毫秒，故除以1000然后删除毫秒
}

inline fun <T> MutableLiveData<T>.delayScopeOnce(scope: CoroutineScope, input: T) = scope.launch { delayOnce(input) }

suspend fun <T> MutableLiveData<T>.delayOnce(input: T) {
    // delayValue suspends first, so observers receive input only after the delay and null straight
    // after it.
    delayValue(input)
    this.value = null
}

suspend fun <T> MutableLiveData<T>.delayValue(input: T) {
    delay(5)
    this.value = input
}

inline fun <T : Parcelable> T.deepCopy(): T {
    val parcel = Parcel.obtain()
    parcel.writeParcelable(this, 0)
    // Rewinds to the start so the read returns what was just written; readParcelable resolves the
    // type through the receiver's class loader.
    parcel.setDataPosition(0)
    try {
        return parcel.readParcelable<T>(
            this.javaClass.classLoader
        )!!
    } finally {
        // Recycling in finally returns the Parcel even when reading throws, including the !!
        // failing on a null result.
        parcel.recycle()
    }
}

/**
 * The functions of this file in call form Box.name(receiver, ...), as Java and most callers use them.
 */
object Box {
    @JvmStatic
    inline fun <T> scopeOnce(receiver: MutableLiveData<T>, scope: CoroutineScope, input: T) = receiver.scopeOnce(scope, input)
    @JvmStatic
    fun <T> once(receiver: MutableLiveData<T>, input: T) = receiver.once(input)
    @JvmStatic
    inline fun initRxJavaPlugin() = com.hihonor.android.arch.box.initRxJavaPlugin()
    @JvmStatic
    inline fun dayZeroTime(receiver: Int) = receiver.dayZeroTime()
    @JvmStatic
    suspend fun <T> delayOnce(receiver: MutableLiveData<T>, input: T) = receiver.delayOnce(input)
    @JvmStatic
    inline fun <T : Parcelable> deepCopy(receiver: T): T = receiver.deepCopy()
}
