/*
 * Gives each color name a fixed int identifier. The class holds only public static final int
 * fields, with no methods and no instance state, so callers read a value as R$color.name instead
 * of writing the number. Names appear in character order, and each value is one higher than the
 * one before except at a few gaps, so no two fields share a value. Many names share a stem and
 * differ only by a suffix such as _dark, _translucent or _transparent. Every initializer is a
 * constant expression, so javac copies the number into each class that names the field, and a
 * changed value reaches that class only after it is recompiled.
 */
package com.misadex.desktop.init;

// Constant resource IDs for color values.
public final class R$color {
  /**
   * This is the lowest value in the class, 0x7f060a83. Each later field is one above the field
   * before it unless a comment notes a gap. Because these are compile-time constants, they can
   * also serve as case labels in a switch on an int.
   */
  public static final int magic_launchercard_public_bg_color7_1_end = 0x7f060a83;

  /**
   * A _dark name follows its base name only when nothing else sorts between them. Here the two are
   * adjacent and differ by one: 0x7f060a83 for the base and 0x7f060a84 for _dark. Later groups
   * show that this adjacency is not a rule to count on.
   */
  public static final int magic_launchercard_public_bg_color7_1_end_dark = 0x7f060a84;

  /**
   * The order is by character, not by meaning. "_1_end" sorts before "_1_start" because 'e' (0x65)
   * is lower than 's' (0x73), so each end/start pair lists end first.
   */
  public static final int magic_launchercard_public_bg_color7_1_start = 0x7f060a85;

  public static final int magic_launchercard_public_bg_color7_1_start_dark = 0x7f060a86;

  /**
   * The color7 entries without "_1" follow the "_1" ones because '1' (0x31) sorts below 'e' (0x65)
   * and 's' (0x73). As a result color7_end is 0x7f060a87, four above color7_1_end at 0x7f060a83.
   */
  public static final int magic_launchercard_public_bg_color7_end = 0x7f060a87;

  public static final int magic_launchercard_public_bg_color7_end_dark = 0x7f060a88;

  public static final int magic_launchercard_public_bg_color7_start = 0x7f060a89;

  public static final int magic_launchercard_public_bg_color7_start_dark = 0x7f060a8a;

  /**
   * The color8 and color9 groups repeat the color7 layout. Each group has eight names and takes
   * eight consecutive values: color8 spans 0x7f060a8b to 0x7f060a92, and color9 spans 0x7f060a93
   * to 0x7f060a9a.
   */
  public static final int magic_launchercard_public_bg_color8_1_end = 0x7f060a8b;

  public static final int magic_launchercard_public_bg_color8_1_end_dark = 0x7f060a8c;

  public static final int magic_launchercard_public_bg_color8_1_start = 0x7f060a8d;

  public static final int magic_launchercard_public_bg_color8_1_start_dark = 0x7f060a8e;

  public static final int magic_launchercard_public_bg_color8_end = 0x7f060a8f;

  public static final int magic_launchercard_public_bg_color8_end_dark = 0x7f060a90;

  public static final int magic_launchercard_public_bg_color8_start = 0x7f060a91;

  public static final int magic_launchercard_public_bg_color8_start_dark = 0x7f060a92;

  public static final int magic_launchercard_public_bg_color9_1_end = 0x7f060a93;

  public static final int magic_launchercard_public_bg_color9_1_end_dark = 0x7f060a94;

  public static final int magic_launchercard_public_bg_color9_1_start = 0x7f060a95;

  public static final int magic_launchercard_public_bg_color9_1_start_dark = 0x7f060a96;

  public static final int magic_launchercard_public_bg_color9_end = 0x7f060a97;

  public static final int magic_launchercard_public_bg_color9_end_dark = 0x7f060a98;

  public static final int magic_launchercard_public_bg_color9_start = 0x7f060a99;

