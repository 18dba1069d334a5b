/*
 * Holds constant values shared across the member card code. The companion holds map keys and fixed
 * values. Nested objects group login status codes, member levels, service unit codes, display
 * styles, environments, trace channels, click sources, scheme jump settings, rights, page names,
 * parameter keys and extra-data keys. McSingle reads LoginCode to report login results, Env.PRO to
 * detect production and EMPTY as the default user id and token.
 */
package com.hihonor.membercard

class McConst {

    /**
     * Read as McConst.X; EMPTY is passed by McSingle as both user id and access token when login
     * fails or the user logs out.
     */
    companion object {
        const val REAL_NAME_CODE = 18 // 实名与准入业务固定值
        const val ACCESS_TOKEN = "accessToken"
        const val NICK_NAME = "name"
        const val PHONE = "phoneNumber"
        const val HEAD_PIC_URL = "headPictureURL"
        const val USER_ID = "userId"
        const val EMPTY = ""

        const val LANG = "lang"
        const val COUNTRY = "country"
        const val CN = "CN"
        const val TIME_ZONE = "timeZone"
        const val SITE_CODE = "siteCode"
        const val AT = "at"
        const val MC_MEMBER_WEB = "/MemberCard/McCommonWebMemberAcitivity"
        const val MC_MEMBER_GROUP_WEB = "/MemberCard/McCommonWebMemberGroupAcitivity"
    }

    /**
     * These codes go from McSingle.onLoginResult to CacheSingle and then to every live
     * McLoginResult listener; only SUCCESS carries a real user id and token.
     */
    object LoginCode{
        /** 登录成功*/
        const val SUCCESS = 37001
        /** 账号注销*/
        const val LOGOUT = 37002
        /** 登录失败*/
        const val FAILED = 37003
        /** 用户状态刷新*/
        const val REFRESH_ACCOUNT = 37004
    }

    /**
     * Values rise in order from NONE (-10) through NORMAL (-1) to DIAMOND (3), so numeric
     * comparisons between levels keep this ranking.
     */
    object Level {
        const val NONE = -10
        const val NORMAL = -1
        const val SILVER = 0
        const val GOLD = 1
        const val PLATINUM = 2
        const val DIAMOND = 3
    }

    /**
     * Candidate values for config.serviceUnit. McSingle.init only logs an error when that value is
     * empty, and NONE is a non-empty code meaning no business type is passed.
     */
    object Unit {
        const val HONOR_CARD = "HONORCARD" // 会员卡
        const val HONOR_CLOUD = "HONORCLOUD" // 云服务
        const val THEME = "THEMEAPP" // 主题应用
        const val HONOR_SHOP = "HSHOP" // 商城
        const val HEART_STUDY = "HEARTSTUDY" // 心无增值学习
        const val MAGIC_HOME = "MAGICHOME" // smartHome
        const val HONOR_QX = "CNQX" // 气象
        const val GAME_CENTER = "GAMECENTER" // 游戏中心
        const val MY_HONOR = "MYHONOR" // 服务应用
        const val MARKET = "APPMARKET" // 应用市场
        const val HONOR_HEALTH = "HONORHEALTH" // 健康
        const val NONE = "NONE" // 不传递业务类型
    }

    object Style {
        const val CARD = 1
        const val MEDAL = 2
    }

    /**
     * McSingle.isProEnv is true only when config.env equals PRO exactly; the comparison is
     * case-sensitive, so "PRO" is not treated as production.
     */
    object Env {
        const val PRO = "pro"
        const val UAT = "uat"
        const val SIT = "sit"
    }

    object Trace {
        const val NONE = 0
        const val DAP = 1
        const val GA = 2
    }

    object Click {
        const val UN_CONNECT = 0
        const val UN_LOGIN = 1
        const val BY_SDK = 2
        const val BY_APP = 3
    }

    /**
     * MIN_VERSION is lower than SUPPORT_URL_VERSION, so a version code between them supports the
     * scheme jump but not a URL carried inside it.
     */
    object Scheme {
        const val SCHEME = "honorphoneservice://dispatchapp/openMemberSdk"
        const val SUPPORT_URL_VERSION = 110000266 //跳转支持在内参URL的起始版本号
        const val MIN_VERSION = 110000257 //支持scheme 跳转的起始版本号
        const val MEMBER_SDK = "memberSDK"
        const val FROM = "openFrom"
        const val URL = "url"
    }

    object Right {
        const val AIRPORT_VIP="AirportVip"
        const val THREE = 3
        const val FOUR = 4
        const val FIVE = 5
        const val SIX = 6
    }

    object Page {
        const val STORE = "StorePage"
        const val COUPONS = "CouponsPage"
        const val REAL_NAME = "RealNamePage"
        const val TRADE_IN = "TradeInPage"
        const val COUPON_BIND_PRODUCT = "CouponBindProductPage"
    }

    /**
     * Param.URL and Scheme.URL hold the same key string, so either constant reads the same entry.
     */
    object Param {
        const val TARGET = "target"
        const val URL = "url"
        const val REQUEST_CODE = "requestCode"
        const val STORE_CODE = "storeCode"
        const val COUPON_CODE = "couponCode"
        const val BATCH_CODE = "batchCode"
    }

    object ExtraData {
        const val CURRENCY_CODE = "currencyCode"
        const val SHOW_SPACE = "showSpace"
        const val PUT_CURRENCY_FRONT = "putCurrencyFront"
        const val DECIMAL_POINT = "decimalPoint"
        const val THOUSANDSEPARATOR = "thousandSeparator"
        const val HAS_PRICE_RULE = "hasPriceRule"

    }
}
