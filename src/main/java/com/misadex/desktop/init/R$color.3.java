/*
 * Declares 288 named int constants and no behavior; each is public static final with a literal
 * value, so a class that reads one has that number copied into its own compiled code rather than
 * looking it up here. The values run from 0x7f060584 to 0x7f0606a3, each exactly one above the
 * previous, with no gaps or repeats. Their order follows the names sorted as plain character
 * strings, not any numeric or thematic order. As a result, a name's position in this listing fixes
 * its value, and a value's neighbours are the names that sort next to it.
 */
package com.misadex.desktop.init;

// Color resource identifiers: Material 3 palette, system color tokens and component colors.
public final class R$color {

	// ---------------------------------------------------------------------------
	//  Material 3 reference palette resources
	// ---------------------------------------------------------------------------

	public static final int m3_ref_palette_secondary60 = 0x7f060584;

	/**
	 * Each value is the previous one plus one: secondary60 above is 0x7f060584 and this is
	 * 0x7f060585. The step holds across every section down to the last constant, and the section
	 * banners do not break it.
	 */
	public static final int m3_ref_palette_secondary70 = 0x7f060585;

	public static final int m3_ref_palette_secondary80 = 0x7f060586;

	public static final int m3_ref_palette_secondary90 = 0x7f060587;

	public static final int m3_ref_palette_secondary95 = 0x7f060588;

	public static final int m3_ref_palette_secondary98 = 0x7f060589;

	public static final int m3_ref_palette_secondary99 = 0x7f06058a;

	/**
	 * tertiary0 directly follows secondary99 (0x7f06058a becomes 0x7f06058b) because "s" sorts
	 * before "t". The tone families therefore sit back to back, and nothing marks where one ends.
	 */
	public static final int m3_ref_palette_tertiary0 = 0x7f06058b;

	public static final int m3_ref_palette_tertiary10 = 0x7f06058c;

	/**
	 * Sorting is by character, not by the number in the name. tertiary100 (0x7f06058d) lands
	 * between tertiary10 (0x7f06058c) and tertiary20 (0x7f06058e), so a tone number cannot be
	 * turned into a value by arithmetic on its digits.
	 */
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
	 * white sits between the tertiary and yellow families only because "w" falls between "t" and
	 * "y". Its value 0x7f060599 is one above tertiary99 and one below yellow0.
	 */
	public static final int m3_ref_palette_white = 0x7f060599;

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

	/**
	 * This is the last entry under its banner, yet the next constant continues at 0x7f0605a7 with
	 * no gap. The comment banners group names for reading only and have no effect on the values.
	 */
	public static final int m3_ref_palette_yellow98 = 0x7f0605a6;

	// ---------------------------------------------------------------------------
	//  Material 3 selection / control resources
	// ---------------------------------------------------------------------------

	public static final int m3_selection_control_ripple_color_selector = 0x7f0605a7;

	/**
	 * Because these are compile-time constants, they can serve as case labels in a switch or as
	 * annotation arguments. If a value here is edited, every class that uses it must be
	 * recompiled, or it keeps the old inlined number.
	 */
	public static final int m3_simple_item_ripple_color = 0x7f0605a8;

	public static final int m3_slider_active_tick_marks_color = 0x7f0605a9;

	public static final int m3_slider_active_track_color = 0x7f0605aa;

	/**
	 * A "_legacy" name directly follows its base name (0x7f0605aa then 0x7f0605ab), since adding a
	 * suffix makes a string sort immediately after its prefix.
	 */
	public static final int m3_slider_active_track_color_legacy = 0x7f0605ab;

	public static final int m3_slider_halo_color_legacy = 0x7f0605ac;

	public static final int m3_slider_inactive_tick_marks_color = 0x7f0605ad;

	public static final int m3_slider_inactive_track_color = 0x7f0605ae;

	public static final int m3_slider_inactive_track_color_legacy = 0x7f0605af;

	public static final int m3_slider_thumb_color = 0x7f0605b0;

	/**
	 * thumb_color_legacy ends the slider run at 0x7f0605b1. Next come the standard_toolbar names,
	 * because "st" sorts after "sl".
	 */
	public static final int m3_slider_thumb_color_legacy = 0x7f0605b1;

