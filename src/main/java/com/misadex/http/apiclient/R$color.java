/*
 * Declares the integer IDs of color resources for code in this package. Code passes them to
 * Android resource lookups such as Resources.getColor or ContextCompat.getColor, which return the
 * actual color for the current configuration. Every field is a static final int with a constant
 * initializer. Java therefore inlines each value into any class that reads it at compile time. If
 * a value here changes, every dependent class must be recompiled, or it keeps the old number. The
 * class has no state and no methods, and nothing here depends on the order of calls.
 */
package com.misadex.http.apiclient;

/**
 * Final, and with only a private constructor, so the class can be neither subclassed nor
 * instantiated. Its fields are reached only through the class name, as in R$color.white.
 */
public final class R$color {
  /**
   * Each value is a resource identifier, not an ARGB color. Passing 0x7f060003 straight to
   * View.setBackgroundColor would read it as alpha 0x7f with RGB 0x060003. Resolve it through a
   * resource lookup first.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 0x7f060003;

  public static final int abc_background_cache_hint_selector_material_light = 0x7f060004;

  public static final int abc_btn_colored_borderless_text_material = 0x7f060005;

  public static final int abc_btn_colored_text_material = 0x7f060006;

  public static final int abc_color_highlight_material = 0x7f060007;

  public static final int abc_decor_view_status_guard = 0x7f060008;

  public static final int abc_decor_view_status_guard_light = 0x7f060009;

  public static final int abc_hint_foreground_material_dark = 0x7f06000a;

  public static final int abc_hint_foreground_material_light = 0x7f06000b;

  public static final int abc_primary_text_disable_only_material_dark = 0x7f06000c;

  public static final int abc_primary_text_disable_only_material_light = 0x7f06000d;

  public static final int abc_primary_text_material_dark = 0x7f06000e;

  public static final int abc_primary_text_material_light = 0x7f06000f;

  /**
   * Four neighbouring entries share the abc_search_url_text prefix, with normal, pressed and
   * selected variants. Their IDs run consecutively from 0x7f060010 to 0x7f060013.
   */
  public static final int abc_search_url_text = 0x7f060010;

  public static final int abc_search_url_text_normal = 0x7f060011;

  public static final int abc_search_url_text_pressed = 0x7f060012;

  public static final int abc_search_url_text_selected = 0x7f060013;

  public static final int abc_secondary_text_material_dark = 0x7f060014;

  public static final int abc_secondary_text_material_light = 0x7f060015;

  public static final int abc_tint_btn_checkable = 0x7f060016;

  public static final int abc_tint_default = 0x7f060017;

  public static final int abc_tint_edittext = 0x7f060018;

  public static final int abc_tint_seek_thumb = 0x7f060019;

  public static final int abc_tint_spinner = 0x7f06001a;

  public static final int abc_tint_switch_track = 0x7f06001b;

  /**
   * IDs are not contiguous. 0x7f06001b is followed by 0x7f06001d, so code must never derive one ID
   * from another by adding an offset.
   */
  public static final int accent_material_dark = 0x7f06001d;

  public static final int accent_material_light = 0x7f06001e;

  public static final int androidx_core_ripple_material_light = 0x7f06003f;

  public static final int androidx_core_secondary_text_default_material_light = 0x7f060040;

  public static final int back_gray = 0x7f0600a1;

  public static final int background_floating_material_dark = 0x7f0600a2;

  public static final int background_floating_material_light = 0x7f0600a3;

  public static final int background_material_dark = 0x7f0600a4;

  public static final int background_material_light = 0x7f0600a5;

  public static final int bg_color = 0x7f0600a7;

  public static final int black = 0x7f0600ac;

  public static final int black_10_percentage = 0x7f0600b3;

  public static final int black_12_percentage = 0x7f0600b4;

  public static final int black_15_percentage = 0x7f0600b5;

  public static final int black_20_percentage = 0x7f0600b6;

