/*
 * Maps color names to fixed int identifiers, so code can refer to a color resource by a
 * compile-time constant instead of by a string. The holder is a final class made only of public
 * static final int fields, so it has no mutable state, no methods and no call order to respect.
 * Every value has the top byte 0x7f and the second byte 0x06, which places all of them in one
 * package and one resource type under the Android resource identifier layout. The low 16 bits run
 * without a gap from 0x04fc to 0x0635, one step per field, in the order the names sort as plain
 * strings.
 */
package com.hihonor.android.thememanager;

/**
 * Each field is a static final int set by a constant expression, so Java copies its value into
 * every class that reads it at compile time. A changed number here reaches a reader only after
 * that reader is recompiled; until then it keeps the old number.
 */
public final class R$color {
    /**
     * This is the lowest value in the class. The 314 fields take the 314 consecutive values from
     * here up to 0x7f060635 on the last field. Two fields holding one value would name the same
     * resource, so a new name must not reuse a taken number.
     */
    public static final int m3_ref_palette_grey10 = 0x7f0604fc;

    /**
     * Order follows string comparison, not numeric size. grey100 sorts after grey10 and before
     * grey20, so it takes 0x7f0604fd, one above grey10's 0x7f0604fc, and grey20 follows at
     * 0x7f0604fe.
     */
    public static final int m3_ref_palette_grey100 = 0x7f0604fd;

    public static final int m3_ref_palette_grey20 = 0x7f0604fe;

    public static final int m3_ref_palette_grey30 = 0x7f0604ff;

    /**
     * The low byte rolls from 0xff on grey30 to 0x00 here while the third byte goes from 0x04 to
     * 0x05. The whole value is one counter, not separate byte fields.
     */
    public static final int m3_ref_palette_grey40 = 0x7f060500;

    public static final int m3_ref_palette_grey50 = 0x7f060501;

    public static final int m3_ref_palette_grey60 = 0x7f060502;

    public static final int m3_ref_palette_grey70 = 0x7f060503;

    public static final int m3_ref_palette_grey80 = 0x7f060504;

    public static final int m3_ref_palette_grey90 = 0x7f060505;

    public static final int m3_ref_palette_grey95 = 0x7f060506;

    public static final int m3_ref_palette_grey98 = 0x7f060507;

    /**
     * grey98 sorts before grey_variant0 because '9' (0x39) is below '_' (0x5f). The variant set
     * therefore starts one after grey98, at 0x7f060508, and unlike the plain grey set it includes
     * a 0 entry.
     */
    public static final int m3_ref_palette_grey_variant0 = 0x7f060508;

    public static final int m3_ref_palette_grey_variant10 = 0x7f060509;

    public static final int m3_ref_palette_grey_variant100 = 0x7f06050a;

    public static final int m3_ref_palette_grey_variant20 = 0x7f06050b;

    public static final int m3_ref_palette_grey_variant30 = 0x7f06050c;

    public static final int m3_ref_palette_grey_variant40 = 0x7f06050d;

    public static final int m3_ref_palette_grey_variant50 = 0x7f06050e;

    public static final int m3_ref_palette_grey_variant60 = 0x7f06050f;

    public static final int m3_ref_palette_grey_variant70 = 0x7f060510;

    public static final int m3_ref_palette_grey_variant80 = 0x7f060511;

    public static final int m3_ref_palette_grey_variant90 = 0x7f060512;

    public static final int m3_ref_palette_grey_variant95 = 0x7f060513;

    public static final int m3_ref_palette_grey_variant98 = 0x7f060514;

    /**
     * neutral0 takes 0x7f060515, directly after grey_variant98 at 0x7f060514, because "neutral"
     * sorts after "grey_variant".
     */
    public static final int m3_ref_palette_neutral0 = 0x7f060515;

    public static final int m3_ref_palette_neutral10 = 0x7f060516;

    public static final int m3_ref_palette_neutral100 = 0x7f060517;

    /**
     * neutral12 lands between neutral100 and neutral17: at the ninth character, '0' in neutral100
     * is below '2', and '2' in neutral12 is below '7'. That gives 0x7f060517, 0x7f060518 and
     * 0x7f060519 in that order.
     */
    public static final int m3_ref_palette_neutral12 = 0x7f060518;

