/*
 * Builds analytics click events from the current page context and sends them through
 * AnalyticsUtils. A typical handler reads the page name from PageTracker, fetches that page's
 * exposure record from ExposureReporter, takes a reusable AdReportInfo from getClickData, copies
 * page fields into it with TrackUtils, sets event fields and an action id, then calls reportData.
 * getClickData keeps one record per key in the static clickDataCache, seeded from
 * clickDefaultsMap, so values written by one click stay on that record for the next click of the
 * same name unless overwritten. Slot clicks turn a slot type into a click name through
 * rebuildSlotType and SLOT_TYPE2RANK_TYPE.
 */
package com.hihonor.android.thememanager.analytics.helper;

import android.text.TextUtils;

import com.hihonor.android.thememanager.ads.data.DetailAdCardInfo;
import com.hihonor.android.thememanager.ads.data.DetailOverseaAdCardInfo;
import com.hihonor.android.thememanager.ads.data.HomeAdReportData;
import com.hihonor.android.thememanager.ads.data.OverSeaDetailAdCardInfo;
import com.hihonor.android.thememanager.ads.data.SplashAdReportData;
import com.hihonor.android.thememanager.analytics.manager.ClickManager;
import com.hihonor.android.thememanager.analytics.manager.ModuleManager;
import com.hihonor.android.thememanager.analytics.utils.MainExposureUtil;
import com.hihonor.android.thememanager.analytics.utils.SecondTabAnalyticsHelper;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.hitop.mate.Slot;
import com.hihonor.android.thememanager.hitop.mate.SlotList;
import com.hihonor.android.thememanager.hitop.mate.TagBean;
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager;
import com.hihonor.android.thememanager.logic.category.mate.SortListBean;
import com.hihonor.android.thememanager.search.SearchResultActivity;
import com.hihonor.android.thememanager.search.entity.DesignerEntity;
import com.hihonor.android.thememanager.search.viewmodel.SynthesisViewModel;
import com.hihonor.android.thememanager.stats.SortRankFromBean;
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinAdConfigData;
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinAdConfigInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.stream.IntStream;

import org.jetbrains.annotations.NotNull;

import unnamed.AdReportInfo;
import unnamed.PageTracker;
import unnamed.CollectionUtils;
import unnamed.TrackUtils;
import unnamed.StringUtils;
import unnamed.AnalyticsUtils;
import unnamed.LogUtil2;
import unnamed.GoldCoinAdRequest2;
import unnamed.MathUtils3;
import unnamed.CloneUtils;
import unnamed.AIMagicClickInfo;

/**
 * 点击事件上报规则
 */
public class ClickReportHelper {
    /**
     * Click names. Each one is used as a key into clickDataCache and clickDefaultsMap, and
     * reportData passes it to PageTracker.setClick; the event itself is sent under the record's
     * action id, not under this name.
     */
    public static final String ICON_CLICK = "icon_click";

    public static final String WIDGET_CLICK = "widget_click";

    public static final String THEME_CLICK = "theme_click";

    public static final String FONT_CLICK = "font_click";

    public static final String STATIC_WALLPAPER_CLICK = "static_wallpaper_click";

    public static final String LIVE_WALLPAPER_CLICK = "live_wallpaper_click";

    public static final String AOD_CLICK = "aod_click";

    public static final String RINGTONE_CLICK = "ringtone_click";

    public static final String VIDEO_CLICK = "video_click";

    public static final String MAGIC_BABY_CLICK = "magic_baby_click";

    public static final String COLLECT_CLICK = "collect_click";

    public static final String CATEGORY_CLICK = "category_click";

    public static final String RANK_CLICK = "rank_click";

    public static final String SEARCH_CLICK = "search_click";

    public static final String SEARCH_BAR_CLICK = "search_bar_click";

    public static final String SHARE_CLICK = "share_click";

    public static final String SLOT_FLOW_CLICK = "slot_flow_click";

    public static final String SLOT_WAIST_CLICK = "slot_waist_click";

    public static final String SLOT_LANTERN_CLICK = "slot_lantern_click";

    public static final String SLOT_BANNER_CLICK = "slot_banner_click";

    public static final String SLOT_VERTICAL_COMMON_CLICK = "slot_vertical_common_click";

    public static final String SLOT_HORIZONTAL_COMMON_CLICK = "slot_horizontal_common_click";

    public static final String SLOT_SQUARE_COMMON_CLICK = "slot_square_common_click";

    public static final String SLOT_VERTICAL_SLIDE_CLICK = "slot_vertical_slide_click";

    public static final String SLOT_HORIZONTAL_SLIDE_CLICK = "slot_horizontal_slide_click";

    public static final String SLOT_SQUARE_SLIDE_CLICK = "slot_square_slide_click";

    public static final String SLOT_BIG_SQUARE_CLICK = "slot_big_square_click";

    public static final String SLOT_BIG_DOUBLE_SQUARE_CLICK = "slot_big_double_square_click";

    public static final String SLOT_HORIZON_FLOW_CLICK = "slot_horizon_flow_click";

    public static final String SLOT_SPREAD_AD_CLICK = "slot_spread_ad_click";

    public static final String SLOT_MAIN_POP_CLICK = "slot_main_pop_click";

    public static final String SLOT_MAIN_FLOW_CLICK = "slot_main_flow_click";

    public static final String SLOT_MAIN_NPS_CLICK = "slot_main_nps_click";

    /**
     * Holds the same text as SLOT_MAIN_NPS_CLICK, so both constants address a single cached record
     * and a single defaults row.
     */
    public static final String SLOT_SEARCH_CLICK = "slot_main_nps_click";

    public static final String SLOT_SEARCH_LEFT_CLICK = "slot_main_nps_left_click";

    public static final String MORE_CLICK = "more_click";

    public static final String SWITCH_CLICK = "switch_click";

    public static final String SPECIAL_ICON_CLICK = "special_icon_click";

    public static final String SPECIAL_WIDGET_CLICK = "special_widget_click";

    public static final String SPECIAL_THEME_CLICK = "special_theme_click";

    public static final String SPECIAL_FONT_CLICK = "special_font_click";

    public static final String SPECIAL_STATIC_WALLPAPER_CLICK = "special_static_wallpaper_click";

    public static final String SPECIAL_LIVE_WALLPAPER_CLICK = "special_live_wallpaper_click";

    public static final String SPECIAL_AOD_CLICK = "special_aod_click";

    public static final String RANK_THEME_CLICK = "rank_theme_click";

    public static final String RANK_FONT_CLICK = "rank_font_click";

    public static final String RANK_STATIC_WALLPAPER_CLICK = "rank_static_wallpaper_click";

    public static final String RANK_LIVE_WALLPAPER_CLICK = "rank_live_wallpaper_click";

    public static final String RANK_AOD_CLICK = "rank_aod_click";

    public static final String RANK_WIDGET_CLICK = "rank_widget_click";

    public static final String RANK_ICON_CLICK = "rank_icon_click";

    public static final String SORT_THEME_CLICK = "sort_theme_click";

    public static final String SORT_FONT_CLICK = "sort_font_click";

    public static final String SORT_STATIC_WALLPAPER_CLICK = "sort_static_wallpaper_click";

    public static final String SORT_LIVE_WALLPAPER_CLICK = "sort_live_wallpaper_click";

    public static final String SORT_AOD_CLICK = "sort_aod_click";

    public static final String SORT_WIDGET_CLICK = "sort_widget_click";

    public static final String SORT_ICON_CLICK = "sort_icon_click";

    public static final String SETTING_THEME_PAGE_CLICK = "setting_theme_page_click";

    public static final String SETTING_FONT_PAGE_CLICK = "setting_font_page_click";

    public static final String SETTING_WALLPAPER_PAGE_CLICK = "setting_wallpaper_page_click";

    public static final String SETTING_ICON_PAGE_CLICK = "setting_icon_page_click";

    public static final String SETTING_PERSONAL_FLOW_CLICK = "setting_personal_flow_click";

    public static final String SETTING_FONT_STYLE_CLICK = "setting_font_style_click";

    public static final String SHORT_CUT_CLICK = "short_cut_click";

    public static final String SEARCH_TAB_CLICK = "search_tab_click";

    public static final String DETAIL_THEME_CLICK = "detail_theme_click";

    public static final String DETAIL_FONT_CLICK = "detail_font_click";

    public static final String DETAIL_STATIC_WALLPAPER_CLICK = "detail_static_wallpaper_click";

    public static final String DETAIL_LIVE_WALLPAPER_CLICK = "detail_live_wallpaper_click";

    public static final String GOTO_DESIGNER_MAIN_PAGE_CLICK = "goto_designer_main_page_click";

    public static final String LANDING_PAGE_CLICK = "landing_page_click";

    public static final String SUB_TAB_CLICK = "sub_tab_click";

    public static final String MSG_CENTER_TAB_CLICK = "msg_center_tab_click";

    public static final String WATER_FALL_CLICK = "water_fall_click";

    public static final String SLOT_FLOW_HOLDER_CLICK = "slot_flow_holder_click";

    public static final String SLOT_SPLASH_AD_CLICK = "slot_splash_ad_click";

    public static final String SLOT_HOME_AD_CLICK = "slot_home_ad_click";

    public static final String CLOSE_RENEW_CLICK = "close_renew_click";

    public static final String RES_DETAIL_EVENT_CLICK = "res_detail_event_click";

    /**
     * Holds the same text as RES_DETAIL_EVENT_CLICK; resActionClickEvent compares the two when
     * choosing whether to record the click on PageTracker.
     */
    public static final String RES_DETAIL_DRIVE_RANK_CLICK = "res_detail_event_click";

    public static final String VIP_INLET_CLICK = "vip_inlet_click";

    public static final String VIP_INLET_FROM_DETAIL_CLICK = "vip_inlet_detail_click";

    public static final String VIP_INLET_FROM_DIALOG_CLICK = "vip_inlet_dialog_click";

    public static final String VIP_INLET_FROM_MINE_CARD_CLICK = "vip_inlet_mine_card_click";

    public static final String VIP_INLET_FROM_MINE_SMALL_CARD_CLICK = "vip_inlet_mine_small_card_click";

    public static final String VIP_MEAL_CLICK = "vip_neal_click";

    public static final String VIP_REDEEM_CLICK = "vip_redeem_click";

    public static final String VIP_CENTER_TAB_CLICK = "vip_center_tab_click";

    public static final String VIP_CENTER_INNER_CLICK = "vip_center_inner_click";

    public static final String VIP_ACTIVATE_CLICK = "vip_activate_click";

    public static final String WELFARE_CENTER_BOTTOM_TAB_CLICK = "welfare_center_bottom_tab_click";

    public static final String TRYOUT_THEME_FONT_EVENT_NAME = "tryout_theme_font_event_name";

    public static final String GOLD_COIN_EXCHANGE_EVENT_NAME = "gold_coin_exchange_event_name";

    public static final String KEYWORD_TOUCH_ENTRANCE_EVENT_NAME = "keyword_touch_entrance_event_name";

    public static final String SEARCH_SLOT_BUBBLE_EVENT_NAME = "search_slot_bubble_event_name";

    public static final String KEYWORD_TOUCH_AD_EVENT_NAME = "keyword_touch_ad_event_name";

    public static final String SYSTHEME_BUTTON_EVENT_CLICK = "systheme_button_event_click";

    public static final String LANDING_BUTTON_EVENT_CLICK = "landing_button_event_click";

    public static final String MAKE_GOLD_COIN_CLICK = "make_gold_coin_click";

    public static final String RING_AUTH_DIALOG_CLICK = "ring_auth_dialog_click";

    public static final String AI_MAGIC_CLICK = "ai_magic_click";

    public static final String TRY_HISTORY_CLICK = "try_history_click";

    public static final String BROWSE_HISTORY_CLICK = "browse_history_click";

    public static final String MAGAZINE_AD_CLICK = "magazine_ad_click";

    public static final String GOOGLE_APPOPEN_AD_CLICK = "google_appopen_ad_click";

    public static final String SPRITE_THEME_APPLY_NOTICE_EVENT_NAME = "sprite_theme_apply_notice_event_name";

    public static final String RES_DETAIL_THIRD_LABEL_CLICK = "res_detail_third_label_click";

    public static final String DEEPLINK_CLICK = "deeplink_click";

    public static final String SPREAD_CLICK = "spread_click";

    public static final String MAIN_ME_CLICK = "main_me_click";

    public static final String DESIGNER_ID_CLICK = "designer_id_click";

    public static final String MY_DOWNLOAD_CLICK = "my_download_click";

    public static final String MY_FAVORITE_RES_CLICK = "my_favorite_res_click";

    public static final String MY_FAVORITE_TAB_CLICK = "my_favorite_tab_click";

    /**
     * Holds the same text as MY_DOWNLOAD_CLICK, so both constants share one cached record.
     */
    public static final String MY_PAYED_CLICK = "my_download_click";

    public static final String OFFICIAL_THEME_RECOMMEND_ACTIVITY_PAGE_CLICK = "official_theme_recommend_activity_page_click";

    public static final String OFFICIAL_WALLPAPER_RECOMMEND_ACTIVITY_PAGE_CLICK = "official_wallpaper_recommend_activity_page_click";

    /**
     * The THEME_PC_ values are action ids: handlers store one through setAction, and reportData
     * sends the event under it and drops any record whose action is blank.
     */
    public static final String THEME_PC_101 = "THEME_PC_101";

    public static final String THEME_PC_104 = "THEME_PC_104";
    public static final String THEME_PC_105 = "THEME_PC_105";
    public static final String THEME_PC_106 = "THEME_PC_106";

    public static final String THEME_PC_107 = "THEME_PC_107";
    public static final String THEME_PC_108 = "THEME_PC_108";
    public static final String THEME_PC_109 = "THEME_PC_109";
    public static final String THEME_PC_111 = "THEME_PC_111";
    public static final String THEME_PC_112 = "THEME_PC_112";

    public static final String THEME_PC_119 = "THEME_PC_119";
    /**
     * 设计师通栏筛选点击
     */
    public static final String THEME_PC_120 = "THEME_PC_120";

    public static final String THEME_PC_201 = "THEME_PC_201";
    public static final String THEME_PC_216 = "THEME_PC_216";

    public static final String THEME_PC_202 = "THEME_PC_202";
    public static final String THEME_PC_203 = "THEME_PC_203";
    public static final String THEME_PC_204 = "THEME_PC_204";
    public static final String THEME_PC_205 = "THEME_PC_205";
    public static final String THEME_PC_206 = "THEME_PC_206";
    public static final String THEME_PC_207 = "THEME_PC_207";
    public static final String THEME_PC_208 = "THEME_PC_208";
    public static final String THEME_PC_209 = "THEME_PC_209";
    public static final String THEME_PC_210 = "THEME_PC_210";
    public static final String THEME_PC_211 = "THEME_PC_211";
    public static final String THEME_PC_212 = "THEME_PC_212";
    public static final String THEME_PC_217 = "THEME_PC_217";

    /**
     * Numeric action ids, stored through setAction like the THEME_PC_ ids;
     * ringAuthorizationDialogClickEvent picks the allow or cancel id from the user's choice, and
     * bottomTabWelfareCenterClick uses the welfare tab id.
     */
    public static final String THEME_PC_FEEDBACK_DIALOG_EXPOSURE = "884009017002";
    public static final String THEME_PC_FEEDBACK_DIALOG__CLICK = "884009017001";
    public static final String THEME_PC_FEEDBACK_LONG_CLICK_CLICK = "884009015001";
    public static final String THEME_PC_FEEDBACK_LONG_CLICK_EXPOSURE = "884009015002";
    public static final String THEME_PC_FEEDBACK_POP_EXPOSURE = "884009016002";
    public static final String THEME_PC_FEEDBACK_POP__CLICK = "884009016001";
    public static final String THEME_PC_LANDING_PAGE_MORE_THEME = "884013002001";
    public static final String THEME_PC_LANDING_PAGE_MY_THEME = "884013001001";
    public static final String THEME_PC_RING_AUTH_DIALOG_ALLOW = "884005003001";
    public static final String THEME_PC_RING_AUTH_DIALOG_CANCEL = "884005002001";
    public static final String THEME_PC_WELFARE_CENTER_BOTTOM_TAB_CLICK = "884014001001";

