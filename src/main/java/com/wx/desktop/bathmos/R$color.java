/*
 * Maps color resource names to fixed int identifiers, which other code passes to resource lookups
 * instead of hard-coding numbers. Most entries are compile-time constants that javac copies into
 * each caller. Nine entries are instead declared blank and filled in by the static block at the
 * end. Those nine are read from this class at run time, and reading one for the first time runs
 * the class initializer. The class holds no state beyond these values and cannot be instantiated.
 */
package com.wx.desktop.bathmos;

/**
 * A final class with only static int fields and a private constructor, so it is never instantiated
 * or subclassed. The $ is an ordinary identifier character in this name, so source code refers to
 * it as R$color. Field order has no effect on behavior: each value is reached by field name, never
 * by position.
 */
public final class R$color {
  /**
   * Each field declared with an initializer like this is a constant variable. A caller that reads
   * it gets the literal value baked into its own class file, here 2131099649. If the number here
   * changes, callers keep the old value until they are recompiled. Because it is constant, it can
   * also serve as a case label in a switch.
   */
  public static final int NXcolor_appbarlayout_default_bg = 2131099649;

  public static final int NXcolor_toolbar_large_title_text_color = 2131099650;

  public static final int abc_background_cache_hint_selector_material_dark = 2131099651;

  public static final int abc_background_cache_hint_selector_material_light = 2131099652;

  public static final int abc_btn_colored_borderless_text_material = 2131099653;

  public static final int abc_btn_colored_text_material = 2131099654;

  public static final int abc_color_highlight_material = 2131099655;

  public static final int abc_decor_view_status_guard = 2131099656;

  public static final int abc_decor_view_status_guard_light = 2131099657;

  public static final int abc_hint_foreground_material_dark = 2131099658;

  public static final int abc_hint_foreground_material_light = 2131099659;

  public static final int abc_primary_text_disable_only_material_dark = 2131099660;

  public static final int abc_primary_text_disable_only_material_light = 2131099661;

  public static final int abc_primary_text_material_dark = 2131099662;

  public static final int abc_primary_text_material_light = 2131099663;

  public static final int abc_search_url_text = 2131099664;

  public static final int abc_search_url_text_normal = 2131099665;

  public static final int abc_search_url_text_pressed = 2131099666;

  public static final int abc_search_url_text_selected = 2131099667;

  public static final int abc_secondary_text_material_dark = 2131099668;

  public static final int abc_secondary_text_material_light = 2131099669;

  public static final int abc_tint_btn_checkable = 2131099670;

  public static final int abc_tint_default = 2131099671;

  public static final int abc_tint_edittext = 2131099672;

  public static final int abc_tint_seek_thumb = 2131099673;

  public static final int abc_tint_spinner = 2131099674;

  public static final int abc_tint_switch_track = 2131099675;

  /**
   * The numbers are not consecutive across the table. abc_tint_switch_track above is 2131099675
   * and this entry is 2131099677, and no field here holds 2131099676. Code should therefore never
   * compute one identifier from another by adding or subtracting.
   */
  public static final int accent_material_dark = 2131099677;

  public static final int accent_material_light = 2131099678;

  public static final int activity_bg = 2131099679;

  public static final int ad_float_countdown_color = 2131099684;

  public static final int ad_float_countdown_night_color = 2131099685;

  public static final int ad_float_countdown_time_color = 2131099686;

  public static final int ad_float_countdown_time_night_color = 2131099687;

  public static final int ad_float_night_background_color = 2131099688;

  public static final int androidx_core_ripple_material_light = 2131099711;

  public static final int androidx_core_secondary_text_default_material_light = 2131099712;

  public static final int background_floating_material_dark = 2131099810;

  public static final int background_floating_material_light = 2131099811;

  public static final int background_material_dark = 2131099812;

  public static final int background_material_light = 2131099813;

  public static final int bg_green_btn_color = 2131099816;

  public static final int bg_normal_btn_color = 2131099817;

  public static final int bg_traswhite2_btn_color = 2131099818;

  public static final int bg_traswhite_btn_color = 2131099819;

  public static final int black_10_percentage = 2131099827;

  public static final int black_12_percentage = 2131099828;

  public static final int black_15_percentage = 2131099829;

  public static final int black_20_percentage = 2131099830;

  public static final int black_25_percentage = 2131099831;

  public static final int black_33 = 2131099832;

  public static final int black_40_percentage = 2131099833;

  public static final int black_50_percentage = 2131099834;

  public static final int black_61_percentage = 2131099835;

  public static final int black_75_percentage = 2131099836;

  public static final int black_85_percentage = 2131099837;

  public static final int blue_2D40E9 = 2131099842;

  public static final int blue_3947C8 = 2131099843;

  public static final int blue_btn = 2131099844;

  public static final int blue_tip_txt_btn_color = 2131099845;

  public static final int bright_foreground_disabled_material_dark = 2131099850;

  public static final int bright_foreground_disabled_material_light = 2131099851;

  public static final int bright_foreground_inverse_material_dark = 2131099852;

  public static final int bright_foreground_inverse_material_light = 2131099853;

  public static final int bright_foreground_material_dark = 2131099854;

  public static final int bright_foreground_material_light = 2131099855;

  public static final int button_material_dark = 2131099864;

  public static final int button_material_light = 2131099865;

  public static final int buy_month_card_dialog_cancel_color = 2131099866;

  public static final int call_notification_answer_color = 2131099874;

  public static final int call_notification_decline_color = 2131099875;

  public static final int cancel_click_before_bg = 2131099876;

  public static final int cancel_click_bg = 2131099877;

  public static final int cancel_tv_color = 2131099879;

  public static final int cardview_dark_background = 2131099889;

  public static final int cardview_light_background = 2131099890;

  public static final int cardview_shadow_end_color = 2131099891;

  public static final int cardview_shadow_start_color = 2131099892;

  public static final int classic_lottery_btn_end_color = 2131099897;

  public static final int classic_lottery_btn_start_color = 2131099898;

  public static final int colorAccent = 2131099899;

  public static final int colorPrimary = 2131099901;

  public static final int colorPrimaryDark = 2131099902;

  public static final int colorPrimaryDarkPressed = 2131099903;

  public static final int color_0f000000 = 2131099907;

  public static final int color_2d40e9 = 2131099912;

  public static final int color_30_000000 = 2131099913;

  public static final int color_32ddff = 2131099914;

  public static final int color_4d000000 = 2131099917;

  public static final int color_4dffffff = 2131099918;

  public static final int color_4f2d11 = 2131099919;

  public static final int color_57718F = 2131099921;

  public static final int color_65FA6B19 = 2131099924;

  public static final int color_66000000 = 2131099925;

  public static final int color_80000000 = 2131099926;

  public static final int color_804927 = 2131099927;

  public static final int color_80587490 = 2131099928;

  public static final int color_80816236 = 2131099929;

  public static final int color_8a000000 = 2131099931;

  public static final int color_8c000000 = 2131099932;

  public static final int color_99000000 = 2131099933;

  public static final int color_ad804927 = 2131099939;

  public static final int color_bar = 2131099940;

  public static final int color_bf804927 = 2131099941;

  public static final int color_ea5234 = 2131099946;

  public static final int color_empty_text_color = 2131099947;

  public static final int color_f16200 = 2131099948;

  public static final int color_ff000000 = 2131099952;

  public static final int color_ff2d40e9 = 2131099953;

  public static final int color_ff3556fb = 2131099954;

  public static final int color_ff57718F = 2131099955;

  public static final int color_ff581c1c = 2131099956;

  public static final int color_ff716789 = 2131099957;

  public static final int color_ff8219f9 = 2131099958;

  public static final int color_ff898989 = 2131099959;

  public static final int color_fffb5496 = 2131099960;

  public static final int color_fffb6a35 = 2131099961;

  public static final int color_new_user_tips = 2131099971;

  public static final int confirm_bt_color = 2131099991;

  public static final int confirm_bt_color_pressed = 2131099992;

  public static final int content_text_color = 2131099993;

  public static final int coui_color_disabled_neutral = 2131099994;

  public static final int coui_color_press_background = 2131099995;

  public static final int coui_color_primary_neutral = 2131099996;

  public static final int dark_red = 2131100002;

  public static final int design_bottom_navigation_shadow_color = 2131100017;

  public static final int design_box_stroke_color = 2131100018;

  public static final int design_dark_default_color_background = 2131100019;

  public static final int design_dark_default_color_error = 2131100020;

  public static final int design_dark_default_color_on_background = 2131100021;

  public static final int design_dark_default_color_on_error = 2131100022;

  public static final int design_dark_default_color_on_primary = 2131100023;

  public static final int design_dark_default_color_on_secondary = 2131100024;

  public static final int design_dark_default_color_on_surface = 2131100025;

  public static final int design_dark_default_color_primary = 2131100026;

  public static final int design_dark_default_color_primary_dark = 2131100027;

  public static final int design_dark_default_color_primary_variant = 2131100028;

  public static final int design_dark_default_color_secondary = 2131100029;

  public static final int design_dark_default_color_secondary_variant = 2131100030;

  public static final int design_dark_default_color_surface = 2131100031;

  public static final int design_default_color_background = 2131100032;

  public static final int design_default_color_error = 2131100033;

  public static final int design_default_color_on_background = 2131100034;

  public static final int design_default_color_on_error = 2131100035;

  public static final int design_default_color_on_primary = 2131100036;

  public static final int design_default_color_on_secondary = 2131100037;

  public static final int design_default_color_on_surface = 2131100038;

  public static final int design_default_color_primary = 2131100039;

  public static final int design_default_color_primary_dark = 2131100040;

  public static final int design_default_color_primary_variant = 2131100041;

  public static final int design_default_color_secondary = 2131100042;

  public static final int design_default_color_secondary_variant = 2131100043;

