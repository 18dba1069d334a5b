/*
 * Gathers the fixed values an analytics layer sends or reads: event ids, module ids, page and
 * resource codes, result and error codes, switch and key names, and English error messages,
 * grouped into nested objects by the report field they fill. Apart from UploadResult.getResultStr,
 * which maps a nullable Boolean to a result code, every member is a const val, so there is no
 * state and no call order to keep. Kotlin inlines const val values into each caller at compile
 * time, so after changing a value every module that reads it must be rebuilt. The same literal
 * often appears in several groups with different meanings, so a value only means something
 * together with the object it came from.
 */
package com.hihonor.android.thememanager.analytics.constant

/**
 * Holds no instances or mutable state; each nested object is only a namespace, referenced as
 * AnalyticsConstants.Group.NAME. Most codes are Strings, but MODEL_FROM_*, MODULE_*, SortType,
 * MainPageType and SortLevelType are Ints. The compiler rejects == between an Int constant and a
 * String value, so convert explicitly, for example value == SortType.HOT.toString().
 */
object AnalyticsConstants {
    // last report time in millisecond
    const val LAST_RESOURCE_USAGES_REPORT_TIME = "last_resources_usage_report_time"

    /**
     * These are Ints, not Strings: MODEL_FROM_PAGE is 1 and MODEL_FROM_RES is 2, so a caller
     * holding one as text must parse it before comparing.
     */
    const val MODEL_FROM_PAGE = 1 // 用户直接进入查看

    const val MODEL_FROM_RES = 2 // 推荐资源查看

    /**
     * MODULE_AD_START and MODULE_TAG_2 both equal 100, so a received 100 cannot by itself tell
     * which of the two constants produced it.
     */
    const val MODULE_AD_START = 100

    /**
     * The four MODULE_DELETE_DEFAULT values 2, 49, 1 and 89 are neither ascending nor evenly
     * spaced; treat each as an independent literal and never derive one from another.
     */
    const val MODULE_DELETE_DEFAULT_1 = 2

    const val MODULE_DELETE_DEFAULT_2 = 49

    const val MODULE_DELETE_DEFAULT_3 = 1

    const val MODULE_DELETE_DEFAULT_4 = 89

    /**
     * MODULE_TAG_1 is 13 and MODULE_TAG_2 is 100; renaming either is source-only, but renumbering
     * changes the value every caller sends or compares.
     */
    const val MODULE_TAG_1 = 13

    const val MODULE_TAG_2 = 100

    /**
     * The module ids below are declared in alphabetical order of name, not by number, so scan the
     * whole list before picking a new number. The numbers fall into bands: 999 for the default,
     * 1000 to 1051 for page layout and ad slots, 2000 to 2005 for the NPS ad and sort pages, 3000
     * to 3217 for rankings, and 4001 to 4019 for entries mostly named MY_ or MINE_.
     */
    const val MODULE_ID_AOD_RANK_APPLY = 3215
    /**
     * Rank ids form a grid. The middle digits pick the resource: theme 300x, font 302x, wallpaper
     * 304x, live wallpaper 306x, AOD 308x, icon 309x, widget 310x. The last digit picks the list:
     * 0 SELECTED, 1 LATEST, 2 FREE, 3 PAYED, 4 VIP. COLLECT ids are 3201 to 3207 and APPLY ids are
     * 3211 to 3217, both in the order theme, font, wallpaper, live wallpaper, AOD, icon, widget.
     * For example, AOD is fifth in that order, so its APPLY id is 3210 + 5 = 3215 and its COLLECT
     * id is 3205.
     */
    const val MODULE_ID_AOD_RANK_COLLECT = 3205
    const val MODULE_ID_AOD_RANK_FREE = 3082
    const val MODULE_ID_AOD_RANK_LATEST = 3081
    const val MODULE_ID_AOD_RANK_PAYED = 3083
    const val MODULE_ID_AOD_RANK_SELECTED = 3080
    const val MODULE_ID_AOD_RANK_VIP = 3084
    /**
     * Sort ids run 2001 theme, 2002 font, 2003 wallpaper, 2004 live wallpaper and 2005 AOD, the
     * same resource order as the rank COLLECT and APPLY ids. Icon and widget have no sort id in
     * this object, and 2000 is taken by MODULE_ID_NPS_AD.
     */
    const val MODULE_ID_AOD_SORT = 2005
    /**
     * The name mixes case (APPInterstitial), so reference it exactly as written. Ad ids are
     * scattered through 1010 to 1028, with layout ids such as 1013, 1014, 1015 and 1018 between
     * them, so the number range alone does not mark an id as an ad slot.
     */
    const val MODULE_ID_APPInterstitial_AD = 1023
    const val MODULE_ID_APPOPEN_AD = 1021
    const val MODULE_ID_BANNER = 1000
    const val MODULE_ID_BIG_DOUBLE_SQUARE = 1014
    const val MODULE_ID_BIG_SQUARE = 1013
    const val MODULE_ID_BROWSE = 4018
    const val MODULE_ID_COUPON = 4005
    /**
     * At 999, MODULE_ID_DEFAULT is the only module id below 1000, which keeps it apart from every
     * banded id.
     */
    const val MODULE_ID_DEFAULT = 999
    const val MODULE_ID_DIY = 4003
    const val MODULE_ID_FLOW = 1002
    const val MODULE_ID_FLOW_HOLDER = 1018
    const val MODULE_ID_FONT_RANK_APPLY = 3212
    const val MODULE_ID_FONT_RANK_COLLECT = 3202
    const val MODULE_ID_FONT_RANK_FREE = 3022
    const val MODULE_ID_FONT_RANK_LATEST = 3021
    const val MODULE_ID_FONT_RANK_PAYED = 3023
    const val MODULE_ID_FONT_RANK_SELECTED = 3020
    const val MODULE_ID_FONT_RANK_VIP = 3024
    const val MODULE_ID_FONT_SORT = 2002
    const val MODULE_ID_HELP = 4006
    const val MODULE_ID_HOME_AD = 1016
    const val MODULE_ID_HOME_QUESTIONNAIRE = 1019
    const val MODULE_ID_HORIZONTAL_COMMON = 1005
    const val MODULE_ID_HORIZONTAL_SLIDE = 1008
    const val MODULE_ID_HORIZON_FLOW = 1015
    const val MODULE_ID_ICON_RANK_APPLY = 3216
    const val MODULE_ID_ICON_RANK_COLLECT = 3206
    const val MODULE_ID_ICON_RANK_FREE = 3092
    const val MODULE_ID_ICON_RANK_LATEST = 3091
    const val MODULE_ID_ICON_RANK_PAYED = 3093
    const val MODULE_ID_ICON_RANK_SELECTED = 3090
    const val MODULE_ID_ICON_RANK_VIP = 3094
    const val MODULE_ID_LANTERN = 1001
    const val MODULE_ID_LIVE_WALLPAPER_RANK_APPLY = 3214
    const val MODULE_ID_LIVE_WALLPAPER_RANK_COLLECT = 3204
    const val MODULE_ID_LIVE_WALLPAPER_RANK_FREE = 3062
    const val MODULE_ID_LIVE_WALLPAPER_RANK_LATEST = 3061
    const val MODULE_ID_LIVE_WALLPAPER_RANK_PAYED = 3063
    const val MODULE_ID_LIVE_WALLPAPER_RANK_SELECTED = 3060
    const val MODULE_ID_LIVE_WALLPAPER_RANK_VIP = 3064
    const val MODULE_ID_LIVE_WALLPAPER_SORT = 2004
    const val MODULE_ID_MAIN_FLOW_AD = 1011
    const val MODULE_ID_MAIN_POP_AD = 1012
    const val MODULE_ID_MINE_CUBE = 4010
    const val MODULE_ID_MINE_LOCK = 4012
    const val MODULE_ID_MINE_MSG = 4013
    const val MODULE_ID_MINE_SETTING = 4017
    const val MODULE_ID_MINE_WIDGET = 4011
    const val MODULE_ID_MY_AICREATION = 4015
    const val MODULE_ID_MY_DOWNLOAD = 4001
    const val MODULE_ID_MY_FAVORITE = 4009
    const val MODULE_ID_MY_PAYED = 4002
    const val MODULE_ID_MY_RINGTONE = 4016
    const val MODULE_ID_NPS_AD = 2000
    const val MODULE_ID_OFFICIAL_RES = 4004
    const val MODULE_ID_OVERSEA_APPOPEN_AD = 1028
    const val MODULE_ID_PAGE_PLUGIN = 1027
    const val MODULE_ID_SEARCH_AD = 1020
    const val MODULE_ID_SEARCH_DESIGNER_BAR = 4014
    const val MODULE_ID_SEARCH_LEFT_AD = 1022
    const val MODULE_ID_SPLASH_AD = 1017
    const val MODULE_ID_SPREAD_AD = 1010
    const val MODULE_ID_SQUARE_COMMON = 1006
    const val MODULE_ID_SQUARE_SLIDE = 1009
    const val MODULE_ID_SUB_TAB = 1051
    const val MODULE_ID_THEME_RANK_APPLY = 3211
    const val MODULE_ID_THEME_RANK_COLLECT = 3201
    const val MODULE_ID_THEME_RANK_FREE = 3002
    const val MODULE_ID_THEME_RANK_LATEST = 3001
    const val MODULE_ID_THEME_RANK_PAYED = 3003
    const val MODULE_ID_THEME_RANK_SELECTED = 3000
    const val MODULE_ID_THEME_RANK_VIP = 3004
    const val MODULE_ID_THEME_SORT = 2001
    /**
     * At 4019 this is the highest id in the 4000 band, just above MODULE_ID_BROWSE at 4018; the
     * next free number above the band is 4020.
     */
    const val MODULE_ID_TRIAL = 4019
    const val MODULE_ID_VERTICAL_COMMON = 1004
    const val MODULE_ID_VERTICAL_SLIDE = 1007
    const val MODULE_ID_VIP_CARD = 4007
    const val MODULE_ID_VIP_CARD_SMALL = 4008
    const val MODULE_ID_WAIST = 1003
    const val MODULE_ID_WALLPAPER_RANK_APPLY = 3213
    const val MODULE_ID_WALLPAPER_RANK_COLLECT = 3203
    const val MODULE_ID_WALLPAPER_RANK_FREE = 3042
    const val MODULE_ID_WALLPAPER_RANK_LATEST = 3041
    const val MODULE_ID_WALLPAPER_RANK_PAYED = 3043
    const val MODULE_ID_WALLPAPER_RANK_SELECTED = 3040
    const val MODULE_ID_WALLPAPER_RANK_VIP = 3044
    const val MODULE_ID_WALLPAPER_SORT = 2003
    /**
     * Ids 1050 and 1051 stand apart from the 1000 to 1028 run; no id in this object uses the
     * numbers between 1028 and 1050.
     */
    const val MODULE_ID_WATER_FALL = 1050
    const val MODULE_ID_WIDGET_RANK_APPLY = 3217
    const val MODULE_ID_WIDGET_RANK_COLLECT = 3207
    const val MODULE_ID_WIDGET_RANK_FREE = 3102
    const val MODULE_ID_WIDGET_RANK_LATEST = 3101
    const val MODULE_ID_WIDGET_RANK_PAYED = 3103
    const val MODULE_ID_WIDGET_RANK_SELECTED = 3100
    const val MODULE_ID_WIDGET_RANK_VIP = 3104

