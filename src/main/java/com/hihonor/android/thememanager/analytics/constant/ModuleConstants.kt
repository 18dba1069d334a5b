package com.hihonor.android.thememanager.analytics.constant

/**
 * 统一管理各个页面的各个模块的模块ID
 */

class ModuleConstants {
    /**
     * Resource type is the last digit here, and the other pages reuse it: 1 theme, 2 font, 3
     * wallpaper, 4 live wallpaper, 5 lock-screen style (AOD), 6 widget, 7 icon, 8 all resources.
     * The history, may-like and rank groups start at 5000, 5020 and 5040, so wallpaper is 5003,
     * 5023 and 5043. The constants are not declared in number order, so derive a new ID from base
     * plus digit, not from its position. Apart from the designer latest IDs, no value in this file
     * is used twice, so pick a new one from an unused range.
     */
    object SearchPageModule {
        // -------------基本模块--------------
        /**主题搜索
         * 当前页面模块ID*/
        const val MODULE_ID_THEME_MAY_LIKE = 5021

        /**壁纸搜索
         * 当前页面模块ID*/
        const val MODULE_ID_WALLPAPER_MAY_LIKE = 5023

        /**锁屏样式搜索
         * 当前页面模块ID*/
        const val MODULE_ID_AOD_MAY_LIKE = 5025

        /**动态壁纸搜索
         * 当前页面模块ID*/
        const val MODULE_ID_LIVE_WALLPAPER_MAY_LIKE = 5024

        /**组件样式搜索
         * 当前页面模块ID*/
        const val MODULE_ID_WIDGET_MAY_LIKE = 5026

        /**字体搜索
         * 当前页面模块ID*/
        const val MODULE_ID_FONT_MAY_LIKE = 5022

        /**图标搜索
         * 当前页面模块ID*/
        const val MODULE_ID_ICON_MAY_LIKE = 5027

        /**全资源搜索
         * 当前页面模块ID*/
        const val MODULE_ID_ALL_MAY_LIKE = 5028


        // 其它模块
        /**主题搜索历史
         * 当前页面模块ID*/
        const val MODULE_ID_THEME_SEARCH_HISTORY = 5001

        /**壁纸搜索历史
         * 当前页面模块ID*/
        const val MODULE_ID_WALLPAPER_SEARCH_HISTORY = 5003

        /**锁屏样式搜索历史
         * 当前页面模块ID*/
        const val MODULE_ID_AOD_SEARCH_HISTORY = 5005

        /**动态壁纸搜索历史
         * 当前页面模块ID*/
        const val MODULE_ID_LIVE_WALLPAPER_SEARCH_HISTORY =
            5004

        /**组件样式搜索历史
         * 当前页面模块ID*/
        const val MODULE_ID_WIDGET_SEARCH_HISTORY = 5006

        /**字体搜索历史
         * 当前页面模块ID*/
        const val MODULE_ID_FONT_SEARCH_HISTORY = 5002

        /**图标搜索历史
         * 当前页面模块ID*/
        const val MODULE_ID_ICON_SEARCH_HISTORY = 5007

        /**全资源搜索历史
         * 当前页面模块ID*/
        const val MODULE_ID_ALL_SEARCH_HISTORY = 5008


        // 搜索排行
        /**主题搜索排行
         * 当前页面模块ID*/
        const val MODULE_ID_THEME_SEARCH_RANK = 5041

        /**壁纸搜索排行
         * 当前页面模块ID*/
        const val MODULE_ID_WALLPAPER_SEARCH_RANK = 5043

        /**锁屏样式搜索排行
         * 当前页面模块ID*/
        const val MODULE_ID_AOD_SEARCH_RANK = 5045

        /**动态壁纸搜索排行
         * 当前页面模块ID*/
        const val MODULE_ID_LIVE_WALLPAPER_SEARCH_RANK = 5044

        /**组件样式搜索排行
         * 当前页面模块ID*/
        const val MODULE_ID_WIDGET_SEARCH_RANK = 5046

        /**字体搜索排行
         * 当前页面模块ID*/
        const val MODULE_ID_FONT_SEARCH_RANK = 5042

