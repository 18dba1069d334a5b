/*
 * ViewModel that republishes network-state updates as a hot shared flow, emitting each one after a
 * short delay.
 */
package com.hihonor.android.thememanager.logic.category.model

import androidx.lifecycle.ViewModel
import com.hihonor.android.thememanager.common.Box
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class NetworkStateVM : ViewModel() {
    /**
     * There is no replay, and up to 10 pending values are buffered, dropping the oldest instead of
     * suspending.
     */
    val networkStateFlow: MutableSharedFlow<Boolean?> = MutableSharedFlow(
        extraBufferCapacity = 10,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    fun refreshNetworkState(state: Boolean?) {
        Box
            .launch(this) {
                delay(100)
                networkStateFlow.emit(state)
            }
    }
}
