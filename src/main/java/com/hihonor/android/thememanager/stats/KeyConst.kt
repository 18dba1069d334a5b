package com.hihonor.android.thememanager.stats

/**
 * 常量
 */
object KeyConst {
    /* 模块ID */
    const val KEY_MODE_ID: String = "module_id"

    /* 模块名称 */
    const val KEY_MODE_NAME: String = "module_name"

    /* 上次进入的模块ID */
    const val KEY_LAST_MODE_ID: String = "last_module_id"

    /* 源页面 */
    const val KEY_SOURCE_PAGE: String = "page_stats_source_page"

    /* 二级分栏子tab ID */
    const val KEY_SP_ID: String = "sp_id"

    /* 二级分栏子tab 名称 */
    const val KEY_SP_NAME: String = "sp_name"

    /* 二级分栏 tab ID */
    const val KEY_TP_ID: String = "tp_id"

    /* 二级分栏 tab 名称 */
    const val KEY_TP_NAME: String = "tp_name"

    /* 一级分栏 tab ID */
    const val KEY_TAB_ID: String = "tab_id"

    /* 一级分栏 tab 名称 */
    const val KEY_TAB_NAME: String = "tab_name"

    /* 榜单id */
    const val KEY_FIRST_LEVEL_TAG_ID: String = "first_level_tag_id"

    /* 榜单名称 */
    const val KEY_FIRST_LEVEL_TAG_NAME: String = "first_level_tag_name"

    /* 二级榜单id */
    const val KEY_SECOND_LEVEL_TAG_ID: String = "second_level_tag_id"

    /* 二级榜单name */
    const val KEY_SECOND_LEVEL_TAG_NAME: String = "second_level_tag_name"

    /* 二级标签id */
    const val KEY_SECOND_TAG_ID: String = "second_tag_id"

    /* 展示条目位置 */
    const val KEY_POSITION: String = "position"

    /* 资源文件id */
    const val KEY_RES_FILE_ID: String = "res_file_id"

    /* 资源名称 */
    const val KEY_RES_TITLE: String = "res_title"

    /* 资源类型 */
    const val KEY_RES_TYPE: String = "res_type"

    /* 资源类型 */
    const val KEY_RESOURCE_TYPE: String = "res_type"

    /* 展示类型 */
    const val KEY_SHOW_TYPE: String = "display_mode"

    /* 卡位标题 */
    const val KEY_SLOT_TITLE: String = "slot_title"

    /* 卡位上报类型 */
    const val KEY_SLOT_EVENT_TYPE: String = "report_event_type"

    /* 卡位曝光类型 */
    const val KEY_SLOT_EXPO_TYPE: String = "expo_type"

    /* 排序类型 */
    const val KEY_SORT_TYPE: String = "sort_type"

    /*排序下拉入口类型 */
    const val KEY_SORT_LEVEL_TAG: String = "key_sort_level_tag"

    /* 标签页面分栏风格 */
    const val KEY_LABEL_PAGE_STYLE: String = "tag_tab_page_style"

    /* 广告id */
    const val AD_ID: String = "ad_id"
    /*资源ID*/
    const val KEY_RES_ID: String = "res_id"
}
