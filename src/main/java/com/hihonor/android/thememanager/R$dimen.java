/*
 * Declares a flat table of int constants that give symbolic names to Android dimension resources,
 * so code can refer to a size, margin, radius or text size by name instead of a raw number. Every
 * value shares the upper half 0x7f07, and the lower half counts up from zero, one per constant, in
 * case-sensitive character order of the constant names. There are no methods and no mutable state:
 * an int of this form is what Android's Resources lookups take to find a dimension for the current
 * configuration. Because each field is a compile-time constant, Java copies its value into every
 * class that reads it.
 */
package com.hihonor.android.thememanager;

/**
 * Holds only static final constants and no instance state, so nothing here depends on call order
 * or threading. Declared final, it cannot be subclassed to add or shadow ids. A reference such as
 * R$dimen.TD07 is settled at compile time, so a class compiled against one set of values keeps
 * those values until it is compiled again.
 */
public final class R$dimen {
    /**
     * Entry zero splits as 0x7f070000 = package byte 0x7f, type byte 0x07, entry 0x0000. Android
     * gives 0x7f to an application's own resources and 0x01 to the platform's, so this id belongs
     * to the app's table. Since 0x7f is below 0x80, the top bit is clear and every id in this
     * table is a positive int.
     */
    public static final int NXM5 = 0x7f070000;

    public static final int NXM6 = 0x7f070001;

    /**
     * The names skip from NXM6 to NXM8, but the numbering does not. The id comes from the
     * constant's place in the sorted list, not from digits inside its name, so NXM8 is entry 2
     * rather than 8.
     */
    public static final int NXM8 = 0x7f070002;

    public static final int NXTD10 = 0x7f070003;

    public static final int NXTD11 = 0x7f070004;

    /**
     * A case-insensitive sort would put NXsupport_… ahead of NXTD10. Here it follows NXTD11 at
     * entry 5 because uppercase letters (0x41–0x5a) have lower character codes than lowercase ones
     * (0x61–0x7a). The same rule puts TD07 and TD09 ahead of every abc_ name.
     */
    public static final int NXsupport_abc_action_bar_navigation_padding_start_material = 0x7f070005;

    public static final int NXtoolbar_center_title_padding_left = 0x7f070006;

    public static final int NXtoolbar_normal_menu_padding_left = 0x7f070007;

    public static final int NXtoolbar_normal_menu_padding_right = 0x7f070008;

    public static final int NXtoolbar_overflow_menu_padding = 0x7f070009;

    /**
     * TD07 gets entry 0x0a (decimal 10). It comes right after the four NXtoolbar ids, entries 6 to
     * 9, which follow NXsupport at entry 5.
     */
    public static final int TD07 = 0x7f07000a;

    public static final int TD09 = 0x7f07000b;

