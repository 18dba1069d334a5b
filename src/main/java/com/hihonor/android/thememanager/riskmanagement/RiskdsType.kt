package com.hihonor.android.thememanager.riskmanagement

/**
 * 风控决策类型
 */
object RiskdsType {
    /**
     * 美豆消耗判断
     */
    const val DS_TYPE_MEIDOU_CONSUME = "THEME_MEIDOU_CONSUME"

    /**
     * 美豆获取判断
     */
    const val DS_TYPE_MEIDOU_OBTAIN = "THEME_MEIDOU_OBTAIN"

    /**
     * 外部广告投放平台用户行为上报
     */
    const val DS_TYPE_ADP_EVENTS = "THEME_ADP_EVENTS"

    /**
     * 临时入账决策
     */
    const val DS_TYPE_TEMP_REDEEM = "THEME_TEMP_REDEEM"

    /**
     * VIP资源场景
     *
     * VIP 资源采纳字段
     */
    const val DS_TYPE_VIP_RESOURCE_ADOPTION = "THEME_VIP_RESOURSE_ADOPTION"

    /**
     * 资源下载场景
     */
    const val DS_TYPE_RESOURCE_DOWNLOAD = "THEME_RESOURCE_DOWNLOAD"
}