    public static final int m3_ref_palette_neutral17 = 0x7f060519;

    public static final int m3_ref_palette_neutral20 = 0x7f06051a;

    public static final int m3_ref_palette_neutral22 = 0x7f06051b;

    public static final int m3_ref_palette_neutral24 = 0x7f06051c;

    public static final int m3_ref_palette_neutral30 = 0x7f06051d;

    /**
     * A shorter name sorts before any longer name it prefixes. So neutral4 comes after neutral30
     * ('3' below '4') and before neutral40, taking 0x7f06051e between 0x7f06051d and 0x7f06051f.
     */
    public static final int m3_ref_palette_neutral4 = 0x7f06051e;

    public static final int m3_ref_palette_neutral40 = 0x7f06051f;

    public static final int m3_ref_palette_neutral50 = 0x7f060520;

    public static final int m3_ref_palette_neutral6 = 0x7f060521;

    public static final int m3_ref_palette_neutral60 = 0x7f060522;

    public static final int m3_ref_palette_neutral70 = 0x7f060523;

    public static final int m3_ref_palette_neutral80 = 0x7f060524;

    public static final int m3_ref_palette_neutral87 = 0x7f060525;

    public static final int m3_ref_palette_neutral90 = 0x7f060526;

    public static final int m3_ref_palette_neutral92 = 0x7f060527;

    public static final int m3_ref_palette_neutral94 = 0x7f060528;

    public static final int m3_ref_palette_neutral95 = 0x7f060529;

    public static final int m3_ref_palette_neutral96 = 0x7f06052a;

    public static final int m3_ref_palette_neutral98 = 0x7f06052b;

    public static final int m3_ref_palette_neutral99 = 0x7f06052c;

    /**
     * As with grey, the '_' in neutral_variant sorts above every digit. neutral_variant0 therefore
     * follows neutral99 at 0x7f06052d, and its set ends with neutral_variant99 at 0x7f06053a.
     */
    public static final int m3_ref_palette_neutral_variant0 = 0x7f06052d;

    public static final int m3_ref_palette_neutral_variant10 = 0x7f06052e;

    public static final int m3_ref_palette_neutral_variant100 = 0x7f06052f;

    public static final int m3_ref_palette_neutral_variant20 = 0x7f060530;

    public static final int m3_ref_palette_neutral_variant30 = 0x7f060531;

    public static final int m3_ref_palette_neutral_variant40 = 0x7f060532;

    public static final int m3_ref_palette_neutral_variant50 = 0x7f060533;

    public static final int m3_ref_palette_neutral_variant60 = 0x7f060534;

    public static final int m3_ref_palette_neutral_variant70 = 0x7f060535;

    public static final int m3_ref_palette_neutral_variant80 = 0x7f060536;

    public static final int m3_ref_palette_neutral_variant90 = 0x7f060537;

    public static final int m3_ref_palette_neutral_variant95 = 0x7f060538;

    public static final int m3_ref_palette_neutral_variant98 = 0x7f060539;

    public static final int m3_ref_palette_neutral_variant99 = 0x7f06053a;

    /**
     * The color families follow letter order: neutral, orange, pink, primary, purple, red,
     * secondary, tertiary, white, yellow. orange0 starts at 0x7f06053b, one past
     * neutral_variant99.
     */
    public static final int m3_ref_palette_orange0 = 0x7f06053b;

    public static final int m3_ref_palette_orange10 = 0x7f06053c;

    public static final int m3_ref_palette_orange100 = 0x7f06053d;

    public static final int m3_ref_palette_orange20 = 0x7f06053e;

    public static final int m3_ref_palette_orange30 = 0x7f06053f;

    public static final int m3_ref_palette_orange40 = 0x7f060540;

    public static final int m3_ref_palette_orange50 = 0x7f060541;

    public static final int m3_ref_palette_orange60 = 0x7f060542;

    public static final int m3_ref_palette_orange70 = 0x7f060543;

    public static final int m3_ref_palette_orange80 = 0x7f060544;

    public static final int m3_ref_palette_orange90 = 0x7f060545;

    public static final int m3_ref_palette_orange95 = 0x7f060546;

    public static final int m3_ref_palette_orange98 = 0x7f060547;

