/*
 * Builds and sends page-exposure analytics events for label tab pages and for the slots on them.
 * Each public entry point fills an ordered string map of parameters. It then calls either
 * pageSlotExposure or normalPageExposure, which pick the event ID. Both lead to pageExposure,
 * which wraps the data in a PageNav whose bPage is the tab page held in StatsContext and passes it
 * to Stats. mainPageExposure is what stores that tab page, so it has to run first for bPage to
 * show the current tab. Tag fields are shared through buildEnterFrom, and third-level labels take
 * their module id from the last recorded third-label click.
 */
package com.hihonor.android.thememanager.stats

import com.hihonor.android.thememanager.ResourceKind
import com.hihonor.android.thememanager.getResourceOnlineType
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.analytics.manager.ModuleManager
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.logic.label.entity.Label
import kotlin.jvm.JvmStatic
import unnamed.AIMagicClickInfo
import unnamed.LogUtil2

/**
 * 标签页面曝光上报
 */
object PageStats {

    /**
     * 普通页面曝光
     */
    private const val ID_NORMAL_PAGE_EXPOSURE = "THEME_PV_102"

    /**
     * 金刚位曝光
     */
    private const val ID_PAGE_SLOT_EXPOSURE = "THEME_PC_101"

    /**
     * 标签页坑位曝光
     * @param sPage String?
     * @param labelTabStyle Int
     * @param isSlide Boolean
     * @param itemInfo ItemInfo
     */
    fun labelTabPageSlotExposure(
        sPage: String?,
        labelTabStyle: Int,
        isSlide: Boolean,
        itemInfo: ItemInfo
    ) {
        LogUtil2.debug("stats_tag", "labelTabPageSlotExposure")
        // Uses the fixed target page "280.20" rather than tag ids; expo_type is "4" for a slide
        // and "3" otherwise, and a null resId is sent as an empty string.
        pageSlotExposure(sPage, "280.20", mutableMapOf<String, String>().apply {
            put("tag_tab_page_style", labelTabStyle.toString())
            put("report_event_type", "1")
            put("expo_type", if (isSlide) "4" else "3")
            put("res_id", itemInfo.serviceId.toString())
            put("res_type", itemInfo.onlineResType.toString())
            put("res_file_id", itemInfo.resId ?: "")
        })
    }

    /**
     * 标签页坑位曝光
     * @param sPage String?
     * @param labelTabStyle Int
     * @param isSlide Boolean
     * @param report AIMagicClickInfo
     * @param sortLevelTagBean SortRankFromBean?
     */
    fun labelTabPageSlotExposure(
        sPage: String?,
        labelTabStyle: Int,
        isSlide: Boolean,
        report: AIMagicClickInfo,
        sortLevelTagBean: SortRankFromBean?
    ) {
        LogUtil2.debug("stats_tag", "labelTabPageSlotExposure")
        // The target page is "280." followed by the first- and second-level tag ids, e.g. ids "5"
        // and "12" give "280.5.12"; a null bean or null id is inserted by the string template as
        // the text null.
        pageSlotExposure(
            sPage,
            "280.${sortLevelTagBean?.firstLevelTagId}.${sortLevelTagBean?.secondLevelTagId}",
            LinkedHashMap<String, String>().apply {
                put("tag_tab_page_style", labelTabStyle.toString())
                put("report_event_type", "1")
                put("expo_type", if (isSlide) "4" else "3")
                put("res_id", report.resId ?: "")
                put("res_file_id", report.resFileId ?: "")
                put("res_type", report.resType ?: "")
                put("res_title", report.resTitle ?: "")
                put("display_mode", report.displayMode)
                // buildEnterFrom writes module_id as the second-level tag id, but module_id is put
                // again after it, so the final value is moduleId while the key keeps its first
                // position in the map.
                buildEnterFrom(this, sortLevelTagBean)
                var moduleId = report.moduleId
                // 非二级标签时使用三级标签点击记录的模块
                if (sortLevelTagBean != null && !sortLevelTagBean.isSecondLevel) {
                    val clickData = ClickReportHelper.getInstance().getClickData("res_detail_third_label_click")
                    moduleId = clickData.moduleId ?: ""
                    put("last_module_id", clickData.currentModuleId ?: "")
                }
                put("module_id", moduleId)
            }
        )
    }

