/*
 * Turns one ResourceRankItemList into display data for a rank card. It finds a title by resource
 * name, picks a subtitle, and chooses background and text colours by rankListType. It also builds
 * one RecommendRankItemModel per ranked resource. convert must run before the fields are read;
 * until then they hold their defaults, and a null input leaves them unchanged.
 */
package com.hihonor.android.thememanager.logic.recommend.ui.customview.rank

import android.content.Context
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.common.FontInfo
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.hitop.mate.ResourceRankItemList

class RecommendRankModel() {

    // 第一、二、三名的名次角标图片资源
    private val rankListId : Array<Int>  = arrayOf(
        2131232495,
        2131232497,
        2131232496
    )

    var resType: Int? = 0
    var title: String? = ""
    var subTitle = ""
    var itemList: MutableList<RecommendRankItemModel> = mutableListOf()
    var backgroundResId = 0
    var textColor = 0

    /**
     * Looks the string up by name, so rank 5 resolves "rank_id_5"; getIdentifier returns 0 for an
     * unknown name, which yields an empty title.
     */
    private fun getRankString(context: Context, rank: Int?): String {
        val name = "rank_id_$rank"
        val resId = context.resources.getIdentifier(name, "string", context.packageName)
        return if (resId > 0) context.getString(resId) else ""
    }

    fun convert(itemData: ResourceRankItemList?, context: Context) {
        if (itemData == null) {
            return
        }
        val type = itemData.resType.toString()
        val id = itemData.rankListType.toString()
        val rankList = ExposureReporter.buildRankMsgFromRankType(type, id)
        resType = itemData.resType
        // 榜单类型为4时使用单独的副标题
        subTitle = if (itemData.rankListType.toString() == "4") {
            context.resources.getString(2132019075)
        } else {
            context.resources.getString(2132019074)
        }
        // Takes the first element of the rank message as the number appended to the resource name.
        val stringId: Int = rankList[0].toInt()
        title = getRankString(context, stringId)
        val rankDetailList = itemData.rankListResourceList

        if (rankDetailList != null) {
            for ((numberPosition, item) in rankDetailList.withIndex()) {
                val recommendItem = RecommendRankItemModel()
                rankListId.getOrNull(numberPosition)?.let { recommendItem.rankId = it }
                if (item is FontInfo) {
                    recommendItem.imgUrl = item.verticalIconUrl
                } else {
                    recommendItem.imgUrl = item.defaultCover
                }
                // Only a null URL falls back to coverUrl; an empty string is kept.
                if (recommendItem.imgUrl == null)
                    recommendItem.imgUrl = item.coverUrl
                recommendItem.title = item.title
                // 按榜单类型选择标题文字颜色
                recommendItem.textColor = when {
                    itemData.rankListType.toString() == "3" -> 2131103003
                    itemData.rankListType.toString() == "2" -> 2131103011
                    else -> 2131103009
                }
                // 免费与付费资源显示不同的价格文案，付费资源另设颜色
                recommendItem.price = if (!item.isNeedPayItem) {
                    context.getString(2132018974)
                } else {
                    recommendItem.textVipColor = 2131103014
                    context.getString(2132019754)
                }
                // itemList is appended to and never cleared here, so a second convert call on the
                // same instance adds its items after the first batch.
                itemList.add(recommendItem)
            }
        }

        // 按榜单类型选择背景图与文字颜色
        backgroundResId = when (itemData.rankListType.toString()) {
            "3" -> 2131234470
            "2" -> 2131234472
            else -> 2131234471
        }
        textColor = when {
            (itemData.rankListType.toString() == "3") -> 2131103002
            (itemData.rankListType.toString() == "2") -> 2131103010
            else -> 2131103008
        }
    }
}
