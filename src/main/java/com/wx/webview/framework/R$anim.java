/*
 * Holds the integer IDs of animation resources as compile-time constants, one field per resource
 * name, with no state or behaviour beyond reading them. Every value shares the prefix 0x7f01:
 * under the Android resource ID layout the top byte 0x7f marks the app's own package, the next
 * byte 0x01 is the resource type, and the low 16 bits are the entry index. Fields are listed in
 * ascending name order, and their IDs ascend with them.
 */
package com.wx.webview.framework;

public final class R$anim {
  /**
   * Worked example: 0x7f010000 splits into package 0x7f, type 0x01 and entry 0x0000. Because these
   * are static final int literals, javac copies each value into every class that reads it, so a
   * changed value only reaches callers that are recompiled.
   */
  public static final int abc_fade_in = 0x7f010000;
  public static final int abc_fade_out = 0x7f010001;
  public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
  public static final int abc_popup_enter = 0x7f010003;
  public static final int abc_popup_exit = 0x7f010004;
  public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
  public static final int abc_slide_in_bottom = 0x7f010006;
  public static final int abc_slide_in_top = 0x7f010007;
  public static final int abc_slide_out_bottom = 0x7f010008;
  public static final int abc_slide_out_top = 0x7f010009;
  public static final int abc_tooltip_enter = 0x7f01000a;
  public static final int abc_tooltip_exit = 0x7f01000b;
  /**
   * Values jump here from 0x7f01000b to 0x7f010012, so the IDs are not contiguous and no code
   * should derive one ID by adding an offset to another.
   */
  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010012;
  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010013;
  public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010014;
  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010015;
  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010016;
  public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010017;
  public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010018;
  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010019;
  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f01001a;
  public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f01001b;
  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f01001c;
  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001d;
  public static final int design_bottom_sheet_slide_in = 0x7f010021;
  public static final int design_bottom_sheet_slide_out = 0x7f010022;
  public static final int design_snackbar_in = 0x7f010023;
  public static final int design_snackbar_out = 0x7f010024;
  public static final int fragment_fast_out_extra_slow_in = 0x7f010029;
  public static final int linear_indeterminate_line1_head_interpolator = 0x7f010042;
  public static final int linear_indeterminate_line1_tail_interpolator = 0x7f010043;
  public static final int linear_indeterminate_line2_head_interpolator = 0x7f010044;
  public static final int linear_indeterminate_line2_tail_interpolator = 0x7f010045;
  /**
   * The m3_ entries run consecutively from 0x0046 to 0x004d, but the mtrl_ entries after them
   * resume at 0x0050.
   */
  public static final int m3_bottom_sheet_slide_in = 0x7f010046;
  public static final int m3_bottom_sheet_slide_out = 0x7f010047;
  public static final int m3_motion_fade_enter = 0x7f010048;
  public static final int m3_motion_fade_exit = 0x7f010049;
  public static final int m3_side_sheet_enter_from_left = 0x7f01004a;
  public static final int m3_side_sheet_enter_from_right = 0x7f01004b;
  public static final int m3_side_sheet_exit_to_left = 0x7f01004c;
  public static final int m3_side_sheet_exit_to_right = 0x7f01004d;
  public static final int mtrl_bottom_sheet_slide_in = 0x7f010050;
  public static final int mtrl_bottom_sheet_slide_out = 0x7f010051;
  public static final int mtrl_card_lowers_interpolator = 0x7f010052;

  /**
   * The private constructor keeps other classes from creating instances; only the static fields
   * are meant to be read.
   */
  private R$anim() {}
}
