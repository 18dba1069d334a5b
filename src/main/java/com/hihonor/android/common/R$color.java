/*
 * Holds integer IDs for color resources as public static final int constants, one per named color,
 * so other code can look colors up through the Android resource system without holding color
 * values itself. Every value has the form 0x7f06XXXX. In the Android resource ID layout, the top
 * byte is the package, the next byte is the resource type, and the low 16 bits are the entry index
 * within that type. There is no logic or mutable state. Each field is a compile-time constant, so
 * javac copies its value into any class that reads it, and a changed value is not seen by callers
 * compiled earlier.
 */
package com.hihonor.android.common;

/**
 * The class is final and has only static fields, so it works as a namespace for the IDs. It
 * declares no constructor, which means an instance can still be created, but it would carry no
 * state. Each field is a constant expression, so it can also serve as a switch case label.
 */
public final class R$color {
    /**
     * This is entry index 0x0000, the lowest in the class. 0x7f060000 is 2,131,099,648 in decimal.
     * It is positive as a signed int because the top byte 0x7f is below 0x80. It is also nonzero,
     * so it never collides with 0, which Android treats as the null resource ID.
     */
    public static final int C_6B6B6B_C0C0C0 = 0x7f060000;

    /**
     * The entry index jumps from 0x0000 to 0x0003, so entries 1 and 2 have no constant here.
     * Neighbouring fields are therefore not one apart in general. Never compute an ID by adding an
     * offset to another constant; read the named field.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f060003;

    /**
     * The dark and light variants of one name are separate entries, here at consecutive indices
     * 0x0003 and 0x0004. Nothing in this class picks between them, so the caller must choose the
     * constant that matches the theme it draws.
     */
    public static final int abc_background_cache_hint_selector_material_light = 0x7f060004;

    public static final int abc_btn_colored_borderless_text_material = 0x7f060005;

    public static final int abc_btn_colored_text_material = 0x7f060006;

    public static final int abc_color_highlight_material = 0x7f060007;

    public static final int abc_decor_view_status_guard = 0x7f060008;

    public static final int abc_decor_view_status_guard_light = 0x7f060009;

    public static final int abc_hint_foreground_material_dark = 0x7f06000a;

    public static final int abc_hint_foreground_material_light = 0x7f06000b;

    /**
     * Each constant is only an integer key into the resource table, not a color. If one is passed
     * straight to an API that expects an ARGB int, without first resolving it through a lookup
     * such as Resources.getColor, the code still compiles but draws with the key's own bits.
     */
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
     * Index 0x001c is skipped between abc_tint_switch_track at 0x001b and this entry at 0x001d.
     * This is another place where a plus-one assumption between adjacent fields fails.
     */
    public static final int accent_material_dark = 0x7f06001d;

    public static final int accent_material_light = 0x7f06001e;

    /**
     * After 0x001e the index jumps to 0x0035, skipping 22 entries. The alpha_ group then runs
     * without gaps from 0x0035 to 0x003e, and androidx_core_ripple_material_light follows at
     * 0x003f.
     */
    public static final int alpha_family_body_gradient_color = 0x7f060035;

    public static final int alpha_overlay_body_bg_default = 0x7f060036;

    public static final int alpha_overlay_section_bg_default = 0x7f060037;

    public static final int alpha_overlay_section_bg_trans = 0x7f060038;

    public static final int alpha_overlay_section_text_trans = 0x7f060039;

    public static final int alpha_scroller_active_text = 0x7f06003a;

    public static final int alpha_scroller_inactive_text = 0x7f06003b;

    public static final int alpha_scroller_invalid_text = 0x7f06003c;

    public static final int alpha_scroller_selected_text = 0x7f06003d;

    public static final int alpha_scroller_sliding_text_background = 0x7f06003e;

    public static final int androidx_core_ripple_material_light = 0x7f06003f;

    public static final int androidx_core_secondary_text_default_material_light = 0x7f060040;

    public static final int arrow_dark_color = 0x7f060041;

