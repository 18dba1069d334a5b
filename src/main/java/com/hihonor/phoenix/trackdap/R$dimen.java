/*
 * Holds a fixed table of named int constants, one per dimension entry, so that other code can
 * refer to each entry by name instead of by a raw number. Nothing runs here and nothing changes at
 * run time. Every field is static, final and set by a constant expression, so the whole table is
 * fixed when the class is compiled. The values rise strictly from the first field to the last and
 * all share the same upper sixteen bits, so no two names map to the same number. Callers read a
 * field and pass the int to whatever lookup expects such an identifier; this class neither checks
 * nor resolves it.
 */
package com.hihonor.phoenix.trackdap;

/**
 * The class is final and its only constructor is private, so it can't be subclassed or created
 * from outside. Its fields are reached only through the class name. Because each field is a
 * compile-time constant of type int, the Java compiler copies its value into every class that
 * reads it. Changing a number here therefore takes effect in callers only after they are compiled
 * again. Until then they keep the old literal.
 */
public final class R$dimen {
  /**
   * The first value in the table sits at offset 0x0c within the shared prefix, so the offsets 0x00
   * to 0x0b are not named in this class. A caller can't rely on the lowest id being the prefix
   * itself. Each field that follows holds a value one above or several above the one before it.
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
   * The sequence jumps here from 0x7f070046 to 0x7f07004a, a step of 4. That leaves 0x7f070047,
   * 0x7f070048 and 0x7f070049 without a name in this class. The gaps are expected, so code must
   * not assume the ids are contiguous or compute one id by adding an offset to another.
   */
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
   * The jump from 0x7f07005c to 0x7f07009b is 0x3f, or 63 in decimal, the first large gap in the
   * table. Any range check of the form "between the first and last field" would admit 62 numbers
   * that no field here names.
   */
  public static final int appcompat_dialog_background_inset = 0x7f07009b;

  /**
   * Three consecutive values start here, 0x7f07011c to 0x7f07011e. The entries of this group stay
   * adjacent to one another. The group is still separated from its neighbours on both sides by
   * unnamed numbers.
   */
  public static final int cardview_compat_inset_shadow = 0x7f07011c;

  public static final int cardview_default_elevation = 0x7f07011d;

  public static final int cardview_default_radius = 0x7f07011e;

  public static final int compat_button_inset_horizontal_material = 0x7f070124;

  public static final int compat_button_inset_vertical_material = 0x7f070125;

  public static final int compat_button_padding_horizontal_material = 0x7f070126;

  public static final int compat_button_padding_vertical_material = 0x7f070127;

  public static final int compat_control_corner_material = 0x7f070128;

  public static final int compat_notification_large_icon_max_height = 0x7f070129;

  public static final int compat_notification_large_icon_max_width = 0x7f07012a;

  /**
   * From 0x7f07012a the table skips to 0x7f070171, a gap of 0x47 (71 in decimal). The run that
   * begins here then climbs mostly by one through 0x7f0701a0.
   */
  public static final int design_appbar_elevation = 0x7f070171;

  public static final int design_bottom_navigation_active_item_max_width = 0x7f070172;

  public static final int design_bottom_navigation_active_item_min_width = 0x7f070173;

  public static final int design_bottom_navigation_active_text_size = 0x7f070174;

  public static final int design_bottom_navigation_elevation = 0x7f070175;

  public static final int design_bottom_navigation_height = 0x7f070176;

  public static final int design_bottom_navigation_icon_size = 0x7f070177;

  public static final int design_bottom_navigation_item_max_width = 0x7f070178;

  public static final int design_bottom_navigation_item_min_width = 0x7f070179;

  /**
   * This value is 0x7f07017b, while the field above is 0x7f070179. So 0x7f07017a lies inside this
   * run without being named. Even a run of similar-looking names may have holes in it.
   */
  public static final int design_bottom_navigation_margin = 0x7f07017b;

  public static final int design_bottom_navigation_shadow_height = 0x7f07017c;