  public static final int black_25_percentage = 0x7f0600b7;

  public static final int black_40_percentage = 0x7f0600b9;

  public static final int black_50_percentage = 0x7f0600ba;

  public static final int black_75_percentage = 0x7f0600bc;

  public static final int black_85_percentage = 0x7f0600bd;

  public static final int blue_btn = 0x7f0600c4;

  public static final int bright_foreground_disabled_material_dark = 0x7f0600ca;

  public static final int bright_foreground_disabled_material_light = 0x7f0600cb;

  public static final int bright_foreground_inverse_material_dark = 0x7f0600cc;

  public static final int bright_foreground_inverse_material_light = 0x7f0600cd;

  public static final int bright_foreground_material_dark = 0x7f0600ce;

  public static final int bright_foreground_material_light = 0x7f0600cf;

  public static final int button_material_dark = 0x7f0600d8;

  public static final int button_material_light = 0x7f0600d9;

  public static final int call_notification_answer_color = 0x7f0600e2;

  public static final int call_notification_decline_color = 0x7f0600e3;

  public static final int cancel_click_before_bg = 0x7f0600e4;

  public static final int cancel_click_bg = 0x7f0600e5;

  public static final int cancel_tv_color = 0x7f0600e7;

  /**
   * These entries break the lowercase-with-underscores pattern. colorPrimaryDarkPressed
   * (0x7f0600ff) still sorts after colorPrimaryDark (0x7f0600fe) because the longer name shares
   * the shorter one's prefix.
   */
  public static final int colorAccent = 0x7f0600fb;

  public static final int colorPrimary = 0x7f0600fd;

  public static final int colorPrimaryDark = 0x7f0600fe;

  public static final int colorPrimaryDarkPressed = 0x7f0600ff;

  public static final int color_bar = 0x7f060124;

  public static final int confirm_bt_color = 0x7f060157;

  public static final int confirm_bt_color_pressed = 0x7f060158;

  public static final int content_text_color = 0x7f060159;

  public static final int dark_red = 0x7f060162;

  public static final int dialog_bg = 0x7f06019b;

  public static final int dialog_bg_color = 0x7f06019c;

  public static final int dialog_txt_color = 0x7f06019f;

  public static final int diamond_consumer_bg_end = 0x7f0601a8;

  public static final int diamond_consumer_bg_start = 0x7f0601a9;

  public static final int diamond_shadowColor_bg = 0x7f0601b2;

  public static final int dim_foreground_disabled_material_dark = 0x7f0601b3;

  public static final int dim_foreground_disabled_material_light = 0x7f0601b4;

  public static final int dim_foreground_material_dark = 0x7f0601b5;

  public static final int dim_foreground_material_light = 0x7f0601b6;

  public static final int error_color_material_dark = 0x7f0601cc;

  public static final int error_color_material_light = 0x7f0601cd;

  public static final int foreground_material_dark = 0x7f0601d7;

  public static final int foreground_material_light = 0x7f0601d8;

  public static final int hd_black = 0x7f0601e3;

  public static final int hd_white = 0x7f0601e4;

  public static final int highlighted_text_material_dark = 0x7f0601e5;

  public static final int highlighted_text_material_light = 0x7f0601e6;

  /**
   * The step from line_gray (0x7f06041b) to main_bg_color (0x7f060ba0) is another large jump. It
   * is a further case where neighbouring fields do not have neighbouring IDs.
   */
  public static final int line_gray = 0x7f06041b;

  public static final int main_bg_color = 0x7f060ba0;

  public static final int material_blue_grey_800 = 0x7f060bac;

  public static final int material_blue_grey_900 = 0x7f060bad;

  public static final int material_blue_grey_950 = 0x7f060bae;

  public static final int material_deep_teal_200 = 0x7f060bb0;

  public static final int material_deep_teal_500 = 0x7f060bb1;