    /**
     * First of the abc_ group. 0x7f07000c decodes as package 0x7f, type 0x07, entry 0x0c = 12,
     * making it the thirteenth constant counting from zero. The group runs up to
     * abc_text_size_title_material_toolbar at entry 0x5c (92), so it covers 81 ids.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f07000c;

    public static final int abc_action_bar_content_inset_with_nav = 0x7f07000d;

    public static final int abc_action_bar_default_height_material = 0x7f07000e;

    public static final int abc_action_bar_default_padding_end_material = 0x7f07000f;

    public static final int abc_action_bar_default_padding_start_material = 0x7f070010;

    public static final int abc_action_bar_elevation_material = 0x7f070011;

    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f070012;

    public static final int abc_action_bar_overflow_padding_end_material = 0x7f070013;

    public static final int abc_action_bar_overflow_padding_start_material = 0x7f070014;

    public static final int abc_action_bar_stacked_max_height = 0x7f070015;

    public static final int abc_action_bar_stacked_tab_max_width = 0x7f070016;

    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f070017;

    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f070018;

    public static final int abc_action_button_min_height_material = 0x7f070019;

    public static final int abc_action_button_min_width_material = 0x7f07001a;

    public static final int abc_action_button_min_width_overflow_material = 0x7f07001b;

    public static final int abc_alert_dialog_button_bar_height = 0x7f07001c;

    public static final int abc_alert_dialog_button_dimen = 0x7f07001d;

    public static final int abc_button_inset_horizontal_material = 0x7f07001e;

    public static final int abc_button_inset_vertical_material = 0x7f07001f;

    public static final int abc_button_padding_horizontal_material = 0x7f070020;

    public static final int abc_button_padding_vertical_material = 0x7f070021;

    public static final int abc_cascading_menus_min_smallest_width = 0x7f070022;

    public static final int abc_config_prefDialogWidth = 0x7f070023;

    public static final int abc_control_corner_material = 0x7f070024;

    public static final int abc_control_inset_material = 0x7f070025;

    public static final int abc_control_padding_material = 0x7f070026;

    public static final int abc_dialog_corner_radius_material = 0x7f070027;

    public static final int abc_dialog_fixed_height_major = 0x7f070028;

    public static final int abc_dialog_fixed_height_minor = 0x7f070029;

    public static final int abc_dialog_fixed_width_major = 0x7f07002a;

    public static final int abc_dialog_fixed_width_minor = 0x7f07002b;

    public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f07002c;

    public static final int abc_dialog_list_padding_top_no_title = 0x7f07002d;

    public static final int abc_dialog_min_width_major = 0x7f07002e;

    public static final int abc_dialog_min_width_minor = 0x7f07002f;

    public static final int abc_dialog_padding_material = 0x7f070030;

    public static final int abc_dialog_padding_top_material = 0x7f070031;

    public static final int abc_dialog_title_divider_material = 0x7f070032;

    public static final int abc_disabled_alpha_material_dark = 0x7f070033;

    public static final int abc_disabled_alpha_material_light = 0x7f070034;

    public static final int abc_dropdownitem_icon_width = 0x7f070035;

    public static final int abc_dropdownitem_text_padding_left = 0x7f070036;

    public static final int abc_dropdownitem_text_padding_right = 0x7f070037;

    public static final int abc_edit_text_inset_bottom_material = 0x7f070038;

    public static final int abc_edit_text_inset_horizontal_material = 0x7f070039;

    public static final int abc_edit_text_inset_top_material = 0x7f07003a;

    public static final int abc_floating_window_z = 0x7f07003b;

    public static final int abc_list_item_height_large_material = 0x7f07003c;

    public static final int abc_list_item_height_material = 0x7f07003d;

    public static final int abc_list_item_height_small_material = 0x7f07003e;

    public static final int abc_list_item_padding_horizontal_material = 0x7f07003f;

    public static final int abc_panel_menu_list_width = 0x7f070040;

    public static final int abc_progress_bar_height_material = 0x7f070041;

    public static final int abc_search_view_preferred_height = 0x7f070042;

    public static final int abc_search_view_preferred_width = 0x7f070043;

    public static final int abc_seekbar_track_background_height_material = 0x7f070044;

    public static final int abc_seekbar_track_progress_height_material = 0x7f070045;

    public static final int abc_select_dialog_padding_start_material = 0x7f070046;

    /**
     * The order big, medium, small is alphabetical, not by size, so comparing these ids says
     * nothing about the dimensions they resolve to. A larger id is never a larger dimension; the
     * values behind the ids live in the resource tables, not here.
     */
    public static final int abc_star_big = 0x7f070047;

    public static final int abc_star_medium = 0x7f070048;

    public static final int abc_star_small = 0x7f070049;

    public static final int abc_switch_padding = 0x7f07004a;

    public static final int abc_text_size_body_1_material = 0x7f07004b;

    public static final int abc_text_size_body_2_material = 0x7f07004c;

    public static final int abc_text_size_button_material = 0x7f07004d;

    public static final int abc_text_size_caption_material = 0x7f07004e;

    public static final int abc_text_size_display_1_material = 0x7f07004f;

    public static final int abc_text_size_display_2_material = 0x7f070050;

    public static final int abc_text_size_display_3_material = 0x7f070051;

    public static final int abc_text_size_display_4_material = 0x7f070052;

    public static final int abc_text_size_headline_material = 0x7f070053;

    public static final int abc_text_size_large_material = 0x7f070054;

    public static final int abc_text_size_medium_material = 0x7f070055;

    public static final int abc_text_size_menu_header_material = 0x7f070056;

    public static final int abc_text_size_menu_material = 0x7f070057;

    public static final int abc_text_size_small_material = 0x7f070058;

