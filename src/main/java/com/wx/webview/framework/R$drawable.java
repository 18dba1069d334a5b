/*
 * Lists drawable resource IDs as public static final int constants, so code can name each drawable
 * by an int fixed at build time. All IDs share the prefix 0x7f08: package byte 0x7f, type byte
 * 0x08, and a 16-bit entry index in the low half. Fields appear in ascending name order and the
 * IDs ascend with them, so a lookup can go by either. Since the fields are constant literals,
 * javac inlines them into the classes that read them; editing a value here without rebuilding
 * those classes leaves them holding the old number.
 */
package com.wx.webview.framework;

public final class R$drawable {
  /**
   * The lowest entry index in this class is 0x011a, which is 282 in decimal, not zero, so a
   * field's position in the class says nothing about its index.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08011a;
  public static final int abc_action_bar_item_background_material = 0x7f08011b;
  public static final int abc_btn_borderless_material = 0x7f08011c;
  public static final int abc_btn_check_material = 0x7f08011d;
  public static final int abc_btn_check_material_anim = 0x7f08011e;
  /**
   * The _000 and _015 suffixes are part of the names only; the two IDs are simply adjacent, 0x011f
   * and 0x0120.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08011f;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080120;
  public static final int abc_btn_colored_material = 0x7f080121;
  public static final int abc_btn_default_mtrl_shape = 0x7f080122;
  public static final int abc_btn_radio_material = 0x7f080123;
  public static final int abc_btn_radio_material_anim = 0x7f080124;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080125;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080126;
  /**
   * Likewise _00001 and _00012 sit at consecutive entries 0x0127 and 0x0128, one apart whatever
   * their suffixes say.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080127;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080128;
  public static final int abc_cab_background_internal_bg = 0x7f080129;
  public static final int abc_cab_background_top_material = 0x7f08012a;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f08012b;
  public static final int abc_control_background_material = 0x7f08012c;
  public static final int abc_dialog_material_background = 0x7f08012d;
  public static final int abc_edit_text_material = 0x7f08012e;
  public static final int abc_ic_ab_back_material = 0x7f08012f;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080130;
  public static final int abc_ic_clear_material = 0x7f080131;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080132;
  public static final int abc_ic_go_search_api_material = 0x7f080133;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080134;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080135;
  public static final int abc_ic_menu_overflow_material = 0x7f080136;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080137;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080138;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080139;
  public static final int abc_ic_search_api_material = 0x7f08013a;
  public static final int abc_ic_voice_search_api_material = 0x7f08013b;
  public static final int abc_item_background_holo_dark = 0x7f08013c;
  public static final int abc_item_background_holo_light = 0x7f08013d;
  public static final int abc_list_divider_material = 0x7f08013e;
  public static final int abc_list_divider_mtrl_alpha = 0x7f08013f;
  public static final int abc_list_focused_holo = 0x7f080140;
  public static final int abc_list_longpressed_holo = 0x7f080141;
  public static final int abc_list_pressed_holo_dark = 0x7f080142;
  public static final int abc_list_pressed_holo_light = 0x7f080143;
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080144;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f080145;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f080146;
  public static final int abc_list_selector_disabled_holo_light = 0x7f080147;
  public static final int abc_list_selector_holo_dark = 0x7f080148;
  public static final int abc_list_selector_holo_light = 0x7f080149;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08014a;
  public static final int abc_popup_background_mtrl_mult = 0x7f08014b;
  public static final int abc_ratingbar_indicator_material = 0x7f08014c;
  public static final int abc_ratingbar_material = 0x7f08014d;
  public static final int abc_ratingbar_small_material = 0x7f08014e;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08014f;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080150;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080151;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080152;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080153;
  public static final int abc_seekbar_thumb_material = 0x7f080154;
  public static final int abc_seekbar_tick_mark_material = 0x7f080155;
  public static final int abc_seekbar_track_material = 0x7f080156;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f080157;
  public static final int abc_spinner_textfield_background_material = 0x7f080158;
  public static final int abc_star_black_48dp = 0x7f080159;
  public static final int abc_star_half_black_48dp = 0x7f08015a;
  public static final int abc_switch_thumb_material = 0x7f08015b;
  public static final int abc_switch_track_mtrl_alpha = 0x7f08015c;
  public static final int abc_tab_indicator_material = 0x7f08015d;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08015e;
  public static final int abc_text_cursor_material = 0x7f08015f;
  public static final int abc_text_select_handle_left_mtrl = 0x7f080160;
  public static final int abc_text_select_handle_middle_mtrl = 0x7f080161;
  public static final int abc_text_select_handle_right_mtrl = 0x7f080162;
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080163;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f080164;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080165;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080166;
  public static final int abc_textfield_search_material = 0x7f080167;
  /**
   * abc_vector_test closes an unbroken run that began at 0x011a, covering entries 0x011a to
   * 0x0168: 0x0168 minus 0x011a is 78, plus one gives 79 fields.
   */
  public static final int abc_vector_test = 0x7f080168;
  /**
   * The next entry jumps to 0x01dd, so consecutive runs here are separated by gaps of varying
   * size.
   */
  public static final int avd_hide_password = 0x7f0801dd;
  public static final int avd_show_password = 0x7f0801de;
  /**
   * The checkbox and radio fields come in groups of four with consecutive IDs inside each group,
   * 0x0266 to 0x0269, yet the radio group starts at 0x0273 rather than 0x026a.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f080266;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080267;
  public static final int btn_checkbox_unchecked_mtrl = 0x7f080268;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080269;
  public static final int btn_radio_off_mtrl = 0x7f080273;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080274;
  public static final int btn_radio_on_mtrl = 0x7f080275;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080276;
  /**
   * The five design_ fields occupy consecutive entries 0x02f9 to 0x02fd.
   */
  public static final int design_fab_background = 0x7f0802f9;
  public static final int design_ic_visibility = 0x7f0802fa;
  public static final int design_ic_visibility_off = 0x7f0802fb;
  public static final int design_password_eye = 0x7f0802fc;
  public static final int design_snackbar_background = 0x7f0802fd;
  /**
   * Within the ic_ group the IDs are widely spaced, 0x0659 then 0x0667, but still ascend with the
   * names; ic_call_answer through ic_call_decline_low hold six consecutive entries, 0x0667 to
   * 0x066c.
   */
  public static final int ic_arrow_back_black_24 = 0x7f080659;
  public static final int ic_call_answer = 0x7f080667;
  public static final int ic_call_answer_low = 0x7f080668;
  public static final int ic_call_answer_video = 0x7f080669;
  public static final int ic_call_answer_video_low = 0x7f08066a;
  public static final int ic_call_decline = 0x7f08066b;
  public static final int ic_call_decline_low = 0x7f08066c;
  public static final int ic_clear_black_24 = 0x7f080672;
  public static final int ic_clock_black_24dp = 0x7f080673;
  public static final int ic_keyboard_black_24dp = 0x7f08069f;
  public static final int ic_m3_chip_check = 0x7f0806a1;
  public static final int ic_m3_chip_checked_circle = 0x7f0806a2;
  public static final int ic_m3_chip_close = 0x7f0806a3;
  public static final int ic_mtrl_checked_circle = 0x7f0806b5;
  public static final int ic_mtrl_chip_checked_black = 0x7f0806b6;
  public static final int ic_mtrl_chip_checked_circle = 0x7f0806b7;
  public static final int ic_mtrl_chip_close_circle = 0x7f0806b8;
  public static final int ic_search_black_24 = 0x7f080701;
  /**
   * The m3_ fields start at 0x0d49 and are consecutive up to m3_selection_control_ripple at
   * 0x0d4f; m3_tabs_background follows at 0x0d51, a gap of one.
   */
  public static final int m3_avd_hide_password = 0x7f080d49;
  public static final int m3_avd_show_password = 0x7f080d4a;
  public static final int m3_bottom_sheet_drag_handle = 0x7f080d4b;
  public static final int m3_password_eye = 0x7f080d4c;
  public static final int m3_popupmenu_background_overlay = 0x7f080d4d;
  public static final int m3_radiobutton_ripple = 0x7f080d4e;
  public static final int m3_selection_control_ripple = 0x7f080d4f;
  public static final int m3_tabs_background = 0x7f080d51;
  public static final int m3_tabs_line_indicator = 0x7f080d52;
  public static final int m3_tabs_rounded_line_indicator = 0x7f080d53;
  public static final int m3_tabs_transparent_background = 0x7f080d54;
  /**
   * The ten material_ fields take consecutive entries 0x0d94 to 0x0d9d.
   */
  public static final int material_cursor_drawable = 0x7f080d94;
  public static final int material_ic_calendar_black_24dp = 0x7f080d95;
  public static final int material_ic_clear_black_24dp = 0x7f080d96;
  public static final int material_ic_edit_black_24dp = 0x7f080d97;
  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080d98;
  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080d99;
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080d9a;
  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080d9b;
  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080d9c;
  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080d9d;
  /**
   * The mtrl_ group is one unbroken run from 0x0e31 to 0x0e55: 0x24 is 36, plus one gives 37
   * fields.
   */
  public static final int mtrl_bottomsheet_drag_handle = 0x7f080e31;
  public static final int mtrl_checkbox_button = 0x7f080e32;
  public static final int mtrl_checkbox_button_checked_unchecked = 0x7f080e33;
  public static final int mtrl_checkbox_button_icon = 0x7f080e34;
  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f080e35;
  public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f080e36;
  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f080e37;
  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f080e38;
  public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f080e39;
  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f080e3a;
  public static final int mtrl_checkbox_button_unchecked_checked = 0x7f080e3b;
  public static final int mtrl_dialog_background = 0x7f080e3c;
  public static final int mtrl_dropdown_arrow = 0x7f080e3d;
  public static final int mtrl_ic_arrow_drop_down = 0x7f080e3e;
  public static final int mtrl_ic_arrow_drop_up = 0x7f080e3f;
  public static final int mtrl_ic_cancel = 0x7f080e40;
  public static final int mtrl_ic_check_mark = 0x7f080e41;
  public static final int mtrl_ic_checkbox_checked = 0x7f080e42;
  public static final int mtrl_ic_checkbox_unchecked = 0x7f080e43;
  public static final int mtrl_ic_error = 0x7f080e44;
  public static final int mtrl_ic_indeterminate = 0x7f080e45;
  public static final int mtrl_navigation_bar_item_background = 0x7f080e46;
  public static final int mtrl_popupmenu_background = 0x7f080e47;
  public static final int mtrl_popupmenu_background_overlay = 0x7f080e48;
  /**
   * Names sort as plain strings, so mtrl_switch_thumb at 0x0e49 comes before
   * mtrl_switch_thumb_checked at 0x0e4a, since a name that is a prefix of another ranks first; the
   * _checked, _pressed and _unchecked variants then follow in letter order.
   */
  public static final int mtrl_switch_thumb = 0x7f080e49;
  public static final int mtrl_switch_thumb_checked = 0x7f080e4a;
  public static final int mtrl_switch_thumb_checked_pressed = 0x7f080e4b;
  public static final int mtrl_switch_thumb_checked_unchecked = 0x7f080e4c;
  public static final int mtrl_switch_thumb_pressed = 0x7f080e4d;
  public static final int mtrl_switch_thumb_pressed_checked = 0x7f080e4e;
  public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f080e4f;
  public static final int mtrl_switch_thumb_unchecked = 0x7f080e50;
  public static final int mtrl_switch_thumb_unchecked_checked = 0x7f080e51;
  public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f080e52;
  /**
   * The track fields continue the same run directly after the last thumb entry, at 0x0e53 and
   * 0x0e54.
   */
  public static final int mtrl_switch_track = 0x7f080e53;
  public static final int mtrl_switch_track_decoration = 0x7f080e54;
  public static final int mtrl_tabs_default_indicator = 0x7f080e55;
  /**
   * navigation_empty_icon stands alone at 0x0e63, with gaps on both sides before the mtrl_ and
   * notification_ runs.
   */
  public static final int navigation_empty_icon = 0x7f080e63;
  /**
   * The twelve notification_ fields take consecutive entries 0x0e71 to 0x0e7c, and
   * notify_panel_notification_icon_bg follows directly at 0x0e7d because notify_ sorts after
   * notification_.
   */
  public static final int notification_action_background = 0x7f080e71;
  public static final int notification_bg = 0x7f080e72;
  public static final int notification_bg_low = 0x7f080e73;
  public static final int notification_bg_low_normal = 0x7f080e74;
  public static final int notification_bg_low_pressed = 0x7f080e75;
  /**
   * notification_bg_normal at 0x0e76 comes after notification_bg_low_pressed at 0x0e75 because low
   * sorts before normal, which shows the IDs track name order, not any grouping by meaning.
   */
  public static final int notification_bg_normal = 0x7f080e76;
  public static final int notification_bg_normal_pressed = 0x7f080e77;
  public static final int notification_icon_background = 0x7f080e78;
  public static final int notification_oversize_large_icon_bg = 0x7f080e79;
  public static final int notification_template_icon_bg = 0x7f080e7a;
  public static final int notification_template_icon_low_bg = 0x7f080e7b;
  public static final int notification_tile_bg = 0x7f080e7c;
  public static final int notify_panel_notification_icon_bg = 0x7f080e7d;
  /**
   * test_level_drawable sits alone at 0x0f73, after a gap from the notification run.
   */
  public static final int test_level_drawable = 0x7f080f73;
  /**
   * The tooltip frames hold the highest entries in the class; the largest, 0x0f82, is 3970 in
   * decimal and fits well within the 16-bit entry field.
   */
  public static final int tooltip_frame_dark = 0x7f080f81;
  public static final int tooltip_frame_light = 0x7f080f82;

  /**
   * The private constructor keeps other classes from instantiating this holder; only its static
   * fields are meant to be read.
   */
  private R$drawable() {}
}