  public static final int design_bottom_navigation_text_size = 0x7f07017d;

  public static final int design_bottom_sheet_elevation = 0x7f07017e;

  public static final int design_bottom_sheet_modal_elevation = 0x7f07017f;

  public static final int design_bottom_sheet_peek_height_min = 0x7f070180;

  public static final int design_fab_border_width = 0x7f070181;

  public static final int design_fab_elevation = 0x7f070182;

  public static final int design_fab_image_size = 0x7f070183;

  public static final int design_fab_size_mini = 0x7f070184;

  public static final int design_fab_size_normal = 0x7f070185;

  public static final int design_fab_translation_z_hovered_focused = 0x7f070186;

  public static final int design_fab_translation_z_pressed = 0x7f070187;

  public static final int design_navigation_elevation = 0x7f070188;

  public static final int design_navigation_icon_padding = 0x7f070189;

  public static final int design_navigation_icon_size = 0x7f07018a;

  public static final int design_navigation_item_horizontal_padding = 0x7f07018b;

  public static final int design_navigation_item_icon_padding = 0x7f07018c;

  /**
   * The same pattern repeats here: 0x7f07018c is followed by 0x7f07018e, so 0x7f07018d has no
   * field. Code that steps through this run one id at a time would hit that unnamed value.
   */
  public static final int design_navigation_max_width = 0x7f07018e;

  public static final int design_navigation_padding_bottom = 0x7f07018f;

  public static final int design_navigation_separator_vertical_padding = 0x7f070190;

  public static final int design_snackbar_action_inline_max_width = 0x7f070191;

  public static final int design_snackbar_action_text_color_alpha = 0x7f070192;

  public static final int design_snackbar_background_corner_radius = 0x7f070193;

  public static final int design_snackbar_elevation = 0x7f070194;

  public static final int design_snackbar_extra_spacing_horizontal = 0x7f070195;

  public static final int design_snackbar_max_width = 0x7f070196;

  public static final int design_snackbar_min_width = 0x7f070197;

  public static final int design_snackbar_padding_horizontal = 0x7f070198;

  public static final int design_snackbar_padding_vertical = 0x7f070199;

  public static final int design_snackbar_padding_vertical_2lines = 0x7f07019a;

  public static final int design_snackbar_text_size = 0x7f07019b;

  public static final int design_tab_max_width = 0x7f07019c;

  public static final int design_tab_scrollable_min_width = 0x7f07019d;

  public static final int design_tab_text_size = 0x7f07019e;

  public static final int design_tab_text_size_2line = 0x7f07019f;

  public static final int design_textinput_caption_translate_y = 0x7f0701a0;

  /**
   * Here the table skips from 0x7f0701a0 to 0x7f0701a3, leaving two numbers unnamed. The two
   * fields that follow are the last ones below 0x7f0702fe.
   */
  public static final int disabled_alpha_material_dark = 0x7f0701a3;

  public static final int disabled_alpha_material_light = 0x7f0701a4;

  /**
   * The step from 0x7f0701a4 to 0x7f0702fe is 0x15a, or 346 in decimal. Fields keep ascending
   * order across the jump, so sorting by name prefix and sorting by value give the same order in
   * this table.
   */
  public static final int fastscroll_default_thickness = 0x7f0702fe;

  public static final int fastscroll_margin = 0x7f0702ff;

  public static final int fastscroll_minimum_range = 0x7f070300;

  /**
   * This value, 0x7f070317, is 0x17 (23 in decimal) above the field just before it. The seven
   * fields of this block then climb to 0x7f07031e, skipping only 0x7f07031c.
   */
  public static final int highlight_alpha_material_colored = 0x7f070317;

  public static final int highlight_alpha_material_dark = 0x7f070318;

  public static final int highlight_alpha_material_light = 0x7f070319;

  public static final int hint_alpha_material_dark = 0x7f07031a;

  public static final int hint_alpha_material_light = 0x7f07031b;