    /**
     * From here to NO_AIDL_LOGIN the constants are key names and flag values rather than numeric
     * codes, and their exact text, including case and underscores, is the value.
     */
    const val VIP_DETAIL_FROM = "vip_detail_from"

    const val SEARCH_REPORT_ID = "search_report_id"

    /**
     * This text is upper case, unlike the lower-case key text above. Kotlin string equality is
     * case-sensitive by default, so the case must be kept exactly.
     */
    const val SP_REPORT_ANALYTICS = "SP_ANALYTICS_USAGES"

    const val KEY_OPEN_SOURCE = "source"

    const val KEY_OPEN_ORIGIN = "ori"

    /**
     * KEY_ constants mix camelCase text (appVersionCode, sessionId, userId) with snake_case text
     * (rom_build_ver, device_id, sys_language). Since the text is the field name, any receiver
     * matching on it needs each spelling exactly as given.
     */
    const val KEY_APP_VERSION_CODE = "appVersionCode"

    const val KEY_ROM_VER = "rom_build_ver"

    const val KEY_MAGIC_VER = "magic_os_ver"

    const val KEY_SESSION_ID = "sessionId"

    const val KEY_USER_ID = "userId"

    const val KEY_DEVICE_ID = "device_id"

    const val KEY_SYS_LANGUAGE = "sys_language"

    const val KEY_COUNTRY_CODE = "country_code"

    /**
     * The personalized dialog maps to 1 and the additional dialog to 0, the reverse of their
     * declaration order.
     */
    const val DIALOG_PERSONALIZED_SERVICE = "1"

    const val DIALOG_ADDITIONAL_SERVICE = "0"

    /**
     * AIDL_LOGIN and NO_AIDL_LOGIN are the strings true and false, not Booleans.
     * Boolean.toString() yields exactly this text, so a flag can be turned into one of these
     * values with toString() and compared with ==.
     */
    const val AIDL_LOGIN = "true"

    const val NO_AIDL_LOGIN = "false" // AIDL未登录

    /**
     * Six distinct modes, 0 to 5, in declaration order. The plain mode takes 0 and the two
     * RECOMMEND modes take 4 and 5.
     */
    object SearchMode {
        const val SEARCH_MODE_NORMAL = "0"
        const val SEARCH_MODE_HOT = "1"
        const val SEARCH_MODE_HISTORY = "2"
        const val SEARCH_MODE_LIKE = "3"
        const val SEARCH_MODE_RECOMMEND_CONVENTIONAL = "4"
        const val SEARCH_MODE_RECOMMEND_FALLBACK = "5"
    }

    /**
     * Only two filter values, 1 and 2; no 0 is defined in this group.
     */
    object FilterType {
        const val CLICK_FILTER_TAB_RESOURCE_TYPE = "1"
        const val CLICK_FILTER_SORT = "2"
    }

    /**
     * Codes fall into three bands: 1 to 5 for the base resource types, 90 to 96 for the additional
     * ones, and 1000 to 1002 for category, rank and collection. TYPE_WIDGET is 90 even though it
     * is declared after TYPE_ICON at 91, and TYPE_COLLECT is 1000 even though it is declared last.
     * Because these are Strings, a value of "01" does not equal TYPE_THEME.
     */
    object ResType {
        const val TYPE_THEME = "1" // 主题

        const val TYPE_STATIC_WALLPAPER = "2" // 静态壁纸

        const val TYPE_AOD = "3" // 息屏

        const val TYPE_FONT = "4" // 字体

        const val TYPE_LIVE_WALLPAPER = "5" // 动态壁纸

        const val TYPE_ICON = "91" // 图标

        const val TYPE_WIDGET = "90" // 桌面控件

        const val TYPE_SYNTHESIS = "93"  // 合集资源

        const val TYPE_MAGIC_BABY = "94"  // 灵宝

        const val TYPE_RINGTONE = "95"  // 铃声

        const val TYPE_VIDEO = "96"  // 视频

        const val TYPE_CATEGORY = "1001" // 分类

        const val TYPE_RANK = "1002" // 排行

        const val TYPE_COLLECT = "1000" // 合集

    }

    /**
     * Results run 0 to 3, with 0 for success. UploadResult and ValidateResult reuse the same
     * digits, but there 1 means failed rather than cancel.
     */
    object ResultType {
        const val SUCCESS = "0"

        const val CANCEL = "1"

        const val OTHER = "2"

        const val GALLERY_DISABLED = "3"

    }

    /**
     * Both codes are private, so callers can obtain them only through getResultStr.
     */
    object UploadResult {
        private const val SUCCESS = "0"

        private const val FAILED = "1"

        /**
         * Only an explicit true gives SUCCESS; false and null both give FAILED. For example,
         * getResultStr(null) evaluates true == null to false and returns "1". Writing the test as
         * true == bool lets the nullable parameter be checked without a separate null check or !!.
         */
        fun getResultStr(bool: Boolean?): String {
            return if (true == bool) SUCCESS else FAILED
        }
    }

    /**
     * Codes 0 to 10 each appear once, but not in declaration order: UNSUPPORTED_PICTURE is 6, the
     * next three are 3, 4 and 5, and 7 to 10 follow. Pick a new code by scanning all values, not
     * by adding one to the last line.
     */
    object ValidateResult {
        const val SUCCESS = "0"

        const val FAILED = "1"

        const val UNSUPPORTED_PICTURE_TYPE = "2"

        const val UNSUPPORTED_PICTURE = "6"

        const val UNSUPPORTED_PICTURE_SIZE = "3"

        const val UNSUPPORTED_PICTURE_RATIO = "4"

        const val UNSUPPORTED_PICTURE_CONTENT = "5"

        const val UNSUPPORTED_PICTURE_RESOLUTION = "7"

        const val UNSUPPORTED_PICTURE_HASH_CALC = "8"

        const val UNSUPPORTED_PICTURE_MULTI_FACE = "9"

        const val UNSUPPORTED_PICTURE_INVALID_HUMAN_SIZE = "10"
    }

    /**
     * These are Int sort keys, HOT 0 and LATEST 1, unlike the String codes around them.
     */
    object SortType {
        const val HOT = 0
        const val LATEST = 1
    }

    /**
     * Download sources run 1 to 6 in declaration order; no 0 is defined, so 0 matches none of
     * them.
     */
    object StartDownSource {

        /**
         * 免费资源下载
         */
        const val FREE_SOURCE_DOWNLOAD = "1"

        /**
         * 付费资源下载
         */
        const val PAY_SOURCE_DOWNLOAD = "2"

        /**
         * VIP资源下载
         */
        const val VIP_FREE_SOURCE_DOWNLOAD = "3"

        /**
         * 试用资源下载
         */
        const val TRIAL_SOURCE_DOWNLOAD = "4"

        /**
         * 更新资源下载
         */
        const val UPDATE_SOURCE_DOWNLOAD = "5"

        /**
         * 限时免费资源下载
         */
        const val TIME_LIMIT_SOURCE_DOWNLOAD = "6"

    }

    /**
     * Apply sources run 1 to 4. The two RECOVERY values separate recovery after a trial (3) from
     * recovery after a time-limited free period has expired (4).
     */
    object StartApplySource {

        /**
         * 正常应用
         */
        const val NORMAL_APPLY = "1"

        /**
         * 试用应用
         */
        const val TRAIL_APPLY = "2"

        /**
         * 取消试用后的恢复应用
         */
        const val RECOVERY_AFTER_TRIAL_APPLY = "3"