    /**
     * pink has 13 entries, 0 through 98 with no 99, matching orange. pink0 at 0x7f060548 is 13
     * above orange0 at 0x7f06053b.
     */
    public static final int m3_ref_palette_pink0 = 0x7f060548;

    public static final int m3_ref_palette_pink10 = 0x7f060549;

    public static final int m3_ref_palette_pink100 = 0x7f06054a;

    public static final int m3_ref_palette_pink20 = 0x7f06054b;

    public static final int m3_ref_palette_pink30 = 0x7f06054c;

    public static final int m3_ref_palette_pink40 = 0x7f06054d;

    public static final int m3_ref_palette_pink50 = 0x7f06054e;

    public static final int m3_ref_palette_pink60 = 0x7f06054f;

    public static final int m3_ref_palette_pink70 = 0x7f060550;

    public static final int m3_ref_palette_pink80 = 0x7f060551;

    public static final int m3_ref_palette_pink90 = 0x7f060552;

    public static final int m3_ref_palette_pink95 = 0x7f060553;

    public static final int m3_ref_palette_pink98 = 0x7f060554;

    /**
     * primary has a 99 entry that orange and pink lack, so its set spans 14 values, 0x7f060555
     * through 0x7f060562.
     */
    public static final int m3_ref_palette_primary0 = 0x7f060555;

    public static final int m3_ref_palette_primary10 = 0x7f060556;

    public static final int m3_ref_palette_primary100 = 0x7f060557;

    public static final int m3_ref_palette_primary20 = 0x7f060558;

    public static final int m3_ref_palette_primary30 = 0x7f060559;

    public static final int m3_ref_palette_primary40 = 0x7f06055a;

    public static final int m3_ref_palette_primary50 = 0x7f06055b;

    public static final int m3_ref_palette_primary60 = 0x7f06055c;

    public static final int m3_ref_palette_primary70 = 0x7f06055d;

    public static final int m3_ref_palette_primary80 = 0x7f06055e;

    public static final int m3_ref_palette_primary90 = 0x7f06055f;

    public static final int m3_ref_palette_primary95 = 0x7f060560;

    public static final int m3_ref_palette_primary98 = 0x7f060561;

    public static final int m3_ref_palette_primary99 = 0x7f060562;

    /**
     * primary sorts before purple because 'r' is below 'u' at the third letter. purple0 therefore
     * follows primary99 at 0x7f060563.
     */
    public static final int m3_ref_palette_purple0 = 0x7f060563;

    public static final int m3_ref_palette_purple10 = 0x7f060564;

    public static final int m3_ref_palette_purple100 = 0x7f060565;

    public static final int m3_ref_palette_purple20 = 0x7f060566;

    public static final int m3_ref_palette_purple30 = 0x7f060567;

    public static final int m3_ref_palette_purple40 = 0x7f060568;

    public static final int m3_ref_palette_purple50 = 0x7f060569;

    public static final int m3_ref_palette_purple60 = 0x7f06056a;

    public static final int m3_ref_palette_purple70 = 0x7f06056b;

    public static final int m3_ref_palette_purple80 = 0x7f06056c;

    public static final int m3_ref_palette_purple90 = 0x7f06056d;

    public static final int m3_ref_palette_purple95 = 0x7f06056e;

    public static final int m3_ref_palette_purple98 = 0x7f06056f;

    /**
     * red0 at 0x7f060570 sits 13 above purple0, since purple also stops at 98.
     */
    public static final int m3_ref_palette_red0 = 0x7f060570;

    public static final int m3_ref_palette_red10 = 0x7f060571;

    public static final int m3_ref_palette_red100 = 0x7f060572;

    public static final int m3_ref_palette_red20 = 0x7f060573;

    public static final int m3_ref_palette_red30 = 0x7f060574;

    public static final int m3_ref_palette_red40 = 0x7f060575;

    public static final int m3_ref_palette_red50 = 0x7f060576;

    public static final int m3_ref_palette_red60 = 0x7f060577;

    public static final int m3_ref_palette_red70 = 0x7f060578;

    public static final int m3_ref_palette_red80 = 0x7f060579;

    public static final int m3_ref_palette_red90 = 0x7f06057a;

    public static final int m3_ref_palette_red95 = 0x7f06057b;

    public static final int m3_ref_palette_red98 = 0x7f06057c;

