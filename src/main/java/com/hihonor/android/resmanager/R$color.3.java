/*
 * Holds named int constants that identify color resources of an Android app package, so code can
 * refer to a color by a Java name instead of a raw number. No method runs and no state changes:
 * every member is a static final int set to a literal. The private constructor keeps the class
 * from being instantiated from outside. A caller reads a field and hands its value to a resource
 * lookup, which returns the actual color or color state list. Names appear in ascending ASCII
 * order, and the values rise strictly with them, so every value is unique within the class.
 */
package com.hihonor.android.resmanager;

/**
 * Final and holding only static members, the class is used purely through its name. Because '$' is
 * an ordinary identifier character, Java source refers to these fields literally as R$color.name.
 * Every field is a compile-time constant, so javac copies the literal into each caller's bytecode:
 * changing a value here has no effect on callers that were already compiled until they are
 * rebuilt. The same property lets these fields serve as switch case labels.
 */
public final class R$color {
    /**
     * Each value follows the Android resource ID layout 0xPPTTEEEE: a package byte, a type byte
     * and a 16-bit entry index. Here 0x7F060BC1 splits into package 0x7F (127), type 0x06, and
     * entry 0x0BC1 = 11*256 + 12*16 + 1 = 3009, giving 2131102657 in decimal. Every field in this
     * class shares the 0x7F06 prefix, so only the entry index varies. The int is an identifier,
     * not an ARGB color; used directly as a color, its raw bits would be painted instead.
     */
    public static final int material_dynamic_neutral50 = 0x7F060BC1;
    public static final int material_dynamic_neutral60 = 0x7F060BC2;
    public static final int material_dynamic_neutral70 = 0x7F060BC3;
    public static final int material_dynamic_neutral80 = 0x7F060BC4;
    public static final int material_dynamic_neutral90 = 0x7F060BC5;
    public static final int material_dynamic_neutral95 = 0x7F060BC6;
    public static final int material_dynamic_neutral99 = 0x7F060BC7;
    /**
     * The neutral_variant run covers thirteen names from 0xBC8 to 0xBD4, a span of 12, so its
     * entries are consecutive. Ordering is by string, not by number, so the suffix 100 sorts right
     * after 10: variant100 is 0xBCA while variant20 is 0xBCB. Building an ID by adding a fixed
     * step per tone to variant0 would therefore land on the wrong field from tone 20 upward.
     */
    public static final int material_dynamic_neutral_variant0 = 0x7F060BC8;
    public static final int material_dynamic_neutral_variant10 = 0x7F060BC9;
    public static final int material_dynamic_neutral_variant100 = 0x7F060BCA;
    public static final int material_dynamic_neutral_variant20 = 0x7F060BCB;
    public static final int material_dynamic_neutral_variant30 = 0x7F060BCC;
    public static final int material_dynamic_neutral_variant40 = 0x7F060BCD;
    public static final int material_dynamic_neutral_variant50 = 0x7F060BCE;
    public static final int material_dynamic_neutral_variant60 = 0x7F060BCF;
    public static final int material_dynamic_neutral_variant70 = 0x7F060BD0;
    public static final int material_dynamic_neutral_variant80 = 0x7F060BD1;
    public static final int material_dynamic_neutral_variant90 = 0x7F060BD2;
    public static final int material_dynamic_neutral_variant95 = 0x7F060BD3;
    public static final int material_dynamic_neutral_variant99 = 0x7F060BD4;
    /**
     * The primary run follows the same pattern: primary0 at 0xBD5 through primary99 at 0xBE1,
     * consecutive. To pick a tone by number at runtime, map each numeric tone to its field
     * explicitly, for example with a switch on 0, 10, 20 and so on that returns the matching
     * constant. An offset from primary0 works only if it reproduces the string order, where offset
     * 2 is tone 100, not 20.
     */
    public static final int material_dynamic_primary0 = 0x7F060BD5;
    public static final int material_dynamic_primary10 = 0x7F060BD6;
    public static final int material_dynamic_primary100 = 0x7F060BD7;
    public static final int material_dynamic_primary20 = 0x7F060BD8;
    public static final int material_dynamic_primary30 = 0x7F060BD9;
    public static final int material_dynamic_primary40 = 0x7F060BDA;
    public static final int material_dynamic_primary50 = 0x7F060BDB;
    public static final int material_dynamic_primary60 = 0x7F060BDC;
    public static final int material_dynamic_primary70 = 0x7F060BDD;
    public static final int material_dynamic_primary80 = 0x7F060BDE;
    public static final int material_dynamic_primary90 = 0x7F060BDF;
    public static final int material_dynamic_primary95 = 0x7F060BE0;
    public static final int material_dynamic_primary99 = 0x7F060BE1;
    /**
     * The secondary run starts one past primary99 (0xBE1 + 1 = 0xBE2) and ends at 0xBEE. It holds
     * thirteen consecutive entries in the same 0, 10, 100, 20 order, so each tone's offset from
     * the run start matches the primary run: secondary100 sits at start + 2, just as primary100
     * does.
     */
    public static final int material_dynamic_secondary0 = 0x7F060BE2;
    public static final int material_dynamic_secondary10 = 0x7F060BE3;
    public static final int material_dynamic_secondary100 = 0x7F060BE4;
    public static final int material_dynamic_secondary20 = 0x7F060BE5;
    public static final int material_dynamic_secondary30 = 0x7F060BE6;
    public static final int material_dynamic_secondary40 = 0x7F060BE7;
    public static final int material_dynamic_secondary50 = 0x7F060BE8;
    public static final int material_dynamic_secondary60 = 0x7F060BE9;
    public static final int material_dynamic_secondary70 = 0x7F060BEA;
    public static final int material_dynamic_secondary80 = 0x7F060BEB;
    public static final int material_dynamic_secondary90 = 0x7F060BEC;
    public static final int material_dynamic_secondary95 = 0x7F060BED;
    public static final int material_dynamic_secondary99 = 0x7F060BEE;
    /**
     * The tertiary run goes from 0xBEF to 0xBFB. The three runs from primary0 to tertiary99 span
     * 0xBFB - 0xBD5 = 38, i.e. 39 = 3 × 13 consecutive entries.
     */
    public static final int material_dynamic_tertiary0 = 0x7F060BEF;
    public static final int material_dynamic_tertiary10 = 0x7F060BF0;
    public static final int material_dynamic_tertiary100 = 0x7F060BF1;
    public static final int material_dynamic_tertiary20 = 0x7F060BF2;
    public static final int material_dynamic_tertiary30 = 0x7F060BF3;
    public static final int material_dynamic_tertiary40 = 0x7F060BF4;
    public static final int material_dynamic_tertiary50 = 0x7F060BF5;
    public static final int material_dynamic_tertiary60 = 0x7F060BF6;
    public static final int material_dynamic_tertiary70 = 0x7F060BF7;
    public static final int material_dynamic_tertiary80 = 0x7F060BF8;
    public static final int material_dynamic_tertiary90 = 0x7F060BF9;
    public static final int material_dynamic_tertiary95 = 0x7F060BFA;
    public static final int material_dynamic_tertiary99 = 0x7F060BFB;
    /**
     * Grey names sort as strings too, so grey_50 (0xBFE) comes after grey_300 (0xBFD) and before
     * grey_600 (0xBFF); the value does not grow with the number in the name. The run crosses into
     * a new high byte at grey_800, whose entry 0x0C00 follows 0x0BFF. That matters only to code
     * that compares or masks the low byte alone.
     */
    public static final int material_grey_100 = 0x7F060BFC;
    public static final int material_grey_300 = 0x7F060BFD;
    public static final int material_grey_50 = 0x7F060BFE;
    public static final int material_grey_600 = 0x7F060BFF;
    public static final int material_grey_800 = 0x7F060C00;
    public static final int material_grey_850 = 0x7F060C01;
    public static final int material_grey_900 = 0x7F060C02;
    /**
     * The harmonized and on_ names up to material_on_surface_stroke occupy fourteen consecutive
     * IDs, 0xC03 to 0xC10 (a span of 0x0D = 13).
     */
    public static final int material_harmonized_color_error = 0x7F060C03;
    public static final int material_harmonized_color_error_container = 0x7F060C04;
    public static final int material_harmonized_color_on_error = 0x7F060C05;
    public static final int material_harmonized_color_on_error_container = 0x7F060C06;
    public static final int material_on_background_disabled = 0x7F060C07;
    public static final int material_on_background_emphasis_high_type = 0x7F060C08;
    public static final int material_on_background_emphasis_medium = 0x7F060C09;
    public static final int material_on_primary_disabled = 0x7F060C0A;
    public static final int material_on_primary_emphasis_high_type = 0x7F060C0B;
    public static final int material_on_primary_emphasis_medium = 0x7F060C0C;
    public static final int material_on_surface_disabled = 0x7F060C0D;
    public static final int material_on_surface_emphasis_high_type = 0x7F060C0E;
    public static final int material_on_surface_emphasis_medium = 0x7F060C0F;
    public static final int material_on_surface_stroke = 0x7F060C10;
    /**
     * The personalized run holds 52 names on consecutive IDs 0xC11 to 0xC44 (0xC44 - 0xC11 = 0x33
     * = 51). The double underscore in personalized__highlighted_text sorts before
     * personalized_color because '_' (0x5F) is lower than 'c' (0x63), so those two names lead the
     * run. Look-alike names such as primary_text_disable_only and
     * text_primary_inverse_disable_only each hold their own ID; none is an alias of another.
     */
    public static final int material_personalized__highlighted_text = 0x7F060C11;
    public static final int material_personalized__highlighted_text_inverse = 0x7F060C12;
    public static final int material_personalized_color_background = 0x7F060C13;
    public static final int material_personalized_color_control_activated = 0x7F060C14;
    public static final int material_personalized_color_control_highlight = 0x7F060C15;
    public static final int material_personalized_color_control_normal = 0x7F060C16;
    public static final int material_personalized_color_error = 0x7F060C17;
    public static final int material_personalized_color_error_container = 0x7F060C18;
    public static final int material_personalized_color_on_background = 0x7F060C19;
    public static final int material_personalized_color_on_error = 0x7F060C1A;
    public static final int material_personalized_color_on_error_container = 0x7F060C1B;
    public static final int material_personalized_color_on_primary = 0x7F060C1C;
    public static final int material_personalized_color_on_primary_container = 0x7F060C1D;
    public static final int material_personalized_color_on_secondary = 0x7F060C1E;
    public static final int material_personalized_color_on_secondary_container = 0x7F060C1F;
    public static final int material_personalized_color_on_surface = 0x7F060C20;
    public static final int material_personalized_color_on_surface_inverse = 0x7F060C21;
    public static final int material_personalized_color_on_surface_variant = 0x7F060C22;
    public static final int material_personalized_color_on_tertiary = 0x7F060C23;
    public static final int material_personalized_color_on_tertiary_container = 0x7F060C24;
    public static final int material_personalized_color_outline = 0x7F060C25;
    public static final int material_personalized_color_outline_variant = 0x7F060C26;
    public static final int material_personalized_color_primary = 0x7F060C27;
    public static final int material_personalized_color_primary_container = 0x7F060C28;
    public static final int material_personalized_color_primary_inverse = 0x7F060C29;
    public static final int material_personalized_color_primary_text = 0x7F060C2A;
    public static final int material_personalized_color_primary_text_inverse = 0x7F060C2B;
    public static final int material_personalized_color_secondary = 0x7F060C2C;
    public static final int material_personalized_color_secondary_container = 0x7F060C2D;
    public static final int material_personalized_color_secondary_text = 0x7F060C2E;
    public static final int material_personalized_color_secondary_text_inverse = 0x7F060C2F;
    public static final int material_personalized_color_surface = 0x7F060C30;
    public static final int material_personalized_color_surface_bright = 0x7F060C31;
    public static final int material_personalized_color_surface_container = 0x7F060C32;
    public static final int material_personalized_color_surface_container_high = 0x7F060C33;
    public static final int material_personalized_color_surface_container_highest = 0x7F060C34;
    public static final int material_personalized_color_surface_container_low = 0x7F060C35;
    public static final int material_personalized_color_surface_container_lowest = 0x7F060C36;
    public static final int material_personalized_color_surface_dim = 0x7F060C37;
    public static final int material_personalized_color_surface_inverse = 0x7F060C38;
    public static final int material_personalized_color_surface_variant = 0x7F060C39;
    public static final int material_personalized_color_tertiary = 0x7F060C3A;
    public static final int material_personalized_color_tertiary_container = 0x7F060C3B;
    public static final int material_personalized_color_text_hint_foreground_inverse = 0x7F060C3C;
    public static final int material_personalized_color_text_primary_inverse = 0x7F060C3D;
    public static final int material_personalized_color_text_primary_inverse_disable_only = 0x7F060C3E;
    public static final int material_personalized_color_text_secondary_and_tertiary_inverse = 0x7F060C3F;
    public static final int material_personalized_color_text_secondary_and_tertiary_inverse_disabled = 0x7F060C40;
    public static final int material_personalized_hint_foreground = 0x7F060C41;
    public static final int material_personalized_hint_foreground_inverse = 0x7F060C42;
    public static final int material_personalized_primary_inverse_text_disable_only = 0x7F060C43;
    public static final int material_personalized_primary_text_disable_only = 0x7F060C44;
    /**
     * The slider and timepicker names continue consecutively from 0xC45 to 0xC4F, eleven IDs.
     */
    public static final int material_slider_active_tick_marks_color = 0x7F060C45;
    public static final int material_slider_active_track_color = 0x7F060C46;
    public static final int material_slider_halo_color = 0x7F060C47;
    public static final int material_slider_inactive_tick_marks_color = 0x7F060C48;
    public static final int material_slider_inactive_track_color = 0x7F060C49;
    public static final int material_slider_thumb_color = 0x7F060C4A;
    public static final int material_timepicker_button_background = 0x7F060C4B;
    public static final int material_timepicker_button_stroke = 0x7F060C4C;
    public static final int material_timepicker_clock_text_color = 0x7F060C4D;
    public static final int material_timepicker_clockface = 0x7F060C4E;
    public static final int material_timepicker_modebutton_tint = 0x7F060C4F;
    /**
     * The mc_ names mix cases, yet the order still follows ASCII. For example,
     * mc_textColorPrimaryActivated_highlight (0xC5C) precedes mc_textColorPrimary_foreground
     * (0xC5D) because 'A' (0x41) is below '_' (0x5F). Their fifteen IDs, 0xC50 to 0xC5E, are
     * consecutive.
     */
    public static final int mc_clickEffectColor_background = 0x7F060C50;
    public static final int mc_colorAppbarIcon_appBar = 0x7F060C51;
    public static final int mc_colorAppbarSubTitle_appBar = 0x7F060C52;
    public static final int mc_colorBackground_background = 0x7F060C53;
    public static final int mc_colorButtonNormal_background = 0x7F060C54;
    public static final int mc_colorCardBg_background = 0x7F060C55;
    public static final int mc_colorControlActivated_highlight = 0x7F060C56;
    public static final int mc_colorDialogBg_background = 0x7F060C57;
    public static final int mc_colorPrimaryDark_foreground = 0x7F060C58;
    public static final int mc_colorSecondary_foreground = 0x7F060C59;
    public static final int mc_listDivider_foreground = 0x7F060C5A;
    public static final int mc_textColorLink_highlight = 0x7F060C5B;
    public static final int mc_textColorPrimaryActivated_highlight = 0x7F060C5C;
    public static final int mc_textColorPrimary_foreground = 0x7F060C5D;
    public static final int mc_textColorSecondary_foreground = 0x7F060C5E;
    /**
     * The value jumps from 0xC5E to 0xC63 here, a step of five, so IDs in this class are not
     * contiguous overall and neighboring fields can't be assumed one apart. The menu run itself
     * spans 0xC63 to 0xC6A, eight names, with its dark and translucent variants each on their own
     * ID.
     */
    public static final int menu_background_color_selector = 0x7F060C63;
    public static final int menu_background_color_selector_dark = 0x7F060C64;
    public static final int menu_background_color_selector_translucent = 0x7F060C65;
    public static final int menu_background_pressed_color = 0x7F060C66;
    public static final int menu_background_pressed_color_dark = 0x7F060C67;
    public static final int menu_background_pressed_color_translucent = 0x7F060C68;
    public static final int menu_group_divider_color = 0x7F060C69;
    public static final int menu_item_title_text_color = 0x7F060C6A;
    /**
     * Here the values jump again, from 0xC6A to 0xCA2, a step of 56. mt_webProgress sorts before
     * the mtrl_ names because '_' (0x5F) is lower than 'r' (0x72).
     */
    public static final int mt_webProgress_bg = 0x7F060CA2;
    public static final int mt_webProgress_color = 0x7F060CA3;
    /**
     * The mtrl_ run is the longest consecutive stretch here: 55 names from 0xCA4 to 0xCDA (0xCDA -
     * 0xCA4 = 0x36 = 54). Names ending in selector, tint or ripple are still plain int IDs.
     * Whether each one resolves to a single color or to a state list depends on the resource it
     * identifies, not on this field.
     */
    public static final int mtrl_btn_bg_color_selector = 0x7F060CA4;
    public static final int mtrl_btn_ripple_color = 0x7F060CA5;
    public static final int mtrl_btn_stroke_color_selector = 0x7F060CA6;
    public static final int mtrl_btn_text_btn_bg_color_selector = 0x7F060CA7;
    public static final int mtrl_btn_text_btn_ripple_color = 0x7F060CA8;
    public static final int mtrl_btn_text_color_disabled = 0x7F060CA9;
    public static final int mtrl_btn_text_color_selector = 0x7F060CAA;
    public static final int mtrl_btn_transparent_bg_color = 0x7F060CAB;
    public static final int mtrl_calendar_item_stroke_color = 0x7F060CAC;
    public static final int mtrl_calendar_selected_range = 0x7F060CAD;
    public static final int mtrl_card_view_foreground = 0x7F060CAE;
    public static final int mtrl_card_view_ripple = 0x7F060CAF;
    public static final int mtrl_chip_background_color = 0x7F060CB0;
    public static final int mtrl_chip_close_icon_tint = 0x7F060CB1;
    public static final int mtrl_chip_surface_color = 0x7F060CB2;
    public static final int mtrl_chip_text_color = 0x7F060CB3;
    public static final int mtrl_choice_chip_background_color = 0x7F060CB4;
    public static final int mtrl_choice_chip_ripple_color = 0x7F060CB5;
    public static final int mtrl_choice_chip_text_color = 0x7F060CB6;
    public static final int mtrl_error = 0x7F060CB7;
    public static final int mtrl_fab_bg_color_selector = 0x7F060CB8;
    public static final int mtrl_fab_icon_text_color_selector = 0x7F060CB9;
    public static final int mtrl_fab_ripple_color = 0x7F060CBA;
    public static final int mtrl_filled_background_color = 0x7F060CBB;
    public static final int mtrl_filled_icon_tint = 0x7F060CBC;
    public static final int mtrl_filled_stroke_color = 0x7F060CBD;
    public static final int mtrl_indicator_text_color = 0x7F060CBE;
    public static final int mtrl_navigation_bar_colored_item_tint = 0x7F060CBF;
    public static final int mtrl_navigation_bar_colored_ripple_color = 0x7F060CC0;
    public static final int mtrl_navigation_bar_item_tint = 0x7F060CC1;
    public static final int mtrl_navigation_bar_ripple_color = 0x7F060CC2;
    public static final int mtrl_navigation_item_background_color = 0x7F060CC3;
    public static final int mtrl_navigation_item_icon_tint = 0x7F060CC4;
    public static final int mtrl_navigation_item_text_color = 0x7F060CC5;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7F060CC6;
    public static final int mtrl_on_surface_ripple_color = 0x7F060CC7;
    public static final int mtrl_outlined_icon_tint = 0x7F060CC8;
    public static final int mtrl_outlined_stroke_color = 0x7F060CC9;
    public static final int mtrl_popupmenu_overlay_color = 0x7F060CCA;
    public static final int mtrl_scrim_color = 0x7F060CCB;
    public static final int mtrl_switch_thumb_icon_tint = 0x7F060CCC;
    public static final int mtrl_switch_thumb_tint = 0x7F060CCD;
    public static final int mtrl_switch_track_decoration_tint = 0x7F060CCE;
    public static final int mtrl_switch_track_tint = 0x7F060CCF;
    public static final int mtrl_tabs_colored_ripple_color = 0x7F060CD0;
    public static final int mtrl_tabs_icon_color_selector = 0x7F060CD1;
    public static final int mtrl_tabs_icon_color_selector_colored = 0x7F060CD2;
    public static final int mtrl_tabs_legacy_text_color_selector = 0x7F060CD3;
    public static final int mtrl_tabs_ripple_color = 0x7F060CD4;
    public static final int mtrl_text_btn_text_color_selector = 0x7F060CD5;
    public static final int mtrl_textinput_default_box_stroke_color = 0x7F060CD6;
    public static final int mtrl_textinput_disabled_color = 0x7F060CD7;
    public static final int mtrl_textinput_filled_box_default_background_color = 0x7F060CD8;
    public static final int mtrl_textinput_focused_box_stroke_color = 0x7F060CD9;
    public static final int mtrl_textinput_hovered_box_stroke_color = 0x7F060CDA;
    /**
     * From here on the values skip often, for example 0xCDA to 0xCDD and 0xCE1 to 0xCE8. Because
     * callers inline these constants, an ID stored as a bare int is meaningful only against this
     * exact table.
     */
    public static final int nav_transparent = 0x7F060CDD;
    public static final int notification_action_color_filter = 0x7F060CE0;
    public static final int notification_icon_bg_color = 0x7F060CE1;
    public static final int only_white = 0x7F060CE8;
    public static final int popup_window_dark_background = 0x7F060CF4;
    public static final int popup_window_immersive_dark_background = 0x7F060CF5;
    public static final int popup_window_immersive_light_background = 0x7F060CF6;
    public static final int popup_window_light_background = 0x7F060CF7;
    public static final int popup_window_translucent_background = 0x7F060CF8;
    public static final int preference_fallback_accent_color = 0x7F060CF9;
    public static final int primary_dark_material_dark = 0x7F060CFD;
    public static final int primary_dark_material_light = 0x7F060CFE;
    public static final int primary_material_dark = 0x7F060CFF;
    public static final int primary_material_light = 0x7F060D00;
    public static final int primary_text_default_material_dark = 0x7F060D01;
    public static final int primary_text_default_material_light = 0x7F060D02;
    public static final int primary_text_disabled_material_dark = 0x7F060D03;
    public static final int primary_text_disabled_material_light = 0x7F060D04;
    /**
     * The step from 0xD04 to 0xD43 (63) is the largest between neighboring fields in the class.
     * The next largest are 56 (0xC6A to 0xCA2) and 43 (0xE1E to 0xE49).
     */
    public static final int ripple_material_dark = 0x7F060D43;
    public static final int ripple_material_light = 0x7F060D44;
    /**
     * Gradient names sort by their ordinal word as a string (first, four, second, three), so
     * four_dark (0xD53) lies between first and second. Each dark/light pair still sits on adjacent
     * IDs, with dark one below light because 'd' < 'l'.
     */
    public static final int searchview_gradient_bg_color_first_dark = 0x7F060D51;
    public static final int searchview_gradient_bg_color_first_light = 0x7F060D52;
    public static final int searchview_gradient_bg_color_four_dark = 0x7F060D53;
    public static final int searchview_gradient_bg_color_four_light = 0x7F060D54;
    public static final int searchview_gradient_bg_color_second_dark = 0x7F060D55;
    public static final int searchview_gradient_bg_color_second_light = 0x7F060D56;
    public static final int searchview_gradient_bg_color_three_dark = 0x7F060D57;
    public static final int searchview_gradient_bg_color_three_light = 0x7F060D58;
    public static final int searchview_gradient_text_color_first = 0x7F060D59;
    public static final int searchview_gradient_text_color_second = 0x7F060D5A;
    public static final int searchview_gradient_text_color_three = 0x7F060D5B;
    public static final int secondary_text_default_material_dark = 0x7F060D5E;
    public static final int secondary_text_default_material_light = 0x7F060D5F;
    public static final int secondary_text_disabled_material_dark = 0x7F060D60;
    public static final int secondary_text_disabled_material_light = 0x7F060D61;
    public static final int segment_radiobutton_bg = 0x7F060D62;
    public static final int segment_radiobutton_immersive_bg = 0x7F060D63;
    public static final int segment_radiogroup_bg = 0x7F060D64;
    public static final int segment_radiogroup_immersive_bg = 0x7F060D65;
    /**
     * shadow_blur_ultra_thick_color at 0xD6F and shadow_paint_start_color at 0xD71 are two apart.
     * shadow_start_color0 through shadow_start_color2 then run consecutively from 0xD72 to 0xD74.
     */
    public static final int shadow_blur_ultra_thick_color = 0x7F060D6F;
    public static final int shadow_paint_start_color = 0x7F060D71;
    public static final int shadow_start_color0 = 0x7F060D72;
    public static final int shadow_start_color1 = 0x7F060D73;
    public static final int shadow_start_color2 = 0x7F060D74;
    public static final int side_tab_selected_color = 0x7F060D76;
    public static final int side_tab_selected_color_v2 = 0x7F060D77;
    public static final int side_tab_text_selected_color = 0x7F060D78;
    public static final int side_tab_text_unselected_color = 0x7F060D79;
    public static final int side_tab_unselected_color = 0x7F060D7A;
    public static final int sort_let_bg_color = 0x7F060D7F;
    public static final int special_title_primary_dark = 0x7F060D83;
    public static final int special_title_primary_light = 0x7F060D84;
    public static final int special_title_secondary_dark = 0x7F060D85;
    public static final int special_title_secondary_light = 0x7F060D86;
    public static final int standard_bg_fill_color = 0x7F060D8D;
    public static final int switch_thumb_disabled_material_dark = 0x7F060D9A;
    public static final int switch_thumb_disabled_material_light = 0x7F060D9B;
    public static final int switch_thumb_material_dark = 0x7F060D9C;
    public static final int switch_thumb_material_light = 0x7F060D9D;
    public static final int switch_thumb_normal_material_dark = 0x7F060D9E;
    public static final int switch_thumb_normal_material_light = 0x7F060D9F;
    /**
     * The 22 textfield names fill 0xDAA to 0xDBF consecutively (a span of 0x15 = 21). Names that
     * share words in a different order, such as bubble_bg_color_error and bubble_bg_error_color,
     * are separate fields with separate IDs. Choosing one over the other therefore selects a
     * different resource.
     */
    public static final int textfield_bubble_bg_color = 0x7F060DAA;
    public static final int textfield_bubble_bg_color_dark = 0x7F060DAB;
    public static final int textfield_bubble_bg_color_error = 0x7F060DAC;
    public static final int textfield_bubble_bg_color_error_dark = 0x7F060DAD;
    public static final int textfield_bubble_bg_error_color = 0x7F060DAE;
    public static final int textfield_bubble_bg_error_color_dark = 0x7F060DAF;
    public static final int textfield_bubble_stroke_color_error = 0x7F060DB0;
    public static final int textfield_bubble_stroke_color_error_dark = 0x7F060DB1;
    public static final int textfield_bubble_stroke_error_color = 0x7F060DB2;
    public static final int textfield_bubble_stroke_error_color_dark = 0x7F060DB3;
    public static final int textfield_linear_color = 0x7F060DB4;
    public static final int textfield_linear_color_actived = 0x7F060DB5;
    public static final int textfield_linear_color_actived_dark = 0x7F060DB6;
    public static final int textfield_linear_color_dark = 0x7F060DB7;
    public static final int textfield_linear_color_error = 0x7F060DB8;
    public static final int textfield_linear_color_error_dark = 0x7F060DB9;
    public static final int textfield_linear_color_preseed = 0x7F060DBA;
    public static final int textfield_linear_color_preseed_dark = 0x7F060DBB;
    public static final int textfield_linear_effect_bg = 0x7F060DBC;
    public static final int textfield_linear_effect_bg_dark = 0x7F060DBD;
    public static final int textfield_linear_error_color = 0x7F060DBE;
    public static final int textfield_linear_error_color_dark = 0x7F060DBF;
    public static final int textview_blur_color = 0x7F060DC0;
    /**
     * Twelve toggle names occupy 0xDC8 to 0xDD3. Within each state, the base name sorts before its
     * _dark form, and _disable sorts before _translucent. The checked group therefore runs:
     * checked, checked_dark, checked_disable, checked_disable_dark, checked_disable_translucent,
     * checked_translucent.
     */
    public static final int toggle_bg_color_checked = 0x7F060DC8;
    public static final int toggle_bg_color_checked_dark = 0x7F060DC9;
    public static final int toggle_bg_color_checked_disable = 0x7F060DCA;
    public static final int toggle_bg_color_checked_disable_dark = 0x7F060DCB;
    public static final int toggle_bg_color_checked_disable_translucent = 0x7F060DCC;
    public static final int toggle_bg_color_checked_translucent = 0x7F060DCD;
    public static final int toggle_bg_color_normal = 0x7F060DCE;
    public static final int toggle_bg_color_normal_dark = 0x7F060DCF;
    public static final int toggle_bg_color_normal_disabled = 0x7F060DD0;
    public static final int toggle_bg_color_normal_disabled_dark = 0x7F060DD1;
    public static final int toggle_bg_color_normal_disabled_translucent = 0x7F060DD2;
    public static final int toggle_bg_color_normal_translucent = 0x7F060DD3;
    public static final int tooltip_background_dark = 0x7F060DD9;
    public static final int tooltip_background_light = 0x7F060DDA;
    public static final int transparent = 0x7F060DDF;
    /**
     * The value2_, value3_ and value_ groups sort in that order because '2' (0x32) and '3' (0x33)
     * are below '_' (0x5F). Each value2 name has a value3 counterpart exactly nine IDs higher; for
     * example, value2_baseplate_fill_color is 0xDEA and value3_baseplate_fill_color is 0xDF3. The
     * value_ group has a different set of twelve names, so no fixed offset maps into it.
     */
    public static final int value2_baseplate_fill_color = 0x7F060DEA;
    public static final int value2_baseplate_fill_plus_color = 0x7F060DEB;
    public static final int value2_baseplate_fill_saturation_color = 0x7F060DEC;
    public static final int value2_baseplate_highlight_saturation_color = 0x7F060DED;
    public static final int value2_baseplate_inner_shadow_1_darken_color = 0x7F060DEE;
    public static final int value2_baseplate_outer_shadow_1_darken_color = 0x7F060DEF;
    public static final int value2_content_no_selected_color = 0x7F060DF0;
    public static final int value2_content_selected_color = 0x7F060DF1;
    public static final int value2_focus_block_fill_darken_color = 0x7F060DF2;
    public static final int value3_baseplate_fill_color = 0x7F060DF3;
    public static final int value3_baseplate_fill_plus_color = 0x7F060DF4;
    public static final int value3_baseplate_fill_saturation_color = 0x7F060DF5;
    public static final int value3_baseplate_highlight_saturation_color = 0x7F060DF6;
    public static final int value3_baseplate_inner_shadow_1_darken_color = 0x7F060DF7;
    public static final int value3_baseplate_outer_shadow_1_darken_color = 0x7F060DF8;
    public static final int value3_content_no_selected_color = 0x7F060DF9;
    public static final int value3_content_selected_color = 0x7F060DFA;
    public static final int value3_focus_block_fill_darken_color = 0x7F060DFB;
    public static final int value_baseplate_fill_color = 0x7F060DFC;
    public static final int value_baseplate_fill_darken_color = 0x7F060DFD;
    public static final int value_baseplate_fill_plus_color = 0x7F060DFE;
    public static final int value_baseplate_fill_saturation_color = 0x7F060DFF;
    public static final int value_baseplate_highlight_saturation_color = 0x7F060E00;
    public static final int value_baseplate_inner_shadow_1_plus_color = 0x7F060E01;
    public static final int value_baseplate_inner_shadow_2_plus_color = 0x7F060E02;
    public static final int value_baseplate_outer_shadow_1_color = 0x7F060E03;
    public static final int value_content_no_selected_color = 0x7F060E04;
    public static final int value_content_selected_color = 0x7F060E05;
    public static final int value_focus_block_fill_color = 0x7F060E06;
    public static final int value_focus_block_fill_plus_color = 0x7F060E07;
    /**
     * Two more gaps surround vip_select_color: 0xE07 to 0xE1E (23) before it and 0xE1E to 0xE49
     * (43) after it.
     */
    public static final int vip_select_color = 0x7F060E1E;
    /**
     * white and white20 through white90 take six consecutive IDs, 0xE49 to 0xE4E. white sorts
     * first because a string that is a prefix of another sorts before it. The numeric suffixes are
     * part of the names only; the field values are IDs that carry no such number.
     */
    public static final int white = 0x7F060E49;
    public static final int white20 = 0x7F060E4A;
    public static final int white30 = 0x7F060E4B;
    public static final int white40 = 0x7F060E4C;
    public static final int white50 = 0x7F060E4D;
    public static final int white90 = 0x7F060E4E;
    /**
     * This is the highest ID in the class: entry 0x0E6C = 14*256 + 6*16 + 12 = 3692, and the full
     * value 0x7F060E6C = 2131103340. Because the top byte 0x7F is below 0x80, every value here is
     * a positive int, so signed comparison and sorting of these IDs agree with their hex order.
     */
    public static final int yellow_icon_color = 0x7F060E6C;

    /**
     * The constructor is private and empty, so no instance can be made from outside, and nothing
     * inside the class creates one; the class serves only as a namespace for its constants.
     * Reflection could still invoke it, but the resulting object would have no instance state to
     * use.
     */
    private R$color() {
    }
}
