/*
 * Passes each non-null Boolean emitted by the flow to onADPic.
 */
package com.hihonor.android.thememanager

import kotlinx.coroutines.flow.Flow

private suspend fun PageActivity.observeAdPic(flow: Flow<Boolean?>){
    flow.collect {
        if (it == null) return@collect
        onADPic(it)
    }
}