	// ---------------------------------------------------------------------------
	//  Material 3 toolbar / button resources
	// ---------------------------------------------------------------------------

	public static final int m3_standard_toolbar_button_text_color_selector = 0x7f0605b2;

	public static final int m3_standard_toolbar_icon_button_container_color_selector = 0x7f0605b3;

	public static final int m3_standard_toolbar_icon_button_icon_color_selector = 0x7f0605b4;

	public static final int m3_standard_toolbar_icon_button_ripple_color_selector = 0x7f0605b5;

	/**
	 * m3_switch names follow m3_standard_toolbar names because "w" sorts after "t", and they
	 * precede m3_sys names because "w" sorts before "y".
	 */
	public static final int m3_switch_thumb_tint = 0x7f0605b6;

	public static final int m3_switch_track_tint = 0x7f0605b7;

	// ---------------------------------------------------------------------------
	//  Material 3 system color tokens — dark theme (non-dynamic)
	// ---------------------------------------------------------------------------

	public static final int m3_sys_color_dark_background = 0x7f0605b8;

	/**
	 * The non-dynamic dark group spans 34 consecutive values, 0x7f0605b8 through 0x7f0605d9. The
	 * dynamic dark, dynamic light and non-dynamic light groups below each use the same 34 suffixes
	 * in the same sorted order.
	 */
	public static final int m3_sys_color_dark_error = 0x7f0605b9;

	public static final int m3_sys_color_dark_error_container = 0x7f0605ba;

	public static final int m3_sys_color_dark_inverse_on_surface = 0x7f0605bb;

	public static final int m3_sys_color_dark_inverse_primary = 0x7f0605bc;

	public static final int m3_sys_color_dark_inverse_surface = 0x7f0605bd;

	/**
	 * on_background follows inverse_surface because "o" sorts after "i". The "on_" tokens are
	 * therefore not next to the names they pair with; for example, on_primary (0x7f0605c1) is ten
	 * below primary (0x7f0605cb).
	 */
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

	/**
	 * dark_primary is 0x7f0605cb. The matching dynamic_dark_primary is 0x7f0605ed, exactly 34
	 * (0x22) higher, because both groups list the same 34 suffixes in the same order.
	 */
	public static final int m3_sys_color_dark_primary = 0x7f0605cb;

	public static final int m3_sys_color_dark_primary_container = 0x7f0605cc;

	public static final int m3_sys_color_dark_secondary = 0x7f0605cd;

	public static final int m3_sys_color_dark_secondary_container = 0x7f0605ce;

	public static final int m3_sys_color_dark_surface = 0x7f0605cf;

	/**
	 * The surface names sort as surface, surface_bright, surface_container and its
	 * high/highest/low/lowest forms, then surface_dim and surface_variant. "b" precedes "c", and a
	 * bare prefix precedes any longer name, so the list is alphabetical, not ordered from darkest
	 * to lightest.
	 */
	public static final int m3_sys_color_dark_surface_bright = 0x7f0605d0;

	public static final int m3_sys_color_dark_surface_container = 0x7f0605d1;

	public static final int m3_sys_color_dark_surface_container_high = 0x7f0605d2;

	public static final int m3_sys_color_dark_surface_container_highest = 0x7f0605d3;

	public static final int m3_sys_color_dark_surface_container_low = 0x7f0605d4;

	public static final int m3_sys_color_dark_surface_container_lowest = 0x7f0605d5;

	public static final int m3_sys_color_dark_surface_dim = 0x7f0605d6;

	public static final int m3_sys_color_dark_surface_variant = 0x7f0605d7;

	public static final int m3_sys_color_dark_tertiary = 0x7f0605d8;

	/**
	 * This ends the non-dynamic dark group at 0x7f0605d9. The dynamic dark group starts at the
	 * very next value, because "dark" sorts before "dynamic".
	 */
	public static final int m3_sys_color_dark_tertiary_container = 0x7f0605d9;

	// ---------------------------------------------------------------------------
	//  Material 3 system color tokens — dynamic dark theme
	// ---------------------------------------------------------------------------

