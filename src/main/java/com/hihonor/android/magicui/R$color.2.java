/*
 * Gives each named colour resource a fixed int identifier as a public static final field, so code
 * can refer to a colour by constant rather than by its string name. Every value shares the high
 * bytes 0x7f06, which in Android's resource ID layout are the package byte 0x7f and the type byte
 * 0x06. The values differ only in the low 16-bit entry index. Names run in ascending alphabetical
 * order and the IDs rise with them, though not always by one per step. There are no methods and no
 * mutable state, so nothing has to be called or set up before the fields are read.
 */
package com.hihonor.android.magicui;

// This file is an excerpt of a larger generated resource class. It declares one slice of the
// colour resource identifiers, covering the Material 3 colour tokens from the dynamic default
// text colours through the light system surface colours.
public final class R$color {

    /**
     * Each field is a static final int set from a literal, so javac treats it as a compile-time
     * constant and copies the value into every class that reads it; a changed value here reaches
     * callers only once they are recompiled. Decoding this first value: 0x7f060440 splits into
     * package 0x7f, type 0x06 and entry 0x0440, which is entry 1088.
     */
    public static final int m3_dynamic_default_color_primary_text = 0x7f060440;

    public static final int m3_dynamic_default_color_secondary_text = 0x7f060441;

    public static final int m3_dynamic_highlighted_text = 0x7f060442;

    public static final int m3_dynamic_hint_foreground = 0x7f060443;

    public static final int m3_dynamic_primary_text_disable_only = 0x7f060444;

    /**
     * m3_efab_ripple_color_selector sorts before m3_elevated_chip_background_color, and
     * m3_fab_efab_* sorts before m3_fab_ripple_*, so indices 0x445 to 0x449 follow name order
     * rather than grouping the constants by prefix.
     */
    public static final int m3_efab_ripple_color_selector = 0x7f060445;

    public static final int m3_elevated_chip_background_color = 0x7f060446;

    public static final int m3_fab_efab_background_color_selector = 0x7f060447;

    public static final int m3_fab_efab_foreground_color_selector = 0x7f060448;

    public static final int m3_fab_ripple_color_selector = 0x7f060449;

    public static final int m3_filled_icon_button_container_color_selector = 0x7f06044a;

    /**
     * The entry index jumps here from 0x44a to 0x44d, passing over 0x44b and 0x44c, so no constant
     * may be computed as its predecessor plus one; only the declared literal is reliable.
     */
    public static final int m3_highlighted_text = 0x7f06044d;

    public static final int m3_hint_foreground = 0x7f06044e;

    public static final int m3_icon_button_icon_color_selector = 0x7f06044f;

    /**
     * The navigation_* constants (0x450 to 0x459) interleave bar, item and rail entries in name
     * order; the bar and rail icon_tint and label_tint pairs sit seven indices apart, e.g. bar
     * icon tint 0x450 and rail icon tint 0x457.
     */
    public static final int m3_navigation_bar_item_with_indicator_icon_tint = 0x7f060450;

    public static final int m3_navigation_bar_item_with_indicator_label_tint = 0x7f060451;

    public static final int m3_navigation_bar_ripple_color_selector = 0x7f060452;

    public static final int m3_navigation_item_background_color = 0x7f060453;

    public static final int m3_navigation_item_icon_tint = 0x7f060454;

    public static final int m3_navigation_item_ripple_color = 0x7f060455;

    public static final int m3_navigation_item_text_color = 0x7f060456;

    public static final int m3_navigation_rail_item_with_indicator_icon_tint = 0x7f060457;

    public static final int m3_navigation_rail_item_with_indicator_label_tint = 0x7f060458;

    public static final int m3_navigation_rail_ripple_color_selector = 0x7f060459;

    /**
     * From popupmenu_overlay_color to radiobutton_ripple_tint the indices run 0x45a to 0x45d
     * without a skipped slot, so these four names are adjacent in the sorted order.
     */
    public static final int m3_popupmenu_overlay_color = 0x7f06045a;

    public static final int m3_primary_text_disable_only = 0x7f06045b;

    public static final int m3_radiobutton_button_tint = 0x7f06045c;

