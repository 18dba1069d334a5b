/*
 * Pairs each server error code with Chinese and English messages and a resource id, which defaults
 * to -1 when omitted. Several entries share the same resource id, so they show the same text.
 */
package com.hihonor.android.thememanager.aimagic.entity.view

enum class ServerResponseErrorType(
    val code: String,
    val msg: String,
    val msgEn: String,
    val msgResId: Int = -1
) {
    COUNTRY_FILTER_ERROR("E00020006", "国家不支持", "country not support", 2132017347),
    SCREEN_FILTER_ERROR("E00020007", "分辨率不匹配", "screen not match", 2132017334),
    DEVICE_TYPE_FILTER_ERROR(
        "E00020008",
        "手机机型圈选限制",
        "Phone model selection restrictions",
        2132017334
    ),
    TEMPLATE_REMOVE_FILTER_ERROR("E00020009", "模板下架了", "template remove", 2132017335),
    OS_FILTER_ERROR("E00020010", "OS版本不支持", "OS version not supported", 2132017376),
    APP_FILTER_ERROR(
        "E00020011",
        "APP版本不支持",
        "APP version not supported",
        2132017405
    ),
    LIVE_WALLPAPER_FILTER_ERROR(
        "-2",
        "手机不支持动态壁纸",
        "live wallpaper not support",
        2132017334
    ),
    /**
     * Uses the short code "-1", like LIVE_WALLPAPER_FILTER_ERROR's "-2", rather than the
     * E-prefixed server form.
     */
    DEFAULT_ERROR("-1", "默认走失兜底文案", "default error", 2132017370)
}