    public static final int abc_text_size_subhead_material = 0x7f070059;

    public static final int abc_text_size_subtitle_material_toolbar = 0x7f07005a;

    public static final int abc_text_size_title_material = 0x7f07005b;

    public static final int abc_text_size_title_material_toolbar = 0x7f07005c;

    /**
     * The ac_ names start right after the abc_ block, at entry 0x5d (93). 'abc_' sorts before
     * 'ac_' because 'b' precedes 'c' at the second character.
     */
    public static final int ac_coupon_tip = 0x7f07005d;

    public static final int ac_coupon_tip_margin = 0x7f07005e;

    public static final int ac_coupon_tip_padding = 0x7f07005f;

    public static final int ac_page_ad = 0x7f070060;

    public static final int ac_page_area = 0x7f070061;

    public static final int ac_page_bottom = 0x7f070062;

    public static final int ac_page_icon = 0x7f070063;

    public static final int ac_page_icon_margin = 0x7f070064;

    public static final int ac_page_icon_space = 0x7f070065;

    public static final int ac_page_logo = 0x7f070066;

    public static final int ac_page_name = 0x7f070067;

    public static final int ac_page_next = 0x7f070068;

    public static final int ac_page_next_margin = 0x7f070069;

    public static final int ac_page_next_padding_h = 0x7f07006a;

    public static final int ac_page_next_padding_w = 0x7f07006b;

    public static final int ac_page_next_radius = 0x7f07006c;

    public static final int action_button_content_margin = 0x7f07006d;

    public static final int action_button_margin = 0x7f07006e;

    public static final int action_button_size = 0x7f07006f;

    public static final int action_menu_radius = 0x7f070070;

    public static final int action_menu_radius_dialog = 0x7f070071;

    public static final int ad_float_countdown_time = 0x7f070072;

    public static final int ad_float_height = 0x7f070073;

    public static final int ad_float_margin_left = 0x7f070074;

    public static final int ad_float_margin_top = 0x7f070075;

    public static final int ad_float_width = 0x7f070076;

    public static final int add_comment_layout_margin_bottom = 0x7f070077;

    /**
     * Each variant of the same measurement, such as the fold_land and phone widths, is a separate
     * id. Choosing between them happens in whatever code reads these constants, not through this
     * table.
     */
    public static final int ai_magic_margin_left_fold_land = 0x7f070078;

    public static final int ai_magic_margin_right_fold_land = 0x7f070079;

    public static final int ai_magic_preview_width_fold_land = 0x7f07007a;

    public static final int ai_magic_preview_width_phone = 0x7f07007b;

    public static final int ai_magic_template_preview_height_fold_land = 0x7f07007c;

    public static final int ai_magic_template_preview_height_phone = 0x7f07007d;

    public static final int ai_magic_template_preview_width_fold_land = 0x7f07007e;

    public static final int ai_magic_template_preview_width_phone = 0x7f07007f;

    /**
     * alphaScroller_… sorts ahead of alpha_family… because uppercase 'S' (0x53) is lower than '_'
     * (0x5f). All fourteen alphaScroller_ ids, entries 0x80 to 0x8d, therefore come before the
     * alpha_ ones.
     */
    public static final int alphaScroller_listview_bottom_gap = 0x7f070080;

    public static final int alphaScroller_listview_default_top_gap = 0x7f070081;

    public static final int alphaScroller_listview_max_height = 0x7f070082;

    public static final int alphaScroller_listview_normal_bottom_gap = 0x7f070083;

    public static final int alphaScroller_listview_normal_bottom_gap_other = 0x7f070084;

    public static final int alphaScroller_listview_normal_multiwindonbottom_gap = 0x7f070085;

    public static final int alphaScroller_listview_top_gap_other = 0x7f070086;

    public static final int alphaScroller_listview_width = 0x7f070087;

    public static final int alphaScroller_margin_start = 0x7f070088;

    public static final int alphaScroller_overlay_height = 0x7f070089;

    public static final int alphaScroller_overlay_width = 0x7f07008a;

    public static final int alphaScroller_pixel_shift = 0x7f07008b;

    public static final int alphaScroller_selected_bg_radius = 0x7f07008c;

    public static final int alphaScroller_selected_bg_size = 0x7f07008d;