        /**
         * 限时免费过期后的恢复应用
         */
        const val RECOVERY_AFTER_TIME_LIMIT_EXPIRED_APPLY = "4"

    }

    object ApplyChannel {

        /**
         * 本地应用
         */
        const val CHANNEL_LEGACY = "0"

        /**
         * 主题商店应用
         */
        const val CHANNEL_THEME_PROVIDER = "1"

    }

    /**
     * These are not ResType codes: ICON here is 7 while ResType.TYPE_ICON is 91, so a value from
     * one group must not be looked up in the other.
     */
    object ApplyResourceType {

        /**
         * 解锁样式
         */
        const val LOCK_STYLE = "6"

        /**
         * 图标
         */
        const val ICON = "7"
    }

    /**
     * Unlike the other result groups, failure is -1 and cancel is 30000, so these codes cannot be
     * used as small non-negative indexes. 0 still means success.
     */
    object ResultCode {
        const val RESULT_CODE_SUCCESS = "0"

        const val RESULT_CODE_FAILED = "-1"

        const val RESULT_CODE_CANCEL = "30000"
    }

    /**
     * NormalInfo holds English words, while CollectResult holds digits 1 to 5 with no 0. A collect
     * success is therefore 1 here, but success is 0 in ResultCode.
     */
    object ResultInfo {

        object NormalInfo {
            const val RESULT_INFO_SUCCESS = "success"

            const val RESULT_INFO_FAILED = "failed"

            const val RESULT_INFO_CANCEL = "cancel"
        }

        object CollectResult {
            const val COLLECT_TYPE_SUCCESS = "1"

            const val COLLECT_TYPE_RELEASE = "2"

            const val COLLECT_TYPE_FULL = "3"

            const val COLLECT_TYPE_ERROR = "4"

            const val COLLECT_TYPE_HIDE = "5"
        }

    }

    /**
     * Open is 1 and close is 2. Because 0 belongs to neither state, a default of 0 matches no
     * state in this group.
     */
    object SwitchState {
        const val STATE_OPEN = "1"

        const val STATE_CLOSE = "2"
    }

    /**
     * Every name is snake_case text ending in _switch; the text itself is the value, so it must
     * stay exactly as written.
     */
    object SwitchName {
        const val SWITCH_NOTIFICATION = "push_notification_switch"

        const val SWITCH_PERSONAL = "personal_switch"

        const val SWITCH_PERSONAL_AD = "personal_ad_switch"

        const val SWITCH_PERSONAL_CONTENT = "personal_content_switch"

        const val SWITCH_USER_EXPERIENCE = "user_experience_switch"

        const val SWITCH_MSG_EMAIL = "msg_email_switch"

        const val SWITCH_MSG_SHORT_MESSAGE = "msg_short_message_switch"
    }

    /**
     * Both nested groups use lower-case words rather than digits, so values from these groups
     * never collide with the numeric codes elsewhere.
     */
    object OperationFrom {
        object SwitchOpSource {
            const val SETTING = "setting"
            const val GOLD_COIN_AD_OP_DIALOG = "gold_coin_ad_open_dialog"
            const val TIME_LIMITED_AD_OP_DIALOG = "time_limit_ad_open_dialog"
            const val DIALOG = "dialog"
            const val WP_AGREEMENT = "wp_agreement"
        }
        object TryoutFrom {
            const val FROM_DETAIL = "from_detail"
            const val FROM_DP = "from_dp"
        }
    }

    /**
     * Login is 0 and logout is 1.
     */
    object LoginType {
        const val LOGIN_TYPE_LOGIN = "0"

        const val LOGIN_TYPE_LOGIN_OUT = "1"
    }

    /**
     * These are Int tab ids 1 to 4 in declaration order, not Strings.
     */
    object MainPageType {

        /**
         * 推荐Tab
         */
        const val PAGE_TYPE_RECOMMEND = 1

        /**
         * 分类Tab
         */
        const val PAGE_TYPE_SORT = 2

        /**
         * 排行Tab
         */
        const val PAGE_TYPE_RANK = 3

        /**
         * 我的Tab
         */
        const val PAGE_TYPE_MINE = 4
    }

    /**
     * PopupTrace.EventId is a separate object from the top-level EventId. Qualify it with
     * PopupTrace so its short digit ids are not mixed up with the nine- and seven-digit ids there.
     */
    object PopupTrace {

        // 事件id
        object EventId {
            /**
             * Ids 1 to 18 each appear once but are declared in no numeric order, so check every
             * line before adding a number.
             */
            const val EVENT_ID_CANNOT_SHOW_DIALOG = "5"
            const val EVENT_ID_FORCE_RECYCLE_ACCOUNT_INVALID = "3"
            const val EVENT_ID_DIALOG_SHOWED = "8"
            const val EVENT_ID_DIALOG_NOT_SUPPORT_SHOW = "18"
            const val EVENT_ID_RECEIVE_PUSH_AND_REQUEST_API_FAILED = "9"
            const val EVENT_ID_QUERY_DATA_FILED_WITH_LOGIN_FAILED = "13"
            const val EVENT_ID_QUERY_DATA_FILED_WITH_NOT_LOGIN = "10"
            const val EVENT_ID_RECEIVE_MMS_AND_DATA_VALID = "6"
            const val EVENT_ID_FORCE_RECYCLE_TIMEOUT = "4"
            const val EVENT_ID_SAVE_DATA_FILED = "11"
            const val EVENT_ID_RECEIVE_PUSH_AND_NOT_LOGIN = "1"
            const val EVENT_ID_QUERY_DATA_FILED_WITH_NO_USER_DATA = "14"
            const val EVENT_ID_RECEIVE_RESOURCE_RECYCLE_SUCCESS = "16"
            const val EVENT_ID_SAVE_DATA_SUCCESS = "2"
            const val EVENT_ID_RECEIVE_RESOURCE_RECYCLE_FAILED = "17"
            const val EVENT_ID_DIALOG_DATA_PREPARED = "7"
            const val EVENT_ID_QUERY_DATA_FILED_WITH_NO_USERID = "12"
            const val EVENT_ID_RECEIVE_PUSH_AND_QUERY_DATA_SUCCESS = "15"
        }

        /**
         * This id has the same nine-digit 900 form as several top-level EventId values but is not
         * one of them.
         */
        const val COLLECT_ID_POPUP_TRACE = "900001701"
    }

    object NativeAdResult {
        const val RESULT_SUCCESS = "0"

        const val RESULT_FAIL = "1"
    }

    /**
     * NativeFailErrorCode and NativeAdFailReason hold the same four strings, 200400 to 200403,
     * pairwise: param invalid matches null data, timeout matches over time, load fail matches
     * else, and other reason matches other reason. A received code therefore matches a constant in
     * both groups.
     */
    object NativeFailErrorCode {
        const val CODE_REQUEST_AD_PARAM_INVALID = "200400"

        const val CODE_AD_LOAD_FAIL_TIMEOUT = "200401"

        const val CODE_AD_LOAD_FAIL = "200402"

        const val CODE_AD_OTHER_REASON = "200403"
    }

    object NativeAdFailReason {
        const val NULL_DATA = "200400"

        const val OVER_TIME = "200401"

        const val ELSE = "200402"

        const val OTHER_REASON = "200403"
    }

    /**
     * Same values as NativeAdResult: 0 for success and 1 for failure.
     */
    object SplashAdResult {
        const val RESULT_SUCCESS = "0"

        const val RESULT_FAIL = "1"
    }

    /**
     * Follows the NativeAdFailReason pattern with a 300 prefix: 300400 to 300403, paired one to
     * one with the first four GoogleSplashFailErrorCode values.
     */
    object GoogleSplashAdFailReason {
        const val NULL_DATA = "300400"

        const val OVER_TIME = "300401"

        const val ELSE = "300402"

        const val OTHER_REASON = "300403"
    }

    /**
     * Adds 300405 for an oversea load failure; neither splash group uses 300404.
     */
    object GoogleSplashFailErrorCode {
        const val CODE_REQUEST_AD_PARAM_INVALID = "300400"

        const val CODE_AD_LOAD_FAIL_TIMEOUT = "300401"

        const val CODE_AD_LOAD_FAIL = "300402"

        const val CODE_AD_OTHER_REASON = "300403"

        const val CODE_AD_LOAD_FAIL_OVERSEA = "300405"
    }

    /**
     * Two id families share this object: nine-digit ids starting with 900 and seven-digit ids
     * starting with 6000. Neither family is declared in numeric order (EVENT_ID_VIP_ORDER at
     * 6000037 comes after 6000063), so scan both families before using a number.
     */
    object EventId {
        const val EVENT_ID_SPRITE_PAY = "900001505"

        const val EVENT_ID_APP_DEEPLINK = "900001231"

        const val EVENT_ID_CLICK = "900000416"

        const val EVENT_ID_BIND = "900000417"

        /**
         * EVENT_ID_Elf and EVENT_ID_ABNORMAL_Elf keep mixed case in their names and must be
         * referenced exactly as written.
         */
        const val EVENT_ID_Elf = "900001502"

        const val EVENT_ID_AMS_SERVICE = "900001271"

        const val EVENT_ID_ABNORMAL_Elf = "900001504"

        const val EVENT_ID_IMAGE_ERROR = "900001506"

        const val EVENT_ID_OTHER_APP_DEEPLINK = "900001405"

