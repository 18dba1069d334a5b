/*
 * Lists string tags naming where an overseas gold-coin H5 page was opened from.
 */
package com.hihonor.android.thememanager.theme.goldcoins.constants

object OverseaGoldCoinH5From {

    /**
     * 外部直接deeplink打开链接
     */
    const val DEEPLINK_JUMP: String = "deeplink_jump"
    /**
     * app详情页-→链接
     */
    const val APP_DETAIL_PAGE: String = "app_detail_page"

    /**
     * 搜索关键字-搜索结果页-→链接
     */
    const val SEARCH_KEYWORD_RESULT: String = "search_keyword_result"
}