    public static final int m3_radiobutton_ripple_tint = 0x7f06045d;

    /**
     * black sorts ahead of every m3_ref_palette_dynamic_* name because "b" precedes "d", yet the
     * next index declared below is 0x486, 0x28 (40) past this one.
     */
    public static final int m3_ref_palette_black = 0x7f06045e;

    /**
     * Tone suffixes are compared as text, not as numbers, so neutral100, neutral12 and neutral17
     * come right after neutral10. Walking the IDs from 0x486 to 0x49d yields tones 0, 10, 100, 12,
     * 17, 20, 22, 24, 30, 4, 40, and so on, so a caller wanting lightness order must list the
     * constants by hand.
     */
    public static final int m3_ref_palette_dynamic_neutral0 = 0x7f060486;

    public static final int m3_ref_palette_dynamic_neutral10 = 0x7f060487;

    public static final int m3_ref_palette_dynamic_neutral100 = 0x7f060488;

    public static final int m3_ref_palette_dynamic_neutral12 = 0x7f060489;

    public static final int m3_ref_palette_dynamic_neutral17 = 0x7f06048a;

    public static final int m3_ref_palette_dynamic_neutral20 = 0x7f06048b;

    public static final int m3_ref_palette_dynamic_neutral22 = 0x7f06048c;

    public static final int m3_ref_palette_dynamic_neutral24 = 0x7f06048d;

    public static final int m3_ref_palette_dynamic_neutral30 = 0x7f06048e;

    /**
     * Under text ordering "4" compares greater than "30" because its first character is larger, so
     * neutral4 gets 0x48f, one past neutral30 at 0x48e, with neutral40 following at 0x490.
     */
    public static final int m3_ref_palette_dynamic_neutral4 = 0x7f06048f;

    public static final int m3_ref_palette_dynamic_neutral40 = 0x7f060490;

    public static final int m3_ref_palette_dynamic_neutral50 = 0x7f060491;

    public static final int m3_ref_palette_dynamic_neutral6 = 0x7f060492;

    public static final int m3_ref_palette_dynamic_neutral60 = 0x7f060493;

    public static final int m3_ref_palette_dynamic_neutral70 = 0x7f060494;

    public static final int m3_ref_palette_dynamic_neutral80 = 0x7f060495;

    public static final int m3_ref_palette_dynamic_neutral87 = 0x7f060496;

    public static final int m3_ref_palette_dynamic_neutral90 = 0x7f060497;

    public static final int m3_ref_palette_dynamic_neutral92 = 0x7f060498;

    public static final int m3_ref_palette_dynamic_neutral94 = 0x7f060499;

    public static final int m3_ref_palette_dynamic_neutral95 = 0x7f06049a;

    public static final int m3_ref_palette_dynamic_neutral96 = 0x7f06049b;

    public static final int m3_ref_palette_dynamic_neutral98 = 0x7f06049c;

    public static final int m3_ref_palette_dynamic_neutral99 = 0x7f06049d;

    /**
     * The dynamic neutral_variant ramp carries the same 24 tone suffixes in the same order as the
     * dynamic neutral ramp, each at the neutral ID plus 0x18 (24); for instance neutral_variant30
     * is 0x48e + 0x18 = 0x4a6.
     */
    public static final int m3_ref_palette_dynamic_neutral_variant0 = 0x7f06049e;

    public static final int m3_ref_palette_dynamic_neutral_variant10 = 0x7f06049f;

    public static final int m3_ref_palette_dynamic_neutral_variant100 = 0x7f0604a0;

    public static final int m3_ref_palette_dynamic_neutral_variant12 = 0x7f0604a1;

    public static final int m3_ref_palette_dynamic_neutral_variant17 = 0x7f0604a2;

    public static final int m3_ref_palette_dynamic_neutral_variant20 = 0x7f0604a3;

    public static final int m3_ref_palette_dynamic_neutral_variant22 = 0x7f0604a4;

    public static final int m3_ref_palette_dynamic_neutral_variant24 = 0x7f0604a5;

    public static final int m3_ref_palette_dynamic_neutral_variant30 = 0x7f0604a6;

