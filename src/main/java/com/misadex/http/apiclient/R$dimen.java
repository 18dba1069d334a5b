/*
 * Declares the integer IDs of dimension resources for code in this package. Code resolves them
 * with Resources.getDimension, getDimensionPixelSize or getDimensionPixelOffset, which convert the
 * stored unit into pixels for the current display density. Every field is a compile-time constant,
 * so Java copies each value into the classes that use it. Changing one therefore means recompiling
 * those classes. The class holds no state and has no methods. The numbers in field names are not
 * used by any code here: only the IDs are.
 */
package com.misadex.http.apiclient;

/**
 * Final, with a private constructor, so it acts purely as a namespace for constants. Fields are
 * read as R$dimen.public_10_dp and the like.
 */
public final class R$dimen {
  /**
   * The value is a resource ID, not a size. Using 0x7f07000c as a pixel count would give an
   * enormous number. Always resolve it first, and expect the resolved size to depend on device
   * density.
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

  /**
   * Entries whose names mention alpha are still dimension IDs. Resources.getDimension returns a
   * float for them, and that float must not be mistaken for a pixel length.
   */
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
   * IDs jump from abc_text_size_title_material_toolbar (0x7f07005c) to big_dimen (0x7f0700e0).
   * Neighbouring fields can be far apart in number, so no ID may be computed from another.
   */
  public static final int big_dimen = 0x7f0700e0;

  public static final int border_margin = 0x7f0700e3;

  public static final int btn_size = 0x7f0700ee;

  public static final int common_dimen = 0x7f070121;

  public static final int common_small_dimen = 0x7f070123;

  public static final int compat_button_inset_horizontal_material = 0x7f070124;

  public static final int compat_button_inset_vertical_material = 0x7f070125;

  public static final int compat_button_padding_horizontal_material = 0x7f070126;

  public static final int compat_button_padding_vertical_material = 0x7f070127;

  public static final int compat_control_corner_material = 0x7f070128;

  public static final int compat_notification_large_icon_max_height = 0x7f070129;

  public static final int compat_notification_large_icon_max_width = 0x7f07012a;

  public static final int default_status_bar_height = 0x7f070170;

  public static final int detail_head = 0x7f0701a1;

  public static final int disabled_alpha_material_dark = 0x7f0701a3;

  public static final int disabled_alpha_material_light = 0x7f0701a4;

  public static final int highlight_alpha_material_colored = 0x7f070317;

  public static final int highlight_alpha_material_dark = 0x7f070318;

  public static final int highlight_alpha_material_light = 0x7f070319;

  public static final int hint_alpha_material_dark = 0x7f07031a;

  public static final int hint_alpha_material_light = 0x7f07031b;

  public static final int hint_dimen = 0x7f07031c;

  public static final int hint_pressed_alpha_material_dark = 0x7f07031d;

  public static final int hint_pressed_alpha_material_light = 0x7f07031e;

  public static final int jingxuan_detail_head = 0x7f0706d7;

  public static final int jingxuan_share_left_margin = 0x7f0706d8;

  public static final int jingxuan_share_margin = 0x7f0706d9;

  public static final int little_border_margin = 0x7f0706e2;

  public static final int notification_action_icon_size = 0x7f070be7;

  public static final int notification_action_text_size = 0x7f070be8;

  public static final int notification_big_circle_margin = 0x7f070be9;

  public static final int notification_content_margin_start = 0x7f070bea;

  public static final int notification_large_icon_height = 0x7f070beb;

  public static final int notification_large_icon_width = 0x7f070bec;

  public static final int notification_main_column_padding_top = 0x7f070bed;

  public static final int notification_media_narrow_margin = 0x7f070bee;

  public static final int notification_right_icon_size = 0x7f070bef;

  public static final int notification_right_side_padding_top = 0x7f070bf0;

  public static final int notification_small_icon_background_padding = 0x7f070bf1;

  public static final int notification_small_icon_size_as_large = 0x7f070bf2;

  public static final int notification_subtext_size = 0x7f070bf3;

  public static final int notification_top_pad = 0x7f070bf4;

  public static final int notification_top_pad_large_text = 0x7f070bf5;

  /**
   * The public_ entries are sorted by name as strings, and '0' sorts before '_'. As a result
   * public_100_dp comes before public_10_3_dp in this file.
   */
  public static final int public_0_5_dp = 0x7f070c5d;

  /**
   * The worked case shows that name order and ID order differ. public_100_dp is 0x7f070c62,
   * public_10_3_dp below it is 0x7f070c60, and public_10_5_dp is 0x7f070c61. Reading IDs in file
   * order does not give increasing numbers.
   */
  public static final int public_100_dp = 0x7f070c62;

  public static final int public_10_3_dp = 0x7f070c60;

  public static final int public_10_5_dp = 0x7f070c61;

  /**
   * After resolution, density scaling applies to dp-based resources. On a display with density
   * 2.0, a resource stored as 10dp resolves to 20 pixels through getDimensionPixelSize. The exact
   * pixel count for any field here depends on the value stored in its resource.
   */
  public static final int public_10_dp = 0x7f070c63;

  public static final int public_11_dp = 0x7f070c64;

  public static final int public_120_dp = 0x7f070c65;

  public static final int public_124_dp = 0x7f070c66;