        /**图标搜索排行
         * 当前页面模块ID*/
        const val MODULE_ID_ICON_SEARCH_RANK = 5047

        /**全资源搜索排行
         * 当前页面模块ID*/
        const val MODULE_ID_ALL_SEARCH_RANK = 5048
    }


    /**
     * Each resource type gets its own block of ten, with the tab as the last digit: +0 selected,
     * +1 latest, +2 free, +3 payed, +4 VIP. The blocks start at 3000 theme, 3020 font, 3040
     * wallpaper, 3060 live wallpaper, 3080 AOD, 3090 icon and 3100 widget. The AOD and icon blocks
     * are only ten wide, so a tab offset past +9 there would run into the next block. Live
     * wallpaper's VIP tab, for example, is 3064.
     */
    object RankPageModule {
        // -------------基本模块--------------
        /**精选
         * 当前页面模块ID*/
        const val MODULE_ID_THEME_RANK_SELECTED = 3000

        /**最新
         * 当前页面模块ID*/
        const val MODULE_ID_THEME_RANK_LATEST = 3001

        /**限免
         * 当前页面模块ID*/
        const val MODULE_ID_THEME_RANK_FREE = 3002

        /**付费
         * 当前页面模块ID*/
        const val MODULE_ID_THEME_RANK_PAYED = 3003

        /**会员
         * 当前页面模块ID*/
        const val MODULE_ID_THEME_RANK_VIP = 3004

        /**精选
         * 当前页面模块ID*/
        const val MODULE_ID_WALLPAPER_RANK_SELECTED = 3040

        /**最新
         * 当前页面模块ID*/
        const val MODULE_ID_WALLPAPER_RANK_LATEST = 3041

        /**限免
         * 当前页面模块ID*/
        const val MODULE_ID_WALLPAPER_RANK_FREE = 3042

        /**付费
         * 当前页面模块ID*/
        const val MODULE_ID_WALLPAPER_RANK_PAYED = 3043

        /**会员
         * 当前页面模块ID*/
        const val MODULE_ID_WALLPAPER_RANK_VIP = 3044

        /**精选
         * 当前页面模块ID*/
        const val MODULE_ID_AOD_RANK_SELECTED = 3080

        /**最新
         * 当前页面模块ID*/
        const val MODULE_ID_AOD_RANK_LATEST = 3081

        /**限免
         * 当前页面模块ID*/
        const val MODULE_ID_AOD_RANK_FREE = 3082

        /**付费
         * 当前页面模块ID*/
        const val MODULE_ID_AOD_RANK_PAYED = 3083

        /**会员
         * 当前页面模块ID*/
        const val MODULE_ID_AOD_RANK_VIP = 3084

        /**精选
         * 当前页面模块ID*/
        const val MODULE_ID_LIVE_WALLPAPER_RANK_SELECTED =
            3060

        /**最新
         * 当前页面模块ID*/
        const val MODULE_ID_LIVE_WALLPAPER_RANK_LATEST = 3061

        /**限免
         * 当前页面模块ID*/
        const val MODULE_ID_LIVE_WALLPAPER_RANK_FREE = 3062

        /**付费
         * 当前页面模块ID*/
        const val MODULE_ID_LIVE_WALLPAPER_RANK_PAYED = 3063

        /**会员
         * 当前页面模块ID*/
        const val MODULE_ID_LIVE_WALLPAPER_RANK_VIP = 3064

        /**精选
         * 当前页面模块ID*/
        const val MODULE_ID_WIDGET_RANK_SELECTED = 3100

        /**最新
         * 当前页面模块ID*/
        const val MODULE_ID_WIDGET_RANK_LATEST = 3101

        /**限免
         * 当前页面模块ID*/
        const val MODULE_ID_WIDGET_RANK_FREE = 3102

        /**付费
         * 当前页面模块ID*/
        const val MODULE_ID_WIDGET_RANK_PAYED = 3103

        /**会员
         * 当前页面模块ID*/
        const val MODULE_ID_WIDGET_RANK_VIP = 3104

        /**精选
         * 当前页面模块ID*/
        const val MODULE_ID_ICON_RANK_SELECTED = 3090

        /**最新
         * 当前页面模块ID*/
        const val MODULE_ID_ICON_RANK_LATEST = 3091

