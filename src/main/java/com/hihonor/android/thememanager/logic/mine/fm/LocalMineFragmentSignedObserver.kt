/*
 * Rebuilds the menu list whenever the given flow emits and the local agreement is signed.
 * Collection runs only while the owner's lifecycle is at least the given state.
 */
package com.hihonor.android.thememanager.logic.mine.fm

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import com.hihonor.android.thememanager.ams.mgr.AgreeRepo

import kotlinx.coroutines.flow.Flow

/**
 * 观察流变化，本地已签署协议时更新菜单列表数据
 */
internal suspend fun LocalMineFragment.observeLocalSignedState(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<String>
) {
    // repeatOnLifecycle restarts collection each time state is reached and cancels it when the
    // lifecycle falls below that state. It returns only once the owner is destroyed.
    owner.repeatOnLifecycle(state) {
        // The emitted string is ignored, and only the AgreeRepo check decides.
        flow.collect { _ ->
            when(AgreeRepo.isLocalSigned()) {
                true -> {
                    setMenuListData()
                }
                else -> {

                }
            }
        }
    }
}