  public static final int magic_launchercard_public_bg_color9_start_dark = 0x7f060a9a;

  /**
   * The plain "bg_color" names come after every numbered group because '_' (0x5f) sorts above the
   * digits '0' to '9' (0x30 to 0x39). A name's position therefore does not follow the number in
   * it.
   */
  public static final int magic_launchercard_public_bg_color_end = 0x7f060a9b;

  public static final int magic_launchercard_public_bg_color_end_dark = 0x7f060a9c;

  public static final int magic_launchercard_public_bg_color_start = 0x7f060a9d;

  public static final int magic_launchercard_public_bg_color_start_dark = 0x7f060a9e;

  /**
   * The gray1 group uses the same end, end_dark, start, start_dark order as the color groups, at
   * 0x7f060a9f to 0x7f060aa2.
   */
  public static final int magic_launchercard_public_bg_gray1_end = 0x7f060a9f;

  public static final int magic_launchercard_public_bg_gray1_end_dark = 0x7f060aa0;

  public static final int magic_launchercard_public_bg_gray1_start = 0x7f060aa1;

  public static final int magic_launchercard_public_bg_gray1_start_dark = 0x7f060aa2;

  /**
   * Each blur level has only a base name and a _dark name, so the pairs sit at consecutive values:
   * blur_1 is 0x7f060aa3 and blur_1_dark is 0x7f060aa4.
   */
  public static final int magic_launchercard_public_blur_1 = 0x7f060aa3;

  public static final int magic_launchercard_public_blur_1_dark = 0x7f060aa4;

  public static final int magic_launchercard_public_blur_2 = 0x7f060aa5;

  public static final int magic_launchercard_public_blur_2_dark = 0x7f060aa6;

  public static final int magic_launchercard_public_blur_3 = 0x7f060aa7;

  public static final int magic_launchercard_public_blur_3_dark = 0x7f060aa8;

  /**
   * Here a base name and its _dark partner are not adjacent. The names btn_bg_1, btn_bg_1_dark,
   * btn_bg_2 and btn_bg_2_dark sort between them because '1' and '2' fall below 'd'. So btn_bg is
   * 0x7f060aa9 and btn_bg_dark is 0x7f060aae, five apart, and code must not derive a dark
   * identifier by adding one.
   */
  public static final int magic_launchercard_public_btn_bg = 0x7f060aa9;

  public static final int magic_launchercard_public_btn_bg_1 = 0x7f060aaa;

  public static final int magic_launchercard_public_btn_bg_1_dark = 0x7f060aab;

  public static final int magic_launchercard_public_btn_bg_2 = 0x7f060aac;

  public static final int magic_launchercard_public_btn_bg_2_dark = 0x7f060aad;

  public static final int magic_launchercard_public_btn_bg_dark = 0x7f060aae;

  /**
   * The disable pair follows btn_bg_dark because "di" sorts after "da". It takes 0x7f060aaf and
   * 0x7f060ab0.
   */
  public static final int magic_launchercard_public_btn_bg_disable = 0x7f060aaf;

  public static final int magic_launchercard_public_btn_bg_disable_dark = 0x7f060ab0;

  public static final int magic_launchercard_public_btn_icon_bg = 0x7f060ab1;

  public static final int magic_launchercard_public_btn_icon_bg_dark = 0x7f060ab2;

  /**
   * The base btn_text_icon is 0x7f060ab3. Its _dark partner lands after all eight numbered
   * variants at 0x7f060ac4, which is 0x11, or 17, higher.
   */
  public static final int magic_launchercard_public_btn_text_icon = 0x7f060ab3;

  public static final int magic_launchercard_public_btn_text_icon_1 = 0x7f060ab4;

  public static final int magic_launchercard_public_btn_text_icon_1_dark = 0x7f060ab5;

  public static final int magic_launchercard_public_btn_text_icon_2 = 0x7f060ab6;