    /**
     * secondary includes 99 like primary. Its 14 values run 0x7f06057d through 0x7f06058a.
     */
    public static final int m3_ref_palette_secondary0 = 0x7f06057d;

    public static final int m3_ref_palette_secondary10 = 0x7f06057e;

    public static final int m3_ref_palette_secondary100 = 0x7f06057f;

    public static final int m3_ref_palette_secondary20 = 0x7f060580;

    public static final int m3_ref_palette_secondary30 = 0x7f060581;

    public static final int m3_ref_palette_secondary40 = 0x7f060582;

    public static final int m3_ref_palette_secondary50 = 0x7f060583;

    public static final int m3_ref_palette_secondary60 = 0x7f060584;

    public static final int m3_ref_palette_secondary70 = 0x7f060585;

    public static final int m3_ref_palette_secondary80 = 0x7f060586;

    public static final int m3_ref_palette_secondary90 = 0x7f060587;

    public static final int m3_ref_palette_secondary95 = 0x7f060588;

    public static final int m3_ref_palette_secondary98 = 0x7f060589;

    public static final int m3_ref_palette_secondary99 = 0x7f06058a;

    /**
     * tertiary also has 14 entries. tertiary99 at 0x7f060598 is directly followed by white.
     */
    public static final int m3_ref_palette_tertiary0 = 0x7f06058b;

    public static final int m3_ref_palette_tertiary10 = 0x7f06058c;

    public static final int m3_ref_palette_tertiary100 = 0x7f06058d;

    public static final int m3_ref_palette_tertiary20 = 0x7f06058e;

    public static final int m3_ref_palette_tertiary30 = 0x7f06058f;

    public static final int m3_ref_palette_tertiary40 = 0x7f060590;

    public static final int m3_ref_palette_tertiary50 = 0x7f060591;

    public static final int m3_ref_palette_tertiary60 = 0x7f060592;

    public static final int m3_ref_palette_tertiary70 = 0x7f060593;

    public static final int m3_ref_palette_tertiary80 = 0x7f060594;

    public static final int m3_ref_palette_tertiary90 = 0x7f060595;

    public static final int m3_ref_palette_tertiary95 = 0x7f060596;

    public static final int m3_ref_palette_tertiary98 = 0x7f060597;

    public static final int m3_ref_palette_tertiary99 = 0x7f060598;

    /**
     * white is the only palette name with no number. "white" sorts between "tertiary99" and
     * "yellow0", which gives it 0x7f060599.
     */
    public static final int m3_ref_palette_white = 0x7f060599;

    /**
     * yellow ends the palette set at 0x7f0605a6. Its 13 entries stop at 98, like orange, pink,
     * purple and red.
     */
    public static final int m3_ref_palette_yellow0 = 0x7f06059a;

    public static final int m3_ref_palette_yellow10 = 0x7f06059b;

    public static final int m3_ref_palette_yellow100 = 0x7f06059c;

    public static final int m3_ref_palette_yellow20 = 0x7f06059d;

    public static final int m3_ref_palette_yellow30 = 0x7f06059e;

    public static final int m3_ref_palette_yellow40 = 0x7f06059f;

    public static final int m3_ref_palette_yellow50 = 0x7f0605a0;

    public static final int m3_ref_palette_yellow60 = 0x7f0605a1;

    public static final int m3_ref_palette_yellow70 = 0x7f0605a2;

    public static final int m3_ref_palette_yellow80 = 0x7f0605a3;

    public static final int m3_ref_palette_yellow90 = 0x7f0605a4;

    public static final int m3_ref_palette_yellow95 = 0x7f0605a5;

    public static final int m3_ref_palette_yellow98 = 0x7f0605a6;

    /**
     * Past the palette, m3_selection sorts after every m3_ref name because 's' is above 'r'. This
     * entry therefore takes 0x7f0605a7, one after yellow98.
     */
    public static final int m3_selection_control_ripple_color_selector = 0x7f0605a7;

    public static final int m3_simple_item_ripple_color = 0x7f0605a8;

    public static final int m3_slider_active_tick_marks_color = 0x7f0605a9;

    public static final int m3_slider_active_track_color = 0x7f0605aa;

