/*
 * Holds int identifiers that Android code passes to color lookups such as Context.getColor or
 * Resources.getColor to fetch a color from the app's resources. Each field is a public static
 * final int with a constant initializer, so Java copies the number into every class that reads it,
 * and a changed value reaches only callers that are recompiled. The 318 names are listed in
 * ascending string order, and their values rise in the same order. The values are not contiguous,
 * though. There are no methods and no mutable state, so fields can be read in any order from any
 * thread.
 */
package com.hihonor.android.common;

/**
 * Being final, the class cannot be extended, and every member is static, so callers read the
 * fields directly and never need an instance.
 */
public final class R$color {

    /**
     * Most stems here come as a pair: a base name and a _dark name with the next value, for
     * example bg_1 = 0x7f060aaa and bg_1_dark = 0x7f060aab. Nothing in this class links the two,
     * so whichever one a caller passes is the color it gets.
     */
    public static final int magic_launchercard_public_btn_bg_1 = 0x7f060aaa;

    public static final int magic_launchercard_public_btn_bg_1_dark = 0x7f060aab;

    public static final int magic_launchercard_public_btn_bg_2 = 0x7f060aac;

    public static final int magic_launchercard_public_btn_bg_2_dark = 0x7f060aad;

    /**
     * btn_bg_dark sorts after bg_2_dark because the character 2 orders before d, which is why it
     * gets 0x7f060aae rather than sitting beside a plain btn_bg, a name that has no entry in this
     * class.
     */
    public static final int magic_launchercard_public_btn_bg_dark = 0x7f060aae;

    public static final int magic_launchercard_public_btn_bg_disable = 0x7f060aaf;

    public static final int magic_launchercard_public_btn_bg_disable_dark = 0x7f060ab0;

    public static final int magic_launchercard_public_btn_icon_bg = 0x7f060ab1;

    public static final int magic_launchercard_public_btn_icon_bg_dark = 0x7f060ab2;

    /**
     * The plain text_icon stem is followed by numbered stems 1 through 8, each with its _dark
     * partner, and text_icon_dark comes last at 0x7f060ac4, because digits sort before letters.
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
     * Seven numbered color stems and their _dark partners fill 14 consecutive values from
     * 0x7f060ac5 to 0x7f060ad2, so the values in this run step by one with no holes.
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
     * The secondary and text_* names keep the same base-then-_dark pairing, so adding a stem
     * between them would shift every later value by at least two.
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

    /**
     * gray10 sorts before gray11 as strings as well as numbers, so here both orders agree, giving
     * 0x7f060add and 0x7f060adf for the base names.
     */
    public static final int magic_launchercard_public_icon_gray10 = 0x7f060add;

    public static final int magic_launchercard_public_icon_gray10_dark = 0x7f060ade;

    public static final int magic_launchercard_public_icon_gray11 = 0x7f060adf;

    public static final int magic_launchercard_public_icon_gray11_dark = 0x7f060ae0;

    /**
     * The _inverse stems sit near the end of the launchercard block only because of string order,
     * and the block's last value, 0x7f060ae6, is followed directly by the list separator names.
     */
    public static final int magic_launchercard_public_text_primary_inverse = 0x7f060ae1;

    public static final int magic_launchercard_public_text_primary_inverse_dark = 0x7f060ae2;

    public static final int magic_launchercard_public_text_secondary_inverse = 0x7f060ae3;

    public static final int magic_launchercard_public_text_secondary_inverse_dark = 0x7f060ae4;

    public static final int magic_launchercard_public_text_tertiary_inverse = 0x7f060ae5;

    public static final int magic_launchercard_public_text_tertiary_inverse_dark = 0x7f060ae6;

    /**
     * From here, many stems have three forms: base, _dark and _translucent. Because d sorts before
     * t, the _translucent form always takes the value just after _dark, as in 0x7f060ae8 and
     * 0x7f060ae9.
     */
    public static final int magic_list_separator_text = 0x7f060ae7;

    public static final int magic_list_separator_text_dark = 0x7f060ae8;

    public static final int magic_list_separator_text_translucent = 0x7f060ae9;

    public static final int magic_listcard_bg = 0x7f060aea;

    public static final int magic_listcard_bg_dark = 0x7f060aeb;

    public static final int magic_listcard_bg_translucent = 0x7f060aec;