  public static final int magic_launchercard_public_btn_text_icon_2_dark = 0x7f060ab7;

  public static final int magic_launchercard_public_btn_text_icon_3 = 0x7f060ab8;

  public static final int magic_launchercard_public_btn_text_icon_3_dark = 0x7f060ab9;

  public static final int magic_launchercard_public_btn_text_icon_4 = 0x7f060aba;

  public static final int magic_launchercard_public_btn_text_icon_4_dark = 0x7f060abb;

  public static final int magic_launchercard_public_btn_text_icon_5 = 0x7f060abc;

  public static final int magic_launchercard_public_btn_text_icon_5_dark = 0x7f060abd;

  public static final int magic_launchercard_public_btn_text_icon_6 = 0x7f060abe;

  public static final int magic_launchercard_public_btn_text_icon_6_dark = 0x7f060abf;

  public static final int magic_launchercard_public_btn_text_icon_7 = 0x7f060ac0;

  public static final int magic_launchercard_public_btn_text_icon_7_dark = 0x7f060ac1;

  public static final int magic_launchercard_public_btn_text_icon_8 = 0x7f060ac2;

  public static final int magic_launchercard_public_btn_text_icon_8_dark = 0x7f060ac3;

  public static final int magic_launchercard_public_btn_text_icon_dark = 0x7f060ac4;

  /**
   * The numbered color_1 to color_7 pairs each occupy two consecutive values, from 0x7f060ac5 up
   * to 0x7f060ad2. Each odd position is the base and the next is its _dark partner.
   */
  public static final int magic_launchercard_public_color_1 = 0x7f060ac5;

  public static final int magic_launchercard_public_color_1_dark = 0x7f060ac6;

  public static final int magic_launchercard_public_color_2 = 0x7f060ac7;

  public static final int magic_launchercard_public_color_2_dark = 0x7f060ac8;

  public static final int magic_launchercard_public_color_3 = 0x7f060ac9;

  public static final int magic_launchercard_public_color_3_dark = 0x7f060aca;

  public static final int magic_launchercard_public_color_4 = 0x7f060acb;

  public static final int magic_launchercard_public_color_4_dark = 0x7f060acc;

  public static final int magic_launchercard_public_color_5 = 0x7f060acd;

  public static final int magic_launchercard_public_color_5_dark = 0x7f060ace;

  public static final int magic_launchercard_public_color_6 = 0x7f060acf;

  public static final int magic_launchercard_public_color_6_dark = 0x7f060ad0;

  public static final int magic_launchercard_public_color_7 = 0x7f060ad1;

  public static final int magic_launchercard_public_color_7_dark = 0x7f060ad2;

  /**
   * The secondary and the three text tiers follow the numbered colors because letters sort above
   * digits. Each of them is still a base/_dark pair one apart.
   */
  public static final int magic_launchercard_public_color_secondary = 0x7f060ad3;

  public static final int magic_launchercard_public_color_secondary_dark = 0x7f060ad4;

  public static final int magic_launchercard_public_color_text_primary = 0x7f060ad5;

  public static final int magic_launchercard_public_color_text_primary_dark = 0x7f060ad6;

  public static final int magic_launchercard_public_color_text_secondary = 0x7f060ad7;

  public static final int magic_launchercard_public_color_text_secondary_dark = 0x7f060ad8;

  public static final int magic_launchercard_public_color_text_tertiary = 0x7f060ad9;

  public static final int magic_launchercard_public_color_text_tertiary_dark = 0x7f060ada;

  public static final int magic_launchercard_public_divider_horizontal = 0x7f060adb;

  public static final int magic_launchercard_public_divider_horizontal_dark = 0x7f060adc;

  public static final int magic_launchercard_public_icon_gray10 = 0x7f060add;

  public static final int magic_launchercard_public_icon_gray10_dark = 0x7f060ade;

  public static final int magic_launchercard_public_icon_gray11 = 0x7f060adf;

