/*
 * Shows the renewal list with two item providers. It sends the close-renewal click listener and
 * the renewal time to the single CloseRenewalItemProvider instance it registers.
 */
package com.hihonor.android.thememanager.vip.adapter

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.hihonor.android.thememanager.vip.data.VipCenterData
import com.hihonor.android.thememanager.vip.provider.CloseRenewalItemProvider
import unnamed.VipTabItemProvider

class VipRenewalAdapter(data: MutableList<VipCenterData>?) :
    MultipleItemRvAdapter<VipCenterData, BaseViewHolder>(data) {

    /**
     * Declared before the init block so it is already set when finishInitialize registers it. If
     * it were moved below init, registration would see null.
     */
    private val mVipCloseRenewalItemProvider = CloseRenewalItemProvider()

    init {
        finishInitialize()
    }

    override fun getViewType(vipCenterData: VipCenterData): Int {
        // A null vipItemType throws here.
        return vipCenterData.vipItemType!!
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(VipTabItemProvider(null))
        mProviderDelegate.registerProvider(mVipCloseRenewalItemProvider)
    }

    /**
     * Sent to the same provider instance that is registered, so it applies to rows that provider
     * binds.
     */
    fun setCloseRenewalClickListener(onClickListener: View.OnClickListener) {
        mVipCloseRenewalItemProvider.setCloseRenewalClickListener(onClickListener)
    }

    /**
     * A null value is passed through unchanged to the provider.
     */
    fun setVipRenewalTime(vipRenewalTime: Long?) {
        mVipCloseRenewalItemProvider.setVipRenewalTime(vipRenewalTime)
    }
}