  public static final int design_default_color_surface = 2131100044;

  public static final int design_error = 2131100045;

  public static final int design_fab_shadow_end_color = 2131100046;

  public static final int design_fab_shadow_mid_color = 2131100047;

  public static final int design_fab_shadow_start_color = 2131100048;

  public static final int design_fab_stroke_end_inner_color = 2131100049;

  public static final int design_fab_stroke_end_outer_color = 2131100050;

  public static final int design_fab_stroke_top_inner_color = 2131100051;

  public static final int design_fab_stroke_top_outer_color = 2131100052;

  public static final int design_icon_tint = 2131100053;

  public static final int design_snackbar_background_color = 2131100054;

  public static final int dialog_bg = 2131100059;

  public static final int dialog_bg_color = 2131100060;

  public static final int dialog_text_black = 2131100062;

  public static final int dialog_txt_color = 2131100063;

  public static final int diamond_area_color = 2131100064;

  public static final int diamond_area_red_color = 2131100065;

  public static final int diamond_area_red_stroke_color = 2131100066;

  public static final int diamond_blind_box_btn_color = 2131100067;

  public static final int diamond_blind_box_describe_color = 2131100068;

  public static final int diamond_blind_box_fragment_deadline_color = 2131100069;

  public static final int diamond_blind_box_fragment_name_color = 2131100070;

  public static final int diamond_blind_box_title_color = 2131100071;

  public static final int diamond_consumer_bg_end = 2131100072;

  public static final int diamond_consumer_bg_start = 2131100073;

  public static final int diamond_guide_less = 2131100074;

  public static final int diamond_lottery_btn_end_color = 2131100075;

  public static final int diamond_lottery_btn_start_color = 2131100076;

  public static final int diamond_progress_end_color = 2131100077;

  public static final int diamond_progress_start_color = 2131100078;

  public static final int diamond_progress_text_color = 2131100079;

  public static final int diamond_progress_yellow_end_color = 2131100080;

  public static final int diamond_progress_yellow_start_color = 2131100081;

  public static final int diamond_shadowColor_bg = 2131100082;

  public static final int dim_foreground_disabled_material_dark = 2131100083;

  public static final int dim_foreground_disabled_material_light = 2131100084;

  public static final int dim_foreground_material_dark = 2131100085;

  public static final int dim_foreground_material_light = 2131100086;

  public static final int error_color_material_dark = 2131100108;

  public static final int error_color_material_light = 2131100109;

  public static final int foreground_material_dark = 2131100119;

  public static final int foreground_material_light = 2131100120;

  public static final int hd_black = 2131100131;

  public static final int hd_white = 2131100132;

  public static final int highlighted_text_material_dark = 2131100133;

  public static final int highlighted_text_material_light = 2131100134;

  public static final int line_gray = 2131100699;

  public static final int m3_appbar_overlay_color = 2131100703;

  public static final int m3_assist_chip_icon_tint_color = 2131100704;

  public static final int m3_assist_chip_stroke_color = 2131100705;

  public static final int m3_bottom_sheet_drag_handle_color = 2131100706;

  public static final int m3_button_background_color_selector = 2131100707;

  public static final int m3_button_foreground_color_selector = 2131100708;

  public static final int m3_button_outline_color_selector = 2131100709;

  public static final int m3_button_ripple_color = 2131100710;

  public static final int m3_button_ripple_color_selector = 2131100711;

  public static final int m3_calendar_item_disabled_text = 2131100712;

  public static final int m3_calendar_item_stroke_color = 2131100713;

  public static final int m3_card_foreground_color = 2131100714;

  public static final int m3_card_ripple_color = 2131100715;

  public static final int m3_card_stroke_color = 2131100716;

  public static final int m3_checkbox_button_icon_tint = 2131100717;

  public static final int m3_checkbox_button_tint = 2131100718;

  public static final int m3_chip_assist_text_color = 2131100719;

  public static final int m3_chip_background_color = 2131100720;

  public static final int m3_chip_ripple_color = 2131100721;

  public static final int m3_chip_stroke_color = 2131100722;

  public static final int m3_chip_text_color = 2131100723;

  public static final int m3_dark_default_color_primary_text = 2131100724;

  public static final int m3_dark_default_color_secondary_text = 2131100725;

  public static final int m3_dark_highlighted_text = 2131100726;

  public static final int m3_dark_hint_foreground = 2131100727;

  public static final int m3_dark_primary_text_disable_only = 2131100728;

  public static final int m3_default_color_primary_text = 2131100729;

  public static final int m3_default_color_secondary_text = 2131100730;

  public static final int m3_dynamic_dark_default_color_primary_text = 2131100731;

  public static final int m3_dynamic_dark_default_color_secondary_text = 2131100732;

  public static final int m3_dynamic_dark_highlighted_text = 2131100733;

  public static final int m3_dynamic_dark_hint_foreground = 2131100734;

  public static final int m3_dynamic_dark_primary_text_disable_only = 2131100735;

  public static final int m3_dynamic_default_color_primary_text = 2131100736;

  public static final int m3_dynamic_default_color_secondary_text = 2131100737;

  public static final int m3_dynamic_highlighted_text = 2131100738;

  public static final int m3_dynamic_hint_foreground = 2131100739;

  public static final int m3_dynamic_primary_text_disable_only = 2131100740;

  public static final int m3_efab_ripple_color_selector = 2131100741;

  public static final int m3_elevated_chip_background_color = 2131100742;

  public static final int m3_fab_efab_background_color_selector = 2131100743;

  public static final int m3_fab_efab_foreground_color_selector = 2131100744;

  public static final int m3_fab_ripple_color_selector = 2131100745;

  public static final int m3_filled_icon_button_container_color_selector = 2131100746;

  public static final int m3_floating_toolbar_vibrant_icon_button_container_color_selector = 2131100747;

  public static final int m3_floating_toolbar_vibrant_icon_button_text_color_selector = 2131100748;

  public static final int m3_highlighted_text = 2131100749;

  public static final int m3_hint_foreground = 2131100750;

  public static final int m3_icon_button_icon_color_selector = 2131100751;

  public static final int m3_navigation_bar_item_with_indicator_icon_tint = 2131100752;

  public static final int m3_navigation_bar_item_with_indicator_label_tint = 2131100753;

  public static final int m3_navigation_bar_ripple_color_selector = 2131100754;

  public static final int m3_navigation_item_background_color = 2131100755;

  public static final int m3_navigation_item_icon_tint = 2131100756;

  public static final int m3_navigation_item_ripple_color = 2131100757;

  public static final int m3_navigation_item_text_color = 2131100758;

  public static final int m3_navigation_rail_item_with_indicator_icon_tint = 2131100759;

  public static final int m3_navigation_rail_item_with_indicator_label_tint = 2131100760;

  public static final int m3_navigation_rail_ripple_color_selector = 2131100761;

  public static final int m3_popupmenu_overlay_color = 2131100762;

  public static final int m3_primary_text_disable_only = 2131100763;

  public static final int m3_radiobutton_button_tint = 2131100764;

  public static final int m3_radiobutton_ripple_tint = 2131100765;

  public static final int m3_ref_palette_black = 2131100766;

  public static final int m3_ref_palette_blue0 = 2131100767;

  public static final int m3_ref_palette_blue10 = 2131100768;

  /**
   * Names sort as strings, so blue100 comes between blue10 and blue20. The values still rise by
   * one along that order: 2131100768, 2131100769, 2131100770. Code should use each name directly
   * and never derive a shade's identifier from its number suffix.
   */
  public static final int m3_ref_palette_blue100 = 2131100769;

  public static final int m3_ref_palette_blue20 = 2131100770;

  public static final int m3_ref_palette_blue30 = 2131100771;

  public static final int m3_ref_palette_blue40 = 2131100772;

  public static final int m3_ref_palette_blue50 = 2131100773;

  public static final int m3_ref_palette_blue60 = 2131100774;

  public static final int m3_ref_palette_blue70 = 2131100775;

  public static final int m3_ref_palette_blue80 = 2131100776;

  public static final int m3_ref_palette_blue90 = 2131100777;

  public static final int m3_ref_palette_blue95 = 2131100778;

  public static final int m3_ref_palette_blue98 = 2131100779;

  public static final int m3_ref_palette_blue_variant0 = 2131100780;

  public static final int m3_ref_palette_blue_variant10 = 2131100781;

  public static final int m3_ref_palette_blue_variant100 = 2131100782;

  public static final int m3_ref_palette_blue_variant20 = 2131100783;

  public static final int m3_ref_palette_blue_variant30 = 2131100784;

  public static final int m3_ref_palette_blue_variant40 = 2131100785;

  public static final int m3_ref_palette_blue_variant50 = 2131100786;

  public static final int m3_ref_palette_blue_variant60 = 2131100787;

  public static final int m3_ref_palette_blue_variant70 = 2131100788;

  public static final int m3_ref_palette_blue_variant80 = 2131100789;

  public static final int m3_ref_palette_blue_variant90 = 2131100790;

  public static final int m3_ref_palette_blue_variant95 = 2131100791;

  public static final int m3_ref_palette_blue_variant98 = 2131100792;

  public static final int m3_ref_palette_cyan0 = 2131100793;

  public static final int m3_ref_palette_cyan10 = 2131100794;

  public static final int m3_ref_palette_cyan100 = 2131100795;

  public static final int m3_ref_palette_cyan20 = 2131100796;

  public static final int m3_ref_palette_cyan30 = 2131100797;

  public static final int m3_ref_palette_cyan40 = 2131100798;

  public static final int m3_ref_palette_cyan50 = 2131100799;

  public static final int m3_ref_palette_cyan60 = 2131100800;

  public static final int m3_ref_palette_cyan70 = 2131100801;

  public static final int m3_ref_palette_cyan80 = 2131100802;

