/*
 * Maps each color resource name to an int identifier that Android resource lookups such as
 * Resources.getColor or ContextCompat.getColor turn into the actual color. The int is a lookup
 * key, not an ARGB value. All access is static, because the class has no instances. Every value
 * here has the high half 0x7f06 and rises strictly from one line to the next, with the names in
 * ASCII order, so no two fields share an ID. Each field is a static final int set from a literal,
 * so Java copies the number into every class that reads it, and a changed value reaches those
 * classes only when they are recompiled.
 */
package com.misadex.ipspace.memorymonitor;

/**
 * The class is final and its one constructor is private, so it can neither be subclassed nor
 * instantiated, and fields are read as R$color.name. Each field is a compile-time constant, so it
 * can serve as a case label in a switch. The values rise strictly line by line, so case labels
 * taken from this class can never clash.
 */
public final class R$color {
    /**
     * First entry, 0x7f060003. Split in halves, the high 16 bits are 0x7f06 on every line and the
     * low 16 bits, here 0x0003, differ per entry. No field in this class holds a low half of
     * 0x0000, 0x0001 or 0x0002, so a value such as 0x7f060000 has no name here.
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
     * accent_material_dark is 0x7f06001d and the line before holds 0x7f06001b, so no field holds
     * 0x7f06001c. A neighbouring field therefore can't be reached by adding one to an ID:
     * 0x7f06001b + 1 is a value that no constant in this class carries.
     */
    public static final int accent_material_dark = 0x7f06001d;
    public static final int accent_material_light = 0x7f06001e;
    /**
     * The low half jumps from 0x1e to 0x3f here, so the 32 values 0x1f to 0x3e have no field. Gaps
     * like this recur to the end of the class, and stepping numerically between two fields passes
     * through values that name nothing here.
     */
    public static final int androidx_core_ripple_material_light = 0x7f06003f;
    public static final int androidx_core_secondary_text_default_material_light = 0x7f060040;
    /**
     * back_gray is 0x7f0600a1, 0x61 above the previous line's 0x40. Like every entry, this int
     * names a color rather than being one. Passed directly to a method that takes an ARGB color,
     * such as View.setBackgroundColor, the bits 0x7f0600a1 would be painted as the color. Resolve
     * it first with ContextCompat.getColor(context, R$color.back_gray) or Resources.getColor.
     */
    public static final int back_gray = 0x7f0600a1;
    public static final int background_floating_material_dark = 0x7f0600a2;
    public static final int background_floating_material_light = 0x7f0600a3;
    public static final int background_material_dark = 0x7f0600a4;
    public static final int background_material_light = 0x7f0600a5;
    /**
     * bg_color is 0xa7 after 0xa5, so 0xa6 has no field, and black at 0xac skips 0xa8 to 0xab.
     * black sorts before black_10_percentage because a name that is a prefix of another comes
     * first in this ordering.
     */
    public static final int bg_color = 0x7f0600a7;
    public static final int black = 0x7f0600ac;
    /**
     * The nine black_*_percentage fields span 0xb3 to 0xbd but are not contiguous: 0xb8 is missing
     * after black_25_percentage and 0xbb after black_50_percentage. So black_40_percentage is
     * 0x7f0600b9, not black_25_percentage + 1 = 0x7f0600b8, and each level must be named by its
     * own field.
     */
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
    /**
     * The six bright_foreground_* fields run 0xca to 0xcf without a gap, with dark before light
     * because 'd' < 'l'. Here each light field is its dark partner plus one, but that doesn't hold
     * across the class. m3_sys_color_dark_background (0x7f0605b8) and
     * m3_sys_color_light_background (0x7f06062a) are 0x72 apart.
     */
    public static final int bright_foreground_disabled_material_dark = 0x7f0600ca;
    public static final int bright_foreground_disabled_material_light = 0x7f0600cb;
    public static final int bright_foreground_inverse_material_dark = 0x7f0600cc;
    public static final int bright_foreground_inverse_material_light = 0x7f0600cd;
    public static final int bright_foreground_material_dark = 0x7f0600ce;
    public static final int bright_foreground_material_light = 0x7f0600cf;
    public static final int button_material_dark = 0x7f0600d8;
    public static final int button_material_light = 0x7f0600d9;
    /**
     * call_notification_answer_color (0xe2) and call_notification_decline_color (0xe3) are
     * adjacent. cancel_click_before_bg (0xe4) precedes cancel_click_bg (0xe5) because after the
     * shared "cancel_click_b", 'e' sorts before 'g'.
     */
    public static final int call_notification_answer_color = 0x7f0600e2;
    public static final int call_notification_decline_color = 0x7f0600e3;
    public static final int cancel_click_before_bg = 0x7f0600e4;
    public static final int cancel_click_bg = 0x7f0600e5;
    /**
     * cancel_tv_color is 0xe7, so 0xe6 has no field, and the four cardview_* fields that follow
     * jump to 0xf1 to 0xf4.
     */
    public static final int cancel_tv_color = 0x7f0600e7;
    public static final int cardview_dark_background = 0x7f0600f1;
    public static final int cardview_light_background = 0x7f0600f2;
    public static final int cardview_shadow_end_color = 0x7f0600f3;
    public static final int cardview_shadow_start_color = 0x7f0600f4;
    /**
     * Mixed-case names still keep ASCII order here: colorAccent 0xfb, colorPrimary 0xfd,
     * colorPrimaryDark 0xfe and colorPrimaryDarkPressed 0xff all come before color_bar (0x124),
     * because uppercase 'P' (0x50) sorts below underscore (0x5f). 0xfc has no field. Java names
     * are case-sensitive, so colorprimary would not compile against this class.
     */
    public static final int colorAccent = 0x7f0600fb;
    public static final int colorPrimary = 0x7f0600fd;
    public static final int colorPrimaryDark = 0x7f0600fe;
    public static final int colorPrimaryDarkPressed = 0x7f0600ff;
    /**
     * color_bar takes the low half past one byte to 0x124, so an ID must be stored as a full int.
     * Keeping only its low byte, 0x24, would lose the value.
     */
    public static final int color_bar = 0x7f060124;
    /**
     * confirm_bt_color (0x157) precedes confirm_bt_color_pressed (0x158) because the shorter name
     * is a prefix of the longer. content_text_color follows at 0x159.
     */
    public static final int confirm_bt_color = 0x7f060157;
    public static final int confirm_bt_color_pressed = 0x7f060158;
    public static final int content_text_color = 0x7f060159;
    public static final int dark_red = 0x7f060162;
    /**
     * The design_* run from 0x171 to 0x196 holds 38 fields with no gap (0x196 − 0x171 + 1 = 38).
     * design_dark_default_* come before design_default_* because after the shared "design_d", 'a'
     * sorts before 'e'.
     */
    public static final int design_bottom_navigation_shadow_color = 0x7f060171;
    public static final int design_box_stroke_color = 0x7f060172;
    public static final int design_dark_default_color_background = 0x7f060173;
    public static final int design_dark_default_color_error = 0x7f060174;
    public static final int design_dark_default_color_on_background = 0x7f060175;
    public static final int design_dark_default_color_on_error = 0x7f060176;
    public static final int design_dark_default_color_on_primary = 0x7f060177;
    public static final int design_dark_default_color_on_secondary = 0x7f060178;
    public static final int design_dark_default_color_on_surface = 0x7f060179;
    public static final int design_dark_default_color_primary = 0x7f06017a;
    public static final int design_dark_default_color_primary_dark = 0x7f06017b;
    public static final int design_dark_default_color_primary_variant = 0x7f06017c;
    public static final int design_dark_default_color_secondary = 0x7f06017d;
    public static final int design_dark_default_color_secondary_variant = 0x7f06017e;
    public static final int design_dark_default_color_surface = 0x7f06017f;
    public static final int design_default_color_background = 0x7f060180;
    public static final int design_default_color_error = 0x7f060181;
    public static final int design_default_color_on_background = 0x7f060182;
    public static final int design_default_color_on_error = 0x7f060183;
    public static final int design_default_color_on_primary = 0x7f060184;
    public static final int design_default_color_on_secondary = 0x7f060185;
    public static final int design_default_color_on_surface = 0x7f060186;
    public static final int design_default_color_primary = 0x7f060187;
    public static final int design_default_color_primary_dark = 0x7f060188;
    public static final int design_default_color_primary_variant = 0x7f060189;
    public static final int design_default_color_secondary = 0x7f06018a;
    public static final int design_default_color_secondary_variant = 0x7f06018b;
    public static final int design_default_color_surface = 0x7f06018c;
    public static final int design_error = 0x7f06018d;
    public static final int design_fab_shadow_end_color = 0x7f06018e;
    public static final int design_fab_shadow_mid_color = 0x7f06018f;
    public static final int design_fab_shadow_start_color = 0x7f060190;
    public static final int design_fab_stroke_end_inner_color = 0x7f060191;
    public static final int design_fab_stroke_end_outer_color = 0x7f060192;
    public static final int design_fab_stroke_top_inner_color = 0x7f060193;
    public static final int design_fab_stroke_top_outer_color = 0x7f060194;
    public static final int design_icon_tint = 0x7f060195;
    public static final int design_snackbar_background_color = 0x7f060196;
    /**
     * dialog_bg is 0x19b and dialog_bg_color is 0x19c. dialog_txt_color jumps to 0x19f, so 0x19d
     * and 0x19e have no field.
     */
    public static final int dialog_bg = 0x7f06019b;
    public static final int dialog_bg_color = 0x7f06019c;
    public static final int dialog_txt_color = 0x7f06019f;
    /**
     * diamond_consumer_bg_end (0x1a8) precedes diamond_consumer_bg_start (0x1a9), since 'e' < 's'.
     * diamond_shadowColor_bg then leaves 0x1aa to 0x1b1 without fields, and its capital C must be
     * written exactly.
     */
    public static final int diamond_consumer_bg_end = 0x7f0601a8;
    public static final int diamond_consumer_bg_start = 0x7f0601a9;
    public static final int diamond_shadowColor_bg = 0x7f0601b2;
    public static final int dim_foreground_disabled_material_dark = 0x7f0601b3;
    public static final int dim_foreground_disabled_material_light = 0x7f0601b4;
    public static final int dim_foreground_material_dark = 0x7f0601b5;
    public static final int dim_foreground_material_light = 0x7f0601b6;
    /**
     * Fields from here to the end of this block come in adjacent pairs: error_color_material_* at
     * 0x1cc/0x1cd, foreground_material_* at 0x1d7/0x1d8, hd_black/hd_white at 0x1e3/0x1e4 and
     * highlighted_text_material_* at 0x1e5/0x1e6. Each pair is separated from the next by
     * unassigned values.
     */
    public static final int error_color_material_dark = 0x7f0601cc;
    public static final int error_color_material_light = 0x7f0601cd;
    public static final int foreground_material_dark = 0x7f0601d7;
    public static final int foreground_material_light = 0x7f0601d8;
    public static final int hd_black = 0x7f0601e3;
    public static final int hd_white = 0x7f0601e4;
    public static final int highlighted_text_material_dark = 0x7f0601e5;
    public static final int highlighted_text_material_light = 0x7f0601e6;
    /**
     * line_gray is 0x41b, 0x235 (565) above the 0x1e6 on the line before, which is the widest jump
     * up to this point.
     */
    public static final int line_gray = 0x7f06041b;
    /**
     * The m3_ fields start here at 0x41f, leaving 0x41c to 0x41e empty. "m3_" sorts before "main_"
     * because '3' (0x33) is below 'a' (0x61), so every m3_ field precedes main_bg_color.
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
    /**
     * m3_highlighted_text is 0x44d, while m3_filled_icon_button_container_color_selector is 0x44a,
     * so 0x44b and 0x44c have no field here.
     */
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
    /**
     * m3_ref_palette_black is 0x45e and the next field, m3_ref_palette_dynamic_neutral0, is 0x486.
     * The 39 values 0x45f to 0x485 have no name in this class.
     */
    public static final int m3_ref_palette_black = 0x7f06045e;
    /**
     * Tone suffixes sort as text, not as numbers: neutral0 0x486, neutral10 0x487, neutral100
     * 0x488, neutral12 0x489. neutral100 precedes neutral12 because at the first differing
     * character '0' (0x30) < '2' (0x32). So the field after neutral10 is neutral100, and walking
     * these IDs in order does not walk the tones in numeric order.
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
     * neutral4 (0x48f) falls between neutral30 and neutral40 for the same textual reason, and
     * neutral6 (0x492) falls between neutral50 and neutral60.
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
     * The neutral_variant fields sort after neutral99 because '_' (0x5f) is above '9' (0x39).
     * There are 13 of them here against 24 neutral tones, and their IDs are not contiguous.
     * variant100 is 0x4a0 but variant20 is 0x4a3, and further gaps follow at 0x4a7, 0x4aa, 0x4ae,
     * 0x4b0, 0x4b1, 0x4b3 and 0x4b4.
     */
    public static final int m3_ref_palette_dynamic_neutral_variant0 = 0x7f06049e;
    public static final int m3_ref_palette_dynamic_neutral_variant10 = 0x7f06049f;
    public static final int m3_ref_palette_dynamic_neutral_variant100 = 0x7f0604a0;
    public static final int m3_ref_palette_dynamic_neutral_variant20 = 0x7f0604a3;
    public static final int m3_ref_palette_dynamic_neutral_variant30 = 0x7f0604a6;
    public static final int m3_ref_palette_dynamic_neutral_variant40 = 0x7f0604a8;
    public static final int m3_ref_palette_dynamic_neutral_variant50 = 0x7f0604a9;
    public static final int m3_ref_palette_dynamic_neutral_variant60 = 0x7f0604ab;
    public static final int m3_ref_palette_dynamic_neutral_variant70 = 0x7f0604ac;
    public static final int m3_ref_palette_dynamic_neutral_variant80 = 0x7f0604ad;
    public static final int m3_ref_palette_dynamic_neutral_variant90 = 0x7f0604af;
    public static final int m3_ref_palette_dynamic_neutral_variant95 = 0x7f0604b2;
    public static final int m3_ref_palette_dynamic_neutral_variant99 = 0x7f0604b5;
    /**
     * The 12 tones from dynamic_primary0 to dynamic_primary95 are contiguous (0x4b6 to 0x4c1),
     * then 0x4c2 is skipped and dynamic_primary99 sits at 0x4c3. The same shape repeats for
     * dynamic secondary (0x4c4 to 0x4cf, then 0x4d1), dynamic tertiary (0x4d2 to 0x4dd, then
     * 0x4df) and error (0x4e0 to 0x4eb, then 0x4ed).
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
    public static final int m3_ref_palette_dynamic_primary99 = 0x7f0604c3;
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
     * m3_ref_palette_error* has no m3_ref_palette_dynamic_error* counterpart in this class. Code
     * that swaps a dynamic_ palette field for its plain one therefore has nothing to swap to for
     * the error tones.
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
     * m3_ref_palette_neutral0 is 0x515, after error99 at 0x4ed, so the 39 values 0x4ee to 0x514
     * are empty. This neutral run then holds 24 contiguous fields up to 0x52c, with the same tone
     * names as the dynamic neutral run at 0x486 to 0x49d.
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
     * neutral_variant0 to neutral_variant95 are contiguous here, 0x52d to 0x538, with variant99 at
     * 0x53a. That differs from the dynamic neutral_variant run, which has gaps. The offset between
     * a dynamic tone and its plain tone therefore isn't constant within this family.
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
     * primary0 at 0x555 leaves the 26 values 0x53b to 0x554 empty. The secondary run below opens
     * after a gap of the same size (0x563 to 0x57c), and each run is 12 contiguous tones followed
     * by a skipped value and the 99 tone.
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
     * tertiary0 (0x58b) follows secondary99 (0x58a) with no gap. tertiary95 is 0x596, 0x597 has no
     * field, and tertiary99 is 0x598.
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
     * m3_ref_palette_white (0x599) sorts after every tertiary tone because 'w' > 't'.
     * m3_ref_palette_black is at 0x45e, so the two are 0x13b apart even though they share a
     * prefix.
     */
    public static final int m3_ref_palette_white = 0x7f060599;
    /**
     * 0x5a7 leaves the 13 values 0x59a to 0x5a6 without fields. The slider fields that follow are
     * also spaced out: 0x5aa, 0x5ae and 0x5b0.
     */
    public static final int m3_selection_control_ripple_color_selector = 0x7f0605a7;
    public static final int m3_simple_item_ripple_color = 0x7f0605a8;
    public static final int m3_slider_active_track_color = 0x7f0605aa;
    public static final int m3_slider_inactive_track_color = 0x7f0605ae;
    public static final int m3_slider_thumb_color = 0x7f0605b0;
    public static final int m3_switch_thumb_tint = 0x7f0605b6;
    public static final int m3_switch_track_tint = 0x7f0605b7;
    /**
     * The 34 m3_sys_color_dark_* fields run 0x5b8 to 0x5d9 without a gap. The 34
     * m3_sys_color_light_* fields at 0x62a to 0x64b carry the same suffixes in the same order, so
     * in these values each light ID is its dark ID plus 0x72. For example, background goes from
     * 0x5b8 to 0x62a and tertiary_container from 0x5d9 to 0x64b. That offset is just a fact of the
     * numbers shown.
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
     * The dynamic dark set has no error fields in this class. The values 0x5db, 0x5dc, 0x5e1 and
     * 0x5e2, which lie inside this run, have no field here.
     */
    public static final int m3_sys_color_dynamic_dark_background = 0x7f0605da;
    public static final int m3_sys_color_dynamic_dark_inverse_on_surface = 0x7f0605dd;
    public static final int m3_sys_color_dynamic_dark_inverse_primary = 0x7f0605de;
    public static final int m3_sys_color_dynamic_dark_inverse_surface = 0x7f0605df;
    public static final int m3_sys_color_dynamic_dark_on_background = 0x7f0605e0;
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
     * The dynamic light set starts at 0x5fc, right after dynamic dark tertiary_container (0x5fb),
     * and has the same two gaps (0x5fd to 0x5fe, 0x603 to 0x604). In these values each light field
     * is its dark partner plus 0x22, for example on_primary goes from 0x5e3 to 0x605.
     */
    public static final int m3_sys_color_dynamic_light_background = 0x7f0605fc;
    public static final int m3_sys_color_dynamic_light_inverse_on_surface = 0x7f0605ff;
    public static final int m3_sys_color_dynamic_light_inverse_primary = 0x7f060600;
    public static final int m3_sys_color_dynamic_light_inverse_surface = 0x7f060601;
    public static final int m3_sys_color_dynamic_light_on_background = 0x7f060602;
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
     * The 12 m3_sys_color_dynamic_*fixed* fields run 0x61e to 0x629. They sort after dynamic_light
     * because 'o' > 'l', with on_* before primary_, secondary_ and tertiary_.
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
     * The non-dynamic *fixed* fields, 0x64c to 0x657, repeat the 12 suffixes of the dynamic ones
     * at 0x61e to 0x629 in the same order. In these values that gives a constant offset of 0x2e,
     * for example on_primary_fixed goes from 0x61e to 0x64c.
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
     * The tabs, text_button, textfield, timepicker and tonal fields form one run of 25 contiguous
     * values, 0x658 to 0x670 (0x670 − 0x658 + 1 = 25).
     */
    public static final int m3_tabs_icon_color = 0x7f060658;
    public static final int m3_tabs_icon_color_secondary = 0x7f060659;
    public static final int m3_tabs_ripple_color = 0x7f06065a;
    public static final int m3_tabs_ripple_color_secondary = 0x7f06065b;
    public static final int m3_tabs_text_color = 0x7f06065c;
    public static final int m3_tabs_text_color_secondary = 0x7f06065d;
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
     * main_bg_color is 0x7f060ba0, while the line before holds 0x7f060670. The 1327 values between
     * them have no field, the widest gap in this class.
     */
    public static final int main_bg_color = 0x7f060ba0;
    /**
     * main_bg_color precedes every material_ field because "mai" sorts before "mat". The three
     * material_blue_grey_* fields are adjacent at 0xbac to 0xbae.
     */
    public static final int material_blue_grey_800 = 0x7f060bac;
    public static final int material_blue_grey_900 = 0x7f060bad;
    public static final int material_blue_grey_950 = 0x7f060bae;
    public static final int material_cursor_color = 0x7f060baf;
    public static final int material_deep_teal_200 = 0x7f060bb0;
    public static final int material_deep_teal_500 = 0x7f060bb1;
    public static final int material_divider_color = 0x7f060bb2;
    /**
     * material_dynamic_* is a separate set from m3_ref_palette_dynamic_*, with 13 tones per family
     * in five contiguous runs covering 65 values, 0xbbb to 0xbfb. The similar names are different
     * resources: material_dynamic_primary40 is 0x7f060bda, but m3_ref_palette_dynamic_primary40 is
     * 0x7f0604bb.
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
    public static final int material_dynamic_secondary95 = 0x7f060bed;
    public static final int material_dynamic_secondary99 = 0x7f060bee;
    public static final int material_dynamic_tertiary0 = 0x7f060bef;
    public static final int material_dynamic_tertiary10 = 0x7f060bf0;
    public static final int material_dynamic_tertiary100 = 0x7f060bf1;
    public static final int material_dynamic_tertiary20 = 0x7f060bf2;
    public static final int material_dynamic_tertiary30 = 0x7f060bf3;
    public static final int material_dynamic_tertiary40 = 0x7f060bf4;
    public static final int material_dynamic_tertiary50 = 0x7f060bf5;
    public static final int material_dynamic_tertiary60 = 0x7f060bf6;
    public static final int material_dynamic_tertiary70 = 0x7f060bf7;
    public static final int material_dynamic_tertiary80 = 0x7f060bf8;
    public static final int material_dynamic_tertiary90 = 0x7f060bf9;
    public static final int material_dynamic_tertiary95 = 0x7f060bfa;
    public static final int material_dynamic_tertiary99 = 0x7f060bfb;
    /**
     * The material_grey_* fields also sort as text: 100 (0xbfc), 300 (0xbfd), 50 (0xbfe), 600
     * (0xbff), then 800, 850 and 900. So grey_50 comes after grey_300.
     */
    public static final int material_grey_100 = 0x7f060bfc;
    public static final int material_grey_300 = 0x7f060bfd;
    public static final int material_grey_50 = 0x7f060bfe;
    public static final int material_grey_600 = 0x7f060bff;
    public static final int material_grey_800 = 0x7f060c00;
    public static final int material_grey_850 = 0x7f060c01;
    public static final int material_grey_900 = 0x7f060c02;
    public static final int material_harmonized_color_error = 0x7f060c03;
    public static final int material_harmonized_color_error_container = 0x7f060c04;
    public static final int material_harmonized_color_on_error = 0x7f060c05;
    public static final int material_harmonized_color_on_error_container = 0x7f060c06;
    public static final int material_on_background_disabled = 0x7f060c07;
    public static final int material_on_background_emphasis_high_type = 0x7f060c08;
    public static final int material_on_background_emphasis_medium = 0x7f060c09;
    public static final int material_on_primary_disabled = 0x7f060c0a;
    public static final int material_on_primary_emphasis_high_type = 0x7f060c0b;
    public static final int material_on_primary_emphasis_medium = 0x7f060c0c;
    public static final int material_on_surface_disabled = 0x7f060c0d;
    public static final int material_on_surface_emphasis_high_type = 0x7f060c0e;
    public static final int material_on_surface_emphasis_medium = 0x7f060c0f;
    public static final int material_on_surface_stroke = 0x7f060c10;
    /**
     * The double underscore in material_personalized__highlighted_text is part of the field name
     * and must be typed exactly. Its 0xc11 precedes material_personalized_color_background (0xc13)
     * because '_' (0x5f) is below 'c' (0x63).
     */
    public static final int material_personalized__highlighted_text = 0x7f060c11;
    public static final int material_personalized__highlighted_text_inverse = 0x7f060c12;
    /**
     * The 46 material_personalized_color_* fields are contiguous, 0xc13 to 0xc40. Together with
     * the fields around them, every value from 0xc11 to 0xc4f has a field, 63 in a row.
     */
    public static final int material_personalized_color_background = 0x7f060c13;
    public static final int material_personalized_color_control_activated = 0x7f060c14;
    public static final int material_personalized_color_control_highlight = 0x7f060c15;
    public static final int material_personalized_color_control_normal = 0x7f060c16;
    public static final int material_personalized_color_error = 0x7f060c17;
    public static final int material_personalized_color_error_container = 0x7f060c18;
    public static final int material_personalized_color_on_background = 0x7f060c19;
    public static final int material_personalized_color_on_error = 0x7f060c1a;
    public static final int material_personalized_color_on_error_container = 0x7f060c1b;
    public static final int material_personalized_color_on_primary = 0x7f060c1c;
    public static final int material_personalized_color_on_primary_container = 0x7f060c1d;
    public static final int material_personalized_color_on_secondary = 0x7f060c1e;
    public static final int material_personalized_color_on_secondary_container = 0x7f060c1f;
    public static final int material_personalized_color_on_surface = 0x7f060c20;
    public static final int material_personalized_color_on_surface_inverse = 0x7f060c21;
    public static final int material_personalized_color_on_surface_variant = 0x7f060c22;
    public static final int material_personalized_color_on_tertiary = 0x7f060c23;
    public static final int material_personalized_color_on_tertiary_container = 0x7f060c24;
    public static final int material_personalized_color_outline = 0x7f060c25;
    public static final int material_personalized_color_outline_variant = 0x7f060c26;
    public static final int material_personalized_color_primary = 0x7f060c27;
    public static final int material_personalized_color_primary_container = 0x7f060c28;
    public static final int material_personalized_color_primary_inverse = 0x7f060c29;
    public static final int material_personalized_color_primary_text = 0x7f060c2a;
    public static final int material_personalized_color_primary_text_inverse = 0x7f060c2b;
    public static final int material_personalized_color_secondary = 0x7f060c2c;
    public static final int material_personalized_color_secondary_container = 0x7f060c2d;
    public static final int material_personalized_color_secondary_text = 0x7f060c2e;
    public static final int material_personalized_color_secondary_text_inverse = 0x7f060c2f;
    public static final int material_personalized_color_surface = 0x7f060c30;
    public static final int material_personalized_color_surface_bright = 0x7f060c31;
    public static final int material_personalized_color_surface_container = 0x7f060c32;
    public static final int material_personalized_color_surface_container_high = 0x7f060c33;
    public static final int material_personalized_color_surface_container_highest = 0x7f060c34;
    public static final int material_personalized_color_surface_container_low = 0x7f060c35;
    public static final int material_personalized_color_surface_container_lowest = 0x7f060c36;
    public static final int material_personalized_color_surface_dim = 0x7f060c37;
    public static final int material_personalized_color_surface_inverse = 0x7f060c38;
    public static final int material_personalized_color_surface_variant = 0x7f060c39;
    public static final int material_personalized_color_tertiary = 0x7f060c3a;
    public static final int material_personalized_color_tertiary_container = 0x7f060c3b;
    public static final int material_personalized_color_text_hint_foreground_inverse = 0x7f060c3c;
    public static final int material_personalized_color_text_primary_inverse = 0x7f060c3d;
    public static final int material_personalized_color_text_primary_inverse_disable_only = 0x7f060c3e;
    public static final int material_personalized_color_text_secondary_and_tertiary_inverse = 0x7f060c3f;
    public static final int material_personalized_color_text_secondary_and_tertiary_inverse_disabled = 0x7f060c40;
    public static final int material_personalized_hint_foreground = 0x7f060c41;
    public static final int material_personalized_hint_foreground_inverse = 0x7f060c42;
    public static final int material_personalized_primary_inverse_text_disable_only = 0x7f060c43;
    public static final int material_personalized_primary_text_disable_only = 0x7f060c44;
    public static final int material_slider_active_tick_marks_color = 0x7f060c45;
    public static final int material_slider_active_track_color = 0x7f060c46;
    public static final int material_slider_halo_color = 0x7f060c47;
    public static final int material_slider_inactive_tick_marks_color = 0x7f060c48;
    public static final int material_slider_inactive_track_color = 0x7f060c49;
    public static final int material_slider_thumb_color = 0x7f060c4a;
    public static final int material_timepicker_button_background = 0x7f060c4b;
    public static final int material_timepicker_button_stroke = 0x7f060c4c;
    public static final int material_timepicker_clock_text_color = 0x7f060c4d;
    public static final int material_timepicker_clockface = 0x7f060c4e;
    public static final int material_timepicker_modebutton_tint = 0x7f060c4f;
    /**
     * mtrl_btn_bg_color_selector is 0xca4, after 0xc4f, so the 84 values 0xc50 to 0xca3 are empty.
     * The mtrl_ run then holds 55 contiguous fields, up to 0xcda.
     */
    public static final int mtrl_btn_bg_color_selector = 0x7f060ca4;
    public static final int mtrl_btn_ripple_color = 0x7f060ca5;
    public static final int mtrl_btn_stroke_color_selector = 0x7f060ca6;
    public static final int mtrl_btn_text_btn_bg_color_selector = 0x7f060ca7;
    public static final int mtrl_btn_text_btn_ripple_color = 0x7f060ca8;
    public static final int mtrl_btn_text_color_disabled = 0x7f060ca9;
    public static final int mtrl_btn_text_color_selector = 0x7f060caa;
    public static final int mtrl_btn_transparent_bg_color = 0x7f060cab;
    public static final int mtrl_calendar_item_stroke_color = 0x7f060cac;
    public static final int mtrl_calendar_selected_range = 0x7f060cad;
    public static final int mtrl_card_view_foreground = 0x7f060cae;
    public static final int mtrl_card_view_ripple = 0x7f060caf;
    public static final int mtrl_chip_background_color = 0x7f060cb0;
    public static final int mtrl_chip_close_icon_tint = 0x7f060cb1;
    public static final int mtrl_chip_surface_color = 0x7f060cb2;
    public static final int mtrl_chip_text_color = 0x7f060cb3;
    public static final int mtrl_choice_chip_background_color = 0x7f060cb4;
    public static final int mtrl_choice_chip_ripple_color = 0x7f060cb5;
    public static final int mtrl_choice_chip_text_color = 0x7f060cb6;
    public static final int mtrl_error = 0x7f060cb7;
    public static final int mtrl_fab_bg_color_selector = 0x7f060cb8;
    public static final int mtrl_fab_icon_text_color_selector = 0x7f060cb9;
    public static final int mtrl_fab_ripple_color = 0x7f060cba;
    public static final int mtrl_filled_background_color = 0x7f060cbb;
    public static final int mtrl_filled_icon_tint = 0x7f060cbc;
    public static final int mtrl_filled_stroke_color = 0x7f060cbd;
    public static final int mtrl_indicator_text_color = 0x7f060cbe;
    public static final int mtrl_navigation_bar_colored_item_tint = 0x7f060cbf;
    public static final int mtrl_navigation_bar_colored_ripple_color = 0x7f060cc0;
    public static final int mtrl_navigation_bar_item_tint = 0x7f060cc1;
    public static final int mtrl_navigation_bar_ripple_color = 0x7f060cc2;
    public static final int mtrl_navigation_item_background_color = 0x7f060cc3;
    public static final int mtrl_navigation_item_icon_tint = 0x7f060cc4;
    public static final int mtrl_navigation_item_text_color = 0x7f060cc5;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7f060cc6;
    public static final int mtrl_on_surface_ripple_color = 0x7f060cc7;
    public static final int mtrl_outlined_icon_tint = 0x7f060cc8;
    public static final int mtrl_outlined_stroke_color = 0x7f060cc9;
    public static final int mtrl_popupmenu_overlay_color = 0x7f060cca;
    public static final int mtrl_scrim_color = 0x7f060ccb;
    public static final int mtrl_switch_thumb_icon_tint = 0x7f060ccc;
    public static final int mtrl_switch_thumb_tint = 0x7f060ccd;
    public static final int mtrl_switch_track_decoration_tint = 0x7f060cce;
    public static final int mtrl_switch_track_tint = 0x7f060ccf;
    public static final int mtrl_tabs_colored_ripple_color = 0x7f060cd0;
    public static final int mtrl_tabs_icon_color_selector = 0x7f060cd1;
    public static final int mtrl_tabs_icon_color_selector_colored = 0x7f060cd2;
    public static final int mtrl_tabs_legacy_text_color_selector = 0x7f060cd3;
    public static final int mtrl_tabs_ripple_color = 0x7f060cd4;
    public static final int mtrl_text_btn_text_color_selector = 0x7f060cd5;
    public static final int mtrl_textinput_default_box_stroke_color = 0x7f060cd6;
    public static final int mtrl_textinput_disabled_color = 0x7f060cd7;
    public static final int mtrl_textinput_filled_box_default_background_color = 0x7f060cd8;
    public static final int mtrl_textinput_focused_box_stroke_color = 0x7f060cd9;
    public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f060cda;
    /**
     * notification_action_color_filter is 0xce0 and notification_icon_bg_color is 0xce1. 0xcdb to
     * 0xcdf have no field.
     */
    public static final int notification_action_color_filter = 0x7f060ce0;
    public static final int notification_icon_bg_color = 0x7f060ce1;
    /**
     * The eight primary_*_material fields are contiguous, 0xcfd to 0xd04.
     * privacy_current_company_color (0xd05) follows them because after "pri", 'm' sorts before
     * 'v'.
     */
    public static final int primary_dark_material_dark = 0x7f060cfd;
    public static final int primary_dark_material_light = 0x7f060cfe;
    public static final int primary_material_dark = 0x7f060cff;
    public static final int primary_material_light = 0x7f060d00;
    public static final int primary_text_default_material_dark = 0x7f060d01;
    public static final int primary_text_default_material_light = 0x7f060d02;
    public static final int primary_text_disabled_material_dark = 0x7f060d03;
    public static final int primary_text_disabled_material_light = 0x7f060d04;
    public static final int privacy_current_company_color = 0x7f060d05;
    /**
     * progress_gray is 0xd0b and red is 0xd32. red_text_back is 0xd34, so 0xd33 has no field.
     */
    public static final int progress_gray = 0x7f060d0b;
    public static final int red = 0x7f060d32;
    public static final int red_text_back = 0x7f060d34;
    /**
     * ripple_material_dark/light are adjacent at 0xd43/0xd44. search_red is 0xd4e, and the four
     * secondary_text_* fields run 0xd5e to 0xd61.
     */
    public static final int ripple_material_dark = 0x7f060d43;
    public static final int ripple_material_light = 0x7f060d44;
    public static final int search_red = 0x7f060d4e;
    public static final int secondary_text_default_material_dark = 0x7f060d5e;
    public static final int secondary_text_default_material_light = 0x7f060d5f;
    public static final int secondary_text_disabled_material_dark = 0x7f060d60;
    public static final int secondary_text_disabled_material_light = 0x7f060d61;
    /**
     * The six switch_thumb_* fields run 0xd9a to 0xd9f in the text order disabled, then material,
     * then normal, each with dark before light.
     */
    public static final int switch_thumb_disabled_material_dark = 0x7f060d9a;
    public static final int switch_thumb_disabled_material_light = 0x7f060d9b;
    public static final int switch_thumb_material_dark = 0x7f060d9c;
    public static final int switch_thumb_material_light = 0x7f060d9d;
    public static final int switch_thumb_normal_material_dark = 0x7f060d9e;
    public static final int switch_thumb_normal_material_light = 0x7f060d9f;
    /**
     * text_accent, text_dark, text_gray and text_yellow are contiguous (0xda6 to 0xda9).
     * time_tv_color is 0xdc5 and title_text_color is 0xdc7, with 0xdc6 empty.
     */
    public static final int text_accent = 0x7f060da6;
    public static final int text_dark = 0x7f060da7;
    public static final int text_gray = 0x7f060da8;
    public static final int text_yellow = 0x7f060da9;
    public static final int time_tv_color = 0x7f060dc5;
    public static final int title_text_color = 0x7f060dc7;
    public static final int tooltip_background_dark = 0x7f060dd9;
    public static final int tooltip_background_light = 0x7f060dda;
    /**
     * transparent holds 0x7f060ddf, not 0. Used directly as an ARGB int, its top byte 0x7f would
     * give alpha 127, about half opaque. It has to be resolved through a resource lookup like
     * every other field.
     */
    public static final int transparent = 0x7f060ddf;
    /**
     * white is 0x7f060e49, and white_20_percentage jumps to 0xe4f. The white_* percentage fields
     * also have gaps at 0xe51 and 0xe54. As with the black_* levels, each one must be named by its
     * own field, and white_95_percentage (0xe55) is the highest ID in this class.
     */
    public static final int white = 0x7f060e49;
    public static final int white_20_percentage = 0x7f060e4f;
    public static final int white_25_percentage = 0x7f060e50;
    public static final int white_65_percentage = 0x7f060e52;
    public static final int white_85_percentage = 0x7f060e53;
    public static final int white_95_percentage = 0x7f060e55;

    /**
     * The empty private constructor keeps outside code from writing new R$color(). An instance
     * would carry no state anyway, since every field is static.
     */
    private R$color() {
    }
}
