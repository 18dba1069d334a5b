/*
 * Binds the close-renewal item in the VIP list. Two clickable views forward to one shared
 * listener, and the expiry text comes from a timestamp stored on the provider. setVipRenewalTime
 * must receive a non-null value before convert runs.
 */
package com.hihonor.android.thememanager.vip.provider

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.utils.formatNumericYMDStr
import com.hihonor.android.thememanager.vip.data.VipCenterData

@SuppressLint("StringFormatInvalid")
class CloseRenewalItemProvider : BaseItemProvider<VipCenterData, BaseViewHolder>() {
    /**
     * Shared by the privacy icon and the close-renewal text, so both views trigger the same
     * action. If it is unset, taps do nothing.
     */
    private var mCloseRenewalClickListener: View.OnClickListener? = null

    /**
     * 到期时间
     */
    private var mVipRenewalTime: Long? = null

    override fun viewType() = 5

    override fun layout() = R.layout.vip_close_renewal_view_item

    /**
     * The item and position arguments are ignored, so every bound item shows the same stored time.
     */
    override fun convert(baseViewHolder: BaseViewHolder, item: VipCenterData?, position: Int) {
        with(baseViewHolder.itemView) {
            findViewById<ImageView>(R.id.iv_user_privacy_info).setOnClickListener {
                mCloseRenewalClickListener?.onClick(it)
            }
            findViewById<TextView>(R.id.tv_vip_close_renewal).setOnClickListener {
                mCloseRenewalClickListener?.onClick(it)
            }
            // Throws if mVipRenewalTime is null, because of the forced unwrap.
            findViewById<TextView>(R.id.tv_vip_renewal_time).text =
                String.format(ThemeHelper.getString(R.string.vip_renewal_expire_time),
                    formatNumericYMDStr(mVipRenewalTime!!))
        }
    }

    fun setVipRenewalTime(vipRenewalTime: Long?) {
        mVipRenewalTime = vipRenewalTime
    }

    fun setCloseRenewalClickListener(onClickListener: View.OnClickListener) {
        mCloseRenewalClickListener = onClickListener
    }
}
