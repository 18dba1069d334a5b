/*
 * Parcelable row model for the VIP center list. vipItemType, compared against the companion
 * constants, tells which row kind an instance represents, and every payload field defaults to
 * null.
 */
package com.hihonor.android.thememanager.vip.data

import android.os.Parcelable
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean
import kotlinx.parcelize.Parcelize

/**
 * vip多条目信息
 *
 */
@Parcelize
data class VipCenterData(
    /**item类型 1:会员账号 2：会员权益 3:会员套餐 4:更多精选 5:关闭续费:**/
    var vipItemType: Int? = null,
    /**会员套餐**/
    var vipMealListData: VipMealListRspData? = null,
    /** 会员状态 **/
    var vipState: VipState? = null,
    /** 分发数据 **/
    var tabData: List<SecondTabBean>? = null
) : Parcelable {
    /**
     * Values stored in vipItemType. They run from 1 to 5 and must stay distinct so that row kinds
     * can be told apart.
     */
    companion object {
        /** 会员账号 **/
        const val TYPE_VIP_ACOUNT = 1

        /** 会员权益 **/
        const val TYPE_VIP_RIGHT = 2

        /** 会员套餐 **/
        const val TYPE_VIP_MEAL = 3

        /**更多精选 **/
        const val TYPE_VIP_PICKS = 4

        /** 关闭续费 **/
        const val TYPE_VIP_ClOSE_RENEWAL = 5
    }
}
