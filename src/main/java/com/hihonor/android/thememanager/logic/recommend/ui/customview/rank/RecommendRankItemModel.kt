/*
 * Holds the display values for one ranked entry; the colour and badge fields carry resource ids.
 */
package com.hihonor.android.thememanager.logic.recommend.ui.customview.rank

/**
 * 数据实体类
 */
class RecommendRankItemModel() {
    var rankId = 0
    var imgUrl: String? = ""
    var title: String? = ""
    var price = ""
    var resType = 0
    var textColor = 0
    var textVipColor = 0
}