    /**
     * A _legacy name sorts directly after its shorter base name because the base is a prefix of
     * it. m3_slider_active_track_color_legacy takes 0x7f0605ab, right after
     * m3_slider_active_track_color at 0x7f0605aa.
     */
    public static final int m3_slider_active_track_color_legacy = 0x7f0605ab;

    /**
     * halo_color_legacy comes before inactive_tick_marks_color because 'h' is below 'i'. "active"
     * sorts before both, so the two active entries sit lower.
     */
    public static final int m3_slider_halo_color_legacy = 0x7f0605ac;

    public static final int m3_slider_inactive_tick_marks_color = 0x7f0605ad;

    public static final int m3_slider_inactive_track_color = 0x7f0605ae;

    public static final int m3_slider_inactive_track_color_legacy = 0x7f0605af;

    public static final int m3_slider_thumb_color = 0x7f0605b0;

    public static final int m3_slider_thumb_color_legacy = 0x7f0605b1;

    /**
     * toolbar names sort by the word after "standard_toolbar_". button_text comes before
     * icon_button_*, and the three icon_button names follow in container, icon, ripple order, at
     * 0x7f0605b3 to 0x7f0605b5.
     */
    public static final int m3_standard_toolbar_button_text_color_selector = 0x7f0605b2;

    public static final int m3_standard_toolbar_icon_button_container_color_selector = 0x7f0605b3;

    public static final int m3_standard_toolbar_icon_button_icon_color_selector = 0x7f0605b4;

    public static final int m3_standard_toolbar_icon_button_ripple_color_selector = 0x7f0605b5;

    public static final int m3_switch_thumb_tint = 0x7f0605b6;

    public static final int m3_switch_track_tint = 0x7f0605b7;

    /**
     * The dark set has 34 entries, 0x7f0605b8 through 0x7f0605d9. "dark" sorts before "dynamic"
     * because 'a' is below 'y', so this set comes first.
     */
    public static final int m3_sys_color_dark_background = 0x7f0605b8;

    public static final int m3_sys_color_dark_error = 0x7f0605b9;

    public static final int m3_sys_color_dark_error_container = 0x7f0605ba;

    public static final int m3_sys_color_dark_inverse_on_surface = 0x7f0605bb;

    public static final int m3_sys_color_dark_inverse_primary = 0x7f0605bc;

    public static final int m3_sys_color_dark_inverse_surface = 0x7f0605bd;

    public static final int m3_sys_color_dark_on_background = 0x7f0605be;

    public static final int m3_sys_color_dark_on_error = 0x7f0605bf;

    public static final int m3_sys_color_dark_on_error_container = 0x7f0605c0;

    public static final int m3_sys_color_dark_on_primary = 0x7f0605c1;

    public static final int m3_sys_color_dark_on_primary_container = 0x7f0605c2;

    public static final int m3_sys_color_dark_on_secondary = 0x7f0605c3;

    public static final int m3_sys_color_dark_on_secondary_container = 0x7f0605c4;

    public static final int m3_sys_color_dark_on_surface = 0x7f0605c5;

    public static final int m3_sys_color_dark_on_surface_variant = 0x7f0605c6;

    public static final int m3_sys_color_dark_on_tertiary = 0x7f0605c7;

    public static final int m3_sys_color_dark_on_tertiary_container = 0x7f0605c8;

    public static final int m3_sys_color_dark_outline = 0x7f0605c9;

    public static final int m3_sys_color_dark_outline_variant = 0x7f0605ca;

    public static final int m3_sys_color_dark_primary = 0x7f0605cb;

    public static final int m3_sys_color_dark_primary_container = 0x7f0605cc;

    public static final int m3_sys_color_dark_secondary = 0x7f0605cd;

    public static final int m3_sys_color_dark_secondary_container = 0x7f0605ce;

    /**
     * The surface names sort as surface, surface_bright, then surface_container with no suffix,
     * then _high, _highest, _low, _lowest, then surface_dim and surface_variant. Each shorter name
     * precedes its longer extension.
     */
    public static final int m3_sys_color_dark_surface = 0x7f0605cf;

    public static final int m3_sys_color_dark_surface_bright = 0x7f0605d0;

    public static final int m3_sys_color_dark_surface_container = 0x7f0605d1;

    public static final int m3_sys_color_dark_surface_container_high = 0x7f0605d2;