    /**
     * alpha_family_body_gradient_height is entry 0x8e (142), the first id after the alphaScroller_
     * run.
     */
    public static final int alpha_family_body_gradient_height = 0x7f07008e;

    public static final int alpha_familyname_overlay_text_size = 0x7f07008f;

    public static final int alpha_header_view_height = 0x7f070090;

    public static final int alpha_header_view_padding_bottom = 0x7f070091;

    public static final int alpha_header_view_padding_end = 0x7f070092;

    public static final int alpha_header_view_padding_start = 0x7f070093;

    public static final int alpha_overlay_fading_edge_length = 0x7f070094;

    public static final int alpha_overlay_header_margin_top = 0x7f070095;

    public static final int alpha_overlay_margin_top_portrait = 0x7f070096;

    public static final int alpha_overlay_section_margin_bottom = 0x7f070097;

    public static final int alpha_overlay_section_textview_height = 0x7f070098;

    public static final int alpha_overlay_section_textview_width = 0x7f070099;

    /**
     * app_bar_height is entry 0x9a (154), between the alpha_ names and appcompat_ because "app_"
     * sorts before "appc" ('_' 0x5f is lower than 'c' 0x63).
     */
    public static final int app_bar_height = 0x7f07009a;

    public static final int appcompat_dialog_background_inset = 0x7f07009b;

    /**
     * The attributionsdk_ block runs from entry 0x9c (156) to 0xde (222): 0xde − 0x9c = 0x42 = 66,
     * plus one, gives 67 consecutive ids. Any code that checks for this block by range would rely
     * on that order being kept.
     */
    public static final int attributionsdk_compat_margin_padding_64dp = 0x7f07009c;

    public static final int attributionsdk_hwbutton_auto_size_min_text_size = 0x7f07009d;

    public static final int attributionsdk_hwbutton_auto_size_step_granularity = 0x7f07009e;

    public static final int attributionsdk_hwbutton_big_bg_padding = 0x7f07009f;

    public static final int attributionsdk_hwbutton_default_height = 0x7f0700a0;

    public static final int attributionsdk_hwbutton_small_bg_padding = 0x7f0700a1;

    public static final int attributionsdk_hwbutton_small_button_min_height = 0x7f0700a2;

    public static final int attributionsdk_hwclickeffic_default_alpha_magic = 0x7f0700a3;

    public static final int attributionsdk_hwclickeffic_default_corner_radius_magic = 0x7f0700a4;

    public static final int attributionsdk_hwclickeffic_default_max_rec_scale_magic = 0x7f0700a5;

    public static final int attributionsdk_hwclickeffic_default_min_rec_scale_magic = 0x7f0700a6;

    public static final int attributionsdk_hwclickeffic_other_alpha_magic = 0x7f0700a7;

    public static final int attributionsdk_hwprogressbar_default_min_width_height = 0x7f0700a8;

    public static final int attributionsdk_hwprogressbutton_margin_m = 0x7f0700a9;

    public static final int attributionsdk_hwprogressbutton_progress_text_min_size = 0x7f0700aa;

    public static final int attributionsdk_hwprogressbutton_progress_text_size = 0x7f0700ab;

    public static final int attributionsdk_hwprogressbutton_small_button_min_height = 0x7f0700ac;

    public static final int attributionsdk_hwtextview_text_size = 0x7f0700ad;

    public static final int attributionsdk_magic_corner_radius_button = 0x7f0700ae;

    public static final int attributionsdk_magic_corner_radius_button_small = 0x7f0700af;

    public static final int attributionsdk_magic_corner_radius_clicked = 0x7f0700b0;

    public static final int attributionsdk_magic_corner_radius_inputbox = 0x7f0700b1;

    public static final int attributionsdk_magic_corner_radius_popwindow = 0x7f0700b2;

    public static final int attributionsdk_magic_corner_radius_small = 0x7f0700b3;

    public static final int attributionsdk_magic_corner_radius_xsmal = 0x7f0700b4;

    public static final int attributionsdk_magic_dimens_default_end = 0x7f0700b5;

    public static final int attributionsdk_magic_dimens_default_start = 0x7f0700b6;

    public static final int attributionsdk_magic_dimens_element_horizontal_large = 0x7f0700b7;

    public static final int attributionsdk_magic_dimens_element_horizontal_large_2 = 0x7f0700b8;