	public static final int m3_sys_color_dynamic_dark_background = 0x7f0605da;

	/**
	 * Any dynamic dark token equals its non-dynamic dark counterpart plus 34. For example,
	 * dark_error 0x7f0605b9 plus 0x22 gives this 0x7f0605db. The offset holds only because the
	 * groups are equal in size and order; nothing in the class declares it.
	 */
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

	/**
	 * dynamic_dark_primary is 0x7f0605ed, which is dark_primary 0x7f0605cb plus 34. It is also 34
	 * below dynamic_light_primary (0x7f06060f).
	 */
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

	// ---------------------------------------------------------------------------
	//  Material 3 system color tokens — dynamic light theme
	// ---------------------------------------------------------------------------

	public static final int m3_sys_color_dynamic_light_background = 0x7f0605fc;

	/**
	 * The dynamic light group runs 0x7f0605fc through 0x7f06061d and repeats the same 34 suffixes.
	 * "dynamic_dark" sorts before "dynamic_light" because "d" precedes "l".
	 */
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

	/**
	 * dynamic_light_primary is 0x7f06060f, which is 0x7f0605ed plus 34. This keeps the fixed 34
	 * step from the dynamic dark group.
	 */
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

	// ---------------------------------------------------------------------------
	//  Material 3 system color tokens — dynamic fixed/on-fixed variants
	// ---------------------------------------------------------------------------

	public static final int m3_sys_color_dynamic_on_primary_fixed = 0x7f06061e;

	/**
	 * All six "on_" names come before the six non-"on_" names because "o" sorts before "p", "s"
	 * and "t". on_primary_fixed (0x7f06061e) is therefore six below primary_fixed (0x7f060624).
	 */
	public static final int m3_sys_color_dynamic_on_primary_fixed_variant = 0x7f06061f;

	public static final int m3_sys_color_dynamic_on_secondary_fixed = 0x7f060620;

	public static final int m3_sys_color_dynamic_on_secondary_fixed_variant = 0x7f060621;

	public static final int m3_sys_color_dynamic_on_tertiary_fixed = 0x7f060622;

	public static final int m3_sys_color_dynamic_on_tertiary_fixed_variant = 0x7f060623;

	/**
	 * dynamic_primary_fixed is 0x7f060624, and the matching non-dynamic primary_fixed below is
	 * 0x7f060652. The gap is 46: the 34-entry light group and the twelve remaining fixed names of
	 * this run lie between them.
	 */
	public static final int m3_sys_color_dynamic_primary_fixed = 0x7f060624;

	public static final int m3_sys_color_dynamic_primary_fixed_dim = 0x7f060625;

	public static final int m3_sys_color_dynamic_secondary_fixed = 0x7f060626;

	public static final int m3_sys_color_dynamic_secondary_fixed_dim = 0x7f060627;

	public static final int m3_sys_color_dynamic_tertiary_fixed = 0x7f060628;

	public static final int m3_sys_color_dynamic_tertiary_fixed_dim = 0x7f060629;

	// ---------------------------------------------------------------------------
	//  Material 3 system color tokens — light theme (non-dynamic)
	// ---------------------------------------------------------------------------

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

	/**
	 * light_primary is 0x7f06063d. That is dynamic_light_primary (0x7f06060f) plus 12 for the
	 * fixed names plus 34 for a whole group, which gives 0x2e in total.
	 */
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

	// ---------------------------------------------------------------------------
	//  Material 3 system color tokens — fixed/on-fixed
	// ---------------------------------------------------------------------------

	public static final int m3_sys_color_on_primary_fixed = 0x7f06064c;

	/**
	 * This non-dynamic fixed group repeats the twelve suffixes of the dynamic fixed group in the
	 * same order. Each entry here is exactly 46 above its dynamic counterpart; for example,
	 * 0x7f06061f becomes 0x7f06064d.
	 */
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

	/**
	 * This is the last m3_sys value, 0x7f060657. The tabs names follow because "ta" sorts after
	 * "sy".
	 */
	public static final int m3_sys_color_tertiary_fixed_dim = 0x7f060657;