  /**
   * The value here is 0x7f07031d, so 0x7f07031c, one above the field above it, is not named. A
   * loop that assumes the entries of a block are contiguous would stop early or read an unnamed
   * id.
   */
  public static final int hint_pressed_alpha_material_dark = 0x7f07031d;

  public static final int hint_pressed_alpha_material_light = 0x7f07031e;

  /**
   * These three values, 0x7f0706d3 to 0x7f0706d5, sit alone between two large gaps. The gap below
   * them spans from 0x7f07031e and the gap above runs up to 0x7f070a14.
   */
  public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0706d3;

  public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0706d4;

  public static final int item_touch_helper_swipe_escape_velocity = 0x7f0706d5;

  /**
   * The three fields from here are 0x7f070a14, 0x7f070a16 and 0x7f070a17, so 0x7f070a15 inside
   * them has no name in this class.
   */
  public static final int material_emphasis_disabled = 0x7f070a14;

  public static final int material_emphasis_high_type = 0x7f070a16;

  public static final int material_emphasis_medium = 0x7f070a17;

  /**
   * The step from 0x7f070a17 to 0x7f070b22 is 0x10b (267 in decimal). From here to 0x7f070bf5 lies
   * the densest stretch of the table. Most neighbours there differ by exactly one.
   */
  public static final int mtrl_alert_dialog_background_inset_bottom = 0x7f070b22;

  public static final int mtrl_alert_dialog_background_inset_end = 0x7f070b23;

  public static final int mtrl_alert_dialog_background_inset_start = 0x7f070b24;

  public static final int mtrl_alert_dialog_background_inset_top = 0x7f070b25;

  public static final int mtrl_alert_dialog_picker_background_inset = 0x7f070b26;

  public static final int mtrl_badge_horizontal_edge_offset = 0x7f070b27;

  public static final int mtrl_badge_long_text_horizontal_padding = 0x7f070b28;

  /**
   * The value 0x7f070b2a follows 0x7f070b28, so 0x7f070b29 is skipped. The next field, 0x7f070b2b,
   * is contiguous again.
   */
  public static final int mtrl_badge_text_horizontal_edge_offset = 0x7f070b2a;

  public static final int mtrl_badge_text_size = 0x7f070b2b;

  /**
   * The table jumps from 0x7f070b2b to 0x7f070b2f, leaving 0x7f070b2c through 0x7f070b2e without
   * names. Only the mixed-case spelling in this field name differs from its neighbours. The value
   * still follows the same ascending rule.
   */
  public static final int mtrl_bottomappbar_fabOffsetEndMode = 0x7f070b2f;

  public static final int mtrl_bottomappbar_fab_bottom_margin = 0x7f070b30;

  public static final int mtrl_bottomappbar_fab_cradle_margin = 0x7f070b31;

  public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 0x7f070b32;

  public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 0x7f070b33;

  public static final int mtrl_bottomappbar_height = 0x7f070b34;

  public static final int mtrl_btn_corner_radius = 0x7f070b35;

  public static final int mtrl_btn_dialog_btn_min_width = 0x7f070b36;

  public static final int mtrl_btn_disabled_elevation = 0x7f070b37;

  public static final int mtrl_btn_disabled_z = 0x7f070b38;

  public static final int mtrl_btn_elevation = 0x7f070b39;

  public static final int mtrl_btn_focused_z = 0x7f070b3a;

  public static final int mtrl_btn_hovered_z = 0x7f070b3b;

  public static final int mtrl_btn_icon_btn_padding_left = 0x7f070b3c;

  public static final int mtrl_btn_icon_padding = 0x7f070b3d;

  public static final int mtrl_btn_inset = 0x7f070b3e;

  public static final int mtrl_btn_letter_spacing = 0x7f070b3f;

  /**
   * At 0x7f070b41 the run skips 0x7f070b40, just after 0x7f070b3f. A little further down,
   * 0x7f070b46 is also missing.
   */
  public static final int mtrl_btn_padding_bottom = 0x7f070b41;