    public static final int attributionsdk_magic_dimens_element_horizontal_middle = 0x7f0700b9;

    public static final int attributionsdk_magic_dimens_element_horizontal_middle_2 = 0x7f0700ba;

    public static final int attributionsdk_magic_dimens_element_horizontal_small = 0x7f0700bb;

    public static final int attributionsdk_magic_dimens_element_vertical_large = 0x7f0700bc;

    public static final int attributionsdk_magic_dimens_element_vertical_large_2 = 0x7f0700bd;

    public static final int attributionsdk_magic_dimens_element_vertical_middle = 0x7f0700be;

    public static final int attributionsdk_magic_dimens_element_vertical_middle_2 = 0x7f0700bf;

    public static final int attributionsdk_magic_dimens_element_vertical_small = 0x7f0700c0;

    public static final int attributionsdk_magic_dimens_element_vertical_xsmall = 0x7f0700c1;

    public static final int attributionsdk_magic_dimens_listcard_padding_start = 0x7f0700c2;

    public static final int attributionsdk_magic_dimens_max_end = 0x7f0700c3;

    public static final int attributionsdk_magic_dimens_max_start = 0x7f0700c4;

    public static final int attributionsdk_magic_dimens_text_horizontal = 0x7f0700c5;

    public static final int attributionsdk_magic_dimens_text_vertical = 0x7f0700c6;

    public static final int attributionsdk_magic_disabled_alpha = 0x7f0700c7;

    public static final int attributionsdk_magic_disabled_alpha_dark = 0x7f0700c8;

    public static final int attributionsdk_magic_highlight_bg_alpha = 0x7f0700c9;

    public static final int attributionsdk_magic_horizontal_divider_height = 0x7f0700ca;

    public static final int attributionsdk_magic_master_body_1 = 0x7f0700cb;

    public static final int attributionsdk_magic_master_display_4 = 0x7f0700cc;

    public static final int attributionsdk_magic_normal_bg_alpha = 0x7f0700cd;

    public static final int attributionsdk_magic_primary_content_alpha = 0x7f0700ce;

    public static final int attributionsdk_magic_tertiary_content_alpha = 0x7f0700cf;

    public static final int attributionsdk_magic_text_size_body1 = 0x7f0700d0;

    public static final int attributionsdk_magic_text_size_body2 = 0x7f0700d1;

    public static final int attributionsdk_magic_text_size_body3 = 0x7f0700d2;

    public static final int attributionsdk_magic_text_size_button1 = 0x7f0700d3;

    public static final int attributionsdk_magic_text_size_button2 = 0x7f0700d4;

    public static final int attributionsdk_magic_text_size_caption = 0x7f0700d5;

    public static final int attributionsdk_magic_text_size_subtitle1 = 0x7f0700d6;

    public static final int attributionsdk_magic_text_size_subtitle2 = 0x7f0700d7;

    public static final int attributionsdk_magic_text_size_subtitle3 = 0x7f0700d8;

    public static final int attributionsdk_max_progress_padding = 0x7f0700d9;

    public static final int attributionsdk_max_progress_size = 0x7f0700da;

    public static final int attributionsdk_middle_progress_padding = 0x7f0700db;

    public static final int attributionsdk_middle_progress_size = 0x7f0700dc;

    public static final int attributionsdk_min_progress_padding = 0x7f0700dd;

    public static final int attributionsdk_min_progress_size = 0x7f0700de;

    /**
     * bg_mask_height takes entry 0xdf (223), the first id after the attributionsdk_ block ends at
     * 0xde.
     */
    public static final int bg_mask_height = 0x7f0700df;

    public static final int big_dimen = 0x7f0700e0;

    public static final int bitmap_height = 0x7f0700e1;

    public static final int bitmap_width = 0x7f0700e2;

    public static final int border_margin = 0x7f0700e3;

    /**
     * The foldable, pad and phone variants are ordered by name only. Each is a distinct constant,
     * so no single id here covers more than one of them.
     */
    public static final int bottom_button_margin_left_right_foldable = 0x7f0700e4;

    public static final int bottom_button_margin_left_right_pad = 0x7f0700e5;

    public static final int bottom_button_margin_left_right_phone = 0x7f0700e6;