  public static final int m3_ref_palette_cyan90 = 2131100803;

  public static final int m3_ref_palette_cyan95 = 2131100804;

  public static final int m3_ref_palette_cyan98 = 2131100805;

  public static final int m3_ref_palette_dynamic_neutral0 = 2131100806;

  public static final int m3_ref_palette_dynamic_neutral10 = 2131100807;

  public static final int m3_ref_palette_dynamic_neutral100 = 2131100808;

  public static final int m3_ref_palette_dynamic_neutral12 = 2131100809;

  public static final int m3_ref_palette_dynamic_neutral17 = 2131100810;

  public static final int m3_ref_palette_dynamic_neutral20 = 2131100811;

  public static final int m3_ref_palette_dynamic_neutral22 = 2131100812;

  public static final int m3_ref_palette_dynamic_neutral24 = 2131100813;

  public static final int m3_ref_palette_dynamic_neutral30 = 2131100814;

  public static final int m3_ref_palette_dynamic_neutral4 = 2131100815;

  public static final int m3_ref_palette_dynamic_neutral40 = 2131100816;

  public static final int m3_ref_palette_dynamic_neutral50 = 2131100817;

  public static final int m3_ref_palette_dynamic_neutral6 = 2131100818;

  public static final int m3_ref_palette_dynamic_neutral60 = 2131100819;

  public static final int m3_ref_palette_dynamic_neutral70 = 2131100820;

  public static final int m3_ref_palette_dynamic_neutral80 = 2131100821;

  public static final int m3_ref_palette_dynamic_neutral87 = 2131100822;

  public static final int m3_ref_palette_dynamic_neutral90 = 2131100823;

  public static final int m3_ref_palette_dynamic_neutral92 = 2131100824;

  public static final int m3_ref_palette_dynamic_neutral94 = 2131100825;

  public static final int m3_ref_palette_dynamic_neutral95 = 2131100826;

  public static final int m3_ref_palette_dynamic_neutral96 = 2131100827;

  public static final int m3_ref_palette_dynamic_neutral98 = 2131100828;

  public static final int m3_ref_palette_dynamic_neutral99 = 2131100829;

  public static final int m3_ref_palette_dynamic_neutral_variant0 = 2131100830;

  public static final int m3_ref_palette_dynamic_neutral_variant10 = 2131100831;

  public static final int m3_ref_palette_dynamic_neutral_variant100 = 2131100832;

  public static final int m3_ref_palette_dynamic_neutral_variant12 = 2131100833;

  public static final int m3_ref_palette_dynamic_neutral_variant17 = 2131100834;

  public static final int m3_ref_palette_dynamic_neutral_variant20 = 2131100835;

  public static final int m3_ref_palette_dynamic_neutral_variant22 = 2131100836;

  public static final int m3_ref_palette_dynamic_neutral_variant24 = 2131100837;

  public static final int m3_ref_palette_dynamic_neutral_variant30 = 2131100838;

  public static final int m3_ref_palette_dynamic_neutral_variant4 = 2131100839;

  public static final int m3_ref_palette_dynamic_neutral_variant40 = 2131100840;

  public static final int m3_ref_palette_dynamic_neutral_variant50 = 2131100841;

  public static final int m3_ref_palette_dynamic_neutral_variant6 = 2131100842;

  public static final int m3_ref_palette_dynamic_neutral_variant60 = 2131100843;

  public static final int m3_ref_palette_dynamic_neutral_variant70 = 2131100844;

  public static final int m3_ref_palette_dynamic_neutral_variant80 = 2131100845;

  public static final int m3_ref_palette_dynamic_neutral_variant87 = 2131100846;

  public static final int m3_ref_palette_dynamic_neutral_variant90 = 2131100847;

  public static final int m3_ref_palette_dynamic_neutral_variant92 = 2131100848;

  public static final int m3_ref_palette_dynamic_neutral_variant94 = 2131100849;

  public static final int m3_ref_palette_dynamic_neutral_variant95 = 2131100850;

  public static final int m3_ref_palette_dynamic_neutral_variant96 = 2131100851;

  public static final int m3_ref_palette_dynamic_neutral_variant98 = 2131100852;

  public static final int m3_ref_palette_dynamic_neutral_variant99 = 2131100853;

  public static final int m3_ref_palette_dynamic_primary0 = 2131100854;

  public static final int m3_ref_palette_dynamic_primary10 = 2131100855;

  public static final int m3_ref_palette_dynamic_primary100 = 2131100856;

  public static final int m3_ref_palette_dynamic_primary20 = 2131100857;

  public static final int m3_ref_palette_dynamic_primary30 = 2131100858;

  public static final int m3_ref_palette_dynamic_primary40 = 2131100859;

  public static final int m3_ref_palette_dynamic_primary50 = 2131100860;

  public static final int m3_ref_palette_dynamic_primary60 = 2131100861;

  public static final int m3_ref_palette_dynamic_primary70 = 2131100862;

  public static final int m3_ref_palette_dynamic_primary80 = 2131100863;

  public static final int m3_ref_palette_dynamic_primary90 = 2131100864;

  public static final int m3_ref_palette_dynamic_primary95 = 2131100865;

  public static final int m3_ref_palette_dynamic_primary98 = 2131100866;

  public static final int m3_ref_palette_dynamic_primary99 = 2131100867;

  public static final int m3_ref_palette_dynamic_secondary0 = 2131100868;

  public static final int m3_ref_palette_dynamic_secondary10 = 2131100869;

  public static final int m3_ref_palette_dynamic_secondary100 = 2131100870;

  public static final int m3_ref_palette_dynamic_secondary20 = 2131100871;

  public static final int m3_ref_palette_dynamic_secondary30 = 2131100872;

  public static final int m3_ref_palette_dynamic_secondary40 = 2131100873;

  public static final int m3_ref_palette_dynamic_secondary50 = 2131100874;

  public static final int m3_ref_palette_dynamic_secondary60 = 2131100875;

  public static final int m3_ref_palette_dynamic_secondary70 = 2131100876;

  public static final int m3_ref_palette_dynamic_secondary80 = 2131100877;

  public static final int m3_ref_palette_dynamic_secondary90 = 2131100878;

  public static final int m3_ref_palette_dynamic_secondary95 = 2131100879;

  public static final int m3_ref_palette_dynamic_secondary98 = 2131100880;

  public static final int m3_ref_palette_dynamic_secondary99 = 2131100881;

  public static final int m3_ref_palette_dynamic_tertiary0 = 2131100882;

  public static final int m3_ref_palette_dynamic_tertiary10 = 2131100883;

  public static final int m3_ref_palette_dynamic_tertiary100 = 2131100884;

  public static final int m3_ref_palette_dynamic_tertiary20 = 2131100885;

  public static final int m3_ref_palette_dynamic_tertiary30 = 2131100886;

  public static final int m3_ref_palette_dynamic_tertiary40 = 2131100887;

  public static final int m3_ref_palette_dynamic_tertiary50 = 2131100888;

  public static final int m3_ref_palette_dynamic_tertiary60 = 2131100889;

  public static final int m3_ref_palette_dynamic_tertiary70 = 2131100890;

  public static final int m3_ref_palette_dynamic_tertiary80 = 2131100891;

  public static final int m3_ref_palette_dynamic_tertiary90 = 2131100892;

  public static final int m3_ref_palette_dynamic_tertiary95 = 2131100893;

  public static final int m3_ref_palette_dynamic_tertiary98 = 2131100894;

  public static final int m3_ref_palette_dynamic_tertiary99 = 2131100895;

  public static final int m3_ref_palette_error0 = 2131100896;

  public static final int m3_ref_palette_error10 = 2131100897;

  public static final int m3_ref_palette_error100 = 2131100898;

  public static final int m3_ref_palette_error20 = 2131100899;

  public static final int m3_ref_palette_error30 = 2131100900;

  public static final int m3_ref_palette_error40 = 2131100901;

  public static final int m3_ref_palette_error50 = 2131100902;

  public static final int m3_ref_palette_error60 = 2131100903;

  public static final int m3_ref_palette_error70 = 2131100904;

  public static final int m3_ref_palette_error80 = 2131100905;

  public static final int m3_ref_palette_error90 = 2131100906;

  public static final int m3_ref_palette_error95 = 2131100907;

  public static final int m3_ref_palette_error98 = 2131100908;

  public static final int m3_ref_palette_error99 = 2131100909;

  public static final int m3_ref_palette_green0 = 2131100910;

  public static final int m3_ref_palette_green10 = 2131100911;

  public static final int m3_ref_palette_green100 = 2131100912;

  public static final int m3_ref_palette_green20 = 2131100913;

  public static final int m3_ref_palette_green30 = 2131100914;

  public static final int m3_ref_palette_green40 = 2131100915;

  public static final int m3_ref_palette_green50 = 2131100916;

  public static final int m3_ref_palette_green60 = 2131100917;

  public static final int m3_ref_palette_green70 = 2131100918;

  public static final int m3_ref_palette_green80 = 2131100919;

  public static final int m3_ref_palette_green90 = 2131100920;

  public static final int m3_ref_palette_green95 = 2131100921;

  public static final int m3_ref_palette_green98 = 2131100922;

  public static final int m3_ref_palette_grey0 = 2131100923;

  public static final int m3_ref_palette_grey10 = 2131100924;

  public static final int m3_ref_palette_grey100 = 2131100925;

  public static final int m3_ref_palette_grey20 = 2131100926;

  public static final int m3_ref_palette_grey30 = 2131100927;

  public static final int m3_ref_palette_grey40 = 2131100928;

  public static final int m3_ref_palette_grey50 = 2131100929;

  public static final int m3_ref_palette_grey60 = 2131100930;

  public static final int m3_ref_palette_grey70 = 2131100931;

