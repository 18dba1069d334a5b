/*
 * Declares int constants, one per colour resource name, holding the numeric id used as the key for
 * that colour. The class has no methods, no mutable state and no call order; callers only read a
 * field and pass the number on. In this listing each id is exactly one greater than the id of the
 * field above it, and the fields are sorted by comparing the names character by character. Each
 * field is a static final int set from a literal, so Java treats it as a compile-time constant:
 * referencing classes copy the number into their own bytecode, which means editing a value here
 * has no effect until those classes are rebuilt too.
 */
package com.hihonor.android.thememanager;

/**
 * Colour resource ids of the magic_launchercard_public and magic_* colour families.
 */
public final class R$color {
    public static final int magic_launchercard_public_bg_color2_1_end =        0x7f060a5b;
    public static final int magic_launchercard_public_bg_color2_1_end_dark =        0x7f060a5c;
    /**
     * The _start ids come after the _end ids only because 'e' sorts before 's'. A start and end of
     * the same pair are two unrelated ints two apart, not one value that encodes both, so code
     * that needs both must read both fields.
     */
    public static final int magic_launchercard_public_bg_color2_1_start =        0x7f060a5d;
    public static final int magic_launchercard_public_bg_color2_1_start_dark =        0x7f060a5e;
    /**
     * The plain _end and _start names of digit 2 follow its _1_ names, because '1' sorts before
     * 'e'. Their ids are separate from the _1_ ids, so swapping one field name for another here
     * changes which resource is used.
     */
    public static final int magic_launchercard_public_bg_color2_end =        0x7f060a5f;
    public static final int magic_launchercard_public_bg_color2_end_dark =        0x7f060a60;
    public static final int magic_launchercard_public_bg_color2_start =        0x7f060a61;
    public static final int magic_launchercard_public_bg_color2_start_dark =        0x7f060a62;
    /**
     * The digit 3 block starts at 0x7f060a63, which is the first id 0x7f060a5b plus 8. In general
     * the block for digit N starts at 0x7f060a5b + 8*(N-2); for N = 3 that gives 0x7f060a5b + 8 =
     * 0x7f060a63, matching this field.
     */
    public static final int magic_launchercard_public_bg_color3_1_end =        0x7f060a63;
    public static final int magic_launchercard_public_bg_color3_1_end_dark =        0x7f060a64;
    public static final int magic_launchercard_public_bg_color3_1_start =        0x7f060a65;
    public static final int magic_launchercard_public_bg_color3_1_start_dark =        0x7f060a66;
    public static final int magic_launchercard_public_bg_color3_end =        0x7f060a67;
    public static final int magic_launchercard_public_bg_color3_end_dark =        0x7f060a68;
    public static final int magic_launchercard_public_bg_color3_start =        0x7f060a69;
    public static final int magic_launchercard_public_bg_color3_start_dark =        0x7f060a6a;
    /**
     * Worked check of the block formula for digit 4: 0x7f060a5b + 8*2 = 0x7f060a6b, which is the
     * value on this line. If a block were added or removed, every later id would move, and classes
     * compiled against the old numbers would keep the stale ones.
     */
    public static final int magic_launchercard_public_bg_color4_1_end =        0x7f060a6b;
    public static final int magic_launchercard_public_bg_color4_1_end_dark =        0x7f060a6c;
    public static final int magic_launchercard_public_bg_color4_1_start =        0x7f060a6d;
    public static final int magic_launchercard_public_bg_color4_1_start_dark =        0x7f060a6e;
    public static final int magic_launchercard_public_bg_color4_end =        0x7f060a6f;
    public static final int magic_launchercard_public_bg_color4_end_dark =        0x7f060a70;
    public static final int magic_launchercard_public_bg_color4_start =        0x7f060a71;
    public static final int magic_launchercard_public_bg_color4_start_dark =        0x7f060a72;
    /**
     * For digit 5 the formula gives 0x7f060a5b + 24 = 0x7f060a73, the value here. The _dark names
     * inside the block sit directly after their base name, one id higher, because appending
     * "_dark" keeps the same prefix.
     */
    public static final int magic_launchercard_public_bg_color5_1_end =        0x7f060a73;
    public static final int magic_launchercard_public_bg_color5_1_end_dark =        0x7f060a74;
    public static final int magic_launchercard_public_bg_color5_1_start =        0x7f060a75;
    public static final int magic_launchercard_public_bg_color5_1_start_dark =        0x7f060a76;
    public static final int magic_launchercard_public_bg_color5_end =        0x7f060a77;
    public static final int magic_launchercard_public_bg_color5_end_dark =        0x7f060a78;
    public static final int magic_launchercard_public_bg_color5_start =        0x7f060a79;
    public static final int magic_launchercard_public_bg_color5_start_dark =        0x7f060a7a;
    /**
     * For digit 6 the block starts at 0x7f060a5b + 32 = 0x7f060a7b. Each of its eight fields is
     * its own constant; none is computed from another, so the +1 steps are a property of the
     * literals, not of any code.
     */
    public static final int magic_launchercard_public_bg_color6_1_end =        0x7f060a7b;
    public static final int magic_launchercard_public_bg_color6_1_end_dark =        0x7f060a7c;
    public static final int magic_launchercard_public_bg_color6_1_start =        0x7f060a7d;
    public static final int magic_launchercard_public_bg_color6_1_start_dark =        0x7f060a7e;
    public static final int magic_launchercard_public_bg_color6_end =        0x7f060a7f;
    public static final int magic_launchercard_public_bg_color6_end_dark =        0x7f060a80;
    public static final int magic_launchercard_public_bg_color6_start =        0x7f060a81;
    public static final int magic_launchercard_public_bg_color6_start_dark =        0x7f060a82;
    /**
     * For digit 7 the block starts at 0x7f060a5b + 40 = 0x7f060a83, and it ends at 0x7f060a8a on
     * the _start_dark line.
     */
    public static final int magic_launchercard_public_bg_color7_1_end =        0x7f060a83;
    public static final int magic_launchercard_public_bg_color7_1_end_dark =        0x7f060a84;
    public static final int magic_launchercard_public_bg_color7_1_start =        0x7f060a85;
    public static final int magic_launchercard_public_bg_color7_1_start_dark =        0x7f060a86;
    public static final int magic_launchercard_public_bg_color7_end =        0x7f060a87;
    public static final int magic_launchercard_public_bg_color7_end_dark =        0x7f060a88;
    public static final int magic_launchercard_public_bg_color7_start =        0x7f060a89;
    public static final int magic_launchercard_public_bg_color7_start_dark =        0x7f060a8a;
    /**
     * For digit 8 the block starts at 0x7f060a5b + 48 = 0x7f060a8b. Digits are sorted as
     * characters, so a name with a two-digit number such as color10 would land between color1 and
     * color2, not after color9.
     */
    public static final int magic_launchercard_public_bg_color8_1_end =        0x7f060a8b;
    public static final int magic_launchercard_public_bg_color8_1_end_dark =        0x7f060a8c;
    public static final int magic_launchercard_public_bg_color8_1_start =        0x7f060a8d;
    public static final int magic_launchercard_public_bg_color8_1_start_dark =        0x7f060a8e;
    public static final int magic_launchercard_public_bg_color8_end =        0x7f060a8f;
    public static final int magic_launchercard_public_bg_color8_end_dark =        0x7f060a90;
    public static final int magic_launchercard_public_bg_color8_start =        0x7f060a91;
    public static final int magic_launchercard_public_bg_color8_start_dark =        0x7f060a92;
    public static final int magic_launchercard_public_bg_color9_1_end =        0x7f060a93;
    public static final int magic_launchercard_public_bg_color9_1_end_dark =        0x7f060a94;
    public static final int magic_launchercard_public_bg_color9_1_start =        0x7f060a95;
    public static final int magic_launchercard_public_bg_color9_1_start_dark =        0x7f060a96;
    public static final int magic_launchercard_public_bg_color9_end =        0x7f060a97;
    public static final int magic_launchercard_public_bg_color9_end_dark =        0x7f060a98;
    public static final int magic_launchercard_public_bg_color9_start =        0x7f060a99;
    public static final int magic_launchercard_public_bg_color9_start_dark =        0x7f060a9a;
    /**
     * The names without a digit come after color9 because '_' is 0x5F and the digits are 0x30 to
     * 0x39, so "color_" sorts after "color9". These four ids continue the run at 0x7f060a9b to
     * 0x7f060a9e.
     */
    public static final int magic_launchercard_public_bg_color_end =        0x7f060a9b;
    public static final int magic_launchercard_public_bg_color_end_dark =        0x7f060a9c;
    public static final int magic_launchercard_public_bg_color_start =        0x7f060a9d;
    public static final int magic_launchercard_public_bg_color_start_dark =        0x7f060a9e;
    /**
     * The gray1 names follow all the color names because 'g' sorts after 'c'. They keep the same
     * four-way end/start and base/_dark layout as the blocks above.
     */
    public static final int magic_launchercard_public_bg_gray1_end =        0x7f060a9f;
    public static final int magic_launchercard_public_bg_gray1_end_dark =        0x7f060aa0;
    public static final int magic_launchercard_public_bg_gray1_start =        0x7f060aa1;
    public static final int magic_launchercard_public_bg_gray1_start_dark =        0x7f060aa2;
    /**
     * Three numbered blur names, each with a _dark twin, take six ids from 0x7f060aa3 to
     * 0x7f060aa8. As elsewhere, base and _dark are separate ints, so the variant is chosen by
     * choosing the field.
     */
    public static final int magic_launchercard_public_blur_1 =        0x7f060aa3;
    public static final int magic_launchercard_public_blur_1_dark =        0x7f060aa4;
    public static final int magic_launchercard_public_blur_2 =        0x7f060aa5;
    public static final int magic_launchercard_public_blur_2_dark =        0x7f060aa6;
    public static final int magic_launchercard_public_blur_3 =        0x7f060aa7;
    public static final int magic_launchercard_public_blur_3_dark =        0x7f060aa8;
    /**
     * The btn_bg names show how sorting splits a base from its twin: btn_bg is 0x7f060aa9,
     * btn_bg_1 and btn_bg_2 with their _dark twins follow, and btn_bg_dark comes only at
     * 0x7f060aae, five ids later, because '1' and '2' sort before 'd'.
     */
    public static final int magic_launchercard_public_btn_bg =        0x7f060aa9;
    public static final int magic_launchercard_public_btn_bg_1 =        0x7f060aaa;
    public static final int magic_launchercard_public_btn_bg_1_dark =        0x7f060aab;
    public static final int magic_launchercard_public_btn_bg_2 =        0x7f060aac;
    public static final int magic_launchercard_public_btn_bg_2_dark =        0x7f060aad;
    public static final int magic_launchercard_public_btn_bg_dark =        0x7f060aae;
    /**
     * The disable name and its _dark twin come after btn_bg_dark because "disable" sorts after
     * "dark" ('i' after 'a').
     */
    public static final int magic_launchercard_public_btn_bg_disable =        0x7f060aaf;
    public static final int magic_launchercard_public_btn_bg_disable_dark =        0x7f060ab0;
    public static final int magic_launchercard_public_btn_icon_bg =        0x7f060ab1;
    public static final int magic_launchercard_public_btn_icon_bg_dark =        0x7f060ab2;
    public static final int magic_launchercard_public_btn_text_icon =        0x7f060ab3;
    public static final int magic_launchercard_public_btn_text_icon_1 =        0x7f060ab4;
    public static final int magic_launchercard_public_btn_text_icon_1_dark =        0x7f060ab5;
    public static final int magic_launchercard_public_btn_text_icon_2 =        0x7f060ab6;
    public static final int magic_launchercard_public_btn_text_icon_2_dark =        0x7f060ab7;
    public static final int magic_launchercard_public_btn_text_icon_3 =        0x7f060ab8;
    public static final int magic_launchercard_public_btn_text_icon_3_dark =        0x7f060ab9;
    public static final int magic_launchercard_public_btn_text_icon_4 =        0x7f060aba;
    public static final int magic_launchercard_public_btn_text_icon_4_dark =        0x7f060abb;
    public static final int magic_launchercard_public_btn_text_icon_5 =        0x7f060abc;
    public static final int magic_launchercard_public_btn_text_icon_5_dark =        0x7f060abd;
    public static final int magic_launchercard_public_btn_text_icon_6 =        0x7f060abe;
    public static final int magic_launchercard_public_btn_text_icon_6_dark =        0x7f060abf;
    public static final int magic_launchercard_public_btn_text_icon_7 =        0x7f060ac0;
    public static final int magic_launchercard_public_btn_text_icon_7_dark =        0x7f060ac1;
    public static final int magic_launchercard_public_btn_text_icon_8 =        0x7f060ac2;
    public static final int magic_launchercard_public_btn_text_icon_8_dark =        0x7f060ac3;
    public static final int magic_launchercard_public_btn_text_icon_dark =        0x7f060ac4;
    /**
     * Seven numbered color names, each followed by its _dark twin, take 14 ids from 0x7f060ac5 to
     * 0x7f060ad2.
     */
    public static final int magic_launchercard_public_color_1 =        0x7f060ac5;
    public static final int magic_launchercard_public_color_1_dark =        0x7f060ac6;
    public static final int magic_launchercard_public_color_2 =        0x7f060ac7;
    public static final int magic_launchercard_public_color_2_dark =        0x7f060ac8;
    public static final int magic_launchercard_public_color_3 =        0x7f060ac9;
    public static final int magic_launchercard_public_color_3_dark =        0x7f060aca;
    public static final int magic_launchercard_public_color_4 =        0x7f060acb;
    public static final int magic_launchercard_public_color_4_dark =        0x7f060acc;
    public static final int magic_launchercard_public_color_5 =        0x7f060acd;
    public static final int magic_launchercard_public_color_5_dark =        0x7f060ace;
    public static final int magic_launchercard_public_color_6 =        0x7f060acf;
    public static final int magic_launchercard_public_color_6_dark =        0x7f060ad0;
    public static final int magic_launchercard_public_color_7 =        0x7f060ad1;
    public static final int magic_launchercard_public_color_7_dark =        0x7f060ad2;
    /**
     * The color_secondary and color_text_* names follow the numbered ones because a letter sorts
     * after any digit. "secondary" comes before "text" since 's' sorts before 't'.
     */
    public static final int magic_launchercard_public_color_secondary =        0x7f060ad3;
    public static final int magic_launchercard_public_color_secondary_dark =        0x7f060ad4;
    public static final int magic_launchercard_public_color_text_primary =        0x7f060ad5;
    public static final int magic_launchercard_public_color_text_primary_dark =        0x7f060ad6;
    public static final int magic_launchercard_public_color_text_secondary =        0x7f060ad7;
    public static final int magic_launchercard_public_color_text_secondary_dark =        0x7f060ad8;
    public static final int magic_launchercard_public_color_text_tertiary =        0x7f060ad9;
    public static final int magic_launchercard_public_color_text_tertiary_dark =        0x7f060ada;
    /**
     * The horizontal divider pair sits at 0x7f060adb and 0x7f060adc. As with every pair in this
     * class, the two values differ by one only because of where the names sort.
     */
    public static final int magic_launchercard_public_divider_horizontal =        0x7f060adb;
    public static final int magic_launchercard_public_divider_horizontal_dark =        0x7f060adc;
    /**
     * gray10 sorts before gray11 because the names differ only in their last character, '0'
     * against '1'.
     */
    public static final int magic_launchercard_public_icon_gray10 =        0x7f060add;
    public static final int magic_launchercard_public_icon_gray10_dark =        0x7f060ade;
    public static final int magic_launchercard_public_icon_gray11 =        0x7f060adf;
    public static final int magic_launchercard_public_icon_gray11_dark =        0x7f060ae0;
    /**
     * The three inverse text names each have a _dark twin and close the launchercard_public names
     * at 0x7f060ae6. The next field starts a different stem, but the ids keep counting up by one
     * without a gap.
     */
    public static final int magic_launchercard_public_text_primary_inverse =        0x7f060ae1;
    public static final int magic_launchercard_public_text_primary_inverse_dark =        0x7f060ae2;
    public static final int magic_launchercard_public_text_secondary_inverse =        0x7f060ae3;
    public static final int magic_launchercard_public_text_secondary_inverse_dark =        0x7f060ae4;
    public static final int magic_launchercard_public_text_tertiary_inverse =        0x7f060ae5;
    public static final int magic_launchercard_public_text_tertiary_inverse_dark =        0x7f060ae6;
    /**
     * From here many stems come in threes: base, _dark and _translucent. The _translucent id is a
     * separate third value, so a caller that only switches between base and _dark never reaches
     * it.
     */
    public static final int magic_list_separator_text =        0x7f060ae7;
    public static final int magic_list_separator_text_dark =        0x7f060ae8;
    public static final int magic_list_separator_text_translucent =        0x7f060ae9;
    /**
     * listcard_bg follows list_separator because "listc" sorts after "list_"? No: '_' is 0x5F and
     * 'c' is 0x63, so "listcard" sorts after "list_separator", which matches the ids 0x7f060aea
     * onward.
     */
    public static final int magic_listcard_bg =        0x7f060aea;
    public static final int magic_listcard_bg_dark =        0x7f060aeb;
    public static final int magic_listcard_bg_translucent =        0x7f060aec;
    /**
     * The four mask levels are listed extrathick, regular, thick, thin, which is alphabetical
     * order. Their ids therefore say nothing about how thick a mask is, and code must not compare
     * the ids to rank them.
     */
    public static final int magic_mask_extrathick =        0x7f060aed;
    public static final int magic_mask_extrathick_dark =        0x7f060aee;
    public static final int magic_mask_extrathick_translucent =        0x7f060aef;
    public static final int magic_mask_regular =        0x7f060af0;
    public static final int magic_mask_regular_dark =        0x7f060af1;
    public static final int magic_mask_regular_translucent =        0x7f060af2;
    public static final int magic_mask_thick =        0x7f060af3;
    public static final int magic_mask_thick_dark =        0x7f060af4;
    public static final int magic_mask_thick_translucent =        0x7f060af5;
    public static final int magic_mask_thin =        0x7f060af6;
    public static final int magic_mask_thin_dark =        0x7f060af7;
    public static final int magic_mask_thin_translucent =        0x7f060af8;
    /**
     * The menu names have only base and _dark twins, no _translucent, so a three-way choice of
     * variant can't be applied to this stem.
     */
    public static final int magic_menu_bg =        0x7f060af9;
    public static final int magic_menu_bg_dark =        0x7f060afa;
    public static final int magic_menu_separator =        0x7f060afb;
    public static final int magic_menu_separator_dark =        0x7f060afc;
    /**
     * navigationbar_bg is 0x7f060afd but navigationbar_bg_dark is 0x7f060b01, four ids later,
     * because the three bg_blur names sort between them ('b' before 'd').
     */
    public static final int magic_navigationbar_bg =        0x7f060afd;
    public static final int magic_navigationbar_bg_blur =        0x7f060afe;
    public static final int magic_navigationbar_bg_blur_dark =        0x7f060aff;
    public static final int magic_navigationbar_bg_blur_translucent =        0x7f060b00;
    public static final int magic_navigationbar_bg_dark =        0x7f060b01;
    public static final int magic_navigationbar_bg_translucent =        0x7f060b02;
    /**
     * This name has a single id with no _dark or _translucent variant anywhere in this class.
     */
    public static final int magic_pageindicator_dot_normal =        0x7f060b03;
    /**
     * The placeholder names mix suffixes: the plain and inverse stems each have _dark and
     * _translucent, and the _translucent ids come after the inverse ones because 'i' sorts before
     * 't'.
     */
    public static final int magic_placeholder =        0x7f060b04;
    public static final int magic_placeholder_dark =        0x7f060b05;
    public static final int magic_placeholder_inverse =        0x7f060b06;
    public static final int magic_placeholder_inverse_dark =        0x7f060b07;
    public static final int magic_placeholder_inverse_translucent =        0x7f060b08;
    public static final int magic_placeholder_translucent =        0x7f060b09;
    /**
     * primary_translucent and primary_transparent are two different ids, 0x7f060b0f and
     * 0x7f060b10, that differ only in their ending, so mixing up the two names selects a different
     * resource with no error at compile time.
     */
    public static final int magic_primary =        0x7f060b0a;
    public static final int magic_primary_dark =        0x7f060b0b;
    public static final int magic_primary_inverse =        0x7f060b0c;
    public static final int magic_primary_inverse_dark =        0x7f060b0d;
    public static final int magic_primary_inverse_translucent =        0x7f060b0e;
    public static final int magic_primary_translucent =        0x7f060b0f;
    public static final int magic_primary_transparent =        0x7f060b10;
    public static final int magic_primary_transparent_dark =        0x7f060b11;
    /**
     * The two segmented text names have one id each, with no variant twins.
     */
    public static final int magic_segmented_immersive_text_color =        0x7f060b12;
    public static final int magic_segmented_text_color =        0x7f060b13;
    /**
     * The selector names repeat the base, _dark, _translucent triple for each stem. As everywhere
     * in this class, the field holds only an id; nothing here tells what kind of colour resource
     * it refers to.
     */
    public static final int magic_selector_button_default =        0x7f060b14;
    public static final int magic_selector_button_default_dark =        0x7f060b15;
    public static final int magic_selector_button_default_translucent =        0x7f060b16;
    public static final int magic_selector_color_primary =        0x7f060b17;
    public static final int magic_selector_color_primary_dark =        0x7f060b18;
    public static final int magic_selector_color_primary_translucent =        0x7f060b19;
    public static final int magic_selector_color_secondary =        0x7f060b1a;
    public static final int magic_selector_color_secondary_dark =        0x7f060b1b;
    public static final int magic_selector_color_secondary_translucent =        0x7f060b1c;
    public static final int magic_selector_color_tertiary =        0x7f060b1d;
    public static final int magic_selector_color_tertiary_dark =        0x7f060b1e;
    public static final int magic_selector_color_tertiary_translucent =        0x7f060b1f;
    public static final int magic_selector_control_normal =        0x7f060b20;
    public static final int magic_selector_control_normal_dark =        0x7f060b21;
    public static final int magic_selector_control_normal_translucent =        0x7f060b22;
    public static final int magic_selector_text_color_highlight =        0x7f060b23;
    public static final int magic_selector_text_color_highlight_dark =        0x7f060b24;
    public static final int magic_selector_text_color_highlight_translucent =        0x7f060b25;
    public static final int magic_selector_text_primary =        0x7f060b26;
    public static final int magic_selector_text_primary_dark =        0x7f060b27;
    /**
     * disable_only and nodisable are separate stems with their own triples; they sit apart because
     * "disable" sorts before "inverse" and "inverse" before "nodisable".
     */
    public static final int magic_selector_text_primary_disable_only =        0x7f060b28;
    public static final int magic_selector_text_primary_disable_only_dark =        0x7f060b29;
    public static final int magic_selector_text_primary_disable_only_translucent =        0x7f060b2a;
    public static final int magic_selector_text_primary_inverse_disable_only =        0x7f060b2b;
    public static final int magic_selector_text_primary_inverse_disable_only_dark =        0x7f060b2c;
    public static final int magic_selector_text_primary_inverse_disable_only_translucent =        0x7f060b2d;
    public static final int magic_selector_text_primary_nodisable =        0x7f060b2e;
    public static final int magic_selector_text_primary_nodisable_dark =        0x7f060b2f;
    public static final int magic_selector_text_primary_nodisable_translucent =        0x7f060b30;
    public static final int magic_selector_text_primary_translucent =        0x7f060b31;
    public static final int magic_selector_text_secondary =        0x7f060b32;
    public static final int magic_selector_text_secondary_dark =        0x7f060b33;
    public static final int magic_selector_text_secondary_nodisable =        0x7f060b34;
    public static final int magic_selector_text_secondary_nodisable_dark =        0x7f060b35;
    public static final int magic_selector_text_secondary_nodisable_translucent =        0x7f060b36;
    public static final int magic_selector_text_secondary_translucent =        0x7f060b37;
    public static final int magic_selector_text_tertiary =        0x7f060b38;
    public static final int magic_selector_text_tertiary_dark =        0x7f060b39;
    public static final int magic_selector_text_tertiary_translucent =        0x7f060b3a;
    /**
     * start_color sorts between selector and subtab because "st" falls between "se" and "su".
     */
    public static final int magic_start_color =        0x7f060b3b;
    public static final int magic_start_color_dark =        0x7f060b3c;
    public static final int magic_start_color_translucent =        0x7f060b3d;
    /**
     * subtab_bg again splits from its _dark twin: the three bg_blur ids sit between them, so
     * bg_dark is 0x7f060b42 while bg is 0x7f060b3e.
     */
    public static final int magic_subtab_bg =        0x7f060b3e;
    public static final int magic_subtab_bg_blur =        0x7f060b3f;
    public static final int magic_subtab_bg_blur_dark =        0x7f060b40;
    public static final int magic_subtab_bg_blur_translucent =        0x7f060b41;
    public static final int magic_subtab_bg_dark =        0x7f060b42;
    public static final int magic_subtab_bg_translucent =        0x7f060b43;
    public static final int magic_subtab_line_on =        0x7f060b44;
    public static final int magic_subtab_line_on_dark =        0x7f060b45;
    public static final int magic_subtab_line_on_translucent =        0x7f060b46;
    public static final int magic_subtab_text_off =        0x7f060b47;
    public static final int magic_subtab_text_off_dark =        0x7f060b48;
    public static final int magic_subtab_text_off_translucent =        0x7f060b49;
    public static final int magic_subtab_text_on =        0x7f060b4a;
    public static final int magic_subtab_text_on_dark =        0x7f060b4b;
    public static final int magic_subtab_text_on_translucent =        0x7f060b4c;
    /**
     * The 13 support names from 0x7f060b4d to 0x7f060b59 have no _dark or _translucent twins in
     * this class. accent_38 sorts right after accent because '3' comes before any letter.
     */
    public static final int magic_support_accent =        0x7f060b4d;
    public static final int magic_support_accent_38 =        0x7f060b4e;
    public static final int magic_support_accent_selected_device =        0x7f060b4f;
    public static final int magic_support_accent_setting_network =        0x7f060b50;
    public static final int magic_support_appbar_title =        0x7f060b51;
    public static final int magic_support_color_divider_horizontal =        0x7f060b52;
    public static final int magic_support_color_fg_inverse =        0x7f060b53;
    public static final int magic_support_color_support_bg =        0x7f060b54;
    public static final int magic_support_color_tertiary =        0x7f060b55;
    public static final int magic_support_color_text_primary =        0x7f060b56;
    public static final int magic_support_color_text_secondary =        0x7f060b57;
    public static final int magic_support_control_normal =        0x7f060b58;
    public static final int magic_support_counter_max_red =        0x7f060b59;
    /**
     * This name ends in _dark but no field shares its stem, so code that builds pairs of base and
     * _dark ids can't assume a partner exists for every _dark name.
     */
    public static final int magic_text_alert_dialog_list_item_dark =        0x7f060b5a;
    /**
     * text_dark has no plain text field beside it; it is a stem of its own, and it sorts before
     * text_disabled because 'a' comes before 'i'.
     */
    public static final int magic_text_dark =        0x7f060b5b;
    public static final int magic_text_disabled =        0x7f060b5c;
    public static final int magic_text_disabled_dark =        0x7f060b5d;
    public static final int magic_text_disabled_translucent =        0x7f060b5e;
    public static final int magic_text_highlight_inverse =        0x7f060b5f;
    public static final int magic_text_highlight_inverse_dark =        0x7f060b60;
    public static final int magic_text_highlight_inverse_translucent =        0x7f060b61;
    /**
     * The text_hint stem has a base, _dark, inverse group, _translucent and a transparent pair,
     * eight ids in all from 0x7f060b62 to 0x7f060b69, ordered by the same character rules.
     */
    public static final int magic_text_hint =        0x7f060b62;
    public static final int magic_text_hint_dark =        0x7f060b63;
    public static final int magic_text_hint_inverse =        0x7f060b64;
    public static final int magic_text_hint_inverse_dark =        0x7f060b65;
    public static final int magic_text_hint_inverse_translucent =        0x7f060b66;
    public static final int magic_text_hint_translucent =        0x7f060b67;
    public static final int magic_text_hint_transparent =        0x7f060b68;
    public static final int magic_text_hint_transparent_dark =        0x7f060b69;
    public static final int magic_text_inverse_disable =        0x7f060b6a;
    public static final int magic_text_inverse_disable_dark =        0x7f060b6b;
    public static final int magic_text_inverse_disable_translucent =        0x7f060b6c;
    /**
     * text_primary spreads across eight ids as well; its _translucent at 0x7f060b72 follows the
     * inverse group, and the transparent pair follows that.
     */
    public static final int magic_text_primary =        0x7f060b6d;
    public static final int magic_text_primary_dark =        0x7f060b6e;
    public static final int magic_text_primary_inverse =        0x7f060b6f;
    public static final int magic_text_primary_inverse_dark =        0x7f060b70;
    public static final int magic_text_primary_inverse_translucent =        0x7f060b71;
    public static final int magic_text_primary_translucent =        0x7f060b72;
    public static final int magic_text_primary_transparent =        0x7f060b73;
    public static final int magic_text_primary_transparent_dark =        0x7f060b74;
    public static final int magic_text_secondary_inverse =        0x7f060b75;
    public static final int magic_text_secondary_inverse_dark =        0x7f060b76;
    public static final int magic_text_secondary_inverse_translucent =        0x7f060b77;
    public static final int magic_text_tertiary_inverse =        0x7f060b78;
    public static final int magic_text_tertiary_inverse_dark =        0x7f060b79;
    public static final int magic_text_tertiary_inverse_translucent =        0x7f060b7a;
    /**
     * The toast triple keeps the base, _dark, _translucent order seen in the other three-variant
     * stems.
     */
    public static final int magic_toast_bg =        0x7f060b7b;
    public static final int magic_toast_bg_dark =        0x7f060b7c;
    public static final int magic_toast_bg_translucent =        0x7f060b7d;
    /**
     * The toolbar stem has the most variants here: bg alone has seven ids, including
     * bg_blur_maskcolor, which sorts between bg_blur_dark and bg_blur_translucent because 'm'
     * falls between 'd' and 't'.
     */
    public static final int magic_toolbar_bg =        0x7f060b7e;
    public static final int magic_toolbar_bg_blur =        0x7f060b7f;
    public static final int magic_toolbar_bg_blur_dark =        0x7f060b80;
    public static final int magic_toolbar_bg_blur_maskcolor =        0x7f060b81;
    public static final int magic_toolbar_bg_blur_translucent =        0x7f060b82;
    public static final int magic_toolbar_bg_dark =        0x7f060b83;
    public static final int magic_toolbar_bg_translucent =        0x7f060b84;
    /**
     * The icon state names actived and pressed each carry _dark and _translucent; the plain
     * icon_dark at 0x7f060b89 and icon_translucent at 0x7f060b8d are split off by these states.
     */
    public static final int magic_toolbar_icon =        0x7f060b85;
    public static final int magic_toolbar_icon_actived =        0x7f060b86;
    public static final int magic_toolbar_icon_actived_dark =        0x7f060b87;
    public static final int magic_toolbar_icon_actived_translucent =        0x7f060b88;
    public static final int magic_toolbar_icon_dark =        0x7f060b89;
    public static final int magic_toolbar_icon_pressed =        0x7f060b8a;
    public static final int magic_toolbar_icon_pressed_dark =        0x7f060b8b;
    public static final int magic_toolbar_icon_pressed_translucent =        0x7f060b8c;
    public static final int magic_toolbar_icon_translucent =        0x7f060b8d;
    /**
     * toolbar_text mirrors the toolbar_icon layout exactly, nine ids from 0x7f060b8e to
     * 0x7f060b96, so an index shift between icon and text is nine.
     */
    public static final int magic_toolbar_text =        0x7f060b8e;
    public static final int magic_toolbar_text_actived =        0x7f060b8f;
    public static final int magic_toolbar_text_actived_dark =        0x7f060b90;
    public static final int magic_toolbar_text_actived_translucent =        0x7f060b91;
    public static final int magic_toolbar_text_dark =        0x7f060b92;
    public static final int magic_toolbar_text_pressed =        0x7f060b93;
    public static final int magic_toolbar_text_pressed_dark =        0x7f060b94;
    public static final int magic_toolbar_text_pressed_translucent =        0x7f060b95;
    public static final int magic_toolbar_text_translucent =        0x7f060b96;
    /**
     * The tooltips pair has only base and _dark, no _translucent.
     */
    public static final int magic_tooltips_text_actived =        0x7f060b97;
    public static final int magic_tooltips_text_actived_dark =        0x7f060b98;
    /**
     * magic_white has one id with no variants.
     */
    public static final int magic_white =        0x7f060b99;
    /**
     * This is the highest id, 0x7f060b9a, which is 2131102618 (2131099648 plus 2970). It comes
     * last because "magicu" sorts after every "magic_" name, as 'u' is greater than '_'. From
     * 0x7f060a5b to here there are 320 ids, all positive ints, all distinct, and none is zero, so
     * zero can't be mistaken for one of them.
     */
    public static final int magicui_hovered_color =        0x7f060b9a;
}
