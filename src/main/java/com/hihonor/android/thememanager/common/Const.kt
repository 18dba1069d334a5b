/*
 * Collects the app's shared constants in nested singleton objects, two sealed hierarchies and one
 * enum, grouped by concern: storage keys, sprite settle and ownership states, route paths, cache
 * choices, areas, agreement codes, app identifiers and payment result codes. The groups do not
 * refer to one another, so each can be changed on its own. Every const val is a compile-time
 * constant that Kotlin copies into the code that reads it, so a changed value reaches a caller
 * only when that caller is rebuilt. The only behaviour is PayErrorCode.isPayCanceled, which
 * classifies a payment result code.
 */
package com.hihonor.android.thememanager.common

/**
 * const val members compile to static fields, so Java reads them directly, for example as
 * Const.Router.ACTIVITY_URL_MAIN, without going through INSTANCE.
 */
object Const {
    /**
     * Keys are plain strings compared by content, so a new entry must not reuse an existing value
     * or the two would become indistinguishable.
     */
    object Store {
        const val ALL: String = "store_theme_all"
        const val APP_Init_Scan: String = "store_app_init_scan"
        const val APP_Device_Info: String = "store_app_device_info"
        const val System_Params_Push: String = "store_system_params_push"
    }

    /**
     * INVALID is the only negative state. UNSETTLED and OwnTypeSprite.UNOWNED are both 0, so a raw
     * Int cannot show which group it came from, and the two groups must not be mixed.
     */
    object SettleStateSprite {
        const val INVALID: Int = -1
        const val UNSETTLED: Int = 0
        const val SETTLED: Int = 1
    }

    /**
     * TRIAL is a third state beside owned and unowned, so a test written as "!= UNOWNED" counts a
     * trial as owned.
     */
    object OwnTypeSprite {
        const val UNOWNED: Int = 0
        const val OWNED: Int = 1
        const val TRIAL: Int = 2
    }

    /**
     * Every route value begins with the same "/theme/" prefix followed by a screen name; the
     * value, not the constant name, identifies the destination.
     */
    object Router {
        const val ACTIVITY_URL_MAIN: String = "/theme/HwThemeManagerActivity"

        const val ACTIVITY_URL_CUSTOMIZE: String = "/theme/DiyActivity"

        const val ACTIVITY_URL_ALARM_INFO: String = "/theme/AlarmInfoActivity"

        const val ACTIVITY_URL_WALLPAPER_DETAIL: String = "/theme/OnlineWallpaperPreviewActivity"

        const val ACTIVITY_URL_FONT_DETAIL: String = "/theme/OnlineFontPreviewActivity"

        const val ACTIVITY_URL_THEME_DETAIL: String = "/theme/OnlineThemePreviewActivity"

        const val ACTIVITY_URL_VIP_ABOUT: String = "/theme/VipAboutActivity"

        const val ACTIVITY_URL_RES_LIST: String = "/theme/BaseOnlineListActivity"

        const val ACTIVITY_URL_RANK_THEME: String = "/theme/AodManagerActivity"

        const val ACTIVITY_URL_RANK_WALLPAPER: String = "/theme/WallPaperManagerActivity"

        const val ACTIVITY_URL_RANK_FONT: String = "/theme/FontManagerActivity"

        const val ACTIVITY_URL_SETTING: String = "/theme/SettingsAC"

        const val ACTIVITY_URL_DOWNLOAD: String = "/theme/NewLocalThemeActivity"

        const val ACTIVITY_URL_LOCAL_DIY: String = "/theme/BaseLocalResListActivity"

        const val ACTIVITY_URL_SEARCH: String = "/theme/SearchActivity"

        const val ACTIVITY_URL_THEME_AUDIT: String = "/theme/AuditThemePreviewActivity"

        const val ACTIVITY_URL_DESIGNER_MAIN: String = "/theme/DesignerMainActivity"

        const val ACTIVITY_URL_FAVORITE: String = "/theme/MyFavoriteActivity"

        const val ACTIVITY_URL_FAQ: String = "/theme/SupportStartActivity"

        const val ACTIVITY_URL_ABOUT: String = "/theme/AboutActivity"

        const val ACTIVITY_URL_COUPON: String = "/theme/CouponAC"

        const val ACTIVITY_URL_H5: String = "/theme/WebAC"