  public static final int m3_ref_palette_grey80 = 2131100932;

  public static final int m3_ref_palette_grey90 = 2131100933;

  public static final int m3_ref_palette_grey95 = 2131100934;

  public static final int m3_ref_palette_grey98 = 2131100935;

  public static final int m3_ref_palette_grey_variant0 = 2131100936;

  public static final int m3_ref_palette_grey_variant10 = 2131100937;

  public static final int m3_ref_palette_grey_variant100 = 2131100938;

  public static final int m3_ref_palette_grey_variant20 = 2131100939;

  public static final int m3_ref_palette_grey_variant30 = 2131100940;

  public static final int m3_ref_palette_grey_variant40 = 2131100941;

  public static final int m3_ref_palette_grey_variant50 = 2131100942;

  public static final int m3_ref_palette_grey_variant60 = 2131100943;

  public static final int m3_ref_palette_grey_variant70 = 2131100944;

  public static final int m3_ref_palette_grey_variant80 = 2131100945;

  public static final int m3_ref_palette_grey_variant90 = 2131100946;

  public static final int m3_ref_palette_grey_variant95 = 2131100947;

  public static final int m3_ref_palette_grey_variant98 = 2131100948;

  public static final int m3_ref_palette_neutral0 = 2131100949;

  public static final int m3_ref_palette_neutral10 = 2131100950;

  public static final int m3_ref_palette_neutral100 = 2131100951;

  public static final int m3_ref_palette_neutral12 = 2131100952;

  public static final int m3_ref_palette_neutral17 = 2131100953;

  public static final int m3_ref_palette_neutral20 = 2131100954;

  public static final int m3_ref_palette_neutral22 = 2131100955;

  public static final int m3_ref_palette_neutral24 = 2131100956;

  public static final int m3_ref_palette_neutral30 = 2131100957;

  public static final int m3_ref_palette_neutral4 = 2131100958;

  public static final int m3_ref_palette_neutral40 = 2131100959;

  public static final int m3_ref_palette_neutral50 = 2131100960;

  public static final int m3_ref_palette_neutral6 = 2131100961;

  public static final int m3_ref_palette_neutral60 = 2131100962;

  public static final int m3_ref_palette_neutral70 = 2131100963;

  public static final int m3_ref_palette_neutral80 = 2131100964;

  public static final int m3_ref_palette_neutral87 = 2131100965;

  public static final int m3_ref_palette_neutral90 = 2131100966;

  public static final int m3_ref_palette_neutral92 = 2131100967;

  public static final int m3_ref_palette_neutral94 = 2131100968;

  public static final int m3_ref_palette_neutral95 = 2131100969;

  public static final int m3_ref_palette_neutral96 = 2131100970;

  public static final int m3_ref_palette_neutral98 = 2131100971;

  public static final int m3_ref_palette_neutral99 = 2131100972;

  public static final int m3_ref_palette_neutral_variant0 = 2131100973;

  public static final int m3_ref_palette_neutral_variant10 = 2131100974;

  public static final int m3_ref_palette_neutral_variant100 = 2131100975;

  public static final int m3_ref_palette_neutral_variant20 = 2131100976;

  public static final int m3_ref_palette_neutral_variant30 = 2131100977;

  public static final int m3_ref_palette_neutral_variant40 = 2131100978;

  public static final int m3_ref_palette_neutral_variant50 = 2131100979;

  public static final int m3_ref_palette_neutral_variant60 = 2131100980;

  public static final int m3_ref_palette_neutral_variant70 = 2131100981;

  public static final int m3_ref_palette_neutral_variant80 = 2131100982;

  public static final int m3_ref_palette_neutral_variant90 = 2131100983;

  public static final int m3_ref_palette_neutral_variant95 = 2131100984;

  public static final int m3_ref_palette_neutral_variant98 = 2131100985;

  public static final int m3_ref_palette_neutral_variant99 = 2131100986;

  public static final int m3_ref_palette_orange0 = 2131100987;

  public static final int m3_ref_palette_orange10 = 2131100988;

  public static final int m3_ref_palette_orange100 = 2131100989;

  public static final int m3_ref_palette_orange20 = 2131100990;

  public static final int m3_ref_palette_orange30 = 2131100991;

  public static final int m3_ref_palette_orange40 = 2131100992;

  public static final int m3_ref_palette_orange50 = 2131100993;

  public static final int m3_ref_palette_orange60 = 2131100994;

  public static final int m3_ref_palette_orange70 = 2131100995;

  public static final int m3_ref_palette_orange80 = 2131100996;

  public static final int m3_ref_palette_orange90 = 2131100997;

  public static final int m3_ref_palette_orange95 = 2131100998;

  public static final int m3_ref_palette_orange98 = 2131100999;

  public static final int m3_ref_palette_pink0 = 2131101000;

  public static final int m3_ref_palette_pink10 = 2131101001;

  public static final int m3_ref_palette_pink100 = 2131101002;

  public static final int m3_ref_palette_pink20 = 2131101003;

  public static final int m3_ref_palette_pink30 = 2131101004;

  public static final int m3_ref_palette_pink40 = 2131101005;

  public static final int m3_ref_palette_pink50 = 2131101006;

  public static final int m3_ref_palette_pink60 = 2131101007;

  public static final int m3_ref_palette_pink70 = 2131101008;

  public static final int m3_ref_palette_pink80 = 2131101009;

  public static final int m3_ref_palette_pink90 = 2131101010;

  public static final int m3_ref_palette_pink95 = 2131101011;

  public static final int m3_ref_palette_pink98 = 2131101012;

  public static final int m3_ref_palette_primary0 = 2131101013;

  public static final int m3_ref_palette_primary10 = 2131101014;

  public static final int m3_ref_palette_primary100 = 2131101015;

  public static final int m3_ref_palette_primary20 = 2131101016;

  public static final int m3_ref_palette_primary30 = 2131101017;

  public static final int m3_ref_palette_primary40 = 2131101018;

  public static final int m3_ref_palette_primary50 = 2131101019;

  public static final int m3_ref_palette_primary60 = 2131101020;

  public static final int m3_ref_palette_primary70 = 2131101021;

  public static final int m3_ref_palette_primary80 = 2131101022;

  public static final int m3_ref_palette_primary90 = 2131101023;

  public static final int m3_ref_palette_primary95 = 2131101024;

  public static final int m3_ref_palette_primary98 = 2131101025;

  public static final int m3_ref_palette_primary99 = 2131101026;

  public static final int m3_ref_palette_purple0 = 2131101027;

  public static final int m3_ref_palette_purple10 = 2131101028;

  public static final int m3_ref_palette_purple100 = 2131101029;

  public static final int m3_ref_palette_purple20 = 2131101030;

  public static final int m3_ref_palette_purple30 = 2131101031;

  public static final int m3_ref_palette_purple40 = 2131101032;

  public static final int m3_ref_palette_purple50 = 2131101033;

  public static final int m3_ref_palette_purple60 = 2131101034;

  public static final int m3_ref_palette_purple70 = 2131101035;

  public static final int m3_ref_palette_purple80 = 2131101036;

  public static final int m3_ref_palette_purple90 = 2131101037;

  public static final int m3_ref_palette_purple95 = 2131101038;

  public static final int m3_ref_palette_purple98 = 2131101039;

  public static final int m3_ref_palette_red0 = 2131101040;

  public static final int m3_ref_palette_red10 = 2131101041;

  public static final int m3_ref_palette_red100 = 2131101042;

  public static final int m3_ref_palette_red20 = 2131101043;

  public static final int m3_ref_palette_red30 = 2131101044;

  public static final int m3_ref_palette_red40 = 2131101045;

  public static final int m3_ref_palette_red50 = 2131101046;

  public static final int m3_ref_palette_red60 = 2131101047;

  public static final int m3_ref_palette_red70 = 2131101048;

  public static final int m3_ref_palette_red80 = 2131101049;

  public static final int m3_ref_palette_red90 = 2131101050;

  public static final int m3_ref_palette_red95 = 2131101051;

  public static final int m3_ref_palette_red98 = 2131101052;

  public static final int m3_ref_palette_secondary0 = 2131101053;

  public static final int m3_ref_palette_secondary10 = 2131101054;

  public static final int m3_ref_palette_secondary100 = 2131101055;

  public static final int m3_ref_palette_secondary20 = 2131101056;

  public static final int m3_ref_palette_secondary30 = 2131101057;

  public static final int m3_ref_palette_secondary40 = 2131101058;

  public static final int m3_ref_palette_secondary50 = 2131101059;

  public static final int m3_ref_palette_secondary60 = 2131101060;

  public static final int m3_ref_palette_secondary70 = 2131101061;

  public static final int m3_ref_palette_secondary80 = 2131101062;

  public static final int m3_ref_palette_secondary90 = 2131101063;

  public static final int m3_ref_palette_secondary95 = 2131101064;

  public static final int m3_ref_palette_secondary98 = 2131101065;

  public static final int m3_ref_palette_secondary99 = 2131101066;

  public static final int m3_ref_palette_tertiary0 = 2131101067;

  public static final int m3_ref_palette_tertiary10 = 2131101068;

  public static final int m3_ref_palette_tertiary100 = 2131101069;

  public static final int m3_ref_palette_tertiary20 = 2131101070;

  public static final int m3_ref_palette_tertiary30 = 2131101071;

  public static final int m3_ref_palette_tertiary40 = 2131101072;

  public static final int m3_ref_palette_tertiary50 = 2131101073;

  public static final int m3_ref_palette_tertiary60 = 2131101074;

  public static final int m3_ref_palette_tertiary70 = 2131101075;

  public static final int m3_ref_palette_tertiary80 = 2131101076;

  public static final int m3_ref_palette_tertiary90 = 2131101077;

  public static final int m3_ref_palette_tertiary95 = 2131101078;

