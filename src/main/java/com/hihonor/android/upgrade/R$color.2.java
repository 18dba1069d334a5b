/*
 * Declares int constants that name colour resources, each one an Android resource ID: a key that
 * the platform's resource lookups turn into a colour, not a colour value itself. Nothing here
 * runs. There is no mutable state, and no call order to respect. Every field is public static
 * final int with a literal value, so readers use them by class name and never need an instance.
 * The fields are listed in ascending name order, and their IDs rise in the same order. The IDs
 * have gaps, though, so a neighbour's value says nothing exact about the next one.
 */
package com.hihonor.android.upgrade;

// Colour resource IDs, from material_dynamic_neutral50 through yellow_icon_color, and the private constructor.
public final class R$color {
    /**
     * Each value follows the platform's 0xPPTTEEEE resource ID layout: 0x7f in the top byte is the
     * app package, 0x06 is the type byte shared by every constant here, and the low 16 bits are
     * the entry, so this one is entry 0x0bc1. These are compile-time constants, so the Java
     * compiler copies them into each class that reads them. A changed ID only takes effect in
     * classes recompiled against it.
     */
    public static final int material_dynamic_neutral50 = 0x7f060bc1;
    public static final int material_dynamic_neutral60 = 0x7f060bc2;
    public static final int material_dynamic_neutral70 = 0x7f060bc3;
    public static final int material_dynamic_neutral80 = 0x7f060bc4;
    public static final int material_dynamic_neutral90 = 0x7f060bc5;
    public static final int material_dynamic_neutral95 = 0x7f060bc6;
    public static final int material_dynamic_neutral99 = 0x7f060bc7;
    /**
     * Names are ordered as text, not by their numeric suffix, so neutral_variant100 (0x0bca) falls
     * between neutral_variant10 (0x0bc9) and neutral_variant20 (0x0bcb). A tone's ID cannot be
     * worked out from its number.
     */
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
    /**
     * Thirteen consecutive entries, from 0x0bd5 to 0x0be1, start one past neutral_variant99's
     * 0x0bd4. The same textual ordering applies: primary10 is 0x0bd6, primary100 is 0x0bd7 and
     * primary20 is 0x0bd8.
     */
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
    /**
     * Same thirteen suffixes in the same order, from 0x0be2 to 0x0bee. For example, primary40 is
     * 0x0bda and secondary40 is 0x0be7. That spacing of thirteen comes from these particular
     * values and should not be used to compute one ID from another.
     */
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
    /**
     * Runs from 0x0bef to 0x0bfb, and the grey entries continue directly at 0x0bfc.
     */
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
     * Textual order puts grey_50 (0x0bfe) after grey_300 (0x0bfd) and before grey_600 (0x0bff). At
     * grey_800 the entry rolls from 0x0bff to 0x0c00, an ordinary hex carry, so the IDs stay
     * consecutive.
     */
    public static final int material_grey_100 = 0x7f060bfc;
    public static final int material_grey_300 = 0x7f060bfd;
    public static final int material_grey_50 = 0x7f060bfe;
    public static final int material_grey_600 = 0x7f060bff;
    public static final int material_grey_800 = 0x7f060c00;
    public static final int material_grey_850 = 0x7f060c01;
    public static final int material_grey_900 = 0x7f060c02;
    /**
     * Four consecutive IDs, from 0x0c03 to 0x0c06. They are separate keys from the
     * material_personalized_color_error entries and from mtrl_error below, so picking by exact
     * name decides which resource is looked up.
     */
    public static final int material_harmonized_color_error = 0x7f060c03;
    public static final int material_harmonized_color_error_container = 0x7f060c04;
    public static final int material_harmonized_color_on_error = 0x7f060c05;
    public static final int material_harmonized_color_on_error_container = 0x7f060c06;
    /**
     * Ten IDs, from 0x0c07 to 0x0c10. Background, primary and surface each get disabled,
     * emphasis_high_type and emphasis_medium entries. Only the surface group also has a stroke
     * entry, at 0x0c10.
     */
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
     * The double underscore is part of this identifier, and a single-underscore spelling will not
     * compile. The personalized block holds 52 consecutive IDs, from 0x0c11 to 0x0c44.
     */
    public static final int material_personalized__highlighted_text = 0x7f060c11;
    public static final int material_personalized__highlighted_text_inverse = 0x7f060c12;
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
    /**
     * The suffix alone separates this entry from text_primary_inverse (0x0c3d), and both compile.
     * Dropping _disable_only silently selects the other resource.
     */
    public static final int material_personalized_color_text_primary_inverse_disable_only = 0x7f060c3e;
    public static final int material_personalized_color_text_secondary_and_tertiary_inverse = 0x7f060c3f;
    public static final int material_personalized_color_text_secondary_and_tertiary_inverse_disabled = 0x7f060c40;
    public static final int material_personalized_hint_foreground = 0x7f060c41;
    public static final int material_personalized_hint_foreground_inverse = 0x7f060c42;
    public static final int material_personalized_primary_inverse_text_disable_only = 0x7f060c43;
    public static final int material_personalized_primary_text_disable_only = 0x7f060c44;
    /**
     * Six consecutive slider IDs, from 0x0c45 to 0x0c4a.
     */
    public static final int material_slider_active_tick_marks_color = 0x7f060c45;
    public static final int material_slider_active_track_color = 0x7f060c46;
    public static final int material_slider_halo_color = 0x7f060c47;
    public static final int material_slider_inactive_tick_marks_color = 0x7f060c48;
    public static final int material_slider_inactive_track_color = 0x7f060c49;
    public static final int material_slider_thumb_color = 0x7f060c4a;
    /**
     * Five consecutive timepicker IDs, from 0x0c4b to 0x0c4f.
     */
    public static final int material_timepicker_button_background = 0x7f060c4b;
    public static final int material_timepicker_button_stroke = 0x7f060c4c;
    public static final int material_timepicker_clock_text_color = 0x7f060c4d;
    public static final int material_timepicker_clockface = 0x7f060c4e;
    public static final int material_timepicker_modebutton_tint = 0x7f060c4f;
    /**
     * Fifteen IDs, from 0x0c50 to 0x0c5e, with mixed-case names. Java identifiers are case
     * sensitive, so the casing must match exactly, for example mc_colorAppbarIcon_appBar.
     */
    public static final int mc_clickEffectColor_background = 0x7f060c50;
    public static final int mc_colorAppbarIcon_appBar = 0x7f060c51;
    public static final int mc_colorAppbarSubTitle_appBar = 0x7f060c52;
    public static final int mc_colorBackground_background = 0x7f060c53;
    public static final int mc_colorButtonNormal_background = 0x7f060c54;
    public static final int mc_colorCardBg_background = 0x7f060c55;
    public static final int mc_colorControlActivated_highlight = 0x7f060c56;
    public static final int mc_colorDialogBg_background = 0x7f060c57;
    public static final int mc_colorPrimaryDark_foreground = 0x7f060c58;
    public static final int mc_colorSecondary_foreground = 0x7f060c59;
    public static final int mc_listDivider_foreground = 0x7f060c5a;
    public static final int mc_textColorLink_highlight = 0x7f060c5b;
    public static final int mc_textColorPrimaryActivated_highlight = 0x7f060c5c;
    public static final int mc_textColorPrimary_foreground = 0x7f060c5d;
    public static final int mc_textColorSecondary_foreground = 0x7f060c5e;
    /**
     * The sequence jumps here from 0x0c5e to 0x0c63, so adjacent constants are not always one
     * apart. Look each ID up by its name, never by an offset from a neighbour.
     */
    public static final int menu_background_color_selector = 0x7f060c63;
    public static final int menu_background_color_selector_dark = 0x7f060c64;
    public static final int menu_background_color_selector_translucent = 0x7f060c65;
    public static final int menu_background_pressed_color = 0x7f060c66;
    public static final int menu_background_pressed_color_dark = 0x7f060c67;
    public static final int menu_background_pressed_color_translucent = 0x7f060c68;
    public static final int menu_group_divider_color = 0x7f060c69;
    public static final int menu_item_title_text_color = 0x7f060c6a;
    /**
     * Another jump, from 0x0c6a to 0x0ca2; these two mt_ entries are consecutive with each other.
     */
    public static final int mt_webProgress_bg = 0x7f060ca2;
    public static final int mt_webProgress_color = 0x7f060ca3;
    /**
     * Fifty-five consecutive mtrl_ IDs run from 0x0ca4 to 0x0cda.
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
    /**
     * The bare mtrl_error key (0x0cb7) is distinct from both material error families above,
     * despite the similar meaning its name suggests.
     */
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
     * This ID (0x0cdd) is not the same as transparent (0x0ddf). Swapping the two names still
     * compiles but resolves a different resource.
     */
    public static final int nav_transparent = 0x7f060cdd;
    public static final int notification_action_color_filter = 0x7f060ce0;
    public static final int notification_icon_bg_color = 0x7f060ce1;
    /**
     * The ID 0x0ce8 differs from white at 0x0e49. The two are independent keys.
     */
    public static final int only_white = 0x7f060ce8;
    /**
     * Five consecutive popup background IDs, from 0x0cf4 to 0x0cf8.
     */
    public static final int popup_window_dark_background = 0x7f060cf4;
    public static final int popup_window_immersive_dark_background = 0x7f060cf5;
    public static final int popup_window_immersive_light_background = 0x7f060cf6;
    public static final int popup_window_light_background = 0x7f060cf7;
    public static final int popup_window_translucent_background = 0x7f060cf8;
    public static final int preference_fallback_accent_color = 0x7f060cf9;
    /**
     * Eight IDs, from 0x0cfd to 0x0d04. Within each pair the _dark entry directly precedes its
     * _light partner, because "dark" sorts before "light".
     */
    public static final int primary_dark_material_dark = 0x7f060cfd;
    public static final int primary_dark_material_light = 0x7f060cfe;
    public static final int primary_material_dark = 0x7f060cff;
    public static final int primary_material_light = 0x7f060d00;
    public static final int primary_text_default_material_dark = 0x7f060d01;
    public static final int primary_text_default_material_light = 0x7f060d02;
    public static final int primary_text_disabled_material_dark = 0x7f060d03;
    public static final int primary_text_disabled_material_light = 0x7f060d04;
    /**
     * The sequence jumps from 0x0d04 to 0x0d43. The two ripple entries are adjacent, dark first.
     */
    public static final int ripple_material_dark = 0x7f060d43;
    public static final int ripple_material_light = 0x7f060d44;
    /**
     * Textual order gives first, four, second, three, so four_dark (0x0d53) comes before
     * second_dark (0x0d55). The three text colours follow at 0x0d59 to 0x0d5b in the same first,
     * second, three order.
     */
    public static final int searchview_gradient_bg_color_first_dark = 0x7f060d51;
    public static final int searchview_gradient_bg_color_first_light = 0x7f060d52;
    public static final int searchview_gradient_bg_color_four_dark = 0x7f060d53;
    public static final int searchview_gradient_bg_color_four_light = 0x7f060d54;
    public static final int searchview_gradient_bg_color_second_dark = 0x7f060d55;
    public static final int searchview_gradient_bg_color_second_light = 0x7f060d56;
    public static final int searchview_gradient_bg_color_three_dark = 0x7f060d57;
    public static final int searchview_gradient_bg_color_three_light = 0x7f060d58;
    public static final int searchview_gradient_text_color_first = 0x7f060d59;
    public static final int searchview_gradient_text_color_second = 0x7f060d5a;
    public static final int searchview_gradient_text_color_three = 0x7f060d5b;
    /**
     * Four IDs, from 0x0d5e to 0x0d61. Segment entries continue directly at 0x0d62.
     */
    public static final int secondary_text_default_material_dark = 0x7f060d5e;
    public static final int secondary_text_default_material_light = 0x7f060d5f;
    public static final int secondary_text_disabled_material_dark = 0x7f060d60;
    public static final int secondary_text_disabled_material_light = 0x7f060d61;
    /**
     * Radiobutton entries (0x0d62, 0x0d63) sort before radiogroup entries (0x0d64, 0x0d65).
     */
    public static final int segment_radiobutton_bg = 0x7f060d62;
    public static final int segment_radiobutton_immersive_bg = 0x7f060d63;
    public static final int segment_radiogroup_bg = 0x7f060d64;
    public static final int segment_radiogroup_immersive_bg = 0x7f060d65;
    /**
     * The value 0x0d6f is followed by a jump to 0x0d71. The single-digit start_color0 to
     * start_color2 occupy 0x0d72 to 0x0d74.
     */
    public static final int shadow_blur_ultra_thick_color = 0x7f060d6f;
    public static final int shadow_paint_start_color = 0x7f060d71;
    public static final int shadow_start_color0 = 0x7f060d72;
    public static final int shadow_start_color1 = 0x7f060d73;
    public static final int shadow_start_color2 = 0x7f060d74;
    /**
     * The name selected_color_v2 (0x0d77) is its own key right after selected_color (0x0d76).
     * Choosing one or the other selects a different resource.
     */
    public static final int side_tab_selected_color = 0x7f060d76;
    public static final int side_tab_selected_color_v2 = 0x7f060d77;
    public static final int side_tab_text_selected_color = 0x7f060d78;
    public static final int side_tab_text_unselected_color = 0x7f060d79;
    public static final int side_tab_unselected_color = 0x7f060d7a;
    public static final int sort_let_bg_color = 0x7f060d7f;
    /**
     * Four IDs, from 0x0d83 to 0x0d86, with dark before light for primary and for secondary.
     */
    public static final int special_title_primary_dark = 0x7f060d83;
    public static final int special_title_primary_light = 0x7f060d84;
    public static final int special_title_secondary_dark = 0x7f060d85;
    public static final int special_title_secondary_light = 0x7f060d86;
    /**
     * A single entry at 0x0d8d, isolated by jumps on both sides.
     */
    public static final int standard_bg_fill_color = 0x7f060d8d;
    /**
     * Six IDs, from 0x0d9a to 0x0d9f, in dark and light pairs for disabled, plain and normal
     * thumbs.
     */
    public static final int switch_thumb_disabled_material_dark = 0x7f060d9a;
    public static final int switch_thumb_disabled_material_light = 0x7f060d9b;
    public static final int switch_thumb_material_dark = 0x7f060d9c;
    public static final int switch_thumb_material_light = 0x7f060d9d;
    public static final int switch_thumb_normal_material_dark = 0x7f060d9e;
    public static final int switch_thumb_normal_material_light = 0x7f060d9f;
    /**
     * Ten IDs, from 0x0daa to 0x0db3. Word order matters here: bg_color_error (0x0dac) and
     * bg_error_color (0x0dae) are different keys, as are stroke_color_error (0x0db0) and
     * stroke_error_color (0x0db2).
     */
    public static final int textfield_bubble_bg_color = 0x7f060daa;
    public static final int textfield_bubble_bg_color_dark = 0x7f060dab;
    public static final int textfield_bubble_bg_color_error = 0x7f060dac;
    public static final int textfield_bubble_bg_color_error_dark = 0x7f060dad;
    public static final int textfield_bubble_bg_error_color = 0x7f060dae;
    public static final int textfield_bubble_bg_error_color_dark = 0x7f060daf;
    public static final int textfield_bubble_stroke_color_error = 0x7f060db0;
    public static final int textfield_bubble_stroke_color_error_dark = 0x7f060db1;
    public static final int textfield_bubble_stroke_error_color = 0x7f060db2;
    public static final int textfield_bubble_stroke_error_color_dark = 0x7f060db3;
    /**
     * A base name and its _dark form are not always adjacent. For example, textfield_linear_color
     * (0x0db4) and textfield_linear_color_dark (0x0db7) are three apart, because the _actived pair
     * sorts between them. Also, linear_color_error (0x0db8) differs from linear_error_color
     * (0x0dbe).
     */
    public static final int textfield_linear_color = 0x7f060db4;
    public static final int textfield_linear_color_actived = 0x7f060db5;
    public static final int textfield_linear_color_actived_dark = 0x7f060db6;
    public static final int textfield_linear_color_dark = 0x7f060db7;
    public static final int textfield_linear_color_error = 0x7f060db8;
    public static final int textfield_linear_color_error_dark = 0x7f060db9;
    public static final int textfield_linear_color_preseed = 0x7f060dba;
    public static final int textfield_linear_color_preseed_dark = 0x7f060dbb;
    public static final int textfield_linear_effect_bg = 0x7f060dbc;
    public static final int textfield_linear_effect_bg_dark = 0x7f060dbd;
    public static final int textfield_linear_error_color = 0x7f060dbe;
    public static final int textfield_linear_error_color_dark = 0x7f060dbf;
    /**
     * A lone entry at 0x0dc0, after which the sequence jumps to 0x0dc8.
     */
    public static final int textview_blur_color = 0x7f060dc0;
    /**
     * Twelve IDs, from 0x0dc8 to 0x0dd3. The checked entries sort before the normal ones. The
     * _translucent form of checked (0x0dcd) falls after the disable variants rather than beside
     * checked (0x0dc8).
     */
    public static final int toggle_bg_color_checked = 0x7f060dc8;
    public static final int toggle_bg_color_checked_dark = 0x7f060dc9;
    public static final int toggle_bg_color_checked_disable = 0x7f060dca;
    public static final int toggle_bg_color_checked_disable_dark = 0x7f060dcb;
    public static final int toggle_bg_color_checked_disable_translucent = 0x7f060dcc;
    public static final int toggle_bg_color_checked_translucent = 0x7f060dcd;
    public static final int toggle_bg_color_normal = 0x7f060dce;
    public static final int toggle_bg_color_normal_dark = 0x7f060dcf;
    public static final int toggle_bg_color_normal_disabled = 0x7f060dd0;
    public static final int toggle_bg_color_normal_disabled_dark = 0x7f060dd1;
    public static final int toggle_bg_color_normal_disabled_translucent = 0x7f060dd2;
    public static final int toggle_bg_color_normal_translucent = 0x7f060dd3;
    /**
     * Dark tooltip at 0x0dd9, light at 0x0dda.
     */
    public static final int tooltip_background_dark = 0x7f060dd9;
    public static final int tooltip_background_light = 0x7f060dda;
    /**
     * Holds 0x0ddf, a different ID from nav_transparent.
     */
    public static final int transparent = 0x7f060ddf;
    /**
     * Nine IDs, from 0x0dea to 0x0df2. The value2 and value3 groups sort before value_ because the
     * digits '2' (0x32) and '3' (0x33) come before '_' (0x5f).
     */
    public static final int value2_baseplate_fill_color = 0x7f060dea;
    public static final int value2_baseplate_fill_plus_color = 0x7f060deb;
    public static final int value2_baseplate_fill_saturation_color = 0x7f060dec;
    public static final int value2_baseplate_highlight_saturation_color = 0x7f060ded;
    public static final int value2_baseplate_inner_shadow_1_darken_color = 0x7f060dee;
    public static final int value2_baseplate_outer_shadow_1_darken_color = 0x7f060def;
    public static final int value2_content_no_selected_color = 0x7f060df0;
    public static final int value2_content_selected_color = 0x7f060df1;
    public static final int value2_focus_block_fill_darken_color = 0x7f060df2;
    /**
     * Nine IDs, from 0x0df3 to 0x0dfb, mirroring the value2 names one for one.
     */
    public static final int value3_baseplate_fill_color = 0x7f060df3;
    public static final int value3_baseplate_fill_plus_color = 0x7f060df4;
    public static final int value3_baseplate_fill_saturation_color = 0x7f060df5;
    public static final int value3_baseplate_highlight_saturation_color = 0x7f060df6;
    public static final int value3_baseplate_inner_shadow_1_darken_color = 0x7f060df7;
    public static final int value3_baseplate_outer_shadow_1_darken_color = 0x7f060df8;
    public static final int value3_content_no_selected_color = 0x7f060df9;
    public static final int value3_content_selected_color = 0x7f060dfa;
    public static final int value3_focus_block_fill_darken_color = 0x7f060dfb;
    /**
     * Twelve IDs, from 0x0dfc to 0x0e07. This group has entries the digit groups lack, such as
     * fill_darken_color and inner_shadow_2_plus_color.
     */
    public static final int value_baseplate_fill_color = 0x7f060dfc;
    public static final int value_baseplate_fill_darken_color = 0x7f060dfd;
    public static final int value_baseplate_fill_plus_color = 0x7f060dfe;
    public static final int value_baseplate_fill_saturation_color = 0x7f060dff;
    public static final int value_baseplate_highlight_saturation_color = 0x7f060e00;
    public static final int value_baseplate_inner_shadow_1_plus_color = 0x7f060e01;
    public static final int value_baseplate_inner_shadow_2_plus_color = 0x7f060e02;
    public static final int value_baseplate_outer_shadow_1_color = 0x7f060e03;
    public static final int value_content_no_selected_color = 0x7f060e04;
    public static final int value_content_selected_color = 0x7f060e05;
    public static final int value_focus_block_fill_color = 0x7f060e06;
    public static final int value_focus_block_fill_plus_color = 0x7f060e07;
    /**
     * A lone entry at 0x0e1e.
     */
    public static final int vip_select_color = 0x7f060e1e;
    /**
     * The value 0x7f060e49 is a lookup key, not a colour. Passed straight to code expecting an
     * ARGB int, it would be read as alpha 0x7f, about half opaque, with RGB 0x060e49. Resolve it
     * through a resource lookup first. The white20 to white90 entries follow consecutively up to
     * 0x0e4e.
     */
    public static final int white = 0x7f060e49;
    public static final int white20 = 0x7f060e4a;
    public static final int white30 = 0x7f060e4b;
    public static final int white40 = 0x7f060e4c;
    public static final int white50 = 0x7f060e4d;
    public static final int white90 = 0x7f060e4e;
    /**
     * At 0x7f060e6c this is the largest ID in the class, and the last field.
     */
    public static final int yellow_icon_color = 0x7f060e6c;

    /**
     * The private constructor blocks instantiation from outside the class. Together with the final
     * class, this leaves the static constants as the only way to use it.
     */
    private R$color() {
    }
}
