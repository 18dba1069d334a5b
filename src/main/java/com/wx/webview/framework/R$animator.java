/*
 * Maps animator resource names to integer IDs as compile-time constants, with no state or methods.
 * Every ID carries the prefix 0x7f02: package byte 0x7f, type byte 0x02, then a 16-bit entry
 * index. The different type byte keeps these IDs apart from the animation IDs, which use type
 * 0x01, so the same name could exist in both without a clash. Names ascend alphabetically and the
 * IDs rise with them.
 */
package com.wx.webview.framework;

public final class R$animator {
  public static final int design_appbar_state_list_animator = 0x7f020002;
  public static final int design_fab_hide_motion_spec = 0x7f020003;
  public static final int design_fab_show_motion_spec = 0x7f020004;
  /**
   * fragment_close_enter through fragment_open_exit take consecutive entries 0x0005 to 0x000a, but
   * the next ID jumps to 0x002d, so IDs must never be computed from their neighbours.
   */
  public static final int fragment_close_enter = 0x7f020005;
  public static final int fragment_close_exit = 0x7f020006;
  public static final int fragment_fade_enter = 0x7f020007;
  public static final int fragment_fade_exit = 0x7f020008;
  public static final int fragment_open_enter = 0x7f020009;
  public static final int fragment_open_exit = 0x7f02000a;
  public static final int m3_appbar_state_list_animator = 0x7f02002d;
  public static final int m3_btn_elevated_btn_state_list_anim = 0x7f02002e;
  public static final int m3_btn_state_list_anim = 0x7f02002f;
  public static final int m3_card_elevated_state_list_anim = 0x7f020030;
  public static final int m3_card_state_list_anim = 0x7f020031;
  public static final int m3_chip_state_list_anim = 0x7f020032;
  public static final int m3_elevated_chip_state_list_anim = 0x7f020033;
  public static final int m3_extended_fab_change_size_collapse_motion_spec = 0x7f020034;
  public static final int m3_extended_fab_change_size_expand_motion_spec = 0x7f020035;
  public static final int m3_extended_fab_hide_motion_spec = 0x7f020036;
  public static final int m3_extended_fab_show_motion_spec = 0x7f020037;
  public static final int m3_extended_fab_state_list_animator = 0x7f020038;
  /**
   * The mtrl_ entries run without gaps from 0x003d to 0x0049, fifteen IDs in name order.
   */
  public static final int mtrl_btn_state_list_anim = 0x7f02003d;
  public static final int mtrl_btn_unelevated_state_list_anim = 0x7f02003e;
  public static final int mtrl_card_state_list_anim = 0x7f02003f;
  public static final int mtrl_chip_state_list_anim = 0x7f020040;
  public static final int mtrl_extended_fab_change_size_collapse_motion_spec = 0x7f020041;
  public static final int mtrl_extended_fab_change_size_expand_motion_spec = 0x7f020042;
  public static final int mtrl_extended_fab_hide_motion_spec = 0x7f020043;
  public static final int mtrl_extended_fab_show_motion_spec = 0x7f020044;
  public static final int mtrl_extended_fab_state_list_animator = 0x7f020045;
  public static final int mtrl_fab_hide_motion_spec = 0x7f020046;
  public static final int mtrl_fab_show_motion_spec = 0x7f020047;
  public static final int mtrl_fab_transformation_sheet_collapse_spec = 0x7f020048;
  public static final int mtrl_fab_transformation_sheet_expand_spec = 0x7f020049;

  /**
   * The private constructor blocks instantiation from other classes.
   */
  private R$animator() {}
}