  public static final int m3_ref_palette_tertiary98 = 2131101079;

  public static final int m3_ref_palette_tertiary99 = 2131101080;

  public static final int m3_ref_palette_white = 2131101081;

  public static final int m3_ref_palette_yellow0 = 2131101082;

  public static final int m3_ref_palette_yellow10 = 2131101083;

  public static final int m3_ref_palette_yellow100 = 2131101084;

  public static final int m3_ref_palette_yellow20 = 2131101085;

  public static final int m3_ref_palette_yellow30 = 2131101086;

  public static final int m3_ref_palette_yellow40 = 2131101087;

  public static final int m3_ref_palette_yellow50 = 2131101088;

  public static final int m3_ref_palette_yellow60 = 2131101089;

  public static final int m3_ref_palette_yellow70 = 2131101090;

  public static final int m3_ref_palette_yellow80 = 2131101091;

  public static final int m3_ref_palette_yellow90 = 2131101092;

  public static final int m3_ref_palette_yellow95 = 2131101093;

  public static final int m3_ref_palette_yellow98 = 2131101094;

  public static final int m3_selection_control_ripple_color_selector = 2131101095;

  public static final int m3_simple_item_ripple_color = 2131101096;

  public static final int m3_slider_active_tick_marks_color = 2131101097;

  public static final int m3_slider_active_track_color = 2131101098;

  public static final int m3_slider_active_track_color_legacy = 2131101099;

  public static final int m3_slider_halo_color_legacy = 2131101100;

  public static final int m3_slider_inactive_tick_marks_color = 2131101101;

  public static final int m3_slider_inactive_track_color = 2131101102;

  public static final int m3_slider_inactive_track_color_legacy = 2131101103;

  public static final int m3_slider_thumb_color = 2131101104;

  public static final int m3_slider_thumb_color_legacy = 2131101105;

  public static final int m3_standard_toolbar_button_text_color_selector = 2131101106;

  public static final int m3_standard_toolbar_icon_button_container_color_selector = 2131101107;

  public static final int m3_standard_toolbar_icon_button_icon_color_selector = 2131101108;

  public static final int m3_standard_toolbar_icon_button_ripple_color_selector = 2131101109;

  public static final int m3_switch_thumb_tint = 2131101110;

  public static final int m3_switch_track_tint = 2131101111;

  public static final int m3_sys_color_dark_background = 2131101112;

  public static final int m3_sys_color_dark_error = 2131101113;

  public static final int m3_sys_color_dark_error_container = 2131101114;

  public static final int m3_sys_color_dark_inverse_on_surface = 2131101115;

  public static final int m3_sys_color_dark_inverse_primary = 2131101116;

  public static final int m3_sys_color_dark_inverse_surface = 2131101117;

  public static final int m3_sys_color_dark_on_background = 2131101118;

  public static final int m3_sys_color_dark_on_error = 2131101119;

  public static final int m3_sys_color_dark_on_error_container = 2131101120;

  public static final int m3_sys_color_dark_on_primary = 2131101121;

  public static final int m3_sys_color_dark_on_primary_container = 2131101122;

  public static final int m3_sys_color_dark_on_secondary = 2131101123;

  public static final int m3_sys_color_dark_on_secondary_container = 2131101124;

  public static final int m3_sys_color_dark_on_surface = 2131101125;

  public static final int m3_sys_color_dark_on_surface_variant = 2131101126;

  public static final int m3_sys_color_dark_on_tertiary = 2131101127;

  public static final int m3_sys_color_dark_on_tertiary_container = 2131101128;

  public static final int m3_sys_color_dark_outline = 2131101129;

  public static final int m3_sys_color_dark_outline_variant = 2131101130;

  public static final int m3_sys_color_dark_primary = 2131101131;

  public static final int m3_sys_color_dark_primary_container = 2131101132;

  public static final int m3_sys_color_dark_secondary = 2131101133;

  public static final int m3_sys_color_dark_secondary_container = 2131101134;

  public static final int m3_sys_color_dark_surface = 2131101135;

  public static final int m3_sys_color_dark_surface_bright = 2131101136;

  public static final int m3_sys_color_dark_surface_container = 2131101137;

  public static final int m3_sys_color_dark_surface_container_high = 2131101138;

  public static final int m3_sys_color_dark_surface_container_highest = 2131101139;

  public static final int m3_sys_color_dark_surface_container_low = 2131101140;

  public static final int m3_sys_color_dark_surface_container_lowest = 2131101141;

  public static final int m3_sys_color_dark_surface_dim = 2131101142;

  public static final int m3_sys_color_dark_surface_variant = 2131101143;

  public static final int m3_sys_color_dark_tertiary = 2131101144;

  public static final int m3_sys_color_dark_tertiary_container = 2131101145;

  public static final int m3_sys_color_dynamic_dark_background = 2131101146;

  public static final int m3_sys_color_dynamic_dark_error = 2131101147;

  public static final int m3_sys_color_dynamic_dark_error_container = 2131101148;

  public static final int m3_sys_color_dynamic_dark_inverse_on_surface = 2131101149;

  public static final int m3_sys_color_dynamic_dark_inverse_primary = 2131101150;

  public static final int m3_sys_color_dynamic_dark_inverse_surface = 2131101151;

  public static final int m3_sys_color_dynamic_dark_on_background = 2131101152;

  public static final int m3_sys_color_dynamic_dark_on_error = 2131101153;

  public static final int m3_sys_color_dynamic_dark_on_error_container = 2131101154;

  public static final int m3_sys_color_dynamic_dark_on_primary = 2131101155;

  public static final int m3_sys_color_dynamic_dark_on_primary_container = 2131101156;

  public static final int m3_sys_color_dynamic_dark_on_secondary = 2131101157;

  public static final int m3_sys_color_dynamic_dark_on_secondary_container = 2131101158;

  public static final int m3_sys_color_dynamic_dark_on_surface = 2131101159;

  public static final int m3_sys_color_dynamic_dark_on_surface_variant = 2131101160;

  public static final int m3_sys_color_dynamic_dark_on_tertiary = 2131101161;

  public static final int m3_sys_color_dynamic_dark_on_tertiary_container = 2131101162;

  public static final int m3_sys_color_dynamic_dark_outline = 2131101163;

  public static final int m3_sys_color_dynamic_dark_outline_variant = 2131101164;

  public static final int m3_sys_color_dynamic_dark_primary = 2131101165;

  public static final int m3_sys_color_dynamic_dark_primary_container = 2131101166;

  public static final int m3_sys_color_dynamic_dark_secondary = 2131101167;

  public static final int m3_sys_color_dynamic_dark_secondary_container = 2131101168;

  public static final int m3_sys_color_dynamic_dark_surface = 2131101169;

  public static final int m3_sys_color_dynamic_dark_surface_bright = 2131101170;

  public static final int m3_sys_color_dynamic_dark_surface_container = 2131101171;

  public static final int m3_sys_color_dynamic_dark_surface_container_high = 2131101172;

  public static final int m3_sys_color_dynamic_dark_surface_container_highest = 2131101173;

  public static final int m3_sys_color_dynamic_dark_surface_container_low = 2131101174;

  public static final int m3_sys_color_dynamic_dark_surface_container_lowest = 2131101175;

  public static final int m3_sys_color_dynamic_dark_surface_dim = 2131101176;

  public static final int m3_sys_color_dynamic_dark_surface_variant = 2131101177;

  public static final int m3_sys_color_dynamic_dark_tertiary = 2131101178;

  public static final int m3_sys_color_dynamic_dark_tertiary_container = 2131101179;

  public static final int m3_sys_color_dynamic_light_background = 2131101180;

  public static final int m3_sys_color_dynamic_light_error = 2131101181;

  public static final int m3_sys_color_dynamic_light_error_container = 2131101182;

  public static final int m3_sys_color_dynamic_light_inverse_on_surface = 2131101183;

  public static final int m3_sys_color_dynamic_light_inverse_primary = 2131101184;

  public static final int m3_sys_color_dynamic_light_inverse_surface = 2131101185;

  public static final int m3_sys_color_dynamic_light_on_background = 2131101186;

  public static final int m3_sys_color_dynamic_light_on_error = 2131101187;

  public static final int m3_sys_color_dynamic_light_on_error_container = 2131101188;

  public static final int m3_sys_color_dynamic_light_on_primary = 2131101189;

  public static final int m3_sys_color_dynamic_light_on_primary_container = 2131101190;

  public static final int m3_sys_color_dynamic_light_on_secondary = 2131101191;

  public static final int m3_sys_color_dynamic_light_on_secondary_container = 2131101192;

  public static final int m3_sys_color_dynamic_light_on_surface = 2131101193;

  public static final int m3_sys_color_dynamic_light_on_surface_variant = 2131101194;

  public static final int m3_sys_color_dynamic_light_on_tertiary = 2131101195;

  public static final int m3_sys_color_dynamic_light_on_tertiary_container = 2131101196;

  public static final int m3_sys_color_dynamic_light_outline = 2131101197;

  public static final int m3_sys_color_dynamic_light_outline_variant = 2131101198;

  public static final int m3_sys_color_dynamic_light_primary = 2131101199;

  public static final int m3_sys_color_dynamic_light_primary_container = 2131101200;

  public static final int m3_sys_color_dynamic_light_secondary = 2131101201;

  public static final int m3_sys_color_dynamic_light_secondary_container = 2131101202;

  public static final int m3_sys_color_dynamic_light_surface = 2131101203;

  public static final int m3_sys_color_dynamic_light_surface_bright = 2131101204;

  public static final int m3_sys_color_dynamic_light_surface_container = 2131101205;

  public static final int m3_sys_color_dynamic_light_surface_container_high = 2131101206;

  public static final int m3_sys_color_dynamic_light_surface_container_highest = 2131101207;