  /**
   * Fields are ordered by name as strings, not by the number in the name. That is why
   * material_grey_50 (0x7f060bfe) sits between material_grey_300 and material_grey_600. Its ID
   * follows that same string order.
   */
  public static final int material_grey_100 = 0x7f060bfc;

  public static final int material_grey_300 = 0x7f060bfd;

  public static final int material_grey_50 = 0x7f060bfe;

  public static final int material_grey_600 = 0x7f060bff;

  public static final int material_grey_800 = 0x7f060c00;

  public static final int material_grey_850 = 0x7f060c01;

  public static final int material_grey_900 = 0x7f060c02;

  public static final int notification_action_color_filter = 0x7f060ce0;

  public static final int notification_icon_bg_color = 0x7f060ce1;

  public static final int primary_dark_material_dark = 0x7f060cfd;

  public static final int primary_dark_material_light = 0x7f060cfe;

  public static final int primary_material_dark = 0x7f060cff;

  public static final int primary_material_light = 0x7f060d00;

  public static final int primary_text_default_material_dark = 0x7f060d01;

  public static final int primary_text_default_material_light = 0x7f060d02;

  public static final int primary_text_disabled_material_dark = 0x7f060d03;

  public static final int primary_text_disabled_material_light = 0x7f060d04;

  public static final int privacy_current_company_color = 0x7f060d05;

  public static final int progress_gray = 0x7f060d0b;

  /**
   * red (0x7f060d32) and red_text_back (0x7f060d34) are separate resources with separate IDs.
   * Referring to one never yields the other.
   */
  public static final int red = 0x7f060d32;

  public static final int red_text_back = 0x7f060d34;

  public static final int ripple_material_dark = 0x7f060d43;

  public static final int ripple_material_light = 0x7f060d44;

  public static final int search_red = 0x7f060d4e;

  public static final int secondary_text_default_material_dark = 0x7f060d5e;

  public static final int secondary_text_default_material_light = 0x7f060d5f;

  public static final int secondary_text_disabled_material_dark = 0x7f060d60;

  public static final int secondary_text_disabled_material_light = 0x7f060d61;

  public static final int switch_thumb_disabled_material_dark = 0x7f060d9a;

  public static final int switch_thumb_disabled_material_light = 0x7f060d9b;

  public static final int switch_thumb_material_dark = 0x7f060d9c;

  public static final int switch_thumb_material_light = 0x7f060d9d;

  public static final int switch_thumb_normal_material_dark = 0x7f060d9e;

  public static final int switch_thumb_normal_material_light = 0x7f060d9f;

  public static final int text_accent = 0x7f060da6;

  public static final int text_dark = 0x7f060da7;

  public static final int text_gray = 0x7f060da8;

  public static final int text_yellow = 0x7f060da9;

  public static final int time_tv_color = 0x7f060dc5;

  public static final int title_text_color = 0x7f060dc7;

  public static final int tooltip_background_dark = 0x7f060dd9;

  public static final int tooltip_background_light = 0x7f060dda;

  /**
   * The field named transparent holds the nonzero ID 0x7f060ddf. Its alpha only becomes known once
   * the ID is resolved, so it must not be compared against a color value.
   */
  public static final int transparent = 0x7f060ddf;

  public static final int white = 0x7f060e49;

  /**
   * A percentage in a name is not encoded in the ID. The IDs white_20_percentage through
   * white_95_percentage (0x7f060e4f to 0x7f060e55) carry no opacity information until resolved.
   */
  public static final int white_20_percentage = 0x7f060e4f;

  public static final int white_25_percentage = 0x7f060e50;

  public static final int white_65_percentage = 0x7f060e52;

  public static final int white_85_percentage = 0x7f060e53;

  public static final int white_95_percentage = 0x7f060e55;

  /**
   * Private and empty, so no instance of this class can be created from outside it.
   */
  private R$color() {}
}