    public static final int m3_ref_palette_dynamic_neutral_variant4 = 0x7f0604a7;

    public static final int m3_ref_palette_dynamic_neutral_variant40 = 0x7f0604a8;

    public static final int m3_ref_palette_dynamic_neutral_variant50 = 0x7f0604a9;

    public static final int m3_ref_palette_dynamic_neutral_variant6 = 0x7f0604aa;

    public static final int m3_ref_palette_dynamic_neutral_variant60 = 0x7f0604ab;

    public static final int m3_ref_palette_dynamic_neutral_variant70 = 0x7f0604ac;

    public static final int m3_ref_palette_dynamic_neutral_variant80 = 0x7f0604ad;

    public static final int m3_ref_palette_dynamic_neutral_variant87 = 0x7f0604ae;

    public static final int m3_ref_palette_dynamic_neutral_variant90 = 0x7f0604af;

    public static final int m3_ref_palette_dynamic_neutral_variant92 = 0x7f0604b0;

    public static final int m3_ref_palette_dynamic_neutral_variant94 = 0x7f0604b1;

    public static final int m3_ref_palette_dynamic_neutral_variant95 = 0x7f0604b2;

    public static final int m3_ref_palette_dynamic_neutral_variant96 = 0x7f0604b3;

    public static final int m3_ref_palette_dynamic_neutral_variant98 = 0x7f0604b4;

    public static final int m3_ref_palette_dynamic_neutral_variant99 = 0x7f0604b5;

    /**
     * The dynamic primary, secondary and tertiary ramps have only 13 tones (0, 10, 100, 20, 30,
     * 40, 50, 60, 70, 80, 90, 95, 99) against the 24 neutral tones, so tones such as 12 or 87 are
     * declared here only for the neutral ramps.
     */
    public static final int m3_ref_palette_dynamic_primary0 = 0x7f0604b6;

    public static final int m3_ref_palette_dynamic_primary10 = 0x7f0604b7;

    public static final int m3_ref_palette_dynamic_primary100 = 0x7f0604b8;

    public static final int m3_ref_palette_dynamic_primary20 = 0x7f0604b9;

    public static final int m3_ref_palette_dynamic_primary30 = 0x7f0604ba;

    public static final int m3_ref_palette_dynamic_primary40 = 0x7f0604bb;

    public static final int m3_ref_palette_dynamic_primary50 = 0x7f0604bc;

    public static final int m3_ref_palette_dynamic_primary60 = 0x7f0604bd;

    public static final int m3_ref_palette_dynamic_primary70 = 0x7f0604be;

    public static final int m3_ref_palette_dynamic_primary80 = 0x7f0604bf;

    public static final int m3_ref_palette_dynamic_primary90 = 0x7f0604c0;

    public static final int m3_ref_palette_dynamic_primary95 = 0x7f0604c1;

    /**
     * Tone 95 is at 0x4c1 but tone 99 is at 0x4c3, one index skipped. The same skip before tone 99
     * recurs for dynamic secondary (0x4cf to 0x4d1), dynamic tertiary (0x4dd to 0x4df) and error
     * (0x4eb to 0x4ed). Tone 99 therefore is not tone 0 plus 12: 0x4b6 + 12 = 0x4c2, not 0x4c3.
     */
    public static final int m3_ref_palette_dynamic_primary99 = 0x7f0604c3;

    /**
     * Each dynamic key-colour ramp starts 14 indices after the previous one, 13 tones plus the
     * skipped slot: primary0 0x4b6, secondary0 0x4c4, tertiary0 0x4d2.
     */
    public static final int m3_ref_palette_dynamic_secondary0 = 0x7f0604c4;

    public static final int m3_ref_palette_dynamic_secondary10 = 0x7f0604c5;

    public static final int m3_ref_palette_dynamic_secondary100 = 0x7f0604c6;

    public static final int m3_ref_palette_dynamic_secondary20 = 0x7f0604c7;

    public static final int m3_ref_palette_dynamic_secondary30 = 0x7f0604c8;

    public static final int m3_ref_palette_dynamic_secondary40 = 0x7f0604c9;