  public static final int public_12_dp = 0x7f070c67;

  public static final int public_130_dp = 0x7f070c68;

  public static final int public_13_dp = 0x7f070c69;

  public static final int public_140_dp = 0x7f070c6a;

  public static final int public_14_dp = 0x7f070c6b;

  public static final int public_150_dp = 0x7f070c6c;

  public static final int public_15_dp = 0x7f070c6d;

  public static final int public_17_dp = 0x7f070c6f;

  public static final int public_18_dp = 0x7f070c71;

  public static final int public_19_dp = 0x7f070c72;

  public static final int public_1_2_dp = 0x7f070c5e;

  public static final int public_1_5_dp = 0x7f070c5f;

  /**
   * public_1_dp (0x7f070c73) sorts after public_1_5_dp (0x7f070c5f) by name, yet its ID is larger
   * by 0x14. This is further proof that neither sequence can be inferred from the other.
   */
  public static final int public_1_dp = 0x7f070c73;

  public static final int public_200_dp = 0x7f070c74;

  public static final int public_20_dp = 0x7f070c75;

  public static final int public_25_dp = 0x7f070c77;

  public static final int public_2_dp = 0x7f070c78;

  public static final int public_300_dp = 0x7f070c79;

  public static final int public_30_dp = 0x7f070c7a;

  public static final int public_320_dp = 0x7f070c7b;

  public static final int public_33_dp = 0x7f070c7c;

  public static final int public_35_dp = 0x7f070c7d;

  public static final int public_3_dp = 0x7f070c7e;

  public static final int public_40_dp = 0x7f070c80;

  public static final int public_44_dp = 0x7f070c82;

  public static final int public_45_dp = 0x7f070c83;

  public static final int public_47_dp = 0x7f070c85;

  public static final int public_4_dp = 0x7f070c86;

  public static final int public_50_dp = 0x7f070c88;

  public static final int public_520_dp = 0x7f070c89;

  public static final int public_550_dp = 0x7f070c8a;

  public static final int public_580_dp = 0x7f070c8b;

  /**
   * public_5_5_dp is 0x7f070c87, which is one less than public_50_dp (0x7f070c88) five lines
   * above. public_5_dp follows at 0x7f070c8c.
   */
  public static final int public_5_5_dp = 0x7f070c87;

  public static final int public_5_dp = 0x7f070c8c;

  public static final int public_60_dp = 0x7f070c8d;

  public static final int public_6_dp = 0x7f070c8e;

  public static final int public_75_dp = 0x7f070c8f;

  public static final int public_7_dp = 0x7f070c90;

  public static final int public_80_dp = 0x7f070c92;

  public static final int public_8_8_dp = 0x7f070c91;

  public static final int public_8_dp = 0x7f070c93;

  public static final int public_9_5_dp = 0x7f070c94;

  public static final int public_9_6_dp = 0x7f070c95;

  public static final int public_9_8_dp = 0x7f070c96;

  public static final int public_9_dp = 0x7f070c97;

  /**
   * The px_ group carries the same caution. px_18_29_to_pd is 0x7f070c9b and px_20_to_pd is
   * 0x7f070c9d, so 0x7f070c9c belongs to no field declared here.
   */
  public static final int px_14_to_pd = 0x7f070c99;

  public static final int px_16_to_pd = 0x7f070c9a;

  public static final int px_18_29_to_pd = 0x7f070c9b;

  public static final int px_20_to_pd = 0x7f070c9d;

  public static final int px_220_to_pd = 0x7f070c9e;

  public static final int px_42_to_pd = 0x7f070c9f;

  public static final int px_44_to_pd = 0x7f070ca0;

  public static final int px_50_to_pd = 0x7f070ca1;

  public static final int px_59_to_pd = 0x7f070ca2;

  public static final int px_9_to_pd = 0x7f070ca3;

  /**
   * qcode_size is an ordinary dimension ID like the rest. Any size it stands for comes only from
   * resolving it against resources.
   */
  public static final int qcode_size = 0x7f070ca4;

  public static final int small_border_margin = 0x7f070cc3;

  public static final int small_dimen = 0x7f070cc4;

  public static final int smaller_dimen = 0x7f070cc6;

  public static final int title_dimen = 0x7f070d00;

  /**
   * The tooltip_ entries run consecutively from 0x7f070d12 to 0x7f070d19, one ID per field, in the
   * same order as their names.
   */
  public static final int tooltip_corner_radius = 0x7f070d12;

  public static final int tooltip_horizontal_padding = 0x7f070d13;

  public static final int tooltip_margin = 0x7f070d14;

  public static final int tooltip_precise_anchor_extra_offset = 0x7f070d15;

  public static final int tooltip_precise_anchor_threshold = 0x7f070d16;

  public static final int tooltip_vertical_padding = 0x7f070d17;

  public static final int tooltip_y_offset_non_touch = 0x7f070d18;

  /**
   * This is the last and highest ID in the class, at 0x7f070d19. It is also the last in name order
   * here, so the two orders agree at the end even though they differ among the public_ entries.
   */
  public static final int tooltip_y_offset_touch = 0x7f070d19;

  /**
   * The empty private constructor blocks instantiation, so the class exists only to hold the
   * static constants above.
   */
  private R$dimen() {}
}