    /**
     * The index jumps from 0x0041 to 0x00a2, so the 96 indices 0x0042 through 0x00a1 have no
     * constant in this class.
     */
    public static final int background_floating_material_dark = 0x7f0600a2;

    public static final int background_floating_material_light = 0x7f0600a3;

    public static final int background_material_dark = 0x7f0600a4;

    public static final int background_material_light = 0x7f0600a5;

    /**
     * black and the numbered black15 through black60 hold sequential indices 0x00ac to 0x00b2. The
     * number in each name is part of the identifier only. The value is just an index: black30 is
     * 0x7f0600af, three entries after black, and it has no arithmetic link to 30.
     */
    public static final int black = 0x7f0600ac;

    public static final int black15 = 0x7f0600ad;

    public static final int black20 = 0x7f0600ae;

    public static final int black30 = 0x7f0600af;

    public static final int black40 = 0x7f0600b0;

    public static final int black50 = 0x7f0600b1;

    public static final int black60 = 0x7f0600b2;

    public static final int blue = 0x7f0600c0;

    public static final int bottom_sheet_indicate_view_color = 0x7f0600c8;

    public static final int bottom_sheet_indicate_view_color_dark = 0x7f0600c9;

    public static final int bright_foreground_disabled_material_dark = 0x7f0600ca;

    public static final int bright_foreground_disabled_material_light = 0x7f0600cb;

    public static final int bright_foreground_inverse_material_dark = 0x7f0600cc;

    public static final int bright_foreground_inverse_material_light = 0x7f0600cd;

    public static final int bright_foreground_material_dark = 0x7f0600ce;

    public static final int bright_foreground_material_light = 0x7f0600cf;

    public static final int button_material_dark = 0x7f0600d8;

    public static final int button_material_light = 0x7f0600d9;

    public static final int call_notification_answer_color = 0x7f0600e2;

    public static final int call_notification_decline_color = 0x7f0600e3;

    /**
     * The base, _dark and _translucent forms take three consecutive indices, 0x00eb to 0x00ed. The
     * translucent form is a third variant next to dark, so a caller that handles only light and
     * dark will never reach it.
     */
    public static final int card_background_color_selector = 0x7f0600eb;

    public static final int card_background_color_selector_dark = 0x7f0600ec;

    public static final int card_background_color_selector_translucent = 0x7f0600ed;

    public static final int cardview_dark_background = 0x7f0600f1;

    public static final int cardview_light_background = 0x7f0600f2;

    public static final int cardview_shadow_end_color = 0x7f0600f3;

    public static final int cardview_shadow_start_color = 0x7f0600f4;

    /**
     * The hex-like text in this name is only part of the identifier. The field's value is the
     * resource ID 0x7f06011e. Whatever color the resource resolves to is stored in the resource
     * table, not here, and the same holds for C_6B6B6B_C0C0C0.
     */
    public static final int color_99FFFFFF = 0x7f06011e;

    public static final int color_activity_about_backgroundcolor = 0x7f060122;

    public static final int color_box_not_selected = 0x7f060126;

    public static final int color_h5_btn_color = 0x7f06013f;

    public static final int color_h5_btn_pressed_color = 0x7f060140;

    public static final int color_h5_page_progress_bar = 0x7f060141;

    public static final int color_h5_page_sys_ui = 0x7f060142;

    public static final int color_placeholder = 0x7f060144;

    public static final int color_select_file_add_icon = 0x7f060145;

    public static final int color_select_file_background = 0x7f060146;

    public static final int color_switch_off = 0x7f060147;

    public static final int color_title_bar_background = 0x7f060148;

    public static final int color_vebview_backgroundcolor = 0x7f060149;

    public static final int default_shadow_color = 0x7f06016c;

    public static final int default_shadow_color_dark = 0x7f06016d;

    public static final int default_shadowback_color = 0x7f06016e;

    public static final int default_textColor = 0x7f06016f;

