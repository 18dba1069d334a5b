package com.hihonor.android.thememanager.overallretentiondialog.data

/**
 * 弹框类型
 * */
enum class OverallRetentionDialogType(val type: Int) {
    //试用资源到期
    RESOURCE_TRIAL_END(1),

    //过期资源清单
    EXPIRED_RESOURCES(3),

    //会员即将到期
    MEMBER_SOON_EXPIRE(2),

    //会员到期
    MEMBER_EXPIRE(4),

    //精灵
    EXPIRED_SPRITE(5),

    //退出登录
    MEMBER_LOGOUT(6)
}