    public static final int m3_ref_palette_dynamic_secondary50 = 0x7f0604ca;

    public static final int m3_ref_palette_dynamic_secondary60 = 0x7f0604cb;

    public static final int m3_ref_palette_dynamic_secondary70 = 0x7f0604cc;

    public static final int m3_ref_palette_dynamic_secondary80 = 0x7f0604cd;

    public static final int m3_ref_palette_dynamic_secondary90 = 0x7f0604ce;

    public static final int m3_ref_palette_dynamic_secondary95 = 0x7f0604cf;

    public static final int m3_ref_palette_dynamic_secondary99 = 0x7f0604d1;

    public static final int m3_ref_palette_dynamic_tertiary0 = 0x7f0604d2;

    public static final int m3_ref_palette_dynamic_tertiary10 = 0x7f0604d3;

    public static final int m3_ref_palette_dynamic_tertiary100 = 0x7f0604d4;

    public static final int m3_ref_palette_dynamic_tertiary20 = 0x7f0604d5;

    public static final int m3_ref_palette_dynamic_tertiary30 = 0x7f0604d6;

    public static final int m3_ref_palette_dynamic_tertiary40 = 0x7f0604d7;

    public static final int m3_ref_palette_dynamic_tertiary50 = 0x7f0604d8;

    public static final int m3_ref_palette_dynamic_tertiary60 = 0x7f0604d9;

    public static final int m3_ref_palette_dynamic_tertiary70 = 0x7f0604da;

    public static final int m3_ref_palette_dynamic_tertiary80 = 0x7f0604db;

    public static final int m3_ref_palette_dynamic_tertiary90 = 0x7f0604dc;

    public static final int m3_ref_palette_dynamic_tertiary95 = 0x7f0604dd;

    public static final int m3_ref_palette_dynamic_tertiary99 = 0x7f0604df;

    /**
     * The error ramp has no dynamic_ prefix and sorts between the dynamic_* and neutral* names; it
     * keeps the same 13 tones and the same skipped slot before tone 99.
     */
    public static final int m3_ref_palette_error0 = 0x7f0604e0;

    public static final int m3_ref_palette_error10 = 0x7f0604e1;

    public static final int m3_ref_palette_error100 = 0x7f0604e2;

    public static final int m3_ref_palette_error20 = 0x7f0604e3;

    public static final int m3_ref_palette_error30 = 0x7f0604e4;

    public static final int m3_ref_palette_error40 = 0x7f0604e5;

    public static final int m3_ref_palette_error50 = 0x7f0604e6;

    public static final int m3_ref_palette_error60 = 0x7f0604e7;

    public static final int m3_ref_palette_error70 = 0x7f0604e8;

    public static final int m3_ref_palette_error80 = 0x7f0604e9;

    public static final int m3_ref_palette_error90 = 0x7f0604ea;

    public static final int m3_ref_palette_error95 = 0x7f0604eb;

    public static final int m3_ref_palette_error99 = 0x7f0604ed;

    /**
     * The fixed neutral ramp repeats the 24 text-ordered tones of the dynamic neutral ramp from
     * 0x515 to 0x52c, so each fixed neutral ID is its dynamic counterpart plus 0x8f; for example
     * neutral30 is 0x48e + 0x8f = 0x51d.
     */
    public static final int m3_ref_palette_neutral0 = 0x7f060515;

    public static final int m3_ref_palette_neutral10 = 0x7f060516;

    public static final int m3_ref_palette_neutral100 = 0x7f060517;

    public static final int m3_ref_palette_neutral12 = 0x7f060518;

    public static final int m3_ref_palette_neutral17 = 0x7f060519;

    public static final int m3_ref_palette_neutral20 = 0x7f06051a;

    public static final int m3_ref_palette_neutral22 = 0x7f06051b;

    public static final int m3_ref_palette_neutral24 = 0x7f06051c;

    public static final int m3_ref_palette_neutral30 = 0x7f06051d;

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
     * Unlike its dynamic counterpart, the fixed neutral_variant ramp lists only the 13 key tones,
     * so names such as m3_ref_palette_neutral_variant12 or m3_ref_palette_neutral_variant87 are
     * not declared in this class. It also skips one index before tone 99, from 0x538 to 0x53a.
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

