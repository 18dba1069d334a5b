/*
 * Enumerates named request parameters, each constant fixing a prefix string, a parameter name and
 * a boolean isWhite flag at construction and exposing them through three getters. Most constants
 * share the prefix "10001000", while the rest use their own prefix such as "APP_PREVEW",
 * "VIP_REMIND" or "BOTTOM_TAB", so a prefix alone does not identify a constant; the prefix and
 * name together do. Constant names and parameter strings are independent of each other, e.g.
 * THEME_ICP_INFO carries "cn_beian", so code that needs the string must call getSystemParams()
 * rather than use name().
 */
package com.hihonor.android.thememanager.hitop.entity;

/**
 * Enum constants are singletons, so comparing them with == is reliable, and values() returns them
 * in the declaration order below.
 */
public enum SystemRequestParams {
    /**
     * Every constant passes its arguments as (prefix, parameter name, isWhite) in that order;
     * swapping the first two strings still compiles but silently changes what the two getters
     * return.
     */
    THEME_CHILD_PROTECTION("10001000", "themes_children_protection", false), THEME_SUPPORT_PREVIEW_ICONS(
        "10001000",
        "theme_support_preview_icons",
        false), SHOW_THEME_GIF_KEY(
            "APP_PREVEW",
            "NOT_SHOW_THEME_GIF",
            false), SHOW_LIVE_WALLPAPER_GIF_KEY("APP_PREVEW", "NOT_SHOW_LIVE_WALLPAPER_GIF", false),
    LIVE_WALLPAPER_SUPPORT_ONLINE_KEY("10001000", "live_wallpaper_support_online", false),
    AOD_SUPPORT_ONLINE_KEY("10001000", "aod_support_online", false), ICON_SUPPORT_ONLINE_KEY(
        "10001000",
        "icon_support_online",
        false), WIDGET_SUPPORT_ONLINE_KEY(
            "10001000",
            "widget_support_online",
            false), PUSH_TOKEN_REMIND_TIMES("10001000", "push_token_remind_times", false),
    HELP_CONSUMER_SUPPORT_ONLINE("10001000", "help_consumer_support_online",
        false), PAYED_SUPPORT_ONLINE("10001000", "payed_support_online",
            true), TRIAL_SUPPORT_ONLINE("10001000", "trial_support_online",
                false), LIST_TRIAL_SUPPORT_ONLINE("10001000", "trial_show_in_list",
                    false), THEME_SUPPORT_VIP("10001000", "vip_support",
                        true), THEME_SUPPORT_MEMBER_CARD("10001000", "member_card_support",
                            true), THEME_FAVORITE_DISABLE("10001000", "themes_favorite_disable",
                                true), THEME_ICP_INFO("10001000", "cn_beian", false),
    THEME_SUPPORT_CUBE("10001000", "custom_cube_support",
        false), THEME_SUPPORT_AI("THEME_AI_PARAM", "AICREATION_SHOWORHIDE_CONFIG",
            true), OVERSEA_AD_RULE("OVERSEA_AD_RULE_PARA", "OVERSEA_AD_RULE_CONFIG",
                true), DOWNLOAD_DATAILS_DISPLAY("10001000", "download_datails_display",
                    false), SUPPORT_SUPPER_UNLOCK("10001000", "support_super_unlock",
                        false), SUPPORT_MIRROR_END_UNLOCK("10001000", "support_mirror_end_unlock",
                            false), MAGIC_BABY_SUPPORT_ONLINE_KEY("10001000", "magic_baby_support_online",
                                true), REDPOINT_SUPPORT_ONLINE_KEY("10001000", "redpoint_support_online",
                                    false), SUPPORT_AD_DISPLAY("10001000", "ader_show_global_switch",
                                        true), VIP_NO_AD("10001000", "vip_no_ad",
                                            true), DETAIL_AD_SUPPORT_FROM_SETTING("10001000", "detail_ad_support_from_settings",
                                                true), DETAIL_AD_SUPPORT_OFFICIAL_RESOURCE("10001000", "detail_ad_support_official_res",
                                                    false), CLOUD_AI_MUL_RECOMMEND_SUPPORT("10001000", "ai_mul_recommend_switch",
                                                        true),
    DEEPLINK_WHITE_LIST_SWITCH("10001000", "deeplink_white_list_switch", true), DEEPLINK_WHITE_LIST(
        "10001000",
        "deeplink_white_list",
        true), GATHER_INTERVAL("10001000", "gather_interval",
            true), TRIAL_ARRIVED_POP("10001000", "vip_trial_arrived_pop_config",
                true), TRIAL_ARRIVED_TIME_OUT("10001000", "vip_trial_arrived_timeout_config",
                    true), FORBID_ICON_CUSTOM_LIST("10001000", "forbid_icon_custom_list",
                        true), FLING_VELOCITY_FACTOR("10001000", "fling_velocity_factor",
                            true), SEARCH_KEYBOARD_HIDE("10001000", "search_keyboard_show",
                                true), NOT_USE_CACHE("10001000", "net_cache_duration",
                                    true), THEME_DEFAULT_TITLE("10001000", "theme_default_title",
                                        true), SPRITE_APPLY_NOTICE("10001000", "sprite_apply_notice", true),
    BOTTOM_TAB_CONFIG("BOTTOM_TAB", "BOTTOM_TAB_CONFIG",
        false), MEMBER_SELECTION("RANK_LIST", "MEMBER_SELECTION", false), MERGE_SORT_POSITION_SHOW(
            "RANK_CATEGORY_MERGE",
            "MERGE_SORT_POSITION",
            false), RES_FREE_CLAIM_SHOW("RANK_CATEGORY_MERGE",
                "FREE_CLAIM_SHOW",
                false), RES_HOT_RANK_SHOW("10001000", "hot_ranking_show_config",
                    false), RES_HOT_RANK_SHOW_DETAIL("10001000", "hot_ranking_show_detail_config", false),
    RINGTONE_SETTING_BUTTON_TEXT("10001000", "ringtone_setting_button_text", false), VIP_REMIND_FREQUENCY(
        "VIP_REMIND",
        "vip_remind_frequency",
        false), VIP_REMIND_TABS("VIP_REMIND", "vip_remind_tabs",
            false), CARD_CONTENT_UPDATE_INTERVAL("THEME_CARD_DESKTOP", "theme_card_update_interval",
                false), SHOW_DISMISS_PRICE("10001000", "show_dismiss_name_price", true),
    LOCK_SCREEN_GUIDE_CONFIG("lock_screen_guide", "guide_condition",
        false), NIGHT_MODE_CHANGE_KEY("night_mode_change", "night_mode_change_cache",
            false), SHOW_FEED_BACK_DIALOG("10001000", "show_feed_back_dialog",
                true), SPATIAL_PHOTO_KEY("spatial_photo", "spatial_photo_enable", false),
    THEME_PROVIDER_SWITCH_SUPPORT("10001000", "theme_provider_switch_support",
        false), RESOURCE_REFRESH("DESK_CARD", "resource_refresh", true);