  public static final int magic_launchercard_public_icon_gray11_dark = 0x7f060ae0;

  public static final int magic_launchercard_public_text_primary_inverse = 0x7f060ae1;

  public static final int magic_launchercard_public_text_primary_inverse_dark = 0x7f060ae2;

  public static final int magic_launchercard_public_text_secondary_inverse = 0x7f060ae3;

  public static final int magic_launchercard_public_text_secondary_inverse_dark = 0x7f060ae4;

  public static final int magic_launchercard_public_text_tertiary_inverse = 0x7f060ae5;

  public static final int magic_launchercard_public_text_tertiary_inverse_dark = 0x7f060ae6;

  /**
   * From here many names have a third variant, _translucent. With no other names sorting between
   * them, the three take consecutive values, base, _dark and then _translucent, as in 0x7f060ae7,
   * 0x7f060ae8 and 0x7f060ae9.
   */
  public static final int magic_list_separator_text = 0x7f060ae7;

  public static final int magic_list_separator_text_dark = 0x7f060ae8;

  public static final int magic_list_separator_text_translucent = 0x7f060ae9;

  public static final int magic_listcard_bg = 0x7f060aea;

  public static final int magic_listcard_bg_dark = 0x7f060aeb;

  public static final int magic_listcard_bg_translucent = 0x7f060aec;

  /**
   * The four mask weights sort alphabetically as extrathick, regular, thick and thin, not by
   * thickness. Each weight takes three consecutive values.
   */
  public static final int magic_mask_extrathick = 0x7f060aed;

  public static final int magic_mask_extrathick_dark = 0x7f060aee;

  public static final int magic_mask_extrathick_translucent = 0x7f060aef;

  public static final int magic_mask_regular = 0x7f060af0;

  public static final int magic_mask_regular_dark = 0x7f060af1;

  public static final int magic_mask_regular_translucent = 0x7f060af2;

  public static final int magic_mask_thick = 0x7f060af3;

  public static final int magic_mask_thick_dark = 0x7f060af4;

  public static final int magic_mask_thick_translucent = 0x7f060af5;

  public static final int magic_mask_thin = 0x7f060af6;

  public static final int magic_mask_thin_dark = 0x7f060af7;

  public static final int magic_mask_thin_translucent = 0x7f060af8;

  public static final int magic_menu_bg = 0x7f060af9;

  public static final int magic_menu_bg_dark = 0x7f060afa;

  public static final int magic_menu_separator = 0x7f060afb;

  public static final int magic_menu_separator_dark = 0x7f060afc;

  /**
   * The bg_blur variants sort between navigationbar_bg and navigationbar_bg_dark. The base is
   * 0x7f060afd and its _dark partner is 0x7f060b01, four apart.
   */
  public static final int magic_navigationbar_bg = 0x7f060afd;

  public static final int magic_navigationbar_bg_blur = 0x7f060afe;

  public static final int magic_navigationbar_bg_blur_dark = 0x7f060aff;

  public static final int magic_navigationbar_bg_blur_translucent = 0x7f060b00;

  public static final int magic_navigationbar_bg_dark = 0x7f060b01;

  public static final int magic_navigationbar_bg_translucent = 0x7f060b02;

  /**
   * The value jumps from 0x7f060b02 to 0x7f060b04, so no field in this class has 0x7f060b03.
   */
  public static final int magic_placeholder = 0x7f060b04;

  public static final int magic_placeholder_dark = 0x7f060b05;

  public static final int magic_placeholder_inverse = 0x7f060b06;

  public static final int magic_placeholder_inverse_dark = 0x7f060b07;

  public static final int magic_placeholder_inverse_translucent = 0x7f060b08;

  public static final int magic_placeholder_translucent = 0x7f060b09;

  public static final int magic_primary = 0x7f060b0a;

  public static final int magic_primary_dark = 0x7f060b0b;

