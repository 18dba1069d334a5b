/*
 * Holds named integer constants, one per drawable resource, that code in this package passes to
 * Android resource APIs in place of a literal number. The class only publishes values: it has no
 * instances, no mutable state and no methods, so nothing here depends on call order. Each value is
 * unique within the class. Entries run in alphabetical order by name, and the values rise in the
 * same order.
 */
package com.hihonor.gamecenter.attributionsdk.base;

/**
 * The class is final and its fields are static final, so callers reach every identifier as
 * R$drawable.name without creating an object, and nothing can subclass it to shadow or add
 * entries.
 */
public final class R$drawable {
  /**
   * The private constructor leaves the class with no usable instances, because every member is
   * static and an instance would carry no state of its own.
   */
  private R$drawable() {
  }

  /**
   * Every field is a static final int with a constant initializer, so Java treats it as a
   * compile-time constant. Referencing classes copy the value in directly rather than reading the
   * field, which means a changed number takes effect there only after those classes are built
   * again. Being constants, they also work as case labels in a switch.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08011a;
  /**
   * Inside this run the values climb by exactly one per entry, from 0x7f08011a here up to
   * 0x7f080168 on abc_vector_test.
   */
  public static final int abc_action_bar_item_background_material = 0x7f08011b;
  public static final int abc_btn_borderless_material = 0x7f08011c;
  public static final int abc_btn_check_material = 0x7f08011d;
  public static final int abc_btn_check_material_anim = 0x7f08011e;
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08011f;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080120;
  public static final int abc_btn_colored_material = 0x7f080121;
  public static final int abc_btn_default_mtrl_shape = 0x7f080122;
  public static final int abc_btn_radio_material = 0x7f080123;
  public static final int abc_btn_radio_material_anim = 0x7f080124;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080125;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080126;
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
  public static final int abc_vector_test = 0x7f080168;
  /**
   * The values are not contiguous across the whole class, so no identifier should be worked out by
   * adding to a neighbour. For example, 0x7f080168 + 1 gives 0x7f080169, which no entry here uses;
   * the next value listed is 0x7f0801bc on this line. Always refer to an entry by its name.
   */
  public static final int attributionsdk_hwbutton_default_magic = 0x7f0801bc;
  public static final int attributionsdk_hwbutton_default_magic_disable_drawable = 0x7f0801bd;
  public static final int attributionsdk_hwbutton_default_magic_drawable = 0x7f0801be;
  public static final int attributionsdk_hwbutton_default_magic_pressed_layer = 0x7f0801bf;
  public static final int attributionsdk_hwbutton_default_small_magic = 0x7f0801c0;
  public static final int attributionsdk_hwbutton_default_small_magic_disable_drawable = 0x7f0801c1;
  public static final int attributionsdk_hwbutton_default_small_magic_drawable = 0x7f0801c2;
  public static final int attributionsdk_hwbutton_default_small_magic_pressed_layer = 0x7f0801c3;
  public static final int attributionsdk_hwbutton_emphasize_magic = 0x7f0801c4;
  public static final int attributionsdk_hwbutton_emphasize_magic_disable_drawable = 0x7f0801c5;
  public static final int attributionsdk_hwbutton_emphasize_magic_drawable = 0x7f0801c6;
  public static final int attributionsdk_hwbutton_emphasize_magic_pressed_layer = 0x7f0801c7;
  public static final int attributionsdk_hwbutton_emphasize_small_magic = 0x7f0801c8;
  /**
   * Each name ending in _dark sits right after the entry with the same base name, and its value is
   * one higher: 0x7f0801c8 here becomes 0x7f0801c9. The same holds for the three _dark pairs
   * below. If an entry is renamed, both names of the pair need to stay in step with the code that
   * chooses between them.
   */
  public static final int attributionsdk_hwbutton_emphasize_small_magic_dark = 0x7f0801c9;
  public static final int attributionsdk_hwbutton_emphasize_small_magic_disable_drawable = 0x7f0801ca;
  public static final int attributionsdk_hwbutton_emphasize_small_magic_disable_drawable_dark = 0x7f0801cb;
  public static final int attributionsdk_hwbutton_emphasize_small_magic_drawable = 0x7f0801cc;
  public static final int attributionsdk_hwbutton_emphasize_small_magic_drawable_dark = 0x7f0801cd;
  public static final int attributionsdk_hwbutton_emphasize_small_magic_pressed_layer = 0x7f0801ce;
  public static final int attributionsdk_hwbutton_emphasize_small_magic_pressed_layer_dark = 0x7f0801cf;
  /**
   * The progress-button entries form one unbroken run, 0x7f0801d0 through 0x7f0801d8. Bare
   * background, pressed, tint-selector and layer entries sit side by side, so match each caller
   * with the exact name it expects.
   */
  public static final int attributionsdk_hwprogressbutton_btn_disable_bg = 0x7f0801d0;
  public static final int attributionsdk_hwprogressbutton_btn_normal_bg = 0x7f0801d1;
  public static final int attributionsdk_hwprogressbutton_btn_pressed = 0x7f0801d2;
  public static final int attributionsdk_hwprogressbutton_selector_btn_disable_bg_tint = 0x7f0801d3;
  public static final int attributionsdk_hwprogressbutton_selector_btn_normal_bg_tint = 0x7f0801d4;
  public static final int attributionsdk_hwprogressbutton_widget_layer = 0x7f0801d5;
  public static final int attributionsdk_hwprogressbutton_widget_progress = 0x7f0801d6;
  public static final int attributionsdk_hwprogressbutton_widget_progress_bg = 0x7f0801d7;
  public static final int attributionsdk_hwprogressbutton_widget_progress_layer = 0x7f0801d8;
  /**
   * The three hovered entries follow the same naming pattern as the buttons above: a base name, a
   * _small form and a _small_dark form, on the consecutive values 0x7f0801d9, 0x7f0801da and
   * 0x7f0801db.
   */
  public static final int attributionsdk_magicui_hovered = 0x7f0801d9;
  public static final int attributionsdk_magicui_hovered_small = 0x7f0801da;
  public static final int attributionsdk_magicui_hovered_small_dark = 0x7f0801db;
  public static final int attributionsdk_utils_toast_bg = 0x7f0801dc;
  /**
   * The two entries for showing and hiding a password have adjacent values, 0x7f0801dd and
   * 0x7f0801de, like the opposite-direction pairs further down.
   */
  public static final int avd_hide_password = 0x7f0801dd;
  public static final int avd_show_password = 0x7f0801de;
  /**
   * The checkbox and radio entries list each resting state next to the entry named as its
   * transition. The checkbox group uses 0x7f080266 to 0x7f080269. The radio group starts over at
   * 0x7f080273, which again shows why values cannot be assumed to be consecutive.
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
   * The five design_ entries take the consecutive values 0x7f0802f9 to 0x7f0802fd. The visibility
   * pair here differs only by an _off suffix.
   */
  public static final int design_fab_background = 0x7f0802f9;
  public static final int design_ic_visibility = 0x7f0802fa;
  public static final int design_ic_visibility_off = 0x7f0802fb;
  public static final int design_password_eye = 0x7f0802fc;
  public static final int design_snackbar_background = 0x7f0802fd;
  /**
   * The two ic_ entries that follow are far apart in value, 0x7f080673 and 0x7f08069f, even though
   * they are next to each other in the list. Position in this file says nothing about how close
   * two values are.
   */
  public static final int ic_clock_black_24dp = 0x7f080673;
  public static final int ic_keyboard_black_24dp = 0x7f08069f;
  /**
   * The four ic_mtrl_ entries run consecutively from 0x7f0806b5 to 0x7f0806b8.
   */
  public static final int ic_mtrl_checked_circle = 0x7f0806b5;
  public static final int ic_mtrl_chip_checked_black = 0x7f0806b6;
  public static final int ic_mtrl_chip_checked_circle = 0x7f0806b7;
  public static final int ic_mtrl_chip_close_circle = 0x7f0806b8;
  /**
   * The material_ entries run consecutively from 0x7f080d94 to 0x7f080d9d, ten values in total.
   * The keyboard arrows come as left, next, previous and right, in alphabetical order rather than
   * in any order of direction.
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
   * This group has holes of its own. mtrl_ic_cancel is 0x7f080e40, but mtrl_ic_error is
   * 0x7f080e44, four higher. Likewise mtrl_popupmenu_background at 0x7f080e47 is followed by
   * mtrl_tabs_default_indicator at 0x7f080e55. Code that walks a range of identifiers would
   * therefore reach values that match no field here.
   */
  public static final int mtrl_dialog_background = 0x7f080e3c;
  public static final int mtrl_dropdown_arrow = 0x7f080e3d;
  public static final int mtrl_ic_arrow_drop_down = 0x7f080e3e;
  public static final int mtrl_ic_arrow_drop_up = 0x7f080e3f;
  public static final int mtrl_ic_cancel = 0x7f080e40;
  public static final int mtrl_ic_error = 0x7f080e44;
  public static final int mtrl_navigation_bar_item_background = 0x7f080e46;
  public static final int mtrl_popupmenu_background = 0x7f080e47;
  public static final int mtrl_tabs_default_indicator = 0x7f080e55;
  public static final int navigation_empty_icon = 0x7f080e63;
  /**
   * The notification entries rise by one from 0x7f080e71 to 0x7f080e78, then skip 0x7f080e79 and
   * carry on at 0x7f080e7a with notification_template_icon_bg.
   */
  public static final int notification_action_background = 0x7f080e71;
  public static final int notification_bg = 0x7f080e72;
  public static final int notification_bg_low = 0x7f080e73;
  public static final int notification_bg_low_normal = 0x7f080e74;
  public static final int notification_bg_low_pressed = 0x7f080e75;
  public static final int notification_bg_normal = 0x7f080e76;
  public static final int notification_bg_normal_pressed = 0x7f080e77;
  public static final int notification_icon_background = 0x7f080e78;
  public static final int notification_template_icon_bg = 0x7f080e7a;
  public static final int notification_template_icon_low_bg = 0x7f080e7b;
  public static final int notification_tile_bg = 0x7f080e7c;
  public static final int notify_panel_notification_icon_bg = 0x7f080e7d;
  /**
   * The last three values, 0x7f080f73, 0x7f080f81 and 0x7f080f82, are the highest in the class. A
   * new entry must take a value that no field here already uses, so that every identifier stays
   * unique.
   */
  public static final int test_level_drawable = 0x7f080f73;
  public static final int tooltip_frame_dark = 0x7f080f81;
  public static final int tooltip_frame_light = 0x7f080f82;
}
