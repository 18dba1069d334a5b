/*
 * Builds per-category summaries of a synthesis search result for analytics reporting.
 * buildAllReports runs each category builder in a fixed order and keeps only the non-null results.
 * Each builder takes its item count from the first matching entity in synthesisInfo.list, except
 * designers, which use designerList. Each builder then fetches the category total through
 * getTotal, keyed by its label. buildTotalCount walks the whole entity list on its own, and the
 * object holds no mutable state, so calls can come in any order.
 */
package com.hihonor.android.thememanager.analytics.helper

import com.hihonor.android.thememanager.search.entity.ADEntity
import com.hihonor.android.thememanager.search.entity.DesignerEntity
import com.hihonor.android.thememanager.search.entity.LabelListEntity
import com.hihonor.android.thememanager.search.entity.ResListEntity
import com.hihonor.android.thememanager.search.entity.RingToneListEntity
import com.hihonor.android.thememanager.search.entity.SearchTotal
import com.hihonor.android.thememanager.search.entity.SynthesisInfo
import com.hihonor.android.thememanager.search.entity.VideoRingtoneEntity

/**
 * 综合搜索结果分类信息上报辅助类。
 */
object SynthesisCategoryHelper {
    /**
     * Each label is the reported label and also the key getTotal switches on; LABEL_AD has no
     * branch there.
     */
    const val LABEL_DESIGNER = "Designer"
    const val LABEL_TAG = "Tag"
    const val LABEL_THEME = "Theme"
    const val LABEL_WALLPAPER = "Wallpaper"
    const val LABEL_AOD = "Aod"
    const val LABEL_FONT = "Font"
    const val LABEL_LIVE_WALLPAPER = "LiveWallpaper"
    const val LABEL_ICON = "Icon"
    const val LABEL_WIDGET = "Widget"
    const val LABEL_RINGTONE = "Ringtone"
    const val LABEL_VIDEO_RINGTONE = "VideoRingtone"
    const val LABEL_AD = "Ad"

    /**
     * 分类报告的数据
     * @param label 标签值
     * @param type 分类类型id
     * @param count 包含的条目数量
     * @param total 分类的总数量
     */
    data class CategoryReport(val label: String, val type: Int, val count: Int, val total: Int)

    /**
     * 构建综合搜索中所有分类的数据
     */
    fun buildAllReports(synthesisInfo: SynthesisInfo?): List<CategoryReport> {
        /**
         * Report order follows the argument order and missing categories are dropped, so a result
         * with only theme and ringtone data yields exactly [Theme, Ringtone].
         */
        return listOfNotNull(
            buildDesignerReport(synthesisInfo),
            buildTagReport(synthesisInfo),
            buildThemeReport(synthesisInfo),
            buildWallpaperReport(synthesisInfo),
            buildAodReport(synthesisInfo),
            buildFontReport(synthesisInfo),
            buildLiveWallpaperReport(synthesisInfo),
            buildIconReport(synthesisInfo),
            buildWidgetReport(synthesisInfo),
            buildRingtoneReport(synthesisInfo),
            buildVideoRingtoneReport(synthesisInfo),
            buildAdReport(synthesisInfo),
        )
    }

    /**
     * 统计综合搜索的所有分类下面的条目数量
     */
    fun buildTotalCount(synthesisInfo: SynthesisInfo?): Int {
        // Every entity in the list counts, not just the first of each kind, and each
        // DesignerEntity adds the full designerList size. Example: [LabelListEntity(3 items),
        // ResListEntity(5), ADEntity] gives 9. A null info or list gives 0.
        return synthesisInfo?.list?.sumOf { entity ->
            when (entity) {
                is DesignerEntity -> synthesisInfo.designerList?.size ?: 0
                is LabelListEntity -> entity.list?.size ?: 0
                is ResListEntity -> entity.list?.size ?: 0
                is RingToneListEntity -> entity.list?.size ?: 0
                is VideoRingtoneEntity -> entity.list?.size ?: 0
                is ADEntity -> 1
                else -> 0
            }
        } ?: 0
    }

    /**
     * Returns 0 for a null searchTotal, a null field or an unmatched label such as LABEL_AD.
     */
    fun getTotal(searchTotal: SearchTotal?, label: String): Int {
        return searchTotal?.let {
            when (label) {
                LABEL_DESIGNER -> it.designerSearchTotal ?: 0
                LABEL_THEME -> it.themeSearchTotal ?: 0
                LABEL_TAG -> it.tagSearchTotal ?: 0
                LABEL_WALLPAPER -> it.wallpaperSearchTotal ?: 0
                LABEL_AOD -> it.aodSearchTotal ?: 0
                LABEL_FONT -> it.fontSearchTotal ?: 0
                LABEL_LIVE_WALLPAPER -> it.liveWallpaperSearchTotal ?: 0
                LABEL_ICON -> it.iconSearchTotal ?: 0
                LABEL_WIDGET -> it.widgetSearchTotal ?: 0
                LABEL_RINGTONE -> it.ringtoneSearchTotal ?: 0
                LABEL_VIDEO_RINGTONE -> it.videoRingtoneSearchTotal ?: 0
                else -> 0
            }
        } ?: 0
    }

