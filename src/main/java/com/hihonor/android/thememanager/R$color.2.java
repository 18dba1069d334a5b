/*
 * Holds int identifiers for named colors, one public static final field per name, with no methods
 * and no state that changes. The names are in character-by-character string order, and each value
 * is one more than the value on the line before, from 0x7f0603c4 up to 0x7f0604fb. The fields are
 * compile-time constants, so Java copies each value into any class that reads it when that class
 * is compiled. A changed value therefore reaches callers only after they are recompiled. Callers
 * look up a color by naming a field; nothing here maps a name or tone to a value at run time.
 */
package com.hihonor.android.thememanager;

/**
 * The class is final and declares only static constants, so there is nothing to subclass and no
 * per-instance data. Because it declares no constructor, Java gives it the default one. Creating
 * an instance would still add nothing, since every member is static.
 */
public final class R$color {
    /**
     * The searchview names come as triples: a base name, then _dark, then _translucent. The three
     * sort next to each other because they share everything up to the suffix. Here that gives
     * 0x7f0603c4, 0x7f0603c5 and 0x7f0603c6.
     */
    public static final int hwsearchview_focused_path_color = 0x7f0603c4;
    public static final int hwsearchview_focused_path_color_dark = 0x7f0603c5;
    public static final int hwsearchview_focused_path_color_translucent = 0x7f0603c6;
    /**
     * This is the second base, _dark and _translucent triple, at 0x7f0603c7 to 0x7f0603c9. The
     * search icon triple follows directly at 0x7f0603ca to 0x7f0603cc, so neighbouring groups are
     * separated only by sort order.
     */
    public static final int hwsearchview_selector_color_plate_bg = 0x7f0603c7;
    public static final int hwsearchview_selector_color_plate_bg_dark = 0x7f0603c8;
    public static final int hwsearchview_selector_color_plate_bg_translucent = 0x7f0603c9;
    public static final int hwsearchview_selector_color_search_icon = 0x7f0603ca;
    public static final int hwsearchview_selector_color_search_icon_dark = 0x7f0603cb;
    public static final int hwsearchview_selector_color_search_icon_translucent = 0x7f0603cc;
    /**
     * The seekbar names have no _dark or _translucent companions. Code that builds a variant name
     * by adding a suffix to a base name would find no field for these.
     */
    public static final int hwseekbar_scale_color = 0x7f0603cd;
    public static final int hwseekbar_secondary_magic_color = 0x7f0603ce;
    public static final int hwseekbar_selector_tips_text_color = 0x7f0603cf;
    public static final int hwseekbar_step_text = 0x7f0603d0;
    public static final int hwseekbar_tip_text = 0x7f0603d1;
    /**
     * The spinner entries come in base and _dark pairs with no _translucent member. For example,
     * hwspinner_selector_item_magic is 0x7f0603d6 and hwspinner_selector_item_magic_dark is
     * 0x7f0603d7.
     */
    public static final int hwspinner_list_selector_bg_focused_magic = 0x7f0603d2;
    public static final int hwspinner_list_selector_bg_focused_magic_dark = 0x7f0603d3;
    public static final int hwspinner_selector_item_bg_magic = 0x7f0603d4;
    public static final int hwspinner_selector_item_bg_magic_dark = 0x7f0603d5;
    public static final int hwspinner_selector_item_magic = 0x7f0603d6;
    public static final int hwspinner_selector_item_magic_dark = 0x7f0603d7;
    /**
     * The subtab block mixes single names, such as accent and bg_blur, with base, _dark and
     * _translucent triples. All of them stay in one unbroken run from 0x7f0603d8 to 0x7f0603f1.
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
     * Sort order splits this triple. The base is 0x7f0603e6 and _dark is 0x7f0603e7. The three
     * _headline names then take 0x7f0603e8 to 0x7f0603ea, because "h" sorts before "t". Only after
     * that does the base's _translucent variant appear, at 0x7f0603eb. Variants of one name are
     * therefore not always next to each other in value.
     */
    public static final int hwsubtab_selector_title_magic = 0x7f0603e6;
    public static final int hwsubtab_selector_title_magic_dark = 0x7f0603e7;
    public static final int hwsubtab_selector_title_magic_headline = 0x7f0603e8;
    public static final int hwsubtab_selector_title_magic_headline_dark = 0x7f0603e9;
    public static final int hwsubtab_selector_title_magic_headline_translucent = 0x7f0603ea;
    public static final int hwsubtab_selector_title_magic_translucent = 0x7f0603eb;
    /**
     * The text_off and text_on triples follow the usual base, _dark, _translucent pattern. "off"
     * sorts before "on" because "f" comes before "n", so the off triple takes the lower three
     * values.
     */
    public static final int hwsubtab_subtab_text_off = 0x7f0603ec;
    public static final int hwsubtab_subtab_text_off_dark = 0x7f0603ed;
    public static final int hwsubtab_subtab_text_off_translucent = 0x7f0603ee;
    public static final int hwsubtab_subtab_text_on = 0x7f0603ef;
    public static final int hwsubtab_subtab_text_on_dark = 0x7f0603f0;
    public static final int hwsubtab_subtab_text_on_translucent = 0x7f0603f1;
    /**
     * In the switch names, "dark" and "translucent" sit in the middle of the name, as in
     * off_disable_dark_magic, rather than at the end. Pairing these by suffix would not work, and
     * not every dark entry has a translucent partner.
     */
    public static final int hwswitch_magic_list_dark_disabled = 0x7f0603f2;
    public static final int hwswitch_magic_list_secondary_text_dark = 0x7f0603f3;
    public static final int hwswitch_off_disable_dark_magic = 0x7f0603f4;
    public static final int hwswitch_off_disable_translucent_magic = 0x7f0603f5;
    public static final int hwswitch_off_normal_dark_magic = 0x7f0603f6;
    public static final int hwswitch_off_normal_translucent_magic = 0x7f0603f7;
    /**
     * This base name and its _contrast variant are adjacent, at 0x7f0603f8 and 0x7f0603f9. They
     * follow the same rule as the _dark suffix elsewhere: a longer name that begins with a shorter
     * one sorts right after it.
     */
    public static final int hwswitch_off_track_bg = 0x7f0603f8;
    public static final int hwswitch_off_track_bg_contrast = 0x7f0603f9;
    public static final int hwswitch_selector_secondary_text_magic_dark = 0x7f0603fa;
    public static final int hwswitch_thumb_disable = 0x7f0603fb;
    /**
     * The toggle names are four base, _dark and _translucent triples: checked, checked_disable,
     * normal and normal_disable. They run from 0x7f0603fc to 0x7f060407.
     */
    public static final int hwtoggle_checked_bg_color = 0x7f0603fc;
    public static final int hwtoggle_checked_bg_color_dark = 0x7f0603fd;
    public static final int hwtoggle_checked_bg_color_translucent = 0x7f0603fe;
    public static final int hwtoggle_checked_disable_bg_color = 0x7f0603ff;
    /**
     * Here the sequence moves from 0x7f0603ff to 0x7f060400. The low two bytes roll from 03ff to
     * 0400, yet the value still rises by exactly one. Adjacency is plain integer order, not a
     * per-byte pattern.
     */
    public static final int hwtoggle_checked_disable_bg_color_dark = 0x7f060400;
    public static final int hwtoggle_checked_disable_bg_color_translucent = 0x7f060401;
    public static final int hwtoggle_normal_bg_color = 0x7f060402;
    public static final int hwtoggle_normal_bg_color_dark = 0x7f060403;
    public static final int hwtoggle_normal_bg_color_translucent = 0x7f060404;
    public static final int hwtoggle_normal_disable_bg_color = 0x7f060405;
    public static final int hwtoggle_normal_disable_bg_color_dark = 0x7f060406;
    public static final int hwtoggle_normal_disable_bg_color_translucent = 0x7f060407;
    /**
     * The names with "transparent_" sort before those with "transparentoff" because "_" is 0x5F
     * and "o" is 0x6F. Each name is directly followed by its _immersive form, giving four adjacent
     * pairs from 0x7f060408 to 0x7f06040f.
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
     * The layer names use zero-padded numbers. That makes string order match numeric order: 01, 02
     * and 03 take 0x7f060410, 0x7f060411 and 0x7f060412.
     */
    public static final int ic_layer_01 = 0x7f060410;
    public static final int ic_layer_02 = 0x7f060411;
    public static final int ic_layer_03 = 0x7f060412;
    /**
     * icon_dynamic_item follows ic_layer_03 because "ic_" sorts before "ico", since "_" is lower
     * than "o".
     */
    public static final int icon_dynamic_item = 0x7f060413;
    public static final int image_text_loading = 0x7f060414;
    public static final int is_not_dialog_text = 0x7f060415;
    public static final int is_not_support_ringtone = 0x7f060416;
    public static final int landing_page_btn = 0x7f060417;
    /**
     * This field holds 0x7f060418, the next step of the one-by-one sequence. The characters at the
     * end of its name play no part in the value, so go by the value when reading it.
     */
    public static final int light_blue_green_56CCCC = 0x7f060418;
    public static final int light_shadow_color = 0x7f060419;
    public static final int limited_bg_color = 0x7f06041a;
    public static final int line_gray = 0x7f06041b;
    public static final int listview_pressed_color = 0x7f06041c;
    public static final int listview_title_background_color = 0x7f06041d;
    public static final int live_wallpaper_thumbnail_text_color = 0x7f06041e;
    /**
     * The m3_ names start here and run to the end of the class. They are ordered by the rest of
     * the name, so the chips, buttons, navigation items and palettes mix only as the string order
     * puts them.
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
     * These names put "dark" in the prefix. Five m3_dark_ names take 0x7f060434 to 0x7f060438, and
     * they come before m3_default_ because "da" sorts before "de".
     */
    public static final int m3_dark_default_color_primary_text = 0x7f060434;
    public static final int m3_dark_default_color_secondary_text = 0x7f060435;
    public static final int m3_dark_highlighted_text = 0x7f060436;
    public static final int m3_dark_hint_foreground = 0x7f060437;
    public static final int m3_dark_primary_text_disable_only = 0x7f060438;
    public static final int m3_default_color_primary_text = 0x7f060439;
    public static final int m3_default_color_secondary_text = 0x7f06043a;
    /**
     * The five text names come back with a m3_dynamic_dark_ prefix at 0x7f06043b to 0x7f06043f.
     * They come back again with m3_dynamic_ at 0x7f060440 to 0x7f060444. Each prefix keeps the
     * same five endings in the same order.
     */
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
    public static final int m3_floating_toolbar_vibrant_icon_button_container_color_selector = 0x7f06044b;
    public static final int m3_floating_toolbar_vibrant_icon_button_text_color_selector = 0x7f06044c;
    /**
     * The prefix-free highlighted_text and hint_foreground land at 0x7f06044d and 0x7f06044e.
     * Their prefix-free sibling primary_text_disable_only lands at 0x7f06045b. String order
     * scatters this set across the block, while the dark and dynamic sets stay together.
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
     * The palette names begin here. Tone numbers sort as text, not as numbers. For example, blue0
     * is 0x7f06045f, blue10 is 0x7f060460, blue100 is 0x7f060461 and blue20 is 0x7f060462. Value
     * order therefore does not match tone order, so select a tone by naming its field, not by
     * offset arithmetic.
     */
    public static final int m3_ref_palette_black = 0x7f06045e;
    public static final int m3_ref_palette_blue0 = 0x7f06045f;
    public static final int m3_ref_palette_blue10 = 0x7f060460;
    public static final int m3_ref_palette_blue100 = 0x7f060461;
    public static final int m3_ref_palette_blue20 = 0x7f060462;
    public static final int m3_ref_palette_blue30 = 0x7f060463;
    public static final int m3_ref_palette_blue40 = 0x7f060464;
    public static final int m3_ref_palette_blue50 = 0x7f060465;
    public static final int m3_ref_palette_blue60 = 0x7f060466;
    public static final int m3_ref_palette_blue70 = 0x7f060467;
    public static final int m3_ref_palette_blue80 = 0x7f060468;
    public static final int m3_ref_palette_blue90 = 0x7f060469;
    public static final int m3_ref_palette_blue95 = 0x7f06046a;
    public static final int m3_ref_palette_blue98 = 0x7f06046b;
    /**
     * blue_variant comes after blue98 because the digit "9" (0x39) sorts before "_" (0x5F). Blue
     * and blue_variant have the same 13 tones: 0, 10, 100, 20 through 90, 95 and 98.
     */
    public static final int m3_ref_palette_blue_variant0 = 0x7f06046c;
    public static final int m3_ref_palette_blue_variant10 = 0x7f06046d;
    public static final int m3_ref_palette_blue_variant100 = 0x7f06046e;
    public static final int m3_ref_palette_blue_variant20 = 0x7f06046f;
    public static final int m3_ref_palette_blue_variant30 = 0x7f060470;
    public static final int m3_ref_palette_blue_variant40 = 0x7f060471;
    public static final int m3_ref_palette_blue_variant50 = 0x7f060472;
    public static final int m3_ref_palette_blue_variant60 = 0x7f060473;
    public static final int m3_ref_palette_blue_variant70 = 0x7f060474;
    public static final int m3_ref_palette_blue_variant80 = 0x7f060475;
    public static final int m3_ref_palette_blue_variant90 = 0x7f060476;
    public static final int m3_ref_palette_blue_variant95 = 0x7f060477;
    public static final int m3_ref_palette_blue_variant98 = 0x7f060478;
    /**
     * The cyan palette has the same 13 tones in the same text order, at 0x7f060479 to 0x7f060485.
     */
    public static final int m3_ref_palette_cyan0 = 0x7f060479;
    public static final int m3_ref_palette_cyan10 = 0x7f06047a;
    public static final int m3_ref_palette_cyan100 = 0x7f06047b;
    public static final int m3_ref_palette_cyan20 = 0x7f06047c;
    public static final int m3_ref_palette_cyan30 = 0x7f06047d;
    public static final int m3_ref_palette_cyan40 = 0x7f06047e;
    public static final int m3_ref_palette_cyan50 = 0x7f06047f;
    public static final int m3_ref_palette_cyan60 = 0x7f060480;
    public static final int m3_ref_palette_cyan70 = 0x7f060481;
    public static final int m3_ref_palette_cyan80 = 0x7f060482;
    public static final int m3_ref_palette_cyan90 = 0x7f060483;
    public static final int m3_ref_palette_cyan95 = 0x7f060484;
    public static final int m3_ref_palette_cyan98 = 0x7f060485;
    /**
     * This dynamic neutral palette has 24 tones, including the extra values 4, 6, 12, 17, 22, 24,
     * 87, 92, 94, 96 and 99. Text order puts neutral100 (0x7f060488) before neutral12
     * (0x7f060489). It also puts neutral4 (0x7f06048f) between neutral30 and neutral40.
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
     * Because neutral4 sorts after neutral30, the values for tones 0 through 4 are not contiguous.
     * Any range of tones must be listed field by field.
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
     * The neutral_variant palette repeats the same 24 tones in the same order, from 0x7f06049e to
     * 0x7f0604b5. It starts right after neutral99 because "9" sorts before "_".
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
     * The dynamic primary palette has 14 tones: 0, 10, 100, 20 through 90, 95, 98 and 99. It lacks
     * the extra neutral tones, so a tone that exists for neutral, such as 12, has no field here.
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
    public static final int m3_ref_palette_dynamic_primary98 = 0x7f0604c2;
    public static final int m3_ref_palette_dynamic_primary99 = 0x7f0604c3;
    /**
     * The dynamic secondary palette has the same 14 tones as the primary one, at 0x7f0604c4 to
     * 0x7f0604d1.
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
    public static final int m3_ref_palette_dynamic_secondary98 = 0x7f0604d0;
    public static final int m3_ref_palette_dynamic_secondary99 = 0x7f0604d1;
    /**
     * The dynamic tertiary palette again has those 14 tones, at 0x7f0604d2 to 0x7f0604df.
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
    public static final int m3_ref_palette_dynamic_tertiary98 = 0x7f0604de;
    public static final int m3_ref_palette_dynamic_tertiary99 = 0x7f0604df;
    /**
     * The error palette has 14 tones, including 99, at 0x7f0604e0 to 0x7f0604ed. Blue and cyan
     * stop at 98, so tone 99 is not present for every palette.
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
    public static final int m3_ref_palette_error98 = 0x7f0604ec;
    public static final int m3_ref_palette_error99 = 0x7f0604ed;
    /**
     * The green palette has 13 tones with no 99, matching blue and cyan, at 0x7f0604ee to
     * 0x7f0604fa.
     */
    public static final int m3_ref_palette_green0 = 0x7f0604ee;
    public static final int m3_ref_palette_green10 = 0x7f0604ef;
    public static final int m3_ref_palette_green100 = 0x7f0604f0;
    public static final int m3_ref_palette_green20 = 0x7f0604f1;
    public static final int m3_ref_palette_green30 = 0x7f0604f2;
    public static final int m3_ref_palette_green40 = 0x7f0604f3;
    public static final int m3_ref_palette_green50 = 0x7f0604f4;
    public static final int m3_ref_palette_green60 = 0x7f0604f5;
    public static final int m3_ref_palette_green70 = 0x7f0604f6;
    public static final int m3_ref_palette_green80 = 0x7f0604f7;
    public static final int m3_ref_palette_green90 = 0x7f0604f8;
    public static final int m3_ref_palette_green95 = 0x7f0604f9;
    public static final int m3_ref_palette_green98 = 0x7f0604fa;
    /**
     * grey0 holds 0x7f0604fb, the highest value in the class and one past green98. As the sort
     * rule requires, grey follows green because "ey" sorts after "ee".
     */
    public static final int m3_ref_palette_grey0 = 0x7f0604fb;
}