  public static final int m3_sys_color_dynamic_light_surface_container_low = 2131101208;

  public static final int m3_sys_color_dynamic_light_surface_container_lowest = 2131101209;

  public static final int m3_sys_color_dynamic_light_surface_dim = 2131101210;

  public static final int m3_sys_color_dynamic_light_surface_variant = 2131101211;

  public static final int m3_sys_color_dynamic_light_tertiary = 2131101212;

  public static final int m3_sys_color_dynamic_light_tertiary_container = 2131101213;

  public static final int m3_sys_color_dynamic_on_primary_fixed = 2131101214;

  public static final int m3_sys_color_dynamic_on_primary_fixed_variant = 2131101215;

  public static final int m3_sys_color_dynamic_on_secondary_fixed = 2131101216;

  public static final int m3_sys_color_dynamic_on_secondary_fixed_variant = 2131101217;

  public static final int m3_sys_color_dynamic_on_tertiary_fixed = 2131101218;

  public static final int m3_sys_color_dynamic_on_tertiary_fixed_variant = 2131101219;

  public static final int m3_sys_color_dynamic_primary_fixed = 2131101220;

  public static final int m3_sys_color_dynamic_primary_fixed_dim = 2131101221;

  public static final int m3_sys_color_dynamic_secondary_fixed = 2131101222;

  public static final int m3_sys_color_dynamic_secondary_fixed_dim = 2131101223;

  public static final int m3_sys_color_dynamic_tertiary_fixed = 2131101224;

  public static final int m3_sys_color_dynamic_tertiary_fixed_dim = 2131101225;

  public static final int m3_sys_color_light_background = 2131101226;

  public static final int m3_sys_color_light_error = 2131101227;

  public static final int m3_sys_color_light_error_container = 2131101228;

  public static final int m3_sys_color_light_inverse_on_surface = 2131101229;

  public static final int m3_sys_color_light_inverse_primary = 2131101230;

  public static final int m3_sys_color_light_inverse_surface = 2131101231;

  public static final int m3_sys_color_light_on_background = 2131101232;

  public static final int m3_sys_color_light_on_error = 2131101233;

  public static final int m3_sys_color_light_on_error_container = 2131101234;

  public static final int m3_sys_color_light_on_primary = 2131101235;

  public static final int m3_sys_color_light_on_primary_container = 2131101236;

  public static final int m3_sys_color_light_on_secondary = 2131101237;

  public static final int m3_sys_color_light_on_secondary_container = 2131101238;

  public static final int m3_sys_color_light_on_surface = 2131101239;

  public static final int m3_sys_color_light_on_surface_variant = 2131101240;

  public static final int m3_sys_color_light_on_tertiary = 2131101241;

  public static final int m3_sys_color_light_on_tertiary_container = 2131101242;

  public static final int m3_sys_color_light_outline = 2131101243;

  public static final int m3_sys_color_light_outline_variant = 2131101244;

  public static final int m3_sys_color_light_primary = 2131101245;

  public static final int m3_sys_color_light_primary_container = 2131101246;

  public static final int m3_sys_color_light_secondary = 2131101247;

  public static final int m3_sys_color_light_secondary_container = 2131101248;

  public static final int m3_sys_color_light_surface = 2131101249;

  public static final int m3_sys_color_light_surface_bright = 2131101250;

  public static final int m3_sys_color_light_surface_container = 2131101251;

  public static final int m3_sys_color_light_surface_container_high = 2131101252;

  public static final int m3_sys_color_light_surface_container_highest = 2131101253;

  public static final int m3_sys_color_light_surface_container_low = 2131101254;

  public static final int m3_sys_color_light_surface_container_lowest = 2131101255;

  public static final int m3_sys_color_light_surface_dim = 2131101256;

  public static final int m3_sys_color_light_surface_variant = 2131101257;

  public static final int m3_sys_color_light_tertiary = 2131101258;

  public static final int m3_sys_color_light_tertiary_container = 2131101259;

  public static final int m3_sys_color_on_primary_fixed = 2131101260;

  public static final int m3_sys_color_on_primary_fixed_variant = 2131101261;

  public static final int m3_sys_color_on_secondary_fixed = 2131101262;

  public static final int m3_sys_color_on_secondary_fixed_variant = 2131101263;

  public static final int m3_sys_color_on_tertiary_fixed = 2131101264;

  public static final int m3_sys_color_on_tertiary_fixed_variant = 2131101265;

  public static final int m3_sys_color_primary_fixed = 2131101266;

  public static final int m3_sys_color_primary_fixed_dim = 2131101267;

  public static final int m3_sys_color_secondary_fixed = 2131101268;

  public static final int m3_sys_color_secondary_fixed_dim = 2131101269;

  public static final int m3_sys_color_tertiary_fixed = 2131101270;

  public static final int m3_sys_color_tertiary_fixed_dim = 2131101271;

  public static final int m3_tabs_icon_color = 2131101272;

  public static final int m3_tabs_icon_color_secondary = 2131101273;

  public static final int m3_tabs_ripple_color = 2131101274;

  public static final int m3_tabs_ripple_color_secondary = 2131101275;

  public static final int m3_tabs_text_color = 2131101276;

  public static final int m3_tabs_text_color_secondary = 2131101277;

  public static final int m3_text_button_background_color_selector = 2131101278;

  public static final int m3_text_button_foreground_color_selector = 2131101279;

  public static final int m3_text_button_ripple_color_selector = 2131101280;

  public static final int m3_textfield_filled_background_color = 2131101281;

  public static final int m3_textfield_indicator_text_color = 2131101282;

  public static final int m3_textfield_input_text_color = 2131101283;

  public static final int m3_textfield_label_color = 2131101284;

  public static final int m3_textfield_stroke_color = 2131101285;

  public static final int m3_timepicker_button_background_color = 2131101286;

  public static final int m3_timepicker_button_ripple_color = 2131101287;

  public static final int m3_timepicker_button_text_color = 2131101288;

  public static final int m3_timepicker_clock_text_color = 2131101289;

  public static final int m3_timepicker_display_background_color = 2131101290;

  public static final int m3_timepicker_display_ripple_color = 2131101291;

  public static final int m3_timepicker_display_text_color = 2131101292;

  public static final int m3_timepicker_secondary_text_button_ripple_color = 2131101293;

  public static final int m3_timepicker_secondary_text_button_text_color = 2131101294;

  public static final int m3_timepicker_time_input_stroke_color = 2131101295;

  public static final int m3_tonal_button_ripple_color_selector = 2131101296;

  public static final int m3_vibrant_toolbar_button_text_color_selector = 2131101297;

  public static final int m3_vibrant_toolbar_icon_button_container_color_selector = 2131101298;

  public static final int m3_vibrant_toolbar_icon_button_icon_color_selector = 2131101299;

  public static final int m3_vibrant_toolbar_icon_button_ripple_color_selector = 2131101300;

  public static final int m3expressive_bottom_nav_item_icon_tint = 2131101301;

  public static final int m3expressive_bottom_nav_item_label_tint = 2131101302;

  public static final int m3expressive_bottom_nav_item_ripple_tint = 2131101303;

  public static final int m3expressive_button_outline_color_selector = 2131101304;

  public static final int m3expressive_button_outlined_background_color_selector = 2131101305;

  public static final int m3expressive_nav_rail_item_icon_tint = 2131101306;

  public static final int m3expressive_nav_rail_item_label_tint = 2131101307;

  public static final int m3expressive_nav_rail_item_ripple_tint = 2131101308;

  public static final int main_bg_color = 2131102624;

  public static final int material_blue_grey_800 = 2131102636;

  public static final int material_blue_grey_900 = 2131102637;

  public static final int material_blue_grey_950 = 2131102638;

  public static final int material_cursor_color = 2131102639;

  public static final int material_deep_teal_200 = 2131102640;

  public static final int material_deep_teal_500 = 2131102641;

  public static final int material_divider_color = 2131102642;

  public static final int material_dynamic_color_dark_error = 2131102643;

  public static final int material_dynamic_color_dark_error_container = 2131102644;

  public static final int material_dynamic_color_dark_on_error = 2131102645;

  public static final int material_dynamic_color_dark_on_error_container = 2131102646;

  public static final int material_dynamic_color_light_error = 2131102647;

  public static final int material_dynamic_color_light_error_container = 2131102648;

  public static final int material_dynamic_color_light_on_error = 2131102649;

  public static final int material_dynamic_color_light_on_error_container = 2131102650;

  public static final int material_dynamic_neutral0 = 2131102651;

  public static final int material_dynamic_neutral10 = 2131102652;

  public static final int material_dynamic_neutral100 = 2131102653;

  public static final int material_dynamic_neutral20 = 2131102654;

  public static final int material_dynamic_neutral30 = 2131102655;

  public static final int material_dynamic_neutral40 = 2131102656;

  public static final int material_dynamic_neutral50 = 2131102657;

  public static final int material_dynamic_neutral60 = 2131102658;

  public static final int material_dynamic_neutral70 = 2131102659;

  public static final int material_dynamic_neutral80 = 2131102660;

  public static final int material_dynamic_neutral90 = 2131102661;

  public static final int material_dynamic_neutral95 = 2131102662;

  public static final int material_dynamic_neutral99 = 2131102663;

  public static final int material_dynamic_neutral_variant0 = 2131102664;

  public static final int material_dynamic_neutral_variant10 = 2131102665;

  public static final int material_dynamic_neutral_variant100 = 2131102666;

  public static final int material_dynamic_neutral_variant20 = 2131102667;

  public static final int material_dynamic_neutral_variant30 = 2131102668;

  public static final int material_dynamic_neutral_variant40 = 2131102669;

  public static final int material_dynamic_neutral_variant50 = 2131102670;

  public static final int material_dynamic_neutral_variant60 = 2131102671;