    public static final int m3_ref_palette_neutral_variant99 = 0x7f06053a;

    /**
     * Fixed primary tones occupy 0x555 to 0x562 with the same 13-tone layout and skipped slot as
     * the dynamic primary ramp. The fixed-to-dynamic offset is not the same for every ramp:
     * primary is 0x4b6 + 0x9f = 0x555, while secondary and tertiary are offset by 0xb9 (0x4c4 +
     * 0xb9 = 0x57d).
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

    public static final int m3_ref_palette_primary99 = 0x7f060562;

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

    public static final int m3_ref_palette_secondary99 = 0x7f06058a;

    /**
     * Fixed tertiary follows fixed secondary with the same 14-index stride as the dynamic ramps
     * (0x57d + 0xe = 0x58b), and its tone 99 at 0x598 again follows a skipped 0x597.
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

    public static final int m3_ref_palette_tertiary99 = 0x7f060598;

    /**
     * white sorts after tertiary, so it closes the palette block at 0x599, right after tertiary99.
     * Together with black at 0x45e it brackets every m3_ref_palette_* constant declared here.
     */
    public static final int m3_ref_palette_white = 0x7f060599;

    /**
     * The index resumes at 0x5a7, 14 past white, and the component constants continue in name
     * order: selection_control, simple_item, slider, switch.
     */
    public static final int m3_selection_control_ripple_color_selector = 0x7f0605a7;

    public static final int m3_simple_item_ripple_color = 0x7f0605a8;

    /**
     * Slider constants mostly pair a plain name with a _legacy twin placed one index later
     * (active_track 0x5aa and 0x5ab, inactive_track 0x5ae and 0x5af, thumb 0x5b0 and 0x5b1). Halo
     * is declared only in its _legacy form at 0x5ac, and 0x5ad lies unused between it and
     * inactive_track.
     */
    public static final int m3_slider_active_track_color = 0x7f0605aa;

    public static final int m3_slider_active_track_color_legacy = 0x7f0605ab;

    public static final int m3_slider_halo_color_legacy = 0x7f0605ac;

    public static final int m3_slider_inactive_track_color = 0x7f0605ae;

    public static final int m3_slider_inactive_track_color_legacy = 0x7f0605af;

    public static final int m3_slider_thumb_color = 0x7f0605b0;

    public static final int m3_slider_thumb_color_legacy = 0x7f0605b1;

    /**
     * Thumb sorts before track, so the switch thumb tint takes 0x5b6 and the track tint 0x5b7, the
     * last index before the first system colour.
     */
    public static final int m3_switch_thumb_tint = 0x7f0605b6;

    public static final int m3_switch_track_tint = 0x7f0605b7;

    /**
     * The dark system colour set spans 34 consecutive indices, 0x5b8 to 0x5d9, with no skipped
     * slot. Roles run in plain alphabetical order: background, error, error_container, inverse_*,
     * on_*, outline*, primary*, secondary*, surface*, tertiary*.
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
     * Surface roles sort alphabetically, not by brightness: surface, surface_bright,
     * surface_container, then _high, _highest, _low, _lowest, then surface_dim and
     * surface_variant. Code that needs the containers from lowest to highest must order these
     * constants itself.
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
     * The dynamic dark set has the same 34 roles in the same order, so each dynamic dark ID equals
     * the matching dark ID plus 0x22 (34); e.g. m3_sys_color_dark_primary 0x5cb + 0x22 = 0x5ed,
     * the value of m3_sys_color_dynamic_dark_primary.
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
     * Dynamic light entries continue straight after the last dynamic dark one (tertiary_container,
     * 0x5fb). They repeat the same role order shifted by another 0x22, so dynamic dark background
     * 0x5da becomes 0x5fc here.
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

    /**
     * Checking the offset rule on this constant: dynamic dark surface_container is 0x5f3, and
     * 0x5f3 + 0x22 = 0x615, matching this value. For every role declared here, the dark-to-light
     * offset holds through to the final entry.
     */
    public static final int m3_sys_color_dynamic_light_surface_container = 0x7f060615;
}