    public static final int m3_sys_color_dark_surface_container_highest = 0x7f0605d3;

    public static final int m3_sys_color_dark_surface_container_low = 0x7f0605d4;

    public static final int m3_sys_color_dark_surface_container_lowest = 0x7f0605d5;

    public static final int m3_sys_color_dark_surface_dim = 0x7f0605d6;

    public static final int m3_sys_color_dark_surface_variant = 0x7f0605d7;

    public static final int m3_sys_color_dark_tertiary = 0x7f0605d8;

    public static final int m3_sys_color_dark_tertiary_container = 0x7f0605d9;

    /**
     * dynamic_dark also has 34 entries, with the same suffixes in the same order as the dark set.
     * Each dynamic_dark value is therefore its dark value plus 0x22: dark_background 0x7f0605b8
     * plus 0x22 gives 0x7f0605da here. That offset holds only while both sets keep matching
     * suffixes.
     */
    public static final int m3_sys_color_dynamic_dark_background = 0x7f0605da;

    public static final int m3_sys_color_dynamic_dark_error = 0x7f0605db;

    public static final int m3_sys_color_dynamic_dark_error_container = 0x7f0605dc;

    public static final int m3_sys_color_dynamic_dark_inverse_on_surface = 0x7f0605dd;

    public static final int m3_sys_color_dynamic_dark_inverse_primary = 0x7f0605de;

    public static final int m3_sys_color_dynamic_dark_inverse_surface = 0x7f0605df;

    public static final int m3_sys_color_dynamic_dark_on_background = 0x7f0605e0;

    public static final int m3_sys_color_dynamic_dark_on_error = 0x7f0605e1;

    public static final int m3_sys_color_dynamic_dark_on_error_container = 0x7f0605e2;

    public static final int m3_sys_color_dynamic_dark_on_primary = 0x7f0605e3;

    public static final int m3_sys_color_dynamic_dark_on_primary_container = 0x7f0605e4;

    public static final int m3_sys_color_dynamic_dark_on_secondary = 0x7f0605e5;

    public static final int m3_sys_color_dynamic_dark_on_secondary_container = 0x7f0605e6;

    public static final int m3_sys_color_dynamic_dark_on_surface = 0x7f0605e7;

    public static final int m3_sys_color_dynamic_dark_on_surface_variant = 0x7f0605e8;

    public static final int m3_sys_color_dynamic_dark_on_tertiary = 0x7f0605e9;

    public static final int m3_sys_color_dynamic_dark_on_tertiary_container = 0x7f0605ea;

    public static final int m3_sys_color_dynamic_dark_outline = 0x7f0605eb;

    public static final int m3_sys_color_dynamic_dark_outline_variant = 0x7f0605ec;

    public static final int m3_sys_color_dynamic_dark_primary = 0x7f0605ed;

    public static final int m3_sys_color_dynamic_dark_primary_container = 0x7f0605ee;

    public static final int m3_sys_color_dynamic_dark_secondary = 0x7f0605ef;

    public static final int m3_sys_color_dynamic_dark_secondary_container = 0x7f0605f0;

    public static final int m3_sys_color_dynamic_dark_surface = 0x7f0605f1;

    public static final int m3_sys_color_dynamic_dark_surface_bright = 0x7f0605f2;

    public static final int m3_sys_color_dynamic_dark_surface_container = 0x7f0605f3;

    public static final int m3_sys_color_dynamic_dark_surface_container_high = 0x7f0605f4;

    public static final int m3_sys_color_dynamic_dark_surface_container_highest = 0x7f0605f5;

    public static final int m3_sys_color_dynamic_dark_surface_container_low = 0x7f0605f6;

    public static final int m3_sys_color_dynamic_dark_surface_container_lowest = 0x7f0605f7;

    public static final int m3_sys_color_dynamic_dark_surface_dim = 0x7f0605f8;

    public static final int m3_sys_color_dynamic_dark_surface_variant = 0x7f0605f9;

    public static final int m3_sys_color_dynamic_dark_tertiary = 0x7f0605fa;

    public static final int m3_sys_color_dynamic_dark_tertiary_container = 0x7f0605fb;

