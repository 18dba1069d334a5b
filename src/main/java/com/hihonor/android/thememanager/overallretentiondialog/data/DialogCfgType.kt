/*
 * Sealed set of retention dialog kinds; each variant wraps the VipPopState it is built from, so
 * handlers can switch exhaustively with when.
 */
package com.hihonor.android.thememanager.overallretentiondialog.data

sealed class DialogCfgType {
    // 会员过期提示
    data class MemberExpired(val vipPop: VipPopState) : DialogCfgType()

    // 会员快过期提示
    data class MemberExpiringSoon(val vipPop: VipPopState) : DialogCfgType()

    // 限时体验结束
    data class TrialEnded(val vipPop: VipPopState) : DialogCfgType()

    /**
     * Logout confirmation case; like every variant here, it carries a VipPopState.
     */
    data class LogoutConfirm(val vipPop: VipPopState) : DialogCfgType()

    //限时权益过期
    data class LimitedAccessExpired(val vipPop: VipPopState) : DialogCfgType()
}