        /**限免
         * 当前页面模块ID*/
        const val MODULE_ID_ICON_RANK_FREE = 3092

        /**付费
         * 当前页面模块ID*/
        const val MODULE_ID_ICON_RANK_PAYED = 3093

        /**会员
         * 当前页面模块ID*/
        const val MODULE_ID_ICON_RANK_VIP = 3094

        /**精选
         * 当前页面模块ID*/
        const val MODULE_ID_FONT_RANK_SELECTED = 3020

        /**最新
         * 当前页面模块ID*/
        const val MODULE_ID_FONT_RANK_LATEST = 3021

        /**限免
         * 当前页面模块ID*/
        const val MODULE_ID_FONT_RANK_FREE = 3022

        /**付费
         * 当前页面模块ID*/
        const val MODULE_ID_FONT_RANK_PAYED = 3023

        /**会员
         * 当前页面模块ID*/
        const val MODULE_ID_FONT_RANK_VIP = 3024


        // -------------其它模块--------------
        /**主题应用
         * 当前页面模块ID*/
        const val MODULE_ID_THEME_RANK_APPLY = 3211

        /**主题收藏
         * 当前页面模块ID*/
        const val MODULE_ID_THEME_RANK_COLLECT = 3201

        /**壁纸应用
         * 当前页面模块ID*/
        const val MODULE_ID_WALLPAPER_RANK_APPLY = 3213

        /**壁纸收藏
         * 当前页面模块ID*/
        const val MODULE_ID_WALLPAPER_RANK_COLLECT = 3203

        /**锁屏样式应用
         * 当前页面模块ID*/
        const val MODULE_ID_AOD_RANK_APPLY = 3215

        /**锁屏样式收藏
         * 当前页面模块ID*/
        const val MODULE_ID_AOD_RANK_COLLECT = 3205

        /**动态壁纸应用
         * 当前页面模块ID*/
        const val MODULE_ID_LIVE_WALLPAPER_RANK_APPLY = 3214

        /**动态壁纸收藏
         * 当前页面模块ID*/
        const val MODULE_ID_LIVE_WALLPAPER_RANK_COLLECT = 3204

        /**组件样式应用
         * 当前页面模块ID*/
        const val MODULE_ID_WIDGET_RANK_APPLY = 3217

        /**组件样式收藏
         * 当前页面模块ID*/
        const val MODULE_ID_WIDGET_RANK_COLLECT = 3207

        /**图标应用
         * 当前页面模块ID*/
        const val MODULE_ID_ICON_RANK_APPLY = 3216

        /**图标收藏
         * 当前页面模块ID*/
        const val MODULE_ID_ICON_RANK_COLLECT = 3206

        /**字体应用
         * 当前页面模块ID*/
        const val MODULE_ID_FONT_RANK_APPLY = 3212

        /**字体收藏
         * 当前页面模块ID*/
        const val MODULE_ID_FONT_RANK_COLLECT = 3202
    }

    /**
     * 3600 plus the type digit, 3601 to 3607, with no all-resources entry.
     */
    object VipCenterPageModule {
        // -------------基本模块--------------
        /**主题包（新/旧会员中心）
         * 当前页面模块ID*/
        const val MODULE_ID_THEME_VIP_CENTER = 3601

        /**字体包（新/旧会员中心）
         * 当前页面模块ID*/
        const val MODULE_ID_FONT_VIP_CENTER = 3602

        /**壁纸（新/旧会员中心）
         * 当前页面模块ID*/
        const val MODULE_ID_WALLPAPER_VIP_CENTER = 3603

        /**动态壁纸（新/旧会员中心）
         * 当前页面模块ID*/
        const val MODULE_ID_LIVE_WALLPAPER_VIP_CENTER = 3604

        /**锁屏样式（新/旧会员中心）
         * 当前页面模块ID*/
        const val MODULE_ID_AOD_VIP_CENTER = 3605

        /**组件样式（新/旧会员中心）
         * 当前页面模块ID*/
        const val MODULE_ID_WIDGET_VIP_CENTER = 3606

        /**图标包（新/旧会员中心）
         * 当前页面模块ID*/
        const val MODULE_ID_ICON_VIP_CENTER = 3607
    }