    public static final int design_bottom_navigation_shadow_color = 0x7f060171;

    public static final int design_box_stroke_color = 0x7f060172;

    /**
     * The dark default set fills 13 contiguous indices, 0x0173 through 0x017f. That is why the
     * matching light set below starts at 0x0180.
     */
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

    /**
     * Each field in this light set lines up with a dark one 13 indices lower. For example,
     * design_default_color_error at 0x0181 matches design_dark_default_color_error at 0x0174,
     * because both sets list the same 13 names in the same order. This offset is local to these
     * two blocks and is no rule for the rest of the class, so keep referencing the named fields.
     */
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

    /**
     * Each fab shadow stop (start, mid, end) and each stroke edge (top or end, inner or outer) has
     * its own ID, at 0x018e through 0x0194. Drawing code that uses several of them must fetch each
     * one separately.
     */
    public static final int design_fab_shadow_end_color = 0x7f06018e;

    public static final int design_fab_shadow_mid_color = 0x7f06018f;

    public static final int design_fab_shadow_start_color = 0x7f060190;

    public static final int design_fab_stroke_end_inner_color = 0x7f060191;

    public static final int design_fab_stroke_end_outer_color = 0x7f060192;

    public static final int design_fab_stroke_top_inner_color = 0x7f060193;

    public static final int design_fab_stroke_top_outer_color = 0x7f060194;

    public static final int design_icon_tint = 0x7f060195;

    public static final int design_snackbar_background_color = 0x7f060196;

    public static final int dim_foreground_disabled_material_dark = 0x7f0601b3;

    public static final int dim_foreground_disabled_material_light = 0x7f0601b4;

    public static final int dim_foreground_material_dark = 0x7f0601b5;

    public static final int dim_foreground_material_light = 0x7f0601b6;

    /**
     * Divider backgrounds come in five forms: dark, immersive_dark, immersive_light, light and
     * translucent, at 0x01c2 through 0x01c6. The immersive forms are separate entries, not the
     * plain dark or light ones.
     */
    public static final int divider_line_background_dark = 0x7f0601c2;

    public static final int divider_line_background_immersive_dark = 0x7f0601c3;

    public static final int divider_line_background_immersive_light = 0x7f0601c4;

    public static final int divider_line_background_light = 0x7f0601c5;

    public static final int divider_line_background_translucent = 0x7f0601c6;

    public static final int error_color_material_dark = 0x7f0601cc;

    public static final int error_color_material_light = 0x7f0601cd;

    public static final int foreground_material_dark = 0x7f0601d7;

    public static final int foreground_material_light = 0x7f0601d8;

    public static final int graphic_blur_maskcolor_dark = 0x7f0601db;

    public static final int graphic_blur_maskcolor_light = 0x7f0601dc;

    public static final int graphic_shadow_maskcolor = 0x7f0601dd;

    public static final int highlighted_text_material_dark = 0x7f0601e5;

    public static final int highlighted_text_material_light = 0x7f0601e6;

    /**
     * The index jumps from 0x01e6 to 0x0204, skipping 29 entries, before the hn-prefixed check box
     * and radio button colors.
     */
    public static final int hncheckbox_tick_inner_color = 0x7f060204;

    public static final int hnradiobutton_color_bg_dark = 0x7f060205;

    public static final int hnradiobutton_color_fg = 0x7f060206;

    public static final int hnradiobutton_color_fg_dark = 0x7f060207;

    public static final int hnradiobutton_stroke_color = 0x7f060208;

    public static final int hnradiobutton_stroke_color_tv = 0x7f060209;

    /**
     * The hnstackview colors take 0x0226 through 0x022a. The hnswitch block that follows continues
     * without a gap up to 0x0251.
     */
    public static final int hnstackview_first_overlay = 0x7f060226;

    public static final int hnstackview_second_background = 0x7f060227;

    public static final int hnstackview_second_overlay = 0x7f060228;

    public static final int hnstackview_stroke_color = 0x7f060229;