    /**
     * Parameter name, the second constructor argument; each constant declared here has a different
     * one.
     */
    private final String systemParams;

    /**
     * Group prefix, the first constructor argument; many constants share it, so it never
     * identifies a constant on its own.
     */
    private final String systemParamsPrefix;

    /**
     * Per-constant flag fixed at declaration; nothing in this enum reads it except isWhite(), so
     * what it changes depends on the callers of that getter.
     */
    private final boolean isWhite;

    /**
     * The arguments arrive prefix-first while the fields are assigned name-first; the order of
     * assignment is irrelevant because each final field is set exactly once and independently.
     */
    SystemRequestParams(String systemParamsPrefix, String systemParams, boolean isWhite) {
        this.systemParams = systemParams;
        this.systemParamsPrefix = systemParamsPrefix;
        this.isWhite = isWhite;
    }

    /**
     * Returns the name string, e.g. "vip_support" for THEME_SUPPORT_VIP.
     */
    public String getSystemParams() {
        return systemParams;
    }

    /**
     * Returns the prefix string, e.g. "THEME_AI_PARAM" for THEME_SUPPORT_AI.
     */
    public String getSystemParamsPrefix() {
        return systemParamsPrefix;
    }

    /**
     * True only for constants declared with true, such as PAYED_SUPPORT_ONLINE; false for e.g.
     * THEME_CHILD_PROTECTION.
     */
    public boolean isWhite() {
        return isWhite;
    }
}