  public static final int magic_primary_inverse = 0x7f060b0c;

  public static final int magic_primary_inverse_dark = 0x7f060b0d;

  public static final int magic_primary_inverse_translucent = 0x7f060b0e;

  public static final int magic_primary_translucent = 0x7f060b0f;

  /**
   * _transparent sorts after _translucent because "transp" follows "transl". This stem has a
   * _transparent_dark partner but no _transparent_translucent one.
   */
  public static final int magic_primary_transparent = 0x7f060b10;

  public static final int magic_primary_transparent_dark = 0x7f060b11;

  /**
   * The value jumps again, from 0x7f060b11 to 0x7f060b14, so 0x7f060b12 and 0x7f060b13 belong to
   * no field here.
   */
  public static final int magic_selector_button_default = 0x7f060b14;

  public static final int magic_selector_button_default_dark = 0x7f060b15;

  public static final int magic_selector_button_default_translucent = 0x7f060b16;

  public static final int magic_selector_color_primary = 0x7f060b17;

  public static final int magic_selector_color_primary_dark = 0x7f060b18;

  public static final int magic_selector_color_primary_translucent = 0x7f060b19;

  public static final int magic_selector_color_secondary = 0x7f060b1a;

  public static final int magic_selector_color_secondary_dark = 0x7f060b1b;

  public static final int magic_selector_color_secondary_translucent = 0x7f060b1c;

  public static final int magic_selector_color_tertiary = 0x7f060b1d;

  public static final int magic_selector_color_tertiary_dark = 0x7f060b1e;

  public static final int magic_selector_color_tertiary_translucent = 0x7f060b1f;

  public static final int magic_selector_control_normal = 0x7f060b20;

  public static final int magic_selector_control_normal_dark = 0x7f060b21;

  public static final int magic_selector_control_normal_translucent = 0x7f060b22;

  public static final int magic_selector_text_color_highlight = 0x7f060b23;

  public static final int magic_selector_text_color_highlight_dark = 0x7f060b24;

  public static final int magic_selector_text_color_highlight_translucent = 0x7f060b25;

  public static final int magic_selector_text_primary = 0x7f060b26;

  public static final int magic_selector_text_primary_dark = 0x7f060b27;

  /**
   * The disable_only, inverse_disable_only and nodisable variants of text_primary sort before
   * text_primary_translucent, because 'd', 'i' and 'n' are all below 't'. This places
   * text_primary_translucent at 0x7f060b31, eleven above text_primary at 0x7f060b26.
   */
  public static final int magic_selector_text_primary_disable_only = 0x7f060b28;

  public static final int magic_selector_text_primary_disable_only_dark = 0x7f060b29;

  public static final int magic_selector_text_primary_disable_only_translucent = 0x7f060b2a;

  public static final int magic_selector_text_primary_inverse_disable_only = 0x7f060b2b;

  public static final int magic_selector_text_primary_inverse_disable_only_dark = 0x7f060b2c;

  public static final int magic_selector_text_primary_inverse_disable_only_translucent = 0x7f060b2d;

  public static final int magic_selector_text_primary_nodisable = 0x7f060b2e;

  public static final int magic_selector_text_primary_nodisable_dark = 0x7f060b2f;

  public static final int magic_selector_text_primary_nodisable_translucent = 0x7f060b30;

  public static final int magic_selector_text_primary_translucent = 0x7f060b31;

  public static final int magic_selector_text_secondary = 0x7f060b32;

  public static final int magic_selector_text_secondary_dark = 0x7f060b33;

  public static final int magic_selector_text_secondary_nodisable = 0x7f060b34;

  public static final int magic_selector_text_secondary_nodisable_dark = 0x7f060b35;

  public static final int magic_selector_text_secondary_nodisable_translucent = 0x7f060b36;

  public static final int magic_selector_text_secondary_translucent = 0x7f060b37;

