/*
 * Shared constant values for ad requests, ad reporting and ad platform results. Most groups are
 * plain integer or string codes that callers put into request parameters or report fields. The
 * nested objects group splash load modes, error codes, reward trigger points and render types.
 * Nothing here holds state or runs logic.
 */
package com.hihonor.android.thememanager.ads

object AdConstants {

    const val CONTENT_ID_KEY = "contentId"
    const val PERSONAL_AD_KEY = "mediaLmt"
    /**
     * Values written under PERSONAL_AD_KEY: 0 leaves personalised ads on and 1 limits them.
     */
    const val PERSONAL_AD_ENABLE = 0
    const val PERSONAL_AD_LIMIT = 1
    const val SHARING_SCENE_KEY = "sharingScene"
    const val SHARING_SCENE_WELFARE = "theme_10001"

    const val OFFICIAL_DESIGNERID = "42c13440e4004fd392a77baa3068f04d"
    const val DOWNLOAD_PROMOTION_PURPOSE = 0
    const val CCPID_AD_KEY = "ccpid"

    const val AD_TIMEOUT = 5000L

    /**
     * These ad type codes are not unique: AD_TYPE_SPLASH and AD_TYPE_INFO_FLOW_STYLE_APP_CARD are
     * both 0, so the number alone cannot tell those two types apart.
     */
    const val AD_TYPE_SPLASH = 0
    const val AD_TYPE_HOME = 1
    const val AD_TYPE_BANNER = 4
    const val AD_TYPE_INFO_FLOW_STYLE_APP_CARD = 0
    const val AD_TYPE_HORIZONTAL_CARD = 5

    const val AD_REQUEST_USER_TYPE_VISITOR = 0
    const val AD_REQUEST_USER_TYPE_NORMAL = 1
    const val AD_REQUEST_USER_TYPE_VIP = 2

    const val AD_LOAD_TYPE_REAL_TIME = 1

    const val AD_LOAD_TYPE_PRELOAD = 2
    const val AD_HOT_START = 1
    const val AD_COLD_START = 0

    const val AD_DISPLAY_TYPE_TEXT = 1

    const val AD_DISPLAY_TYPE_NORMAL = 2

    const val BUTTON_TEXT_INSTALL = "INSTALL"
    const val BUTTON_TEXT_VISIT_SITE = "VISIT SITE"

    object SplashLoadType {
        /**
         * Splash load modes: 0 tries the cache first, 1 preloads and -1 is the default.
         */
        const val SPLASH_LOAD_TYPE_CHOICE_CACHE_FIRST = 0

        /**
         * 预加载
         */
        const val SPLASH_LOAD_TYPE_PRELOAD = 1

        /**
         * 默认
         */
        const val SPLASH_LOAD_TYPE_DEFAULT = -1
    }

    object ErrorCode {

        /**
         * Error codes are strings, so compare them with string equality. For example, the string
         * "0" matches SUCCESS_CODE, but the number 0 does not.
         */
        const val SUCCESS_CODE = "0"

        /**
         * 广告平台sdk没有初始化
         */
        const val ERROR_CODE_AD_SDK_NOT_INIT = "-1"

        /**
         * 请求广告参数无效
         */
        const val ERROR_CODE_REQUEST_AD_PARAM_INVALID = "-2"

        /**
         * 广告平台不支持的广告类型
         */
        const val ERROR_CODE_NOT_SUPPORT_TYPE = "-3"

        /**
         * 广告加载超时
         */
        const val ERROR_CODE_AD_LOAD_TIMEOUT = "30013"

        /**
         * 触发风控
         */
        const val ERROR_CODE_AD_RISK_REJECT = "30014"
    }

    object IncentivePoint {
        /**
         * -1 marks any reward point other than the two listed below.
         */
        const val INCENTIVE_POINT_TYPE_OTHER = -1

        /**
         * 启动下载（未下载完成）时触发确认事件以发送激励
         */

        const val INCENTIVE_POINT_DOWNLOAD = 4

        /**
         * 在应用打开后触发确认事件以发送激励
         */
        const val INCENTIVE_POINT_DOWNLOAD_OPEN = 5
    }

    /**
     * 渲染类型
     */
    object RenderType {

        /**
         * 开发者自行渲染
         */
        const val RENDER_TYPE_SELF = 1

        /**
         * 广告平台渲染
         */
        const val RENDER_TYPE_TEMPLATE = 0
    }
}