    /**
     * Four mask stems with three forms each occupy 12 consecutive values, 0x7f060aed to
     * 0x7f060af8, listed alphabetically by stem.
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

    /**
     * The menu stems have only base and _dark forms, so code that picks a _translucent form by
     * name must handle stems that lack one in this class.
     */
    public static final int magic_menu_bg = 0x7f060af9;

    public static final int magic_menu_bg_dark = 0x7f060afa;

    public static final int magic_menu_separator = 0x7f060afb;

    public static final int magic_menu_separator_dark = 0x7f060afc;

    /**
     * When a stem has longer names that share its prefix, its _dark form is not adjacent to it.
     * magic_navigationbar_bg is 0x7f060afd, while its _dark form is 0x7f060b01, with the three
     * bg_blur names in between.
     */
    public static final int magic_navigationbar_bg = 0x7f060afd;

    public static final int magic_navigationbar_bg_blur = 0x7f060afe;

    public static final int magic_navigationbar_bg_blur_dark = 0x7f060aff;

    public static final int magic_navigationbar_bg_blur_translucent = 0x7f060b00;

    public static final int magic_navigationbar_bg_dark = 0x7f060b01;

    public static final int magic_navigationbar_bg_translucent = 0x7f060b02;

    /**
     * The value jumps from 0x7f060b02 to 0x7f060b04 here, so an ID can never be derived by adding
     * an offset to a neighbouring field.
     */
    public static final int magic_placeholder = 0x7f060b04;

    public static final int magic_placeholder_dark = 0x7f060b05;

    public static final int magic_placeholder_inverse = 0x7f060b06;

    public static final int magic_placeholder_inverse_dark = 0x7f060b07;

    public static final int magic_placeholder_inverse_translucent = 0x7f060b08;

    public static final int magic_placeholder_translucent = 0x7f060b09;

    /**
     * The _translucent and _transparent suffixes are separate names with separate values,
     * 0x7f060b0f and 0x7f060b10, and one cannot be used in place of the other.
     */
    public static final int magic_primary = 0x7f060b0a;

    public static final int magic_primary_dark = 0x7f060b0b;

    public static final int magic_primary_inverse = 0x7f060b0c;

    public static final int magic_primary_inverse_dark = 0x7f060b0d;

    public static final int magic_primary_inverse_translucent = 0x7f060b0e;

    public static final int magic_primary_translucent = 0x7f060b0f;

    public static final int magic_primary_transparent = 0x7f060b10;

    public static final int magic_primary_transparent_dark = 0x7f060b11;

    /**
     * These two segmented names have no _dark or _translucent forms at all, unlike most stems
     * around them.
     */
    public static final int magic_segmented_immersive_text_color = 0x7f060b12;

    public static final int magic_segmented_text_color = 0x7f060b13;

    /**
     * The selector stems run as one unbroken block of 39 values, from 0x7f060b14 to 0x7f060b3a.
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
     * disable_only and nodisable are distinct stems with their own three forms, placed by string
     * order among the text_primary names rather than grouped by meaning.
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

    /**
     * text_primary_translucent comes after the disable_only and nodisable names because those
     * stems share the text_primary prefix and the letters d and n sort before t, so it lands at
     * 0x7f060b31, far from text_primary at 0x7f060b26.
     */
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

    /**
     * The subtab names repeat the navigation bar layout: bg, then the three bg_blur forms, then
     * bg_dark and bg_translucent, from 0x7f060b3e to 0x7f060b43.
     */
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
     * The support names are 13 single entries with no variant suffixes, running from 0x7f060b4d to
     * 0x7f060b59.
     */
    public static final int magic_support_accent = 0x7f060b4d;

    public static final int magic_support_accent_38 = 0x7f060b4e;

    public static final int magic_support_accent_selected_device = 0x7f060b4f;

    public static final int magic_support_accent_setting_network = 0x7f060b50;

    public static final int magic_support_appbar_title = 0x7f060b51;

    public static final int magic_support_color_divider_horizontal = 0x7f060b52;

    public static final int magic_support_color_fg_inverse = 0x7f060b53;

    public static final int magic_support_color_support_bg = 0x7f060b54;

    public static final int magic_support_color_tertiary = 0x7f060b55;

    public static final int magic_support_color_text_primary = 0x7f060b56;

    public static final int magic_support_color_text_secondary = 0x7f060b57;

    public static final int magic_support_control_normal = 0x7f060b58;

    public static final int magic_support_counter_max_red = 0x7f060b59;

