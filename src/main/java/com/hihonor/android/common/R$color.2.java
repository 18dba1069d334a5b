/*
 * Holds integer ids for colour resources as compile-time constants, with no methods, no changing
 * state and no order of calls to keep. Callers read a field by name and pass the int on to
 * whatever looks the colour up. Because each field is a constant variable, the Java compiler
 * copies its value into every class that reads it, so changing a number here has no effect on
 * those callers until they are recompiled as well. Every value shares the high part 0x7f06, and
 * the fields form runs whose values rise by one as the names rise in plain string order.
 */
package com.hihonor.android.common;

// Colour resource identifiers, declared as public static final ints.
public final class R$color {
    /**
     * Values in this run follow the names compared as strings, not the tone number: primary0 is
     * 0x7f0604b6, primary10 is 0x7f0604b7, and primary100 comes next at 0x7f0604b8, ahead of
     * primary20 at 0x7f0604b9. Code that walks tones in numeric order therefore has to list the
     * constants itself rather than add a tone-based offset to primary0.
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
     * The step from primary95 at 0x7f0604c1 to primary99 at 0x7f0604c3 is two, not one, so ids in
     * a run are not contiguous. The same two-step jump sits between the 95 and 99 entries of the
     * secondary, tertiary and error runs below, so no entry's id can be computed from its
     * neighbour's.
     */
    public static final int m3_ref_palette_dynamic_primary99 = 0x7f0604c3;
    /**
     * This run starts one past the end of the primary run, at 0x7f0604c3 + 1 = 0x7f0604c4, with
     * the same thirteen names in the same order. Each entry is therefore 0x0e above the primary
     * entry of the same tone, for example primary50 at 0x7f0604bc and secondary50 at 0x7f0604ca.
     * That spacing is only a property of the listed values, and nothing in this class checks it.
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
    /**
     * The tertiary run repeats the layout once more, each entry 0x0e above its secondary
     * counterpart: secondary0 is 0x7f0604c4 and tertiary0 is 0x7f0604d2.
     */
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
     * The error run continues the same spacing, error0 at 0x7f0604e0 being tertiary0 plus 0x0e.
     * Its last entry, error99 at 0x7f0604ed, closes the span that begins with the dynamic neutral
     * run at 0x7f060486.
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
     * Unlike the thirteen-name runs, this neutral run has twenty-four tones, adding 4, 6, 12, 17,
     * 22, 24, 87, 92, 94, 96 and 98. It fills 0x7f060515 to 0x7f06052c with no skipped value,
     * since 0x515 + 23 = 0x52c.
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
    /**
     * neutral4 lies between neutral30 (0x7f06051d) and neutral40 (0x7f06051f) because the string
     * "4" sorts after "30" and before "40". For the same reason neutral6 sits between neutral50
     * and neutral60, so id order says nothing about tone order.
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
     * This neutral variant run has only the thirteen names of the primary-style runs, 0x7f06052d
     * to 0x7f06053a. It still jumps by two from 95 to 99, unlike the dynamic neutral variant run
     * below, which has twenty-four names.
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
     * These three values directly follow the last hwtoggle entry at 0x7f06040f. Together with all
     * the hw fields they make one unbroken stretch from 0x7f0603d2 to 0x7f060412.
     */
    public static final int ic_layer_01 = 0x7f060410;
    public static final int ic_layer_02 = 0x7f060411;
    public static final int ic_layer_03 = 0x7f060412;
    /**
     * The value stands on its own: it is 7 above ic_layer_03 (0x7f060412) and 6 below
     * m3_appbar_overlay_color (0x7f06041f).
     */
    public static final int light_shadow_color = 0x7f060419;
    /**
     * The widget colour entries from here up to m3_ref_palette_black at 0x7f06045e rise by one per
     * name in string order. The one exception is a step of three between
     * m3_filled_icon_button_container_color_selector (0x7f06044a) and m3_highlighted_text
     * (0x7f06044d).
     */
    public static final int m3_appbar_overlay_color = 0x7f06041f;
    public static final int m3_assist_chip_icon_tint_color = 0x7f060420;
    public static final int m3_assist_chip_stroke_color = 0x7f060421;
    public static final int m3_bottom_sheet_drag_handle_color = 0x7f060422;
    public static final int m3_button_background_color_selector = 0x7f060423;
    public static final int m3_button_foreground_color_selector = 0x7f060424;
    public static final int m3_button_outline_color_selector = 0x7f060425;
    public static final int m3_button_ripple_color = 0x7f060426;
    public static final int m3_button_ripple_color_selector = 0x7f060427;
    public static final int m3_calendar_item_disabled_text = 0x7f060428;
    public static final int m3_calendar_item_stroke_color = 0x7f060429;
    public static final int m3_card_foreground_color = 0x7f06042a;
    public static final int m3_card_ripple_color = 0x7f06042b;
    public static final int m3_card_stroke_color = 0x7f06042c;
    public static final int m3_checkbox_button_icon_tint = 0x7f06042d;
    public static final int m3_checkbox_button_tint = 0x7f06042e;
    public static final int m3_chip_assist_text_color = 0x7f06042f;
    public static final int m3_chip_background_color = 0x7f060430;
    public static final int m3_chip_ripple_color = 0x7f060431;
    public static final int m3_chip_stroke_color = 0x7f060432;
    public static final int m3_chip_text_color = 0x7f060433;
    /**
     * Each text colour in this group appears in four forms, dark, plain, dynamic dark and dynamic,
     * as separate fields with separate ids. For example, the primary text colour is 0x7f060434,
     * 0x7f060439, 0x7f06043b and 0x7f060440. The class does not choose among the four forms, so
     * the caller has to read the field it needs.
     */
    public static final int m3_dark_default_color_primary_text = 0x7f060434;
    public static final int m3_dark_default_color_secondary_text = 0x7f060435;
    public static final int m3_dark_highlighted_text = 0x7f060436;
    public static final int m3_dark_hint_foreground = 0x7f060437;
    public static final int m3_dark_primary_text_disable_only = 0x7f060438;
    public static final int m3_default_color_primary_text = 0x7f060439;
    public static final int m3_default_color_secondary_text = 0x7f06043a;
    public static final int m3_dynamic_dark_default_color_primary_text = 0x7f06043b;
    public static final int m3_dynamic_dark_default_color_secondary_text = 0x7f06043c;
    public static final int m3_dynamic_dark_highlighted_text = 0x7f06043d;
    public static final int m3_dynamic_dark_hint_foreground = 0x7f06043e;
    public static final int m3_dynamic_dark_primary_text_disable_only = 0x7f06043f;
    public static final int m3_dynamic_default_color_primary_text = 0x7f060440;
    public static final int m3_dynamic_default_color_secondary_text = 0x7f060441;
    public static final int m3_dynamic_highlighted_text = 0x7f060442;
    public static final int m3_dynamic_hint_foreground = 0x7f060443;
    public static final int m3_dynamic_primary_text_disable_only = 0x7f060444;
    public static final int m3_efab_ripple_color_selector = 0x7f060445;
    public static final int m3_elevated_chip_background_color = 0x7f060446;
    public static final int m3_fab_efab_background_color_selector = 0x7f060447;
    public static final int m3_fab_efab_foreground_color_selector = 0x7f060448;
    public static final int m3_fab_ripple_color_selector = 0x7f060449;
    public static final int m3_filled_icon_button_container_color_selector = 0x7f06044a;
    public static final int m3_highlighted_text = 0x7f06044d;
    public static final int m3_hint_foreground = 0x7f06044e;
    public static final int m3_icon_button_icon_color_selector = 0x7f06044f;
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
    public static final int m3_popupmenu_overlay_color = 0x7f06045a;
    public static final int m3_primary_text_disable_only = 0x7f06045b;
    public static final int m3_radiobutton_button_tint = 0x7f06045c;
    public static final int m3_radiobutton_ripple_tint = 0x7f06045d;
    public static final int m3_ref_palette_black = 0x7f06045e;
    /**
     * primary100 at 0x7f060557 follows directly after primary10 at 0x7f060556, which is declared
     * at the end of the class. Declaration order in the source has no effect on any value, because
     * each value is fixed by its own initialiser.
     */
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
    /**
     * This secondary run has eleven names, from secondary0 at 0x7f06057d to secondary90 at
     * 0x7f060587, with no skipped value. It is shorter than the dynamic secondary run, so code
     * cannot assume the two runs have matching tones.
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
    /**
     * The twenty-four dynamic neutral ids run from 0x7f060486 to 0x7f06049d, and the dynamic
     * neutral variant run follows at 0x7f06049e. After that come the dynamic primary, secondary
     * and tertiary runs and the error run. Across these six runs, the only skipped values are the
     * ones just before each thirteen-name run's 99 entry.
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
     * The names here sort exactly as in the non-dynamic neutral run, so each dynamic neutral id is
     * 0x8f below the neutral id of the same tone. For example, neutral4 is 0x7f06051e and
     * dynamic_neutral4 is 0x7f06048f.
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
     * Each dynamic neutral variant id is 0x18, that is 24, above the dynamic neutral id of the
     * same tone, because the neutral run holds exactly 24 entries. For example, dynamic_neutral4
     * is 0x7f06048f and dynamic_neutral_variant4 is 0x7f0604a7.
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
     * In the spinner group each name and its _dark form hold consecutive values, plain first. For
     * example, hwspinner_selector_item_bg_magic is 0x7f0603d4 and its dark form is 0x7f0603d5.
     */
    public static final int hwspinner_list_selector_bg_focused_magic = 0x7f0603d2;
    public static final int hwspinner_list_selector_bg_focused_magic_dark = 0x7f0603d3;
    public static final int hwspinner_selector_item_bg_magic = 0x7f0603d4;
    public static final int hwspinner_selector_item_bg_magic_dark = 0x7f0603d5;
    public static final int hwspinner_selector_item_magic = 0x7f0603d6;
    public static final int hwspinner_selector_item_magic_dark = 0x7f0603d7;
    /**
     * Where a subtab name has plain, _dark and _translucent forms, the three ids usually sit side
     * by side in that order. For example, hwsubtab_click_effect_color is 0x7f0603da, with its dark
     * form at 0x7f0603db and its translucent form at 0x7f0603dc.
     */
    public static final int hwsubtab_accent = 0x7f0603d8;
    public static final int hwsubtab_bg_blur = 0x7f0603d9;
    public static final int hwsubtab_click_effect_color = 0x7f0603da;
    public static final int hwsubtab_click_effect_color_dark = 0x7f0603db;
    public static final int hwsubtab_click_effect_color_translucent = 0x7f0603dc;
    public static final int hwsubtab_color_bg = 0x7f0603dd;
    public static final int hwsubtab_color_bg_dark = 0x7f0603de;
    public static final int hwsubtab_color_bg_translucent = 0x7f0603df;
    public static final int hwsubtab_focused_path_color = 0x7f0603e0;
    public static final int hwsubtab_focused_path_color_dark = 0x7f0603e1;
    public static final int hwsubtab_focused_path_color_translucent = 0x7f0603e2;
    public static final int hwsubtab_indicator_color = 0x7f0603e3;
    public static final int hwsubtab_indicator_color_dark = 0x7f0603e4;
    public static final int hwsubtab_indicator_color_translucent = 0x7f0603e5;
    /**
     * The plain title selector at 0x7f0603e6 and its translucent form at 0x7f0603eb are five
     * apart. The headline entries sort between them as strings, so adjacency of variant ids cannot
     * be relied on.
     */
    public static final int hwsubtab_selector_title_magic = 0x7f0603e6;
    public static final int hwsubtab_selector_title_magic_dark = 0x7f0603e7;
    public static final int hwsubtab_selector_title_magic_headline = 0x7f0603e8;
    public static final int hwsubtab_selector_title_magic_headline_dark = 0x7f0603e9;
    public static final int hwsubtab_selector_title_magic_headline_translucent = 0x7f0603ea;
    public static final int hwsubtab_selector_title_magic_translucent = 0x7f0603eb;
    public static final int hwsubtab_subtab_text_off = 0x7f0603ec;
    public static final int hwsubtab_subtab_text_off_dark = 0x7f0603ed;
    public static final int hwsubtab_subtab_text_off_translucent = 0x7f0603ee;
    public static final int hwsubtab_subtab_text_on = 0x7f0603ef;
    public static final int hwsubtab_subtab_text_on_dark = 0x7f0603f0;
    public static final int hwsubtab_subtab_text_on_translucent = 0x7f0603f1;
    /**
     * Switch names carry the dark or translucent marker in the middle, as in
     * off_disable_dark_magic (0x7f0603f4) beside off_disable_translucent_magic (0x7f0603f5).
     * Finding a variant therefore means using its full field name, not appending a suffix to a
     * base name.
     */
    public static final int hwswitch_magic_list_dark_disabled = 0x7f0603f2;
    public static final int hwswitch_magic_list_secondary_text_dark = 0x7f0603f3;
    public static final int hwswitch_off_disable_dark_magic = 0x7f0603f4;
    public static final int hwswitch_off_disable_translucent_magic = 0x7f0603f5;
    public static final int hwswitch_off_normal_dark_magic = 0x7f0603f6;
    public static final int hwswitch_off_normal_translucent_magic = 0x7f0603f7;
    public static final int hwswitch_off_track_bg = 0x7f0603f8;
    public static final int hwswitch_off_track_bg_contrast = 0x7f0603f9;
    public static final int hwswitch_selector_secondary_text_magic_dark = 0x7f0603fa;
    public static final int hwswitch_thumb_disable = 0x7f0603fb;
    /**
     * The toggle backgrounds come in four states, checked, checked disabled, normal and normal
     * disabled. Each state has plain, _dark and _translucent forms on three consecutive ids,
     * filling 0x7f0603fc to 0x7f060407.
     */
    public static final int hwtoggle_checked_bg_color = 0x7f0603fc;
    public static final int hwtoggle_checked_bg_color_dark = 0x7f0603fd;
    public static final int hwtoggle_checked_bg_color_translucent = 0x7f0603fe;
    public static final int hwtoggle_checked_disable_bg_color = 0x7f0603ff;
    public static final int hwtoggle_checked_disable_bg_color_dark = 0x7f060400;
    public static final int hwtoggle_checked_disable_bg_color_translucent = 0x7f060401;
    public static final int hwtoggle_normal_bg_color = 0x7f060402;
    public static final int hwtoggle_normal_bg_color_dark = 0x7f060403;
    public static final int hwtoggle_normal_bg_color_translucent = 0x7f060404;
    public static final int hwtoggle_normal_disable_bg_color = 0x7f060405;
    public static final int hwtoggle_normal_disable_bg_color_dark = 0x7f060406;
    public static final int hwtoggle_normal_disable_bg_color_translucent = 0x7f060407;
    /**
     * Each of the four blend or mask names is followed at the next id by its _immersive form. For
     * example, the transparent blend selector is 0x7f060408 and its immersive form is 0x7f060409,
     * and the pattern runs up to 0x7f06040f.
     */
    public static final int hwtoggle_transparent_background_blend_color_selector = 0x7f060408;
    public static final int hwtoggle_transparent_background_blend_color_selector_immersive = 0x7f060409;
    public static final int hwtoggle_transparent_background_mask_color_selector = 0x7f06040a;
    public static final int hwtoggle_transparent_background_mask_color_selector_immersive = 0x7f06040b;
    public static final int hwtoggle_transparentoff_background_blend_color_selector = 0x7f06040c;
    public static final int hwtoggle_transparentoff_background_blend_color_selector_immersive = 0x7f06040d;
    public static final int hwtoggle_transparentoff_background_mask_color_selector = 0x7f06040e;
    public static final int hwtoggle_transparentoff_background_mask_color_selector_immersive = 0x7f06040f;
    /**
     * Though declared last, primary0 and primary10 hold 0x7f060555 and 0x7f060556, the two values
     * just below primary100. With the entries declared earlier they form the primary run
     * 0x7f060555 to 0x7f060562, which includes the two-step jump from primary95 to primary99.
     */
    public static final int m3_ref_palette_primary0 = 0x7f060555;
    public static final int m3_ref_palette_primary10 = 0x7f060556;
}