	// ---------------------------------------------------------------------------
	//  Material 3 tabs / button / textfield / timepicker resources
	// ---------------------------------------------------------------------------

	public static final int m3_tabs_icon_color = 0x7f060658;

	public static final int m3_tabs_icon_color_secondary = 0x7f060659;

	public static final int m3_tabs_ripple_color = 0x7f06065a;

	public static final int m3_tabs_ripple_color_secondary = 0x7f06065b;

	public static final int m3_tabs_text_color = 0x7f06065c;

	public static final int m3_tabs_text_color_secondary = 0x7f06065d;

	/**
	 * text_button names follow tabs names because "x" sorts after "b". They precede textfield
	 * names because "_" (0x5F) sorts below "f" (0x66), so "text_" comes before "textf".
	 */
	public static final int m3_text_button_background_color_selector = 0x7f06065e;

	public static final int m3_text_button_foreground_color_selector = 0x7f06065f;

	public static final int m3_text_button_ripple_color_selector = 0x7f060660;

	public static final int m3_textfield_filled_background_color = 0x7f060661;

	public static final int m3_textfield_indicator_text_color = 0x7f060662;

	public static final int m3_textfield_input_text_color = 0x7f060663;

	public static final int m3_textfield_label_color = 0x7f060664;

	public static final int m3_textfield_stroke_color = 0x7f060665;

	/**
	 * timepicker names follow textfield names because "i" sorts after "e" at the second letter.
	 */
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

	/**
	 * tonal_button at 0x7f060670 follows every timepicker name because "o" sorts after "i". It
	 * closes this section one below the first vibrant_toolbar value.
	 */
	public static final int m3_tonal_button_ripple_color_selector = 0x7f060670;

	// ---------------------------------------------------------------------------
	//  Material 3 vibrant toolbar / button resources
	// ---------------------------------------------------------------------------

	public static final int m3_vibrant_toolbar_button_text_color_selector = 0x7f060671;

	/**
	 * The vibrant_toolbar names have the same four suffixes as the standard_toolbar names, but
	 * their values (0x7f060671 to 0x7f060674) are 191 higher. Nothing links the two sets except
	 * their names.
	 */
	public static final int m3_vibrant_toolbar_icon_button_container_color_selector = 0x7f060672;

	public static final int m3_vibrant_toolbar_icon_button_icon_color_selector = 0x7f060673;

	public static final int m3_vibrant_toolbar_icon_button_ripple_color_selector = 0x7f060674;

	// ---------------------------------------------------------------------------
	//  Material 3 expressive component color resources
	// ---------------------------------------------------------------------------

	public static final int m3expressive_bottom_nav_item_icon_tint = 0x7f060675;

	/**
	 * Every m3expressive name sorts after every "m3_" name because "_" (0x5F) is below "e" (0x65).
	 * That is why this section comes after the vibrant_toolbar names rather than next to the other
	 * button names.
	 */
	public static final int m3expressive_bottom_nav_item_label_tint = 0x7f060676;

	public static final int m3expressive_bottom_nav_item_ripple_tint = 0x7f060677;

	public static final int m3expressive_button_outline_color_selector = 0x7f060678;

	public static final int m3expressive_button_outlined_background_color_selector = 0x7f060679;

	/**
	 * nav_rail names follow button names because "n" sorts after "b". Each nav_rail tint is five
	 * above the bottom_nav tint with the same suffix; for example, 0x7f060675 becomes 0x7f06067a.
	 */
	public static final int m3expressive_nav_rail_item_icon_tint = 0x7f06067a;

	public static final int m3expressive_nav_rail_item_label_tint = 0x7f06067b;

	public static final int m3expressive_nav_rail_item_ripple_tint = 0x7f06067c;

	// ---------------------------------------------------------------------------
	//  Magic color token resources
	// ---------------------------------------------------------------------------

	public static final int magic_accent = 0x7f06067d;

	/**
	 * The variants of magic_accent are not contiguous by theme. Here _dark is 0x7f06067e, but
	 * _light is 0x7f060683, because four inverse names sort between "d" and "l".
	 */
	public static final int magic_accent_dark = 0x7f06067e;