    public static final int hnstackview_top_background = 0x7f06022a;

    /**
     * Not every hnswitch base name has every suffix. hnswitch_disable_thumb_off_round has
     * _contrast, _dark and _translucent forms but no _dark_contrast, while
     * hnswitch_thumb_off_round further down has all five. A caller cannot assume that a suffix
     * combination exists just because a sibling has it.
     */
    public static final int hnswitch_disable_thumb_off_round = 0x7f06022b;

    public static final int hnswitch_disable_thumb_off_round_contrast = 0x7f06022c;

    public static final int hnswitch_disable_thumb_off_round_dark = 0x7f06022d;

    public static final int hnswitch_disable_thumb_off_round_translucent = 0x7f06022e;

    public static final int hnswitch_disable_thumb_round_first_layer = 0x7f06022f;

    public static final int hnswitch_disable_thumb_round_first_layer_dark = 0x7f060230;

    public static final int hnswitch_disable_thumb_round_first_layer_translucent = 0x7f060231;

    public static final int hnswitch_disable_thumb_round_second_layer = 0x7f060232;

    public static final int hnswitch_disable_thumb_round_second_layer_dark = 0x7f060233;

    public static final int hnswitch_disable_thumb_round_second_layer_translucent = 0x7f060234;

    /**
     * In the same way, hnswitch_selector_paint_color_magic has _contrast, _dark, _dark_contrast
     * and _translucent forms but no _translucent_contrast. The track_disable names below include
     * _translucent_contrast at 0x0240.
     */
    public static final int hnswitch_selector_paint_color_magic = 0x7f060235;

    public static final int hnswitch_selector_paint_color_magic_contrast = 0x7f060236;

    public static final int hnswitch_selector_paint_color_magic_dark = 0x7f060237;

    public static final int hnswitch_selector_paint_color_magic_dark_contrast = 0x7f060238;

    public static final int hnswitch_selector_paint_color_magic_translucent = 0x7f060239;

    public static final int hnswitch_selector_paint_off_color_magic_contrast = 0x7f06023a;

    public static final int hnswitch_selector_track_disable_color_magic = 0x7f06023b;

    public static final int hnswitch_selector_track_disable_color_magic_contrast = 0x7f06023c;

    public static final int hnswitch_selector_track_disable_color_magic_dark = 0x7f06023d;

    public static final int hnswitch_selector_track_disable_color_magic_dark_contrast = 0x7f06023e;

    public static final int hnswitch_selector_track_disable_color_magic_translucent = 0x7f06023f;

    public static final int hnswitch_selector_track_disable_color_magic_translucent_contrast = 0x7f060240;

    public static final int hnswitch_selector_track_off_color_magic_translucent = 0x7f060241;

    public static final int hnswitch_selector_track_off_color_magic_translucent_contrast = 0x7f060242;

    public static final int hnswitch_selector_track_off_disable_color_magic = 0x7f060243;

    public static final int hnswitch_selector_track_off_disable_color_magic_contrast = 0x7f060244;

    public static final int hnswitch_selector_track_off_disable_color_magic_dark = 0x7f060245;

    public static final int hnswitch_selector_track_off_disable_color_magic_dark_contrast = 0x7f060246;

    public static final int hnswitch_selector_track_off_disable_color_magic_translucent = 0x7f060247;

    public static final int hnswitch_selector_track_off_disable_color_magic_translucent_contrast = 0x7f060248;

    /**
     * hnswitch_thumb_off_round is the full set used here as the comparison: base, _contrast,
     * _dark, _dark_contrast, _translucent and _translucent_contrast, at six consecutive indices
     * 0x0249 to 0x024e.
     */
    public static final int hnswitch_thumb_off_round = 0x7f060249;

    public static final int hnswitch_thumb_off_round_contrast = 0x7f06024a;

    public static final int hnswitch_thumb_off_round_dark = 0x7f06024b;

    public static final int hnswitch_thumb_off_round_dark_contrast = 0x7f06024c;

