/*
 * Holds a flat table of named int constants, one per drawable name, with no behavior of its own.
 * Each value starts with 0x7f08, and the values rise strictly in declaration order, which is also
 * the ASCII order of the names, so no two fields share a value. Because every field is static
 * final and set from a literal, javac folds each one into any class that reads it. Such classes
 * keep their own copy of the number instead of reading this class at run time.
 */
package com.misadex.pendant.engine;

/**
 * Final, with only static fields and a private constructor, so it is never subclassed or
 * instantiated and serves purely as a namespace. Readers write R$drawable.name and get a
 * compile-time constant, which can also be used as a switch case label.
 */
public final class R$drawable {
  /**
   * The abc_ run is contiguous from 0x7f08011a through 0x7f080168, which is 0x168 - 0x11a + 1 = 79
   * values for the 79 fields down to abc_vector_test. Inserting or removing a field in the middle
   * shifts every later value only if the numbers are renumbered to match; editing one literal
   * alone breaks the ascending pattern.
   */
  public static final int abc_ab_share_pack_mtrl_alpha=0x7f08011a;
  public static final int abc_action_bar_item_background_material=0x7f08011b;
  public static final int abc_btn_borderless_material=0x7f08011c;
  public static final int abc_btn_check_material=0x7f08011d;
  public static final int abc_btn_check_material_anim=0x7f08011e;
  /**
   * Pairs such as _000 and _015 are separate names with adjacent values (0x7f08011f and
   * 0x7f080120). Nothing here ties them together beyond their order.
   */
  public static final int abc_btn_check_to_on_mtrl_000=0x7f08011f;
  public static final int abc_btn_check_to_on_mtrl_015=0x7f080120;
  public static final int abc_btn_colored_material=0x7f080121;
  public static final int abc_btn_default_mtrl_shape=0x7f080122;
  public static final int abc_btn_radio_material=0x7f080123;
  public static final int abc_btn_radio_material_anim=0x7f080124;
  public static final int abc_btn_radio_to_on_mtrl_000=0x7f080125;
  public static final int abc_btn_radio_to_on_mtrl_015=0x7f080126;
  /**
   * The two switch entries use five-digit suffixes where the check and radio entries above use
   * three. They are still plain, unrelated constants one apart in value.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001=0x7f080127;
  public static final int abc_btn_switch_to_on_mtrl_00012=0x7f080128;
  public static final int abc_cab_background_internal_bg=0x7f080129;
  public static final int abc_cab_background_top_material=0x7f08012a;
  public static final int abc_cab_background_top_mtrl_alpha=0x7f08012b;
  public static final int abc_control_background_material=0x7f08012c;
  public static final int abc_dialog_material_background=0x7f08012d;
  public static final int abc_edit_text_material=0x7f08012e;
  /**
   * Values here still step by exactly one per field. abc_ic_ab_back_material at 0x7f08012f is 21
   * steps after abc_ab_share_pack_mtrl_alpha at 0x7f08011a, since 0x12f - 0x11a = 0x15 = 21.
   */
  public static final int abc_ic_ab_back_material=0x7f08012f;
  public static final int abc_ic_arrow_drop_right_black_24dp=0x7f080130;
  public static final int abc_ic_clear_material=0x7f080131;
  public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f080132;
  public static final int abc_ic_go_search_api_material=0x7f080133;
  public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f080134;
  public static final int abc_ic_menu_cut_mtrl_alpha=0x7f080135;
  public static final int abc_ic_menu_overflow_material=0x7f080136;
  public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f080137;
  public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f080138;
  public static final int abc_ic_menu_share_mtrl_alpha=0x7f080139;
  public static final int abc_ic_search_api_material=0x7f08013a;
  public static final int abc_ic_voice_search_api_material=0x7f08013b;
  /**
   * The _holo_dark and _holo_light names come in adjacent pairs whose values differ by one. Code
   * that picks between them must name each field; it cannot derive one from the other by a rule
   * stated here.
   */
  public static final int abc_item_background_holo_dark=0x7f08013c;
  public static final int abc_item_background_holo_light=0x7f08013d;
  public static final int abc_list_divider_material=0x7f08013e;
  public static final int abc_list_divider_mtrl_alpha=0x7f08013f;
  public static final int abc_list_focused_holo=0x7f080140;
  public static final int abc_list_longpressed_holo=0x7f080141;
  public static final int abc_list_pressed_holo_dark=0x7f080142;
  public static final int abc_list_pressed_holo_light=0x7f080143;
  public static final int abc_list_selector_background_transition_holo_dark=0x7f080144;
  public static final int abc_list_selector_background_transition_holo_light=0x7f080145;
  public static final int abc_list_selector_disabled_holo_dark=0x7f080146;
  public static final int abc_list_selector_disabled_holo_light=0x7f080147;
  public static final int abc_list_selector_holo_dark=0x7f080148;
  public static final int abc_list_selector_holo_light=0x7f080149;
  /**
   * The contiguous run continues unbroken through this stretch. Every value from 0x7f08013f to
   * 0x7f08014a belongs to exactly one field above or here.
   */
  public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f08014a;
  public static final int abc_popup_background_mtrl_mult=0x7f08014b;
  public static final int abc_ratingbar_indicator_material=0x7f08014c;
  public static final int abc_ratingbar_material=0x7f08014d;
  public static final int abc_ratingbar_small_material=0x7f08014e;
  public static final int abc_scrubber_control_off_mtrl_alpha=0x7f08014f;
  public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f080150;
  public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f080151;
  public static final int abc_scrubber_primary_mtrl_alpha=0x7f080152;
  public static final int abc_scrubber_track_mtrl_alpha=0x7f080153;
  public static final int abc_seekbar_thumb_material=0x7f080154;
  public static final int abc_seekbar_tick_mark_material=0x7f080155;
  public static final int abc_seekbar_track_material=0x7f080156;
  public static final int abc_spinner_mtrl_am_alpha=0x7f080157;
  public static final int abc_spinner_textfield_background_material=0x7f080158;
  /**
   * The two star entries are adjacent in value (0x7f080159, 0x7f08015a), as are all neighbors in
   * this block.
   */
  public static final int abc_star_black_48dp=0x7f080159;
  public static final int abc_star_half_black_48dp=0x7f08015a;
  public static final int abc_switch_thumb_material=0x7f08015b;
  public static final int abc_switch_track_mtrl_alpha=0x7f08015c;
  public static final int abc_tab_indicator_material=0x7f08015d;
  public static final int abc_tab_indicator_mtrl_alpha=0x7f08015e;
  public static final int abc_text_cursor_material=0x7f08015f;
  public static final int abc_text_select_handle_left_mtrl=0x7f080160;
  public static final int abc_text_select_handle_middle_mtrl=0x7f080161;
  public static final int abc_text_select_handle_right_mtrl=0x7f080162;
  public static final int abc_textfield_activated_mtrl_alpha=0x7f080163;
  public static final int abc_textfield_default_mtrl_alpha=0x7f080164;
  public static final int abc_textfield_search_activated_mtrl_alpha=0x7f080165;
  public static final int abc_textfield_search_default_mtrl_alpha=0x7f080166;
  public static final int abc_textfield_search_material=0x7f080167;
  /**
   * Last field of the first contiguous run, ending at 0x7f080168.
   */
  public static final int abc_vector_test=0x7f080168;
  /**
   * The sequence jumps from 0x7f080168 to 0x7f0801dd, leaving 0x1dd - 0x168 - 1 = 116 values that
   * no field in this class holds. Lookups by number for anything in that range find no name here.
   */
  public static final int avd_hide_password=0x7f0801dd;
  public static final int avd_show_password=0x7f0801de;
  /**
   * The btn_checkbox fields occupy 0x7f080266 to 0x7f080269 and the btn_radio fields 0x7f080273 to
   * 0x7f080276. Each group of four is contiguous inside, with a gap between the groups.
   */
  public static final int btn_checkbox_checked_mtrl=0x7f080266;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f080267;
  public static final int btn_checkbox_unchecked_mtrl=0x7f080268;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f080269;
  public static final int btn_radio_off_mtrl=0x7f080273;
  public static final int btn_radio_off_to_on_mtrl_animation=0x7f080274;
  public static final int btn_radio_on_mtrl=0x7f080275;
  public static final int btn_radio_on_to_off_mtrl_animation=0x7f080276;
  /**
   * The names btn_white_corner and core_btn_white_corner differ only by prefix, but their values
   * differ: 0x7f080285 and 0x7f0802c7. They are distinct constants.
   */
  public static final int btn_white_corner=0x7f080285;
  public static final int core_btn_white_corner=0x7f0802c7;
  /**
   * As with btn_white_corner, core_loading_progressbar (0x7f0802c8) and loading_progressbar
   * further down (0x7f080d3f) are separate values despite the shared suffix.
   */
  public static final int core_loading_progressbar=0x7f0802c8;
  /**
   * The dailog_ names are used as spelled. Any reader must use that exact spelling, since the
   * field name is the only key.
   */
  public static final int dailog_but_text_select=0x7f0802d3;
  public static final int dailog_fafafa_bg=0x7f0802d4;
  /**
   * The design_ group runs contiguously from 0x7f0802f9 to 0x7f0802fd, five values for five
   * fields.
   */
  public static final int design_fab_background=0x7f0802f9;
  public static final int design_ic_visibility=0x7f0802fa;
  public static final int design_ic_visibility_off=0x7f0802fb;
  public static final int design_password_eye=0x7f0802fc;
  public static final int design_snackbar_background=0x7f0802fd;
  /**
   * Three hn_ fields, contiguous from 0x7f08036a to 0x7f08036c.
   */
  public static final int hn_transparency_original_bottom_bg=0x7f08036a;
  public static final int hn_transparency_original_top_bg=0x7f08036b;
  public static final int hn_transparency_uniform_blur_bg=0x7f08036c;
  /**
   * The hwbutton_default and hwbutton_emphasize fields form one contiguous block from 0x7f0804b6
   * to 0x7f080503: 0x503 - 0x4b6 + 1 = 78 values for 78 fields. Each size group (large_magic,
   * magic, small_magic) takes twelve of them.
   */
  public static final int hwbutton_default_large_magic=0x7f0804b6;
  public static final int hwbutton_default_large_magic_dark=0x7f0804b7;
  public static final int hwbutton_default_large_magic_disable_drawable=0x7f0804b8;
  public static final int hwbutton_default_large_magic_disable_drawable_dark=0x7f0804b9;
  public static final int hwbutton_default_large_magic_disable_drawable_translucent=0x7f0804ba;
  public static final int hwbutton_default_large_magic_drawable=0x7f0804bb;
  public static final int hwbutton_default_large_magic_drawable_dark=0x7f0804bc;
  public static final int hwbutton_default_large_magic_drawable_translucent=0x7f0804bd;
  public static final int hwbutton_default_large_magic_pressed_layer=0x7f0804be;
  public static final int hwbutton_default_large_magic_pressed_layer_dark=0x7f0804bf;
  public static final int hwbutton_default_large_magic_pressed_layer_translucent=0x7f0804c0;
  public static final int hwbutton_default_large_magic_translucent=0x7f0804c1;
  /**
   * Entries in this group are ordered by name, not by any variant, so the blur_ entries fall
   * between the base name and the _dark entry. Adjacency in value here says nothing about which
   * entries are related.
   */
  public static final int hwbutton_default_magic=0x7f0804c2;
  public static final int hwbutton_default_magic_blur_dark=0x7f0804c3;
  public static final int hwbutton_default_magic_blur_light=0x7f0804c4;
  public static final int hwbutton_default_magic_dark=0x7f0804c5;
  public static final int hwbutton_default_magic_disable_drawable=0x7f0804c6;
  public static final int hwbutton_default_magic_disable_drawable_dark=0x7f0804c7;
  public static final int hwbutton_default_magic_disable_drawable_translucent=0x7f0804c8;
  public static final int hwbutton_default_magic_drawable=0x7f0804c9;
  public static final int hwbutton_default_magic_drawable_blur=0x7f0804ca;
  public static final int hwbutton_default_magic_drawable_blur_dark=0x7f0804cb;
  public static final int hwbutton_default_magic_drawable_dark=0x7f0804cc;
  public static final int hwbutton_default_magic_drawable_pressed_blur=0x7f0804cd;
  public static final int hwbutton_default_magic_drawable_pressed_blur_dark=0x7f0804ce;
  public static final int hwbutton_default_magic_drawable_translucent=0x7f0804cf;
  public static final int hwbutton_default_magic_pressed_layer=0x7f0804d0;
  public static final int hwbutton_default_magic_pressed_layer_dark=0x7f0804d1;
  public static final int hwbutton_default_magic_pressed_layer_translucent=0x7f0804d2;
  public static final int hwbutton_default_magic_translucent=0x7f0804d3;
  public static final int hwbutton_default_small_magic=0x7f0804d4;
  public static final int hwbutton_default_small_magic_dark=0x7f0804d5;
  public static final int hwbutton_default_small_magic_disable_drawable=0x7f0804d6;
  public static final int hwbutton_default_small_magic_disable_drawable_dark=0x7f0804d7;
  public static final int hwbutton_default_small_magic_disable_drawable_translucent=0x7f0804d8;
  public static final int hwbutton_default_small_magic_drawable=0x7f0804d9;
  public static final int hwbutton_default_small_magic_drawable_dark=0x7f0804da;
  public static final int hwbutton_default_small_magic_drawable_translucent=0x7f0804db;
  public static final int hwbutton_default_small_magic_pressed_layer=0x7f0804dc;
  public static final int hwbutton_default_small_magic_pressed_layer_dark=0x7f0804dd;
  public static final int hwbutton_default_small_magic_pressed_layer_translucent=0x7f0804de;
  public static final int hwbutton_default_small_magic_translucent=0x7f0804df;
  /**
   * The emphasize block repeats the default block's twelve-per-group layout.
   * hwbutton_emphasize_large_magic (0x7f0804e0) sits exactly 0x2a = 42 above
   * hwbutton_default_large_magic (0x7f0804b6). That offset holds only for names present in both
   * blocks.
   */
  public static final int hwbutton_emphasize_large_magic=0x7f0804e0;
  public static final int hwbutton_emphasize_large_magic_dark=0x7f0804e1;
  public static final int hwbutton_emphasize_large_magic_disable_drawable=0x7f0804e2;
  public static final int hwbutton_emphasize_large_magic_disable_drawable_dark=0x7f0804e3;
  public static final int hwbutton_emphasize_large_magic_disable_drawable_translucent=0x7f0804e4;
  public static final int hwbutton_emphasize_large_magic_drawable=0x7f0804e5;
  public static final int hwbutton_emphasize_large_magic_drawable_dark=0x7f0804e6;
  public static final int hwbutton_emphasize_large_magic_drawable_translucent=0x7f0804e7;
  public static final int hwbutton_emphasize_large_magic_pressed_layer=0x7f0804e8;
  public static final int hwbutton_emphasize_large_magic_pressed_layer_dark=0x7f0804e9;
  public static final int hwbutton_emphasize_large_magic_pressed_layer_translucent=0x7f0804ea;
  public static final int hwbutton_emphasize_large_magic_translucent=0x7f0804eb;
  public static final int hwbutton_emphasize_magic=0x7f0804ec;
  public static final int hwbutton_emphasize_magic_dark=0x7f0804ed;
  public static final int hwbutton_emphasize_magic_disable_drawable=0x7f0804ee;
  public static final int hwbutton_emphasize_magic_disable_drawable_dark=0x7f0804ef;
  public static final int hwbutton_emphasize_magic_disable_drawable_translucent=0x7f0804f0;
  public static final int hwbutton_emphasize_magic_drawable=0x7f0804f1;
  public static final int hwbutton_emphasize_magic_drawable_dark=0x7f0804f2;
  public static final int hwbutton_emphasize_magic_drawable_translucent=0x7f0804f3;
  public static final int hwbutton_emphasize_magic_pressed_layer=0x7f0804f4;
  public static final int hwbutton_emphasize_magic_pressed_layer_dark=0x7f0804f5;
  public static final int hwbutton_emphasize_magic_pressed_layer_translucent=0x7f0804f6;
  public static final int hwbutton_emphasize_magic_translucent=0x7f0804f7;
  public static final int hwbutton_emphasize_small_magic=0x7f0804f8;
  public static final int hwbutton_emphasize_small_magic_dark=0x7f0804f9;
  public static final int hwbutton_emphasize_small_magic_disable_drawable=0x7f0804fa;
  public static final int hwbutton_emphasize_small_magic_disable_drawable_dark=0x7f0804fb;
  public static final int hwbutton_emphasize_small_magic_disable_drawable_translucent=0x7f0804fc;
  public static final int hwbutton_emphasize_small_magic_drawable=0x7f0804fd;
  public static final int hwbutton_emphasize_small_magic_drawable_dark=0x7f0804fe;
  public static final int hwbutton_emphasize_small_magic_drawable_translucent=0x7f0804ff;
  public static final int hwbutton_emphasize_small_magic_pressed_layer=0x7f080500;
  public static final int hwbutton_emphasize_small_magic_pressed_layer_dark=0x7f080501;
  public static final int hwbutton_emphasize_small_magic_pressed_layer_translucent=0x7f080502;
  public static final int hwbutton_emphasize_small_magic_translucent=0x7f080503;
  /**
   * Two values, 0x7f080504 and 0x7f080505, are skipped here. The run then resumes contiguously for
   * six fields up to 0x7f08050b.
   */
  public static final int hwbutton_selector_borderless_magic=0x7f080506;
  public static final int hwbutton_selector_borderless_magic_dark=0x7f080507;
  public static final int hwbutton_text_btn_default=0x7f080508;
  public static final int hwbutton_text_btn_pressed=0x7f080509;
  public static final int hwbutton_text_btn_pressed_dark=0x7f08050a;
  public static final int hwbutton_transparentmagic=0x7f08050b;
  /**
   * Two hwprogressbar fields sit at 0x7f08058d and 0x7f08058e, far past the hwbutton run. The
   * values in between are not held by any field here.
   */
  public static final int hwprogressbar_horizontal_magic=0x7f08058d;
  public static final int hwprogressbar_horizontal_magic_dark=0x7f08058e;
  /**
   * From this point the ic_ names come in small contiguous clusters separated by gaps. Examples
   * are 0x7f080667 to 0x7f08066c for the six call icons, and 0x7f080672 to 0x7f080673.
   */
  public static final int ic_arrow_back_black_24=0x7f080659;
  /**
   * The _low and _video names are separate constants one apart. Choosing one variant over another
   * must be done by name at the call site.
   */
  public static final int ic_call_answer=0x7f080667;
  public static final int ic_call_answer_low=0x7f080668;
  public static final int ic_call_answer_video=0x7f080669;
  public static final int ic_call_answer_video_low=0x7f08066a;
  public static final int ic_call_decline=0x7f08066b;
  public static final int ic_call_decline_low=0x7f08066c;
  public static final int ic_clear_black_24=0x7f080672;
  public static final int ic_clock_black_24dp=0x7f080673;
  public static final int ic_keyboard_black_24dp=0x7f08069f;
  /**
   * ic_m3_chip_* runs 0x7f0806a1 to 0x7f0806a3 and ic_mtrl_* runs 0x7f0806b5 to 0x7f0806b8. No
   * field holds the values between these two runs.
   */
  public static final int ic_m3_chip_check=0x7f0806a1;
  public static final int ic_m3_chip_checked_circle=0x7f0806a2;
  public static final int ic_m3_chip_close=0x7f0806a3;
  public static final int ic_mtrl_checked_circle=0x7f0806b5;
  public static final int ic_mtrl_chip_checked_black=0x7f0806b6;
  public static final int ic_mtrl_chip_checked_circle=0x7f0806b7;
  public static final int ic_mtrl_chip_close_circle=0x7f0806b8;
  public static final int ic_search_black_24=0x7f080701;
  /**
   * loading_progressbar lies well past the ic_ entries at 0x7f080d3f. m3_ follows after a gap, at
   * 0x7f080d49.
   */
  public static final int loading_progressbar=0x7f080d3f;
  /**
   * The m3_ entries run 0x7f080d49 to 0x7f080d4f. The next value, 0x7f080d50, is held by no field,
   * and the tabs entries resume at 0x7f080d51.
   */
  public static final int m3_avd_hide_password=0x7f080d49;
  public static final int m3_avd_show_password=0x7f080d4a;
  public static final int m3_bottom_sheet_drag_handle=0x7f080d4b;
  public static final int m3_password_eye=0x7f080d4c;
  public static final int m3_popupmenu_background_overlay=0x7f080d4d;
  public static final int m3_radiobutton_ripple=0x7f080d4e;
  public static final int m3_selection_control_ripple=0x7f080d4f;
  /**
   * The four m3_tabs fields are contiguous from 0x7f080d51 to 0x7f080d54.
   */
  public static final int m3_tabs_background=0x7f080d51;
  public static final int m3_tabs_line_indicator=0x7f080d52;
  public static final int m3_tabs_rounded_line_indicator=0x7f080d53;
  public static final int m3_tabs_transparent_background=0x7f080d54;
  /**
   * The magic_ fields are contiguous from 0x7f080d60 through 0x7f080d6d, fourteen values for
   * fourteen names. The _dark names sit directly after their base names in value.
   */
  public static final int magic_horizontal_bolded_divider=0x7f080d60;
  public static final int magic_horizontal_bolded_divider_dark=0x7f080d61;
  public static final int magic_horizontal_bolded_divider_no_padding=0x7f080d62;
  public static final int magic_horizontal_bolded_divider_no_padding_dark=0x7f080d63;
  public static final int magic_horizontal_divider=0x7f080d64;
  public static final int magic_horizontal_divider_dark=0x7f080d65;
  public static final int magic_horizontal_divider_nopadding=0x7f080d66;
  public static final int magic_horizontal_divider_nopadding_dark=0x7f080d67;
  public static final int magic_launchercard_public_btn=0x7f080d68;
  public static final int magic_launchercard_public_btn_dark=0x7f080d69;
  public static final int magic_launchercard_public_btn_disable_drawable=0x7f080d6a;
  public static final int magic_launchercard_public_btn_disable_drawable_dark=0x7f080d6b;
  public static final int magic_launchercard_public_btn_drawable=0x7f080d6c;
  public static final int magic_launchercard_public_btn_drawable_dark=0x7f080d6d;
  /**
   * magicui_hovered entries start at 0x7f080d71 after a gap of three values (0x7f080d6e to
   * 0x7f080d70) that no field holds.
   */
  public static final int magicui_hovered=0x7f080d71;
  public static final int magicui_hovered_borderless=0x7f080d72;
  public static final int magicui_hovered_borderless_dark=0x7f080d73;
  public static final int magicui_hovered_borderless_translucent=0x7f080d74;
  public static final int magicui_hovered_dark=0x7f080d75;
  public static final int magicui_hovered_large=0x7f080d76;
  public static final int magicui_hovered_large_dark=0x7f080d77;
  public static final int magicui_hovered_large_translucent=0x7f080d78;
  /**
   * The value jumps from 0x7f080d78 to 0x7f080d7c, so 0x7f080d79 to 0x7f080d7b have no name here.
   * The four remaining magicui fields are contiguous.
   */
  public static final int magicui_hovered_small=0x7f080d7c;
  public static final int magicui_hovered_small_dark=0x7f080d7d;
  public static final int magicui_hovered_small_translucent=0x7f080d7e;
  public static final int magicui_hovered_translucent=0x7f080d7f;
  /**
   * Ten material_ fields, contiguous from 0x7f080d94 to 0x7f080d9d.
   */
  public static final int material_cursor_drawable=0x7f080d94;
  public static final int material_ic_calendar_black_24dp=0x7f080d95;
  public static final int material_ic_clear_black_24dp=0x7f080d96;
  public static final int material_ic_edit_black_24dp=0x7f080d97;
  public static final int material_ic_keyboard_arrow_left_black_24dp=0x7f080d98;
  public static final int material_ic_keyboard_arrow_next_black_24dp=0x7f080d99;
  public static final int material_ic_keyboard_arrow_previous_black_24dp=0x7f080d9a;
  public static final int material_ic_keyboard_arrow_right_black_24dp=0x7f080d9b;
  public static final int material_ic_menu_arrow_down_black_24dp=0x7f080d9c;
  public static final int material_ic_menu_arrow_up_black_24dp=0x7f080d9d;
  /**
   * The mtrl_ block is contiguous from 0x7f080e31 to 0x7f080e55, which is 0x55 - 0x31 + 1 = 37
   * values for 37 fields. The checkbox, switch and tabs names interleave only by name order.
   */
  public static final int mtrl_bottomsheet_drag_handle=0x7f080e31;
  public static final int mtrl_checkbox_button=0x7f080e32;
  public static final int mtrl_checkbox_button_checked_unchecked=0x7f080e33;
  public static final int mtrl_checkbox_button_icon=0x7f080e34;
  public static final int mtrl_checkbox_button_icon_checked_indeterminate=0x7f080e35;
  public static final int mtrl_checkbox_button_icon_checked_unchecked=0x7f080e36;
  public static final int mtrl_checkbox_button_icon_indeterminate_checked=0x7f080e37;
  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked=0x7f080e38;
  public static final int mtrl_checkbox_button_icon_unchecked_checked=0x7f080e39;
  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate=0x7f080e3a;
  public static final int mtrl_checkbox_button_unchecked_checked=0x7f080e3b;
  public static final int mtrl_dialog_background=0x7f080e3c;
  public static final int mtrl_dropdown_arrow=0x7f080e3d;
  public static final int mtrl_ic_arrow_drop_down=0x7f080e3e;
  public static final int mtrl_ic_arrow_drop_up=0x7f080e3f;
  public static final int mtrl_ic_cancel=0x7f080e40;
  public static final int mtrl_ic_check_mark=0x7f080e41;
  public static final int mtrl_ic_checkbox_checked=0x7f080e42;
  public static final int mtrl_ic_checkbox_unchecked=0x7f080e43;
  public static final int mtrl_ic_error=0x7f080e44;
  public static final int mtrl_ic_indeterminate=0x7f080e45;
  public static final int mtrl_navigation_bar_item_background=0x7f080e46;
  public static final int mtrl_popupmenu_background=0x7f080e47;
  public static final int mtrl_popupmenu_background_overlay=0x7f080e48;
  /**
   * The ten mtrl_switch_thumb variants take consecutive values 0x7f080e49 through 0x7f080e52. The
   * combined names such as checked_pressed and pressed_checked are distinct fields with distinct
   * values.
   */
  public static final int mtrl_switch_thumb=0x7f080e49;
  public static final int mtrl_switch_thumb_checked=0x7f080e4a;
  public static final int mtrl_switch_thumb_checked_pressed=0x7f080e4b;
  public static final int mtrl_switch_thumb_checked_unchecked=0x7f080e4c;
  public static final int mtrl_switch_thumb_pressed=0x7f080e4d;
  public static final int mtrl_switch_thumb_pressed_checked=0x7f080e4e;
  public static final int mtrl_switch_thumb_pressed_unchecked=0x7f080e4f;
  public static final int mtrl_switch_thumb_unchecked=0x7f080e50;
  public static final int mtrl_switch_thumb_unchecked_checked=0x7f080e51;
  public static final int mtrl_switch_thumb_unchecked_pressed=0x7f080e52;
  public static final int mtrl_switch_track=0x7f080e53;
  public static final int mtrl_switch_track_decoration=0x7f080e54;
  public static final int mtrl_tabs_default_indicator=0x7f080e55;
  /**
   * navigation_empty_icon and network_error stand alone at 0x7f080e63 and 0x7f080e66. Neither is
   * adjacent to any other field.
   */
  public static final int navigation_empty_icon=0x7f080e63;
  public static final int network_error=0x7f080e66;
  /**
   * The notification_ and notify_ fields run contiguously from 0x7f080e71 to 0x7f080e7d, thirteen
   * values for thirteen names.
   */
  public static final int notification_action_background=0x7f080e71;
  public static final int notification_bg=0x7f080e72;
  public static final int notification_bg_low=0x7f080e73;
  public static final int notification_bg_low_normal=0x7f080e74;
  public static final int notification_bg_low_pressed=0x7f080e75;
  public static final int notification_bg_normal=0x7f080e76;
  public static final int notification_bg_normal_pressed=0x7f080e77;
  public static final int notification_icon_background=0x7f080e78;
  public static final int notification_oversize_large_icon_bg=0x7f080e79;
  public static final int notification_template_icon_bg=0x7f080e7a;
  public static final int notification_template_icon_low_bg=0x7f080e7b;
  public static final int notification_tile_bg=0x7f080e7c;
  public static final int notify_panel_notification_icon_bg=0x7f080e7d;
  /**
   * red_progressbar_style at 0x7f080ee3 is the only field between 0x7f080e7d and 0x7f080f61.
   */
  public static final int red_progressbar_style=0x7f080ee3;
  /**
   * The ten sy_bx_hd fields are contiguous, with 0x7f080f61 + 9 = 0x7f080f6a. A digit d from 0 to
   * 9 added to sy_bx_hd0 therefore equals sy_bx_hdd, for example 0x7f080f61 + 4 = 0x7f080f65 =
   * sy_bx_hd4. That arithmetic holds only while the ten values stay consecutive and in this order.
   */
  public static final int sy_bx_hd0=0x7f080f61;
  public static final int sy_bx_hd1=0x7f080f62;
  public static final int sy_bx_hd2=0x7f080f63;
  public static final int sy_bx_hd3=0x7f080f64;
  public static final int sy_bx_hd4=0x7f080f65;
  public static final int sy_bx_hd5=0x7f080f66;
  public static final int sy_bx_hd6=0x7f080f67;
  public static final int sy_bx_hd7=0x7f080f68;
  public static final int sy_bx_hd8=0x7f080f69;
  public static final int sy_bx_hd9=0x7f080f6a;
  /**
   * test_level_drawable (0x7f080f73) and toast_background (0x7f080f7c) each stand alone, with gaps
   * before and between them.
   */
  public static final int test_level_drawable=0x7f080f73;
  public static final int toast_background=0x7f080f7c;
  /**
   * The two tooltip_frame fields are the last pair, adjacent at 0x7f080f81 and 0x7f080f82.
   * 0x7f080f82 is the largest value in the class.
   */
  public static final int tooltip_frame_dark=0x7f080f81;
  public static final int tooltip_frame_light=0x7f080f82;

  /**
   * The private constructor is the only constructor, so no instance of this class can be created
   * from outside it, and nothing inside it creates one.
   */
  private R$drawable() {}
}
