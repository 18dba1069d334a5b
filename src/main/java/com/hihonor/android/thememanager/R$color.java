/*
 * Maps colour resource names to the integer IDs that Android resource lookups take, each as a
 * public static final int with a literal value. The class holds no state and no methods, so there
 * is no call order to respect; callers read a field and pass it to the platform. Because every
 * field is a compile-time constant, javac copies the literal into each class that reads it, so
 * changing a value here affects callers only once they are recompiled too. The values run in one
 * unbroken sequence, from 0x7f0602a2 on the first field to 0x7f0603c3 on the last, one per field.
 */
package com.hihonor.android.thememanager;

/**
 * Colour resource identifiers of the R.color resource class for the honor ads,
 * hot rank, hwbottomnavigationview, hwbutton, hwedittext, hwprogressbar and
 * hwsearchview resources.
 */
public final class R$color {
    /**
     * Each value follows Android's resource ID layout: the top byte is the package ID, the next
     * byte is the type ID, and the low 16 bits are the entry index. Here 0x7f0602a2 splits into
     * package 0x7f, type 0x06 and entry 0x02a2, which is 674. Every field in the class shares the
     * 0x7f06 prefix, so the fields differ only in the entry index.
     */
    public static final int honor_ads_common_oversea_magic_color_text_primary = 0x7f0602a2;
    /**
     * Each field's value is exactly one more than the field above it; 0x7f0602a2 becomes
     * 0x7f0602a3 here. Inserting or removing a name in the middle by hand would break that run.
     * Every later value would then have to shift to keep matching the resource table that lookups
     * resolve against at run time.
     */
    public static final int honor_ads_common_oversea_magic_color_text_primary_blur = 0x7f0602a3;
    /**
     * The field is static and final, so reading it needs no instance of the class and cannot
     * change the value at run time. As a constant expression it can also appear in switch case
     * labels and annotation arguments. Those are exactly the places where javac inlines the
     * literal into the caller.
     */
    public static final int honor_ads_common_oversea_magic_color_text_primary_inverse = 0x7f0602a4;
    public static final int honor_ads_common_oversea_magic_color_text_primary_translucent = 0x7f0602a5;
    public static final int honor_ads_common_oversea_magic_color_text_secondary = 0x7f0602a6;
    public static final int honor_ads_common_oversea_magic_color_text_secondary_inverse = 0x7f0602a7;
    public static final int honor_ads_common_oversea_magic_color_text_tertiary = 0x7f0602a8;
    /**
     * The common_oversea_magic names from here on mirror the plain honor_ads_magic names further
     * down, but each one holds its own ID. For example,
     * honor_ads_common_oversea_magic_control_normal_2 is 0x7f0602a9, while
     * honor_ads_magic_control_normal_2 is 0x7f060315, 108 entries later. Nothing in this class
     * links a name to its mirror.
     */
    public static final int honor_ads_common_oversea_magic_control_normal_2 = 0x7f0602a9;
    public static final int honor_ads_common_oversea_magic_control_normal_2_dark = 0x7f0602aa;
    public static final int honor_ads_common_oversea_magic_control_normal_dark = 0x7f0602ab;
    public static final int honor_ads_common_oversea_magic_fab_shadow_2 = 0x7f0602ac;
    /**
     * The _inverse suffix marks a separate entry with its own ID, here 0x7f0602ae against
     * 0x7f0602ad for the base name. Choosing between the base and the inverse variant happens
     * wherever these fields are read, not in this class.
     */
    public static final int honor_ads_common_oversea_magic_functional_blue = 0x7f0602ad;
    public static final int honor_ads_common_oversea_magic_functional_blue_inverse = 0x7f0602ae;
    public static final int honor_ads_common_oversea_magic_launchercard_public_divider_horizontal = 0x7f0602af;
    public static final int honor_ads_common_oversea_magic_mask_regular = 0x7f0602b0;
    public static final int honor_ads_common_oversea_magic_mask_regular_dark = 0x7f0602b1;
    public static final int honor_ads_common_oversea_magic_mask_thin = 0x7f0602b2;
    public static final int honor_ads_common_oversea_magic_primary = 0x7f0602b3;
    public static final int honor_ads_common_oversea_magic_primary_dark = 0x7f0602b4;
    public static final int honor_ads_common_oversea_magic_primary_inverse = 0x7f0602b5;
    /**
     * The selector_ part of this name is only part of the identifier. The int itself is an entry
     * ID, like every other field, and says nothing about whether the resource it names resolves to
     * one colour or to a state-dependent list.
     */
    public static final int honor_ads_common_oversea_magic_selector_text_primary = 0x7f0602b6;
    public static final int honor_ads_common_oversea_magic_subtab_text_off = 0x7f0602b7;
    public static final int honor_ads_common_oversea_magic_subtab_text_off_translucent = 0x7f0602b8;
    public static final int honor_ads_common_oversea_magic_text_disabled = 0x7f0602b9;
    public static final int honor_ads_common_oversea_magic_text_hint = 0x7f0602ba;
    public static final int honor_ads_common_oversea_magic_text_primary = 0x7f0602bb;
    public static final int honor_ads_common_oversea_magic_text_primary_inverse = 0x7f0602bc;
    public static final int honor_ads_common_oversea_magic_text_secondary_inverse = 0x7f0602bd;
    public static final int honor_ads_common_oversea_magicui_hovered_color = 0x7f0602be;
    public static final int honor_ads_common_oversea_magicui_hovered_color_2 = 0x7f0602bf;
    public static final int honor_ads_common_oversea_magicui_hovered_color_dark_2 = 0x7f0602c0;
    public static final int honor_ads_common_oversea_picture_text_vertical_video_bg = 0x7f0602c1;
    /**
     * The three searchview gradient entries, first, second and three, sit at consecutive IDs
     * 0x7f0602c2 to 0x7f0602c4 because of where their names fall in the sequence. Code that needs
     * all three should still read each field by name. Computing one from another by adding offsets
     * would depend on that spacing, which nothing here guarantees.
     */
    public static final int honor_ads_common_oversea_searchview_gradient_text_color_first = 0x7f0602c2;
    public static final int honor_ads_common_oversea_searchview_gradient_text_color_second = 0x7f0602c3;
    public static final int honor_ads_common_oversea_searchview_gradient_text_color_three = 0x7f0602c4;
    public static final int honor_ads_common_oversea_shadow_blur_ultra_thick_color = 0x7f0602c5;
    public static final int honor_ads_common_oversea_textview_blur_color = 0x7f0602c6;
    /**
     * The common_oversea run ends on the line above at 0x7f0602c6, and the non-oversea honor_ads
     * names resume here at 0x7f0602c7. The fields are numbered as one continuous list regardless
     * of the prefix groups they belong to.
     */
    public static final int honor_ads_default_shadow_color = 0x7f0602c7;
    public static final int honor_ads_hovered_color_emphasize = 0x7f0602c8;
    public static final int honor_ads_hwbutton_bg_stroked_color_translucent = 0x7f0602c9;
    public static final int honor_ads_hwbutton_color_magic_accent_disable = 0x7f0602ca;
    public static final int honor_ads_hwbutton_color_magic_accent_disable_dark = 0x7f0602cb;
    public static final int honor_ads_hwbutton_emphasize_pressed_color_layer_dark = 0x7f0602cc;
    public static final int honor_ads_hwbutton_focused_path_color = 0x7f0602cd;
    public static final int honor_ads_hwbutton_functional_blue_disable = 0x7f0602ce;
    public static final int honor_ads_hwbutton_gradient_disabled_color = 0x7f0602cf;
    public static final int honor_ads_hwbutton_gradient_end_color = 0x7f0602d0;
    public static final int honor_ads_hwbutton_gradient_start_color = 0x7f0602d1;
    /**
     * The uppercase A and B suffixes are part of the Java identifiers, which are case-sensitive.
     * They must be written exactly as declared, and the two IDs differ by one, 0x7f0602d2 against
     * 0x7f0602d3.
     */
    public static final int honor_ads_hwbutton_light_color_A = 0x7f0602d2;
    public static final int honor_ads_hwbutton_light_color_B = 0x7f0602d3;
    public static final int honor_ads_hwbutton_selector_color_default_magic = 0x7f0602d4;
    public static final int honor_ads_hwbutton_selector_color_emphasize_magic = 0x7f0602d5;
    public static final int honor_ads_hwbutton_selector_color_emphasize_magic_dark = 0x7f0602d6;
    public static final int honor_ads_hwbutton_selector_functional_blue_disable = 0x7f0602d7;
    public static final int honor_ads_hwbutton_selector_gradient_state_color = 0x7f0602d8;
    public static final int honor_ads_hwbutton_selector_magic_accent_disable = 0x7f0602d9;
    public static final int honor_ads_hwbutton_selector_magic_accent_disable_dark = 0x7f0602da;
    public static final int honor_ads_hwbutton_selector_text_blue_disable = 0x7f0602db;
    public static final int honor_ads_hwbutton_selector_text_emphasize_magic = 0x7f0602dc;
    public static final int honor_ads_hwbutton_selector_text_normal_magic = 0x7f0602dd;
    public static final int honor_ads_hwbutton_shadow_color = 0x7f0602de;
    /**
     * Each clickeffic entry and its _dark partner are two independent IDs, 0x7f0602df and
     * 0x7f0602e0. A caller that supports both appearances has to pick one of the two fields
     * itself.
     */
    public static final int honor_ads_hwclickeffic_default_color_magic = 0x7f0602df;
    public static final int honor_ads_hwclickeffic_default_color_magic_dark = 0x7f0602e0;
    public static final int honor_ads_hwprogressbar_indeterminate_color = 0x7f0602e1;
    public static final int honor_ads_hwprogressbutton_btn_disable_bg_color = 0x7f0602e2;
    public static final int honor_ads_hwprogressbutton_btn_pressed_color = 0x7f0602e3;
    public static final int honor_ads_hwprogressbutton_click_effect_color = 0x7f0602e4;
    public static final int honor_ads_hwprogressbutton_color = 0x7f0602e5;
    public static final int honor_ads_hwprogressbutton_selector_button_text_emphasize = 0x7f0602e6;
    public static final int honor_ads_hwprogressbutton_selector_button_text_update_disable = 0x7f0602e7;
    public static final int honor_ads_hwprogressbutton_text_emphasize_color = 0x7f0602e8;
    public static final int honor_ads_hwprogressbutton_text_emphasize_disabled = 0x7f0602e9;
    public static final int honor_ads_hwprogressbutton_widget_progress_color = 0x7f0602ea;
    public static final int honor_ads_interstitial_countdown_close_bg_solid_color = 0x7f0602eb;
    public static final int honor_ads_interstitial_countdown_close_bg_stroke_color = 0x7f0602ec;
    public static final int honor_ads_interstitial_oversea_countdown_close_bg_solid_color = 0x7f0602ed;
    public static final int honor_ads_interstitial_oversea_countdown_close_bg_stroke_color = 0x7f0602ee;
    public static final int honor_ads_interstitial_oversea_countdown_vertical_line_color = 0x7f0602ef;
    public static final int honor_ads_interstitial_oversea_window_background_color = 0x7f0602f0;
    public static final int honor_ads_interstitial_window_background_color = 0x7f0602f1;
    public static final int honor_ads_light_shadow_color = 0x7f0602f2;
    public static final int honor_ads_magic_accent = 0x7f0602f3;
    public static final int honor_ads_magic_accent_dark = 0x7f0602f4;
    public static final int honor_ads_magic_activated = 0x7f0602f5;
    public static final int honor_ads_magic_button_default = 0x7f0602f6;
    public static final int honor_ads_magic_button_default_disabled = 0x7f0602f7;
    public static final int honor_ads_magic_button_default_translucent = 0x7f0602f8;
    public static final int honor_ads_magic_card_bg = 0x7f0602f9;
    public static final int honor_ads_magic_card_bg_2 = 0x7f0602fa;
    public static final int honor_ads_magic_clickeffic_default_color = 0x7f0602fb;
    public static final int honor_ads_magic_clickeffic_default_color_dark = 0x7f0602fc;
    public static final int honor_ads_magic_color_bg = 0x7f0602fd;
    public static final int honor_ads_magic_color_bg_card_view = 0x7f0602fe;
    public static final int honor_ads_magic_color_bg_dark = 0x7f0602ff;
    public static final int honor_ads_magic_color_bg_translucent = 0x7f060300;
    public static final int honor_ads_magic_color_blur_bg = 0x7f060301;
    public static final int honor_ads_magic_color_divider_horizontal = 0x7f060302;
    public static final int honor_ads_magic_color_fg_inverse = 0x7f060303;
    public static final int honor_ads_magic_color_fg_inverse_disable = 0x7f060304;
    public static final int honor_ads_magic_color_list_card_bg = 0x7f060305;
    public static final int honor_ads_magic_color_mask_extra_thick = 0x7f060306;
    /**
     * This is the plain counterpart of the first field in the class. Its value 0x7f06030e has
     * entry index 782, which is 108 more than the 674 of
     * honor_ads_common_oversea_magic_color_text_primary. The two can therefore never be confused
     * in a lookup even though their names differ only by the common_oversea part.
     */
    public static final int honor_ads_magic_color_primary = 0x7f060307;
    public static final int honor_ads_magic_color_progress = 0x7f060308;
    public static final int honor_ads_magic_color_quaternary = 0x7f060309;
    public static final int honor_ads_magic_color_secondary = 0x7f06030a;
    public static final int honor_ads_magic_color_subheader_divider = 0x7f06030b;
    public static final int honor_ads_magic_color_text_blue = 0x7f06030c;
    public static final int honor_ads_magic_color_text_popup_activated = 0x7f06030d;
    public static final int honor_ads_magic_color_text_primary = 0x7f06030e;
    public static final int honor_ads_magic_color_text_primary_blur = 0x7f06030f;
    public static final int honor_ads_magic_color_text_primary_inverse = 0x7f060310;
    public static final int honor_ads_magic_color_text_primary_translucent = 0x7f060311;
    public static final int honor_ads_magic_color_text_secondary = 0x7f060312;
    public static final int honor_ads_magic_color_text_secondary_inverse = 0x7f060313;
    public static final int honor_ads_magic_color_text_tertiary = 0x7f060314;
    public static final int honor_ads_magic_control_normal_2 = 0x7f060315;
    public static final int honor_ads_magic_control_normal_2_dark = 0x7f060316;
    public static final int honor_ads_magic_control_normal_dark = 0x7f060317;
    public static final int honor_ads_magic_fab_shadow_2 = 0x7f060318;
    public static final int honor_ads_magic_functional_blue = 0x7f060319;
    public static final int honor_ads_magic_functional_blue_inverse = 0x7f06031a;
    public static final int honor_ads_magic_launchercard_public_divider_horizontal = 0x7f06031b;
    public static final int honor_ads_magic_mask_regular = 0x7f06031c;
    public static final int honor_ads_magic_mask_regular_dark = 0x7f06031d;
    public static final int honor_ads_magic_mask_thin = 0x7f06031e;
    public static final int honor_ads_magic_primary = 0x7f06031f;
    public static final int honor_ads_magic_primary_dark = 0x7f060320;
    public static final int honor_ads_magic_primary_inverse = 0x7f060321;
    public static final int honor_ads_magic_selector_text_primary = 0x7f060322;
    public static final int honor_ads_magic_subtab_text_off = 0x7f060323;
    public static final int honor_ads_magic_subtab_text_off_translucent = 0x7f060324;
    public static final int honor_ads_magic_text_disabled = 0x7f060325;
    public static final int honor_ads_magic_text_hint = 0x7f060326;
    public static final int honor_ads_magic_text_primary = 0x7f060327;
    public static final int honor_ads_magic_text_primary_inverse = 0x7f060328;
    public static final int honor_ads_magic_text_secondary_inverse = 0x7f060329;
    public static final int honor_ads_magicui_hovered_color = 0x7f06032a;
    public static final int honor_ads_magicui_hovered_color_2 = 0x7f06032b;
    public static final int honor_ads_magicui_hovered_color_dark_2 = 0x7f06032c;
    public static final int honor_ads_mask_regular = 0x7f06032d;
    /**
     * The mediation_adapters_oversea_native_template entries form a block of twelve consecutive
     * IDs, 0x7f06032e to 0x7f060339. The block runs from ad_green through white, in the order
     * listed.
     */
    public static final int honor_ads_mediation_adapters_oversea_native_template_ad_green = 0x7f06032e;
    public static final int honor_ads_mediation_adapters_oversea_native_template_background_color = 0x7f06032f;
    public static final int honor_ads_mediation_adapters_oversea_native_template_background_color_2 = 0x7f060330;
    public static final int honor_ads_mediation_adapters_oversea_native_template_black = 0x7f060331;
    public static final int honor_ads_mediation_adapters_oversea_native_template_blue = 0x7f060332;
    public static final int honor_ads_mediation_adapters_oversea_native_template_gray = 0x7f060333;
    public static final int honor_ads_mediation_adapters_oversea_native_template_green = 0x7f060334;
    public static final int honor_ads_mediation_adapters_oversea_native_template_outline = 0x7f060335;
    public static final int honor_ads_mediation_adapters_oversea_native_template_red = 0x7f060336;
    public static final int honor_ads_mediation_adapters_oversea_native_template_text_color = 0x7f060337;
    public static final int honor_ads_mediation_adapters_oversea_native_template_warning_background = 0x7f060338;
    public static final int honor_ads_mediation_adapters_oversea_native_template_white = 0x7f060339;
    public static final int honor_ads_picture_text_vertical_video_bg = 0x7f06033a;
    /**
     * The hex-like suffixes on these reward names are part of the identifier only. The field's
     * value is the resource ID 0x7f06033b, not a colour value, so it must go through a resource
     * lookup before it can be used as a colour.
     */
    public static final int honor_ads_reward_color_00000000 = 0x7f06033b;
    public static final int honor_ads_reward_color_33000000 = 0x7f06033c;
    public static final int honor_ads_reward_color_CC000000 = 0x7f06033d;
    public static final int honor_ads_reward_color_FFFFFF = 0x7f06033e;
    /**
     * The oversea reward entries repeat the four suffixes of the block above under their own IDs,
     * 0x7f06033f to 0x7f060342. Each is four entries after its non-oversea namesake; for example,
     * 0x7f06033b for the first suffix becomes 0x7f06033f here.
     */
    public static final int honor_ads_reward_oversea_color_00000000 = 0x7f06033f;
    public static final int honor_ads_reward_oversea_color_33000000 = 0x7f060340;
    public static final int honor_ads_reward_oversea_color_CC000000 = 0x7f060341;
    public static final int honor_ads_reward_oversea_color_FFFFFF = 0x7f060342;
    public static final int honor_ads_reward_oversea_pt_bg_color = 0x7f060343;
    public static final int honor_ads_reward_pt_bg_color = 0x7f060344;
    public static final int honor_ads_searchview_gradient_text_color_first = 0x7f060345;
    public static final int honor_ads_searchview_gradient_text_color_second = 0x7f060346;
    public static final int honor_ads_searchview_gradient_text_color_three = 0x7f060347;
    public static final int honor_ads_shadow_blur_ultra_thick_color = 0x7f060348;
    public static final int honor_ads_small_nav_bar_bg = 0x7f060349;
    public static final int honor_ads_textview_blur_color = 0x7f06034a;
    public static final int honor_gw_color_banner_text = 0x7f06034b;
    /**
     * The hot_ entries occupy 0x7f06034c to 0x7f060351, and the four rank colours sit at
     * consecutive IDs 0x7f06034d to 0x7f060350. Code selecting a colour by rank number should map
     * each rank to its named field rather than add an offset to hot_rank1_color, since nothing in
     * the class ties the spacing to the rank.
     */
    public static final int hot_bg_color = 0x7f06034c;
    public static final int hot_rank1_color = 0x7f06034d;
    public static final int hot_rank2_color = 0x7f06034e;
    public static final int hot_rank3_color = 0x7f06034f;
    public static final int hot_rank4_color = 0x7f060350;
    public static final int hot_text_color = 0x7f060351;
    /**
     * This unprefixed hovered_color_emphasize, 0x7f060352, is a different entry from
     * honor_ads_hovered_color_emphasize, 0x7f0602c8, declared earlier. Picking the wrong one of
     * the two compiles without complaint and only shows up as a different resource at run time.
     */
    public static final int hovered_color_emphasize = 0x7f060352;
    public static final int hovered_color_emphasize_dark = 0x7f060353;
    public static final int hwalphaindexerlistview_popup_bg_color = 0x7f060354;
    public static final int hwalphaindexerlistview_popup_bg_color_dark = 0x7f060355;
    public static final int hwalphaindexerlistview_popup_bg_color_translucent = 0x7f060356;
    public static final int hwalphaindexerlistview_popup_text_color_translucent = 0x7f060357;
    /**
     * The hwbottomnavigationview entries mostly come in base and _dark pairs that sit one apart;
     * here the pair is 0x7f060358 and 0x7f060359. The blur_color entry and the entries from darken
     * onward break that pattern, so pairing by adding one to an ID does not hold across the whole
     * group.
     */
    public static final int hwbottomnavigationview_bg = 0x7f060358;
    public static final int hwbottomnavigationview_bg_dark = 0x7f060359;
    public static final int hwbottomnavigationview_blur_color = 0x7f06035a;
    public static final int hwbottomnavigationview_divider_color = 0x7f06035b;
    public static final int hwbottomnavigationview_divider_color_dark = 0x7f06035c;
    public static final int hwbottomnavigationview_item_active = 0x7f06035d;
    public static final int hwbottomnavigationview_item_active_dark = 0x7f06035e;
    public static final int hwbottomnavigationview_item_content_color = 0x7f06035f;
    public static final int hwbottomnavigationview_item_content_color_dark = 0x7f060360;
    public static final int hwbottomnavigationview_item_content_select_color = 0x7f060361;
    public static final int hwbottomnavigationview_item_content_select_color_dark = 0x7f060362;
    public static final int hwbottomnavigationview_item_default = 0x7f060363;
    public static final int hwbottomnavigationview_item_default_dark = 0x7f060364;
    public static final int hwbottomnavigationview_item_title_active = 0x7f060365;
    public static final int hwbottomnavigationview_item_title_active_dark = 0x7f060366;
    public static final int hwbottomnavigationview_item_title_default = 0x7f060367;
    public static final int hwbottomnavigationview_item_title_default_dark = 0x7f060368;
    public static final int hwbottomnavigationview_message_bg = 0x7f060369;
    public static final int hwbottomnavigationview_message_bg_dark = 0x7f06036a;
    public static final int hwbottomnavigationview_select_color = 0x7f06036b;
    public static final int hwbottomnavigationview_select_color_dark = 0x7f06036c;
    /**
     * The darken and lighten entries, 0x7f06036d and 0x7f06036e, are plain IDs like the rest. Any
     * darkening or lightening is a property of the resources they name, not of anything computed
     * in this class.
     */
    public static final int hwbottomnavigationview_select_color_darken = 0x7f06036d;
    public static final int hwbottomnavigationview_select_color_lighten = 0x7f06036e;
    public static final int hwbottomnavigationview_uimode_item_content_color = 0x7f06036f;
    public static final int hwbottomnavigationview_uimode_item_content_select_color = 0x7f060370;
    /**
     * The unprefixed hwbutton group starting here, 0x7f060371 to 0x7f0603a0, shares many names
     * with the honor_ads_hwbutton group. The two groups are still disjoint:
     * honor_ads_hwbutton_bg_stroked_color_translucent is 0x7f0602c9, while this field is
     * 0x7f060371.
     */
    public static final int hwbutton_bg_stroked_color_translucent = 0x7f060371;
    public static final int hwbutton_bg_stroked_color_translucent_disable = 0x7f060372;
    public static final int hwbutton_color_magic_accent_disable = 0x7f060373;
    public static final int hwbutton_color_magic_accent_disable_dark = 0x7f060374;
    public static final int hwbutton_color_magic_accent_disable_translucent = 0x7f060375;
    public static final int hwbutton_default_pressed_color_layer = 0x7f060376;
    public static final int hwbutton_default_pressed_color_layer_dark = 0x7f060377;
    public static final int hwbutton_default_pressed_color_layer_translucent = 0x7f060378;
    public static final int hwbutton_default_translucent = 0x7f060379;
    public static final int hwbutton_emphasize_pressed_color_layer = 0x7f06037a;
    public static final int hwbutton_emphasize_pressed_color_layer_dark = 0x7f06037b;
    public static final int hwbutton_emphasize_pressed_color_layer_translucent = 0x7f06037c;
    public static final int hwbutton_focused_path_color = 0x7f06037d;
    public static final int hwbutton_focused_path_color_dark = 0x7f06037e;
    public static final int hwbutton_focused_path_color_translucent = 0x7f06037f;
    public static final int hwbutton_functional_blue_dark_disable = 0x7f060380;
    public static final int hwbutton_functional_blue_disable = 0x7f060381;
    public static final int hwbutton_functional_blue_translucent_disable = 0x7f060382;
    public static final int hwbutton_gradient_disabled_color = 0x7f060383;
    public static final int hwbutton_gradient_end_color = 0x7f060384;
    public static final int hwbutton_gradient_start_color = 0x7f060385;
    public static final int hwbutton_light_color_A = 0x7f060386;
    public static final int hwbutton_light_color_B = 0x7f060387;
    /**
     * The selector entries of this group often appear as base, _dark and _translucent variants.
     * For example, the text_normal_magic variants run from 0x7f06039d to 0x7f06039f, and each
     * variant must be read through its own field.
     */
    public static final int hwbutton_selector_color_default_magic = 0x7f060388;
    public static final int hwbutton_selector_color_default_magic_dark = 0x7f060389;
    public static final int hwbutton_selector_color_emphasize_magic = 0x7f06038a;
    public static final int hwbutton_selector_color_emphasize_magic_dark = 0x7f06038b;
    public static final int hwbutton_selector_color_emphasize_transparency_base = 0x7f06038c;
    public static final int hwbutton_selector_color_emphasize_transparency_off_base = 0x7f06038d;
    public static final int hwbutton_selector_functional_blue_disable = 0x7f06038e;
    public static final int hwbutton_selector_functional_blue_disable_dark = 0x7f06038f;
    public static final int hwbutton_selector_functional_blue_disable_translucent = 0x7f060390;
    public static final int hwbutton_selector_gradient_state_color = 0x7f060391;
    public static final int hwbutton_selector_magic_accent_disable = 0x7f060392;
    public static final int hwbutton_selector_magic_accent_disable_dark = 0x7f060393;
    public static final int hwbutton_selector_magic_accent_disable_translucent = 0x7f060394;
    public static final int hwbutton_selector_text_emphasize_magic = 0x7f060395;
    public static final int hwbutton_selector_text_emphasize_magic_dark = 0x7f060396;
    public static final int hwbutton_selector_text_emphasize_magic_translucent = 0x7f060397;
    public static final int hwbutton_selector_text_emphasize_transparency = 0x7f060398;
    public static final int hwbutton_selector_text_magic_blur = 0x7f060399;
    public static final int hwbutton_selector_text_magic_blur_dark = 0x7f06039a;
    public static final int hwbutton_selector_text_magic_blur_translucent = 0x7f06039b;
    public static final int hwbutton_selector_text_mormal_transparency = 0x7f06039c;
    public static final int hwbutton_selector_text_normal_magic = 0x7f06039d;
    public static final int hwbutton_selector_text_normal_magic_dark = 0x7f06039e;
    public static final int hwbutton_selector_text_normal_magic_translucent = 0x7f06039f;
    public static final int hwbutton_shadow_color = 0x7f0603a0;
    public static final int hwclickeffic_default_color_magic = 0x7f0603a1;
    public static final int hwclickeffic_default_color_magic_dark = 0x7f0603a2;
    /**
     * The hwedittext entries occupy 0x7f0603a3 to 0x7f0603ac. Only the cursor, error and selector
     * text colour have both a base and a _dark field. The hint colour appears as hint_dark and as
     * a separate selector_text_color_hint entry rather than as a simple pair.
     */
    public static final int hwedittext_color_click = 0x7f0603a3;
    public static final int hwedittext_color_control_highlight = 0x7f0603a4;
    public static final int hwedittext_color_cursor = 0x7f0603a5;
    public static final int hwedittext_color_cursor_dark = 0x7f0603a6;
    public static final int hwedittext_color_error = 0x7f0603a7;
    public static final int hwedittext_color_error_dark = 0x7f0603a8;
    public static final int hwedittext_color_hint_dark = 0x7f0603a9;
    public static final int hwedittext_selector_text_color = 0x7f0603aa;
    public static final int hwedittext_selector_text_color_dark = 0x7f0603ab;
    public static final int hwedittext_selector_text_color_hint = 0x7f0603ac;
    public static final int hwlistpattern_selector_swipe_bg = 0x7f0603ad;
    public static final int hwlistpattern_swipe_bg = 0x7f0603ae;
    /**
     * The hwprogressbar entries pair each role with a _dark variant. There are four roles,
     * background, first progress, indeterminate and secondary progress, giving eight consecutive
     * IDs from 0x7f0603af to 0x7f0603b6.
     */
    public static final int hwprogressbar_background_color = 0x7f0603af;
    public static final int hwprogressbar_background_color_dark = 0x7f0603b0;
    public static final int hwprogressbar_first_progress_color = 0x7f0603b1;
    public static final int hwprogressbar_first_progress_color_dark = 0x7f0603b2;
    public static final int hwprogressbar_indeterminate_color = 0x7f0603b3;
    public static final int hwprogressbar_indeterminate_color_dark = 0x7f0603b4;
    public static final int hwprogressbar_secondary_progress_color = 0x7f0603b5;
    public static final int hwprogressbar_secondary_progress_color_dark = 0x7f0603b6;
    public static final int hwradiobutton_invisiable_background = 0x7f0603b7;
    /**
     * The scroll bar thumb has base, _dark and _translucent fields at 0x7f0603b8 to 0x7f0603ba.
     * The track has a single field at 0x7f0603bb.
     */
    public static final int hwscrollbarview_thumb = 0x7f0603b8;
    public static final int hwscrollbarview_thumb_dark = 0x7f0603b9;
    public static final int hwscrollbarview_thumb_translucent = 0x7f0603ba;
    public static final int hwscrollbarview_track = 0x7f0603bb;
    public static final int hwsearchview_color_control_highlight = 0x7f0603bc;
    public static final int hwsearchview_color_plate_bg = 0x7f0603bd;
    public static final int hwsearchview_color_plate_bg_click = 0x7f0603be;
    public static final int hwsearchview_color_plate_bg_click_dark = 0x7f0603bf;
    public static final int hwsearchview_color_plate_bg_click_translucent = 0x7f0603c0;
    public static final int hwsearchview_color_plate_bg_dark = 0x7f0603c1;
    public static final int hwsearchview_color_plate_bg_translucent = 0x7f0603c2;
    /**
     * This is the last field, at entry index 0x03c3, which is 963. Counting from 674 at the first
     * field gives 290 fields with no gaps and no repeated values, so any ID in 0x7f0602a2 to
     * 0x7f0603c3 matches exactly one field in this class.
     */
    public static final int hwsearchview_enhanced_blur_color = 0x7f0603c3;
}