    public static final int hnswitch_thumb_off_round_translucent = 0x7f06024d;

    public static final int hnswitch_thumb_off_round_translucent_contrast = 0x7f06024e;

    public static final int hnswitch_thumb_outline = 0x7f06024f;

    public static final int hnswitch_thumb_outline_dark = 0x7f060250;

    public static final int hnswitch_thumb_outline_translucent = 0x7f060251;

    /**
     * The index jumps from 0x0251 to 0x0352, a difference of 0x101. The 256 indices 0x0252 through
     * 0x0351 have no constant in this class.
     */
    public static final int hovered_color_emphasize = 0x7f060352;

    public static final int hovered_color_emphasize_dark = 0x7f060353;

    /**
     * The popup background has base, _dark and _translucent forms, but the popup text color below
     * appears only as _translucent at 0x0357. No base or dark text entry exists to fall back on.
     */
    public static final int hwalphaindexerlistview_popup_bg_color = 0x7f060354;

    public static final int hwalphaindexerlistview_popup_bg_color_dark = 0x7f060355;

    public static final int hwalphaindexerlistview_popup_bg_color_translucent = 0x7f060356;

    public static final int hwalphaindexerlistview_popup_text_color_translucent = 0x7f060357;

    /**
     * The bottom navigation colors run without gaps from 0x0358 to 0x0370. Most names come in a
     * plain and a _dark pair. The uimode_ entries at the end have no _dark form.
     */
    public static final int hwbottomnavigationview_bg = 0x7f060358;

    public static final int hwbottomnavigationview_bg_dark = 0x7f060359;

    public static final int hwbottomnavigationview_blur_color = 0x7f06035a;

    public static final int hwbottomnavigationview_divider_color = 0x7f06035b;

    public static final int hwbottomnavigationview_divider_color_dark = 0x7f06035c;

    public static final int hwbottomnavigationview_item_active = 0x7f06035d;

    public static final int hwbottomnavigationview_item_active_dark = 0x7f06035e;

    public static final int hwbottomnavigationview_item_content_color = 0x7f06035f;

    public static final int hwbottomnavigationview_item_content_color_dark = 0x7f060360;

    public static final int hwbottomnavigationview_item_content_select_color = 0x7f060361;

    public static final int hwbottomnavigationview_item_content_select_color_dark = 0x7f060362;

    public static final int hwbottomnavigationview_item_default = 0x7f060363;

    public static final int hwbottomnavigationview_item_default_dark = 0x7f060364;

    public static final int hwbottomnavigationview_item_title_active = 0x7f060365;

    public static final int hwbottomnavigationview_item_title_active_dark = 0x7f060366;

    public static final int hwbottomnavigationview_item_title_default = 0x7f060367;

    public static final int hwbottomnavigationview_item_title_default_dark = 0x7f060368;

    public static final int hwbottomnavigationview_message_bg = 0x7f060369;

    public static final int hwbottomnavigationview_message_bg_dark = 0x7f06036a;

    public static final int hwbottomnavigationview_select_color = 0x7f06036b;

    public static final int hwbottomnavigationview_select_color_dark = 0x7f06036c;

    /**
     * _darken at 0x036d and _lighten at 0x036e are names distinct from _dark at 0x036c. A
     * one-letter slip between _dark and _darken still compiles but picks a different resource.
     */
    public static final int hwbottomnavigationview_select_color_darken = 0x7f06036d;

    public static final int hwbottomnavigationview_select_color_lighten = 0x7f06036e;

    public static final int hwbottomnavigationview_uimode_item_content_color = 0x7f06036f;

    public static final int hwbottomnavigationview_uimode_item_content_select_color = 0x7f060370;

    public static final int hwbutton_bg_stroked_color_translucent = 0x7f060371;

    public static final int hwbutton_bg_stroked_color_translucent_disable = 0x7f060372;

    public static final int hwbutton_color_magic_accent_disable = 0x7f060373;