  public static final int magic_selector_text_tertiary = 0x7f060b38;

  public static final int magic_selector_text_tertiary_dark = 0x7f060b39;

  public static final int magic_selector_text_tertiary_translucent = 0x7f060b3a;

  public static final int magic_start_color = 0x7f060b3b;

  public static final int magic_start_color_dark = 0x7f060b3c;

  public static final int magic_start_color_translucent = 0x7f060b3d;

  public static final int magic_subtab_bg = 0x7f060b3e;

  public static final int magic_subtab_bg_blur = 0x7f060b3f;

  public static final int magic_subtab_bg_blur_dark = 0x7f060b40;

  public static final int magic_subtab_bg_blur_translucent = 0x7f060b41;

  public static final int magic_subtab_bg_dark = 0x7f060b42;

  public static final int magic_subtab_bg_translucent = 0x7f060b43;

  public static final int magic_subtab_line_on = 0x7f060b44;

  public static final int magic_subtab_line_on_dark = 0x7f060b45;

  public static final int magic_subtab_line_on_translucent = 0x7f060b46;

  public static final int magic_subtab_text_off = 0x7f060b47;

  public static final int magic_subtab_text_off_dark = 0x7f060b48;

  public static final int magic_subtab_text_off_translucent = 0x7f060b49;

  public static final int magic_subtab_text_on = 0x7f060b4a;

  public static final int magic_subtab_text_on_dark = 0x7f060b4b;

  public static final int magic_subtab_text_on_translucent = 0x7f060b4c;

  /**
   * The values skip from 0x7f060b4c to 0x7f060b5a, so the thirteen values from 0x7f060b4d through
   * 0x7f060b59 have no field here. This _dark name has no base or _translucent partner in this
   * class, and the next field skips 0x7f060b5b.
   */
  public static final int magic_text_alert_dialog_list_item_dark = 0x7f060b5a;

  public static final int magic_text_disabled = 0x7f060b5c;

  public static final int magic_text_disabled_dark = 0x7f060b5d;

  public static final int magic_text_disabled_translucent = 0x7f060b5e;

  public static final int magic_text_highlight_inverse = 0x7f060b5f;

  public static final int magic_text_highlight_inverse_dark = 0x7f060b60;

  public static final int magic_text_highlight_inverse_translucent = 0x7f060b61;

  public static final int magic_text_hint = 0x7f060b62;

  public static final int magic_text_hint_dark = 0x7f060b63;

  public static final int magic_text_hint_inverse = 0x7f060b64;

  public static final int magic_text_hint_inverse_dark = 0x7f060b65;

  public static final int magic_text_hint_inverse_translucent = 0x7f060b66;

  public static final int magic_text_hint_translucent = 0x7f060b67;

  public static final int magic_text_hint_transparent = 0x7f060b68;

  public static final int magic_text_hint_transparent_dark = 0x7f060b69;

  public static final int magic_text_inverse_disable = 0x7f060b6a;

  public static final int magic_text_inverse_disable_dark = 0x7f060b6b;

  public static final int magic_text_inverse_disable_translucent = 0x7f060b6c;

  public static final int magic_text_primary = 0x7f060b6d;

  public static final int magic_text_primary_dark = 0x7f060b6e;

  public static final int magic_text_primary_inverse = 0x7f060b6f;

  public static final int magic_text_primary_inverse_dark = 0x7f060b70;

  public static final int magic_text_primary_inverse_translucent = 0x7f060b71;

  public static final int magic_text_primary_translucent = 0x7f060b72;

  /**
   * text_primary_transparent has only a _dark partner, like primary_transparent above. Lookups
   * that try every suffix on a stem will find _translucent but not _transparent_translucent.
   */
  public static final int magic_text_primary_transparent = 0x7f060b73;

  public static final int magic_text_primary_transparent_dark = 0x7f060b74;

  public static final int magic_text_secondary_inverse = 0x7f060b75;

