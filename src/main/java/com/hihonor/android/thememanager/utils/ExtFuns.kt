/*
 * Collects a Flow for a LifecycleOwner, passing each value to block: repeatOnLifecycle starts
 * collection whenever the owner reaches state, STARTED by default, and cancels it when the owner
 * drops below.
 */
package com.hihonor.android.thememanager.utils

import androidx.annotation.NonNull
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

inline fun <T> Flow<T>.observer(
    @NonNull o: LifecycleOwner,
    state: Lifecycle.State = Lifecycle.State.STARTED,
    crossinline block: (T) -> Unit
) {
    o.lifecycleScope.launch {
        o.repeatOnLifecycle(state) {
            this@observer.collect { v ->
                block(v)
            }
        }
    }
}