        const val EVENT_ID_CUSTOM_THEME_WALLPAPER_EDITOR = "900001408"

        const val EVENT_ID_PAY_NETWORK_ERROR = "900001406"

        const val EVENT_ID_ACCOUNT_ERROR = "900001407"

        const val EVENT_ID_AI_MAGIC_THEME_EVENT = "900001409"

        const val EVENT_ID_OVERSEACPAD = "900001601"

        const val EVENT_ID_SYSTEM_SETTING_THEME_EXPOSURE = "900002001"

        /**
         * 提示用户开启桌面锁屏弹窗的事件上报
         */
        const val EVENT_ID_LOCK_SCREEN_DIALOG_SHOW = "900002101"

        const val EVENT_ID_LOCK_SCREEN_DIALOG_CLICK = "900002102"

        /**
         * The download lifecycle ids are consecutive: start 6000012, task start 13, pause 14,
         * resume 15, success 16, failed 17, canceled 18. Apply events follow at 19 to 21, and pay
         * and launch events at 22 to 27.
         */
        const val EVENT_ID_START_DOWNLOAD = "6000012"

        const val EVENT_ID_TASK_START = "6000013"

        const val EVENT_ID_DOWNLOAD_PAUSE = "6000014"

        const val EVENT_ID_DOWNLOAD_RESUME = "6000015"

        const val EVENT_ID_DOWNLOAD_SUCCESS = "6000016"

        const val EVENT_ID_DOWNLOAD_FAILED = "6000017"

        const val EVENT_ID_DOWNLOAD_CANCELED = "6000018"

        const val EVENT_ID_START_APPLY = "6000019"

        const val EVENT_ID_APPLY_SUCCESS = "6000020"

        const val EVENT_ID_APPLY_FAILED = "6000021"

        const val EVENT_ID_RESOURCE_PAY = "6000022"

        const val EVENT_ID_VIP_PAY = "6000023"

        const val EVENT_ID_BUY_CLICK = "6000024"

        const val EVENT_ID_CREATE_ORDER_SUCCESS = "6000025"

        const val EVENT_ID_IAP_SUCCESS = "6000026"

        const val EVENT_ID_COLD_LAUNCHER = "6000027"

        /**
         * VIP redeem is 6000032, one above EVENT_ID_COST_ALLOCATION at 6000031, which is declared
         * further down.
         */
        const val EVENT_ID_VIP_REDEEM = "6000032"

        /**
         * 金币兑换
         */
        const val EVENT_ID_GOLD_COIN_EXCHANGE = "6000050"

        /**
         * 金币任务加载
         */
        const val EVENT_ID_GOLD_COIN_TASK_LOAD = "6000051"

        /**
         * 金币任务奖励
         */
        const val EVENT_ID_GOLD_COIN_TASK_REWARD = "6000052"

        /**
         * 激励单上报
         */
        const val EVENT_ID_INCENTIVE_TASK_COMPLETE_NOTIFY = "6000053"

        /**
         * 激励资源获取
         */
        const val EVENT_ID_INCENTIVE_RESOURCE_GET = "6000054"

        /**
         * 开始激励广告加载
         */
        const val EVENT_ID_START_LOAD_INCENTIVE_VIDEO = "6000057"

        /**
         * 激励广告成功加载
         */
        const val EVENT_ID_SUCCESS_LOAD_INCENTIVE_VIDEO = "6000058"

        /**
         * 激励广告加载失败
         */
        const val EVENT_ID_FAIL_LOAD_INCENTIVE_VIDEO = "6000059"

        /**
         * UDID上报
         */
        const val EVENT_ID_UDID = "6000060"

        /**
         * 开始激励广告下载
         */
        const val EVENT_ID_START_LOAD_INCENTIVE_DOWNLOAD = "6000061"

        /**
         * 激励广告下载成功
         */
        const val EVENT_ID_SUCCESS_LOAD_INCENTIVE_DOWNLOAD = "6000062"

        /**
         * 激励广告下载失败
         */
        const val EVENT_ID_FAIL_LOAD_INCENTIVE_DOWNLOAD = "6000063"

        /**
         * From here on the ids fill gaps around the incentive block: after the 60000 prefix they
         * end in 31, 33 to 37, 40, 55, 56, 65, 67, 70, 71 and 81.
         */
        const val EVENT_ID_VIP_ORDER = "6000037"

        const val EVENT_ID_GLIDE = "6000040"

        const val EVENT_ID_H5_LOAD_FAIL = "6000055"

        const val EVENT_ID_GOLD_COIN_INFO = "6000056"

        const val EVENT_ID_SUCCESS_LOAD_NATIVEAD = "6000067"

        const val EVENT_ID_SUCCESS_LOAD_SPLASH = "6000065"

        const val EVENT_ID_COST_ALLOCATION = "6000031"

        const val EVENT_ID_ENCRYPTION_V2_FAILED = "6000033"

        const val EVENT_ID_DECRYPT_FAILED = "6000034"

        const val EVENT_ID_FONT_CHECK_FAILED = "6000035"

        const val EVENT_ID_ENCRYPTION_HUKS_FAILED = "6000036"

        const val EVENT_ID_SKIN_PERMISSION_CHECK_FAILED = "6000070"

        const val EVENT_ID_VIDEO_PLAYER_ERROR = "6000071"

        const val EVENT_ID_PUSH_RECOMMEND_RESOURCE_NOT_FOUND_ERROR = "6000081"
    }

    /**
     * Channels run 0 to 4. ThemeDesignerType reuses 0 to 3, with PRESENT at 0 and OTHER at 3 in
     * both groups, so keep the two groups apart when reading a value.
     */
    object ThemeChanel {
        const val CHANNEL_PRESENT = "0"

        const val CHANNEL_ONLINE = "1"

        const val CHANNEL_TOUCH_SHARE = "2"

        const val CHANNEL_OTHER = "3"

        const val CHANNEL_AI = "4"
    }

    object ThemeType {
        const val DEFAULT_THEME_TYPE = "0"

        const val AI_MAGIC_THEME_TYPE = "1"
    }

    object ThemeDesignerType {
        const val TYPE_PRESENT = "0"

        const val TYPE_ONLINE_OFFICIAL = "1"

        const val TYPE_ONLINE_THIRD = "2"

        const val TYPE_OTHER = "3"
    }

    /**
     * Exit types run 0 to 5. Since 0 is a real case here (the normal exit), 0 cannot serve as an
     * unset marker in this group.
     */
    object ExitType {
        /**
         * 正常退出
         */
        const val EXIT_TYPE_NORMAL = "0"

        /**
         * 点击退出按钮
         */
        const val EXIT_TYPE_CLICK = "1"

        /**
         * 进程被杀
         */
        const val EXIT_TYPE_KILL = "2"

        /**
         * 点击广告关闭
         */
        const val EXIT_TYPE_CLICK_AD = "3"

        /**
         * 继续使用
         */
        const val EXIT_TYPE_CONTINUE = "4"

        /**
         * 显示插屏广告关闭
         */
        const val EXIT_TYPE_INTERSTITIAL_AD = "5"
    }

    /**
     * BUBBLE_TEXT_CLICK_TYPE is 2 and is declared before BUBBLE_CLOSE_CLICK_TYPE at 1.
     */
    object SearchSlotBubbleGuide {
        /**
         * 点击消除曝光动画
         */
        const val BUBBLE_TEXT_CLICK_TYPE = "2"

        /**
         * 用户点击关闭泡泡
         */
        const val BUBBLE_CLOSE_CLICK_TYPE = "1"

        /**
         * Close types run 1 to 4 with no 0, and CLOSE_OTHERS at 4 covers every case the first
         * three do not.
         */
        object BubbleCloseType {
            /**
             * 用户点手动击关闭
             */
            const val CLOSE_MANUAL = "1"

            /**
             * 自动关闭
             */
            const val CLOSE_AUTO = "2"

            /**
             * 上滑关闭
             */
            const val CLOSE_SLIDE_UP = "3"

            /**
             * 其他场景（应用退出、锁屏等）
             */
            const val CLOSE_OTHERS = "4"
        }
    }

    /**
     * Report types run 1 to 5 with no 0.
     */
    object ReportEventType {
        /**
         * 曝光事件上报
         */
        const val TYPE_EXPOSURE = "1"

        /**
         * 点击事件上报
         */
        const val TYPE_CLICK = "2"

        /**
         * 关闭事件上报
         */
        const val TYPE_CLOSE = "3"

        /**
         * 切换排行分类的tab栏事件上报
         */
        const val TYPE_DIVIDE_RANK = "4"

        /**
         * 滑动事件上报
         */
        const val TYPE_SWIPE = "5"
    }

    /**
     * A binary flag kept as text: 0 for unrelated, 1 for related.
     */
    object RelationType {
        const val UNRELATED = "0"

        const val RELATED = "1"
    }

    /**
     * 0 means no network, so unlike EnvType this group gives 0 to the absent case.
     */
    object NetType {
        const val NET_WORK_TYPE_NO_NET = "0"

        const val NET_WORK_TYPE_MOBILE = "1"

        const val NET_WORK_TYPE_WIFI = "2"
    }

    object SpriteOperation {
        /**
         * 弹出灵宝默认推荐弹窗
         */
        const val SHOW_SPRITE_DIALOG = "1"

        /**
         * 灵宝默认推荐弹窗点击取消
         */
        const val SPRITE_CANCEL_CLICK = "2"

