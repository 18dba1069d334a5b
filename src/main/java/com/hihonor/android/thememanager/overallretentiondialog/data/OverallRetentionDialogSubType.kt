package com.hihonor.android.thememanager.overallretentiondialog.data

/**
 * 用户命中对应类型弹框
 * */
enum class OverallRetentionDialogSubType(val type: String) {

    //限免资源到期未应用
    EXPIRED_LIMITED_RES_NOT_APPLIED("1"),

    //限免资源已应用，会员用户
    LIMITED_RES_APPLIED_VIP_USER("2"),

    //限免资源到期已应用且在应用过程中，但用户非会员
    EXPIRED_LIMITED_RES_APPLIED_NON_VIP("3"),

    //会员资源到期已应用且在应用过程中
    EXPIRED_MEMBER_RES_APPLIED("4"),

    //会员资源到期未应用
    EXPIRED_MEMBER_RES_NOT_APPLIED("5")
}
