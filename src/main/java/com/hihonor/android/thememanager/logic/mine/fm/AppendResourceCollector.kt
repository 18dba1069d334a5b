/*
 * Passes each SingleRecommendResourceBean that a collected flow emits straight to the fragment's
 * onAppendResource, one value at a time, in emission order.
 */
package com.hihonor.android.thememanager.logic.mine.fm

import com.hihonor.android.thememanager.logic.mine.bean.SingleRecommendResourceBean
import kotlinx.coroutines.flow.FlowCollector

class AppendResourceCollector(
    private val fragment: LocalMineFragment
) : FlowCollector<SingleRecommendResourceBean> {
    override suspend fun emit(value: SingleRecommendResourceBean) {
        fragment.onAppendResource(value)
    }

}