    public static final int bottom_button_margin_top_phone_foldable = 0x7f0700e7;

    public static final int bottom_button_margin_top_phone_pad = 0x7f0700e8;

    public static final int bottom_view_height = 0x7f0700e9;

    public static final int bottom_view_margin_bottom = 0x7f0700ea;

    public static final int browser_actions_context_menu_max_width = 0x7f0700eb;

    public static final int browser_actions_context_menu_min_padding = 0x7f0700ec;

    public static final int btn_margin = 0x7f0700ed;

    public static final int btn_size = 0x7f0700ee;

    public static final int btn_top_margin = 0x7f0700ef;

    public static final int cancel_icon_size = 0x7f0700f0;

    /**
     * The capsule_ block spans entries 0xf1 (241) to 0x11b (283), 43 ids. Each …_half_size
     * constant sorts before its …_size partner because 'h' precedes 's'. Whether one resolves to
     * half of the other depends on the resource values, not on anything this table holds.
     */
    public static final int capsule_any_icon_big_btn_half_size = 0x7f0700f1;

    public static final int capsule_any_icon_big_btn_size = 0x7f0700f2;

    public static final int capsule_any_icon_button_margin_end = 0x7f0700f3;

    public static final int capsule_any_icon_button_margin_start = 0x7f0700f4;

    public static final int capsule_any_icon_margin_end = 0x7f0700f5;

    public static final int capsule_any_icon_margin_start = 0x7f0700f6;

    public static final int capsule_any_icon_small_btn_half_size = 0x7f0700f7;

    public static final int capsule_any_icon_small_btn_size = 0x7f0700f8;

    public static final int capsule_app_icon_margin_start = 0x7f0700f9;

    public static final int capsule_big_half_height = 0x7f0700fa;

    public static final int capsule_big_height = 0x7f0700fb;

    public static final int capsule_big_image_half_size = 0x7f0700fc;

    public static final int capsule_big_image_size = 0x7f0700fd;

    public static final int capsule_collapse_arrow_margin_end = 0x7f0700fe;

    public static final int capsule_collapse_arrow_margin_start = 0x7f0700ff;

    /**
     * The entry part is 16 bits wide, so passing 0xff carries into the next hex digit: 0x7f0700ff
     * is followed by 0x7f070100, and the type byte 0x07 stays the same.
     */
    public static final int capsule_collapse_padding_vertical = 0x7f070100;

    public static final int capsule_corner_bottom_corner = 0x7f070101;

    public static final int capsule_corner_icon_inner_half_size = 0x7f070102;

    public static final int capsule_corner_icon_inner_size = 0x7f070103;

    public static final int capsule_corner_icon_out_half_size = 0x7f070104;

    public static final int capsule_corner_icon_out_size = 0x7f070105;

    public static final int capsule_corner_icon_translation_x = 0x7f070106;

    public static final int capsule_corner_icon_translation_y = 0x7f070107;

    public static final int capsule_expand_hot_area_width = 0x7f070108;

    public static final int capsule_expand_text_margin_end = 0x7f070109;

    public static final int capsule_expand_text_margin_start = 0x7f07010a;

    public static final int capsule_icon_button_margin = 0x7f07010b;

    public static final int capsule_more_big_half_height = 0x7f07010c;

    public static final int capsule_more_big_height = 0x7f07010d;

    public static final int capsule_small_half_height = 0x7f07010e;

    public static final int capsule_small_height = 0x7f07010f;

    public static final int capsule_small_image_half_size = 0x7f070110;

    public static final int capsule_small_image_size = 0x7f070111;

    public static final int capsule_text_auto_size_min_text_size = 0x7f070112;

    public static final int capsule_text_auto_size_step_granularity = 0x7f070113;

    public static final int capsule_text_button_gone_margin_start = 0x7f070114;

    public static final int capsule_text_button_icon_margin_start = 0x7f070115;

    public static final int capsule_text_button_margin_vertical = 0x7f070116;

    public static final int capsule_text_button_padding_end = 0x7f070117;

    public static final int capsule_text_button_padding_start = 0x7f070118;

    public static final int capsule_text_margin_end = 0x7f070119;

    public static final int capsule_text_margin_start = 0x7f07011a;

    public static final int capsule_text_safe_vertical_margin = 0x7f07011b;