    /**
     * 7030 plus the type digit, so icon downloads are 7037.
     */
    object MyDownPageModule {
        // -------------基本模块--------------
        /**主题下载
         * 当前页面模块ID*/
        const val MODULE_ID_THEME_MY_DOWN = 7031

        /**字体下载
         * 当前页面模块ID*/
        const val MODULE_ID_FONT_MY_DOWN = 7032

        /**壁纸下载
         * 当前页面模块ID*/
        const val MODULE_ID_WALLPAPER_MY_DOWN = 7033

        /**动态壁纸下载
         * 当前页面模块ID*/
        const val MODULE_ID_LIVE_WALLPAPER_MY_DOWN = 7034

        /**锁屏样式下载
         * 当前页面模块ID*/
        const val MODULE_ID_AOD_MY_DOWN = 7035

        /**组件样式下载
         * 当前页面模块ID*/
        const val MODULE_ID_WIDGET_MY_DOWN = 7036

        /**图标下载
         * 当前页面模块ID*/
        const val MODULE_ID_ICON_MY_DOWN = 7037
    }

    /**
     * 7000 plus the type digit. The 70xx range is shared with downloads at 7030 and collections at
     * 7050, each group seven wide.
     */
    object MyPayedPageModule {
        // -------------基本模块--------------
        /**主题已付费
         * 当前页面模块ID*/
        const val MODULE_ID_THEME_MY_PAYED = 7001

        /**字体已付费
         * 当前页面模块ID*/
        const val MODULE_ID_FONT_MY_PAYED = 7002

        /**壁纸已付费
         * 当前页面模块ID*/
        const val MODULE_ID_WALLPAPER_MY_PAYED = 7003

        /**动态壁纸已付费
         * 当前页面模块ID*/
        const val MODULE_ID_LIVE_WALLPAPER_MY_PAYED = 7004

        /**锁屏样式已付费
         * 当前页面模块ID*/
        const val MODULE_ID_AOD_MY_PAYED = 7005

        /**组件样式已付费
         * 当前页面模块ID*/
        const val MODULE_ID_WIDGET_MY_PAYED = 7006

        /**图标已付费
         * 当前页面模块ID*/
        const val MODULE_ID_ICON_MY_PAYED = 7007
    }


    /**
     * Numbered one after another from 4001 to 4025 with no gaps and no type digit, so a new entry
     * takes 4026.
     */
    object MinePageModule {

        // -------------功能主体--------------
        const val MODULE_ID_MINE_MY_DOWNLOAD = 4001 // 我的下载

        const val MODULE_ID_MINE_MY_PAYED = 4002 // 我的已付费

        const val MODULE_ID_MINE_DIY = 4003 // 我的DIY

        const val MODULE_ID_MINE_PRESENT_THEME = 4004 // 礼物主题

        const val MODULE_ID_MINE_MY_COUPON = 4005 // 我的优惠卷

        const val MODULE_ID_MINE_HELP = 4006 // 帮助与反馈

        const val MODULE_ID_MINE_VIP_CARD = 4007 // vip会员卡(屏保/多端)

        const val MODULE_ID_MINE_VIP_SMALL_CARD = 4008 // 资源会员卡

        const val MODULE_ID_MINE_COLLECT = 4009 // 收藏

        const val MODULE_ID_MINE_MAGIC = 4010 // 魔法锁屏

        const val MODULE_ID_MINE_WIDGET = 4011 // 组件样式

        const val MODULE_ID_MINE_LOCK_STYLE = 4012 // 锁屏样式

        const val MODULE_ID_MINE_MESSAGE_CENTER = 4013 // 消息中心

        const val MODULE_ID_MINE_DESIGNER = 4014 // 我的设计师

        const val MODULE_ID_MINE_AI = 4015 // 智能搭配

        const val MODULE_ID_MINE_MY_RING = 4016 // 我的铃声

        const val MODULE_ID_MINE_SETTING = 4017 // 设置

        const val MODULE_ID_MINE_TRIAL_RECORD = 4018 // 试用记录

        const val MODULE_ID_MINE_BROWSE_RECORD = 4019 // 浏览记录