  public static final int material_dynamic_neutral_variant70 = 2131102672;

  public static final int material_dynamic_neutral_variant80 = 2131102673;

  public static final int material_dynamic_neutral_variant90 = 2131102674;

  public static final int material_dynamic_neutral_variant95 = 2131102675;

  public static final int material_dynamic_neutral_variant99 = 2131102676;

  public static final int material_dynamic_primary0 = 2131102677;

  public static final int material_dynamic_primary10 = 2131102678;

  public static final int material_dynamic_primary100 = 2131102679;

  public static final int material_dynamic_primary20 = 2131102680;

  public static final int material_dynamic_primary30 = 2131102681;

  public static final int material_dynamic_primary40 = 2131102682;

  public static final int material_dynamic_primary50 = 2131102683;

  public static final int material_dynamic_primary60 = 2131102684;

  public static final int material_dynamic_primary70 = 2131102685;

  public static final int material_dynamic_primary80 = 2131102686;

  public static final int material_dynamic_primary90 = 2131102687;

  public static final int material_dynamic_primary95 = 2131102688;

  public static final int material_dynamic_primary99 = 2131102689;

  public static final int material_dynamic_secondary0 = 2131102690;

  public static final int material_dynamic_secondary10 = 2131102691;

  public static final int material_dynamic_secondary100 = 2131102692;

  public static final int material_dynamic_secondary20 = 2131102693;

  public static final int material_dynamic_secondary30 = 2131102694;

  public static final int material_dynamic_secondary40 = 2131102695;

  public static final int material_dynamic_secondary50 = 2131102696;

  public static final int material_dynamic_secondary60 = 2131102697;

  public static final int material_dynamic_secondary70 = 2131102698;

  public static final int material_dynamic_secondary80 = 2131102699;

  public static final int material_dynamic_secondary90 = 2131102700;

  public static final int material_dynamic_secondary95 = 2131102701;

  public static final int material_dynamic_secondary99 = 2131102702;

  public static final int material_dynamic_tertiary0 = 2131102703;

  public static final int material_dynamic_tertiary10 = 2131102704;

  public static final int material_dynamic_tertiary100 = 2131102705;

  public static final int material_dynamic_tertiary20 = 2131102706;

  public static final int material_dynamic_tertiary30 = 2131102707;

  public static final int material_dynamic_tertiary40 = 2131102708;

  public static final int material_dynamic_tertiary50 = 2131102709;

  public static final int material_dynamic_tertiary60 = 2131102710;

  public static final int material_dynamic_tertiary70 = 2131102711;

  public static final int material_dynamic_tertiary80 = 2131102712;

  public static final int material_dynamic_tertiary90 = 2131102713;

  public static final int material_dynamic_tertiary95 = 2131102714;

  public static final int material_dynamic_tertiary99 = 2131102715;

  public static final int material_grey_100 = 2131102716;

  public static final int material_grey_300 = 2131102717;

  public static final int material_grey_50 = 2131102718;

  public static final int material_grey_600 = 2131102719;

  public static final int material_grey_800 = 2131102720;

  public static final int material_grey_850 = 2131102721;

  public static final int material_grey_900 = 2131102722;

  public static final int material_harmonized_color_error = 2131102723;

  public static final int material_harmonized_color_error_container = 2131102724;

  public static final int material_harmonized_color_on_error = 2131102725;

  public static final int material_harmonized_color_on_error_container = 2131102726;

  public static final int material_on_background_disabled = 2131102727;

  public static final int material_on_background_emphasis_high_type = 2131102728;

  public static final int material_on_background_emphasis_medium = 2131102729;

  public static final int material_on_primary_disabled = 2131102730;

  public static final int material_on_primary_emphasis_high_type = 2131102731;

  public static final int material_on_primary_emphasis_medium = 2131102732;

  public static final int material_on_surface_disabled = 2131102733;

  public static final int material_on_surface_emphasis_high_type = 2131102734;

  public static final int material_on_surface_emphasis_medium = 2131102735;

  public static final int material_on_surface_stroke = 2131102736;

  public static final int material_personalized__highlighted_text = 2131102737;

  public static final int material_personalized__highlighted_text_inverse = 2131102738;

  public static final int material_personalized_color_background = 2131102739;

  public static final int material_personalized_color_control_activated = 2131102740;

  public static final int material_personalized_color_control_highlight = 2131102741;

  public static final int material_personalized_color_control_normal = 2131102742;

  public static final int material_personalized_color_error = 2131102743;

  public static final int material_personalized_color_error_container = 2131102744;

  public static final int material_personalized_color_on_background = 2131102745;

  public static final int material_personalized_color_on_error = 2131102746;

  public static final int material_personalized_color_on_error_container = 2131102747;

  public static final int material_personalized_color_on_primary = 2131102748;

  public static final int material_personalized_color_on_primary_container = 2131102749;

  public static final int material_personalized_color_on_secondary = 2131102750;

  public static final int material_personalized_color_on_secondary_container = 2131102751;

  public static final int material_personalized_color_on_surface = 2131102752;

  public static final int material_personalized_color_on_surface_inverse = 2131102753;

  public static final int material_personalized_color_on_surface_variant = 2131102754;

  public static final int material_personalized_color_on_tertiary = 2131102755;

  public static final int material_personalized_color_on_tertiary_container = 2131102756;

  public static final int material_personalized_color_outline = 2131102757;

  public static final int material_personalized_color_outline_variant = 2131102758;

  public static final int material_personalized_color_primary = 2131102759;

  public static final int material_personalized_color_primary_container = 2131102760;

  public static final int material_personalized_color_primary_inverse = 2131102761;

  public static final int material_personalized_color_primary_text = 2131102762;

  public static final int material_personalized_color_primary_text_inverse = 2131102763;

  public static final int material_personalized_color_secondary = 2131102764;

  public static final int material_personalized_color_secondary_container = 2131102765;

  public static final int material_personalized_color_secondary_text = 2131102766;

  public static final int material_personalized_color_secondary_text_inverse = 2131102767;

  public static final int material_personalized_color_surface = 2131102768;

  public static final int material_personalized_color_surface_bright = 2131102769;

  public static final int material_personalized_color_surface_container = 2131102770;

  public static final int material_personalized_color_surface_container_high = 2131102771;

  public static final int material_personalized_color_surface_container_highest = 2131102772;

  public static final int material_personalized_color_surface_container_low = 2131102773;

  public static final int material_personalized_color_surface_container_lowest = 2131102774;

  public static final int material_personalized_color_surface_dim = 2131102775;

  public static final int material_personalized_color_surface_inverse = 2131102776;

  public static final int material_personalized_color_surface_variant = 2131102777;

  public static final int material_personalized_color_tertiary = 2131102778;

  public static final int material_personalized_color_tertiary_container = 2131102779;

  public static final int material_personalized_color_text_hint_foreground_inverse = 2131102780;

  public static final int material_personalized_color_text_primary_inverse = 2131102781;

  public static final int material_personalized_color_text_primary_inverse_disable_only = 2131102782;

  public static final int material_personalized_color_text_secondary_and_tertiary_inverse = 2131102783;

  public static final int material_personalized_color_text_secondary_and_tertiary_inverse_disabled = 2131102784;

  public static final int material_personalized_hint_foreground = 2131102785;

  public static final int material_personalized_hint_foreground_inverse = 2131102786;

  public static final int material_personalized_primary_inverse_text_disable_only = 2131102787;

  public static final int material_personalized_primary_text_disable_only = 2131102788;

  public static final int material_slider_active_tick_marks_color = 2131102789;

  public static final int material_slider_active_track_color = 2131102790;

  public static final int material_slider_halo_color = 2131102791;

  public static final int material_slider_inactive_tick_marks_color = 2131102792;

  public static final int material_slider_inactive_track_color = 2131102793;

  public static final int material_slider_thumb_color = 2131102794;

  public static final int material_timepicker_button_background = 2131102795;

  public static final int material_timepicker_button_stroke = 2131102796;

  public static final int material_timepicker_clock_text_color = 2131102797;

  public static final int material_timepicker_clockface = 2131102798;

  public static final int material_timepicker_modebutton_tint = 2131102799;

  public static final int model_switch_circle_color = 2131102830;

  public static final int model_switch_color = 2131102831;

  public static final int model_switch_text_color = 2131102832;

  public static final int mtrl_btn_bg_color_selector = 2131102884;

  public static final int mtrl_btn_ripple_color = 2131102885;

  public static final int mtrl_btn_stroke_color_selector = 2131102886;

  public static final int mtrl_btn_text_btn_bg_color_selector = 2131102887;

  public static final int mtrl_btn_text_btn_ripple_color = 2131102888;

  public static final int mtrl_btn_text_color_disabled = 2131102889;

  public static final int mtrl_btn_text_color_selector = 2131102890;

  public static final int mtrl_btn_transparent_bg_color = 2131102891;

  public static final int mtrl_calendar_item_stroke_color = 2131102892;

  public static final int mtrl_calendar_selected_range = 2131102893;

  public static final int mtrl_card_view_foreground = 2131102894;

  public static final int mtrl_card_view_ripple = 2131102895;

  public static final int mtrl_chip_background_color = 2131102896;

  public static final int mtrl_chip_close_icon_tint = 2131102897;

  public static final int mtrl_chip_surface_color = 2131102898;

  public static final int mtrl_chip_text_color = 2131102899;

  public static final int mtrl_choice_chip_background_color = 2131102900;

  public static final int mtrl_choice_chip_ripple_color = 2131102901;

  public static final int mtrl_choice_chip_text_color = 2131102902;

  public static final int mtrl_error = 2131102903;

  public static final int mtrl_fab_bg_color_selector = 2131102904;

  public static final int mtrl_fab_icon_text_color_selector = 2131102905;