        const val ACTIVITY_URL_THIRD: String = "/theme/ThirdApiActivity"

        const val ACTIVITY_URL_MSG_CENTER: String = "/theme/MsgCenterActivity"

        const val ACTIVITY_TRIAL_HISTORY: String = "/theme/TrialHistoryActivity"

        const val ACTIVITY_URL_SYSTEM_SETTING_THEME: String = "/theme/SystemSettingThemeActivity"

        const val ACTIVITY_URL_SEARCH_RESULT: String = "/theme/SearchResultActivity"

        const val ACTIVITY_WIDGET_DETAIL_CHOOSE: String = "/theme/WidgetDetailChooseActivity"

        const val ACTIVITY_AI_RECOMMEND_RES_TAB_LIST: String = "/theme/AiRecommendResTabListActivity"

        const val ACTIVITY_URL_LABEL_TAB: String = "/theme/LabelTabActivity"

        const val ACTIVITY_URL_VIP_CENTER: String = "/theme/VipMemberCenterActivity"

        const val ACTIVITY_URL_STANDARD_VIP_CENTER: String = "/theme/StandardVipMemberCenterActivity"

        const val ACTIVITY_URL_RENEWAL_MANAGEMENT: String = "/theme/RenewalManagementActivity"

        const val ACTIVITY_URL_OPEN_VIP_REDEEM: String = "/theme/VipRedeemActivity"

        const val ACTIVITY_URL_OPEN_VIP_RECORD: String = "/theme/OpenVipRecordActivity"

        const val ACTIVITY_URL_VIP_RESOURCE_USE: String = "/theme/VipResSavedActivity"

        const val ACTIVITY_URL_OFFICIAL_RECOMMEND_THEME: String = "/theme/OfficialThemeRecommendActivity"

        const val ACTIVITY_URL_OFFICIAL_RECOMMEND_WALLPAPER: String = "/theme/OfficialWallpaperRecommendActivity"

        const val ACTIVITY_APPLY_THEME_DIALOG: String = "/theme/ApplyThemeDialogActivity"

        const val ACTIVITY_OVERALL_RETENTION: String = "/theme/OverallRetentionDialogActivity"

        const val ACTIVITY_SELF_APPLY_THEME_DIALOG: String = "/theme/SelfApplyThemeDialogActivity"

        const val ACTIVITY_LIGHT_ONLY_WEB_AC: String = "/theme/LightOnlyWebActivity"

        const val ACTIVITY_GOLD_COIN_WEB_AC: String = "/theme/GoldCoinWebActivity"

        const val ACTIVITY_GOLD_COIN_WEB_SUB_AC: String = "/theme/GoldCoinWebSubActivity"

        const val ACTIVITY_GOLD_COIN_OBTAIN_RECORDS: String = "/theme/GoldCoinObtainRecordsActivity"

        const val ACTIVITY_GOLD_COIN_AD: String = "/theme/GoldCoinAdActivity"

        const val ACTIVITY_GOLD_COIN_AD_JOIN_H5: String = "/theme/GoldCoinAdJoinH5Activity"

        const val ACTIVITY_GOLD_COIN_AD_H5: String = "/theme/GoldCoinAdH5Activity"

        const val ACTIVITY_GOLD_COIN_AD_H5_OVERSEA: String = "/theme/GoldCoinAdH5OverseaActivity"

        const val ACTIVITY_URL_AI_TEMPLATE_DETAIL: String = "/theme/AITemplatePreviewActivity"

        const val ACTIVITY_URL_AI_CLOUD_TOUR_CREATE: String = "/theme/AiCloudTourCreateActivity"

        const val ACTIVITY_URL_AI_CLOUD_TOUR_DETAIL: String = "/theme/AiCloudTourDetailActivity"

        const val ACTIVITY_URL_AI_AGGREGATION: String = "/theme/AIAggregationActivity"

        const val ACTIVITY_URL_MYCREATE: String = "/theme/AIMyCreationActivity"

        const val ACTIVITY_CUSTOM_ICONS: String = "/theme/CustomIconsActivity"

        const val ACTIVITY_SELECT_PIC_FOR_DIY_ICON_AC: String = "/theme/SelectPicForDiyIconActivity"

        const val ACTIVITY_URL_MAGIC_BABY_DETAIL: String = "/theme/MagicBabyPreviewActivity"