    /**
     * Designers are counted from synthesisInfo.designerList, not from an entity in
     * synthesisInfo.list, and are reported with type 0.
     */
    fun buildDesignerReport(synthesisInfo: SynthesisInfo?): CategoryReport? {
        val list = synthesisInfo?.designerList
        return if (list.isNullOrEmpty()) {
            null
        } else {
            val total = getTotal(synthesisInfo?.searchTotal, LABEL_DESIGNER)
            CategoryReport(LABEL_DESIGNER, 0, list.size, total)
        }
    }

    /**
     * Only the first LabelListEntity is used. Type 1 is also what buildThemeReport reports, so
     * only the label tells the two apart.
     */
    fun buildTagReport(synthesisInfo: SynthesisInfo?): CategoryReport? {
        val list = (synthesisInfo?.list?.firstOrNull { it is LabelListEntity } as? LabelListEntity)
            ?.list
        return if (list.isNullOrEmpty()) {
            null
        } else {
            val total = getTotal(synthesisInfo?.searchTotal, LABEL_TAG)
            CategoryReport(LABEL_TAG, 1, list.size, total)
        }
    }

    /**
     * The number passed here is both the resType to match and the type written into the report.
     */
    fun buildThemeReport(synthesisInfo: SynthesisInfo?): CategoryReport? {
        return buildResListReport(synthesisInfo, LABEL_THEME, 1)
    }

    fun buildWallpaperReport(synthesisInfo: SynthesisInfo?): CategoryReport? {
        return buildResListReport(synthesisInfo, LABEL_WALLPAPER, 2)
    }

    fun buildAodReport(synthesisInfo: SynthesisInfo?): CategoryReport? {
        return buildResListReport(synthesisInfo, LABEL_AOD, 3)
    }

    fun buildFontReport(synthesisInfo: SynthesisInfo?): CategoryReport? {
        return buildResListReport(synthesisInfo, LABEL_FONT, 4)
    }

    fun buildLiveWallpaperReport(synthesisInfo: SynthesisInfo?): CategoryReport? {
        return buildResListReport(synthesisInfo, LABEL_LIVE_WALLPAPER, 5)
    }

    fun buildIconReport(synthesisInfo: SynthesisInfo?): CategoryReport? {
        return buildResListReport(synthesisInfo, LABEL_ICON, 91)
    }

    fun buildWidgetReport(synthesisInfo: SynthesisInfo?): CategoryReport? {
        return buildResListReport(synthesisInfo, LABEL_WIDGET, 90)
    }

    private fun buildResListReport(
        synthesisInfo: SynthesisInfo?,
        label: String,
        categoryType: Int,
    ): CategoryReport? {
        // 取第一个资源类型匹配的资源列表
        val list = (
            synthesisInfo?.list?.firstOrNull {
                // Only the first entity with an equal resType is read, even if its list is empty.
                // Example: [Res(resType 1, 0 items), Res(resType 1, 4 items)] makes
                // buildThemeReport return null.
                it is ResListEntity && it.resType == categoryType
            } as? ResListEntity
            )
            ?.list
        return if (list.isNullOrEmpty()) {
            null
        } else {
            val total = getTotal(synthesisInfo?.searchTotal, label)
            CategoryReport(label, categoryType, list.size, total)
        }
    }

    /**
     * Only the first RingToneListEntity counts; it is reported with type 95.
     */
    fun buildRingtoneReport(synthesisInfo: SynthesisInfo?): CategoryReport? {
        val list = (synthesisInfo?.list?.firstOrNull { it is RingToneListEntity } as? RingToneListEntity)
            ?.list
        return if (list.isNullOrEmpty()) {
            null
        } else {
            val total = getTotal(synthesisInfo?.searchTotal, LABEL_RINGTONE)
            CategoryReport(LABEL_RINGTONE, 95, list.size, total)
        }
    }

    /**
     * Only the first VideoRingtoneEntity counts; it is reported with type 96.
     */
    fun buildVideoRingtoneReport(synthesisInfo: SynthesisInfo?): CategoryReport? {
        val list = (synthesisInfo?.list?.firstOrNull { it is VideoRingtoneEntity } as? VideoRingtoneEntity)
            ?.list
        return if (list.isNullOrEmpty()) {
            null
        } else {
            val total = getTotal(synthesisInfo?.searchTotal, LABEL_VIDEO_RINGTONE)
            CategoryReport(LABEL_VIDEO_RINGTONE, 96, list.size, total)
        }
    }

    /**
     * Any ADEntity anywhere in the list is enough. The report then has fixed type 6, count 1 and
     * total 1, and searchTotal is never read.
     */
    fun buildAdReport(synthesisInfo: SynthesisInfo?): CategoryReport? {
        val hasAd = synthesisInfo?.list?.any { it is ADEntity } ?: false
        return if (!hasAd) {
            null
        } else {
            CategoryReport(LABEL_AD, 6, 1, 1)
        }
    }
}
