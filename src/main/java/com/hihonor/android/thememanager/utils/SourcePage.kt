/*
 * Tags each source page with a string code held in page.
 */
package com.hihonor.android.thememanager.utils

enum class SourcePage(val page: String) {
    LocalMineFragment("1"),    //本地页
    VipResSavedActivity("2"),  //vip资源收藏
}
