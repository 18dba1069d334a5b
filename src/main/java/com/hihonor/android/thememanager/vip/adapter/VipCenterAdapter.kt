/*
 * Shows the VIP center list with several view types. Each item's vipItemType selects which of the
 * injected providers renders it.
 */
package com.hihonor.android.thememanager.vip.adapter

import android.util.SparseArray
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.hihonor.android.thememanager.vip.data.VipCenterData

class VipCenterAdapter(private val providers: SparseArray<BaseItemProvider<VipCenterData, BaseViewHolder>>) :
    MultipleItemRvAdapter<VipCenterData, BaseViewHolder>(null) {

    init {
        // Registers the providers before any items are bound.
        finishInitialize()
    }

    override fun getViewType(vipCenterData: VipCenterData): Int {
        // A null vipItemType throws here.
        return vipCenterData.vipItemType!!
    }

    override fun registerItemProvider() {
        // Only keys 1 to 4 are registered. SparseArray returns null for a missing key.
        mProviderDelegate.registerProvider(providers[1])
        mProviderDelegate.registerProvider(providers[2])
        mProviderDelegate.registerProvider(providers[3])
        mProviderDelegate.registerProvider(providers[4])
    }
}