    public static final String OVERALL_RETENTION_DIALOG_BUTUON_CLICK = "884020001001";
    public static final String SAVING_DETAIL_MEMBERSHIP_BUTTON_CLICK = "884003002001";
    public static final String SAVING_DETAIL_MEMBERSHIP_LIST_ITEM_CLK = "884003004001";
    public static final String SAVING_DETAIL_MEMBERSHIP_ZONE_CLK = "884003003001";
    public static final String SVIP_PAGE_MEMBERSHIP_SAVE_AMOUNT_BUTTON_CLK = "884004002001";
    public static final String SVIP_PAGE_USER_STATUS = "884004003001";
    public static final String THEME_MEMBERSHIP_STATUS_BUTTON_CLICK = "884002001001";
    public static final String THEME_MEMBERSHIP_STATUS_CARD_LICK = "884002004001";
    public static final String THEME_MEMBERSHIP_STATUS_CONTENT_CLICK = "884002002001";
    public static final String THEME_MEMBERSHIP_STATUS_RIGHT_AMOUNT_LICK = "884002005001";
    public static final String THEME_MEMBERSHIP_STATUS_SECOND_TITLE_CLICK = "884002003001";

    /**
     * 设计师作品筛选点击
     */
    public static final String DESIGNER_FILTER_CLICK = "designer_filter_click";

    /**
     * Cache keys for detail ad clicks and gold coin ad reward clicks; resDetailAdClickEvent and
     * resDetailAdClickEventOversea share the first key, resDetailOverseaAdClickEvent and
     * resOverseaAdClickEvent share the second, so each pair mutates one record.
     */
    public static final String RES_DETAIL_AD_EVENT_NAME = "res_detail_ad_event_name";
    public static final String RES_DETAIL_OVERSEAAD_EVENT_NAME = "res_detail_overseaad_event_name";
    public static final String GOLD_COIN_AD_REWARD_EVENT_NAME = "gold_coin_ad_reward_event_name";

    /**
     * Default page fields for a new click record, read only by getClickData. Each array must hold
     * exactly 11 entries; getClickData copies index 0 into tabId, 2 into sourceId, 4 into
     * targetId, 8 into resType and 10 into adType, and does not read the other slots. An empty
     * string leaves that field empty.
     */
    private static final Map<String, String[]> clickDefaultsMap = new HashMap<String, String[]>() {
        {
            // For DEEPLINK_CLICK this gives tabId "01" and targetId "01", with sourceId empty.
            put(DEEPLINK_CLICK, new String[]{"01", "", "", "",
                    "01", "", "", "", "", "", ""});
            put(SPREAD_CLICK, new String[]{"", "", "", "",
                    "00", "", "", "", "", "", ""});
            put(MAIN_ME_CLICK, new String[]{"40", "", "", "",
                    "", "", "", "", "", "", ""});
            // For SWITCH_CLICK this gives tabId "40", sourceId "40" and targetId "41".
            put(SWITCH_CLICK, new String[]{"40", "", "40", "",
                    "41", "", "", "", "", "", ""});
            put(CLOSE_RENEW_CLICK, new String[]{"", "", "", "",
                    "", "", "", "", "", "", ""});
            put(VIP_INLET_CLICK, new String[]{"", "", "", "",
                    "", "", "", "", "", "", ""});
            put(VIP_MEAL_CLICK, new String[]{"", "", "60", "",
                    "", "", "", "", "", "", ""});
            put(VIP_CENTER_TAB_CLICK, new String[]{"", "", "60", "",
                    "", "", "", "", "", "", ""});
            put(WELFARE_CENTER_BOTTOM_TAB_CLICK, new String[]{"", "", "70", "",
                    "", "", "", "", "", "", ""});
            // The message center record starts with sourceId "40" and targetId "250.12".
            put(MSG_CENTER_TAB_CLICK, new String[]{"", "", "40", "",
                    "250.12", "", "", "", "", "", ""});
            put(LANDING_BUTTON_EVENT_CLICK, new String[]{"", "", "", "",
                    "02", "", "", "", "", "", ""});
            put(VIP_REDEEM_CLICK, new String[]{"", "", "", "",
                    "", "", "", "", "", "", ""});
            // Resource item clicks set only index 8, the resource type, using the codes listed on
            // RES_TYPE2SORT_TYPE: THEME_CLICK starts with resType "1", FONT_CLICK with "4".
            put(THEME_CLICK, new String[]{"", "", "", "",
                    "", "", "", "", "1", "", ""});
            put(FONT_CLICK, new String[]{"", "", "", "",
                    "", "", "", "", "4", "", ""});
            put(STATIC_WALLPAPER_CLICK, new String[]{"", "", "", "",
                    "", "", "", "", "2", "", ""});
            put(LIVE_WALLPAPER_CLICK, new String[]{"", "", "", "",
                    "", "", "", "", "5", "", ""});
            put(AOD_CLICK, new String[]{"", "", "", "",
                    "", "", "", "", "3", "", ""});
            put(WIDGET_CLICK, new String[]{"", "", "", "",
                    "", "", "", "", "90", "", ""});
            put(ICON_CLICK, new String[]{"", "", "", "",
                    "", "", "", "", "91", "", ""});
            put(RINGTONE_CLICK, new String[]{"", "", "", "",
                    "", "", "", "", "95", "", ""});
            put(VIDEO_CLICK, new String[]{"", "", "", "",
                    "", "", "", "", "96", "", ""});
            put(MAGIC_BABY_CLICK, new String[]{"", "", "", "",
                    "", "", "", "", "94", "", ""});
            put(DETAIL_THEME_CLICK, new String[]{"", "", "", "",
                    "260.10", "", "", "", "", "", ""});
            put(DETAIL_FONT_CLICK, new String[]{"", "", "", "",
                    "260.12", "", "", "", "", "", ""});
            put(DETAIL_STATIC_WALLPAPER_CLICK, new String[]{"", "", "", "",
                    "260.14", "", "", "", "", "", ""});
            put(DETAIL_LIVE_WALLPAPER_CLICK, new String[]{"", "", "", "",
                    "260.14", "", "", "", "", "", ""});

            // The shortcut click starts with tabId "10", sourceId "00" and targetId "10".
            put(SHORT_CUT_CLICK, new String[]{"10", "", "00", "",
                    "10", "", "", "", "", "", ""});
            put(SEARCH_BAR_CLICK, new String[]{"", "", "", "",
                    "", "", "", "", "", "", ""});
            // Sort rows use one value for tabId and targetId with sourceId "00": SORT_THEME_CLICK
            // gives tabId "20.10", sourceId "00", targetId "20.10".
            put(SORT_THEME_CLICK, new String[]{"20.10", "", "00", "",
                    "20.10", "", "", "", "", "", ""});
            put(SORT_FONT_CLICK, new String[]{"20.12", "", "00", "",
                    "20.12", "", "", "", "", "", ""});
            put(SORT_STATIC_WALLPAPER_CLICK, new String[]{"20.14", "", "00", "",
                    "20.14", "", "", "", "", "", ""});
            put(SORT_LIVE_WALLPAPER_CLICK, new String[]{"20.16", "", "00", "",
                    "20.16", "", "", "", "", "", ""});
            put(SORT_AOD_CLICK, new String[]{"20.18", "", "00", "",
                    "20.18", "", "", "", "", "", ""});
            put(SORT_WIDGET_CLICK, new String[]{"20.20", "", "00", "",
                    "20.20", "", "", "", "", "", ""});
            put(SORT_ICON_CLICK, new String[]{"20.22", "", "00", "",
                    "20.22", "", "", "", "", "", ""});

            // Slot clicks default only sourceId to "00"; their other fields come from the page
            // exposure and the slot at click time.
            put(SLOT_BANNER_CLICK, new String[]{"", "", "00", "",
                    "", "", "", "", "", "", ""});
            put(SLOT_LANTERN_CLICK, new String[]{"", "", "00", "",
                    "", "", "", "", "", "", ""});
            put(SLOT_FLOW_CLICK, new String[]{"", "", "00", "",
                    "", "", "", "", "", "", ""});
            put(SLOT_WAIST_CLICK, new String[]{"", "", "00", "",
                    "", "", "", "", "", "", ""});
            put(SLOT_HORIZONTAL_COMMON_CLICK, new String[]{"", "", "00", "",
                    "", "", "", "", "", "", ""});
            put(SLOT_HORIZONTAL_SLIDE_CLICK, new String[]{"", "", "00", "",
                    "", "", "", "", "", "", ""});
            put(SLOT_VERTICAL_COMMON_CLICK, new String[]{"", "", "00", "",
                    "", "", "", "", "", "", ""});
            put(SLOT_VERTICAL_SLIDE_CLICK, new String[]{"", "", "00", "",
                    "", "", "", "", "", "", ""});
            put(SLOT_SQUARE_COMMON_CLICK, new String[]{"", "", "00", "",
                    "", "", "", "", "", "", ""});
            put(SLOT_SQUARE_SLIDE_CLICK, new String[]{"", "", "00", "",
                    "", "", "", "", "", "", ""});
            put(SLOT_BIG_SQUARE_CLICK, new String[]{"", "", "00", "",
                    "", "", "", "", "", "", ""});
            put(SLOT_BIG_DOUBLE_SQUARE_CLICK, new String[]{"", "", "00", "",
                    "", "", "", "", "", "", ""});
            put(SLOT_HORIZON_FLOW_CLICK, new String[]{"", "", "00", "",
                    "", "", "", "", "", "", ""});
            // The spread ad click sets tabId "00" and leaves sourceId empty, unlike the slot rows
            // above.
            put(SLOT_SPREAD_AD_CLICK, new String[]{"00", "", "", "",
                    "", "", "", "", "", "", ""});
            put(SLOT_MAIN_POP_CLICK, new String[]{"", "", "00", "",
                    "", "", "", "", "", "", ""});
            put(SLOT_MAIN_FLOW_CLICK, new String[]{"", "", "00", "",
                    "", "", "", "", "", "", ""});
            put(SLOT_MAIN_NPS_CLICK, new String[]{"", "", "00", "",
                    "", "", "", "", "", "", ""});
            put(SPECIAL_THEME_CLICK, new String[]{"", "", "", "",
                    "", "", "", "", "", "", ""});
            put(SPECIAL_FONT_CLICK, new String[]{"", "", "", "",
                    "", "", "", "", "", "", ""});
            put(SPECIAL_STATIC_WALLPAPER_CLICK, new String[]{"", "", "", "",
                    "", "", "", "", "", "", ""});
            put(SPECIAL_LIVE_WALLPAPER_CLICK, new String[]{"", "", "", "",
                    "", "", "", "", "", "", ""});
            put(SPECIAL_AOD_CLICK, new String[]{"", "", "", "",
                    "", "", "", "", "", "", ""});
            put(SPECIAL_ICON_CLICK, new String[]{"", "", "", "",
                    "", "", "", "", "", "", ""});
            put(SPECIAL_WIDGET_CLICK, new String[]{"", "", "", "",
                    "", "", "", "", "", "", ""});

            // Rank rows mirror the sort rows with a "50." prefix: RANK_FONT_CLICK gives tabId and
            // targetId "50.12" and sourceId "00".
            put(RANK_THEME_CLICK, new String[]{"50.10", "", "00", "",
                    "50.10", "", "", "", "", "", ""});
            put(RANK_FONT_CLICK, new String[]{"50.12", "", "00", "",
                    "50.12", "", "", "", "", "", ""});
            put(RANK_STATIC_WALLPAPER_CLICK, new String[]{"50.14", "", "00", "",
                    "50.14", "", "", "", "", "", ""});
            put(RANK_LIVE_WALLPAPER_CLICK, new String[]{"50.16", "", "00", "",
                    "50.16", "", "", "", "", "", ""});
            put(RANK_AOD_CLICK, new String[]{"50.18", "", "00", "",
                    "50.18", "", "", "", "", "", ""});
            put(RANK_WIDGET_CLICK, new String[]{"50.20", "", "00", "",
                    "50.20", "", "", "", "", "", ""});
            put(RANK_ICON_CLICK, new String[]{"50.22", "", "00", "",
                    "50.22", "", "", "", "", "", ""});
            put(MAGAZINE_AD_CLICK, new String[]{"", "", "", "",
                    "", "", "", "", "", "", ""});
            put(GOTO_DESIGNER_MAIN_PAGE_CLICK, new String[]{"", "", "", "",
                    "211.01", "", "", "", "", "", ""});
            put(OFFICIAL_THEME_RECOMMEND_ACTIVITY_PAGE_CLICK, new String[]{"", "", "", "",
                    "348", "", "", "", "", "", ""});
            put(OFFICIAL_WALLPAPER_RECOMMEND_ACTIVITY_PAGE_CLICK, new String[]{"", "", "", "",
                    "390", "", "", "", "", "", ""});

            // Splash, app-open and flow-holder ad clicks default tabId to "00"; the home ad click
            // below uses "10".
            put(SLOT_SPLASH_AD_CLICK, new String[]{"00", "", "", "",
                    "", "", "", "", "", "", ""});
            put(GOOGLE_APPOPEN_AD_CLICK, new String[]{"00", "", "", "",
                    "", "", "", "", "", "", ""});
            put(SLOT_HOME_AD_CLICK, new String[]{"10", "", "", "",
                    "", "", "", "", "", "", ""});
            put(SLOT_FLOW_HOLDER_CLICK, new String[]{"00", "", "", "",
                    "", "", "", "", "", "", ""});
            // Puts SLOT_MAIN_NPS_CLICK a second time with the same values as above; in a HashMap
            // the later put replaces the earlier one.
            put(SLOT_MAIN_NPS_CLICK, new String[]{"", "", "00", "",
                    "", "", "", "", "", "", ""});
            put(SLOT_SEARCH_LEFT_CLICK, new String[]{"", "", "00", "",
                    "", "", "", "", "", "", ""});
            // Here sourceId and targetId share the value "310.01", whereas the sort and rank rows
            // use "00" as sourceId.
            put(SETTING_PERSONAL_FLOW_CLICK, new String[]{"", "", "310.01", "",
                    "310.01", "", "", "", "", "", ""});
            put(AI_MAGIC_CLICK, new String[]{"", "", "", "",
                    "346", "", "", "", "", "", ""});
            put(TRY_HISTORY_CLICK, new String[]{"", "", "40", "",
                    "397", "", "", "", "", "", ""});
            put(BROWSE_HISTORY_CLICK, new String[]{"", "", "40", "",
                    "398", "", "", "", "", "", ""});
        }
    };

    /**
     * <p>资源类型和分类标识关联本地数据集</p>
     * 资源类型"1"主题"2"壁纸"3"锁屏"4"字体"5"动态壁纸"90"小元件"91"图标"
     */
    public static final Map<String, String> RES_TYPE2SORT_TYPE = new HashMap<String, String>() {
        {
            // sortClick looks keys up with String.valueOf of an int resType, so keys must be plain
            // decimal text: 1 looks up "1" and gives SORT_THEME_CLICK.
            put("1", SORT_THEME_CLICK);
            put("4", SORT_FONT_CLICK);
            put("2", SORT_STATIC_WALLPAPER_CLICK);
            put("5", SORT_LIVE_WALLPAPER_CLICK);
            put("3", SORT_AOD_CLICK);
            put("90", SORT_WIDGET_CLICK);
            put("91", SORT_ICON_CLICK);
        }
    };