    /**
     * This name exists only in its _dark form, and the next value skips 0x7f060b5b, landing on
     * 0x7f060b5c for magic_text_disabled.
     */
    public static final int magic_text_alert_dialog_list_item_dark = 0x7f060b5a;

    public static final int magic_text_disabled = 0x7f060b5c;

    public static final int magic_text_disabled_dark = 0x7f060b5d;

    public static final int magic_text_disabled_translucent = 0x7f060b5e;

    public static final int magic_text_highlight_inverse = 0x7f060b5f;

    public static final int magic_text_highlight_inverse_dark = 0x7f060b60;

    public static final int magic_text_highlight_inverse_translucent = 0x7f060b61;

    /**
     * text_hint has _inverse, _translucent and _transparent forms, and the inverse family has its
     * own _dark and _translucent members. That gives eight names from 0x7f060b62 to 0x7f060b69.
     */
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

    /**
     * Besides the usual suffixes, the toolbar blur stem has a _maskcolor form at 0x7f060b81, which
     * sorts between bg_blur_dark and bg_blur_translucent.
     */
    public static final int magic_toolbar_bg = 0x7f060b7e;

    public static final int magic_toolbar_bg_blur = 0x7f060b7f;

    public static final int magic_toolbar_bg_blur_dark = 0x7f060b80;

    public static final int magic_toolbar_bg_blur_maskcolor = 0x7f060b81;

    public static final int magic_toolbar_bg_blur_translucent = 0x7f060b82;

    public static final int magic_toolbar_bg_dark = 0x7f060b83;

    public static final int magic_toolbar_bg_translucent = 0x7f060b84;

    /**
     * The icon stem and its actived and pressed states each have _dark and _translucent forms.
     * That makes 9 values from 0x7f060b85 to 0x7f060b8d, and icon_dark lands at 0x7f060b89, after
     * all the actived names.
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

    /**
     * The text stem has the same nine-name shape as the icon stem, so each text value here is its
     * icon counterpart plus 9 (0x7f060b85 + 9 = 0x7f060b8e). This holds only while both shapes
     * stay equal, so code should not rely on it.
     */
    public static final int magic_toolbar_text = 0x7f060b8e;

    public static final int magic_toolbar_text_actived = 0x7f060b8f;

    public static final int magic_toolbar_text_actived_dark = 0x7f060b90;

    public static final int magic_toolbar_text_actived_translucent = 0x7f060b91;

    public static final int magic_toolbar_text_dark = 0x7f060b92;

    public static final int magic_toolbar_text_pressed = 0x7f060b93;

    public static final int magic_toolbar_text_pressed_dark = 0x7f060b94;

    public static final int magic_toolbar_text_pressed_translucent = 0x7f060b95;

    public static final int magic_toolbar_text_translucent = 0x7f060b96;

    public static final int magic_tooltips_text_actived = 0x7f060b97;

    public static final int magic_tooltips_text_actived_dark = 0x7f060b98;

    /**
     * magic_white is a single name with no variants, and it closes the magic_ names. magicui
     * follows because the underscore (0x5F) sorts before the letter u.
     */
    public static final int magic_white = 0x7f060b99;

    /**
     * Each magicui hovered form has a _2 twin that sorts right after it, so the six names
     * alternate between a form and its twin from 0x7f060b9a to 0x7f060b9f.
     */
    public static final int magicui_hovered_color = 0x7f060b9a;

    public static final int magicui_hovered_color_2 = 0x7f060b9b;

    public static final int magicui_hovered_color_dark = 0x7f060b9c;

    public static final int magicui_hovered_color_dark_2 = 0x7f060b9d;

    public static final int magicui_hovered_color_translucent = 0x7f060b9e;

    public static final int magicui_hovered_color_translucent_2 = 0x7f060b9f;

    /**
     * The text after main_color_ is only part of each identifier and has no link to the int value.
     * For example, main_color_d1e6de is 0x7f060ba1, and this run begins after a skipped
     * 0x7f060ba0.
     */
    public static final int main_color_d1e6de = 0x7f060ba1;

    public static final int main_color_d9e6c3 = 0x7f060ba2;

    public static final int main_color_dedae6 = 0x7f060ba3;

    public static final int main_color_e0ceeb = 0x7f060ba4;

    public static final int main_color_e3deeb = 0x7f060ba5;

    public static final int main_color_e6dada = 0x7f060ba6;

    public static final int main_color_ebd3c7 = 0x7f060ba7;

