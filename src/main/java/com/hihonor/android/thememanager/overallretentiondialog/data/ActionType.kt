package com.hihonor.android.thememanager.overallretentiondialog.data

/**
 * 行为类型
 */
enum class ActionType(val type: Int) {
    /**
     * The codes start at 8 and differ from ordinals, so match on type.
     */
    GO_TO_MEMBER(8),//跳转会员
    GO_TO_RESOURCE(9),//跳转资源
    OPEN_MY_FRAGMENT_AND_LOGIN(10),//打开我的页签并拉起登录
    CLOSE(11),//关闭
    OPEN_DEEPLINK(12),//打开deepLink
    MAIN_RECOMMEND_THEME(13),
    OPEN_H5_PAGE(14),//打开H5页面
    CLOSE_AND_RECYCLERESOURCE(15),//关闭并回收资源
    GO_TO_RESOURCE_RECEIVER(16)
}