  public static final int mtrl_fab_ripple_color = 2131102906;

  public static final int mtrl_filled_background_color = 2131102907;

  public static final int mtrl_filled_icon_tint = 2131102908;

  public static final int mtrl_filled_stroke_color = 2131102909;

  public static final int mtrl_indicator_text_color = 2131102910;

  public static final int mtrl_navigation_bar_colored_item_tint = 2131102911;

  public static final int mtrl_navigation_bar_colored_ripple_color = 2131102912;

  public static final int mtrl_navigation_bar_item_tint = 2131102913;

  public static final int mtrl_navigation_bar_ripple_color = 2131102914;

  public static final int mtrl_navigation_item_background_color = 2131102915;

  public static final int mtrl_navigation_item_icon_tint = 2131102916;

  public static final int mtrl_navigation_item_text_color = 2131102917;

  public static final int mtrl_on_primary_text_btn_text_color_selector = 2131102918;

  public static final int mtrl_on_surface_ripple_color = 2131102919;

  public static final int mtrl_outlined_icon_tint = 2131102920;

  public static final int mtrl_outlined_stroke_color = 2131102921;

  public static final int mtrl_popupmenu_overlay_color = 2131102922;

  public static final int mtrl_scrim_color = 2131102923;

  public static final int mtrl_switch_thumb_icon_tint = 2131102924;

  public static final int mtrl_switch_thumb_tint = 2131102925;

  public static final int mtrl_switch_track_decoration_tint = 2131102926;

  public static final int mtrl_switch_track_tint = 2131102927;

  public static final int mtrl_tabs_colored_ripple_color = 2131102928;

  public static final int mtrl_tabs_icon_color_selector = 2131102929;

  public static final int mtrl_tabs_icon_color_selector_colored = 2131102930;

  public static final int mtrl_tabs_legacy_text_color_selector = 2131102931;

  public static final int mtrl_tabs_ripple_color = 2131102932;

  public static final int mtrl_text_btn_text_color_selector = 2131102933;

  public static final int mtrl_textinput_default_box_stroke_color = 2131102934;

  public static final int mtrl_textinput_disabled_color = 2131102935;

  public static final int mtrl_textinput_filled_box_default_background_color = 2131102936;

  public static final int mtrl_textinput_focused_box_stroke_color = 2131102937;

  public static final int mtrl_textinput_hovered_box_stroke_color = 2131102938;

  public static final int native_bathmos_bg_day = 2131102939;

  public static final int native_bathmos_bg_night = 2131102940;

  public static final int normal_txt_btn_color = 2131102943;

  public static final int notification_action_color_filter = 2131102944;

  public static final int notification_icon_bg_color = 2131102945;

  public static final int nxCollapsedTextColor = 2131102948;

  public static final int nxColorDisabledNeutral = 2131102949;

  public static final int nxPopupListWindowTextColor = 2131102950;

  public static final int primary_btn_text_color = 2131102971;

  public static final int primary_dark_btn_text_color = 2131102972;

  public static final int primary_dark_material_dark = 2131102973;

  public static final int primary_dark_material_light = 2131102974;

  public static final int primary_material_dark = 2131102975;

  public static final int primary_material_light = 2131102976;

  public static final int primary_text_default_material_dark = 2131102977;

  public static final int primary_text_default_material_light = 2131102978;

  public static final int primary_text_disabled_material_dark = 2131102979;

  public static final int primary_text_disabled_material_light = 2131102980;

  public static final int privacy_current_company_color = 2131102981;

  public static final int progress_alpha = 2131102984;

  public static final int progress_gray = 2131102987;

  public static final int purple_200 = 2131102990;

  public static final int purple_500 = 2131102991;

  public static final int purple_700 = 2131102992;

  public static final int red = 2131103026;

  public static final int red_bg = 2131103027;

  public static final int red_text_back = 2131103028;

  public static final int ripple_material_dark = 2131103043;

  public static final int ripple_material_light = 2131103044;

  public static final int search_red = 2131103054;

  public static final int secondary_text_color = 2131103069;

  public static final int secondary_text_default_material_dark = 2131103070;

  public static final int secondary_text_default_material_light = 2131103071;

  public static final int secondary_text_disabled_material_dark = 2131103072;

  public static final int secondary_text_disabled_material_light = 2131103073;

  public static final int series_all_text_color = 2131103078;

  public static final int series_click_look_all_bg_color = 2131103079;

  public static final int series_click_look_all_stroke_color = 2131103080;

  public static final int series_click_look_all_text_color = 2131103081;

  public static final int series_give_away_bg_end_color = 2131103082;

  public static final int series_give_away_bg_start_color = 2131103083;

  public static final int series_give_away_text_color = 2131103084;

  public static final int series_role_name_bg_color = 2131103085;

  public static final int series_title_color = 2131103086;

  public static final int sky_text = 2131103099;

  public static final int spirit_new_bg_red_color = 2131103111;

  public static final int switch_color = 2131103129;

  public static final int switch_thumb_disabled_material_dark = 2131103130;

  public static final int switch_thumb_disabled_material_light = 2131103131;

  public static final int switch_thumb_material_dark = 2131103132;

  public static final int switch_thumb_material_light = 2131103133;

  public static final int switch_thumb_normal_material_dark = 2131103134;

  public static final int switch_thumb_normal_material_light = 2131103135;

  public static final int teal_200 = 2131103139;

  public static final int teal_700 = 2131103140;

  public static final int text_accent = 2131103142;

  public static final int text_dark = 2131103143;

  public static final int text_gray = 2131103144;

  public static final int text_yellow = 2131103145;

  public static final int time_tv_color = 2131103173;

  public static final int title_text_color = 2131103175;

  public static final int toolbarMenuIconColor = 2131103189;

  public static final int toolbar_menu_icon_color = 2131103192;

  public static final int tooltip_background_dark = 2131103193;

  public static final int tooltip_background_light = 2131103194;

  public static final int train_cover_bg = 2131103195;

  public static final int train_empty_end_color = 2131103196;

  public static final int train_empty_start_color = 2131103197;

  public static final int train_heard_gray = 2131103198;

  /**
   * Declared without an initializer, so this is a blank final that is not a constant variable. Its
   * value, 2131103199, is set in the static block below. Callers read the field at run time rather
   * than inlining it, and they cannot use it as a switch case label.
   */
  public static final int transparent;

  public static final int uws_fafafa_no_night = 2131103202;

  public static final int uws_no_net_set_color = 2131103203;

  public static final int uws_toolbar_back = 2131103204;

  public static final int uws_toolbar_divide_color = 2131103205;

  public static final int uws_webview_bg = 2131103206;

  public static final int uws_white = 2131103207;

  public static final int webExt_bg = 2131103270;

  public static final int web_loading_bg = 2131103272;

  public static final int webplus_blur_cover_color = 2131103273;

  public static final int webplus_color_disabled_neutral = 2131103274;

  public static final int webplus_color_primary_neutral = 2131103275;

  public static final int webplus_color_transparent = 2131103276;

  public static final int webplus_color_white = 2131103277;

  public static final int webplus_message_text_color = 2131103278;

  public static final int webplus_popup_list_selected_text_color = 2131103279;

  public static final int webplus_popup_list_selector_color_disable = 2131103280;

  public static final int webplus_popup_list_selector_color_normal = 2131103281;

  public static final int webplus_popup_list_window_text_color_disabled = 2131103282;

  public static final int webplus_popup_list_window_text_color_normal = 2131103283;

  public static final int webplus_search_cursor_v21_high_color = 2131103284;

  public static final int webplus_toolbar_menu_bg_color = 2131103285;

  /**
   * Another blank final, assigned 2131103305 in the static block. The first read of this field
   * from outside runs the class initializer, which assigns all nine blank fields at once.
   */
  public static final int white;

  public static final int white_20_percentage = 2131103311;

  public static final int white_25_percentage = 2131103312;

  /**
   * A blank final set to 2131103313 in the static block. That number sits between
   * white_25_percentage (2131103312) and white_65_percentage (2131103314), so these fields use the
   * same numeric range as the inline constants.
   */
  public static final int white_61_alpha;

  public static final int white_65_percentage = 2131103314;

  public static final int white_85_percentage = 2131103315;

  public static final int white_95_percentage = 2131103317;

  public static final int white_bg_30 = 2131103320;

  public static final int white_bg_61 = 2131103321;

  public static final int wx_webplus_popup_list_window_text_color_light = 2131103338;

  public static final int wx_webplus_popup_list_window_text_color_selector = 2131103339;

  /**
   * This and the five fields after it are blank finals whose values come only from the static
   * block below. Because none of them is a constant variable, a change to their numbers reaches
   * callers without recompiling those callers.
   */
  public static final int back_gray;

  public static final int bath_home_sprite_info_breath_color;

  public static final int bg_color;

  public static final int black;

  public static final int color_d9000000;

  public static final int color_e6000000;

  // Assigned here rather than inline, so callers read the value at run time instead of inlining it.
  static {
    // Java requires each blank static final to be definitely assigned exactly once by the end of
    // static initialization. Deleting any of these nine lines, or assigning one field twice,
    // therefore fails compilation. The order of the lines does not matter, because no assignment
    // reads another field. For example, back_gray gets 2131099809, which lies between
    // androidx_core_secondary_text_default_material_light (2131099712) and
    // background_floating_material_dark (2131099810).
    back_gray = 2131099809;
    bath_home_sprite_info_breath_color = 2131099814;
    bg_color = 2131099815;
    black = 2131099820;
    color_d9000000 = 2131099943;
    color_e6000000 = 2131099945;
    transparent = 2131103199;
    white = 2131103305;
    white_61_alpha = 2131103313;
  }

  /**
   * Private and empty, so no code outside this class can create an instance. All members are
   * static anyway.
   */
  private R$color() {}
}
