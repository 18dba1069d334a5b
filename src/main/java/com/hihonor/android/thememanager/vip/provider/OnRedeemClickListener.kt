package com.hihonor.android.thememanager.vip.provider

/**
 * 兑换按钮点击监听
 */
interface OnRedeemClickListener {

    /**
     * 兑换点击
     */
    fun redeemClick()
}