    /**
     * cardview_compat_inset_shadow is entry 0x11c (284), directly after the last capsule_ id at
     * 0x11b.
     */
    public static final int cardview_compat_inset_shadow = 0x7f07011c;

    public static final int cardview_default_elevation = 0x7f07011d;

    public static final int cardview_default_radius = 0x7f07011e;

    public static final int clock_face_margin_start = 0x7f07011f;

    public static final int comment_head_progressbar_margin_top = 0x7f070120;

    public static final int common_dimen = 0x7f070121;

    public static final int common_margin = 0x7f070122;

    public static final int common_small_dimen = 0x7f070123;

    public static final int compat_button_inset_horizontal_material = 0x7f070124;

    public static final int compat_button_inset_vertical_material = 0x7f070125;

    public static final int compat_button_padding_horizontal_material = 0x7f070126;

    public static final int compat_button_padding_vertical_material = 0x7f070127;

    public static final int compat_control_corner_material = 0x7f070128;

    public static final int compat_notification_large_icon_max_height = 0x7f070129;

    public static final int compat_notification_large_icon_max_width = 0x7f07012a;

    /**
     * The digits in names like compat_width_height_25dp are part of the identifier only. The
     * constant is entry 0x12b (299) and carries no size; the measurement it resolves to is kept in
     * the resource tables.
     */
    public static final int compat_width_height_25dp = 0x7f07012b;

    public static final int compat_width_height_56dp = 0x7f07012c;

    public static final int cs_10_dp = 0x7f07012d;

    public static final int cs_18_dp = 0x7f07012e;

    public static final int cs_24_dp = 0x7f07012f;

    public static final int cs_36_dp = 0x7f070130;

    public static final int cs_56_dp = 0x7f070131;

    /**
     * String order compares character by character, so cs_8_dp comes after cs_56_dp ('8' is
     * greater than '5') and gets entry 0x132 (306) rather than leading the cs_ list. Sorting these
     * ids therefore does not sort them by the number in the name.
     */
    public static final int cs_8_dp = 0x7f070132;

    public static final int cs_text_size_10sp = 0x7f070133;

    public static final int cs_text_size_16sp = 0x7f070134;

    public static final int cs_text_size_18sp = 0x7f070135;

    /**
     * The same character order puts cs_text_size_8sp (0x136) and cs_text_size_9sp (0x137) after
     * cs_text_size_18sp (0x135), even though 8 and 9 are smaller than 10.
     */
    public static final int cs_text_size_8sp = 0x7f070136;

    public static final int cs_text_size_9sp = 0x7f070137;

    public static final int cust_font_size = 0x7f070138;

    /**
     * The debug_panel_ block runs from entry 0x139 (313) to the end of the table at 0x147 (327):
     * fifteen ids in name order, with corner radii, line spacings, spaces and text sizes
     * interleaved alphabetically.
     */
    public static final int debug_panel_corner_radius_large = 0x7f070139;

    public static final int debug_panel_corner_radius_medium = 0x7f07013a;

    public static final int debug_panel_corner_radius_small = 0x7f07013b;

    public static final int debug_panel_line_spacing_body1 = 0x7f07013c;

    public static final int debug_panel_line_spacing_body2 = 0x7f07013d;

    public static final int debug_panel_line_spacing_header1 = 0x7f07013e;

    public static final int debug_panel_line_spacing_header2 = 0x7f07013f;

    public static final int debug_panel_space_large = 0x7f070140;

    public static final int debug_panel_space_medium = 0x7f070141;

    public static final int debug_panel_space_medium_large = 0x7f070142;

    /**
     * Like every other constant here, this id is a positive int. Any negative sign suggested by
     * the name would belong to the value it resolves to, not to this constant.
     */
    public static final int debug_panel_space_medium_large_negative = 0x7f070143;

    public static final int debug_panel_space_small = 0x7f070144;

    public static final int debug_panel_space_small_extra = 0x7f070145;

    public static final int debug_panel_space_small_negative = 0x7f070146;

    /**
     * Last constant, entry 0x147 (327). Entries 0 through 327 give 328 ids with no gaps and no two
     * constants sharing a value; the next free entry in type 0x07 would be 0x148.
     */
    public static final int debug_panel_text_body1 = 0x7f070147;

}
