/*
 * Holds the relative endpoint paths used as suffixes when reporting request durations, as
 * compile-time string constants reached through the class name without an instance. Every path
 * starts with "themeServer/" and has no leading slash or host. Most target the resources group,
 * while one each targets order, themeBiz and appMenuConfig.
 */
package com.hihonor.android.thememanager.analytics.constant

/**
 * 耗时公共后缀
 */
class CostRequestUrl {
    /**
     * Because these are const val, each string is inlined at every use site at compile time, so
     * changing a path means its callers must be rebuilt.
     */
    companion object {
        /**
         * 云请求接口
         */
        const val URL_ORDER_GET_RESOURCE_ID: String = "themeServer/order/getResourceId"

        /**
         * 云请求接口
         */
        const val URL_RESOURCE_THEME_FOR_MAGIC_CUSTOM: String =
            "themeServer/resources/themeForMagicCustom"


        /**
         * 云请求接口
         */
        const val URL_RESOURCE_COLLECTION_RES_FOR_MAGIC_CUSTOM: String =
            "themeServer/resources/collectionResForMagicCustom"

        /**
         * 云请求接口
         */
        const val URL_RESOURCE_MAGIC_LOCKSCREEN: String = "themeServer/resources/magicLockScreen"

        /**
         * 云请求接口
         */
        const val URL_RESOURCE_WALLPAPER_FOR_GALLERY: String =
            "themeServer/resources/wallpaperForGallery"

        /**
         * 云请求接口
         */
        const val URL_GET_NFC_THEME_INFO: String = "themeServer/resources/getNfcThemeInfo"

        /**
         * 云请求接口
         */
        const val URL_GET_ONLINE_PARAM_LIST: String = "themeServer/themeBiz/getOnlineParamList"

        /**
         * 云请求接口
         */
        const val URL_GET_RECOMMEND_MULTI_RESOURCE: String =
            "themeServer/resources/getRecommendMultiResourceForOutApp"

        /**
         * 应用菜单配置接口
         */
        const val URL_GET_APP_MENU_CONFIG: String = "themeServer/appMenuConfig/getAppMenuConfig"

        /**
         * 云请求接口
         */
        const val URL_RESOURCE_THEME_FOR_PRE_ONLINE: String =
            "themeServer/resources/themeForPreOnline"
    }
}