        /**
         * 灵宝默认推荐弹窗点击去设置
         */
        const val SPRITE_APPLY_CLICK = "3"
    }

    /**
     * Origins run 0 to 3, with 0 as the normal entry.
     */
    object OriginAction {
        /**
         * 正常入口，应用详情页展示
         */
        const val NORMAL = "0"

        /**
         * 灵宝推荐入口
         */
        const val SPRITE_HOME = "1"

        /**
         * NFC入口
         */
        const val NFC_TINY_DRAGON = "2"

        /**
         * 系统设置入口
         */
        const val SYSTEM_SETTING_APP = "3"
    }

    /**
     * Each nested group numbers its own values from 0 or 1, so the same digit means a different
     * action in each group. For example, 3 is CLOSE_DIALOG in AIMagicClick, UPLOAD_PIC in
     * AIMagicOperation, TYPE_AD_DISLIKE_CLICK in DetailAdOperation, APPLY in DetailOperation and
     * TRYOUT_EXPIRED_BUY_NOW_CLICK in TryoutOperation.
     */
    object EventType {
        /**
         * Click codes 0 to 19, consecutive in declaration order, so the next free code is 20.
         */
        object AIMagicClick {
            const val EXPERIENCE_NOW = "0"
            const val CREATE_THEME_NOW = "1"
            const val UPLOAD_PICTURE = "2"
            const val CLOSE_DIALOG = "3"
            const val DELETE_SELECTED_PIC = "4"
            const val CHANGE_SELECTED_THEME_PIC = "5"
            const val DELETE_GENERATED_THEME_PIC = "6"
            const val DOWNLOAD_THEME = "7"
            const val APPLY_THEME = "8"
            const val RECREATE_THEME = "9"
            const val CREATE_THEME_MORE = "10"
            const val UPDATE_THEME = "11"
            const val DELETE_THEME = "12"
            const val REUPLOAD_PICTURE = "13"
            const val ONE_CLICK_SAME_TYPE = "14"
            const val TEMPLATE_FOLD_90_HEIGHT = "15"
            const val CLICK_MY_CREATOR = "16"
            const val CLICK_SHARE = "17"
            const val CLICK_CREATE_VIDEO_WALLPAPER = "18"
            const val CLICK_NOT_WORKS_CREATION = "19"
        }

        /**
         * Operation codes 0 to 7, consecutive in declaration order.
         */
        object AIMagicOperation {
            const val SELECT_ALBUM_PIC = "0"
            const val VALIDATE_PIC = "1"
            const val LOAD_FAILED_SELECTED_PIC = "2"
            const val UPLOAD_PIC = "3"
            const val GENERATED_THEME = "4"
            const val TO_SYSTEM_GALLERY = "5"
            const val PUSH_CREATE_RESULT_DIALOG = "6"
            const val PUSH_CREATE_RESULT_DIALOG_CLICK = "7"
        }

        object DetailAdOperation {
            /**
             * 广告卡片曝光
             */
            const val TYPE_CARD_EXPOSURE = "0"

            /**
             * 下载按钮点击
             */
            const val TYPE_AD_DOWNLOAD_BTN_CLICK = "1"

            /**
             * 点击三点号	点击分配中心
             */
            const val TYPE_AD_DISTRIBUTION_CLICK = "2"

            /**
             * 点击三点号 点击不喜欢
             */
            const val TYPE_AD_DISLIKE_CLICK = "3"

            /**
             * 点击关闭号
             */
            const val TYPE_AD_CLOSE_CLICK = "4"

            /**
             * 海外广告点击
             */
            const val TYPE_OVERSEA_AD_CLICK = "5"
        }

        /**
         * Operation codes 0 to 32, each used once and consecutive in declaration order, so the
         * next free code is 33.
         */
        object DetailOperation {
            /**
             * 点击“下载”按钮
             */
            const val DOWNLOAD = "0"

            /**
             * 点击“更新”按钮
             */
            const val UPDATE = "1"

            /**
             * 点击“购买”按钮
             */
            const val BUY = "2"

            /**
             * 点击“应用”按钮
             */
            const val APPLY = "3"

            /**
             * 点击“试用下载”按钮
             */
            const val TRIAL_DOWNLOAD = "4"

            /**
             * 点击“试用应用”按钮
             */
            const val TRIAL_APPLY = "5"

            /**
             * 点击“VIP下载”按钮
             */
            const val VIP_DOWNLOAD = "6"

            /**
             * 点击“VIP应用”按钮
             */
            const val VIP_APPLY = "7"

            /**
             * 点击“收藏”按钮
             */
            const val COLLECT = "8"

            /**
             * 点击“金币兑换”
             */
            const val GOLD_COIN_EXCHANGE = "9"

            /**
             * 点击“p图”按钮
             */
            const val MASHUP = "10"

            /**
             * 点击“取消”按钮
             */
            const val CANCEL_DOWNLOAD = "11"

            /**
             * 删除资源
             */
            const val DELETE_RES = "12"

            /**
             * 限时免费下载按钮点击
             */
            const val TIME_LIMIT_DOWNLOAD = "13"

            /**
             * 点击“图标定制”按钮
             */
            const val ICON_CUSTOMIZE = "14"

            /**
             * 取消收藏
             */
            const val DIS_COLLECT = "15"

            /**
             * 点击“赚金币”
             */
            const val MAKE_GOLD_COIN = "16"

            /**
             * 详情页下载灵宝
             */
            const val DOWNLOAD_SPRITE = "17"

            /**
             * 点击应用灵宝
             */
            const val APPLY_SPRITE = "18"

            /**
             * 灵宝推荐弹窗点击“稍后设置”
             */
            const val ENTER_SPRITE_HOME_LATER = "19"

            /**
             * 灵宝推荐弹窗点击“一键设置”
             */
            const val ENTER_SPRITE_HOME = "20"

            /**
             * 灵宝推荐弹窗点击“一键下载”
             */
            const val START_DOWNLOAD_SPRITE = "21"

            /**
             * 灵宝弹窗点击“一键设置”
             */
            const val ENTER_SPRITE_HOME_ONE_KEY = "22"

            /**
             * 点击重新应用按钮
             */
            const val APPLY_AGAIN = "23"

            /**
             * 灵宝激励广告弹框点击“开启”
             */
            const val ENTER_ELF_HOME = "24"

            /**
             * 点击返回(应用或取消应用)
             */
            const val BACK_BTN = "25"

            /**
             * 分立后点击“排行”
             */
            const val DIVIDE_RANK = "26"

            /**
             * 限时免费应用灵动背景入口点击
             */
            const val TIME_LIMIT_DOWNLOAD_FOR_MAGIC = "27"

            /**
             * 点击限时免费应用按钮
             */
            const val TIME_LIMIT_APPLY = "28"

            /**
             * 激励广告解锁兑换按钮点击
             */
            const val ENTER_ELF_HOME_UNLOCK = "29"

            /**
             * 进入详情页小部件预览
             */
            const val ENTER_DETAIL_WIDGET_PREVIEW = "30"

            /**
             * 点击“P图”应用按钮
             */
            const val MASHUP_APPLY = "31"

            /**
             * 详情页点击“图标定制”应用按钮
             */
            const val ICON_CUSTOMIZE_APPLY = "32"
        }

        /**
         * Tryout codes start at 1: the clicks take 1 to 5 and the two dialog shows take 6 and 7.
         */
        object TryoutOperation {
            const val TRYOUT_BUTTON_CLICK = "1"
            const val TRYOUT_EXPIRED_END_TRIAL_CLICK = "2"
            const val TRYOUT_EXPIRED_BUY_NOW_CLICK = "3"
            const val TRYOUT_CANCEL_END_TRIAL_CLICK = "4"
            const val TRYOUT_CANCEL_BUY_NOW_CLICK = "5"
            const val TRYOUT_EXPIRED_DIALOG_SHOW = "6"
            const val TRYOUT_CANCEL_DIALOG_SHOW = "7"
        }
    }

    /**
     * States run 0 to 7 in declaration order. DetailNativeState repeats the names and values for 0
     * to 6, so a state string from either group maps to the same name in both.
     */
    object SplashState {
        const val NORMAL_STATE = "0"

        const val REQUEST_STATE = "1"

        const val RESULT_STATE = "2"

        const val SHOW_STATE = "3"

        const val RESULT_STATE_SUCCESS = "4"

        const val RESULT_STATE_FAIL = "5"

        const val RESULT_STATE_OVERTIME = "6"

        const val RESULT_STATE_AD_ID_REQUEST = "7"

    }

    /**
     * IncentiveLimit codes 0 to 11, consecutive in declaration order.
     */
    object AdEventType {
        object IncentiveLimit {
            /**
             * 激励广告详情页面加载
             */
            const val REQUEST_TYPE = "0"

            /**
             * 激励广告加载结果
             */
            const val RESULT_TYPE = "1"

            /**
             * 激励广告展示
             */
            const val SHOW_TYPE = "2"

            /**
             * 任务下载点击
             */
            const val TASK_CLICK_BEGIN_TYPE = "3"

            /**
             * 任务下载成功
             */
            const val SUCCESS_TYPE = "4"

            /**
             * 任务下载失败
             */
            const val ERROR_TYPE = "5"

            /**
             * 用户退出
             */
            const val EXIT_TYPE = "6"

            /**
             * 下载进度
             */
            const val DOWNLOAD_PROCESS_TYPE = "7"