    /**
     * Null bean fields become empty strings; ad_id and module_id both get the second-level tag id
     * and module_name gets its name. A null bean adds nothing, and callers may overwrite module_id
     * afterwards.
     */
    private fun buildEnterFrom(extra: LinkedHashMap<String, String>, sortLevelTagBean: SortRankFromBean?) {
        sortLevelTagBean?.apply {
            extra["first_level_tag_name"] = firstLevelTagName ?: ""
            extra["first_level_tag_id"] = firstLevelTagId ?: ""
            extra["second_level_tag_name"] = secondLevelTagName ?: ""
            extra["second_level_tag_id"] = secondLevelTagId ?: ""
            extra["position"] = position ?: ""
            extra["sort_type"] = sortType ?: ""
            extra["ad_id"] = secondLevelTagId ?: ""
            extra["module_id"] = secondLevelTagId ?: ""
            extra["module_name"] = secondLevelTagName ?: ""
        }
    }

    /**
     * 主页面曝光，记录当前 Tab 页面
     * @param page String?
     */
    @JvmStatic
    fun mainPageExposure(page: String?) {
        LogUtil2.debug("stats_tag", "mainPageExposure page=$page")
        // A null page is ignored, so the tab page stored earlier stays in StatsContext and later
        // exposures keep reporting it as bPage.
        page?.apply {
            StatsContext.setTabPage(this)
        }
    }

    /**
     * 普通页面曝光
     * @param sPage String?
     * @param tPage String
     * @param extra MutableMap<String, String>
     */
    private fun normalPageExposure(sPage: String?, tPage: String, extra: MutableMap<String, String>) {
        pageExposure(ID_NORMAL_PAGE_EXPOSURE, sPage, tPage, extra)
    }

    /**
     * 页面曝光
     * @param eventId String
     * @param sPage String?
     * @param tPage String
     * @param extra MutableMap<String, String>?
     */
    private fun pageExposure(eventId: String, sPage: String?, tPage: String, extra: MutableMap<String, String>?) {
        // bPage is read when the event is sent, so it is whatever tab mainPageExposure last
        // stored.
        val nav =
            PageNav(bPage = StatsContext.getTabPage(), sPage = sPage, tPage = tPage, extra = extra)
        Stats.pageExposure(eventId, nav)
    }

    /**
     * 金刚位曝光
     * @param sPage String?
     * @param tPage String
     * @param extra MutableMap<String, String>
     */
    private fun pageSlotExposure(sPage: String?, tPage: String, extra: MutableMap<String, String>) {
        pageExposure(ID_PAGE_SLOT_EXPOSURE, sPage, tPage, extra)
    }

    /**
     * 标签栏目的 Tab
     * @param sPage String?
     * @param resourceKind ResourceKind
     * @param label Label
     * @param sortType Int
     * @param labelTabStyle Int
     * @param sortLevelTagBean SortRankFromBean?
     */
    fun labelTabPageExposure(
        sPage: String?,
        resourceKind: ResourceKind,
        label: Label,
        sortType: Int,
        labelTabStyle: Int,
        sortLevelTagBean: SortRankFromBean?
    ) {
        LogUtil2.debug("stats_tag", "labelTabPageExposure")
        val extra = LinkedHashMap<String, String>().apply {
            put("second_tag_id", label.id)
            put("res_type", getResourceOnlineType(resourceKind).toString())
            put("sort_type", sortType.toString())
            put("tag_tab_page_style", labelTabStyle.toString())
            buildEnterFrom(this, sortLevelTagBean)
        }
        // Same "280.<first id>.<second id>" format as the slot overload, with null ids rendered as
        // null.
        val tPage = "280.${sortLevelTagBean?.firstLevelTagId}.${sortLevelTagBean?.secondLevelTagId}"
        // The stored "label_tab" exposure record is fetched so its moduleId can be updated and
        // saved back below.
        val exposureData = ExposureReporter.getInstance().getExposureData("label_tab")
        // The default module is the category's current module for this resource type and sort
        // type, or empty when none is found.
        var mId: String = ModuleManager.findCategoryCurrentModule(
            getResourceOnlineType(resourceKind).toString(),
            sortType
        ) ?: ""
        // This branch uses label.isSecondLevel, not the bean's flag. A third-level label takes its
        // module id from the last third-label click and sends that record's current module as
        // last_module_id.
        if (!label.isSecondLevel) {//三级标签
            val clickData =
                ClickReportHelper.getInstance().getClickData("res_detail_third_label_click")
            mId = clickData.moduleId ?: ""
            extra.put("last_module_id", clickData.currentModuleId ?: "")
        }
        // The same id goes into the saved exposure record and into module_id, replacing the
        // second-level tag id that buildEnterFrom wrote.
        exposureData.moduleId = mId
        extra["module_id"] = mId
        ExposureReporter.getInstance().saveExposureData("label_tab", exposureData)
        // Sent with the normal page event ID, whereas the slot methods use the slot event ID.
        normalPageExposure(sPage, tPage, extra)
    }
}