    public static final int main_color_ebd5be = 0x7f060ba8;

    /**
     * The material names resume at 0x7f060bac, three values past main_color_ebd5be at 0x7f060ba8,
     * another point where values are not contiguous.
     */
    public static final int material_blue_grey_800 = 0x7f060bac;

    public static final int material_blue_grey_900 = 0x7f060bad;

    public static final int material_blue_grey_950 = 0x7f060bae;

    public static final int material_cursor_color = 0x7f060baf;

    public static final int material_deep_teal_200 = 0x7f060bb0;

    public static final int material_deep_teal_500 = 0x7f060bb1;

    public static final int material_divider_color = 0x7f060bb2;

    /**
     * In these error names, dark and light sit in the middle of the name rather than at the end,
     * so they do not follow the suffix pattern used by the magic_ stems.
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
     * Tone numbers sort as strings, not as numbers. neutral100 (0x7f060bbd) falls between
     * neutral10 (0x7f060bbc) and neutral20 (0x7f060bbe), so sorting these fields by value does not
     * give numeric tone order.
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
     * neutral_variant repeats the 13-tone layout of neutral in the next 13 values, 0x7f060bc8 to
     * 0x7f060bd4, with the same string order of tone numbers.
     */
    public static final int material_dynamic_neutral_variant0 = 0x7f060bc8;

    public static final int material_dynamic_neutral_variant10 = 0x7f060bc9;

    public static final int material_dynamic_neutral_variant100 = 0x7f060bca;

    public static final int material_dynamic_neutral_variant20 = 0x7f060bcb;

    public static final int material_dynamic_neutral_variant30 = 0x7f060bcc;

    public static final int material_dynamic_neutral_variant40 = 0x7f060bcd;

    public static final int material_dynamic_neutral_variant50 = 0x7f060bce;

    public static final int material_dynamic_neutral_variant60 = 0x7f060bcf;

    public static final int material_dynamic_neutral_variant70 = 0x7f060bd0;

    public static final int material_dynamic_neutral_variant80 = 0x7f060bd1;

    public static final int material_dynamic_neutral_variant90 = 0x7f060bd2;

    public static final int material_dynamic_neutral_variant95 = 0x7f060bd3;

    public static final int material_dynamic_neutral_variant99 = 0x7f060bd4;

    /**
     * The primary tones take 0x7f060bd5 to 0x7f060be1 in the same 13-entry string order as the
     * neutral series.
     */
    public static final int material_dynamic_primary0 = 0x7f060bd5;

    public static final int material_dynamic_primary10 = 0x7f060bd6;

    public static final int material_dynamic_primary100 = 0x7f060bd7;

    public static final int material_dynamic_primary20 = 0x7f060bd8;

    public static final int material_dynamic_primary30 = 0x7f060bd9;

    public static final int material_dynamic_primary40 = 0x7f060bda;

    public static final int material_dynamic_primary50 = 0x7f060bdb;

    public static final int material_dynamic_primary60 = 0x7f060bdc;

    public static final int material_dynamic_primary70 = 0x7f060bdd;

    public static final int material_dynamic_primary80 = 0x7f060bde;

    public static final int material_dynamic_primary90 = 0x7f060bdf;

    public static final int material_dynamic_primary95 = 0x7f060be0;

    public static final int material_dynamic_primary99 = 0x7f060be1;

    /**
     * The secondary series here ends with secondary95, one entry fewer than the primary series, so
     * code must not assume every stem has the same tone list.
     */
    public static final int material_dynamic_secondary0 = 0x7f060be2;

    public static final int material_dynamic_secondary10 = 0x7f060be3;

    public static final int material_dynamic_secondary100 = 0x7f060be4;

    public static final int material_dynamic_secondary20 = 0x7f060be5;

    public static final int material_dynamic_secondary30 = 0x7f060be6;

    public static final int material_dynamic_secondary40 = 0x7f060be7;

    public static final int material_dynamic_secondary50 = 0x7f060be8;

    public static final int material_dynamic_secondary60 = 0x7f060be9;

    public static final int material_dynamic_secondary70 = 0x7f060bea;

    public static final int material_dynamic_secondary80 = 0x7f060beb;

    public static final int material_dynamic_secondary90 = 0x7f060bec;

    /**
     * This is the highest value in the class, 0x7f060bed.
     */
    public static final int material_dynamic_secondary95 = 0x7f060bed;
}