            /**
             * 关闭二楼
             */
            const val CLOSE_SLIDE_VIEW_TYPE = "8"

            /**
             * 二楼按钮曝光完成
             */
            const val BTN_EXPOSE_TYPE = "9"

            /**
             * 激励视频广告ID申请
             */
            const val VIDEO_AD_ID_REQUEST_TYPE = "10"

            /**
             * 激励视频曝光
             */
            const val VIDEO_EXPOSE_TYPE = "11"
        }
    }

    /**
     * Uses the lower-case words cache and realtime, while SplashAdDataType names its cache and
     * realtime cases with the digits 0 and 1; the two forms never compare equal.
     */
    object AdFromType {
        /**
         * 读取缓存广告
         */
        const val AD_FROM_CACHE = "cache"

        /**
         * 实时请求广告
         */
        const val AD_FROM_REALTIME = "realtime"
    }

    /**
     * TYPE_CLOSE is 2 in both DetailAd and RecommendAd, but RecommendAd has no 0 and starts at 1
     * with TYPE_NORMAL.
     */
    object AdCloseType {
        object DetailAd {
            /**
             * 不喜欢选项
             */
            const val TYPE_NOT_INTERESTED = "0"

            /**
             * 广告内容质量差
             */
            const val TYPE_POOR_QUALITY_CONTENT = "1"

            /**
             * 关闭按钮
             */
            const val TYPE_CLOSE = "2"
        }

        object RecommendAd {
            /**
             * 默认状态
             */
            const val TYPE_NORMAL = "1"

            /**
             * 点击关闭按钮
             */
            const val TYPE_CLOSE = "2"
        }
    }

    object AdDisplayType {
        object DetailAdType {

            /**
             * 单广告卡片
             */
            const val TYPE_SINGLE_AD_CARD = "0"

            /**
             * 海外广告卡片
             */
            const val TYPE_OVERSEA_AD_CARD = "1"

            /**
             * 海外广告横幅
             */
            const val TYPE_OVERSEA_AD_BANNER = "2"
        }
    }

    object AdReqType {
        /**
         * 广告下载类型请求
         */
        const val DOWNLOAD_TYPE = "0"

        /**
         * 视频广告类型请求
         */
        const val VIDEO_TYPE = "1"
    }

    /**
     * Types run 0 to 8. The interstitial and oversea types, 4 to 8, follow APPOPEN_AD_TYPE at 3.
     */
    object SplashType {
        /**
         * 非广告
         */
        const val NORMAL_TYPE = "0"

        /**
         * 厂商
         */
        const val SLOT_TYPE = "1"

        /**
         * sdk
         */
        const val SDK_AD_TYPE = "2"

        /**
         * 开屏广告
         */
        const val APPOPEN_AD_TYPE = "3"

        const val INTERSTITIAL_AD_TYPE = "4"

        const val INTERSTITIAL_HOTAD_TYPE = "5"

        const val SDK_AD_TYPE_OVERSEA = "6"

        const val OVERSEA_APPOPEN_AD_TYPE = "7"

        const val OVERSEA_INTERSTITIAL_AD_TYPE = "8"
    }

    /**
     * FROM_APP is 1 and FROM_DEEPLINK is 0, the reverse of their declaration order.
     */
    object PullVipPaySource {
        /**
         * 通过应用内部按钮进入支付
         */
        const val FROM_APP = "1"

        /**
         * 通过外部拉起的方式进入支付
         */
        const val FROM_DEEPLINK = "0"
    }

    /**
     * Int levels 1 and 2, not Strings.
     */
    object SortLevelType {
        /**
         * 一级列表
         */
        const val FIRST_LEVEL = 1

        /**
         * 二级列表
         */
        const val SECOND_LEVEL = 2
    }

    /**
     * These are Strings, so TIME_LIMITED_ALL_TYPE at 3 is matched by equality, not built by
     * combining the download value 1 and the video value 2 as bits.
     */
    object FreeReceiveTaskModelType {
        /**
         * 无任务
         */
        const val NO_TIMI_LIMITED_TYPE = "0"

        /**
         * 资源下载任务
         */
        const val TIME_LIMITED_DOWNLOAD_TYPE = "1"

        /**
         * 激励广告任务
         */
        const val TIME_LIMITED_WATCH_VIDEO_TYPE = "2"

        /**
         * 资源下载和激励广告统计任务
         */
        const val TIME_LIMITED_ALL_TYPE = "3"
    }

    object ButtonType {
        object FreeReceiveButton {

            /**
             * 兑换按钮
             */
            const val TYPE_EXCHANGE = "0"

            /**
             * 赚金币按钮
             */
            const val TYPE_GET_COINS = "1"

        }
    }

    /**
     * PAY_START is 0 and PAY_END is 1.
     */
    object IsPayStart {
        const val PAY_START = "0"
        const val PAY_END = "1"
    }

    /**
     * Same digits as ResourcePayResult: 0 for success, 1 for failure, 2 for cancel.
     */
    object VipPayResult {
        const val PAY_SUCCESS = "0"
        const val PAY_FAILED = "1"
        const val PAY_CANCEL = "2"
    }

    /**
     * Pause is 1 and resume is 2; PauseReason gives the reason as a lower-case word.
     */
    object PauseOrResumeStatus {
        const val PAUSE_STATUS = "1"
        const val RESUME_STATUS = "2"
    }

    object PauseReason {
        const val REASON_NETWORK = "network"
        const val REASON_USER = "user"
    }

    /**
     * TYPE_FIRST_CLOSE and TYPE_SECOND_CLOSE carry the same description, so tell them apart by
     * value, 1 and 2.
     */
    object CloseRenewType {

        /**
         * 取消并二次弹窗点击关闭
         */
        const val TYPE_FIRST_CLOSE = "1"

        /**
         * 取消并二次弹窗点击关闭
         */
        const val TYPE_SECOND_CLOSE = "2"

        /**
         * 取消并二次弹窗点击再想想
         */
        const val TYPE_THINKING = "3"
    }

    /**
     * ENTRANCE_SPRITE_HOME at 3 and YAOBAO_MASHUP_DIALOG at 4 sit beside VipExpired's 1 and 2, so
     * the four dialog codes do not overlap.
     */
    object DialogType {
        const val ENTRANCE_SPRITE_HOME = "3"
        const val YAOBAO_MASHUP_DIALOG ="4" 
        object VipExpired {

            /**
             * 会员过期弹窗1：当前为免费资源
             */
            const val TYPE_ONE = "1"

            /**
             * 会员过期弹窗2：当前为付费资源，且订阅未解除
             */
            const val TYPE_TWO = "2"
        }
    }

    object CurrentVipState {

        /**
         * 普通用户
         */
        const val NORMAL_USER = "0"

        /**
         * VIP用户
         */
        const val VIP_USER = "1"

    }

    object VipRedeemClickType {

        /**
         * 打开弹窗
         */
        const val TYPE_OPEN_DIALOG = "1"

        /**
         * 关闭弹窗
         */
        const val TYPE_CLOSE_DIALOG = "2"

        /**
         * 兑换
         */
        const val TYPE_REDEEM = "3"

    }

    /**
     * Codes run 402 to 407, with no 400 or 401. The same strings appear in other groups with other
     * meanings: 402 is not signed here, a forbidden request in ResourcePayErrorCode and no space
     * in DownloadFailedErrorCode.
     */
    object VipPayErrorCode {
        /**
         * 未登录
         */
        const val ERROR_CODE_NOT_SIGNED = "402"
        /**
         * 请求订单接口出现异常
         */
        const val ERROR_CODE_ORDER_RQ_IO_EXCEPTION = "403"
        /**
         * 请求订单接口返回异常信息，比如用户被限购等
         */
        const val ERROR_CODE_ORDER_RSP_ERROR_INFO_NULL = "404"
        /**
         * 请求订单接口返回的订单数据为空
         */
        const val ERROR_CODE_ORDER_RSP_VIP_ORDER_DATA_NULL = "405"
        /**
         * 打开IAP支付出现异常（用户应该看不到IAP的窗口）
         */
        const val ERROR_CODE_IAP_API_EXCEPTION = "406"
        /**
         * IAP支付订单Intent拉起为空，直接支付失败
         */
        const val ERROR_CODE_IAP_ORDER_INTENT_NULL = "407"
    }

    /**
     * Three codes, 400 to 402. Here 402 is a check exception, which again differs from the 402 in
     * the pay groups.
     */
    object FontCheckEventErrorCode {
        /**
         * 文件未找到
         */
        const val ERROR_CODE_FILE_NOT_FOUND = "400"

        /**
         * IO异常
         */
        const val ERROR_CODE_IO_EXCEPTION = "401"

        /**
         * 字体检测异常
         */
        const val ERROR_CODE_E_EXCEPTION = "402"
    }

    /**
     * Six-digit codes 100400 to 100404. MAC_ENCRYPT_FAILED is 100403 even though it is declared
     * after MAC_PRE_ENCRYPT_FAILED at 100404.
     */
    object DecryptEventErrorCode {
        /**
         * 文件未找到
         */
        const val ERROR_CODE_FILE_NOT_EXISTS = "100400"

        /**
         * IO异常
         */
        const val ERROR_CODE_IO_EXCEPTION = "100401"

        /**
         * ZIP包解压失败
         */
        const val ERROR_CODE_ZIP_ERROR = "100402"

        /**
         * MAC预加密失败
         */
        const val ERROR_CODE_MAC_PRE_ENCRYPT_FAILED = "100404"

