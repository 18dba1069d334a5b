/*
 * Maps color resource names to fixed int IDs, which code passes to Android resource lookups
 * instead of the name. Every member is a public static final int set from a hex literal. The class
 * therefore has no mutable state, no methods and no required call order: a caller reads a field
 * and hands its value to an API such as Resources.getColor or getColorStateList. The names ascend
 * in character order down the table and the IDs ascend with them, so no two fields share a value.
 */
package com.hihonor.android.magicui;

// This file is an excerpt of the generated R.color class. It holds the color resource
// identifiers from the abc_ names through the m3_ names.
public final class R$color {
    /**
     * 0x7f060003 is 2131099651 in decimal (0x7f060000 is 2131099648, plus 3). The top byte 0x7f is
     * below 0x80, so this value and every later one is a positive int. Comparing or sorting these
     * IDs as signed ints therefore gives the same order as comparing them unsigned.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f060003;
    /**
     * Each field is a static final int with a constant initializer, so javac copies the number
     * into every class that reads it rather than loading it from here at run time. A class
     * compiled against a different copy of this table keeps its own copied number until it is
     * recompiled. The two can then disagree without any error.
     */
    public static final int abc_background_cache_hint_selector_material_light = 0x7f060004;
    /**
     * Because the values are compile-time constants, they can appear as case labels in a switch
     * over a resource ID. Two labels taken from this table cannot collide, because every value in
     * it is distinct.
     */
    public static final int abc_btn_colored_borderless_text_material = 0x7f060005;
    /**
     * Passing one of these IDs to Resources.getColor returns the color that resource resolves to
     * for the current configuration. If the packaged resources hold no entry with that ID, the
     * call throws Resources.NotFoundException instead of returning a default.
     */
    public static final int abc_btn_colored_text_material = 0x7f060006;
    public static final int abc_color_highlight_material = 0x7f060007;
    public static final int abc_decor_view_status_guard = 0x7f060008;
    public static final int abc_decor_view_status_guard_light = 0x7f060009;
    /**
     * The dark and light variants are separate IDs, 0x7f06000a and 0x7f06000b. They happen to
     * differ by one here, but nothing in the table ties a variant to its base by arithmetic. To
     * switch between them, read the other field rather than adding or subtracting from a value.
     */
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
     * The numbering jumps here: 0x7f06001b on the line above is followed by 0x7f06001d. Code
     * therefore can't walk a numeric range of IDs and expect each number to match a field, and
     * can't reach one field by adding an offset to another.
     */
    public static final int accent_material_dark = 0x7f06001d;
    public static final int accent_material_light = 0x7f06001e;
    public static final int alpha_family_body_gradient_color = 0x7f060035;
    /**
     * The smallest value in the table is 0x7f060003, so no field here is 0. A variable holding one
     * of these IDs can use 0 to mean "no color chosen" without clashing with a real entry.
     */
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
     * Every value here starts with 0x7f06, so the entries differ only in their low 16 bits.
     * Masking with 0xFFFF gives 0x00a2 for this field and 0x0041 for arrow_dark_color just above.
     * The masked values keep declaration order.
     */
    public static final int background_floating_material_dark = 0x7f0600a2;
    public static final int background_floating_material_light = 0x7f0600a3;
    public static final int background_material_dark = 0x7f0600a4;
    public static final int background_material_light = 0x7f0600a5;
    /**
     * black and black15 through black60 are independent resources, and the digits are only part of
     * each name. Nothing in this table turns a suffix such as 40 into an ID, so code that picks
     * one by number must map that number to the matching field itself.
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
     * This field and its _dark and _translucent variants are three unrelated IDs, 0x7f0600eb to
     * 0x7f0600ed. Choosing a variant is left entirely to the caller. Reading the wrong field
     * compiles fine and only shows up when the color is rendered.
     */
    public static final int card_background_color_selector = 0x7f0600eb;
    public static final int card_background_color_selector_dark = 0x7f0600ec;
    public static final int card_background_color_selector_translucent = 0x7f0600ed;
    public static final int cardview_dark_background = 0x7f0600f1;
    public static final int cardview_light_background = 0x7f0600f2;
    public static final int cardview_shadow_end_color = 0x7f0600f3;
    public static final int cardview_shadow_start_color = 0x7f0600f4;
    public static final int color_placeholder = 0x7f060144;
    public static final int default_shadow_color = 0x7f06016c;
    public static final int default_shadow_color_dark = 0x7f06016d;
    /**
     * From here to design_snackbar_background_color the IDs run without a break, 0x7f060171 to
     * 0x7f060196. That is 0x25 + 1 = 38 values for the 38 fields in that span.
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
    /**
     * Each design_default_color_ entry sits 13 above its design_dark_default_color_ twin. For
     * primary, 0x7f06017a becomes 0x7f060187. That distance holds only because both runs list the
     * same 13 suffixes in the same order, so code that converts one to the other by adding 13
     * depends on this exact layout.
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
    public static final int hncheckbox_tick_inner_color = 0x7f060204;
    public static final int hnradiobutton_color_bg_dark = 0x7f060205;
    public static final int hnradiobutton_color_fg = 0x7f060206;
    public static final int hnradiobutton_color_fg_dark = 0x7f060207;
    public static final int hnradiobutton_stroke_color = 0x7f060208;
    public static final int hnradiobutton_stroke_color_tv = 0x7f060209;
    public static final int hnstackview_first_overlay = 0x7f060226;
    public static final int hnstackview_second_background = 0x7f060227;
    public static final int hnstackview_second_overlay = 0x7f060228;
    public static final int hnstackview_stroke_color = 0x7f060229;
    public static final int hnstackview_top_background = 0x7f06022a;
    public static final int hovered_color_emphasize = 0x7f060352;
    public static final int hovered_color_emphasize_dark = 0x7f060353;
    public static final int hwalphaindexerlistview_popup_bg_color = 0x7f060354;
    public static final int hwalphaindexerlistview_popup_bg_color_dark = 0x7f060355;
    public static final int hwalphaindexerlistview_popup_bg_color_translucent = 0x7f060356;
    public static final int hwalphaindexerlistview_popup_text_color_translucent = 0x7f060357;
    /**
     * The bottom navigation entries fill a continuous block, 0x7f060358 to 0x7f060370. That is
     * 0x18 + 1 = 25 IDs for the 25 fields down to the uimode item content select color.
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
    /**
     * select_color_dark, _darken and _lighten are three more entries beside the plain
     * select_color, at 0x7f06036c to 0x7f06036e. None of them is computed from the base value, so
     * each must be fetched by its own ID.
     */
    public static final int hwbottomnavigationview_select_color = 0x7f06036b;
    public static final int hwbottomnavigationview_select_color_dark = 0x7f06036c;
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
     * The _A and _B suffixes are upper case, and Java field names are case-sensitive. These two
     * must be referenced with exactly that spelling. B takes the next ID after A, 0x7f060387.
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
     * Each of the four progress bar colors is listed with its _dark twin directly after it, so in
     * this block the dark ID is the base plus one. For example, 0x7f0603af is followed by
     * 0x7f0603b0. Like the other pairs, that is a matter of layout and not a rule the table
     * enforces.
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
     * After 0x7f0603b7 the next value is 0x7f0603bc, a gap of five. This is another place where
     * consecutive fields are not consecutive numbers.
     */
    public static final int hwradiobutton_invisiable_background = 0x7f0603b7;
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
    /**
     * The plate background selector comes in a plain, a _dark and a _translucent form with IDs
     * 0x7f0603c7 to 0x7f0603c9. The search icon selector just below follows the same three-way
     * pattern at 0x7f0603ca to 0x7f0603cc.
     */
    public static final int hwsearchview_selector_color_plate_bg = 0x7f0603c7;
    public static final int hwsearchview_selector_color_plate_bg_dark = 0x7f0603c8;
    public static final int hwsearchview_selector_color_plate_bg_translucent = 0x7f0603c9;
    public static final int hwsearchview_selector_color_search_icon = 0x7f0603ca;
    public static final int hwsearchview_selector_color_search_icon_dark = 0x7f0603cb;
    public static final int hwsearchview_selector_color_search_icon_translucent = 0x7f0603cc;
    public static final int hwspinner_list_selector_bg_focused_magic = 0x7f0603d2;
    public static final int hwspinner_list_selector_bg_focused_magic_dark = 0x7f0603d3;
    public static final int hwspinner_selector_item_bg_magic = 0x7f0603d4;
    public static final int hwspinner_selector_item_bg_magic_dark = 0x7f0603d5;
    public static final int hwspinner_selector_item_magic = 0x7f0603d6;
    public static final int hwspinner_selector_item_magic_dark = 0x7f0603d7;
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
     * The toggle colors form a 2 by 2 by 3 grid: checked or normal, enabled or disabled, each in a
     * plain, _dark and _translucent form. That gives 12 IDs, 0x7f0603fc to 0x7f060407 (0x0b + 1 =
     * 12).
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
     * The transparent and transparentoff families each have a blend selector and a mask selector,
     * and each of those has an _immersive counterpart. That makes eight IDs running from here to
     * 0x7f06040f.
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
     * The three layer colors take consecutive IDs, 0x7f060410 to 0x7f060412, but the field after
     * them jumps to 0x7f060419. A loop that adds 1 to step through layers works only across these
     * three entries.
     */
    public static final int ic_layer_01 = 0x7f060410;
    public static final int ic_layer_02 = 0x7f060411;
    public static final int ic_layer_03 = 0x7f060412;
    public static final int light_shadow_color = 0x7f060419;
    /**
     * From here to the last field the IDs are continuous, 0x7f06041f to 0x7f06043f. That is 0x20 +
     * 1 = 33 values for 33 fields.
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
     * The dark, default and dynamic dark text colors are parallel groups with matching suffixes.
     * For example, the primary text IDs are 0x7f060434 for dark and 0x7f06043b for dynamic dark. A
     * caller picks the group by choosing the field, since the spacing between groups is not
     * uniform.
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
    /**
     * This is the largest value in the table: 0x7f06043f is 2131099648 + 1087 = 2131100735. That
     * is still below Integer.MAX_VALUE, 2147483647, so every ID here fits in a signed int without
     * wrapping.
     */
    public static final int m3_dynamic_dark_primary_text_disable_only = 0x7f06043f;
}