    /**
     * <p>资源类型和榜单标识关联本地数据集</p>
     * 资源类型"1"主题"2"壁纸"3"锁屏"4"字体"5"动态壁纸"90"小元件"91"图标"
     */
    public static final Map<String, String> RES_TYPE2RANK_TYPE = new HashMap<String, String>() {
        {
            // Used by rankClick. An unknown resource type gives a null click name, which
            // normalClick may replace from staInfo's resource type.
            put("1", RANK_THEME_CLICK);
            // rankClick looks up String.valueOf(resType): resType 90 finds "90" and gives
            // RANK_WIDGET_CLICK.
            put("4", RANK_FONT_CLICK);
            put("2", RANK_STATIC_WALLPAPER_CLICK);
            put("5", RANK_LIVE_WALLPAPER_CLICK);
            put("3", RANK_AOD_CLICK);
            put("90", RANK_WIDGET_CLICK);
            put("91", RANK_ICON_CLICK);
        }
    };

    /**
     * 系统广告位与click事件关联本地数据集
     */
    public static final Map<Integer, String> SLOT_TYPE2RANK_TYPE = new HashMap<Integer, String>() {
        {
            //banner
            put(1000, SLOT_BANNER_CLICK);
            //灯笼
            put(1001, SLOT_LANTERN_CLICK);
            //流式布局
            put(1002, SLOT_FLOW_CLICK);
            //腰带
            put(1003, SLOT_WAIST_CLICK);
            //上下滑竖版通用
            put(1004, SLOT_VERTICAL_COMMON_CLICK);
            //上下滑横版通用
            put(1005, SLOT_HORIZONTAL_COMMON_CLICK);
            //上下滑方版通用
            put(1006, SLOT_SQUARE_COMMON_CLICK);
            //左右滑 竖版
            put(1007, SLOT_VERTICAL_SLIDE_CLICK);
            //左右滑 横版
            put(1008, SLOT_HORIZONTAL_SLIDE_CLICK);
            //左右滑 方版
            put(1009, SLOT_SQUARE_SLIDE_CLICK);
            //大方格通用
            put(1013, SLOT_BIG_SQUARE_CLICK);
            //大双方格
            put(1014, SLOT_BIG_DOUBLE_SQUARE_CLICK);
            //水平流式布局
            put(1015, SLOT_HORIZON_FLOW_CLICK);
            //首页广告
            put(1016, SLOT_HOME_AD_CLICK);
            //开屏广告
            put(1017, SLOT_SPLASH_AD_CLICK);
            //App Open ad
            put(1021, GOOGLE_APPOPEN_AD_CLICK);
            // Keys are the values rebuildSlotType returns, not raw slot types: raw type 18 becomes
            // 1 + 18 + 999 = 1018 and lands on this entry.
            put(1018, SLOT_FLOW_HOLDER_CLICK);

            // rebuildSlotType turns raw types of 100 and above into type + 910, so raw 100 reaches
            // this 1010 entry.
            put(1010, SLOT_SPREAD_AD_CLICK);

            //首页弹窗
            put(1012, SLOT_MAIN_POP_CLICK);

            //首页推荐流式布局
            put(1011, SLOT_MAIN_FLOW_CLICK);

            //首页nps
            put(2000, SLOT_MAIN_NPS_CLICK);
            //nps点击
            put(1020, SLOT_MAIN_NPS_CLICK);
            // Raw type 22 reaches this key as 22 + 1000 = 1022. Keys 2000 and 1020 above both give
            // SLOT_MAIN_NPS_CLICK; npsClick looks up 2000 directly, and raw type 1090 also reaches
            // it (1090 + 910).
            put(1022, SLOT_SEARCH_LEFT_CLICK);

            //瀑布流点击
            put(1050, WATER_FALL_CLICK);

            //二级首页tab切换点击
            put(1051, SUB_TAB_CLICK);

        }
    };

    /**
     * Process-wide store of live AdReportInfo objects, keyed mostly by click name but also by
     * action id or page name where a handler passes those to reportData. Handlers mutate the
     * stored objects in place, so a field set by one click remains for later clicks with the same
     * key until it is overwritten, replaced by reportData, or dropped by removeClickData.
     */
    private static final HashMap<String, AdReportInfo> clickDataCache = new HashMap<>();

    /**
     * Instance returned by getInstance. The constructor stays public, so other instances can
     * exist; they share the static clickDataCache but each keeps its own double-click state.
     */
    private static final ClickReportHelper instance = new ClickReportHelper();

    /**
     * <p>双击防抖记录</p>
     */
    private long lastClickTime = System.currentTimeMillis();
    /**
     * Id of the event last seen by checkDoubleClick. It starts at 0 while lastClickTime starts at
     * construction time, so a first check with id 0 within 500 ms of construction counts as a
     * double click.
     */
    private int lastDoubleClickId = 0;

    public ClickReportHelper() {

    }

    /**
     * Copies the divide-rank id, position and name from the page exposure onto the click, writing
     * empty strings where the exposure has none; isDivideRank becomes "1" only when the exposure
     * carries an id, else "0". Blanks are written because the target is usually a cached record
     * that may still hold the previous click's values. Nothing happens when either record is null.
     */
    private void buildDivideRankData(AdReportInfo exposureData, AdReportInfo reportData) {
        if (exposureData != null && reportData != null) {
            if (!TextUtils.isEmpty(exposureData.divideRankId)) {
                reportData.divideRankId = exposureData.divideRankId;
                reportData.isDivideRank = "1";
            } else {
                reportData.divideRankId = "";
                reportData.isDivideRank = "0";
            }
            if (!TextUtils.isEmpty(exposureData.divideRankPosition)) {
                reportData.divideRankPosition = exposureData.divideRankPosition;
            } else {
                reportData.divideRankPosition = "";
            }
            if (!TextUtils.isEmpty(exposureData.divideRankName)) {
                reportData.divideRankName = exposureData.divideRankName;
            } else {
                reportData.divideRankName = "";
            }
        }
    }

    public static ClickReportHelper getInstance() {
        return instance;
    }

    /**
     * 根据当前页面获取页面类型：1 推荐，2 分类，3 榜单
     */
    public static int getPageTypeFromCurrentPage() {
        // The page type is read from the name prefix: "sort_theme" gives 2, "rank_font" gives 3,
        // and any other name, including a blank one, gives 1. getTpIdByMenuId produces a value
        // only for type 1.
        String pageName = PageTracker.getInstance().getPage();
        if (TextUtils.isEmpty(pageName)) {
            LogUtil2.info("a", "getPageTypeFromCurrentPage: pageName is empty, default return PAGE_TYPE_RECOMMEND");
            return 1;
        }
        if (pageName.startsWith("sort_")) {
            return 2;
        }
        if (pageName.startsWith("rank_")) {
            return 3;
        }
        return 1;
    }

    /**
     * Public entry to rebuildSlotType for callers outside this class.
     */
    public static int getRebuildSlotType(int slotType) {
        return rebuildSlotType(slotType);
    }

    /**
     * Turns a raw slot type into a SLOT_TYPE2RANK_TYPE key in three ranges. Below 13 the key is
     * 999 + (type - 2), but an offset of 1 or less is replaced by 1: type 5 gives 1002, type 3
     * gives 1000, and type 0 or a negative type also gives 1000. From 13 to 99 the key is type +
     * 1000: 51 gives 1051, 50 gives 1050. From 100 up it is type + 910: 100 gives 1010. A key
     * without a map entry yields a null click name.
     */
    private static int rebuildSlotType(int slotType) {
        int result = 1;
        if (slotType < 13) {
            int offset = slotType - 2;
            if (offset > 1) {
                result = offset;
            }
        } else if (slotType < 100) {
            result = 1 + slotType;
        } else {
            result = slotType - 89;
        }
        result += 999;
        return result;
    }

    /**
     * The bean is the caller's own record, not a cached one: page fields are copied into it, and
     * its template resource type is stored by product id when a product id exists. reportData then
     * caches this bean under AI_MAGIC_CLICK, since saving is on by default.
     */
    public void aiMagicActionClickEvent(AdReportInfo bean) {
        String pageName = PageTracker.getInstance().getPage();
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(pageName);
        TrackUtils.buildFromPageToClickOrExposure(exposureData, bean, true);
        if (!TextUtils.isEmpty(bean.productId)) {
            ExposureReporter.getInstance().putTemplateResType(bean.productId, bean.templateResType);
        }
        reportData(AI_MAGIC_CLICK, bean, false);
    }

    /**
     * Routes an app-open ad click through normalClick as GOOGLE_APPOPEN_AD_CLICK; the report's ad
     * id becomes the slot id and its own id becomes the ad id. A null report is only logged.
     */
    public void AppOpenAdClick(SplashAdReportData splashAdReportData, String splashType) {
        if (splashAdReportData != null) {
            AIMagicClickInfo staInfo = new AIMagicClickInfo();
            staInfo.setSplashType(splashType);
            staInfo.setAdSlotId(splashAdReportData.getAdId());
            staInfo.setAdId(splashAdReportData.getAdSelfId());
            this.normalClick(staInfo, GOOGLE_APPOPEN_AD_CLICK, 2);
        } else {
            LogUtil2.info("a", "slotSplashAdClick |  adReportData is null");
        }
    }

    /**
     * 福利中心底部tab点击上报
     */
    public void bottomTabWelfareCenterClick(int tabPosition, int totalCount, String tabName, String jumpUrl, String iconType) {
        // Tab position and total count are sent as decimal text; the click is not recorded on
        // PageTracker because isSetClick is false.
        String pageName = PageTracker.getInstance().getPage();
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(pageName);
        AdReportInfo report = getInstance().getClickData(WELFARE_CENTER_BOTTOM_TAB_CLICK);

        TrackUtils.buildFromPageToClickOrExposure(exposureData, report, true);
        report.setAction(THEME_PC_WELFARE_CENTER_BOTTOM_TAB_CLICK);
        report.setTabposition(String.valueOf(tabPosition));
        report.setTotalCount(String.valueOf(totalCount));
        report.setTabName(tabName);
        report.setJumpUrl(jumpUrl);
        report.setIconType(iconType);

        reportData(WELFARE_CENTER_BOTTOM_TAB_CLICK, report, false);
    }

    /**
     * 浏览历史-res点击
     */
    public void browseHistoryResClick(AIMagicClickInfo staInfo) {
        // Builds a fresh record rather than a cached one, so no earlier click's fields carry in,
        // and passes staType 1 to buildStaInfoFromReportBean. reportData then caches the record
        // under the action id THEME_PC_101, the same key trialHistoryResClick writes to.
        if (staInfo == null) {
            return;
        }
        String pageName = PageTracker.getInstance().getPage();
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(pageName);
        AdReportInfo reportData = new AdReportInfo();
        TrackUtils.buildFromPageToClickOrExposure(exposureData, reportData, true);
        AIMagicClickInfo.buildStaInfoFromReportBean(staInfo, reportData, 1);
        reportData.setAction(THEME_PC_101);
        reportData(THEME_PC_101, reportData, false);
    }

