/*
 * On each TemplateInfo emission, logs the push and calls onResumeLessCount on the fragment's view
 * model, without reading any of the payload's fields.
 */
package com.hihonor.android.thememanager.logic.mine.fm

import com.hihonor.android.thememanager.common.TemplateInfo
import kotlinx.coroutines.flow.FlowCollector
import unnamed.LogUtil

class Observer3Emitter(
    private val fragment: LocalMineFragment,
) : FlowCollector<TemplateInfo> {
    override suspend fun emit(value: TemplateInfo) {
        LogUtil.info("LocalMineFragment", "PushData")
        fragment.mViewModel.onResumeLessCount()
    }
}
