/*
 * Maps color names to fixed int identifiers through public static final fields only, so there are
 * no methods, no mutable state and no call order to respect; a reader simply names a field and
 * gets its constant.
 */
package com.hihonor.android.upgrade;

/**
 * Declared final, so it cannot be subclassed, and it declares no constructor, so the compiler
 * supplies a default one that nothing here needs. Every member is a compile-time constant. Java
 * copies such values into any class that reads them when that class is compiled, so changing a
 * number here does not reach already compiled callers until they are rebuilt.
 */
public final class R$color {

    /**
     * Fields run in ascending name order and their values rise with them, so no two fields share a
     * value. For example, this field is 0x7f060614 and the next is 0x7f060615. Any new entry would
     * have to keep both orders, or a lookup that relies on name-to-value order would break.
     */
    public static final int m3_sys_color_dynamic_light_surface_bright = 0x7f060614;
    public static final int m3_sys_color_dynamic_light_surface_container = 0x7f060615;
    public static final int m3_sys_color_dynamic_light_surface_container_high = 0x7f060616;
    public static final int m3_sys_color_dynamic_light_surface_container_highest = 0x7f060617;
    public static final int m3_sys_color_dynamic_light_surface_container_low = 0x7f060618;
    public static final int m3_sys_color_dynamic_light_surface_container_lowest = 0x7f060619;
    public static final int m3_sys_color_dynamic_light_surface_dim = 0x7f06061a;
    public static final int m3_sys_color_dynamic_light_surface_variant = 0x7f06061b;
    public static final int m3_sys_color_dynamic_light_tertiary = 0x7f06061c;
    public static final int m3_sys_color_dynamic_light_tertiary_container = 0x7f06061d;
    /**
     * The dynamic prefix here loses the light segment, yet the values keep climbing from the block
     * above: 0x7f06061d on the line before, then 0x7f06061e here. So value order follows the full
     * name, not any grouping within it.
     */
    public static final int m3_sys_color_dynamic_on_primary_fixed = 0x7f06061e;
    public static final int m3_sys_color_dynamic_on_primary_fixed_variant = 0x7f06061f;
    public static final int m3_sys_color_dynamic_on_secondary_fixed = 0x7f060620;
    public static final int m3_sys_color_dynamic_on_secondary_fixed_variant = 0x7f060621;
    public static final int m3_sys_color_dynamic_on_tertiary_fixed = 0x7f060622;
    public static final int m3_sys_color_dynamic_on_tertiary_fixed_variant = 0x7f060623;
    public static final int m3_sys_color_dynamic_primary_fixed = 0x7f060624;
    public static final int m3_sys_color_dynamic_primary_fixed_dim = 0x7f060625;
    public static final int m3_sys_color_dynamic_secondary_fixed = 0x7f060626;
    public static final int m3_sys_color_dynamic_secondary_fixed_dim = 0x7f060627;
    public static final int m3_sys_color_dynamic_tertiary_fixed = 0x7f060628;
    public static final int m3_sys_color_dynamic_tertiary_fixed_dim = 0x7f060629;
    /**
     * The static light names start here, after all dynamic ones, because "dynamic" sorts before
     * "light" ('d' before 'l'). Worked distance: the same surface_bright role appears as
     * 0x7f060614 in the dynamic block and as 0x7f060642 in this block, a gap of 0x2e, which is 46
     * entries.
     */
    public static final int m3_sys_color_light_background = 0x7f06062a;
    public static final int m3_sys_color_light_error = 0x7f06062b;
    public static final int m3_sys_color_light_error_container = 0x7f06062c;
    public static final int m3_sys_color_light_inverse_on_surface = 0x7f06062d;
    public static final int m3_sys_color_light_inverse_primary = 0x7f06062e;
    public static final int m3_sys_color_light_inverse_surface = 0x7f06062f;
    public static final int m3_sys_color_light_on_background = 0x7f060630;
    public static final int m3_sys_color_light_on_error = 0x7f060631;
    public static final int m3_sys_color_light_on_error_container = 0x7f060632;
    public static final int m3_sys_color_light_on_primary = 0x7f060633;
    public static final int m3_sys_color_light_on_primary_container = 0x7f060634;
    public static final int m3_sys_color_light_on_secondary = 0x7f060635;
    public static final int m3_sys_color_light_on_secondary_container = 0x7f060636;
    public static final int m3_sys_color_light_on_surface = 0x7f060637;
    public static final int m3_sys_color_light_on_surface_variant = 0x7f060638;
    public static final int m3_sys_color_light_on_tertiary = 0x7f060639;
    public static final int m3_sys_color_light_on_tertiary_container = 0x7f06063a;
    public static final int m3_sys_color_light_outline = 0x7f06063b;
    public static final int m3_sys_color_light_outline_variant = 0x7f06063c;
    public static final int m3_sys_color_light_primary = 0x7f06063d;
    public static final int m3_sys_color_light_primary_container = 0x7f06063e;
    public static final int m3_sys_color_light_secondary = 0x7f06063f;
    public static final int m3_sys_color_light_secondary_container = 0x7f060640;
    public static final int m3_sys_color_light_surface = 0x7f060641;
    public static final int m3_sys_color_light_surface_bright = 0x7f060642;
    public static final int m3_sys_color_light_surface_container = 0x7f060643;
    public static final int m3_sys_color_light_surface_container_high = 0x7f060644;
    public static final int m3_sys_color_light_surface_container_highest = 0x7f060645;
    public static final int m3_sys_color_light_surface_container_low = 0x7f060646;
    public static final int m3_sys_color_light_surface_container_lowest = 0x7f060647;
    public static final int m3_sys_color_light_surface_dim = 0x7f060648;
    public static final int m3_sys_color_light_surface_variant = 0x7f060649;
    public static final int m3_sys_color_light_tertiary = 0x7f06064a;
    public static final int m3_sys_color_light_tertiary_container = 0x7f06064b;
    /**
     * These fixed names drop the light segment and sort after "light_tertiary_container", because
     * 'o' follows 'l'. They sit at 0x7f06064c through 0x7f060657 as one contiguous run.
     */
    public static final int m3_sys_color_on_primary_fixed = 0x7f06064c;
    public static final int m3_sys_color_on_primary_fixed_variant = 0x7f06064d;
    public static final int m3_sys_color_on_secondary_fixed = 0x7f06064e;
    public static final int m3_sys_color_on_secondary_fixed_variant = 0x7f06064f;
    public static final int m3_sys_color_on_tertiary_fixed = 0x7f060650;
    public static final int m3_sys_color_on_tertiary_fixed_variant = 0x7f060651;
    public static final int m3_sys_color_primary_fixed = 0x7f060652;
    public static final int m3_sys_color_primary_fixed_dim = 0x7f060653;
    public static final int m3_sys_color_secondary_fixed = 0x7f060654;
    public static final int m3_sys_color_secondary_fixed_dim = 0x7f060655;
    public static final int m3_sys_color_tertiary_fixed = 0x7f060656;
    public static final int m3_sys_color_tertiary_fixed_dim = 0x7f060657;
    /**
     * The tabs, text button, textfield and timepicker names stay in alphabetical order after
     * m3_sys. "tabs" follows "sys" because 't' follows 's'. Within the t names, "tabs" comes
     * before "text" because 'a' precedes 'e'.
     */
    public static final int m3_tabs_icon_color = 0x7f060658;
    public static final int m3_tabs_icon_color_secondary = 0x7f060659;
    public static final int m3_tabs_ripple_color = 0x7f06065a;
    public static final int m3_tabs_ripple_color_secondary = 0x7f06065b;
    public static final int m3_tabs_text_color = 0x7f06065c;
    public static final int m3_tabs_text_color_secondary = 0x7f06065d;
    /**
     * The selector-suffixed names are plain int constants like the rest. Nothing in this class
     * tells them apart from solid colors, so any difference lies in how callers use the value.
     */
    public static final int m3_text_button_background_color_selector = 0x7f06065e;
    public static final int m3_text_button_foreground_color_selector = 0x7f06065f;
    public static final int m3_text_button_ripple_color_selector = 0x7f060660;
    public static final int m3_textfield_filled_background_color = 0x7f060661;
    public static final int m3_textfield_indicator_text_color = 0x7f060662;
    public static final int m3_textfield_input_text_color = 0x7f060663;
    public static final int m3_textfield_label_color = 0x7f060664;
    public static final int m3_textfield_stroke_color = 0x7f060665;
    public static final int m3_timepicker_button_background_color = 0x7f060666;
    public static final int m3_timepicker_button_ripple_color = 0x7f060667;
    public static final int m3_timepicker_button_text_color = 0x7f060668;
    public static final int m3_timepicker_clock_text_color = 0x7f060669;
    public static final int m3_timepicker_display_background_color = 0x7f06066a;
    public static final int m3_timepicker_display_ripple_color = 0x7f06066b;
    public static final int m3_timepicker_display_text_color = 0x7f06066c;
    public static final int m3_timepicker_secondary_text_button_ripple_color = 0x7f06066d;
    public static final int m3_timepicker_secondary_text_button_text_color = 0x7f06066e;
    public static final int m3_timepicker_time_input_stroke_color = 0x7f06066f;
    public static final int m3_tonal_button_ripple_color_selector = 0x7f060670;
    /**
     * The magic names begin a new value range after the m3 block. Here the value jumps from
     * 0x7f060670 on the line before to 0x7f06067d, so neighbouring lines need not differ by
     * exactly one.
     */
    public static final int magic_accent = 0x7f06067d;
    public static final int magic_accent_dark = 0x7f06067e;
    public static final int magic_accent_inverse = 0x7f06067f;
    public static final int magic_accent_inverse_dark = 0x7f060680;
    public static final int magic_accent_inverse_light = 0x7f060681;
    public static final int magic_accent_inverse_translucent = 0x7f060682;
    public static final int magic_accent_light = 0x7f060683;
    public static final int magic_accent_pressed = 0x7f060684;
    public static final int magic_accent_pressed_dark = 0x7f060685;
    public static final int magic_accent_pressed_translucent = 0x7f060686;
    public static final int magic_accent_translucent = 0x7f060687;
    public static final int magic_accent_translucent_contrast = 0x7f060688;
    /**
     * Many magic entries come as a base name plus _dark, _light or _translucent forms, each a
     * separate constant. Picking one is a matter of naming the field; nothing here switches
     * between them.
     */
    public static final int magic_activated = 0x7f060689;
    public static final int magic_activated_dark = 0x7f06068a;
    public static final int magic_activated_end = 0x7f06068b;
    public static final int magic_activated_end_dark = 0x7f06068c;
    public static final int magic_activated_end_translucent = 0x7f06068d;
    public static final int magic_activated_start = 0x7f06068e;
    public static final int magic_activated_start_dark = 0x7f06068f;
    public static final int magic_activated_start_translucent = 0x7f060690;
    public static final int magic_activated_translucent = 0x7f060691;
    public static final int magic_animationIcon_clickeffic_color = 0x7f060692;
    public static final int magic_animationIcon_clickeffic_color_dark = 0x7f060693;
    public static final int magic_animationIcon_clickeffic_color_translucent = 0x7f060694;
    public static final int magic_appbar_bg = 0x7f060695;
    public static final int magic_appbar_bg_blur = 0x7f060696;
    public static final int magic_appbar_bg_blur_dark = 0x7f060697;
    public static final int magic_appbar_bg_blur_translucent = 0x7f060698;
    public static final int magic_appbar_bg_dark = 0x7f060699;
    public static final int magic_appbar_bg_translucent = 0x7f06069a;
    public static final int magic_appbar_icon = 0x7f06069b;
    public static final int magic_appbar_icon_dark = 0x7f06069c;
    public static final int magic_appbar_icon_pressed = 0x7f06069d;
    public static final int magic_appbar_icon_pressed_dark = 0x7f06069e;
    public static final int magic_appbar_icon_pressed_translucent = 0x7f06069f;
    public static final int magic_appbar_icon_translucent = 0x7f0606a0;
    public static final int magic_appbar_icon_transparent = 0x7f0606a1;
    public static final int magic_appbar_icon_transparent_dark = 0x7f0606a2;
    public static final int magic_appbar_subtitle = 0x7f0606a3;
    public static final int magic_appbar_subtitle_dark = 0x7f0606a4;
    public static final int magic_appbar_subtitle_translucent = 0x7f0606a5;
    public static final int magic_appbar_title = 0x7f0606a6;
    public static final int magic_appbar_title_dark = 0x7f0606a7;
    public static final int magic_appbar_title_translucent = 0x7f0606a8;
    /**
     * The value increases by one per line here, from 0x7f0606a9 for the base badge entry to
     * 0x7f0606ab for its translucent form.
     */
    public static final int magic_badge_red = 0x7f0606a9;
    public static final int magic_badge_red_dark = 0x7f0606aa;
    public static final int magic_badge_red_translucent = 0x7f0606ab;
    /**
     * After this black entry the next value is 0x7f0606ae, skipping 0x7f0606ad. Counting lines
     * from a known field is therefore not a reliable way to compute an ID; read the literal.
     */
    public static final int magic_black = 0x7f0606ac;
    public static final int magic_bottombar_icon_inactive = 0x7f0606ae;
    public static final int magic_bottombar_icon_inactive_dark = 0x7f0606af;
    public static final int magic_bottombar_icon_inactive_translucent = 0x7f0606b0;
    public static final int magic_bottombar_icon_off = 0x7f0606b1;
    public static final int magic_bottombar_icon_off_bg_1 = 0x7f0606b2;
    public static final int magic_bottombar_icon_off_bg_1_dark = 0x7f0606b3;
    public static final int magic_bottombar_icon_off_bg_2 = 0x7f0606b4;
    public static final int magic_bottombar_icon_off_bg_2_dark = 0x7f0606b5;
    public static final int magic_bottombar_icon_off_dark = 0x7f0606b6;
    public static final int magic_bottombar_icon_off_overlay_1 = 0x7f0606b7;
    public static final int magic_bottombar_icon_off_overlay_1_dark = 0x7f0606b8;
    public static final int magic_bottombar_icon_off_overlay_2 = 0x7f0606b9;
    public static final int magic_bottombar_icon_off_overlay_2_dark = 0x7f0606ba;
    public static final int magic_bottombar_icon_off_translucent = 0x7f0606bb;
    public static final int magic_bottombar_icon_on = 0x7f0606bc;
    public static final int magic_bottombar_icon_on_dark = 0x7f0606bd;
    public static final int magic_bottombar_icon_on_overlay = 0x7f0606be;
    public static final int magic_bottombar_icon_on_overlay_dark = 0x7f0606bf;
    public static final int magic_bottombar_icon_on_translucent = 0x7f0606c0;
    public static final int magic_bottombar_text_off = 0x7f0606c1;
    public static final int magic_bottombar_text_off_dark = 0x7f0606c2;
    public static final int magic_bottombar_text_off_translucent = 0x7f0606c3;
    public static final int magic_bottombar_text_on = 0x7f0606c4;
    public static final int magic_bottombar_text_on_dark = 0x7f0606c5;
    public static final int magic_bottombar_text_on_translucent = 0x7f0606c6;
    /**
     * Going from 0x7f0606c6 to 0x7f0606c8 is another step of two, so arithmetic across group
     * boundaries is not dependable. Within this button group the values do advance by one per
     * line.
     */
    public static final int magic_button_default = 0x7f0606c8;
    public static final int magic_button_default_dark = 0x7f0606c9;
    public static final int magic_button_default_disabled = 0x7f0606ca;
    public static final int magic_button_default_disabled_dark = 0x7f0606cb;
    public static final int magic_button_default_disabled_translucent = 0x7f0606cc;
    public static final int magic_button_default_general_transparency_base_color = 0x7f0606cd;
    public static final int magic_button_default_general_transparency_off_base_color = 0x7f0606ce;
    public static final int magic_button_default_immersive_transparency_base_color = 0x7f0606cf;
    public static final int magic_button_default_immersive_transparency_off_base_color = 0x7f0606d0;
    public static final int magic_button_default_translucent = 0x7f0606d1;
    public static final int magic_button_emphasize_transparency_disabled_color = 0x7f0606d2;
    public static final int magic_button_general_transparency_blend_color = 0x7f0606d3;
    public static final int magic_button_general_transparency_off_blend_color = 0x7f0606d4;
    public static final int magic_button_immersive_transparency_blend_color = 0x7f0606d5;
    public static final int magic_button_immersive_transparency_off_blend_color = 0x7f0606d6;
    public static final int magic_button_translucent_no_blur = 0x7f0606d7;
    public static final int magic_button_translucent_no_blur_extra_thick = 0x7f0606d8;
    public static final int magic_button_translucent_no_blur_thick = 0x7f0606d9;
    public static final int magic_button_translucent_no_blur_thin = 0x7f0606da;
    public static final int magic_button_translucent_no_blur_thin_selector = 0x7f0606db;
    /**
     * Card names with a numeric suffix sort before the _dark base variant. This is because '2'
     * (0x32) precedes 'd' (0x64), so card_bg_2 is 0x7f0606dd while card_bg_dark is 0x7f0606e0.
     */
    public static final int magic_card_bg = 0x7f0606dc;
    public static final int magic_card_bg_2 = 0x7f0606dd;
    public static final int magic_card_bg_2_dark = 0x7f0606de;
    public static final int magic_card_bg_2_translucent = 0x7f0606df;
    public static final int magic_card_bg_dark = 0x7f0606e0;
    public static final int magic_card_bg_translucent = 0x7f0606e1;
    public static final int magic_center_color = 0x7f0606e2;
    public static final int magic_center_color_dark = 0x7f0606e3;
    public static final int magic_center_color_translucent = 0x7f0606e4;
    public static final int magic_clickeffic_button_color_translucent = 0x7f0606e5;
    public static final int magic_clickeffic_default_color = 0x7f0606e6;
    public static final int magic_clickeffic_default_color_dark = 0x7f0606e7;
    public static final int magic_clickeffic_default_color_translucent = 0x7f0606e8;
    public static final int magic_clickeffic_hover_color = 0x7f0606e9;
    public static final int magic_clickeffic_listcard_color = 0x7f0606ea;
    public static final int magic_clickeffic_listcard_color_dark = 0x7f0606eb;
    public static final int magic_clickeffic_listcard_color_translucent = 0x7f0606ec;
    /**
     * Numbered palette names follow character order, not numeric order. After "magic_color_1"
     * comes "magic_color_10", because a shorter prefix sorts first. The full 10, 11 and 12
     * families then precede the 1_ family, because any digit sorts before the underscore (0x5F).
     */
    public static final int magic_color_1 = 0x7f0606ed;
    public static final int magic_color_10 = 0x7f0606ee;
    public static final int magic_color_10_100 = 0x7f0606ef;
    public static final int magic_color_10_200 = 0x7f0606f0;
    public static final int magic_color_10_300 = 0x7f0606f1;
    public static final int magic_color_10_300_dark = 0x7f0606f2;
    public static final int magic_color_10_400 = 0x7f0606f3;
    public static final int magic_color_10_400_dark = 0x7f0606f4;
    public static final int magic_color_10_400_light = 0x7f0606f5;
    public static final int magic_color_10_50 = 0x7f0606f6;
    public static final int magic_color_10_500 = 0x7f0606f7;
    public static final int magic_color_10_500_dark = 0x7f0606f8;
    public static final int magic_color_10_500_light = 0x7f0606f9;
    public static final int magic_color_10_600 = 0x7f0606fa;
    public static final int magic_color_10_600_dark = 0x7f0606fb;
    public static final int magic_color_10_700 = 0x7f0606fc;
    public static final int magic_color_10_700_dark = 0x7f0606fd;
    public static final int magic_color_10_800 = 0x7f0606fe;
    public static final int magic_color_10_800_dark = 0x7f0606ff;
    public static final int magic_color_10_800_light = 0x7f060700;
    public static final int magic_color_10_900 = 0x7f060701;
    public static final int magic_color_10_900_dark = 0x7f060702;
    public static final int magic_color_10_dark = 0x7f060703;
    public static final int magic_color_10_translucent = 0x7f060704;
    public static final int magic_color_10_variant_400 = 0x7f060705;
    public static final int magic_color_10_variant_400_dark = 0x7f060706;
    public static final int magic_color_10_variant_600 = 0x7f060707;
    public static final int magic_color_10_variant_600_dark = 0x7f060708;
    public static final int magic_color_10_variant_700 = 0x7f060709;
    public static final int magic_color_10_variant_700_dark = 0x7f06070a;
    /**
     * The 11 family follows the whole 10 family, including its variant entries.
     * "magic_color_10_variant_700_dark" is 0x7f06070a and this base 11 entry is 0x7f06070b.
     */
    public static final int magic_color_11 = 0x7f06070b;
    public static final int magic_color_11_100 = 0x7f06070c;
    public static final int magic_color_11_200 = 0x7f06070d;
    public static final int magic_color_11_200_dark = 0x7f06070e;
    public static final int magic_color_11_300 = 0x7f06070f;
    public static final int magic_color_11_300_light = 0x7f060710;
    public static final int magic_color_11_400 = 0x7f060711;
    public static final int magic_color_11_400_dark = 0x7f060712;
    public static final int magic_color_11_400_light = 0x7f060713;
    public static final int magic_color_11_50 = 0x7f060714;
    public static final int magic_color_11_500 = 0x7f060715;
    public static final int magic_color_11_500_dark = 0x7f060716;
    public static final int magic_color_11_600 = 0x7f060717;
    public static final int magic_color_11_700 = 0x7f060718;
    public static final int magic_color_11_700_dark = 0x7f060719;
    public static final int magic_color_11_800 = 0x7f06071a;
    public static final int magic_color_11_900 = 0x7f06071b;
    public static final int magic_color_11_900_dark = 0x7f06071c;
    public static final int magic_color_11_dark = 0x7f06071d;
    public static final int magic_color_11_translucent = 0x7f06071e;
    public static final int magic_color_11_variant_100 = 0x7f06071f;
    public static final int magic_color_11_variant_100_dark = 0x7f060720;
    public static final int magic_color_11_variant_300 = 0x7f060721;
    public static final int magic_color_11_variant_300_dark = 0x7f060722;
    public static final int magic_color_11_variant_600 = 0x7f060723;
    public static final int magic_color_11_variant_600_dark = 0x7f060724;
    public static final int magic_color_11_variant_700 = 0x7f060725;
    public static final int magic_color_11_variant_700_dark = 0x7f060726;
    /**
     * Worked example of the digit-before-underscore rule: "magic_color_12" is 0x7f060727 and
     * "magic_color_1_100" is 0x7f06072a. At the character after "magic_color_1", '2' is 0x32 and
     * '_' is 0x5F, so every 12 name comes first.
     */
    public static final int magic_color_12 = 0x7f060727;
    public static final int magic_color_12_dark = 0x7f060728;
    public static final int magic_color_12_translucent = 0x7f060729;
    /**
     * Within a family, shade names also sort as text. "1_50" lands after "1_400_light" because '5'
     * follows '4', not because 50 is greater than 400. Its value is 0x7f060731, after 1_400_light
     * at 0x7f060730.
     */
    public static final int magic_color_1_100 = 0x7f06072a;
    public static final int magic_color_1_200 = 0x7f06072b;
    public static final int magic_color_1_300 = 0x7f06072c;
    public static final int magic_color_1_300_dark = 0x7f06072d;
    public static final int magic_color_1_400 = 0x7f06072e;
    public static final int magic_color_1_400_dark = 0x7f06072f;
    public static final int magic_color_1_400_light = 0x7f060730;
    public static final int magic_color_1_50 = 0x7f060731;
    public static final int magic_color_1_500 = 0x7f060732;
    public static final int magic_color_1_500_dark = 0x7f060733;
    public static final int magic_color_1_500_light = 0x7f060734;
    public static final int magic_color_1_50_dark = 0x7f060735;
    public static final int magic_color_1_600 = 0x7f060736;
    public static final int magic_color_1_600_dark = 0x7f060737;
    public static final int magic_color_1_600_light = 0x7f060738;
    public static final int magic_color_1_700 = 0x7f060739;
    public static final int magic_color_1_700_dark = 0x7f06073a;
    public static final int magic_color_1_700_light = 0x7f06073b;
    public static final int magic_color_1_800 = 0x7f06073c;
    public static final int magic_color_1_800_dark = 0x7f06073d;
    public static final int magic_color_1_800_light = 0x7f06073e;
    public static final int magic_color_1_900 = 0x7f06073f;
    public static final int magic_color_1_900_dark = 0x7f060740;
    public static final int magic_color_1_dark = 0x7f060741;
    public static final int magic_color_1_translucent = 0x7f060742;
    public static final int magic_color_1_variant_100 = 0x7f060743;
    public static final int magic_color_1_variant_100_dark = 0x7f060744;
    public static final int magic_color_1_variant_300 = 0x7f060745;
    public static final int magic_color_1_variant_300_dark = 0x7f060746;
    public static final int magic_color_1_variant_400 = 0x7f060747;
    public static final int magic_color_1_variant_400_dark = 0x7f060748;
    public static final int magic_color_1_variant_600 = 0x7f060749;
    public static final int magic_color_1_variant_600_dark = 0x7f06074a;
    /**
     * The 2 family begins only after every 1_ name, ending with 1_variant_600_dark at 0x7f06074a.
     * It starts at 0x7f06074b, so the whole 1 family sits between 0x7f0606ed and that point, apart
     * from the 10, 11 and 12 families nested inside.
     */
    public static final int magic_color_2 = 0x7f06074b;
    public static final int magic_color_2_100 = 0x7f06074c;
    public static final int magic_color_2_200 = 0x7f06074d;
    public static final int magic_color_2_200_dark = 0x7f06074e;
    public static final int magic_color_2_300 = 0x7f06074f;
    public static final int magic_color_2_300_dark = 0x7f060750;
    public static final int magic_color_2_300_light = 0x7f060751;
    public static final int magic_color_2_400 = 0x7f060752;
    public static final int magic_color_2_400_dark = 0x7f060753;
    public static final int magic_color_2_400_light = 0x7f060754;
    public static final int magic_color_2_50 = 0x7f060755;
    public static final int magic_color_2_500 = 0x7f060756;
    public static final int magic_color_2_500_dark = 0x7f060757;
    public static final int magic_color_2_500_light = 0x7f060758;
    public static final int magic_color_2_600 = 0x7f060759;
    public static final int magic_color_2_600_dark = 0x7f06075a;
    public static final int magic_color_2_700 = 0x7f06075b;
    public static final int magic_color_2_700_dark = 0x7f06075c;
    public static final int magic_color_2_700_light = 0x7f06075d;
    public static final int magic_color_2_800 = 0x7f06075e;
    public static final int magic_color_2_800_dark = 0x7f06075f;
    public static final int magic_color_2_800_light = 0x7f060760;
    public static final int magic_color_2_900 = 0x7f060761;
    public static final int magic_color_2_900_dark = 0x7f060762;
    public static final int magic_color_2_dark = 0x7f060763;
    public static final int magic_color_2_translucent = 0x7f060764;
    public static final int magic_color_2_variant_100 = 0x7f060765;
    public static final int magic_color_2_variant_100_dark = 0x7f060766;
    public static final int magic_color_2_variant_300 = 0x7f060767;
    public static final int magic_color_2_variant_300_dark = 0x7f060768;
    public static final int magic_color_2_variant_600 = 0x7f060769;
    public static final int magic_color_2_variant_600_dark = 0x7f06076a;
    public static final int magic_color_2_variant_700 = 0x7f06076b;
    public static final int magic_color_2_variant_700_dark = 0x7f06076c;
    /**
     * The first shade of this family, 3_100 at 0x7f06076f, is two above the base entry at
     * 0x7f06076d rather than one. Copying a neighbour's value plus one would give a wrong
     * constant.
     */
    public static final int magic_color_3 = 0x7f06076d;
    public static final int magic_color_3_100 = 0x7f06076f;
    public static final int magic_color_3_100_dark = 0x7f060770;
    public static final int magic_color_3_200 = 0x7f060771;
    public static final int magic_color_3_200_dark = 0x7f060772;
    public static final int magic_color_3_200_light = 0x7f060773;
    public static final int magic_color_3_300 = 0x7f060774;
    public static final int magic_color_3_300_dark = 0x7f060775;
    public static final int magic_color_3_300_light = 0x7f060776;
    public static final int magic_color_3_400 = 0x7f060777;
    public static final int magic_color_3_400_dark = 0x7f060778;
    public static final int magic_color_3_400_light = 0x7f060779;
    public static final int magic_color_3_50 = 0x7f06077a;
    public static final int magic_color_3_500 = 0x7f06077b;
    public static final int magic_color_3_500_dark = 0x7f06077c;
    public static final int magic_color_3_600 = 0x7f06077d;
    public static final int magic_color_3_600_dark = 0x7f06077e;
    public static final int magic_color_3_700 = 0x7f06077f;
    public static final int magic_color_3_700_dark = 0x7f060780;
    public static final int magic_color_3_700_light = 0x7f060781;
    public static final int magic_color_3_800 = 0x7f060782;
    public static final int magic_color_3_800_dark = 0x7f060783;
    public static final int magic_color_3_800_light = 0x7f060784;
    public static final int magic_color_3_900 = 0x7f060785;
    public static final int magic_color_3_900_dark = 0x7f060786;
    public static final int magic_color_3_dark = 0x7f060787;
    public static final int magic_color_3_translucent = 0x7f060788;
    public static final int magic_color_3_variant_100 = 0x7f060789;
    public static final int magic_color_3_variant_100_dark = 0x7f06078a;
    /**
     * Every literal here starts with 0x7f, below 0x80, so the high bit is clear and each value is
     * a positive int. For example, this last one is 0x7f06078b, and none equals zero.
     */
    public static final int magic_color_3_variant_300 = 0x7f06078b;
}