    /**
     * Copies category, rank and entry fields from the bean, writing empty strings for blank values
     * so a reused cached record does not keep the last click's values. A null bean blanks every
     * field handled here except position, which keeps whatever the record already held.
     */
    public void buildEnterFromBean(AdReportInfo report, SortRankFromBean bean) {
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getFirstLevelTagName())) {
                report.firstLevelTagName = bean.getFirstLevelTagName();
            } else {
                report.firstLevelTagName = "";
            }
            if (!TextUtils.isEmpty(bean.getFirstLevelTagId())) {
                report.firstLevelTagId = bean.getFirstLevelTagId();
            } else {
                report.firstLevelTagId = "";
            }

            if (!TextUtils.isEmpty(bean.getSecondLevelTagName())) {
                report.secondLevelTagName = bean.getSecondLevelTagName();
            } else {
                report.secondLevelTagName = "";
            }
            if (!TextUtils.isEmpty(bean.getSecondLevelTagId())) {
                report.secondLevelTagId = bean.getSecondLevelTagId();
            } else {
                report.secondLevelTagId = "";
            }

            if (!TextUtils.isEmpty(bean.getFreeClaimType())) {
                report.freeClaimType = bean.getFreeClaimType();
            } else {
                report.freeClaimType = "";
            }

            if (!TextUtils.isEmpty(bean.getPosition())) {
                report.setPosition(bean.getPosition());
            } else {
                report.setPosition("");
            }

            if (!TextUtils.isEmpty(bean.getSortType())) {
                report.sortType = bean.getSortType();
            } else {
                report.sortType = "";
            }

            if (!TextUtils.isEmpty(bean.getSourcePage())) {
                report.enterFrom = bean.getSourcePage();
            } else {
                report.enterFrom = "";
            }

            if (!TextUtils.isEmpty(bean.getClickType())) {
                report.clickType = bean.getClickType();
            } else {
                report.clickType = "";
            }

        } else {
            report.firstLevelTagName = "";
            report.firstLevelTagId = "";
            report.secondLevelTagName = "";
            report.secondLevelTagId = "";
            report.sortType = "";
            report.enterFrom = "";
            report.freeClaimType = "";
            report.clickType = "";
        }
    }

    public void buildSearchMsg(AdReportInfo report, String searchContent, String resType) {
        if (report == null) {
            return;
        }
        // The search fields come from the cached SEARCH_CLICK record that searchClick fills, so
        // clicks report the latest search until clearSearchMsg drops that record. If no search has
        // run, getClickData creates and caches an empty SEARCH_CLICK record and its blank fields
        // are copied.
        AdReportInfo searchData = getInstance().getClickData(SEARCH_CLICK);
        report.setSearchContent(searchData.getSearchContent());
        report.setSearchMode(searchData.getSearchMode());
        report.setSearchStamp(searchData.getSearchStamp());
        report.setSearchID(searchData.getSearchID());
    }

    public void buildVipInletClickInfo(AIMagicClickInfo aiMagicClickInfo) {
        if (aiMagicClickInfo != null) {
            // Order matters: getClickData returns the cached VIP_INLET_FROM_DETAIL_CLICK record,
            // staInfo is written into it, then gotoVipCenterClick fetches that same object,
            // overlays page fields and the module id and records the click. The resource and
            // algorithm fields set afterwards land on the same cached object. Nothing is sent
            // here.
            AdReportInfo reportData = getInstance().getClickData(VIP_INLET_FROM_DETAIL_CLICK);
            AIMagicClickInfo.buildStaInfoFromReportBean(aiMagicClickInfo, reportData, 1);
            this.gotoVipCenterClick(VIP_INLET_FROM_DETAIL_CLICK);
            reportData.setResId(aiMagicClickInfo.getResId());
            reportData.setResFileId(aiMagicClickInfo.getResFileId());
            reportData.setAlgoId(aiMagicClickInfo.getAlgoId());
            reportData.setAlgoTraceId(aiMagicClickInfo.getAlgoTraceId());
            reportData.setResRecommendType(aiMagicClickInfo.getResRecommendType());
        }
    }

    public boolean checkDoubleClick(int evenId) {
        // Returns true when the same event id arrives within 500 ms of the last accepted click. A
        // new id resets the timer to 0, so its first click is accepted. A rejected click does not
        // move the timer: with id 7 accepted at 1000 ms, a repeat at 1300 ms gives true (300 ms),
        // one at 1600 ms gives false (600 ms) and becomes the new start.
        if (lastDoubleClickId != evenId) {
            lastDoubleClickId = evenId;
            lastClickTime = 0L;
        }
        long currentClickTime = System.currentTimeMillis();
        long deltaTime = currentClickTime - lastClickTime;
        if (deltaTime >= 500L) {
            lastClickTime = currentClickTime;
            return false;
        }
        return true;
    }

    /**
     * Resets search state: drops the page's exposure record when a name is given, removes the
     * cached search and search-bar records so buildSearchMsg stops copying the old search, and
     * clears SearchResultReporter.
     */
    public void clearSearchMsg(String pageName) {
        if (!TextUtils.isEmpty(pageName)) {
            ExposureReporter.getInstance().removeExposureData(pageName);
        }
        getInstance().removeClickData(SEARCH_CLICK);
        getInstance().removeClickData(SEARCH_BAR_CLICK);
        SearchResultReporter.INSTANCE.clear();
    }

    public void closeAutoRenewEvent(String closeType) {
        // Defaults the result to code "30000" and message "cancel".
        closeAutoRenewEvent(closeType, "30000", "cancel");
    }

    public void closeAutoRenewEvent(String closeType, String resultCode, String resultMsg) {
        // No page fields are copied, so the record carries only these values plus whatever the
        // cached CLOSE_RENEW_CLICK record already held; the click is not recorded on PageTracker.
        AdReportInfo report = ClickReportHelper.getInstance().getClickData(CLOSE_RENEW_CLICK);
        report.setCloseRenewType(closeType);
        report.setResultCode(resultCode);
        report.setResultMsg(resultMsg);
        report.setAction(THEME_PC_201);
        reportData(CLOSE_RENEW_CLICK, report, false);
    }

    public void collectTabClick(String resType) {
        if (!TextUtils.isEmpty(resType)) {
            // Uses the fixed "my_favorite" exposure rather than the current page, and the literal
            // key "my_favorite_tab_click", which matches MY_FAVORITE_TAB_CLICK. A blank resType
            // sends nothing.
            AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData("my_favorite");
            AdReportInfo reportData = getInstance().getClickData("my_favorite_tab_click");
            TrackUtils.buildFromPageToClickOrExposure(exposureData, reportData, true);
            reportData.setResType(resType);
            reportData.setAction(THEME_PC_204);
            reportData("my_favorite_tab_click", reportData, false);
        }
    }

    /**
     * deeplink点击
     */
    public void deeplinkClick(String deeplink) {
        // Prepares the deeplink record without sending it: "cube" gives module id "4010",
        // "setting" gives "4024", "setting_aod" gives "4025", and any other or null name gives an
        // empty id. The click is recorded on PageTracker and the record stays cached under
        // DEEPLINK_CLICK.
        AdReportInfo reportData = ClickReportHelper.getInstance().getClickData(DEEPLINK_CLICK);
        String modeId = "";
        if (deeplink != null) {
            switch (deeplink) {
                case "cube":
                    modeId = String.valueOf(4010);
                    break;
                case "setting_aod":
                    modeId = String.valueOf(4025);
                    break;
                case "setting":
                    modeId = String.valueOf(4024);
                    break;
                default:
                    break;
            }
        }
        reportData.setModuleId(modeId);
        PageTracker.getInstance().setClick(DEEPLINK_CLICK);
        clickDataCache.put(DEEPLINK_CLICK, reportData);
    }

    public void designerFilterClick(String filterType, String filterId, String showText) {
        // The exposure record is read for the designer id, so the current page must have one.
        // Filter type "1" treats the filter id as a tab id and clears showText; type "2" sets the
        // shown text; other types set neither, leaving those fields as the cached record last had
        // them.
        String pageName = PageTracker.getInstance().getPage();
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(pageName);
        AdReportInfo reportData = getInstance().getClickData(DESIGNER_FILTER_CLICK);
        TrackUtils.buildFromPageToClickOrExposure(exposureData, reportData, false);

        reportData.setAction(THEME_PC_120);
        reportData.setDesignerId(exposureData.getDesignerId());
        reportData.setFilterID(filterId);
        reportData.setFilterType(filterType);
        if ("1".equals(filterType)) {
            reportData.setTabId(filterId);
            reportData.setShowText(null);
        } else if ("2".equals(filterType)) {
            reportData.setShowText(showText);
        }

        reportData(DESIGNER_FILTER_CLICK, reportData, false);
    }

    public void detailPageGoldCoinExchangeClickEvent(String buttonType, String buttonStyle, String userType,
                                                     String freeReceiveTaskModelType, String detailButtonGroupId) {
        // Delegates with no parent resource.
        detailPageGoldCoinExchangeClickEvent(buttonType, buttonStyle, userType, freeReceiveTaskModelType,
                detailButtonGroupId, null);
    }

    public void detailPageGoldCoinExchangeClickEvent(String buttonType, String buttonStyle, String userType,
                                                     String freeReceiveTaskModelType, String detailButtonGroupId,
                                                     DetailResHelper.ParentResBean bean) {
        // The record comes from ExposureReporter's store under GOLD_COIN_EXCHANGE_EVENT_NAME
        // rather than from clickDataCache, while page fields and the resource id come from the
        // current page's exposure, which must exist. Task code and country group are filled only
        // when both the incentive config and its obtain result exist. Entry data is looked up by
        // that resource id, and parent fields are blanked so only what fillParentInfo writes
        // remains.
        AdReportInfo reportData = ExposureReporter.getInstance().getExposureData(GOLD_COIN_EXCHANGE_EVENT_NAME);
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(PageTracker.getInstance().getPage());
        TrackUtils.buildFromPageToClickOrExposure(exposureData, reportData, true);
        reportData.setResId(exposureData.getResId());
        reportData.buttonType = buttonType;
        reportData.buttonStyle = buttonStyle;
        reportData.detailButtonGroupId = detailButtonGroupId;
        reportData.userType = userType;
        reportData.setFreeReceiveTaskModelType(freeReceiveTaskModelType);
        GoldCoinAdConfigInfo goldCoinAdConfigInfo = IncentiveCommonManager.INSTANCE.getGoldCoinAdConfigInfo();
        if (goldCoinAdConfigInfo != null) {
            GoldCoinAdConfigData obtainAdConfigResult = goldCoinAdConfigInfo.getObtainAdConfigResult();
            if (obtainAdConfigResult != null) {
                reportData.taskCode = obtainAdConfigResult.getTaskCode();
                reportData.countryAreaGroupId = obtainAdConfigResult.getCountryAreaGroupId();
            }
        }
        reportData.setAction(THEME_PC_111);
        reportData.setEventType("9");
        reportData.setReportEventType("2");
        buildEnterFromBean(reportData, ExposureReporter.getInstance().getSortRankFromData(exposureData.getResId()));
        reportData.setParentResId("");
        reportData.setParentResTitle("");
        reportData.setParentResType("");
        DetailResHelper.fillParentInfo(reportData, bean);
        buildSearchMsg(reportData, null, null);
        reportData(GOLD_COIN_EXCHANGE_EVENT_NAME, reportData, true);
    }

    /**
     * 上报免费领取按钮点击事件
     *
     * @param resType              内容类型
     * @param detailResId          资源ID
     * @param adType               广告类型
     * @param resClickStatus       按钮类型
     * @param freeToReceiveEventId 弹窗类型
     */
    public void freeToReceiveButtonClick(String resType,
                                         String detailResId, String adType,
                                         String resClickStatus, String freeToReceiveEventId) {
        // Uses a fresh record, sets the button fields first and copies page fields afterwards, so
        // page values take precedence for any field both set. The event goes out under a literal
        // action id, is recorded on PageTracker, and is cached under the current page name instead
        // of a click name.
        String pageName = PageTracker.getInstance().getPage();
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(pageName);
        AdReportInfo reportData = new AdReportInfo();
        reportData.setResType(resType);
        reportData.setResId(detailResId);
        reportData.setAdType(adType);
        reportData.buttonType = resClickStatus;
        reportData.setDialogType(freeToReceiveEventId);
        TrackUtils.buildFromPageToClickOrExposure(exposureData, reportData, false);
        reportData.setAction("884018018001");
        buildSearchMsg(reportData, null, null);
        reportData(pageName, reportData, true);
    }

    public void freeToReceiveClick(String resId) {
        // Delegates as a non-magic-baby click.
        freeToReceiveClick(resId, false);
    }

    public void freeToReceiveClick(String resId, boolean isMagicbabyTryuse) {
        // Delegates with no parent resource or file id.
        freeToReceiveClick(resId, isMagicbabyTryuse, null, null);
    }

    public void freeToReceiveClick(String resId, boolean isMagicbabyTryuse, DetailResHelper.ParentResBean bean, String resFileId) {
        // Shares the MAKE_GOLD_COIN_CLICK record with makeGoldCoinClick. Event type "16" and
        // module 8005 are fixed; button group and button type come from the incentive data and
        // become null when none is loaded. resFileId is written only when non-blank and
        // isMagicbabyTryuse only when the flag is true.
        String pageName = PageTracker.getInstance().getPage();
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(pageName);
        AdReportInfo reportData = getInstance().getClickData(MAKE_GOLD_COIN_CLICK);
        TrackUtils.buildFromPageToClickOrExposure(exposureData, reportData, true);
        reportData.setAction(THEME_PC_111);
        reportData.setResId(resId);

        if (!TextUtils.isEmpty(resFileId)) {
            reportData.setResFileId(resFileId);
        }

        if (isMagicbabyTryuse) {
            reportData.isMagicbabyTryuse = "1";
        }

        reportData.setEventType("16");
        reportData.setCurrentModuleId(String.valueOf(8005));
        reportData.detailButtonGroupId = IncentiveCommonManager.INSTANCE.getIncentiveData() != null ? IncentiveCommonManager.INSTANCE.getIncentiveData().getDetailButtonGroupId() : null;
        reportData.clickFreeType = "0";
        reportData.detailButtonType = IncentiveCommonManager.INSTANCE.getIncentiveData() != null ? String.valueOf(IncentiveCommonManager.INSTANCE.getIncentiveData().getThemeDetailButtonType()) : null;
        reportData.setParentResId("");
        reportData.setParentResTitle("");
        reportData.setParentResType("");

        DetailResHelper.fillParentInfo(reportData, bean);
        // Tells the welfare center helper about the click using the page's target id, so the page
        // exposure record must exist.
        WelfareCenterUrlHelper.INSTANCE.onDetailPageClick(exposureData.getTargetId());
        buildSearchMsg(reportData, null, null);
        reportData(MAKE_GOLD_COIN_CLICK, reportData, true);
    }

    /**
     * 根据menu_id获取对应的tpId
     */
    public String getTpIdByMenuId(String menuIdStr) {
        // Assumes the recommend page type 1.
        return getTpIdByMenuId(menuIdStr, 1);
    }

    /**
     * Only page type 1 yields a tpId; other types and blank input give null. Known menu ids map to
     * fixed values, several sharing one (1 and 1100 both give "10.10", 96 and 7421 both give
     * "10.25"), and 1010 gives "348" without the prefix. Any other number is appended: "7" gives
     * "10.7", "-3" gives "10.-3". Text that Integer.parseInt rejects, such as "abc" or "1.5", is
     * logged and gives null.
     */
    public String getTpIdByMenuId(String menuIdStr, int pageType) {
        if (pageType != 1) {
            return null;
        }
        if (TextUtils.isEmpty(menuIdStr)) {
            return null;
        }
        try {
            int menuId = Integer.parseInt(menuIdStr);
            switch (menuId) {
                case 1:
                    return "10.10";
                case 2:
                    return "10.14";
                case 3:
                    return "10.18";
                case 4:
                    return "10.12";
                case 5:
                    return "10.16";
                case 90:
                    return "10.20";
                case 91:
                    return "10.22";
                case 94:
                    return "10.23";
                case 95:
                    return "10.24";
                case 96:
                    return "10.25";
                case 7421:
                    return "10.25";
                case 2400:
                    return "10.23";
                case 1010:
                    return "348";
                case 1100:
                    return "10.10";
                case 1200:
                    return "10.12";
                case 1300:
                    return "10.14";
                case 1400:
                    return "10.16";
                case 1500:
                    return "10.18";
                case 2000:
                    return "10.24";
                case 2010:
                    return "10.24";
                case 2138:
                    return "10.22";
                case 8821:
                    return "10.20";
                default:
                    // 其他的利用menu_id构造tpId
                    return "10." + menuId;
            }
        } catch (NumberFormatException e) {
            LogUtil2.error("a", "getTpIdByMenuId: invalid menuIdStr = " + menuIdStr, e);
            return null;
        }
    }

    /**
     * As in the gold coin exchange click, the record comes from ExposureReporter's store under the
     * event name. goldCoinAdRequest must not be null; its five fields are copied as they are.
     */
    public void goldCoinAdRewardClickEvent(GoldCoinAdRequest2 goldCoinAdRequest) {
        String pageName = PageTracker.getInstance().getPage();
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(pageName);
        AdReportInfo reportData = ExposureReporter.getInstance().getExposureData(
                GOLD_COIN_AD_REWARD_EVENT_NAME);
        TrackUtils.buildFromPageToClickOrExposure(exposureData, reportData, true);
        reportData.enterType = goldCoinAdRequest.enterType;
        reportData.userType = goldCoinAdRequest.userType;
        reportData.clickType = goldCoinAdRequest.clickType;
        reportData.goldCoinAdId = goldCoinAdRequest.goldCoinAdId;
        reportData.taskId = goldCoinAdRequest.taskId;
        reportData.setAction(THEME_PC_208);
        reportData(GOLD_COIN_AD_REWARD_EVENT_NAME, reportData, true);
    }

    /**
     * designerEntity must not be null; the caller's eventType becomes the report event type, and
     * the click is not recorded on PageTracker.
     */
    public void gotoDesignerMainPageClick(DesignerEntity designerEntity, String eventType) {
        String pageName = PageTracker.getInstance().getPage();
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(pageName);
        AdReportInfo reportData = getInstance().getClickData(GOTO_DESIGNER_MAIN_PAGE_CLICK);
        TrackUtils.buildFromPageToClickOrExposure(exposureData, reportData, true);
        getInstance().buildSearchMsg(reportData, null, null);
        reportData.setAction(THEME_PC_119);
        reportData.setReportEventType(eventType);
        reportData.setDesignerId(designerEntity.getDesignerId());
        reportData(GOTO_DESIGNER_MAIN_PAGE_CLICK, reportData, false);
    }

    /**
     * VIP各个入口点击
     */
    public void gotoVipCenterClick(String clickId) {
        // Prepares a VIP entry click without sending it. The module id from ModuleManager's VIP
        // entrance map goes into moduleId when the page exposure has none, otherwise into
        // currentModuleId so the page's module is kept; the exposure record must exist. The click
        // is recorded on ClickManager and PageTracker and the record stays cached under clickId.
        if (!TextUtils.isEmpty(clickId)) {
            AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(PageTracker.getInstance().getPage());
            AdReportInfo report = getInstance().getClickData(clickId);
            TrackUtils.buildFromPageToClickOrExposure(exposureData, report, true);

            if (TextUtils.isEmpty(exposureData.getModuleId())) {
                report.setModuleId(String.valueOf(ModuleManager.INSTANCE.getVipEntrance().get(clickId)));
            } else {
                report.setCurrentModuleId(String.valueOf(ModuleManager.INSTANCE.getVipEntrance().get(clickId)));
            }

            report.setAction(THEME_PC_101);
            ClickManager.INSTANCE.generateVipClick(clickId);
            PageTracker.getInstance().setClick(clickId);
            clickDataCache.put(clickId, report);
        }
    }

    /**
     * Records SEARCH_BAR_CLICK on PageTracker before sending and then sends with isSetClick false,
     * so the click is recorded once.
     */
    public void initSearchBar() {
        String pageName = PageTracker.getInstance().getPage();
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(pageName);
        AdReportInfo reportData = getInstance().getClickData(SEARCH_BAR_CLICK);
        TrackUtils.buildFromPageToClickOrExposure(exposureData, reportData, false);
        PageTracker.getInstance().setClick(SEARCH_BAR_CLICK);
        reportData.setAction(THEME_PC_217);
        reportData.setReportEventType("2");
        reportData(SEARCH_BAR_CLICK, reportData, false);
    }

    /**
     * A null searchType leaves the value the cached record already held; the welfare center helper
     * is told of the click before the event is sent.
     */
    public void keywordTouchADClick(String searchType) {
        String pageName = PageTracker.getInstance().getPage();
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(pageName);
        AdReportInfo reportData = getInstance().getClickData(KEYWORD_TOUCH_AD_EVENT_NAME);
        TrackUtils.buildFromPageToClickOrExposure(exposureData, reportData, false);
        reportData.setReportEventType("2");
        if (searchType != null) {
            reportData.setSearchType(searchType);
        }
        reportData.setAction(THEME_PC_216);
        WelfareCenterUrlHelper.INSTANCE.onSearchResultAdClick(exposureData.getTargetId());
        reportData(KEYWORD_TOUCH_AD_EVENT_NAME, reportData, true);
    }

    /**
     * Mirrors keywordTouchADClick with the entrance record, action THEME_PC_209 and the
     * search-result callback.
     */
    public void keywordTouchShowWelfareCenterClick(String searchType) {
        String pageName = PageTracker.getInstance().getPage();
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(pageName);
        AdReportInfo reportData = getInstance().getClickData(KEYWORD_TOUCH_ENTRANCE_EVENT_NAME);
        TrackUtils.buildFromPageToClickOrExposure(exposureData, reportData, false);
        reportData.setReportEventType("2");

        if (searchType != null) {
            reportData.setSearchType(searchType);
        }

        reportData.setAction(THEME_PC_209);
        WelfareCenterUrlHelper.INSTANCE.onSearchResultClick(exposureData.getTargetId());
        reportData(KEYWORD_TOUCH_ENTRANCE_EVENT_NAME, reportData, true);
    }

    /**
     * The caller's clickId becomes the action id, so it must be non-blank or reportData sends
     * nothing; openFrom is fixed to "1004".
     */
    public void landingPageButtonClickEvent(String clickId, String eventType) {
        String pageName = PageTracker.getInstance().getPage();
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(pageName);
        AdReportInfo report = getClickData(LANDING_BUTTON_EVENT_CLICK);
        TrackUtils.buildFromPageToClickOrExposure(exposureData, report, true);
        report.setAction(clickId);
        report.setEventType(eventType);
        report.setOpenFrom("1004");
        reportData(LANDING_BUTTON_EVENT_CLICK, report, false);
    }

    /**
     * Both records come from ExposureReporter: the source page's, which must exist, and the one
     * stored under MAGAZINE_AD_CLICK. position must not be null, because a switch on a null String
     * throws NullPointerException. "01" gives page source "0", "270.01" gives "1", "270.02" gives
     * "2", and other values leave pageSource as it was. The event is cached under the source page
     * name.
     */
    public void magazineAdClick(String pageNameFrom, String urlId, String position, String adId, String actionType) {
        LogUtil2.info("a", "magazineAdClick pageName" + pageNameFrom
                + " imageId " + urlId
                + " pageSource " + position
                + " adsId " + adId
                + " clickType " + actionType);
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(pageNameFrom);
        AdReportInfo reportData = ExposureReporter.getInstance().getExposureData(MAGAZINE_AD_CLICK);
        reportData.setAction(THEME_PC_107);
        reportData.setTargetId(exposureData.getTargetId());
        reportData.setImageId(urlId);
        reportData.setAdsId(adId);
        reportData.setEventType(actionType);
        switch (position) {
            case "01":
                reportData.setPageSource("0");
                break;
            case "270.01":
                reportData.setPageSource("1");
                break;
            case "270.02":
                reportData.setPageSource("2");
                break;
            default:
                break;
        }
        reportData(pageNameFrom, reportData, true);
    }

    /**
     * Sends nothing when either argument is blank. Shares the RES_DETAIL_EVENT_CLICK record with
     * the other detail handlers, so parent fields are blanked before sending.
     */
    public void magicBabyTrialButtonClick(String eventType, String resId) {
        if (TextUtils.isEmpty(eventType) || TextUtils.isEmpty(resId)) {
            return;
        }
        String pageName = PageTracker.getInstance().getPage();
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(pageName);
        AdReportInfo reportData = getClickData(RES_DETAIL_EVENT_CLICK);
        TrackUtils.buildFromPageToClickOrExposure(exposureData, reportData, true);
        reportData.setAction(THEME_PC_111);
        reportData.setResId(resId);
        reportData.setEventType(eventType);
        reportData.setParentResId("");
        reportData.setParentResTitle("");
        reportData.setParentResType("");
        reportData(RES_DETAIL_EVENT_CLICK, reportData, false);
    }

    /**
     * Sets target id "40" on the "main_me_page" exposure record itself before copying, so the
     * click carries that target; the module id is the caller's int as text.
     */
    public void mainMeClick(int moduleId) {
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData("main_me_page");
        exposureData.setTargetId("40");
        AdReportInfo report = getInstance().getClickData(MAIN_ME_CLICK);
        TrackUtils.buildFromPageToClickOrExposure(exposureData, report, false);
        report.setModuleId(String.valueOf(moduleId));
        report.setAction(THEME_PC_104);
        reportData(MAIN_ME_CLICK, report, true);
    }

    /**
     * Same record, event type and module as freeToReceiveClick, but the free type is the caller's
     * and no parent or file fields are written, so those keep whatever the shared record last
     * held.
     */
    public void makeGoldCoinClick(String resId, String clickFreeType) {
        String pageName = PageTracker.getInstance().getPage();
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(pageName);
        AdReportInfo reportData = getInstance().getClickData(MAKE_GOLD_COIN_CLICK);
        TrackUtils.buildFromPageToClickOrExposure(exposureData, reportData, true);

        reportData.setAction(THEME_PC_111);
        reportData.setResId(resId);

        reportData.setEventType("16");
        reportData.setCurrentModuleId(String.valueOf(8005));
        reportData.detailButtonGroupId = IncentiveCommonManager.INSTANCE.getIncentiveData() != null ? IncentiveCommonManager.INSTANCE.getIncentiveData().getDetailButtonGroupId() : null;
        reportData.clickFreeType = clickFreeType;

        WelfareCenterUrlHelper.INSTANCE.onDetailPageClick(exposureData.getTargetId());
        buildSearchMsg(reportData, null, null);

        reportData(MAKE_GOLD_COIN_CLICK, reportData, true);
    }

    /**
     * Uses the fixed "msg_center_home_page" exposure; the record's defaults give sourceId "40" and
     * targetId "250.12" before page fields are copied.
     */
    public void msgClick() {
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData("msg_center_home_page");
        AdReportInfo report = getInstance().getClickData(MSG_CENTER_TAB_CLICK);
        TrackUtils.buildFromPageToClickOrExposure(exposureData, report, true);
        report.setAction(THEME_PC_206);
        reportData(MSG_CENTER_TAB_CLICK, report, false);
    }

    /**
     * 统计nps 点击
     */
    public void npsClick(String id, String closeType) {
        // Routes through normalClick with the click name stored under key 2000,
        // SLOT_MAIN_NPS_CLICK; id becomes the ad id and closeType the ad close type.
        AIMagicClickInfo info = new AIMagicClickInfo();
        info.setModuleId(String.valueOf(2000));
        info.setAdId(id);
        info.setAdCloseType(closeType);
        this.normalClick(info, SLOT_TYPE2RANK_TYPE.get(2000), 2);
    }


    /**
     * Fixes the action id and target "393" on the caller's record, records the click and caches
     * the record under the action id, then sends only if the record converts to a non-empty map.
     * No page fields are copied.
     */
    public void overallDialogClick(AdReportInfo info) {
        if (info == null) {
            return;
        }
        info.setAction(OVERALL_RETENTION_DIALOG_BUTUON_CLICK);
        info.setTargetId("393");
        PageTracker.getInstance().setClick(info.getAction());
        clickDataCache.put(info.getAction(), info);
        LinkedHashMap<String, String> dataArgs = TrackUtils.transBean2Map(info);
        if (!CollectionUtils.isEmpty(dataArgs)) {
            AnalyticsUtils.getInstance().onEvent(0, info.getAction(), dataArgs);
        }
    }

    /**
     * Plain click with no source id, rank bean, relation or slot flag, so the report event type is
     * "2".
     */
    public void normalClick(AIMagicClickInfo staInfo, String clickName, int staType) {
        this.normalClick(staInfo, clickName, staType, null, null, false, false);
    }

    /**
     * The slot flag selects report event type "4" instead of "2"; tpId is passed as null.
     */
    public void normalClick(AIMagicClickInfo staInfo, String clickName, int staType, String sourceId, SortRankFromBean rankBean, boolean isRelate, boolean isSlot) {
        this.normalClick(staInfo, clickName, staType, sourceId, rankBean, isRelate, isSlot ? "4" : "2", null);
    }

    public void normalClick(AIMagicClickInfo staInfo, String clickName, int staType, String sourceId, SortRankFromBean rankBean, boolean isRelate, String reportType, String tpId) {
        // Central path for resource and slot clicks. A blank clickName is derived from staInfo's
        // resource type, e.g. "4" gives FONT_CLICK and "1002" gives RANK_CLICK; if none results
        // the click is dropped. A given sourceId is written onto the page's exposure record before
        // its fields are copied into the cached click record.
        if (staInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(clickName) && !TextUtils.isEmpty(staInfo.getResType())) {
            switch (staInfo.getResType()) {
                case "1":
                    clickName = THEME_CLICK;
                    break;
                case "2":
                    clickName = STATIC_WALLPAPER_CLICK;
                    break;
                case "3":
                    clickName = AOD_CLICK;
                    break;
                case "4":
                    clickName = FONT_CLICK;
                    break;
                case "5":
                    clickName = LIVE_WALLPAPER_CLICK;
                    break;
                case "90":
                    clickName = WIDGET_CLICK;
                    break;
                case "91":
                    clickName = ICON_CLICK;
                    break;
                case "94":
                    clickName = MAGIC_BABY_CLICK;
                    break;
                case "95":
                    clickName = RINGTONE_CLICK;
                    break;
                case "96":
                    clickName = VIDEO_CLICK;
                    break;
                case "1000":
                    clickName = COLLECT_CLICK;
                    break;
                case "1001":
                    clickName = CATEGORY_CLICK;
                    break;
                case "1002":
                    clickName = RANK_CLICK;
                    break;
                default:
                    break;
            }
        }
        if (TextUtils.isEmpty(clickName)) {
            return;
        }

        String pageName = PageTracker.getInstance().getPage();
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(pageName);

        if (exposureData != null && sourceId != null) {
            exposureData.setSourceId(sourceId);
        }

        AdReportInfo reportData = getInstance().getClickData(clickName);

        // Page fields go in first, then staInfo, search and sell-point data, so the later steps
        // win where they write the same field.
        TrackUtils.buildFromPageToClickOrExposure(exposureData, reportData, true);
        AIMagicClickInfo.buildStaInfoFromReportBean(staInfo, reportData, staType);
        buildSearchMsg(reportData, staInfo.getKeyword(), reportData.getResType());
        AIMagicClickInfo.buildSellPointData(staInfo, reportData);
        // 搜索结果为空时，复制一份上报数据并清空搜索内容
        if (ThemeManagerApp.getApp().getCurrentActivity() instanceof SearchResultActivity) {
            if (SynthesisViewModel.Companion.getSearchResultEmpty()) {
                // The clone keeps the cleared search content off the cached object, but reportData
                // saves with caching on, so the clone then replaces it in the cache.
                reportData = CloneUtils.deepClone(reportData, AdReportInfo.class);
                reportData.setSearchContent("");
            }
        }

        // Entry fields are rewritten from rankBean, or blanked when it is null.
        buildEnterFromBean(reportData, rankBean);
        reportData.setAction(THEME_PC_101);
        reportData.setReportEventType(reportType);
        // Related clicks re-key the event: with first tag "12" and second tag "34" both the target
        // and the click name become "280.12.34", so the record is also cached under that name. A
        // blank first tag gives "280..34" and switches to last module 8002 and the page's module
        // id.
        if (isRelate && rankBean != null) {
            clickName = "280." + rankBean.getFirstLevelTagId() + "." + rankBean.getSecondLevelTagId();
            reportData.setTargetId(clickName);
            if (!TextUtils.isEmpty(rankBean.getSecondLevelTagId())) {
                reportData.setAdId(rankBean.getSecondLevelTagId());
            }
            reportData.setCurrentModuleId(null);
            if (!TextUtils.isEmpty(rankBean.getSecondLevelTagName())) {
                reportData.setModuleName(rankBean.getSecondLevelTagName());
            }

            if (TextUtils.isEmpty(rankBean.getFirstLevelTagId())) {
                reportData.setLastModuleId(String.valueOf(8002));
                if (exposureData != null) {
                    reportData.setModuleId(exposureData.getModuleId());
                }
            }
        }
        if (!TextUtils.isEmpty(staInfo.getScreenPage())) {
            reportData.setScreenPage(staInfo.getScreenPage());
        }
        // Search content is set from staInfo's keyword last, after the clearing above.
        reportData.setSearchContent(staInfo.getKeyword());
        reportData.setDisplayMode(staInfo.getDisplayMode());

        reportData(clickName, reportData, true);
    }

    /**
     * Sends a one-off event from alternating key and value arguments without touching the cache:
     * pointClick("p", "a", 1, "b", true) sends {a=1, b=true}. An odd argument count is logged and
     * dropped; each element passes through String.valueOf, so null becomes "null". A repeated key
     * keeps its first position with the later value.
     */
    public void pointClick(String pointName, Object... statements) {
        if (TextUtils.isEmpty(pointName)) {
            return;
        }
        if (statements.length % 2 != 0) {
            LogUtil2.info("a", "params length must be even");
            return;
        }

        LinkedHashMap<String, String> dataArgs = new LinkedHashMap<>();
        IntStream.range(0, statements.length / 2).forEach(index -> {
            int i = index * 2;
            dataArgs.put(String.valueOf(statements[i]), String.valueOf(statements[i + 1]));
        });
        AnalyticsUtils.getInstance().onEvent(0, pointName, dataArgs, false);
    }

    /**
     * resType 3 looks up "3" and routes as RANK_AOD_CLICK.
     */
    public void rankClick(AIMagicClickInfo staInfo, int resType) {
        this.normalClick(staInfo, RES_TYPE2RANK_TYPE.get(String.valueOf(resType)), 2);
    }

    /**
     * Reports a second-level tab switch. staInfo is built with slot type 51, whose rebuilt key
     * 1051 is SUB_TAB_CLICK, and only its screen page is read below. The sub-tab page key comes
     * from the waterfall id, or -1 when that is not a number. The source id is the target id of
     * the last main page's exposure, which must exist.
     */
    public void recommendTabChange(Slot slot, int position, String reportType) {
        if (slot == null) {
            return;
        }

        AIMagicClickInfo staInfo = new AIMagicClickInfo();
        AIMagicClickInfo.buildFromSlot(staInfo, slot, 51);
        staInfo.setDisplayMode(String.valueOf(slot.getDisplayModeCtrl()));
        staInfo.setPosition(String.valueOf(position));
        if (!TextUtils.isEmpty(slot.getWaterFallId())) {
            staInfo.setWaterFallId(slot.getWaterFallId());
        }
        if (!TextUtils.isEmpty(slot.getWaterFallName())) {
            staInfo.setWaterFallName(slot.getWaterFallName());
            staInfo.setSlotName(slot.getWaterFallName());
        }

        String mainPage = PageTracker.getInstance().getLastMainPage();
        AdReportInfo tabSource = ExposureReporter.getInstance().getExposureData(mainPage);

        String subTab = ExposureReporter.buildMainPage(MathUtils3.parseInt(slot.getWaterFallId(), -1), 1);
        AdReportInfo reportData = ExposureReporter.getInstance().getExposureData(subTab);

        AdReportInfo clickData = getInstance().getClickData(SUB_TAB_CLICK);
        TrackUtils.buildFromPageToClickOrExposure(reportData, clickData, false);

        clickData.setSourceId(tabSource.getTargetId());
        if (!TextUtils.isEmpty(staInfo.getScreenPage())) {
            clickData.setScreenPage(staInfo.getScreenPage());
        }
        clickData.setReportEventType(reportType);
        // Uses the int overload; 1051 is the SLOT_TYPE2RANK_TYPE key for SUB_TAB_CLICK.
        clickData.setModuleId(1051);

        clickData.setAction(THEME_PC_101);
        reportData(SUB_TAB_CLICK, clickData, false);
    }

    /**
     * Returns the cached record for a name, creating it on first use. A new record takes defaults
     * only when clickDefaultsMap has an 11-entry array for the name, otherwise it stays blank. It
     * is stored before return, so the caller's later changes persist for the next call with that
     * name; a null name is accepted as a HashMap key. First SORT_FONT_CLICK call: tabId "20.12",
     * sourceId "00", targetId "20.12".
     */
    @NotNull
    public AdReportInfo getClickData(String clickName) {
        AdReportInfo reportData = clickDataCache.get(clickName);
        if (reportData == null) {
            reportData = new AdReportInfo();
            String[] clickDefaults = clickDefaultsMap.get(clickName);
            if (!CollectionUtils.isEmpty(clickDefaults) && clickDefaults.length == 11) {
                reportData.setTabId(clickDefaults[0]);
                reportData.setSourceId(clickDefaults[2]);
                reportData.setTargetId(clickDefaults[4]);
                reportData.setResType(clickDefaults[8]);
                reportData.setAdType(clickDefaults[10]);
            }
            clickDataCache.put(clickName, reportData);
        }
        return reportData;
    }

    /**
     * Drops the cached record so the next getClickData starts again from defaults.
     */
    public void removeClickData(String clickName) {
        clickDataCache.remove(clickName);
    }

    public void reportData(String clickName, AdReportInfo reportData, Boolean isSetClick) {
        // Caches the record by default.
        this.reportData(clickName, reportData, isSetClick, true);
    }

    /**
     * Shared send step for most handlers here. Nothing is sent when the name is blank, the record
     * is null or its action is blank. Open-from data is added, the click is optionally recorded on
     * PageTracker, and the record is optionally cached under clickName, replacing any earlier
     * object. The flags are Boolean and get unboxed, so a null flag throws.
     */
    public void reportData(String clickName, AdReportInfo reportData, Boolean isSetClick, Boolean isSaveData) {
        if (TextUtils.isEmpty(clickName) || reportData == null) {
            return;
        }
        String pointId = reportData.getAction();
        if (TextUtils.isEmpty(pointId)) {
            return;
        }
        AnalyticsEventReporter.addOpenFromToStat(reportData);

        if (isSetClick) {
            PageTracker.getInstance().setClick(clickName);
        }
        if (isSaveData) {
            clickDataCache.put(clickName, reportData);
        }
        LinkedHashMap<String, String> dataArgs = TrackUtils.transBean2Map(reportData);
        AnalyticsUtils.getInstance().onEvent(0, pointId, dataArgs);
    }

    public void resActionClickEvent(String eventType, String detailId, String spriteId, SortRankFromBean bean) {
        // Delegates with no parent resource or file id.
        resActionClickEvent(eventType, detailId, spriteId, bean, null, null);
    }

    public void resActionClickEvent(String eventType, String detailId, String spriteId, SortRankFromBean bean, DetailResHelper.ParentResBean parentBean, String resFileId) {
        // Detail action click on the shared RES_DETAIL_EVENT_CLICK record. A sprite id marks the
        // click related ("1") and stores the sprite, otherwise isRelated is "0"; event type "26"
        // also sets module 8003. Divide-rank and entry fields are rewritten, parent fields are
        // blanked before fillParentInfo, and resFileId is written only when non-blank.
        String pageName = PageTracker.getInstance().getPage();
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(pageName);
        TextUtils.equals(eventType, "26");

        AdReportInfo reportData = this.getClickData(RES_DETAIL_EVENT_CLICK);
        TrackUtils.buildFromPageToClickOrExposure(exposureData, reportData, true);
        reportData.setAction(THEME_PC_111);
        reportData.setResId(detailId);
        reportData.setEventType(eventType);

        if (!TextUtils.isEmpty(spriteId)) {
            reportData.spriteResId = spriteId;
            reportData.isRelated = "1";
        } else {
            reportData.isRelated = "0";
        }
        reportData.userType = IncentiveCommonManager.INSTANCE.userType();
        buildDivideRankData(exposureData, reportData);
        if (TextUtils.equals(eventType, "26")) {
            reportData.setCurrentModuleId(String.valueOf(8003));
        }
        buildEnterFromBean(reportData, bean);
        reportData.setParentResId("");
        reportData.setParentResTitle("");
        reportData.setParentResType("");
        DetailResHelper.fillParentInfo(reportData, parentBean);

        if (!TextUtils.isEmpty(resFileId)) {
            reportData.setResFileId(resFileId);
        }

        buildSearchMsg(reportData, null, null);
        // RES_DETAIL_DRIVE_RANK_CLICK holds the same text as RES_DETAIL_EVENT_CLICK, so both
        // arguments here are identical strings.
        reportData(RES_DETAIL_EVENT_CLICK, reportData, StringUtils.equals(RES_DETAIL_EVENT_CLICK, RES_DETAIL_DRIVE_RANK_CLICK));

    }

    /**
     * cardInfo and its ad data must not be null; the card's service id becomes the resource id and
     * its position id the slot id. Sent without recording the click on PageTracker.
     */
    public void resDetailAdClickEvent(String taskId, DetailAdCardInfo cardInfo, String eventType, String reportType,
                                      String adDisplayType, String adCloseType) {
        String pageName = PageTracker.getInstance().getPage();
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(pageName);
        AdReportInfo reportData = getClickData(RES_DETAIL_AD_EVENT_NAME);
        TrackUtils.buildFromPageToClickOrExposure(exposureData, reportData, true);
        reportData.setAction(THEME_PC_112);
        reportData.taskId = taskId;
        reportData.setReportEventType(reportType);
        reportData.setResId(cardInfo.getServiceId());
        reportData.setEventType(eventType);
        reportData.setAdId(cardInfo.getAdData().getAdId());
        reportData.setAdSlotId(cardInfo.getAdPositionId());
        reportData.setAdDisplayType(adDisplayType);
        reportData.setAdCloseType(adCloseType);
        reportData(RES_DETAIL_AD_EVENT_NAME, reportData, false);
    }

    /**
     * Same steps as resDetailAdClickEvent for the overseas card type, on the same
     * RES_DETAIL_AD_EVENT_NAME record.
     */
    public void resDetailAdClickEventOversea(String taskId, OverSeaDetailAdCardInfo cardInfo, String eventType,
                                             String reportType, String adDisplayType, String adCloseType,
                                             String extra) {
        String pageName = PageTracker.getInstance().getPage();
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(pageName);
        AdReportInfo reportData = getClickData(RES_DETAIL_AD_EVENT_NAME);
        TrackUtils.buildFromPageToClickOrExposure(exposureData, reportData, true);
        reportData.setAction(THEME_PC_112);
        reportData.taskId = taskId;
        reportData.setReportEventType(reportType);
        reportData.setResId(cardInfo.getServiceId());
        reportData.setEventType(eventType);
        reportData.setAdId(cardInfo.getAdData().getAdId());
        reportData.setAdSlotId(cardInfo.getAdPositionId());
        reportData.setAdDisplayType(adDisplayType);
        reportData.setAdCloseType(adCloseType);
        reportData(RES_DETAIL_AD_EVENT_NAME, reportData, false);
    }

    /**
     * 详情页三级标签点击上报
     */
    public void resDetailLabelClick(TagBean tagBean, int position) {
        // Position is sent 1-based (index 0 gives "1"), with the tag's id and name as third-level
        // tag fields and module 8002. A null tag sends nothing.
        if (tagBean != null) {
            String pageName = PageTracker.getInstance().getPage();
            AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(pageName);
            AdReportInfo reportData = getInstance().getClickData(RES_DETAIL_THIRD_LABEL_CLICK);
            TrackUtils.buildFromPageToClickOrExposure(exposureData, reportData, true);
            reportData.setPosition(String.valueOf(position + 1));
            reportData.threeLevelTagId = tagBean.getTagId();
            reportData.threeLevelTagName = tagBean.getTagName();
            reportData.setAction("THEME_PC_245");
            reportData.setCurrentModuleId(String.valueOf(8002));
            reportData(RES_DETAIL_THIRD_LABEL_CLICK, reportData, true);
        }
    }

    /**
     * Overseas detail card click; unlike resDetailAdClickEvent it sets no ad id itself, only the
     * slot id and the card's service id.
     */
    public void resDetailOverseaAdClickEvent(String taskId, DetailOverseaAdCardInfo cardInfo, String eventType,
                                             String reportType, String adDisplayType, String adCloseType) {
        String pageName = PageTracker.getInstance().getPage();
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(pageName);
        AdReportInfo reportData = getClickData(RES_DETAIL_OVERSEAAD_EVENT_NAME);
        TrackUtils.buildFromPageToClickOrExposure(exposureData, reportData, true);
        reportData.setAction(THEME_PC_112);
        reportData.taskId = taskId;
        reportData.setReportEventType(reportType);
        reportData.setResId(cardInfo.getServiceId());
        reportData.setEventType(eventType);
        reportData.setAdSlotId(cardInfo.getAdPositionId());
        reportData.setAdDisplayType(adDisplayType);
        reportData.setAdCloseType(adCloseType);
        reportData(RES_DETAIL_OVERSEAAD_EVENT_NAME, reportData, false);
    }

    /**
     * Takes ids directly instead of from a card; the banner ratio type is an Integer and may be
     * null, and the source id is replaced with SecondTabAnalyticsHelper's page after page fields
     * are copied.
     */
    public void resOverseaAdClickEvent(String taskId, String adSlotId, String eventType, String reportType,
                                       String adDisplayType, String adCloseType, String resId, String resType,
                                       Integer bannerAdvertisingRatioType) {
        String pageName = PageTracker.getInstance().getPage();
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(pageName);
        AdReportInfo reportData = getClickData(RES_DETAIL_OVERSEAAD_EVENT_NAME);
        TrackUtils.buildFromPageToClickOrExposure(exposureData, reportData, true);
        reportData.setAction(THEME_PC_112);
        reportData.taskId = taskId;
        reportData.setReportEventType(reportType);
        reportData.setEventType(eventType);
        reportData.setAdSlotId(adSlotId);
        reportData.setAdDisplayType(adDisplayType);
        reportData.setAdCloseType(adCloseType);
        reportData.setResId(resId);
        reportData.setResType(resType);
        reportData.bannerAdvertisingRatioType = bannerAdvertisingRatioType;
        reportData.setSourceId(SecondTabAnalyticsHelper.INSTANCE.getSpPage());
        reportData(RES_DETAIL_OVERSEAAD_EVENT_NAME, reportData, false);
    }

    /**
     * The boolean picks the allow or cancel action id for the same cached record.
     */
    public void ringAuthorizationDialogClickEvent(boolean confirm) {
        String pageName = PageTracker.getInstance().getPage();
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(pageName);
        AdReportInfo report = getClickData(RING_AUTH_DIALOG_CLICK);
        TrackUtils.buildFromPageToClickOrExposure(exposureData, report, true);
        report.setAction(confirm ? THEME_PC_RING_AUTH_DIALOG_ALLOW :
                THEME_PC_RING_AUTH_DIALOG_CANCEL);
        reportData(RING_AUTH_DIALOG_CLICK, report, false);
    }

    /**
     * Follows normalClick's steps for RINGTONE_CLICK without entry, sell-point or relation
     * handling: content is the staType passed to buildStaInfoFromReportBean and pageType becomes
     * the event type as text.
     */
    public void ringToneClick(AIMagicClickInfo staInfo, int pageType, int content, String sourceId) {
        if (staInfo == null) {
            return;
        }

        String pageName = PageTracker.getInstance().getPage();
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(pageName);

        if (exposureData != null && sourceId != null) {
            exposureData.setSourceId(sourceId);
        }

        AdReportInfo reportData = getInstance().getClickData(RINGTONE_CLICK);

        TrackUtils.buildFromPageToClickOrExposure(exposureData, reportData, true);
        AIMagicClickInfo.buildStaInfoFromReportBean(staInfo, reportData, content);
        buildSearchMsg(reportData, staInfo.getKeyword(), reportData.getResType());
        // 搜索结果为空时，复制一份上报数据并清空搜索内容
        if (ThemeManagerApp.getApp().getCurrentActivity() instanceof SearchResultActivity) {
            if (SynthesisViewModel.Companion.getSearchResultEmpty()) {
                reportData = CloneUtils.deepClone(reportData, AdReportInfo.class);
                reportData.setSearchContent("");
            }
        }

        reportData.setAction(THEME_PC_101);
        reportData.setEventType(String.valueOf(pageType));
        reportData.setReportEventType("2");
        // The keyword is applied after the empty-result clearing above.
        reportData.setSearchContent(staInfo.getKeyword());
        reportData(RINGTONE_CLICK, reportData, true);
    }


    /**
     * 搜索点击埋点
     *
     * @param searchContent 搜索词
     * @param searchMode    搜索类型
     * @param searchStamp   搜索序号
     * @param resType       资源类型
     */
    public void searchClick(String searchContent, String searchMode, String
            searchStamp, String resType) {
        // Starts a new search: pending search result reports are flushed first, then the
        // SEARCH_CLICK record gets the search text, mode, stamp, resource type and a fresh random
        // UUID as search id, which buildSearchMsg later copies onto result clicks. resType must be
        // decimal text; Integer.parseInt throws on null or other text after the event has already
        // been sent.
        LogUtil2.info("a", "searchClick: searchContent=" + searchContent + ", resType=" + resType);
        SearchResultReporter.INSTANCE.flushAll();
        String pageName = PageTracker.getInstance().getPage();
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(pageName);
        AdReportInfo reportData = getInstance().getClickData(SEARCH_CLICK);
        TrackUtils.buildFromPageToClickOrExposure(exposureData, reportData, true);
        reportData.setSearchContent(searchContent);
        reportData.setSearchMode(searchMode);
        reportData.setSearchStamp(searchStamp);
        String searchId = UUID.randomUUID().toString();
        reportData.setSearchID(searchId);
        reportData.setResType(resType);
        ModuleManager.INSTANCE.buildSearchCurrentModule(reportData);
        reportData.setAction(THEME_PC_105);
        reportData(SEARCH_CLICK, reportData, true);
        SearchResultReporter.INSTANCE.resetAll(Integer.parseInt(resType));
        LogUtil2.info("a", "searchClick done: searchContent=" + searchContent + ", searchId=" + searchId);
    }

    /**
     * data must not be null. Tagged with search module "300.0.05" and routed by the rebuilt slot
     * type; unlike searchPageSlotClick it sets no artificial id.
     */
    public void searchPageFlowSlotClick(Slot slot, int slotType, ItemInfo itemInfo, int position, SlotList data) {
        if (slot == null) {
            return;
        }
        AIMagicClickInfo staInfo = new AIMagicClickInfo();
        AIMagicClickInfo.buildFromSlot(staInfo, slot, slotType);
        AIMagicClickInfo.buildFromItemInfo(staInfo, itemInfo);
        staInfo.setPosition(String.valueOf(position));
        staInfo.setSearchModuleId("300.0.05");
        if (!TextUtils.isEmpty(data.getTitle())) {
            staInfo.setSlotName(data.getTitle());
        }
        this.normalClick(staInfo, SLOT_TYPE2RANK_TYPE.get(rebuildSlotType(slotType)), 2);
    }

    /**
     * Search page slot item with module "300.0.04", the slot list's id as artificial id, and its
     * title as slot name when non-blank; data must not be null.
     */
    public void searchPageSlotClick(Slot slot, int slotType, ItemInfo itemInfo, int position, SlotList data) {
        if (slot == null) {
            return;
        }
        AIMagicClickInfo staInfo = new AIMagicClickInfo();
        AIMagicClickInfo.buildFromSlot(staInfo, slot, slotType);
        AIMagicClickInfo.buildFromItemInfo(staInfo, itemInfo);
        staInfo.setSearchModuleId("300.0.04");
        staInfo.setPosition(String.valueOf(position));
        staInfo.setArtificialId(data.getSlotId());
        if (!TextUtils.isEmpty(data.getTitle())) {
            staInfo.setSlotName(data.getTitle());
        }
        this.normalClick(staInfo, SLOT_TYPE2RANK_TYPE.get(rebuildSlotType(slotType)), 2);
    }

    /**
     * Prepares the MORE_CLICK record and records the click without sending anything; the module
     * "300.0.04" and slot id are set on staInfo before buildFromSlot runs.
     */
    public void searchPageSlotMoreClick(Slot slot, int slotType, String slotId) {
        if (slot == null) {
            return;
        }

        AIMagicClickInfo staInfo = new AIMagicClickInfo();
        staInfo.setModuleId("300.0.04");
        staInfo.setArtificialId(slotId);
        AIMagicClickInfo.buildFromSlot(staInfo, slot, slotType);

        String pageName = PageTracker.getInstance().getPage();
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(pageName);
        AdReportInfo reportData = getInstance().getClickData(MORE_CLICK);
        TrackUtils.buildFromPageToClickOrExposure(exposureData, reportData, false);
        AIMagicClickInfo.buildStaInfoFromReportBean(staInfo, reportData, 2);

        PageTracker.getInstance().setClick(MORE_CLICK);
    }

    /**
     * 上报搜索结页面tab点击事件
     */
    public void searchPageTabClick(String pageName) {
        // Builds a fresh record whose source and tab ids come from the cached record of the click
        // currently on PageTracker, with target "300" and the tab page's target id as search tab
        // id. The tab page's exposure record must exist.
        AdReportInfo report = new AdReportInfo();
        AdReportInfo searchResult = getInstance().getClickData(PageTracker.getInstance().getClick());
        report.setSourceId(searchResult.getSourceId());
        report.setTabId(searchResult.getTabId());
        report.setTargetId("300");
        AdReportInfo target = ExposureReporter.getInstance().getExposureData(pageName);
        report.searchTabId = target.getTargetId();
        report.setAction(THEME_PC_105);
        reportData(SEARCH_TAB_CLICK, report, false);
    }

    /**
     * 气泡点击上报
     */
    public void searchSlotBubbleClick(String clickType, String closeType, String position) {
        // Bubble click type, close type and position go onto the cached bubble record, sent with
        // report event type "2" and recorded on PageTracker.
        String pageName = PageTracker.getInstance().getPage();
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(pageName);
        AdReportInfo reportData = getInstance().getClickData(SEARCH_SLOT_BUBBLE_EVENT_NAME);
        TrackUtils.buildFromPageToClickOrExposure(exposureData, reportData, false);
        reportData.setReportEventType("2");
        reportData.setBubbleClickType(clickType);
        reportData.setBubbleCloseType(closeType);
        reportData.setShowBubbleViewPosition(position);
        reportData.setAction(THEME_PC_210);
        reportData(SEARCH_SLOT_BUBBLE_EVENT_NAME, reportData, true);
    }

    /**
     * The caller's module id, resource type and position override the page values copied just
     * before.
     */
    public void settingFontStyleClickEvent(String moduleId, String resType, String position) {
        String pageName = PageTracker.getInstance().getPage();
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(pageName);
        AdReportInfo reportData = getClickData(SETTING_FONT_STYLE_CLICK);
        TrackUtils.buildFromPageToClickOrExposure(exposureData, reportData, true);
        reportData.setAction(THEME_PC_101);
        reportData.setModuleId(moduleId);
        reportData.setResType(resType);
        reportData.setPosition(position);
        reportData.setReportEventType("2");
        reportData(SETTING_FONT_STYLE_CLICK, reportData, true);
    }

    /**
     * 分享点击上报
     */
    public void shareClick(String sharePlatformType, String specialtopic, int contentType) {
        // The topic id is passed as the resource id, the platform as share channel, and
        // contentType as the staType.
        AIMagicClickInfo staInfo = new AIMagicClickInfo();
        staInfo.setResId(specialtopic);
        staInfo.setShareChannelId(sharePlatformType);
        this.normalClick(staInfo, SHARE_CLICK, contentType);
    }

    public void slotClick(Slot slot, int slotType, ItemInfo itemInfo, int position) {
        // Delegates with no parent item.
        slotClick(slot, slotType, itemInfo, position, null);
    }

    /**
     * Main slot item click. Slot and item data go into staInfo; waterfall id and name are copied
     * when present, the name also serving as slot name. On "landing_page" the screen page is
     * looked up by the item's service id. staType is 1 when the slot's target id is "1007001",
     * otherwise 2, and the click name comes from the rebuilt slot type.
     */
    public void slotClick(Slot slot, int slotType, ItemInfo itemInfo, int position, ItemInfo parentInfo) {
        if (slot == null) {
            return;
        }
        AIMagicClickInfo staInfo = new AIMagicClickInfo();
        AIMagicClickInfo.buildFromSlot(staInfo, slot, slotType);
        AIMagicClickInfo.buildFromItemInfo(staInfo, itemInfo);
        staInfo.setDisplayMode(String.valueOf(slot.getDisplayModeCtrl()));
        staInfo.setPosition(String.valueOf(position));
        if (!TextUtils.isEmpty(slot.getWaterFallId())) {
            staInfo.setWaterFallId(slot.getWaterFallId());
        }
        if (!TextUtils.isEmpty(slot.getWaterFallName())) {
            staInfo.setWaterFallName(slot.getWaterFallName());
            staInfo.setSlotName(slot.getWaterFallName());
        }
        String pageName = PageTracker.getInstance().getPage();
        if (!TextUtils.isEmpty(pageName) && pageName.equals("landing_page") && itemInfo != null) {
            String screenPage = MainExposureUtil.INSTANCE.getScreenPage(String.valueOf(itemInfo.serviceId));
            if (!TextUtils.isEmpty(screenPage)) {
                staInfo.setScreenPage(screenPage);
            }
            LogUtil2.info("a", "slotClick_slot_screenpage: " + screenPage);
        }
        DetailResHelper.fillParentInfo(staInfo, parentInfo);
        String tpId;
        // A tpId is computed only for slot type 51 with a waterfall id, and yields a value only on
        // a recommend page: waterfall "4" there gives "10.12", while on a "sort_" page it gives
        // null.
        if (slotType == 51 && !TextUtils.isEmpty(slot.getWaterFallId())) {
            int pageType = getPageTypeFromCurrentPage();
            tpId = getTpIdByMenuId(slot.getWaterFallId(), pageType);
        } else {
            tpId = null;
        }
        int staType = TextUtils.equals(slot.getTargetId(), "1007001") ? 1 : 2;
        this.normalClick(staInfo, SLOT_TYPE2RANK_TYPE.get(rebuildSlotType(slotType)), staType, null, null, false, "2",
                tpId);
    }

    /**
     * Close-type slot click; here the "1007001" test reads the resource id that buildFromSlot set,
     * not the slot's target id.
     */
    public void slotClick(Slot slot, int slotType, String closeType) {
        if (slot == null) {
            return;
        }
        AIMagicClickInfo staInfo = new AIMagicClickInfo();
        AIMagicClickInfo.buildFromSlot(staInfo, slot, slotType);
        staInfo.setAdCloseType(closeType);
        int staType = TextUtils.equals(staInfo.getResId(), "1007001") ? 1 : 2;
        this.normalClick(staInfo, SLOT_TYPE2RANK_TYPE.get(rebuildSlotType(slotType)), staType);
    }

    /**
     * Maps home ad fields onto staInfo and routes as SLOT_HOME_AD_CLICK, whose default tabId is
     * "10". A null report is only logged.
     */
    public void slotHomeAdClick(HomeAdReportData homeAdReportData) {
        if (homeAdReportData == null) {
            LogUtil2.info("a", "slotHomeAdClick | adReportData is null");
            return;
        }

        AIMagicClickInfo staInfo = new AIMagicClickInfo();
        staInfo.setAdDisplayType(String.valueOf(homeAdReportData.getAdDisplayType()));
        staInfo.setAdSlotId(homeAdReportData.getAdId());
        staInfo.setAdId(homeAdReportData.getAdSelfId());
        staInfo.setAdDisplayType(String.valueOf(homeAdReportData.getAdDisplayType()));
        staInfo.setPosition(String.valueOf(homeAdReportData.getPosition()));
        this.normalClick(staInfo, SLOT_HOME_AD_CLICK, 2);
    }

    /**
     * Prepares MORE_CLICK from the slot and current page and records the click on PageTracker,
     * without sending an event.
     */
    public void slotMoreClick(Slot slot, int slotType) {
        if (slot == null) {
            return;
        }
        AIMagicClickInfo staInfo = new AIMagicClickInfo();
        AIMagicClickInfo.buildFromSlot(staInfo, slot, slotType);
        String pageName = PageTracker.getInstance().getPage();
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(pageName);
        AdReportInfo reportData = getInstance().getClickData(MORE_CLICK);
        TrackUtils.buildFromPageToClickOrExposure(exposureData, reportData, false);
        AIMagicClickInfo.buildStaInfoFromReportBean(staInfo, reportData, 2);
        PageTracker.getInstance().setClick(MORE_CLICK);
    }

    /**
     * Rank slot click sent with the slot flag, so its report event type is "4" instead of "2".
     */
    public void slotRankClick(Slot slot, int slotType, ItemInfo itemInfo, int position) {
        if (slot == null) {
            return;
        }
        AIMagicClickInfo staInfo = new AIMagicClickInfo();
        AIMagicClickInfo.buildFromSlot(staInfo, slot, slotType);
        AIMagicClickInfo.buildFromItemInfo(staInfo, itemInfo);
        staInfo.setDisplayMode(String.valueOf(slot.getDisplayModeCtrl()));
        staInfo.setPosition(String.valueOf(position));
        this.normalClick(staInfo, SLOT_TYPE2RANK_TYPE.get(rebuildSlotType(slotType)), 2, null, null, false, true);
    }

    /**
     * Splash ad routed as SLOT_SPLASH_AD_CLICK, whose default tabId is "00". A null report is only
     * logged.
     */
    public void slotSplashAdClick(SplashAdReportData splashAdReportData) {
        if (splashAdReportData != null) {
            AIMagicClickInfo staInfo = new AIMagicClickInfo();
            staInfo.setAdSlotId(splashAdReportData.getAdId());
            staInfo.setAdId(splashAdReportData.getAdSelfId());
            this.normalClick(staInfo, SLOT_SPLASH_AD_CLICK, 2);
        } else {
            LogUtil2.info("a", "slotSplashAdClick |  adReportData is null");
        }
    }

    /**
     * Uses the literal "884010002001" as click name; it has no defaults row, so its cached record
     * starts blank.
     */
    public void slotSplashAdClickOverSea(SplashAdReportData splashAdReportData) {
        if (splashAdReportData != null) {
            AIMagicClickInfo staInfo = new AIMagicClickInfo();
            staInfo.setAdSlotId(splashAdReportData.getAdId());
            staInfo.setAdId(splashAdReportData.getAdSelfId());
            this.normalClick(staInfo, "884010002001", 2);
        } else {
            LogUtil2.info("a", "slotSplashAdClick |  adReportData is null");
        }
    }

    /**
     * Category click on a sort page, requiring a bean and a page name. The first-level name also
     * becomes the module name; the first-level id also becomes the ad id and target "280.<id>",
     * e.g. id "7" gives "280.7". Position is sent 1-based and the int resType as text.
     */
    public void sortClick(SortListBean clickBean, String pageName, int resType, int position) {
        if (clickBean != null && !TextUtils.isEmpty(pageName)) {
            AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(pageName);
            // This is the sort click name from RES_TYPE2SORT_TYPE. An unknown resType makes it
            // null, and reportData then returns without sending.
            String clickName = RES_TYPE2SORT_TYPE.get(String.valueOf(resType));
            AdReportInfo reportData = getInstance().getClickData(clickName);
            TrackUtils.buildFromPageToClickOrExposure(exposureData, reportData, false);
            if (!TextUtils.isEmpty(clickBean.getFirstLevelTagName())) {
                reportData.firstLevelTagName = clickBean.getFirstLevelTagName();
                reportData.setModuleName(clickBean.getFirstLevelTagName());
            }
            if (!TextUtils.isEmpty(clickBean.getFirstLevelTagId())) {
                reportData.firstLevelTagId = clickBean.getFirstLevelTagId();
                reportData.setAdId(clickBean.getFirstLevelTagId());
                reportData.setTargetId("280." + clickBean.getFirstLevelTagId());
            }
            if (!TextUtils.isEmpty(clickBean.getSecondLevelTagName())) {
                reportData.secondLevelTagName = clickBean.getSecondLevelTagName();
            }
            if (!TextUtils.isEmpty(clickBean.getSecondLevelTagId())) {
                reportData.secondLevelTagId = clickBean.getSecondLevelTagId();
            }
            reportData.setPosition(String.valueOf(position + 1));
            reportData.setResType(String.valueOf(resType));
            ModuleManager.INSTANCE.buildCategoryCurrentModule(reportData, 0);
            reportData.setAction(THEME_PC_101);
            reportData.setReportEventType("2");
            reportData(clickName, reportData, true);
        }
    }

    /**
     * The event id becomes the event type of the sprite apply notice record.
     */
    public void spriteApplyNoticeDialogEvent(String eventId, String themeResId) {
        String pageName = PageTracker.getInstance().getPage();
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(pageName);
        AdReportInfo report = getClickData(SPRITE_THEME_APPLY_NOTICE_EVENT_NAME);
        TrackUtils.buildFromPageToClickOrExposure(exposureData, report, true);
        report.setAction(THEME_PC_109);
        report.setResId(themeResId);
        report.setEventType(eventId);
        reportData(SPRITE_THEME_APPLY_NOTICE_EVENT_NAME, report, false);
    }

    /**
     * itemInfo must not be null. The resource type is the online type when positive, otherwise the
     * local one: online 0 with local 4 gives "4". Module 8001 is fixed.
     */
    public void startDesignerClick(ItemInfo itemInfo, DetailResHelper.ParentResBean bean) {
        String pageName = PageTracker.getInstance().getPage();
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(pageName);
        AdReportInfo reportData = getInstance().getClickData(DESIGNER_ID_CLICK);
        TrackUtils.buildFromPageToClickOrExposure(exposureData, reportData, true);
        reportData.setAction(THEME_PC_119);
        reportData.setCurrentModuleId(String.valueOf(8001));
        reportData.setDesignerId(itemInfo.designerId);

        reportData.setResId(String.valueOf(itemInfo.serviceId));
        reportData.setResTitle(itemInfo.getTitle());
        reportData.setResType(String.valueOf(itemInfo.onlineResType <= 0 ? itemInfo.getRescType() : itemInfo.onlineResType));

        DetailResHelper.fillParentInfo(reportData, bean);

        buildSearchMsg(reportData, null, null);
        reportData(DESIGNER_ID_CLICK, reportData, true);
    }

    /**
     * Checked is sent as "1" and unchecked as "2"; no page fields are copied, so the record holds
     * its SWITCH_CLICK defaults or earlier values beside these.
     */
    public void switchClickEvent(@NotNull String switchName, @NotNull boolean isCheck, @NotNull String operationFrom) {
        AdReportInfo report = ClickReportHelper.getInstance().getClickData(SWITCH_CLICK);
        report.setSwitchName(switchName);
        report.setSwitchState(isCheck ? "1" : "2");
        report.setOperationFrom(operationFrom);
        report.setAction(THEME_PC_106);
        reportData(SWITCH_CLICK, report, false);
    }

    /**
     * 系统主题按钮点击事件上报
     *
     * @param eventId 事件id
     */
    public void sysThemeButtonClickEvent(String eventId) {
        // The event id becomes the event type of the system theme button record.
        String pageName = PageTracker.getInstance().getPage();
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(pageName);
        AdReportInfo report = getClickData(SYSTHEME_BUTTON_EVENT_CLICK);
        TrackUtils.buildFromPageToClickOrExposure(exposureData, report, true);
        report.setAction(THEME_PC_212);
        report.setEventType(eventId);
        reportData(SYSTHEME_BUTTON_EVENT_CLICK, report, false);
    }

    /**
     * Fills the shared SYSTHEME_BUTTON_EVENT_CLICK record from the slot list and slot before
     * copying page fields, so page values win where both write. The slot's target URL is sent as
     * ad id and its title as event type; module fields come from a staInfo built with slot type
     * 21. Report type "2" also sets the current main page.
     */
    public void sysThemeButtonReportEventBySlotListPosition(int position, Slot slot, SlotList data, String
            reportType) {
        if (slot == null || data == null) {
            return;
        }
        String pageName = PageTracker.getInstance().getPage();
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(pageName);
        AdReportInfo staInfo = getClickData(SYSTHEME_BUTTON_EVENT_CLICK);
        staInfo.setPosition(String.valueOf(position));
        staInfo.setSlotId(data.getSlotId());
        staInfo.setSlotTitle(data.getTitle());
        staInfo.setAppPage(String.valueOf(data.getAppPage()));
        staInfo.setSlotType(data.getSlotType());
        staInfo.setResTitle(slot.getTitle());
        staInfo.setAdId(slot.getTargetUrl());
        staInfo.setSlotTargetType(slot.getResType());

        AIMagicClickInfo magicClickInfo = new AIMagicClickInfo();
        AIMagicClickInfo.buildFromSlot(magicClickInfo, slot, 21);
        staInfo.setModuleId(magicClickInfo.getModuleId());
        staInfo.setModuleType(magicClickInfo.getModuleType());
        staInfo.setEventType(slot.getTitle());
        if (TextUtils.equals("2", reportType)) {
            PageTracker.getInstance().setCurrentMainPage(pageName);
        }
        TrackUtils.buildFromPageToClickOrExposure(exposureData, staInfo, true);
        staInfo.setAction(THEME_PC_212);
        staInfo.setReportEventType(reportType);
        reportData(SYSTHEME_BUTTON_EVENT_CLICK, staInfo, false);
    }

    /**
     * Shorter form of normalClick: the same resource-type fallback without the collect, category
     * and rank codes, no page fields, entry or rank data, and report event type "2".
     */
    public void thirdNormalClick(AIMagicClickInfo staInfo, String clickName, int staType) {
        if (staInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(clickName) && !TextUtils.isEmpty(staInfo.getResType())) {
            switch (staInfo.getResType()) {
                case "1":
                    clickName = THEME_CLICK;
                    break;
                case "2":
                    clickName = STATIC_WALLPAPER_CLICK;
                    break;
                case "3":
                    clickName = AOD_CLICK;
                    break;
                case "4":
                    clickName = FONT_CLICK;
                    break;
                case "5":
                    clickName = LIVE_WALLPAPER_CLICK;
                    break;
                case "90":
                    clickName = WIDGET_CLICK;
                    break;
                case "91":
                    clickName = ICON_CLICK;
                    break;
                case "94":
                    clickName = MAGIC_BABY_CLICK;
                    break;
                case "95":
                    clickName = RINGTONE_CLICK;
                    break;
                case "96":
                    clickName = VIDEO_CLICK;
                    break;
                default:
                    break;
            }
        }
        if (TextUtils.isEmpty(clickName)) {
            return;
        }

        AdReportInfo reportData = getInstance().getClickData(clickName);

        AIMagicClickInfo.buildStaInfoFromReportBean(staInfo, reportData, staType);
        buildSearchMsg(reportData, staInfo.getKeyword(), reportData.getResType());
        if (ThemeManagerApp.getApp().getCurrentActivity() instanceof SearchResultActivity) {
            if (SynthesisViewModel.Companion.getSearchResultEmpty()) {
                reportData = CloneUtils.deepClone(reportData, AdReportInfo.class);
                reportData.setSearchContent("");
            }
        }

        reportData.setAction(THEME_PC_101);
        reportData.setReportEventType("2");
        reportData(clickName, reportData, true);
    }

    /**
     * 试用历史item点击事件
     */
    public void trialHistoryResClick(AIMagicClickInfo staInfo) {
        // Fresh record, staType 1, cached under the action id THEME_PC_101 like
        // browseHistoryResClick.
        if (staInfo == null) {
            return;
        }
        String pageName = PageTracker.getInstance().getPage();
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(pageName);
        AdReportInfo reportData = new AdReportInfo();
        TrackUtils.buildFromPageToClickOrExposure(exposureData, reportData, true);
        AIMagicClickInfo.buildStaInfoFromReportBean(staInfo, reportData, 1);
        reportData.setAction(THEME_PC_101);
        reportData(THEME_PC_101, reportData, false);
    }

    public void tryOutClickEvent(String clickId, String eventType, String resId, String operationFrom,
                                 SortRankFromBean bean) {
        // Delegates with no parent resource.
        tryOutClickEvent(clickId, eventType, resId, operationFrom, bean, null);
    }

    /**
     * clickId becomes the action id; entry fields are rewritten from bean, and parent fields are
     * not blanked first, so fillParentInfo alone decides what the shared record carries.
     */
    public void tryOutClickEvent(String clickId, String eventType, String resId, String operationFrom,
                                 SortRankFromBean bean, DetailResHelper.ParentResBean parentBean) {
        String pageName = PageTracker.getInstance().getPage();
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(pageName);
        AdReportInfo report = getClickData(TRYOUT_THEME_FONT_EVENT_NAME);
        TrackUtils.buildFromPageToClickOrExposure(exposureData, report, true);
        report.setAction(clickId);
        report.setResId(resId);
        report.setEventType(eventType);
        report.setOperationFrom(operationFrom);
        buildEnterFromBean(report, bean);
        DetailResHelper.fillParentInfo(report, parentBean);
        reportData(TRYOUT_THEME_FONT_EVENT_NAME, report, false);
    }

    /**
     * Sends the caller's record as it is: no page fields, no PageTracker click and no caching;
     * skipped when the action is blank or the map is empty.
     */
    public void uploadClickPoint(AdReportInfo reportData) {
        if (reportData == null || TextUtils.isEmpty(reportData.getAction())) {
            return;
        }
        LinkedHashMap<String, String> dataArgs = TrackUtils.transBean2Map(reportData);
        if (!CollectionUtils.isEmpty(dataArgs)) {
            AnalyticsUtils.getInstance().onEvent(0, reportData.getAction(), dataArgs);
        }
    }

    /**
     * 使用当前页面的来源信息补全后上报点击
     */
    public void uploadClickPointWithSource(AdReportInfo reportData) {
        // Replaces source, tab and target ids with the current page's source data when it exists
        // (a null page name is looked up as ""), records the click and caches the record under its
        // action id before sending.
        if (reportData == null || TextUtils.isEmpty(reportData.getAction())) {
            return;
        }
        AdReportInfo bean = ExposureReporter.getInstance().getSourceData(PageTracker.getInstance().getPage() != null ? PageTracker.getInstance().getPage() : "");
        if (bean != null) {
            reportData.setSourceId(bean.getSourceId());
            reportData.setTabId(bean.getTabId());
            reportData.setTargetId(bean.getTargetId());
        }
        PageTracker.getInstance().setClick(reportData.getAction());
        clickDataCache.put(reportData.getAction(), reportData);
        LinkedHashMap<String, String> dataArgs = TrackUtils.transBean2Map(reportData);
        AnalyticsUtils.getInstance().onEvent(0, reportData.getAction(), dataArgs);
    }

    /**
     * Unlike the ring tone path, the record is always deep-cloned and its search content cleared,
     * whatever activity is showing; the clone is then sent and cached in place of the original.
     */
    public void videoRingToneClick(AIMagicClickInfo staInfo, int content, String sourceId) {
        if (staInfo == null) {
            return;
        }

        String pageName = PageTracker.getInstance().getPage();
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(pageName);

        if (exposureData != null && sourceId != null) {
            exposureData.setSourceId(sourceId);
        }

        AdReportInfo reportData = getInstance().getClickData(VIDEO_CLICK);

        TrackUtils.buildFromPageToClickOrExposure(exposureData, reportData, true);
        AIMagicClickInfo.buildStaInfoFromReportBean(staInfo, reportData, content);
        buildSearchMsg(reportData, staInfo.getKeyword(), reportData.getResType());

        reportData = CloneUtils.deepClone(reportData, AdReportInfo.class);
        reportData.setSearchContent("");
        reportData.setAction(THEME_PC_101);
        reportData.setReportEventType("2");
        reportData(VIDEO_CLICK, reportData, true);
    }

    /**
     * The ad id is taken from the page exposure only when non-blank, otherwise the cached record
     * keeps its earlier ad id; the exposure record must exist.
     */
    public void vipActivateClick(String vipCode, String vipMsg, String vipText, String enterId) {
        String pageName = PageTracker.getInstance().getPage();
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(pageName);
        AdReportInfo reportData = getInstance().getClickData(VIP_ACTIVATE_CLICK);
        TrackUtils.buildFromPageToClickOrExposure(exposureData, reportData, false);
        reportData.setVipMealCode(vipCode);
        reportData.setVipMealMsg(vipMsg);
        reportData.setShowText(vipText);
        reportData.userType = IncentiveCommonManager.INSTANCE.userType();
        reportData.setEnterFrom(enterId);
        if (!TextUtils.isEmpty(exposureData.getAdId())) {
            reportData.setAdId(exposureData.getAdId());
        }
        reportData.setAction(THEME_PC_207);
        reportData(VIP_ACTIVATE_CLICK, reportData, true);
    }


    /**
     * Uses the fixed "vip_center" exposure; useCoupon is stored as an int.
     */
    public void vipMealClick(String vipCode, String vipMsg, int useCoupon) {
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData("vip_center");
        AdReportInfo reportData = getInstance().getClickData(VIP_MEAL_CLICK);
        TrackUtils.buildFromPageToClickOrExposure(exposureData, reportData, true);
        reportData.setVipMealCode(vipCode);
        reportData.setVipMealMsg(vipMsg);
        reportData.userType = IncentiveCommonManager.INSTANCE.userType();
        reportData.useCoupon = useCoupon;
        reportData.setAction(THEME_PC_202);
        reportData(VIP_MEAL_CLICK, reportData, false);
    }

    public void vipRedeemClickEvent(String clickType) {
        AdReportInfo report = getInstance().getClickData(VIP_REDEEM_CLICK);
        // 对应点击类型
        report.setVipRedeemClickType(clickType);
        report.setAction(THEME_PC_205);
        reportData(VIP_REDEEM_CLICK, report, false);
    }

    /**
     * Builds a fresh record with chained setters and hands it to uploadClickPointWithSource, so
     * clickId is both the action id and the cache key.
     */
    public void vipStatusClick(String clickId, int memberStatus) {
        uploadClickPointWithSource(new AdReportInfo().setAction(clickId).setMemberShipStatus(memberStatus));
    }

    /**
     * Last module id is cleared after page copying; a blank resType sends nothing.
     */
    public void vipTabClick(String resType) {
        if (!TextUtils.isEmpty(resType)) {
            AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData("vip_center");
            AdReportInfo reportData = getInstance().getClickData(VIP_CENTER_TAB_CLICK);
            TrackUtils.buildFromPageToClickOrExposure(exposureData, reportData, true);
            reportData.setResType(resType);
            reportData.setAction(THEME_PC_203);
            reportData.setLastModuleId(null);
            reportData(VIP_CENTER_TAB_CLICK, reportData, false);
        }
    }

    /**
     * 小元件详情页选择规格弹窗点击上报
     */
    public void widgetDetailChooseClickEvent(String eventType, String themeResId, String resId, String resTitle, int position, String parentResId, String parentResTitle, String parentResType) {
        // The theme id is sent as resource id and position as widget size. Parent fields are
        // written only when non-blank, so blank ones keep the shared record's last values.
        // Resource name is "<id>-<title>", e.g. "12-Clock", when both are non-null.
        String pageName = PageTracker.getInstance().getPage();
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(pageName);
        AdReportInfo report = getClickData(RES_DETAIL_EVENT_CLICK);
        TrackUtils.buildFromPageToClickOrExposure(exposureData, report, true);
        report.setAction(THEME_PC_111);
        report.setResId(themeResId);
        report.setWidgetSize(position);
        report.setWidgetName(resTitle);
        report.setEventType(eventType);
        if (!TextUtils.isEmpty(parentResId)) {
            report.setParentResId(parentResId);
        }
        if (!TextUtils.isEmpty(parentResTitle)) {
            report.setParentResTitle(parentResTitle);
        }
        if (!TextUtils.isEmpty(parentResType)) {
            report.setParentResType(parentResType);
        }
        if (resId != null && resTitle != null) {
            report.setResName(resId + "-" + resTitle);
        }
        buildSearchMsg(report, null, null);
        reportData(RES_DETAIL_EVENT_CLICK, report, false);
    }

    public void yaobaoActionClickEvent(String eventType, String resId, String themeResId, String price,
                                       String actualPrice, String switchStateWallpaper, String switchStateTheme,
                                       String sourceId) {
        // Delegates as a non-magic-baby click.
        yaobaoActionClickEvent(eventType, resId, themeResId, price, actualPrice, switchStateWallpaper,
                switchStateTheme, sourceId, false);
    }

    /**
     * Detail purchase click on the shared record: the pendant switch is fixed to "1", parent
     * fields are blanked, and sourceId overrides the copied one only when non-blank.
     * isMagicbabyTryuse is set to null when false so a "1" left by an earlier call does not carry
     * over.
     */
    public void yaobaoActionClickEvent(String eventType, String resId, String themeResId, String price,
                                       String actualPrice, String switchStateWallpaper, String switchStateTheme,
                                       String sourceId, boolean isMagicbabyTryuse) {
        String pageName = PageTracker.getInstance().getPage();
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(pageName);
        AdReportInfo reportData = getClickData(RES_DETAIL_EVENT_CLICK);
        TrackUtils.buildFromPageToClickOrExposure(exposureData, reportData, true);
        reportData.setAction(THEME_PC_111);
        reportData.setResId(resId);
        reportData.setEventType(eventType);
        reportData.themeResId = themeResId;
        reportData.userType = IncentiveCommonManager.INSTANCE.userType();
        reportData.price = price;
        reportData.actualPrice = actualPrice;
        reportData.switchStatePendant = "1";
        reportData.switchStateWallpaper = switchStateWallpaper;
        reportData.switchStateTheme = switchStateTheme;
        reportData.setParentResId("");
        reportData.setParentResTitle("");
        reportData.setParentResType("");
        if (!TextUtils.isEmpty(sourceId)) {
            reportData.setSourceId(sourceId);
        }
        if (isMagicbabyTryuse) {
            reportData.isMagicbabyTryuse = "1";
        } else {
            reportData.isMagicbabyTryuse = null;
        }
        reportData(RES_DETAIL_EVENT_CLICK, reportData, false);
    }

}