        /**
         * MAC加密失败
         */
        const val ERROR_CODE_MAC_ENCRYPT_FAILED = "100403"
    }

    /**
     * Mixes six-digit codes in the 1004xx series, such as HASH_CHECK_FAILED at 100406, with
     * three-digit codes declared as 403, 402, 401, then 404.
     */
    object DownloadFailedErrorCode {
         /**
         * 密钥保存失败
         */
        const val ERROR_CODE_SECRETKEY_SAVE_FAILED = "100405_"

        /**
         * Hash校验失败
         */
        const val ERROR_CODE_HASH_CHECK_FAILED = "100406"

        /**
         * 国家/地区发生变化
         */
        const val ERROR_CODE_COUNTRY_CODE_CHANGED = "403"

        /**
         * 没有足够的存储空间
         */
        const val ERROR_CODE_NO_ENOUGH_SPACE = "402"

        /**
         * 下载取消
         */
        const val ERROR_CODE_DOWNLOAD_CANCEL = "401"

        /**
         * 用户未登录
         */
        const val ERROR_CODE_LOGIN_ERROR = "404"
    }

    object ResourcePayResult {
        const val PAY_SUCCESS = "0"
        const val PAY_FAILED = "1"
        const val PAY_CANCEL = "2"
    }

    /**
     * Codes 402 to 418, consecutive and in declaration order, starting at 402 like
     * VipPayErrorCode.
     */
    object ResourcePayErrorCode {
        /**
         * 禁止购买该资源：用户未登录/用户未签约
         */
        const val ERROR_CODE_FORBID_REQUEST = "402"
        /**
         * 请求订单接口出现异常
         */
        const val ERROR_CODE_ORDER_RQ_IO_EXCEPTION = "403"
        /**
         * 无网络连接
         */
        const val ERROR_CODE_NO_NETWORK = "404"
        /**
         * 订单请求返回结果为空
         */
        const val ERROR_CODE_ORDER_RSP_NULL = "405"
        /**
         * 欲购买的资源与当前返回的资源不一致
         */
        const val ERROR_CODE_ORDER_RSP_HITOPID_MISMATCH = "406"
        /**
         * 打开IAP支付出现异常（用户应该看不到IAP的窗口）
         */
        const val ERROR_CODE_IAP_API_EXCEPTION = "407"
        /**
         * 请求订单过程中Context为空
         */
        const val ERROR_CODE_CONTEXT_NULL = "408"
        /**
         * 请求订单过程中Context不为Activity
         */
        const val ERROR_CODE_CONTEXT_NOT_ACTIVITY = "409"
        /**
         * 请求订单过程中找不到Activity
         */
        const val ERROR_CODE_ACTIVITY_NOT_FOUND = "410"
        /**
         * 支付结果中找不到购买的资源ID“payed”
         */
        const val ERROR_CODE_PAYED_LIST_NOT_CONTAIN_RESOURCE = "411"
        /**
         * 请求订单结果中CODE错误，但无对应提示
         */
        const val ERROR_CODE_ORDER_RSP_DEFAULT_CODE = "412"
        /**
         * 请求订单成功后在拉起支付前发现hitopId和currentId不一致
         */
        const val ERROR_CODE_ORDER_RSP_CURRENT_ID_WRONG = "413"
        /**
         * 支付完刷新资源数据发现hitopId和currentId不一致
         */
        const val ERROR_CODE_ORDER_RSP_HITOPID_WRONG = "414"
        /**
         * 请求订单接口超时
         */
        const val ERROR_CODE_REQUEST_RETRY_TIMEOUT = "415"
        /**
         * 请求订单接口中非超时异常
         */
        const val ERROR_CODE_REQUEST_RETRY_OTHER = "416"

        /**
         * 支付结果返回为空
         */
        const val ERROR_CODE_PAY_RESULT_PARSE_EMPTY = "417"
        /**
         * 支付数据返回数据解析异常
         */
        const val ERROR_CODE_PAY_RESULT_PARSE_WRONG = "418"
    }

    /**
     * Entry codes 0 to 14 each appear once and are declared out of order. FROM_LOCK_SCREEN_THEME
     * at 1004 lies far outside that run.
     */
    object From {
        const val FROM_OPEN = "0" //非应用内部跳入
        const val FROM_DESK = "1" // 桌面进入
        /**
         * Deprecated with an empty message, so references still compile but raise a deprecation
         * warning. No other From entry uses 2.
         */
        @Deprecated("")
        const val FROM_SETTING = "2" // 设置中进入
        const val DOUBLE_FINGER = "8" // 双指捏合进入
        const val FROM_DESK_FONT = "5" // 桌面-字体进入
        const val FROM_DESK_MY_THEME = "4" // 桌面-我的-个性化主题
        const val FROM_DESK_SEARCH = "3" // 桌面-搜索，及更多搜索结果
        const val FROM_DESK_SEARCH_THEME = "7" // 桌面-热搜，及更多热搜
        const val FROM_DESK_WALLPAPER = "6" // 桌面-个性化壁纸
        const val FROM_OTHER = "9" // 其他位置
        const val FROM_LOCK_SCREEN_THEME = "1004" // 锁屏应用

        const val FROM_SETTING_WALLPAPER = "12" // 设置壁纸
        const val FROM_SETTING_THEME = "10" // 设置主题
        const val FROM_SETTING_FONT = "11" // 设置字体
        const val FROM_SETTING_ICON = "14" // 设置图标
        const val FROM_MORE_RINGS_TONE = "13" //更多铃声

    }

    /**
     * Three-digit codes run from 401 to 428 without 414 and 415 and are declared out of order; the
     * six-digit codes belong to the 1004xx, 1005xx and 1015xx series. Many codes have an
     * ApplyFailedMsg entry with the same name suffix, but nothing in this object links the two, so
     * a new code and its message must be kept in step by hand.
     */
    object ApplyFailedErrorCode {
        //unzip
        const val ERROR_CODE_UNZIP_IOEXCEPITON = "401"
        const val ERROR_CODE_PACKAGE_FILE_NOT_EXISIT = "402"


        //validRes
        const val ERROR_CODE_RESOURCE_NOT_VAILD = "409"
        //applyToLaunch
        const val ERROR_CODE_APPLY_TO_LUNCH_FAILED = "403"
        /**
         * APPLY_CHECK_FAILED is 407 while the code declared after it, VIDEO_COPY_FAILED, is 404.
         * Codes here are grouped by the step named in the short comments, not by number.
         */
        const val ERROR_CODE_APPLY_CHECK_FAILED = "407"
        // video
        const val ERROR_CODE_VIDEO_COPY_FAILED = "404"
        // live wallpaper
        const val ERROR_CODE_SAVE_XML_FAILED = "405"
        //check
        const val ERROR_CODE_UNLOCK_OR_LUNCHER_APPLY_FAILED = "406"
        //plugin apply
        const val ERROR_CODE_PLUGIN_APPLY_EXCEPTION = "425"
        //preview
        const val ERROR_CODE_PREVIEW_IMAGE_NOT_EXIST = "417"

        const val ERROR_CODE_BACKUP_FONT_FAILED = "410"

        //字体ttf校验失败
        const val ERROR_CODE_CHECK_TTF_NOT_VALID = "419"

        const val ERROR_CODE_LIVE_WALLPAPER_PLAY_EXCEPTION = "424"

        const val ERROR_CODE_WALLPAPER_FILE_IS_NULL = "423"
        const val ERROR_CODE_WALLPAPER_SET_ACTIVITY_EXCEPTION = "422"
        const val ERROR_CODE_WALLPAPER_SET_ACTIVITY_NOT_FOUND = "412"
        const val ERROR_CODE_WALLPAPER_SET_INTENT_NULL = "411"

        const val ERROR_CODE_GALLERY_PARAMS_ERROR = "413"

        //空间不足
        const val ERROR_CODE_NO_ENOUGH_SPACE = "408"

        //解析LockStyle AnimateStyle theme.xml 失败
        const val ERROR_CODE_PARSE_LOCKSTYLE_THEMEXML_FAILED = "416"


        /**
         * 小部件复制失败
         */
        const val ERROR_CODE_WIDGET_COPY_FAILED = "421"

        /**
         * 小部件路径为空
         */
        const val ERROR_CODE_WIDGET_PATH_IS_EMPTY = "420"

        /**
         * 线程池被关闭
         */
        const val ERROR_CODE_THREADPOOL_SHUTDOWN = "418"

        /**
         * The three batch write codes are declared as 426, 428 and 427, and each has an
         * ApplyFailedMsg entry with the same suffix.
         */
        const val ERROR_CODE_BATCH_WRITE_SESSION_NULL = "426"

        const val ERROR_CODE_BATCH_WRITE_FILE_FAILED = "428"

        const val ERROR_CODE_BATCH_WRITE_OPEN_FILES_FAILED = "427"

        /**
         * V2接口返回错误码
         */
        const val ERROR_CODE_V2_NETWORK = "100500"

        /**
         * 参数错误
         */
        const val ERROR_CODE_V2_PARAMS_FAILED = "100455"

        /**
         * 其他错误
         */
        const val ERROR_CODE_V2_OTHER_FAILED = "100456"

        /**
         * 密钥记录错误
         */
        const val ERROR_CODE_V2_SECRET_KEY = "100457"

        /**
         * resType hitTopId校验错误
         */
        const val ERROR_CODE_VALID_RESTYPE_HITTOPID_NULL = "100459"