  public static final int mtrl_btn_padding_left = 0x7f070b42;

  public static final int mtrl_btn_padding_right = 0x7f070b43;

  public static final int mtrl_btn_padding_top = 0x7f070b44;

  public static final int mtrl_btn_pressed_z = 0x7f070b45;

  /**
   * The gap before this field is 0x7f070b46, between 0x7f070b45 and 0x7f070b47. The run continues
   * unbroken from here up to 0x7f070b4c.
   */
  public static final int mtrl_btn_stroke_size = 0x7f070b47;

  public static final int mtrl_btn_text_btn_icon_padding = 0x7f070b48;

  public static final int mtrl_btn_text_btn_padding_left = 0x7f070b49;

  public static final int mtrl_btn_text_btn_padding_right = 0x7f070b4a;

  public static final int mtrl_btn_text_size = 0x7f070b4b;

  public static final int mtrl_btn_z = 0x7f070b4c;

  /**
   * This value is 0x7f070b4e, two above 0x7f070b4c, so 0x7f070b4d has no name. The run that starts
   * here is the longest unbroken one in the table. It climbs by one each time through 0x7f070b9d,
   * which is 80 consecutive ids.
   */
  public static final int mtrl_calendar_action_height = 0x7f070b4e;

  public static final int mtrl_calendar_action_padding = 0x7f070b4f;

  public static final int mtrl_calendar_bottom_padding = 0x7f070b50;

  public static final int mtrl_calendar_content_padding = 0x7f070b51;

  public static final int mtrl_calendar_day_corner = 0x7f070b52;

  public static final int mtrl_calendar_day_height = 0x7f070b53;

  public static final int mtrl_calendar_day_horizontal_padding = 0x7f070b54;

  public static final int mtrl_calendar_day_today_stroke = 0x7f070b55;

  public static final int mtrl_calendar_day_vertical_padding = 0x7f070b56;

  public static final int mtrl_calendar_day_width = 0x7f070b57;

  public static final int mtrl_calendar_days_of_week_height = 0x7f070b58;

  public static final int mtrl_calendar_dialog_background_inset = 0x7f070b59;

  public static final int mtrl_calendar_header_content_padding = 0x7f070b5a;

  public static final int mtrl_calendar_header_content_padding_fullscreen = 0x7f070b5b;

  public static final int mtrl_calendar_header_divider_thickness = 0x7f070b5c;

  public static final int mtrl_calendar_header_height = 0x7f070b5d;

  public static final int mtrl_calendar_header_height_fullscreen = 0x7f070b5e;

  public static final int mtrl_calendar_header_selection_line_height = 0x7f070b5f;

  public static final int mtrl_calendar_header_text_padding = 0x7f070b60;

  public static final int mtrl_calendar_header_toggle_margin_bottom = 0x7f070b61;

  public static final int mtrl_calendar_header_toggle_margin_top = 0x7f070b62;

  public static final int mtrl_calendar_landscape_header_width = 0x7f070b63;

  public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 0x7f070b64;

  public static final int mtrl_calendar_month_horizontal_padding = 0x7f070b65;

  public static final int mtrl_calendar_month_vertical_padding = 0x7f070b66;

  public static final int mtrl_calendar_navigation_bottom_padding = 0x7f070b67;

  public static final int mtrl_calendar_navigation_height = 0x7f070b68;

  public static final int mtrl_calendar_navigation_top_padding = 0x7f070b69;

  public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 0x7f070b6a;

  public static final int mtrl_calendar_selection_text_baseline_to_bottom = 0x7f070b6b;

  public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 0x7f070b6c;

  public static final int mtrl_calendar_selection_text_baseline_to_top = 0x7f070b6d;

  public static final int mtrl_calendar_text_input_padding_top = 0x7f070b6e;

  public static final int mtrl_calendar_title_baseline_to_top = 0x7f070b6f;

  public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 0x7f070b70;

  public static final int mtrl_calendar_year_corner = 0x7f070b71;