	public static final int magic_accent_inverse = 0x7f06067f;

	public static final int magic_accent_inverse_dark = 0x7f060680;

	public static final int magic_accent_inverse_light = 0x7f060681;

	/**
	 * inverse_translucent (0x7f060682) follows inverse_light and precedes the plain _light
	 * variant. "_inverse_" keeps the inverse family together ahead of "_light".
	 */
	public static final int magic_accent_inverse_translucent = 0x7f060682;

	public static final int magic_accent_light = 0x7f060683;

	public static final int magic_accent_pressed = 0x7f060684;

	public static final int magic_accent_pressed_dark = 0x7f060685;

	public static final int magic_accent_pressed_translucent = 0x7f060686;

	public static final int magic_accent_translucent = 0x7f060687;

	/**
	 * translucent_contrast follows translucent at 0x7f060688, since a longer name sharing the full
	 * prefix sorts right after it. It is the last magic_accent name.
	 */
	public static final int magic_accent_translucent_contrast = 0x7f060688;

	public static final int magic_activated = 0x7f060689;

	public static final int magic_activated_dark = 0x7f06068a;

	/**
	 * In the activated family, _end and _start names sit between _dark and _translucent. The plain
	 * activated_translucent ends up last at 0x7f060691, not next to the other translucent forms.
	 */
	public static final int magic_activated_end = 0x7f06068b;

	public static final int magic_activated_end_dark = 0x7f06068c;

	public static final int magic_activated_end_translucent = 0x7f06068d;

	public static final int magic_activated_start = 0x7f06068e;

	public static final int magic_activated_start_dark = 0x7f06068f;

	public static final int magic_activated_start_translucent = 0x7f060690;

	public static final int magic_activated_translucent = 0x7f060691;

	/**
	 * Three animationIcon names follow the activated family because "n" sorts after "c" at the
	 * third letter after "magic_a".
	 */
	public static final int magic_animationIcon_clickeffic_color = 0x7f060692;

	public static final int magic_animationIcon_clickeffic_color_dark = 0x7f060693;

	public static final int magic_animationIcon_clickeffic_color_translucent = 0x7f060694;

	/**
	 * appbar_bg has five variants: blur, blur_dark, blur_translucent, dark and translucent. The
	 * three blur names sort before _dark because "b" precedes "d".
	 */
	public static final int magic_appbar_bg = 0x7f060695;

	public static final int magic_appbar_bg_blur = 0x7f060696;

	public static final int magic_appbar_bg_blur_dark = 0x7f060697;

	public static final int magic_appbar_bg_blur_translucent = 0x7f060698;

	public static final int magic_appbar_bg_dark = 0x7f060699;

	public static final int magic_appbar_bg_translucent = 0x7f06069a;

	/**
	 * The appbar_icon variants run from 0x7f06069b to 0x7f0606a2. The pressed forms sort before
	 * translucent and transparent because "p" precedes "t".
	 */
	public static final int magic_appbar_icon = 0x7f06069b;

	public static final int magic_appbar_icon_dark = 0x7f06069c;

	public static final int magic_appbar_icon_pressed = 0x7f06069d;

	public static final int magic_appbar_icon_pressed_dark = 0x7f06069e;

	public static final int magic_appbar_icon_pressed_translucent = 0x7f06069f;

	public static final int magic_appbar_icon_translucent = 0x7f0606a0;

	/**
	 * transparent (0x7f0606a1) follows translucent (0x7f0606a0) because "transl" sorts before
	 * "transp" at "l" versus "p".
	 */
	public static final int magic_appbar_icon_transparent = 0x7f0606a1;

	public static final int magic_appbar_icon_transparent_dark = 0x7f0606a2;

	/**
	 * This is the highest value in the class, 0x7f0606a3, and 0x7f0606a3 − 0x7f060584 + 1 gives
	 * 288 constants. Every value is below 0x80000000, so all are positive ints, and signed
	 * comparison preserves the same order as the names.
	 */
	public static final int magic_appbar_subtitle = 0x7f0606a3;
}
