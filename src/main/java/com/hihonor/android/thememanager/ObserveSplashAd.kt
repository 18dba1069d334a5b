/*
 * Passes each SplashAdData emitted by the flow to showSplashAd.
 */
package com.hihonor.android.thememanager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.hihonor.android.thememanager.ads.data.SplashAdData
import kotlinx.coroutines.flow.Flow

private suspend fun PageActivity.observeSplashAd(owner: LifecycleOwner, state: Lifecycle.State, flow: Flow<SplashAdData>) {
    // Below state the collection is cancelled; reaching state again starts a fresh collect.
    owner.repeatOnLifecycle(state) {
        flow.collect {
            showSplashAd(it)
        }
    }
}
