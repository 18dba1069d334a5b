/*
 * Calls the fragment's onUser for each non-null string emitted and skips null emissions; the
 * string's value is not passed on.
 */
package com.hihonor.android.thememanager.logic.mine.fm

import kotlinx.coroutines.flow.FlowCollector

class Observer4Emitter(
    private val fragment: LocalMineFragment,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        if (value != null) {
        fragment.onUser()
    }
    }
}
