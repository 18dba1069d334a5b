/*
 * Recommendation-style adapter for search proposal slots that passes its item providers and
 * top-provider flag straight to RecommendTypeAdapter and adds no behavior of its own.
 */
package com.hihonor.android.thememanager.search.fragment

import android.util.SparseArray
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.recommend.ui.adapter.RecommendTypeAdapter

class SearchProposalSlotAdapter constructor(
    providers: SparseArray<BaseItemProvider<SlotList, BaseViewHolder>>,
    isShowTopProvider: Boolean = true
) :
    RecommendTypeAdapter(providers, isShowTopProvider) {

    /**
     * Binding is left wholly to the parent's convert, null items included.
     */
    override fun convert(helper: BaseViewHolder, item: SlotList?) {
        super.convert(helper, item)
    }
}