    public static final int hwbutton_color_magic_accent_disable_dark = 0x7f060374;

    public static final int hwbutton_color_magic_accent_disable_translucent = 0x7f060375;

    public static final int hwbutton_default_pressed_color_layer = 0x7f060376;

    public static final int hwbutton_default_pressed_color_layer_dark = 0x7f060377;

    public static final int hwbutton_default_pressed_color_layer_translucent = 0x7f060378;

    public static final int hwbutton_default_translucent = 0x7f060379;

    public static final int hwbutton_emphasize_pressed_color_layer = 0x7f06037a;

    public static final int hwbutton_emphasize_pressed_color_layer_dark = 0x7f06037b;

    public static final int hwbutton_emphasize_pressed_color_layer_translucent = 0x7f06037c;

    public static final int hwbutton_focused_path_color = 0x7f06037d;

    public static final int hwbutton_focused_path_color_dark = 0x7f06037e;

    public static final int hwbutton_focused_path_color_translucent = 0x7f06037f;

    public static final int hwbutton_functional_blue_dark_disable = 0x7f060380;

    public static final int hwbutton_functional_blue_disable = 0x7f060381;

    public static final int hwbutton_functional_blue_translucent_disable = 0x7f060382;

    public static final int hwbutton_gradient_disabled_color = 0x7f060383;

    public static final int hwbutton_gradient_end_color = 0x7f060384;

    public static final int hwbutton_gradient_start_color = 0x7f060385;

    /**
     * The trailing A and B are uppercase, and Java field names are case-sensitive, so references
     * must match this exact case.
     */
    public static final int hwbutton_light_color_A = 0x7f060386;

    public static final int hwbutton_light_color_B = 0x7f060387;

    public static final int hwbutton_selector_color_default_magic = 0x7f060388;

    public static final int hwbutton_selector_color_default_magic_dark = 0x7f060389;

    public static final int hwbutton_selector_color_emphasize_magic = 0x7f06038a;

    public static final int hwbutton_selector_color_emphasize_magic_dark = 0x7f06038b;

    public static final int hwbutton_selector_color_emphasize_transparency_base = 0x7f06038c;

    public static final int hwbutton_selector_color_emphasize_transparency_off_base = 0x7f06038d;

    public static final int hwbutton_selector_functional_blue_disable = 0x7f06038e;

    public static final int hwbutton_selector_functional_blue_disable_dark = 0x7f06038f;

    public static final int hwbutton_selector_functional_blue_disable_translucent = 0x7f060390;

    public static final int hwbutton_selector_gradient_state_color = 0x7f060391;

    public static final int hwbutton_selector_magic_accent_disable = 0x7f060392;

    public static final int hwbutton_selector_magic_accent_disable_dark = 0x7f060393;

    public static final int hwbutton_selector_magic_accent_disable_translucent = 0x7f060394;

    public static final int hwbutton_selector_text_emphasize_magic = 0x7f060395;

    public static final int hwbutton_selector_text_emphasize_magic_dark = 0x7f060396;

    public static final int hwbutton_selector_text_emphasize_magic_translucent = 0x7f060397;

    public static final int hwbutton_selector_text_emphasize_transparency = 0x7f060398;

    public static final int hwbutton_selector_text_magic_blur = 0x7f060399;

    public static final int hwbutton_selector_text_magic_blur_dark = 0x7f06039a;

    public static final int hwbutton_selector_text_magic_blur_translucent = 0x7f06039b;

    public static final int hwbutton_selector_text_mormal_transparency = 0x7f06039c;

    public static final int hwbutton_selector_text_normal_magic = 0x7f06039d;

    public static final int hwbutton_selector_text_normal_magic_dark = 0x7f06039e;

    public static final int hwbutton_selector_text_normal_magic_translucent = 0x7f06039f;

    public static final int hwbutton_shadow_color = 0x7f0603a0;

    public static final int hwclickeffic_default_color_magic = 0x7f0603a1;

