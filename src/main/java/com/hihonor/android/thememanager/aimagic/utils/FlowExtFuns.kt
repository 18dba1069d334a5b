/*
 * Extension helpers for Kotlin flows that pass lifecycle-bound observation to the shared observer
 * helper, emit or clear values on the Android main thread, and derive per-property streams from a
 * StateFlow.
 */
package com.hihonor.android.thememanager.aimagic.utils

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.hihonor.android.thememanager.utils.observer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

fun <T> Flow<T>.observerOnCreated(o: LifecycleOwner, block: (T) -> Unit) {
    observer(o, Lifecycle.State.CREATED, block)
}

fun <T> Flow<T>.observerOnResumed(o: LifecycleOwner, block: (T) -> Unit) {
    observer(o, Lifecycle.State.RESUMED, block)
}

// Emits directly when already on the main thread, otherwise switches to the main dispatcher first.
suspend inline fun <T> MutableSharedFlow<T>.emitOnMain(value: T) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        emit(value)
    } else {
        withContext(Dispatchers.Main) {
            emit(value)
        }
    }
}


/**
 * Uses the same main-looper check as emitOnMain but always writes null, so it applies only to
 * nullable state flows.
 */
suspend inline fun <T> MutableStateFlow<T?>.clearOnMain() {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        emit(null)
    } else {
        withContext(Dispatchers.Main) {
            emit(null)
        }
    }
}

/**
 * The initial value is computed synchronously from the current value, and Eagerly starts
 * collecting at once and keeps collecting until the scope is cancelled.
 */
fun <T, R> StateFlow<T>.propertyState(
    scope: CoroutineScope,
    selector: (T) -> R
): StateFlow<R> = map(selector)
    .distinctUntilChanged()
    .stateIn(scope, SharingStarted.Eagerly, selector(value))

fun <T, R> StateFlow<T>.observeProperty(
    scope: CoroutineScope,
    selector: T.() -> R,
    onChanged: (R) -> Unit
) {
    // Collecting a StateFlow starts with its current value, so onChanged also fires once for the
    // present property.
    scope.launch { map(selector).distinctUntilChanged().collect { onChanged(it) } }
}