    /**
     * dynamic_light repeats the same 34 suffixes, so each value is its dynamic_dark value plus
     * 0x22. For example, 0x7f0605da plus 0x22 gives 0x7f0605fc for background.
     */
    public static final int m3_sys_color_dynamic_light_background = 0x7f0605fc;

    public static final int m3_sys_color_dynamic_light_error = 0x7f0605fd;

    public static final int m3_sys_color_dynamic_light_error_container = 0x7f0605fe;

    public static final int m3_sys_color_dynamic_light_inverse_on_surface = 0x7f0605ff;

    public static final int m3_sys_color_dynamic_light_inverse_primary = 0x7f060600;

    public static final int m3_sys_color_dynamic_light_inverse_surface = 0x7f060601;

    public static final int m3_sys_color_dynamic_light_on_background = 0x7f060602;

    public static final int m3_sys_color_dynamic_light_on_error = 0x7f060603;

    public static final int m3_sys_color_dynamic_light_on_error_container = 0x7f060604;

    public static final int m3_sys_color_dynamic_light_on_primary = 0x7f060605;

    public static final int m3_sys_color_dynamic_light_on_primary_container = 0x7f060606;

    public static final int m3_sys_color_dynamic_light_on_secondary = 0x7f060607;

    public static final int m3_sys_color_dynamic_light_on_secondary_container = 0x7f060608;

    public static final int m3_sys_color_dynamic_light_on_surface = 0x7f060609;

    public static final int m3_sys_color_dynamic_light_on_surface_variant = 0x7f06060a;

    public static final int m3_sys_color_dynamic_light_on_tertiary = 0x7f06060b;

    public static final int m3_sys_color_dynamic_light_on_tertiary_container = 0x7f06060c;

    public static final int m3_sys_color_dynamic_light_outline = 0x7f06060d;

    public static final int m3_sys_color_dynamic_light_outline_variant = 0x7f06060e;

    public static final int m3_sys_color_dynamic_light_primary = 0x7f06060f;

    public static final int m3_sys_color_dynamic_light_primary_container = 0x7f060610;

    public static final int m3_sys_color_dynamic_light_secondary = 0x7f060611;

    public static final int m3_sys_color_dynamic_light_secondary_container = 0x7f060612;

    public static final int m3_sys_color_dynamic_light_surface = 0x7f060613;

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
     * The fixed names carry no dark or light word. "dynamic_on" sorts after "dynamic_light"
     * because 'o' is above 'l', so these twelve entries follow, from 0x7f06061e to 0x7f060629.
     */
    public static final int m3_sys_color_dynamic_on_primary_fixed = 0x7f06061e;

    public static final int m3_sys_color_dynamic_on_primary_fixed_variant = 0x7f06061f;

    public static final int m3_sys_color_dynamic_on_secondary_fixed = 0x7f060620;

    public static final int m3_sys_color_dynamic_on_secondary_fixed_variant = 0x7f060621;

    public static final int m3_sys_color_dynamic_on_tertiary_fixed = 0x7f060622;

    public static final int m3_sys_color_dynamic_on_tertiary_fixed_variant = 0x7f060623;

    /**
     * Each _dim name comes directly after its shorter base name. primary_fixed_dim is 0x7f060625,
     * right after primary_fixed at 0x7f060624, and the secondary and tertiary pairs follow the
     * same pattern.
     */
    public static final int m3_sys_color_dynamic_primary_fixed = 0x7f060624;

    public static final int m3_sys_color_dynamic_primary_fixed_dim = 0x7f060625;

    public static final int m3_sys_color_dynamic_secondary_fixed = 0x7f060626;

    public static final int m3_sys_color_dynamic_secondary_fixed_dim = 0x7f060627;

    public static final int m3_sys_color_dynamic_tertiary_fixed = 0x7f060628;

    public static final int m3_sys_color_dynamic_tertiary_fixed_dim = 0x7f060629;

    /**
     * The light set sorts after every dynamic name because 'l' is above 'd'. It starts at
     * 0x7f06062a and uses the same suffix order as the dark set, so light_background is
     * dark_background 0x7f0605b8 plus 0x72.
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

    /**
     * At index 11 of the light set, on_secondary gets 0x7f06062a plus 11, which is 0x7f060635.
     * That is the highest value in this class.
     */
    public static final int m3_sys_color_light_on_secondary = 0x7f060635;

}