        const val ACTIVITY_URL_MAGAZINE_DETAIL: String = "/theme/MagazineDetailActivity"

        const val ACTIVITY_MAGAZINE_TAB_LIST: String = "/theme/MagazineTabListActivity"
    }

    /**
     * The entries carry no properties; their ordinals follow declaration order, so reordering them
     * changes any stored or compared ordinal.
     */
    enum class Cache {
        CACHE_ELSE_NET, NET_ELSE_CACHE, NET
    }

    /**
     * Each area is a singleton that carries its display name through the constructor property.
     * Because the class is sealed, a when over AREA can be exhaustive without an else branch, and
     * adding an area makes such when expressions fail to compile until they handle it.
     */
    sealed class AREA(val name: String) {
        object CHINA : AREA("China")

        object EUROPE : AREA("Europe")

        object RUSSIA : AREA("Russia")

        object AALA : AREA("Asian-African-Latin American") // 中东、东南亚、拉美
    }

    /**
     * Each agreement object carries a fixed numeric code passed to its constructor. The codes are
     * neither consecutive nor in declaration order, so compare them only by exact value.
     */
    sealed class AGREE(val code: Int) {
        object User : AGREE(1086)

        object Privacy : AGREE(1087)

        object RecommendUser : AGREE(1088)

        object RecommendPrivacy : AGREE(1089)

        object VIPRightsDescription : AGREE(1442)

        // VIP会员服务协议
        object VipMemberServiceAgreement : AGREE(1393)

        // VIP自动续费服务协议
        object VipAutomaticRenewalServiceAgreement : AGREE(1394)

        object InformationCollection : AGREE(1375)

        object InformationSharing : AGREE(1376)
    }

    /**
     * Package equals the package name declared at the top of this file; Room is a separate,
     * unrelated string.
     */
    object App {
        const val Package: String = "com.hihonor.android.thememanager"
        const val Room: String = "com.hihonor.theme.room"
    }

    /**
     * The object holds small status values 0 to 5 and larger specific failure codes.
     * CANCEL_BY_BACK is Int.MIN_VALUE, the only negative value here, so it cannot collide with any
     * other code in this object.
     */
    object PayErrorCode {
        // 成功
        const val SUCCESS = 0

        // 退款
        const val REFUND = 1

        // 支付失败
        const val PAID_FAILED = 2

        // 退款失败
        const val REFUND_FAILED = 3

        // 未支付
        const val UNPAID = 4

        // 退款中
        const val REFUNDING = 5

        // 旧UX版本用户点击过返回
        const val CANCEL_BY_BACK = Int.MIN_VALUE

        // 点击过返回
        const val CANCEL_SIGN = 10014

        // 旧版本需要去要UX侧发起用户点击返回
        const val CANCEL_SIGN_OLD = 10013

        // 重复购买
        const val REPEAT_BUY = 10418
        // 无需免密开关但使用了自然人验证后，点取消重试或返回的code
        const val CANCEL_SIGN_OVERSEA  = 314352

        // 网络错误，请检查网络连接或稍后再试。
        const val NET_START = 801091
        const val NET = 80109
        const val NET_END = 8010924

        // [购买产品与国家不匹配，请切换服务号下使用]
        const val CURRENCY_NO_MATCH_COUNTRY_ERROR = 101

        /**
         * 单商品交易详情, 状态: AUTH-授权失败(网络发生故障时，也可能返回该状态)
         */
        const val ORDER_STATE_AUTH_FAILURE = 10301// 多人共享订单，用户授权失败

        const val ORDER_STATE_CHECK_ACCOUNT_VERSION_UPDATE = 200025//路由成功，但当前账号版本不支持发起联合登录，请升级版本后再试

        const val ORDER_STATE_CHECK_ACCOUNT_VERSION = 200005//路由成功，当前账号版本尚未适配，请升级版本后再试

        /**
         * 取消支付
         */
        @JvmStatic
        fun isPayCanceled(code: Int): Boolean {
            // Only two codes count as cancelled: CANCEL_BY_BACK and UNPAID. For example,
            // isPayCanceled(4) is true, while CANCEL_SIGN (10014) and CANCEL_SIGN_OVERSEA (314352)
            // both give false and need their own checks wherever they should count as a cancel.
            // @JvmStatic lets Java call this method without INSTANCE.
            return code == CANCEL_BY_BACK || code == UNPAID
        }
    }
}
