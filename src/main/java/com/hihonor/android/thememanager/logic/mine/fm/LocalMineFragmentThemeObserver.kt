/*
 * Forwards each emission of the local theme flow to onLocalThemeLoaded, but only while the owner's
 * lifecycle is at least the given state.
 */
package com.hihonor.android.thememanager.logic.mine.fm

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.hihonor.android.thememanager.common.ThemeInfo

import kotlinx.coroutines.flow.Flow

/**
 * 观察本地主题列表变化并回调加载结果
 */
internal suspend fun LocalMineFragment.observeLocalThemes(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<List<ThemeInfo>?>
) {
    owner.repeatOnLifecycle(state) {
        // Null lists are passed through unchanged, so onLocalThemeLoaded must handle null.
        flow.collect { result ->
            onLocalThemeLoaded(result)
        }
    }
}