  public static final int mtrl_calendar_year_height = 0x7f070b72;

  public static final int mtrl_calendar_year_horizontal_padding = 0x7f070b73;

  public static final int mtrl_calendar_year_vertical_padding = 0x7f070b74;

  public static final int mtrl_calendar_year_width = 0x7f070b75;

  public static final int mtrl_card_checked_icon_margin = 0x7f070b76;

  public static final int mtrl_card_checked_icon_size = 0x7f070b77;

  public static final int mtrl_card_corner_radius = 0x7f070b78;

  public static final int mtrl_card_dragged_z = 0x7f070b79;

  public static final int mtrl_card_elevation = 0x7f070b7a;

  public static final int mtrl_card_spacing = 0x7f070b7b;

  public static final int mtrl_chip_pressed_translation_z = 0x7f070b7c;

  public static final int mtrl_chip_text_size = 0x7f070b7d;

  public static final int mtrl_exposed_dropdown_menu_popup_elevation = 0x7f070b7e;

  public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 0x7f070b7f;

  public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 0x7f070b80;

  public static final int mtrl_extended_fab_bottom_padding = 0x7f070b81;

  public static final int mtrl_extended_fab_disabled_elevation = 0x7f070b82;

  public static final int mtrl_extended_fab_disabled_translation_z = 0x7f070b83;

  public static final int mtrl_extended_fab_elevation = 0x7f070b84;

  public static final int mtrl_extended_fab_end_padding = 0x7f070b85;

  public static final int mtrl_extended_fab_end_padding_icon = 0x7f070b86;

  public static final int mtrl_extended_fab_icon_size = 0x7f070b87;

  public static final int mtrl_extended_fab_icon_text_spacing = 0x7f070b88;

  public static final int mtrl_extended_fab_min_height = 0x7f070b89;

  public static final int mtrl_extended_fab_min_width = 0x7f070b8a;

  public static final int mtrl_extended_fab_start_padding = 0x7f070b8b;

  public static final int mtrl_extended_fab_start_padding_icon = 0x7f070b8c;

  public static final int mtrl_extended_fab_top_padding = 0x7f070b8d;

  public static final int mtrl_extended_fab_translation_z_base = 0x7f070b8e;

  public static final int mtrl_extended_fab_translation_z_hovered_focused = 0x7f070b8f;

  public static final int mtrl_extended_fab_translation_z_pressed = 0x7f070b90;

  public static final int mtrl_fab_elevation = 0x7f070b91;

  public static final int mtrl_fab_min_touch_target = 0x7f070b92;

  public static final int mtrl_fab_translation_z_hovered_focused = 0x7f070b93;

  public static final int mtrl_fab_translation_z_pressed = 0x7f070b94;

  public static final int mtrl_high_ripple_default_alpha = 0x7f070b95;

  public static final int mtrl_high_ripple_focused_alpha = 0x7f070b96;

  public static final int mtrl_high_ripple_hovered_alpha = 0x7f070b97;

  public static final int mtrl_high_ripple_pressed_alpha = 0x7f070b98;

  public static final int mtrl_low_ripple_default_alpha = 0x7f070b99;

  public static final int mtrl_low_ripple_focused_alpha = 0x7f070b9a;

  public static final int mtrl_low_ripple_hovered_alpha = 0x7f070b9b;

  public static final int mtrl_low_ripple_pressed_alpha = 0x7f070b9c;

  public static final int mtrl_min_touch_target_size = 0x7f070b9d;

  /**
   * The value 0x7f070ba0 comes right after 0x7f070b9d, so 0x7f070b9e and 0x7f070b9f are skipped.
   * The six fields from here are contiguous up to 0x7f070ba5.
   */
  public static final int mtrl_navigation_elevation = 0x7f070ba0;

  public static final int mtrl_navigation_item_horizontal_padding = 0x7f070ba1;

  public static final int mtrl_navigation_item_icon_padding = 0x7f070ba2;

  public static final int mtrl_navigation_item_icon_size = 0x7f070ba3;