        const val MODULE_ID_VIP_ENTRANCE = 4020 // 会员入口

        const val MODULE_ID_MORE_SAVE_MONEY = 4021 // 超值推荐

        const val MODULE_ID_VIP_CARD_DP = 4022

        const val MODULE_ID_VIP_CARD_SAVE_MONEY = 4023 // 会员卡省钱

        const val MODULE_ID_EXTERNAL_SETTING = 4024 // 外接会员卡
        /**
         * Carries the same trailing comment as 4024 but is a separate ID, so the two are reported
         * as different modules.
         */
        const val MODULE_ID_EXTERNAL_SETTING_AOD = 4025 // 外接会员卡
    }

    /**
     * 8001 to 8006 are numbered in declaration order, with no type digit.
     */
    object DetailPageModule {
        // -------------基本模块--------------
        /**作品详情
         * 当前页面模块ID*/
        const val MODULE_ID_DESIGNER_CENTER = 8001

        /**标签模块
         * 当前页面模块ID*/
        const val MODULE_ID_LABEL = 8002

        /**排行
         * 当前页面模块ID*/
        const val MODULE_ID_RANK = 8003

        /**瀑布流
         * 当前页面模块ID*/
        const val MODULE_ID_WATER_FALL = 8004
        const val MODULE_ID_FREE_CLAIM = 8005

        // 会员/优惠券模块
        /**会员中心
         * 当前页面模块ID*/
        const val MODULE_ID_VIP_CENTER = 8006
    }

    /**
     * Hot IDs are 6000 plus the type digit, so font is 6002. All seven latest constants below
     * equal 6021, so a latest-module ID alone does not tell resource types apart.
     */
    object DesignerDetailPageModule {
        // -------------基本模块--------------
        /**主题设计师最热模块
         * 当前页面模块ID*/
        const val MODULE_ID_THEME_DESIGNER_HOT = 6001

        /**壁纸设计师最热模块
         * 当前页面模块ID*/
        const val MODULE_ID_WALLPAPER_DESIGNER_HOT = 6003

        /**锁屏设计师最热模块
         * 当前页面模块ID*/
        const val MODULE_ID_AOD_DESIGNER_HOT = 6005

        /**动态壁纸设计师最热模块
         * 当前页面模块ID*/
        const val MODULE_ID_LIVE_WALLPAPER_DESIGNER_HOT =
            6004

        /**组件样式设计师最热模块
         * 当前页面模块ID*/
        const val MODULE_ID_WIDGET_DESIGNER_HOT = 6006

        /**字体设计师最热模块
         * 当前页面模块ID*/
        const val MODULE_ID_FONT_DESIGNER_HOT = 6002

        /**图标设计师最热模块
         * 当前页面模块ID*/
        const val MODULE_ID_ICON_DESIGNER_HOT = 6007


        // 最新模块
        /**主题设计师最新模块
         * 当前页面模块ID*/
        const val MODULE_ID_THEME_DESIGNER_LATEST = 6021

        /**壁纸设计师最新模块
         * 当前页面模块ID*/
        const val MODULE_ID_WALLPAPER_DESIGNER_LATEST = 6021

        /**锁屏设计师最新模块
         * 当前页面模块ID*/
        const val MODULE_ID_AOD_DESIGNER_LATEST = 6021

        /**动态壁纸设计师最新模块
         * 当前页面模块ID*/
        const val MODULE_ID_LIVE_WALLPAPER_DESIGNER_LATEST =
            6021

        /**组件样式设计师最新模块
         * 当前页面模块ID*/
        const val MODULE_ID_WIDGET_DESIGNER_LATEST = 6021

        /**字体设计师最新模块
         * 当前页面模块ID*/
        const val MODULE_ID_FONT_DESIGNER_LATEST = 6021

        /**设计师图标最新模块
         * 当前页面模块ID*/
        const val MODULE_ID_ICON_DESIGNER_LATEST = 6021
    }


    /**
     * 7050 plus the type digit, so widget collections are 7056.
     */
    object CollectPageModule {
        /**主题收藏
         * 当前页面模块ID*/
        const val MODULE_ID_THEME_COLLECT = 7051