  public static final int magic_text_secondary_inverse_dark = 0x7f060b76;

  public static final int magic_text_secondary_inverse_translucent = 0x7f060b77;

  public static final int magic_text_tertiary_inverse = 0x7f060b78;

  public static final int magic_text_tertiary_inverse_dark = 0x7f060b79;

  public static final int magic_text_tertiary_inverse_translucent = 0x7f060b7a;

  public static final int magic_toast_bg = 0x7f060b7b;

  public static final int magic_toast_bg_dark = 0x7f060b7c;

  public static final int magic_toast_bg_translucent = 0x7f060b7d;

  public static final int magic_toolbar_bg = 0x7f060b7e;

  public static final int magic_toolbar_bg_blur = 0x7f060b7f;

  public static final int magic_toolbar_bg_blur_dark = 0x7f060b80;

  /**
   * maskcolor appears only in its base form, with no _dark or _translucent partner. It sorts
   * between bg_blur_dark and bg_blur_translucent because 'm' falls between 'd' and 't'.
   */
  public static final int magic_toolbar_bg_blur_maskcolor = 0x7f060b81;

  public static final int magic_toolbar_bg_blur_translucent = 0x7f060b82;

  public static final int magic_toolbar_bg_dark = 0x7f060b83;

  public static final int magic_toolbar_bg_translucent = 0x7f060b84;

  /**
   * The toolbar icon and text sets each list actived and pressed variants, with their own _dark
   * and _translucent forms, ahead of the plain _dark. For example, toolbar_icon is 0x7f060b85 and
   * toolbar_icon_dark is 0x7f060b89.
   */
  public static final int magic_toolbar_icon = 0x7f060b85;

  public static final int magic_toolbar_icon_actived = 0x7f060b86;

  public static final int magic_toolbar_icon_actived_dark = 0x7f060b87;

  public static final int magic_toolbar_icon_actived_translucent = 0x7f060b88;

  public static final int magic_toolbar_icon_dark = 0x7f060b89;

  public static final int magic_toolbar_icon_pressed = 0x7f060b8a;

  public static final int magic_toolbar_icon_pressed_dark = 0x7f060b8b;

  public static final int magic_toolbar_icon_pressed_translucent = 0x7f060b8c;

  public static final int magic_toolbar_icon_translucent = 0x7f060b8d;

  public static final int magic_toolbar_text = 0x7f060b8e;

  public static final int magic_toolbar_text_actived = 0x7f060b8f;

  public static final int magic_toolbar_text_actived_dark = 0x7f060b90;

  public static final int magic_toolbar_text_actived_translucent = 0x7f060b91;

  public static final int magic_toolbar_text_dark = 0x7f060b92;

  public static final int magic_toolbar_text_pressed = 0x7f060b93;

  public static final int magic_toolbar_text_pressed_dark = 0x7f060b94;

  public static final int magic_toolbar_text_pressed_translucent = 0x7f060b95;

  public static final int magic_toolbar_text_translucent = 0x7f060b96;

  /**
   * The tooltips entry has only a base and a _dark form. magic_white, which follows, has no
   * partner at all.
   */
  public static final int magic_tooltips_text_actived = 0x7f060b97;

  public static final int magic_tooltips_text_actived_dark = 0x7f060b98;

  public static final int magic_white = 0x7f060b99;

  /**
   * magicui names come after every magic_ name because '_' (0x5f) sorts below 'u' (0x75). Within
   * the set, hovered_color_2 precedes hovered_color_dark because '2' is below 'd'.
   */
  public static final int magicui_hovered_color = 0x7f060b9a;

  public static final int magicui_hovered_color_2 = 0x7f060b9b;

  public static final int magicui_hovered_color_dark = 0x7f060b9c;

  public static final int magicui_hovered_color_dark_2 = 0x7f060b9d;