  public static final int mtrl_navigation_item_shape_horizontal_margin = 0x7f070ba4;

  public static final int mtrl_navigation_item_shape_vertical_margin = 0x7f070ba5;

  /**
   * The gap from 0x7f070ba5 to 0x7f070bbd is 0x18, or 24 in decimal. That leaves 23 numbers
   * without names before this group of three adjacent values.
   */
  public static final int mtrl_shape_corner_size_large_component = 0x7f070bbd;

  public static final int mtrl_shape_corner_size_medium_component = 0x7f070bbe;

  public static final int mtrl_shape_corner_size_small_component = 0x7f070bbf;

  /**
   * This group starts at 0x7f070bcb, 0x0c above 0x7f070bbf. Its four fields then run without gaps
   * to 0x7f070bce.
   */
  public static final int mtrl_snackbar_action_text_color_alpha = 0x7f070bcb;

  public static final int mtrl_snackbar_background_corner_radius = 0x7f070bcc;

  public static final int mtrl_snackbar_background_overlay_color_alpha = 0x7f070bcd;

  public static final int mtrl_snackbar_margin = 0x7f070bce;

  /**
   * This single value, 0x7f070bd2, stands alone with unnamed numbers on both sides: three below it
   * and four above it, before 0x7f070bd7.
   */
  public static final int mtrl_switch_thumb_elevation = 0x7f070bd2;

  /**
   * The five fields from 0x7f070bd7 to 0x7f070bdb are adjacent. Then 0x7f070bdc is skipped before
   * the next field.
   */
  public static final int mtrl_textinput_box_corner_radius_medium = 0x7f070bd7;

  public static final int mtrl_textinput_box_corner_radius_small = 0x7f070bd8;

  public static final int mtrl_textinput_box_label_cutout_padding = 0x7f070bd9;

  public static final int mtrl_textinput_box_stroke_width_default = 0x7f070bda;

  public static final int mtrl_textinput_box_stroke_width_focused = 0x7f070bdb;

  /**
   * The values run from 0x7f070bdd to 0x7f070be0 without a break. After them come six unnamed
   * numbers before 0x7f070be7.
   */
  public static final int mtrl_textinput_end_icon_margin_start = 0x7f070bdd;

  public static final int mtrl_textinput_outline_box_expanded_padding = 0x7f070bde;

  public static final int mtrl_textinput_start_icon_margin_end = 0x7f070bdf;

  /**
   * This value, 0x7f070be0, is the highest one before the last two groups of the table.
   */
  public static final int mtrl_toolbar_default_height = 0x7f070be0;

  /**
   * The fifteen fields from here cover 0x7f070be7 to 0x7f070bf5 with no gap. This is the last long
   * run before the jump to 0x7f070d12.
   */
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
   * The step from 0x7f070bf5 to 0x7f070d12 is 0x11d (285 in decimal). The eight fields that close
   * the table then run without gaps to 0x7f070d19.
   */
  public static final int tooltip_corner_radius = 0x7f070d12;

  public static final int tooltip_horizontal_padding = 0x7f070d13;

  public static final int tooltip_margin = 0x7f070d14;

  public static final int tooltip_precise_anchor_extra_offset = 0x7f070d15;

  public static final int tooltip_precise_anchor_threshold = 0x7f070d16;

  public static final int tooltip_vertical_padding = 0x7f070d17;

  public static final int tooltip_y_offset_non_touch = 0x7f070d18;

  /**
   * At 0x7f070d19 this is the largest value in the class. With the smallest at 0x7f07000c, every
   * field lies between those two bounds. The range still holds far more numbers than there are
   * fields.
   */
  public static final int tooltip_y_offset_touch = 0x7f070d19;

  /**
   * The empty private constructor exists only so that no instance can be made from outside the
   * class. The class keeps no per-object state, so an instance would have nothing to hold. Every
   * field stays reachable through the class name without one.
   */
  private R$dimen() {
  }
}