        /**字体收藏
         * 当前页面模块ID*/
        const val MODULE_ID_FONT_COLLECT = 7052

        /**壁纸收藏
         * 当前页面模块ID*/
        const val MODULE_ID_WALLPAPER_COLLECT = 7053

        /**动态壁纸收藏
         * 当前页面模块ID*/
        const val MODULE_ID_LIVE_WALLPAPER_COLLECT = 7054

        /**锁屏样式收藏
         * 当前页面模块ID*/
        const val MODULE_ID_AOD_COLLECT = 7055

        /**组件样式收藏
         * 当前页面模块ID*/
        const val MODULE_ID_WIDGET_COLLECT = 7056

        /**图标样式收藏
         * 当前页面模块ID*/
        const val MODULE_ID_ICON_COLLECT = 7057
    }

    /**
     * Hot IDs are 2000 plus the type digit and latest IDs are 2020 plus it, so AOD is 2005 hot and
     * 2025 latest.
     */
    object CategoryPageModule {
        /**主题最新
         * 当前页面模块ID*/
        const val MODULE_ID_THEME_CATEGORY_LATEST = 2021

        /**主题最热
         * 当前页面模块ID*/
        const val MODULE_ID_THEME_CATEGORY_HOT = 2001

        /**字体最新
         * 当前页面模块ID*/
        const val MODULE_ID_FONT_CATEGORY_LATEST = 2022

        /**字体最热
         * 当前页面模块ID*/
        const val MODULE_ID_FONT_CATEGORY_HOT = 2002

        /**壁纸最新
         * 当前页面模块ID*/
        const val MODULE_ID_WALLPAPER_CATEGORY_LATEST = 2023

        /**壁纸最热
         * 当前页面模块ID*/
        const val MODULE_ID_WALLPAPER_CATEGORY_HOT = 2003

        /**锁屏样式最新
         * 当前页面模块ID*/
        const val MODULE_ID_AOD_CATEGORY_LATEST = 2025

        /**锁屏样式最热
         * 当前页面模块ID*/
        const val MODULE_ID_AOD_CATEGORY_HOT = 2005

        /**动态壁纸最新
         * 当前页面模块ID*/
        const val MODULE_ID_LIVE_WALLPAPER_CATEGORY_LATEST =
            2024

        /**动态壁纸最热
         * 当前页面模块ID*/
        const val MODULE_ID_LIVE_WALLPAPER_CATEGORY_HOT =
            2004

        /**组件样式最新
         * 当前页面模块ID*/
        const val MODULE_ID_WIDGET_CATEGORY_LATEST = 2026

        /**组件样式最热
         * 当前页面模块ID*/
        const val MODULE_ID_WIDGET_CATEGORY_HOT = 2006

        /**图标最新
         * 当前页面模块ID*/
        const val MODULE_ID_ICON_CATEGORY_LATEST = 2027

        /**图标最热
         * 当前页面模块ID*/
        const val MODULE_ID_ICON_CATEGORY_HOT = 2007
    }

    /**
     * 5060 plus the type digit from the search page, so wallpaper results are 5063. There is no
     * entry for all resources, while SearchPageModule has one at 5x08.
     */
    object SearchResultPageModule {
        // -------------基本模块--------------
        /**主题搜索
         * 当前页面模块ID*/
        const val MODULE_ID_THEME_SEARCH_RESULT = 5061

        /**壁纸搜索
         * 当前页面模块ID*/
        const val MODULE_ID_WALLPAPER_SEARCH_RESULT = 5063

        /**锁屏样式搜索
         * 当前页面模块ID*/
        const val MODULE_ID_AOD_SEARCH_RESULT = 5065

        /**动态壁纸搜索
         * 当前页面模块ID*/
        const val MODULE_ID_LIVE_WALLPAPER_SEARCH_RESULT =
            5064

        /**组件样式搜索
         * 当前页面模块ID*/
        const val MODULE_ID_WIDGET_SEARCH_RESULT = 5066

        /**字体搜索
         * 当前页面模块ID*/
        const val MODULE_ID_FONT_SEARCH_RESULT = 5062

        /**图标搜索
         * 当前页面模块ID*/
        const val MODULE_ID_ICON_SEARCH_RESULT = 5067
    }
}
