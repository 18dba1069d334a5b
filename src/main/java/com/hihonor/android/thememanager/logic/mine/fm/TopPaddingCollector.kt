package com.hihonor.android.thememanager.logic.mine.fm

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the top padding state and applies it to the fragment.
 *
 */

internal class TopPaddingCollector(private val fragment: LocalMineFragment) :
    FlowCollector<Boolean?> {

    override suspend fun emit(value: Boolean?) {
        // Null is skipped, so the padding keeps its last applied value.
        if (value != null) {
            fragment.setTopPadding(value)
        }
    }
}