  public static final int magicui_hovered_color_translucent = 0x7f060b9e;

  public static final int magicui_hovered_color_translucent_2 = 0x7f060b9f;

  public static final int main_bg_color = 0x7f060ba0;

  /**
   * The values skip from 0x7f060ba0 to 0x7f060bac, leaving the eleven values 0x7f060ba1 through
   * 0x7f060bab without a field in this class.
   */
  public static final int material_blue_grey_800 = 0x7f060bac;

  public static final int material_blue_grey_900 = 0x7f060bad;

  public static final int material_blue_grey_950 = 0x7f060bae;

  public static final int material_cursor_color = 0x7f060baf;

  public static final int material_deep_teal_200 = 0x7f060bb0;

  public static final int material_deep_teal_500 = 0x7f060bb1;

  public static final int material_divider_color = 0x7f060bb2;

  /**
   * In these names "dark" and "light" sit in the middle rather than as a suffix, so the suffix
   * pattern used above does not apply. All four dark entries come first, at 0x7f060bb3 to
   * 0x7f060bb6, then the four light ones.
   */
  public static final int material_dynamic_color_dark_error = 0x7f060bb3;

  public static final int material_dynamic_color_dark_error_container = 0x7f060bb4;

  public static final int material_dynamic_color_dark_on_error = 0x7f060bb5;

  public static final int material_dynamic_color_dark_on_error_container = 0x7f060bb6;

  public static final int material_dynamic_color_light_error = 0x7f060bb7;

  public static final int material_dynamic_color_light_error_container = 0x7f060bb8;

  public static final int material_dynamic_color_light_on_error = 0x7f060bb9;

  public static final int material_dynamic_color_light_on_error_container = 0x7f060bba;

  /**
   * The tone numbers sort as text, not as numbers, so neutral100 (0x7f060bbd) falls between
   * neutral10 (0x7f060bbc) and neutral20 (0x7f060bbe). Code that walks tones by adding one to an
   * identifier visits them in this order.
   */
  public static final int material_dynamic_neutral0 = 0x7f060bbb;

  public static final int material_dynamic_neutral10 = 0x7f060bbc;

  public static final int material_dynamic_neutral100 = 0x7f060bbd;

  public static final int material_dynamic_neutral20 = 0x7f060bbe;

  public static final int material_dynamic_neutral30 = 0x7f060bbf;

  public static final int material_dynamic_neutral40 = 0x7f060bc0;

  public static final int material_dynamic_neutral50 = 0x7f060bc1;

  public static final int material_dynamic_neutral60 = 0x7f060bc2;

  public static final int material_dynamic_neutral70 = 0x7f060bc3;

  public static final int material_dynamic_neutral80 = 0x7f060bc4;

  public static final int material_dynamic_neutral90 = 0x7f060bc5;

  public static final int material_dynamic_neutral95 = 0x7f060bc6;

  public static final int material_dynamic_neutral99 = 0x7f060bc7;

  /**
   * neutral_variant follows neutral99 because '_' sorts above '9'. Its tones repeat the same text
   * order, with variant100 placed right after variant10.
   */
  public static final int material_dynamic_neutral_variant0 = 0x7f060bc8;

  public static final int material_dynamic_neutral_variant10 = 0x7f060bc9;

  public static final int material_dynamic_neutral_variant100 = 0x7f060bca;

  public static final int material_dynamic_neutral_variant20 = 0x7f060bcb;

  public static final int material_dynamic_neutral_variant30 = 0x7f060bcc;

  public static final int material_dynamic_neutral_variant40 = 0x7f060bcd;

  public static final int material_dynamic_neutral_variant50 = 0x7f060bce;

  /**
   * This is the highest value in the class, 0x7f060bcf. Every field lies between 0x7f060a83 and
   * this value, though not every value in that range has a field.
   */
  public static final int material_dynamic_neutral_variant60 = 0x7f060bcf;
}