    public static final int hwclickeffic_default_color_magic_dark = 0x7f0603a2;

    /**
     * The edit text hint color appears as _dark at 0x03a9. The plain hint entry is the selector
     * form hwedittext_selector_text_color_hint at 0x03ac, so the plain hint and the dark hint are
     * not a same-name pair.
     */
    public static final int hwedittext_color_click = 0x7f0603a3;

    public static final int hwedittext_color_control_highlight = 0x7f0603a4;

    public static final int hwedittext_color_cursor = 0x7f0603a5;

    public static final int hwedittext_color_cursor_dark = 0x7f0603a6;

    public static final int hwedittext_color_error = 0x7f0603a7;

    public static final int hwedittext_color_error_dark = 0x7f0603a8;

    public static final int hwedittext_color_hint_dark = 0x7f0603a9;

    public static final int hwedittext_selector_text_color = 0x7f0603aa;

    public static final int hwedittext_selector_text_color_dark = 0x7f0603ab;

    public static final int hwedittext_selector_text_color_hint = 0x7f0603ac;

    /**
     * Indices 0x03ad and 0x03ae are skipped between the last hwedittext entry at 0x03ac and this
     * first progress bar color.
     */
    public static final int hwprogressbar_background_color = 0x7f0603af;

    public static final int hwprogressbar_background_color_dark = 0x7f0603b0;

    public static final int hwprogressbar_first_progress_color = 0x7f0603b1;

    public static final int hwprogressbar_first_progress_color_dark = 0x7f0603b2;

    public static final int hwprogressbar_indeterminate_color = 0x7f0603b3;

    public static final int hwprogressbar_indeterminate_color_dark = 0x7f0603b4;

    public static final int hwprogressbar_secondary_progress_color = 0x7f0603b5;

    public static final int hwprogressbar_secondary_progress_color_dark = 0x7f0603b6;

    /**
     * This is the only hwradiobutton entry. After it the index skips 0x03b8 through 0x03bb, four
     * entries, before the search view colors begin at 0x03bc.
     */
    public static final int hwradiobutton_invisiable_background = 0x7f0603b7;

    /**
     * The search view colors run without gaps from 0x03bc to 0x03cc. The plate background, its
     * click state, the focused path, the plain selector and the search icon selector each come
     * with _dark and _translucent forms.
     */
    public static final int hwsearchview_color_control_highlight = 0x7f0603bc;

    public static final int hwsearchview_color_plate_bg = 0x7f0603bd;

    public static final int hwsearchview_color_plate_bg_click = 0x7f0603be;

    public static final int hwsearchview_color_plate_bg_click_dark = 0x7f0603bf;

    public static final int hwsearchview_color_plate_bg_click_translucent = 0x7f0603c0;

    public static final int hwsearchview_color_plate_bg_dark = 0x7f0603c1;

    public static final int hwsearchview_color_plate_bg_translucent = 0x7f0603c2;

    public static final int hwsearchview_enhanced_blur_color = 0x7f0603c3;

    public static final int hwsearchview_focused_path_color = 0x7f0603c4;

    public static final int hwsearchview_focused_path_color_dark = 0x7f0603c5;

    public static final int hwsearchview_focused_path_color_translucent = 0x7f0603c6;

    public static final int hwsearchview_selector_color_plate_bg = 0x7f0603c7;

    public static final int hwsearchview_selector_color_plate_bg_dark = 0x7f0603c8;

    public static final int hwsearchview_selector_color_plate_bg_translucent = 0x7f0603c9;

    public static final int hwsearchview_selector_color_search_icon = 0x7f0603ca;

    public static final int hwsearchview_selector_color_search_icon_dark = 0x7f0603cb;

    /**
     * This is the highest ID here: entry index 0x03cc, which is 972, or 2,131,100,620 in decimal.
     * The class's constants span indices 0 to 972 in ascending order, with the gaps noted above.
     */
    public static final int hwsearchview_selector_color_search_icon_translucent = 0x7f0603cc;
}