        /**
         * 在线文件下载失败
         */
        const val ERROR_CODE_ONLINE_FILE_ERROR = "100426"

        /**
         * 本地资源下载失败
         */
        const val ERROR_CODE_LOCAL_FILE_ERROR = "100425"

        /**
         * 密钥不存在
         */
        const val ERROR_CODE_NO_SECRET_ERROR = "100427"

        /**
         * 密钥错误
         */
        const val ERROR_CODE_ERROR_SECRET_ERROR = "100428"

        /**
         * 密钥加密失败
         */
        const val ERROR_CODE_SECRET_KEY_ENCRYPT_FAILED = "100458"

        /**
         * The two SENDPRODUCT codes start a 1015xx series, separate from the 1004xx and 1005xx
         * codes above, and no ApplyFailedMsg entry shares their suffixes.
         */
        const val ERROR_CODE_SENDPRODUCT_NETWORK_RSP_NULL = "101500"

        const val ERROR_CODE_SENDPRODUCT_NETWORK_CODE = "101501"
    }

    /**
     * The messages are English text in a separate object from the codes, matched only by name
     * suffix. The mapping is not one to one: code 406, UNLOCK_OR_LUNCHER_APPLY_FAILED, has two
     * messages here (UNLOCK_APPLY_FAILED and LAUNCHER_APPLY_FAILED), and PLUGIN_APPLY has both an
     * EXCEPTION and a FAILED message.
     */
    object ApplyFailedMsg {

        //unzip
        const val ERROR_MSG_UNZIP_IOEXCEPITON = "file decompression exception"
        const val ERROR_MSG_PACKAGE_FILE_NOT_EXISIT = "package file not exisit"

        //validRes
        const val ERROR_MSG_RESOURCE_NOT_VAILD = "resource not vaild"
        //applyToLaunch
        const val ERROR_MSG_APPLY_TO_LUNCH_FAILED = "live wallpaper apply to lunch failed"

        const val ERROR_MSG_APPLY_CHECK_FAILED = "before apply check failed"
        // video
        const val ERROR_MSG_VIDEO_COPY_FAILED = "live wallpaper video copy failed"
        // live wallpaper
        const val ERROR_MSG_SAVE_XML_FAILED = "live wallpaper save theme.xml failed"
        //plugin apply
        const val ERROR_MSG_PLUGIN_APPLY_EXCEPTION = "theme provider apply exception"
        //preview
        const val ERROR_MSG_PREVIEW_IMAGE_NOT_EXIST = "preview image not exist"

        //plugin apply
        const val ERROR_MSG_PLUGIN_APPLY_FAILED = "theme provider apply failed"

        //check
        const val ERROR_MSG_UNLOCK_APPLY_FAILED = "live wallpaper unlock apply failed"
        const val ERROR_MSG_LAUNCHER_APPLY_FAILED = "live wallpaper launcher apply failed"

        /**
         * No code in ApplyFailedErrorCode shares a name with these two decrypt messages; decrypt
         * codes are numbered separately in DecryptEventErrorCode.
         */
        const val ERROR_MSG_THEME_DECRYPT_FAILED = "theme decrypt failed"
        const val ERROR_MSG_THEME_RETRY_DECRYPT_FAILED = "theme retry decrypt failed"

        const val ERROR_MSG_BATCH_WRITE_OPEN_FILES_FAILED = "batch write open files for write failed"
        const val ERROR_MSG_PARSE_LOCKSTYLE_THEMEXML_FAILED = "parse lockStyle Theme.xml failed"

        const val ERROR_MSG_WIDGET_PATH_IS_EMPTY = "widget path is empty"

        // 设置静态壁纸wallPaper跳转设置页，activity不存在
        const val ERROR_MSG_WALLPAPER_SET_ACTIVITY_NOT_FOUND =
            "static wallPaper wallPaper set activity not found"

        const val ERROR_MSG_WALLPAPER_SET_INTENT_NULL =
            "static wallPaper jump to set intent is null"

        const val ERROR_MSG_BACKUP_FONT_FAILED = "back up current font failed"

        //字体ttf校验失败
        const val ERROR_MSG_CHECK_TTF_NOT_VALID = "font check ttf not valid"
        const val ERROR_MSG_WIDGET_COPY_FAILED = "widget copy failed"

        /**
         * This name ends in SET_ACTIVITY_FAILED, while the nearest code name is
         * WALLPAPER_SET_ACTIVITY_EXCEPTION at 422, so searching by one suffix will not find the
         * other.
         */
        const val ERROR_MSG_WALLPAPER_SET_ACTIVITY_FAILED = "static wallPaper wallPaper set activity failed"

        const val ERROR_MSG_BATCH_WRITE_FILE_FAILED = "batch write files partially failed"

        const val ERROR_MSG_BATCH_WRITE_SESSION_NULL = "batch write sessionId is null"

        const val ERROR_MSG_THREADPOOL_SHUTDOWN = "theme apply thread pool shut down"

        /**
         * 空间不足
         */
        const val ERROR_MSG_NO_ENOUGH_SPACE = "no enough space"

        const val ERROR_MSG_GALLERY_PARAMS_ERROR = "gallery params error"

        /**
         * 校验云端错误
         */
        const val ERROR_MSG_ERROR_SECRET_ERROR = "cloud send error secret to app"

        /**
         * 校验云端缺失
         */
        const val ERROR_MSG_NO_SECRET_ERROR = "cloud no send secret to app"

        /**
         * 云文件报错
         */
        const val ERROR_MSG_CLOUD_FILE_ERROR = "cloud file is error"

        /**
         * 本地文件报错
         */
        const val ERROR_MSG_LOCAL_FILE_ERROR = "local file download error"
    }

    /**
     * Statuses run 0 to 2 in declaration order.
     */
    object DetailPageStatusMagicTheme {
        const val STATUS_NORMAL = "0"

        const val STATUS_CREATING = "1"

        const val STATUS_FAILURE = "2"
    }

    /**
     * Values are declared in the order 0, 3, 2, 4, 5, 6, 1. The value 7, which SplashState uses
     * for RESULT_STATE_AD_ID_REQUEST, has no entry here.
     */
    object DetailNativeState {

        const val NORMAL_STATE = "0"

        const val SHOW_STATE = "3"

        const val RESULT_STATE = "2"

        const val RESULT_STATE_SUCCESS = "4"

        const val RESULT_STATE_FAIL = "5"

        const val RESULT_STATE_OVERTIME = "6"

        const val REQUEST_STATE = "1"

    }

    /**
     * Banner is 4 and normal is 5, so this group starts at 4, not 0.
     */
    object DetailNativeType {
        const val BANNER_TYPE = "4"

        const val NORMAL_TYPE = "5"
    }

    object SplashAdType {
        /**
         * 国内双端开屏
         */
        const val DOMESTIC = "0"

        /**
         * 海外双端开屏
         */
        const val OVERSEAS = "1"
    }

    /**
     * These are the digit forms of the cache and realtime cases that AdFromType spells out as
     * words.
     */
    object SplashAdDataType {
        /**
         * 读取缓存广告
         */
        const val DATA_CACHE_TYPE = "0"

        /**
         * 实时请求广告
         */
        const val DATA_REALTIME_TYPE = "1"
    }

    /**
     * Environments run 1 to 4 with no 0, so 0 matches none of them.
     */
    object EnvType {
        const val ENV_TYPE_DEV = "1"
        const val ENV_TYPE_TEST_CN = "2"
        const val ENV_TYPE_TEST_AFRICA = "3"
        const val ENV_TYPE_TEST_EUROPE = "4"
    }

    /**
     * Across the three ad failure groups, 400, 401 and 402 carry the same names, but 403 and 404
     * differ. 404 means timeout here and in SplashFailErrorCode but an oversea load failure in
     * IncentiveDownloadFailErrorCode. 403 means a show error here and for splash, but fewer ads
     * than expected for downloads.
     */
    object IncentiveVideoFailErrorCode {
        const val CODE_REQUEST_AD_PARAM_INVALID = "400"

        const val CODE_AD_LOAD_FAIL_TIMEOUT = "404"

        const val CODE_AD_LOAD_FAIL = "402"

        const val CODE_AD_SHOW_ERROR = "403"

        const val CODE_AD_SDK_NOT_INIT = "401"
    }

    /**
     * Adds 405 for an empty oversea load. Values are declared in the order 400, 401, 402, 404,
     * 405, 403.
     */
    object IncentiveDownloadFailErrorCode {
        const val CODE_REQUEST_AD_PARAM_INVALID = "400"

        const val CODE_AD_SDK_NOT_INIT = "401"

        const val CODE_AD_LOAD_FAIL = "402"

        const val CODE_AD_LOAD_FAIL_OVERSEA = "404"

        const val CODE_AD_LOAD_EMPTY_FAIL_OVERSEA = "405"

        const val CODE_AD_NUM_LESS_THAN_EXPECTED = "403"
    }

    /**
     * Same names and values as IncentiveVideoFailErrorCode, declared in a different order.
     */
    object SplashFailErrorCode {
        const val CODE_REQUEST_AD_PARAM_INVALID = "400"

        const val CODE_AD_SDK_NOT_INIT = "401"

        const val CODE_AD_LOAD_FAIL = "402"

        const val CODE_AD_LOAD_FAIL_TIMEOUT = "404"

        const val CODE_AD_SHOW_ERROR = "403"
    }

}
