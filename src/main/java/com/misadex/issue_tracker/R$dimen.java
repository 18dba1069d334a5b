/*
 * Defines a table of named int constants that other code can refer to by name rather than by raw
 * number. The class keeps no state and is never instantiated; every member except the private
 * constructor is a public static final int initialised from a literal. That makes each field a
 * compile-time constant, which javac copies into any class that reads it, so callers see a changed
 * value only after they are recompiled. The values rise strictly in declaration order, which keeps
 * them distinct and lets any of them serve as a switch case label or annotation argument. A
 * field's name labels an entry, but the int it holds is an identifier and not a measurement:
 * public_12_dp holds 0x7f070c67, not 12.
 */
package com.misadex.issue_tracker;

/**
 * A top-level class whose name contains '$', which is legal in a Java identifier, so source code
 * names it as R$dimen exactly. Being final, it cannot be subclassed, and it declares no instance
 * fields or methods. Nothing here reads or changes a value at run time: the class is a lookup of
 * names to fixed ints and nothing more.
 */
public final class R$dimen {
    /**
     * This is the only constructor, and it is private, so no other class can create an instance;
     * the class itself never does either. Every field is static, so nothing an instance could hold
     * would be reached anyway; callers always write R$dimen.fieldName.
     */
    private R$dimen() {}

    /**
     * The first constant also holds the lowest value in the class. 0x7f07000c is 2130706432 +
     * 458764 = 2131165196 in decimal. Its leading hex digit 7 leaves the int sign bit clear, so
     * this value and every later one, all of which start with 0x7f07, are positive. A literal
     * above 0x7fffffff would instead wrap to a negative int.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f07000c;

    /**
     * Exactly one above the field before it. The abc_ run stays contiguous from 0x7f07000c up to
     * abc_text_size_title_material_toolbar at 0x7f07005c. That is 0x5c - 0x0c + 1 = 81 values for
     * 81 fields, with no gaps and no repeats.
     */
    public static final int abc_action_bar_content_inset_with_nav = 0x7f07000d;

    public static final int abc_action_bar_default_height_material = 0x7f07000e;

    public static final int abc_action_bar_default_padding_end_material = 0x7f07000f;

    public static final int abc_action_bar_default_padding_start_material = 0x7f070010;

    public static final int abc_action_bar_elevation_material = 0x7f070011;

    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f070012;

    public static final int abc_action_bar_overflow_padding_end_material = 0x7f070013;

    public static final int abc_action_bar_overflow_padding_start_material = 0x7f070014;

    public static final int abc_action_bar_stacked_max_height = 0x7f070015;

    public static final int abc_action_bar_stacked_tab_max_width = 0x7f070016;

    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f070017;

    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f070018;

    /**
     * The min-height and min-width entries sit next to each other as 0x7f070019 and 0x7f07001a.
     * Being neighbours in value says nothing about whether the entries are related, so no code
     * should pair entries by adding or subtracting one.
     */
    public static final int abc_action_button_min_height_material = 0x7f070019;

    public static final int abc_action_button_min_width_material = 0x7f07001a;

    public static final int abc_action_button_min_width_overflow_material = 0x7f07001b;

    public static final int abc_alert_dialog_button_bar_height = 0x7f07001c;

    public static final int abc_alert_dialog_button_dimen = 0x7f07001d;

    public static final int abc_button_inset_horizontal_material = 0x7f07001e;

    public static final int abc_button_inset_vertical_material = 0x7f07001f;

    public static final int abc_button_padding_horizontal_material = 0x7f070020;

    public static final int abc_button_padding_vertical_material = 0x7f070021;

    public static final int abc_cascading_menus_min_smallest_width = 0x7f070022;

    public static final int abc_config_prefDialogWidth = 0x7f070023;

    public static final int abc_control_corner_material = 0x7f070024;

    public static final int abc_control_inset_material = 0x7f070025;

    public static final int abc_control_padding_material = 0x7f070026;

    public static final int abc_dialog_corner_radius_material = 0x7f070027;

    public static final int abc_dialog_fixed_height_major = 0x7f070028;

    public static final int abc_dialog_fixed_height_minor = 0x7f070029;

    public static final int abc_dialog_fixed_width_major = 0x7f07002a;

    public static final int abc_dialog_fixed_width_minor = 0x7f07002b;

    public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f07002c;

    public static final int abc_dialog_list_padding_top_no_title = 0x7f07002d;

    public static final int abc_dialog_min_width_major = 0x7f07002e;

    public static final int abc_dialog_min_width_minor = 0x7f07002f;

    public static final int abc_dialog_padding_material = 0x7f070030;

    public static final int abc_dialog_padding_top_material = 0x7f070031;

    public static final int abc_dialog_title_divider_material = 0x7f070032;

    /**
     * The name says alpha, but the field holds the id 0x7f070033 and not a fraction between 0 and
     * 1. Code that needs the fraction must resolve it through whatever looks the id up; using the
     * int directly as an alpha would give a value in the billions.
     */
    public static final int abc_disabled_alpha_material_dark = 0x7f070033;

    public static final int abc_disabled_alpha_material_light = 0x7f070034;

    public static final int abc_dropdownitem_icon_width = 0x7f070035;

    public static final int abc_dropdownitem_text_padding_left = 0x7f070036;

    public static final int abc_dropdownitem_text_padding_right = 0x7f070037;

    public static final int abc_edit_text_inset_bottom_material = 0x7f070038;

    public static final int abc_edit_text_inset_horizontal_material = 0x7f070039;

    public static final int abc_edit_text_inset_top_material = 0x7f07003a;

    public static final int abc_floating_window_z = 0x7f07003b;

    public static final int abc_list_item_height_large_material = 0x7f07003c;

    public static final int abc_list_item_height_material = 0x7f07003d;

    public static final int abc_list_item_height_small_material = 0x7f07003e;

    public static final int abc_list_item_padding_horizontal_material = 0x7f07003f;

    public static final int abc_panel_menu_list_width = 0x7f070040;

    public static final int abc_progress_bar_height_material = 0x7f070041;

    public static final int abc_search_view_preferred_height = 0x7f070042;

    public static final int abc_search_view_preferred_width = 0x7f070043;

    public static final int abc_seekbar_track_background_height_material = 0x7f070044;

    public static final int abc_seekbar_track_progress_height_material = 0x7f070045;

    public static final int abc_select_dialog_padding_start_material = 0x7f070046;

    /**
     * The three star entries (big, medium, small) take consecutive values 0x7f070047 to
     * 0x7f070049. Their order in the ids follows the declaration order, not any order of size, so
     * comparing ids does not compare the sizes they name.
     */
    public static final int abc_star_big = 0x7f070047;

    public static final int abc_star_medium = 0x7f070048;

    public static final int abc_star_small = 0x7f070049;

    public static final int abc_switch_padding = 0x7f07004a;

    /**
     * The abc_text_size_ entries run from 0x7f07004b to 0x7f07005c. None of these ints is a text
     * size; body_1 and body_2 in the names are labels, and the fields hold 0x7f07004b and
     * 0x7f07004c.
     */
    public static final int abc_text_size_body_1_material = 0x7f07004b;

    public static final int abc_text_size_body_2_material = 0x7f07004c;

    public static final int abc_text_size_button_material = 0x7f07004d;

    public static final int abc_text_size_caption_material = 0x7f07004e;

    public static final int abc_text_size_display_1_material = 0x7f07004f;

    public static final int abc_text_size_display_2_material = 0x7f070050;

    public static final int abc_text_size_display_3_material = 0x7f070051;

    public static final int abc_text_size_display_4_material = 0x7f070052;

    public static final int abc_text_size_headline_material = 0x7f070053;

    public static final int abc_text_size_large_material = 0x7f070054;

    public static final int abc_text_size_medium_material = 0x7f070055;

    public static final int abc_text_size_menu_header_material = 0x7f070056;

    public static final int abc_text_size_menu_material = 0x7f070057;

    public static final int abc_text_size_small_material = 0x7f070058;

    public static final int abc_text_size_subhead_material = 0x7f070059;

    public static final int abc_text_size_subtitle_material_toolbar = 0x7f07005a;

    public static final int abc_text_size_title_material = 0x7f07005b;

    public static final int abc_text_size_title_material_toolbar = 0x7f07005c;

    /**
     * The value jumps from 0x7f07005c to 0x7f07009b, a step of 0x3f (63). The values ascend but
     * are not consecutive, so no code may derive one id from another by adding an offset.
     */
    public static final int appcompat_dialog_background_inset = 0x7f07009b;

    /**
     * The short custom names such as big_dimen, border_margin and btn_size each have their own id.
     * Their values (0x7f0700e0, 0x7f0700e3, 0x7f0700ee) are spread apart, and the gaps carry no
     * meaning that code can rely on.
     */
    public static final int big_dimen = 0x7f0700e0;

    public static final int border_margin = 0x7f0700e3;

    public static final int btn_size = 0x7f0700ee;

    /**
     * The three cardview_ entries are consecutive, 0x7f07011c to 0x7f07011e. Referencing one by
     * name is the only dependable way to reach it.
     */
    public static final int cardview_compat_inset_shadow = 0x7f07011c;

    public static final int cardview_default_elevation = 0x7f07011d;

    public static final int cardview_default_radius = 0x7f07011e;

    public static final int clock_face_margin_start = 0x7f07011f;

    /**
     * common_dimen, common_margin and common_small_dimen are consecutive at 0x7f070121 to
     * 0x7f070123. The word small in a name does not make its id smaller in any way that matters;
     * ids compare only as identifiers.
     */
    public static final int common_dimen = 0x7f070121;

    public static final int common_margin = 0x7f070122;

    public static final int common_small_dimen = 0x7f070123;

    /**
     * The compat_ run covers 0x7f070124 to 0x7f07012a, seven values for seven fields with no gaps.
     */
    public static final int compat_button_inset_horizontal_material = 0x7f070124;

    public static final int compat_button_inset_vertical_material = 0x7f070125;

    public static final int compat_button_padding_horizontal_material = 0x7f070126;

    public static final int compat_button_padding_vertical_material = 0x7f070127;

    public static final int compat_control_corner_material = 0x7f070128;

    public static final int compat_notification_large_icon_max_height = 0x7f070129;

    public static final int compat_notification_large_icon_max_width = 0x7f07012a;

    /**
     * def_drawer_elevation at 0x7f07014b is followed by default_status_bar_height at 0x7f070170,
     * another non-unit step of 0x25 (37).
     */
    public static final int def_drawer_elevation = 0x7f07014b;

    public static final int default_status_bar_height = 0x7f070170;

    /**
     * The design_ run is contiguous from 0x7f070171 to 0x7f0701a0. That is 0x2f + 1 = 48 values
     * for 48 fields, ending at design_textinput_caption_translate_y.
     */
    public static final int design_appbar_elevation = 0x7f070171;

    public static final int design_bottom_navigation_active_item_max_width = 0x7f070172;

    public static final int design_bottom_navigation_active_item_min_width = 0x7f070173;

    public static final int design_bottom_navigation_active_text_size = 0x7f070174;

    public static final int design_bottom_navigation_elevation = 0x7f070175;

    /**
     * design_bottom_navigation_height is an id (0x7f070176), not a height in any unit. The same
     * holds for every size-like name in this class.
     */
    public static final int design_bottom_navigation_height = 0x7f070176;

    public static final int design_bottom_navigation_icon_size = 0x7f070177;

    public static final int design_bottom_navigation_item_max_width = 0x7f070178;

    public static final int design_bottom_navigation_item_min_width = 0x7f070179;

    public static final int design_bottom_navigation_label_padding = 0x7f07017a;

    public static final int design_bottom_navigation_margin = 0x7f07017b;

    public static final int design_bottom_navigation_shadow_height = 0x7f07017c;

    public static final int design_bottom_navigation_text_size = 0x7f07017d;

    public static final int design_bottom_sheet_elevation = 0x7f07017e;

    public static final int design_bottom_sheet_modal_elevation = 0x7f07017f;

    public static final int design_bottom_sheet_peek_height_min = 0x7f070180;

    public static final int design_fab_border_width = 0x7f070181;

    public static final int design_fab_elevation = 0x7f070182;

    public static final int design_fab_image_size = 0x7f070183;

    public static final int design_fab_size_mini = 0x7f070184;

    public static final int design_fab_size_normal = 0x7f070185;

    public static final int design_fab_translation_z_hovered_focused = 0x7f070186;

    public static final int design_fab_translation_z_pressed = 0x7f070187;

    public static final int design_navigation_elevation = 0x7f070188;

    public static final int design_navigation_icon_padding = 0x7f070189;

    public static final int design_navigation_icon_size = 0x7f07018a;

    public static final int design_navigation_item_horizontal_padding = 0x7f07018b;

    public static final int design_navigation_item_icon_padding = 0x7f07018c;

    public static final int design_navigation_item_vertical_padding = 0x7f07018d;

    public static final int design_navigation_max_width = 0x7f07018e;

    public static final int design_navigation_padding_bottom = 0x7f07018f;

    public static final int design_navigation_separator_vertical_padding = 0x7f070190;

    public static final int design_snackbar_action_inline_max_width = 0x7f070191;

    /**
     * Despite alpha in the name, this is the id 0x7f070192 and sits among layout entries. It
     * should not be mistaken for a colour or opacity value.
     */
    public static final int design_snackbar_action_text_color_alpha = 0x7f070192;

    public static final int design_snackbar_background_corner_radius = 0x7f070193;

    public static final int design_snackbar_elevation = 0x7f070194;

    public static final int design_snackbar_extra_spacing_horizontal = 0x7f070195;

    public static final int design_snackbar_max_width = 0x7f070196;

    public static final int design_snackbar_min_width = 0x7f070197;

    public static final int design_snackbar_padding_horizontal = 0x7f070198;

    public static final int design_snackbar_padding_vertical = 0x7f070199;

    public static final int design_snackbar_padding_vertical_2lines = 0x7f07019a;

    public static final int design_snackbar_text_size = 0x7f07019b;

    public static final int design_tab_max_width = 0x7f07019c;

    public static final int design_tab_scrollable_min_width = 0x7f07019d;

    public static final int design_tab_text_size = 0x7f07019e;

    public static final int design_tab_text_size_2line = 0x7f07019f;

    public static final int design_textinput_caption_translate_y = 0x7f0701a0;

    /**
     * detail_head is 0x7f0701a1 and disabled_alpha_material_dark is 0x7f0701a3, skipping
     * 0x7f0701a2. Uniqueness holds because each value is strictly larger than the one before it.
     */
    public static final int detail_head = 0x7f0701a1;

    /**
     * These two disabled_alpha_ fields are distinct from abc_disabled_alpha_material_dark and
     * abc_disabled_alpha_material_light earlier in the class. The names differ only by prefix, so
     * a maintainer must pick the exact field wanted.
     */
    public static final int disabled_alpha_material_dark = 0x7f0701a3;

    public static final int disabled_alpha_material_light = 0x7f0701a4;

    /**
     * The values jump to 0x7f0702fe here, the largest step so far. The fastscroll_ entries then
     * run consecutively to 0x7f070300.
     */
    public static final int fastscroll_default_thickness = 0x7f0702fe;

    public static final int fastscroll_margin = 0x7f0702ff;

    public static final int fastscroll_minimum_range = 0x7f070300;

    public static final int float_toast_size = 0x7f070301;

    /**
     * The highlight_ and hint_ alpha entries follow one another from 0x7f070317 to 0x7f07031e.
     * hint_dimen sits among them at 0x7f07031c, so a block of related names is not guaranteed to
     * be unbroken by other names.
     */
    public static final int highlight_alpha_material_colored = 0x7f070317;

    public static final int highlight_alpha_material_dark = 0x7f070318;

    public static final int highlight_alpha_material_light = 0x7f070319;

    public static final int hint_alpha_material_dark = 0x7f07031a;

    public static final int hint_alpha_material_light = 0x7f07031b;

    public static final int hint_dimen = 0x7f07031c;

    public static final int hint_pressed_alpha_material_dark = 0x7f07031d;

    public static final int hint_pressed_alpha_material_light = 0x7f07031e;

    /**
     * The item_touch_helper_ names mention scroll per frame and velocity, but each field is just
     * an id in 0x7f0706d3 to 0x7f0706d5. Any speed or distance must be looked up, not read from
     * the int.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0706d3;

    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0706d4;

    public static final int item_touch_helper_swipe_escape_velocity = 0x7f0706d5;

    /**
     * The jingxuan_ fields take 0x7f0706d7 to 0x7f0706d9. jingxuan_detail_head and detail_head are
     * different ids (0x7f0706d7 versus 0x7f0701a1), so swapping one name for the other selects a
     * different entry.
     */
    public static final int jingxuan_detail_head = 0x7f0706d7;

    public static final int jingxuan_share_left_margin = 0x7f0706d8;

    public static final int jingxuan_share_margin = 0x7f0706d9;

    /**
     * little_border_margin, border_margin and small_border_margin are three separate ids
     * (0x7f0706e2, 0x7f0700e3, 0x7f070cc3). Nothing in their values links them.
     */
    public static final int little_border_margin = 0x7f0706e2;

    /**
     * The m3_ fields start at 0x7f0706e9 and climb to m3_toolbar_text_size_title at 0x7f07094e,
     * with gaps in several places. The next few, from the alert dialog group, are consecutive.
     */
    public static final int m3_alert_dialog_action_bottom_padding = 0x7f0706e9;

    public static final int m3_alert_dialog_action_top_padding = 0x7f0706ea;

    public static final int m3_alert_dialog_corner_size = 0x7f0706eb;

    public static final int m3_alert_dialog_elevation = 0x7f0706ec;

    public static final int m3_alert_dialog_icon_margin = 0x7f0706ed;

    public static final int m3_alert_dialog_icon_size = 0x7f0706ee;

    public static final int m3_alert_dialog_title_bottom_margin = 0x7f0706ef;

    public static final int m3_appbar_expanded_title_margin_bottom = 0x7f0706f0;

    public static final int m3_appbar_expanded_title_margin_horizontal = 0x7f0706f1;

    public static final int m3_appbar_scrim_height_trigger = 0x7f0706f2;

    public static final int m3_appbar_scrim_height_trigger_large = 0x7f0706f3;

    public static final int m3_appbar_scrim_height_trigger_medium = 0x7f0706f4;

    public static final int m3_appbar_size_compact = 0x7f0706f5;

    public static final int m3_appbar_size_large = 0x7f0706f6;

    /**
     * m3_appbar_size_large is 0x7f0706f6 and this field is 0x7f0706f8, so 0x7f0706f7 is skipped.
     * Code iterating the appbar sizes by id would land on a value with no name in this class.
     */
    public static final int m3_appbar_size_medium = 0x7f0706f8;

    public static final int m3_back_progress_bottom_container_max_scale_x_distance = 0x7f0706fa;

    public static final int m3_back_progress_bottom_container_max_scale_y_distance = 0x7f0706fb;

    public static final int m3_back_progress_main_container_max_translation_y = 0x7f0706fc;

    public static final int m3_back_progress_main_container_min_edge_gap = 0x7f0706fd;

    public static final int m3_back_progress_side_container_max_scale_x_distance_grow = 0x7f0706fe;

    public static final int m3_back_progress_side_container_max_scale_x_distance_shrink = 0x7f0706ff;

    public static final int m3_back_progress_side_container_max_scale_y_distance = 0x7f070700;

    /**
     * The m3_badge_ entries hold ids 0x7f070701 to 0x7f070709. m3_badge_size, m3_comp_badge_size
     * and mtrl_badge_size are three different fields with three different values.
     */
    public static final int m3_badge_horizontal_offset = 0x7f070701;

    public static final int m3_badge_offset = 0x7f070702;

    public static final int m3_badge_size = 0x7f070703;

    public static final int m3_badge_vertical_offset = 0x7f070704;

    public static final int m3_badge_with_text_horizontal_offset = 0x7f070705;

    public static final int m3_badge_with_text_offset = 0x7f070706;

    public static final int m3_badge_with_text_size = 0x7f070707;

    public static final int m3_badge_with_text_vertical_offset = 0x7f070708;

    public static final int m3_badge_with_text_vertical_padding = 0x7f070709;

    /**
     * Three of the four m3_bottom_nav_ item fields share a run of values, but 0x7f07070d is
     * skipped before the padding entries. The ids are therefore not an indexable array.
     */
    public static final int m3_bottom_nav_item_active_indicator_height = 0x7f07070a;

    public static final int m3_bottom_nav_item_active_indicator_margin_horizontal = 0x7f07070b;

    public static final int m3_bottom_nav_item_active_indicator_width = 0x7f07070c;

    public static final int m3_bottom_nav_item_padding_bottom = 0x7f07070e;

    public static final int m3_bottom_nav_item_padding_top = 0x7f07070f;

    public static final int m3_bottom_nav_min_height = 0x7f070710;

    public static final int m3_bottom_sheet_drag_handle_bottom_padding = 0x7f070711;

    public static final int m3_bottom_sheet_elevation = 0x7f070712;

    public static final int m3_bottom_sheet_modal_elevation = 0x7f070713;

    public static final int m3_bottomappbar_fab_cradle_margin = 0x7f070714;

    public static final int m3_bottomappbar_fab_cradle_rounded_corner_radius = 0x7f070715;

    public static final int m3_bottomappbar_fab_cradle_vertical_offset = 0x7f070716;

    public static final int m3_bottomappbar_fab_end_margin = 0x7f070717;

    public static final int m3_bottomappbar_height = 0x7f070718;

    public static final int m3_bottomappbar_horizontal_padding = 0x7f070719;

    /**
     * The m3_btn_ entries span 0x7f07071a to 0x7f070732, with 0x7f07071e skipped between the
     * disabled translation and elevation fields.
     */
    public static final int m3_btn_dialog_btn_min_width = 0x7f07071a;

    public static final int m3_btn_dialog_btn_spacing = 0x7f07071b;

    public static final int m3_btn_disabled_elevation = 0x7f07071c;

    public static final int m3_btn_disabled_translation_z = 0x7f07071d;

    public static final int m3_btn_elevation = 0x7f07071f;

    public static final int m3_btn_icon_btn_padding_left = 0x7f070720;

    public static final int m3_btn_icon_btn_padding_right = 0x7f070721;

    public static final int m3_btn_icon_only_default_padding = 0x7f070722;

    public static final int m3_btn_icon_only_default_size = 0x7f070723;

    public static final int m3_btn_icon_only_icon_padding = 0x7f070724;

    public static final int m3_btn_icon_only_min_width = 0x7f070725;

    public static final int m3_btn_inset = 0x7f070726;

    public static final int m3_btn_max_width = 0x7f070727;

    public static final int m3_btn_padding_bottom = 0x7f070728;

    public static final int m3_btn_padding_left = 0x7f070729;

    public static final int m3_btn_padding_right = 0x7f07072a;

    public static final int m3_btn_padding_top = 0x7f07072b;

    public static final int m3_btn_stroke_size = 0x7f07072c;

    public static final int m3_btn_text_btn_icon_padding_left = 0x7f07072d;

    public static final int m3_btn_text_btn_icon_padding_right = 0x7f07072e;

    public static final int m3_btn_text_btn_padding_left = 0x7f07072f;

    public static final int m3_btn_text_btn_padding_right = 0x7f070730;

    public static final int m3_btn_translation_z_base = 0x7f070731;

    public static final int m3_btn_translation_z_hovered = 0x7f070732;

    /**
     * The m3_card_ ids are consecutive from 0x7f070733 to 0x7f07073b. The z and elevation names
     * label entries; the ints are not depths.
     */
    public static final int m3_card_disabled_z = 0x7f070733;

    public static final int m3_card_dragged_z = 0x7f070734;

    public static final int m3_card_elevated_disabled_z = 0x7f070735;

    public static final int m3_card_elevated_dragged_z = 0x7f070736;

    public static final int m3_card_elevated_elevation = 0x7f070737;

    public static final int m3_card_elevated_hovered_z = 0x7f070738;

    public static final int m3_card_elevation = 0x7f070739;

    public static final int m3_card_hovered_z = 0x7f07073a;

    public static final int m3_card_stroke_width = 0x7f07073b;

    /**
     * The m3_carousel_ and m3_chip_ runs follow directly, 0x7f07073c to 0x7f070748.
     */
    public static final int m3_carousel_debug_keyline_width = 0x7f07073c;

    public static final int m3_carousel_extra_small_item_size = 0x7f07073d;

    public static final int m3_carousel_gone_size = 0x7f07073e;

    public static final int m3_carousel_small_item_default_corner_size = 0x7f07073f;

    public static final int m3_carousel_small_item_size_max = 0x7f070740;

    public static final int m3_carousel_small_item_size_min = 0x7f070741;

    public static final int m3_chip_checked_hovered_translation_z = 0x7f070742;

    public static final int m3_chip_corner_size = 0x7f070743;

    public static final int m3_chip_disabled_translation_z = 0x7f070744;

    public static final int m3_chip_dragged_translation_z = 0x7f070745;

    public static final int m3_chip_elevated_elevation = 0x7f070746;

    public static final int m3_chip_hovered_translation_z = 0x7f070747;

    public static final int m3_chip_icon_size = 0x7f070748;

    /**
     * The m3_comp_ entries begin at 0x7f070750. They then break into several runs, for example
     * 0x7f070758 to 0x7f07077f, and 0x7f070785 to 0x7f0707ab.
     */
    public static final int m3_comp_assist_chip_container_height = 0x7f070750;

    public static final int m3_comp_assist_chip_elevated_container_elevation = 0x7f070751;

    public static final int m3_comp_assist_chip_flat_container_elevation = 0x7f070752;

    public static final int m3_comp_assist_chip_flat_outline_width = 0x7f070753;

    public static final int m3_comp_assist_chip_with_icon_icon_size = 0x7f070754;

    public static final int m3_comp_badge_large_size = 0x7f070755;

    public static final int m3_comp_badge_size = 0x7f070756;

    public static final int m3_comp_bottom_app_bar_container_elevation = 0x7f070757;

    public static final int m3_comp_bottom_app_bar_container_height = 0x7f070758;

    /**
     * This opacity entry is an id, 0x7f07077f, not a fraction. The same applies to every opacity
     * field in this class.
     */
    public static final int m3_comp_checkbox_selected_disabled_container_opacity = 0x7f07077f;

    public static final int m3_comp_date_picker_modal_date_today_container_outline_width = 0x7f070780;

    public static final int m3_comp_date_picker_modal_header_container_height = 0x7f070781;

    public static final int m3_comp_date_picker_modal_range_selection_header_container_height = 0x7f070782;

    public static final int m3_comp_divider_thickness = 0x7f070783;

    public static final int m3_comp_elevated_card_container_elevation = 0x7f070784;

    public static final int m3_comp_elevated_card_icon_size = 0x7f070785;

    public static final int m3_comp_filled_autocomplete_menu_container_elevation = 0x7f0707ab;

    public static final int m3_comp_filled_card_container_elevation = 0x7f0707ac;

    public static final int m3_comp_filled_card_dragged_state_layer_opacity = 0x7f0707ad;

    public static final int m3_comp_filled_card_focus_state_layer_opacity = 0x7f0707ae;

    public static final int m3_comp_filled_card_hover_state_layer_opacity = 0x7f0707af;

    public static final int m3_comp_filled_card_icon_size = 0x7f0707b0;

    public static final int m3_comp_filled_card_pressed_state_layer_opacity = 0x7f0707b1;

    public static final int m3_comp_filled_text_field_disabled_active_indicator_opacity = 0x7f0707b2;

    public static final int m3_comp_filter_chip_container_height = 0x7f0707b3;

    public static final int m3_comp_filter_chip_elevated_container_elevation = 0x7f0707b4;

    public static final int m3_comp_filter_chip_flat_container_elevation = 0x7f0707b5;

    public static final int m3_comp_filter_chip_flat_unselected_outline_width = 0x7f0707b6;

    public static final int m3_comp_filter_chip_with_icon_icon_size = 0x7f0707b7;

    public static final int m3_comp_input_chip_container_elevation = 0x7f0707e0;

    public static final int m3_comp_input_chip_container_height = 0x7f0707e1;

    public static final int m3_comp_input_chip_unselected_outline_width = 0x7f0707e2;

    public static final int m3_comp_input_chip_with_avatar_avatar_size = 0x7f0707e3;

    public static final int m3_comp_input_chip_with_leading_icon_leading_icon_size = 0x7f0707e4;

    public static final int m3_comp_menu_container_elevation = 0x7f0707e7;

    /**
     * The navigation drawer group mixes a width, opacities, an icon size and elevations in
     * consecutive ids 0x7f070808 to 0x7f07080e. Their kinds are told apart only by name.
     */
    public static final int m3_comp_navigation_drawer_container_width = 0x7f070808;

    public static final int m3_comp_navigation_drawer_focus_state_layer_opacity = 0x7f070809;

    public static final int m3_comp_navigation_drawer_hover_state_layer_opacity = 0x7f07080a;

    public static final int m3_comp_navigation_drawer_icon_size = 0x7f07080b;

    public static final int m3_comp_navigation_drawer_modal_container_elevation = 0x7f07080c;

    public static final int m3_comp_navigation_drawer_pressed_state_layer_opacity = 0x7f07080d;

    public static final int m3_comp_navigation_drawer_standard_container_elevation = 0x7f07080e;

    public static final int m3_comp_outlined_autocomplete_menu_container_elevation = 0x7f07080f;

    public static final int m3_comp_outlined_card_container_elevation = 0x7f070810;

    public static final int m3_comp_outlined_card_disabled_outline_opacity = 0x7f070811;

    public static final int m3_comp_outlined_card_icon_size = 0x7f070812;

    public static final int m3_comp_outlined_card_outline_width = 0x7f070813;

    public static final int m3_comp_outlined_text_field_disabled_input_text_opacity = 0x7f070814;

    public static final int m3_comp_outlined_text_field_disabled_label_text_opacity = 0x7f070815;

    public static final int m3_comp_outlined_text_field_disabled_supporting_text_opacity = 0x7f070816;

    public static final int m3_comp_outlined_text_field_focus_outline_width = 0x7f070817;

    public static final int m3_comp_outlined_text_field_outline_width = 0x7f070818;

    /**
     * The primary navigation tab fields run from 0x7f070819 to 0x7f070820. Active and inactive
     * pairs are three apart in value, not one, so active and inactive cannot be matched by id
     * arithmetic.
     */
    public static final int m3_comp_primary_navigation_tab_active_focus_state_layer_opacity = 0x7f070819;

    public static final int m3_comp_primary_navigation_tab_active_hover_state_layer_opacity = 0x7f07081a;

    public static final int m3_comp_primary_navigation_tab_active_indicator_height = 0x7f07081b;

    public static final int m3_comp_primary_navigation_tab_active_pressed_state_layer_opacity = 0x7f07081c;

    public static final int m3_comp_primary_navigation_tab_inactive_focus_state_layer_opacity = 0x7f07081d;

    public static final int m3_comp_primary_navigation_tab_inactive_hover_state_layer_opacity = 0x7f07081e;

    public static final int m3_comp_primary_navigation_tab_inactive_pressed_state_layer_opacity = 0x7f07081f;

    public static final int m3_comp_primary_navigation_tab_with_icon_icon_size = 0x7f070820;

    public static final int m3_comp_radio_button_disabled_selected_icon_opacity = 0x7f07082d;

    public static final int m3_comp_radio_button_disabled_unselected_icon_opacity = 0x7f07082e;

    public static final int m3_comp_radio_button_selected_focus_state_layer_opacity = 0x7f07082f;

    public static final int m3_comp_radio_button_selected_hover_state_layer_opacity = 0x7f070830;

    public static final int m3_comp_radio_button_selected_pressed_state_layer_opacity = 0x7f070831;

    public static final int m3_comp_radio_button_unselected_focus_state_layer_opacity = 0x7f070832;

    public static final int m3_comp_radio_button_unselected_hover_state_layer_opacity = 0x7f070833;

    public static final int m3_comp_radio_button_unselected_pressed_state_layer_opacity = 0x7f070834;

    /**
     * The scrim opacity entry is 0x7f070835. The search bar and search view entries that follow
     * run on through 0x7f07083d.
     */
    public static final int m3_comp_scrim_container_opacity = 0x7f070835;

    public static final int m3_comp_search_bar_avatar_size = 0x7f070836;

    public static final int m3_comp_search_bar_container_elevation = 0x7f070837;

    public static final int m3_comp_search_bar_container_height = 0x7f070838;

    public static final int m3_comp_search_bar_hover_state_layer_opacity = 0x7f070839;

    public static final int m3_comp_search_bar_pressed_state_layer_opacity = 0x7f07083a;

    public static final int m3_comp_search_view_container_elevation = 0x7f07083b;

    public static final int m3_comp_search_view_docked_header_container_height = 0x7f07083c;

    public static final int m3_comp_search_view_full_screen_header_container_height = 0x7f07083d;

    public static final int m3_comp_secondary_navigation_tab_active_indicator_height = 0x7f07083e;

    public static final int m3_comp_secondary_navigation_tab_focus_state_layer_opacity = 0x7f07083f;

    public static final int m3_comp_secondary_navigation_tab_hover_state_layer_opacity = 0x7f070840;

    public static final int m3_comp_secondary_navigation_tab_pressed_state_layer_opacity = 0x7f070841;

    public static final int m3_comp_sheet_bottom_docked_drag_handle_height = 0x7f070842;

    public static final int m3_comp_sheet_bottom_docked_drag_handle_width = 0x7f070843;

    public static final int m3_comp_sheet_bottom_docked_modal_container_elevation = 0x7f070844;

    public static final int m3_comp_sheet_bottom_docked_standard_container_elevation = 0x7f070845;

    public static final int m3_comp_sheet_side_docked_container_width = 0x7f070846;

    public static final int m3_comp_sheet_side_docked_modal_container_elevation = 0x7f070847;

    public static final int m3_comp_sheet_side_docked_standard_container_elevation = 0x7f070848;

    /**
     * The slider entries skip values twice: 0x7f07084c after the handle width, and 0x7f070850
     * before the inactive track height. The stop indicator then jumps to 0x7f07085d.
     */
    public static final int m3_comp_slider_active_handle_height = 0x7f070849;

    public static final int m3_comp_slider_active_handle_leading_space = 0x7f07084a;

    public static final int m3_comp_slider_active_handle_width = 0x7f07084b;

    public static final int m3_comp_slider_disabled_active_track_opacity = 0x7f07084d;

    public static final int m3_comp_slider_disabled_handle_opacity = 0x7f07084e;

    public static final int m3_comp_slider_disabled_inactive_track_opacity = 0x7f07084f;

    public static final int m3_comp_slider_inactive_track_height = 0x7f070851;

    public static final int m3_comp_slider_stop_indicator_size = 0x7f07085d;

    public static final int m3_comp_snackbar_container_elevation = 0x7f070866;

    public static final int m3_comp_suggestion_chip_container_height = 0x7f070880;

    public static final int m3_comp_suggestion_chip_elevated_container_elevation = 0x7f070881;

    public static final int m3_comp_suggestion_chip_flat_container_elevation = 0x7f070882;

    public static final int m3_comp_suggestion_chip_flat_outline_width = 0x7f070883;

    public static final int m3_comp_suggestion_chip_with_leading_icon_leading_icon_size = 0x7f070884;

    /**
     * The switch entries cover 0x7f070885 to 0x7f070891 without gaps. The track height and width
     * sit in the middle, at 0x7f07088d and 0x7f07088e, between the selected and unselected state
     * opacities.
     */
    public static final int m3_comp_switch_disabled_selected_handle_opacity = 0x7f070885;

    public static final int m3_comp_switch_disabled_selected_icon_opacity = 0x7f070886;

    public static final int m3_comp_switch_disabled_track_opacity = 0x7f070887;

    public static final int m3_comp_switch_disabled_unselected_handle_opacity = 0x7f070888;

    public static final int m3_comp_switch_disabled_unselected_icon_opacity = 0x7f070889;

    public static final int m3_comp_switch_selected_focus_state_layer_opacity = 0x7f07088a;

    public static final int m3_comp_switch_selected_hover_state_layer_opacity = 0x7f07088b;

    public static final int m3_comp_switch_selected_pressed_state_layer_opacity = 0x7f07088c;

    public static final int m3_comp_switch_track_height = 0x7f07088d;

    public static final int m3_comp_switch_track_width = 0x7f07088e;

    public static final int m3_comp_switch_unselected_focus_state_layer_opacity = 0x7f07088f;

    public static final int m3_comp_switch_unselected_hover_state_layer_opacity = 0x7f070890;

    public static final int m3_comp_switch_unselected_pressed_state_layer_opacity = 0x7f070891;

    /**
     * The time input and time picker entries continue the run to 0x7f07089a.
     */
    public static final int m3_comp_time_input_time_input_field_focus_outline_width = 0x7f070892;

    public static final int m3_comp_time_picker_container_elevation = 0x7f070893;

    public static final int m3_comp_time_picker_period_selector_focus_state_layer_opacity = 0x7f070894;

    public static final int m3_comp_time_picker_period_selector_hover_state_layer_opacity = 0x7f070895;

    public static final int m3_comp_time_picker_period_selector_outline_width = 0x7f070896;

    public static final int m3_comp_time_picker_period_selector_pressed_state_layer_opacity = 0x7f070897;

    public static final int m3_comp_time_picker_time_selector_focus_state_layer_opacity = 0x7f070898;

    public static final int m3_comp_time_picker_time_selector_hover_state_layer_opacity = 0x7f070899;

    public static final int m3_comp_time_picker_time_selector_pressed_state_layer_opacity = 0x7f07089a;

    /**
     * m3_datepicker_elevation at 0x7f0708a7 starts the next run after a step of 0x0d (13) from the
     * previous field.
     */
    public static final int m3_datepicker_elevation = 0x7f0708a7;

    public static final int m3_divider_heavy_thickness = 0x7f0708a8;

    /**
     * Between the extended fab bottom padding (0x7f0708a9) and end padding (0x7f0708ac) two values
     * are skipped. Declaration order and value order still agree.
     */
    public static final int m3_extended_fab_bottom_padding = 0x7f0708a9;

    public static final int m3_extended_fab_end_padding = 0x7f0708ac;

    public static final int m3_extended_fab_icon_padding = 0x7f0708ad;

    public static final int m3_extended_fab_min_height = 0x7f0708ae;

    public static final int m3_extended_fab_start_padding = 0x7f0708af;

    public static final int m3_extended_fab_top_padding = 0x7f0708b0;

    public static final int m3_fab_border_width = 0x7f0708b5;

    public static final int m3_fab_corner_size = 0x7f0708b6;

    public static final int m3_fab_translation_z_pressed = 0x7f0708bc;

    /**
     * m3_large_fab_ and later m3_small_fab_ fields are distinct ids. The large and small labels
     * describe the entries, not the sizes of the ints.
     */
    public static final int m3_large_fab_max_image_size = 0x7f0708bf;

    public static final int m3_large_fab_size = 0x7f0708c0;

    public static final int m3_large_text_vertical_offset_adjustment = 0x7f0708c1;

    public static final int m3_menu_elevation = 0x7f0708c4;

    public static final int m3_nav_badge_with_text_vertical_offset = 0x7f0708c6;

    public static final int m3_navigation_drawer_layout_corner_size = 0x7f0708ca;

    public static final int m3_navigation_item_active_indicator_label_padding = 0x7f0708cb;

    public static final int m3_navigation_item_horizontal_padding = 0x7f0708cd;

    public static final int m3_navigation_item_icon_padding = 0x7f0708ce;

    public static final int m3_navigation_item_shape_inset_bottom = 0x7f0708d0;

    public static final int m3_navigation_item_shape_inset_end = 0x7f0708d1;

    public static final int m3_navigation_item_shape_inset_start = 0x7f0708d2;

    public static final int m3_navigation_item_shape_inset_top = 0x7f0708d3;

    public static final int m3_navigation_item_vertical_padding = 0x7f0708d4;

    public static final int m3_navigation_menu_divider_horizontal_padding = 0x7f0708d5;

    public static final int m3_navigation_menu_headline_horizontal_padding = 0x7f0708d6;

    /**
     * The navigation rail fields go from 0x7f0708d7 to 0x7f0708e7, skipping 0x7f0708d9 to
     * 0x7f0708dd after the elevation entry.
     */
    public static final int m3_navigation_rail_default_width = 0x7f0708d7;

    public static final int m3_navigation_rail_elevation = 0x7f0708d8;

    public static final int m3_navigation_rail_icon_size = 0x7f0708de;

    public static final int m3_navigation_rail_item_active_indicator_height = 0x7f0708df;

    public static final int m3_navigation_rail_item_active_indicator_margin_horizontal = 0x7f0708e0;

    public static final int m3_navigation_rail_item_active_indicator_width = 0x7f0708e1;

    public static final int m3_navigation_rail_item_min_height = 0x7f0708e2;

    public static final int m3_navigation_rail_item_padding_bottom = 0x7f0708e3;

    /**
     * The padding_bottom_with_large_font field is a separate id (0x7f0708e4) from the plain
     * padding_bottom (0x7f0708e3). Selecting between them for large fonts is up to the calling
     * code; nothing here picks one.
     */
    public static final int m3_navigation_rail_item_padding_bottom_with_large_font = 0x7f0708e4;

    public static final int m3_navigation_rail_item_padding_top = 0x7f0708e5;

    public static final int m3_navigation_rail_item_padding_top_with_large_font = 0x7f0708e6;

    public static final int m3_navigation_rail_label_padding_horizontal = 0x7f0708e7;

    /**
     * The five m3_ripple_ alpha ids are consecutive, 0x7f0708ed to 0x7f0708f1. As elsewhere, alpha
     * here names an entry, not a value.
     */
    public static final int m3_ripple_default_alpha = 0x7f0708ed;

    public static final int m3_ripple_focused_alpha = 0x7f0708ee;

    public static final int m3_ripple_hovered_alpha = 0x7f0708ef;

    public static final int m3_ripple_pressed_alpha = 0x7f0708f0;

    public static final int m3_ripple_selectable_pressed_alpha = 0x7f0708f1;

    public static final int m3_searchbar_elevation = 0x7f0708f2;

    public static final int m3_searchbar_height = 0x7f0708f3;

    public static final int m3_searchbar_margin_horizontal = 0x7f0708f4;

    public static final int m3_searchbar_margin_vertical = 0x7f0708f5;

    public static final int m3_searchbar_outlined_stroke_width = 0x7f0708f6;

    public static final int m3_searchbar_padding_start = 0x7f0708f7;

    public static final int m3_searchbar_text_margin_start_no_navigation_icon = 0x7f0708f8;

    public static final int m3_searchbar_text_size = 0x7f0708f9;

    public static final int m3_searchview_divider_size = 0x7f0708fa;

    public static final int m3_searchview_elevation = 0x7f0708fb;

    public static final int m3_searchview_height = 0x7f0708fc;

    public static final int m3_side_sheet_margin_detached = 0x7f0708fd;

    public static final int m3_side_sheet_modal_elevation = 0x7f0708fe;

    public static final int m3_side_sheet_standard_elevation = 0x7f0708ff;

    public static final int m3_side_sheet_width = 0x7f070900;

    public static final int m3_simple_item_color_hovered_alpha = 0x7f070901;

    public static final int m3_simple_item_color_selected_alpha = 0x7f070902;

    public static final int m3_slider_thumb_elevation = 0x7f070903;

    public static final int m3_small_fab_max_image_size = 0x7f070905;

    public static final int m3_small_fab_size = 0x7f070906;

    public static final int m3_snackbar_action_text_color_alpha = 0x7f070907;

    public static final int m3_snackbar_margin = 0x7f070908;

    /**
     * The six elevation level entries take consecutive ids 0x7f070909 to 0x7f07090e. The level
     * number lives only in the name: level0 holds 0x7f070909, not 0. Level n therefore equals
     * level0 + n only because these six happen to be contiguous.
     */
    public static final int m3_sys_elevation_level0 = 0x7f070909;

    public static final int m3_sys_elevation_level1 = 0x7f07090a;

    public static final int m3_sys_elevation_level2 = 0x7f07090b;

    public static final int m3_sys_elevation_level3 = 0x7f07090c;

    public static final int m3_sys_elevation_level4 = 0x7f07090d;

    public static final int m3_sys_elevation_level5 = 0x7f07090e;

    /**
     * The easing control point ids run unbroken from 0x7f07090f to 0x7f070932. That is 36 values
     * for nine curves with four points each. Within every curve the order is x1, x2, y1, y2, not
     * x1, y1, x2, y2, so a caller building a curve must read the fields by name to avoid pairing
     * x2 with y1.
     */
    public static final int m3_sys_motion_easing_emphasized_accelerate_control_x1 = 0x7f07090f;

    public static final int m3_sys_motion_easing_emphasized_accelerate_control_x2 = 0x7f070910;

    public static final int m3_sys_motion_easing_emphasized_accelerate_control_y1 = 0x7f070911;

    public static final int m3_sys_motion_easing_emphasized_accelerate_control_y2 = 0x7f070912;

    public static final int m3_sys_motion_easing_emphasized_decelerate_control_x1 = 0x7f070913;

    public static final int m3_sys_motion_easing_emphasized_decelerate_control_x2 = 0x7f070914;

    public static final int m3_sys_motion_easing_emphasized_decelerate_control_y1 = 0x7f070915;

    public static final int m3_sys_motion_easing_emphasized_decelerate_control_y2 = 0x7f070916;

    public static final int m3_sys_motion_easing_legacy_accelerate_control_x1 = 0x7f070917;

    public static final int m3_sys_motion_easing_legacy_accelerate_control_x2 = 0x7f070918;

    public static final int m3_sys_motion_easing_legacy_accelerate_control_y1 = 0x7f070919;

    public static final int m3_sys_motion_easing_legacy_accelerate_control_y2 = 0x7f07091a;

    /**
     * The legacy curve with no accelerate or decelerate suffix sits between legacy_accelerate and
     * legacy_decelerate. Its four ids are 0x7f07091b to 0x7f07091e.
     */
    public static final int m3_sys_motion_easing_legacy_control_x1 = 0x7f07091b;

    public static final int m3_sys_motion_easing_legacy_control_x2 = 0x7f07091c;

    public static final int m3_sys_motion_easing_legacy_control_y1 = 0x7f07091d;

    public static final int m3_sys_motion_easing_legacy_control_y2 = 0x7f07091e;

    public static final int m3_sys_motion_easing_legacy_decelerate_control_x1 = 0x7f07091f;

    public static final int m3_sys_motion_easing_legacy_decelerate_control_x2 = 0x7f070920;

    public static final int m3_sys_motion_easing_legacy_decelerate_control_y1 = 0x7f070921;

    public static final int m3_sys_motion_easing_legacy_decelerate_control_y2 = 0x7f070922;

    /**
     * The linear curve's four ids are 0x7f070923 to 0x7f070926. Like the others, they identify
     * points of the curve and do not hold coordinates.
     */
    public static final int m3_sys_motion_easing_linear_control_x1 = 0x7f070923;

    public static final int m3_sys_motion_easing_linear_control_x2 = 0x7f070924;

    public static final int m3_sys_motion_easing_linear_control_y1 = 0x7f070925;

    public static final int m3_sys_motion_easing_linear_control_y2 = 0x7f070926;

    public static final int m3_sys_motion_easing_standard_accelerate_control_x1 = 0x7f070927;

    public static final int m3_sys_motion_easing_standard_accelerate_control_x2 = 0x7f070928;

    public static final int m3_sys_motion_easing_standard_accelerate_control_y1 = 0x7f070929;

    public static final int m3_sys_motion_easing_standard_accelerate_control_y2 = 0x7f07092a;

    /**
     * The standard curve (0x7f07092b to 0x7f07092e) sits between standard_accelerate and
     * standard_decelerate. Its run ends the easing block at 0x7f070932.
     */
    public static final int m3_sys_motion_easing_standard_control_x1 = 0x7f07092b;

    public static final int m3_sys_motion_easing_standard_control_x2 = 0x7f07092c;

    public static final int m3_sys_motion_easing_standard_control_y1 = 0x7f07092d;

    public static final int m3_sys_motion_easing_standard_control_y2 = 0x7f07092e;

    public static final int m3_sys_motion_easing_standard_decelerate_control_x1 = 0x7f07092f;

    public static final int m3_sys_motion_easing_standard_decelerate_control_x2 = 0x7f070930;

    public static final int m3_sys_motion_easing_standard_decelerate_control_y1 = 0x7f070931;

    public static final int m3_sys_motion_easing_standard_decelerate_control_y2 = 0x7f070932;

    /**
     * After the easing block the values jump by 0x15 (21) to the four state layer opacity ids,
     * 0x7f070948 to 0x7f07094b.
     */
    public static final int m3_sys_state_dragged_state_layer_opacity = 0x7f070948;

    public static final int m3_sys_state_focus_state_layer_opacity = 0x7f070949;

    public static final int m3_sys_state_hover_state_layer_opacity = 0x7f07094a;

    public static final int m3_sys_state_pressed_state_layer_opacity = 0x7f07094b;

    /**
     * The last three m3_ entries run from 0x7f07094c to 0x7f07094e. The next field, in the
     * material_ group, starts at 0x7f070a02.
     */
    public static final int m3_timepicker_display_stroke_width = 0x7f07094c;

    public static final int m3_timepicker_window_elevation = 0x7f07094d;

    public static final int m3_toolbar_text_size_title = 0x7f07094e;

    /**
     * The material_ fields span 0x7f070a02 to 0x7f070a27. The only gap is 0x7f070a25, before the
     * time picker screen minimums.
     */
    public static final int material_bottom_sheet_max_width = 0x7f070a02;

    public static final int material_clock_display_height = 0x7f070a03;

    public static final int material_clock_display_padding = 0x7f070a04;

    public static final int material_clock_display_width = 0x7f070a05;

    public static final int material_clock_face_margin_bottom = 0x7f070a06;

    public static final int material_clock_face_margin_top = 0x7f070a07;

    public static final int material_clock_hand_center_dot_radius = 0x7f070a08;

    public static final int material_clock_hand_padding = 0x7f070a09;

    public static final int material_clock_hand_stroke_width = 0x7f070a0a;

    public static final int material_clock_number_text_size = 0x7f070a0b;

    public static final int material_clock_period_toggle_height = 0x7f070a0c;

    public static final int material_clock_period_toggle_horizontal_gap = 0x7f070a0d;

    public static final int material_clock_period_toggle_vertical_gap = 0x7f070a0e;

    public static final int material_clock_period_toggle_width = 0x7f070a0f;

    /**
     * material_clock_size is one id, 0x7f070a10. It is separate from the clock display width and
     * height ids, with no derivation between them.
     */
    public static final int material_clock_size = 0x7f070a10;

    public static final int material_cursor_inset = 0x7f070a11;

    public static final int material_cursor_width = 0x7f070a12;

    public static final int material_divider_thickness = 0x7f070a13;

    public static final int material_emphasis_disabled = 0x7f070a14;

    public static final int material_emphasis_disabled_background = 0x7f070a15;

    public static final int material_emphasis_high_type = 0x7f070a16;

    public static final int material_emphasis_medium = 0x7f070a17;

    /**
     * The 1_3 and 2_0 in these names are labels that stay in the names as written. The fields hold
     * 0x7f070a18 to 0x7f070a1d, not 1.3 or 2.0.
     */
    public static final int material_filled_edittext_font_1_3_padding_bottom = 0x7f070a18;

    public static final int material_filled_edittext_font_1_3_padding_top = 0x7f070a19;

    public static final int material_filled_edittext_font_2_0_padding_bottom = 0x7f070a1a;

    public static final int material_filled_edittext_font_2_0_padding_top = 0x7f070a1b;

    public static final int material_font_1_3_box_collapsed_padding_top = 0x7f070a1c;

    public static final int material_font_2_0_box_collapsed_padding_top = 0x7f070a1d;

    public static final int material_helper_text_default_padding_top = 0x7f070a1e;

    public static final int material_helper_text_font_1_3_padding_horizontal = 0x7f070a1f;

    public static final int material_helper_text_font_1_3_padding_top = 0x7f070a20;

    public static final int material_input_text_to_prefix_suffix_padding = 0x7f070a21;

    public static final int material_textinput_default_width = 0x7f070a22;

    public static final int material_textinput_max_width = 0x7f070a23;

    public static final int material_textinput_min_width = 0x7f070a24;

    /**
     * The two time picker minimum screen entries are 0x7f070a26 and 0x7f070a27. A width and a
     * height are told apart only by name.
     */
    public static final int material_time_picker_minimum_screen_height = 0x7f070a26;

    public static final int material_time_picker_minimum_screen_width = 0x7f070a27;

    /**
     * The mtrl_ run is fully contiguous from 0x7f070b22 to
     * mtrl_transition_shared_axis_slide_distance at 0x7f070be6. That is 0xc4 + 1 = 197 values for
     * 197 fields, so within this block each field is its predecessor plus one.
     */
    public static final int mtrl_alert_dialog_background_inset_bottom = 0x7f070b22;

    public static final int mtrl_alert_dialog_background_inset_end = 0x7f070b23;

    public static final int mtrl_alert_dialog_background_inset_start = 0x7f070b24;

    public static final int mtrl_alert_dialog_background_inset_top = 0x7f070b25;

    public static final int mtrl_alert_dialog_picker_background_inset = 0x7f070b26;

    public static final int mtrl_badge_horizontal_edge_offset = 0x7f070b27;

    public static final int mtrl_badge_long_text_horizontal_padding = 0x7f070b28;

    public static final int mtrl_badge_size = 0x7f070b29;

    public static final int mtrl_badge_text_horizontal_edge_offset = 0x7f070b2a;

    public static final int mtrl_badge_text_size = 0x7f070b2b;

    public static final int mtrl_badge_toolbar_action_menu_item_horizontal_offset = 0x7f070b2c;

    public static final int mtrl_badge_toolbar_action_menu_item_vertical_offset = 0x7f070b2d;

    public static final int mtrl_badge_with_text_size = 0x7f070b2e;

    /**
     * The camel-case part of this name (fabOffsetEndMode) is kept exactly as written. Java names
     * are case-sensitive, so any reference must match it character for character.
     */
    public static final int mtrl_bottomappbar_fabOffsetEndMode = 0x7f070b2f;

    public static final int mtrl_bottomappbar_fab_bottom_margin = 0x7f070b30;

    public static final int mtrl_bottomappbar_fab_cradle_margin = 0x7f070b31;

    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 0x7f070b32;

    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 0x7f070b33;

    public static final int mtrl_bottomappbar_height = 0x7f070b34;

    public static final int mtrl_btn_corner_radius = 0x7f070b35;

    public static final int mtrl_btn_dialog_btn_min_width = 0x7f070b36;

    public static final int mtrl_btn_disabled_elevation = 0x7f070b37;

    public static final int mtrl_btn_disabled_z = 0x7f070b38;

    public static final int mtrl_btn_elevation = 0x7f070b39;

    public static final int mtrl_btn_focused_z = 0x7f070b3a;

    public static final int mtrl_btn_hovered_z = 0x7f070b3b;

    public static final int mtrl_btn_icon_btn_padding_left = 0x7f070b3c;

    public static final int mtrl_btn_icon_padding = 0x7f070b3d;

    public static final int mtrl_btn_inset = 0x7f070b3e;

    /**
     * letter_spacing here is an id, 0x7f070b3f, not a spacing amount.
     */
    public static final int mtrl_btn_letter_spacing = 0x7f070b3f;

    public static final int mtrl_btn_max_width = 0x7f070b40;

    public static final int mtrl_btn_padding_bottom = 0x7f070b41;

    public static final int mtrl_btn_padding_left = 0x7f070b42;

    public static final int mtrl_btn_padding_right = 0x7f070b43;

    public static final int mtrl_btn_padding_top = 0x7f070b44;

    public static final int mtrl_btn_pressed_z = 0x7f070b45;

    public static final int mtrl_btn_snackbar_margin_horizontal = 0x7f070b46;

    public static final int mtrl_btn_stroke_size = 0x7f070b47;

    public static final int mtrl_btn_text_btn_icon_padding = 0x7f070b48;

    public static final int mtrl_btn_text_btn_padding_left = 0x7f070b49;

    public static final int mtrl_btn_text_btn_padding_right = 0x7f070b4a;

    public static final int mtrl_btn_text_size = 0x7f070b4b;

    public static final int mtrl_btn_z = 0x7f070b4c;

    /**
     * The mtrl_calendar_ entries take 0x7f070b4d to 0x7f070b75 in a single unbroken run of 41
     * values. Year and day, width and height, are told apart only by name.
     */
    public static final int mtrl_calendar_action_confirm_button_min_width = 0x7f070b4d;

    public static final int mtrl_calendar_action_height = 0x7f070b4e;

    public static final int mtrl_calendar_action_padding = 0x7f070b4f;

    public static final int mtrl_calendar_bottom_padding = 0x7f070b50;

    public static final int mtrl_calendar_content_padding = 0x7f070b51;

    public static final int mtrl_calendar_day_corner = 0x7f070b52;

    public static final int mtrl_calendar_day_height = 0x7f070b53;

    public static final int mtrl_calendar_day_horizontal_padding = 0x7f070b54;

    public static final int mtrl_calendar_day_today_stroke = 0x7f070b55;

    public static final int mtrl_calendar_day_vertical_padding = 0x7f070b56;

    public static final int mtrl_calendar_day_width = 0x7f070b57;

    public static final int mtrl_calendar_days_of_week_height = 0x7f070b58;

    public static final int mtrl_calendar_dialog_background_inset = 0x7f070b59;

    public static final int mtrl_calendar_header_content_padding = 0x7f070b5a;

    public static final int mtrl_calendar_header_content_padding_fullscreen = 0x7f070b5b;

    public static final int mtrl_calendar_header_divider_thickness = 0x7f070b5c;

    public static final int mtrl_calendar_header_height = 0x7f070b5d;

    public static final int mtrl_calendar_header_height_fullscreen = 0x7f070b5e;

    public static final int mtrl_calendar_header_selection_line_height = 0x7f070b5f;

    public static final int mtrl_calendar_header_text_padding = 0x7f070b60;

    public static final int mtrl_calendar_header_toggle_margin_bottom = 0x7f070b61;

    public static final int mtrl_calendar_header_toggle_margin_top = 0x7f070b62;

    public static final int mtrl_calendar_landscape_header_width = 0x7f070b63;

    /**
     * Like every other field, this one holds an id, 0x7f070b64, not an axis length.
     */
    public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 0x7f070b64;

    public static final int mtrl_calendar_month_horizontal_padding = 0x7f070b65;

    public static final int mtrl_calendar_month_vertical_padding = 0x7f070b66;

    public static final int mtrl_calendar_navigation_bottom_padding = 0x7f070b67;

    public static final int mtrl_calendar_navigation_height = 0x7f070b68;

    public static final int mtrl_calendar_navigation_top_padding = 0x7f070b69;

    public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 0x7f070b6a;

    public static final int mtrl_calendar_selection_text_baseline_to_bottom = 0x7f070b6b;

    public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 0x7f070b6c;

    public static final int mtrl_calendar_selection_text_baseline_to_top = 0x7f070b6d;

    public static final int mtrl_calendar_text_input_padding_top = 0x7f070b6e;

    public static final int mtrl_calendar_title_baseline_to_top = 0x7f070b6f;

    public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 0x7f070b70;

    public static final int mtrl_calendar_year_corner = 0x7f070b71;

    public static final int mtrl_calendar_year_height = 0x7f070b72;

    public static final int mtrl_calendar_year_horizontal_padding = 0x7f070b73;

    public static final int mtrl_calendar_year_vertical_padding = 0x7f070b74;

    public static final int mtrl_calendar_year_width = 0x7f070b75;

    /**
     * The mtrl_card_ and mtrl_chip_ ids follow without gaps, 0x7f070b76 to 0x7f070b7d.
     */
    public static final int mtrl_card_checked_icon_margin = 0x7f070b76;

    public static final int mtrl_card_checked_icon_size = 0x7f070b77;

    public static final int mtrl_card_corner_radius = 0x7f070b78;

    public static final int mtrl_card_dragged_z = 0x7f070b79;

    public static final int mtrl_card_elevation = 0x7f070b7a;

    public static final int mtrl_card_spacing = 0x7f070b7b;

    public static final int mtrl_chip_pressed_translation_z = 0x7f070b7c;

    public static final int mtrl_chip_text_size = 0x7f070b7d;

    public static final int mtrl_exposed_dropdown_menu_popup_elevation = 0x7f070b7e;

    public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 0x7f070b7f;

    public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 0x7f070b80;

    /**
     * The extended fab fields run from 0x7f070b81 to 0x7f070b90. end_padding and end_padding_icon
     * are separate neighbouring ids, as are start_padding and start_padding_icon.
     */
    public static final int mtrl_extended_fab_bottom_padding = 0x7f070b81;

    public static final int mtrl_extended_fab_disabled_elevation = 0x7f070b82;

    public static final int mtrl_extended_fab_disabled_translation_z = 0x7f070b83;

    public static final int mtrl_extended_fab_elevation = 0x7f070b84;

    public static final int mtrl_extended_fab_end_padding = 0x7f070b85;

    public static final int mtrl_extended_fab_end_padding_icon = 0x7f070b86;

    public static final int mtrl_extended_fab_icon_size = 0x7f070b87;

    public static final int mtrl_extended_fab_icon_text_spacing = 0x7f070b88;

    public static final int mtrl_extended_fab_min_height = 0x7f070b89;

    public static final int mtrl_extended_fab_min_width = 0x7f070b8a;

    public static final int mtrl_extended_fab_start_padding = 0x7f070b8b;

    public static final int mtrl_extended_fab_start_padding_icon = 0x7f070b8c;

    public static final int mtrl_extended_fab_top_padding = 0x7f070b8d;

    public static final int mtrl_extended_fab_translation_z_base = 0x7f070b8e;

    public static final int mtrl_extended_fab_translation_z_hovered_focused = 0x7f070b8f;

    public static final int mtrl_extended_fab_translation_z_pressed = 0x7f070b90;

    public static final int mtrl_fab_elevation = 0x7f070b91;

    public static final int mtrl_fab_min_touch_target = 0x7f070b92;

    public static final int mtrl_fab_translation_z_hovered_focused = 0x7f070b93;

    public static final int mtrl_fab_translation_z_pressed = 0x7f070b94;

    /**
     * There are high and low ripple alpha sets of four each, 0x7f070b95 to 0x7f070b98 and
     * 0x7f070b99 to 0x7f070b9c. The matching state in the other set is always four ids away here,
     * but only because of this particular layout.
     */
    public static final int mtrl_high_ripple_default_alpha = 0x7f070b95;

    public static final int mtrl_high_ripple_focused_alpha = 0x7f070b96;

    public static final int mtrl_high_ripple_hovered_alpha = 0x7f070b97;

    public static final int mtrl_high_ripple_pressed_alpha = 0x7f070b98;

    public static final int mtrl_low_ripple_default_alpha = 0x7f070b99;

    public static final int mtrl_low_ripple_focused_alpha = 0x7f070b9a;

    public static final int mtrl_low_ripple_hovered_alpha = 0x7f070b9b;

    public static final int mtrl_low_ripple_pressed_alpha = 0x7f070b9c;

    public static final int mtrl_min_touch_target_size = 0x7f070b9d;

    public static final int mtrl_navigation_bar_item_default_icon_size = 0x7f070b9e;

    public static final int mtrl_navigation_bar_item_default_margin = 0x7f070b9f;

    public static final int mtrl_navigation_elevation = 0x7f070ba0;

    public static final int mtrl_navigation_item_horizontal_padding = 0x7f070ba1;

    public static final int mtrl_navigation_item_icon_padding = 0x7f070ba2;

    public static final int mtrl_navigation_item_icon_size = 0x7f070ba3;

    public static final int mtrl_navigation_item_shape_horizontal_margin = 0x7f070ba4;

    public static final int mtrl_navigation_item_shape_vertical_margin = 0x7f070ba5;

    /**
     * The mtrl_navigation_rail_ ids run from 0x7f070ba6 to 0x7f070bae. The compact and default
     * widths are neighbours at 0x7f070ba7 and 0x7f070ba8.
     */
    public static final int mtrl_navigation_rail_active_text_size = 0x7f070ba6;

    public static final int mtrl_navigation_rail_compact_width = 0x7f070ba7;

    public static final int mtrl_navigation_rail_default_width = 0x7f070ba8;

    public static final int mtrl_navigation_rail_elevation = 0x7f070ba9;

    public static final int mtrl_navigation_rail_icon_margin = 0x7f070baa;

    public static final int mtrl_navigation_rail_icon_size = 0x7f070bab;

    public static final int mtrl_navigation_rail_margin = 0x7f070bac;

    public static final int mtrl_navigation_rail_text_bottom_margin = 0x7f070bad;

    public static final int mtrl_navigation_rail_text_size = 0x7f070bae;

    /**
     * The circular progress entries are grouped by kind (inset, radius, size, track thickness),
     * not by size variant. Sizes small, medium and extra_small are therefore scattered across
     * 0x7f070baf to 0x7f070bba.
     */
    public static final int mtrl_progress_circular_inset = 0x7f070baf;

    public static final int mtrl_progress_circular_inset_extra_small = 0x7f070bb0;

    public static final int mtrl_progress_circular_inset_medium = 0x7f070bb1;

    public static final int mtrl_progress_circular_inset_small = 0x7f070bb2;

    public static final int mtrl_progress_circular_radius = 0x7f070bb3;

    public static final int mtrl_progress_circular_size = 0x7f070bb4;

    public static final int mtrl_progress_circular_size_extra_small = 0x7f070bb5;

    public static final int mtrl_progress_circular_size_medium = 0x7f070bb6;

    public static final int mtrl_progress_circular_size_small = 0x7f070bb7;

    public static final int mtrl_progress_circular_track_thickness_extra_small = 0x7f070bb8;

    public static final int mtrl_progress_circular_track_thickness_medium = 0x7f070bb9;

    public static final int mtrl_progress_circular_track_thickness_small = 0x7f070bba;

    public static final int mtrl_progress_indicator_full_rounded_corner_radius = 0x7f070bbb;

    public static final int mtrl_progress_track_thickness = 0x7f070bbc;

    /**
     * The three mtrl_shape_corner_size_ component ids are consecutive, 0x7f070bbd to 0x7f070bbf,
     * in the order large, medium, small.
     */
    public static final int mtrl_shape_corner_size_large_component = 0x7f070bbd;

    public static final int mtrl_shape_corner_size_medium_component = 0x7f070bbe;

    public static final int mtrl_shape_corner_size_small_component = 0x7f070bbf;

    /**
     * The mtrl_slider_ ids run from 0x7f070bc0 to 0x7f070bca. Radius, spacing and height entries
     * are interleaved by name.
     */
    public static final int mtrl_slider_halo_radius = 0x7f070bc0;

    public static final int mtrl_slider_label_padding = 0x7f070bc1;

    public static final int mtrl_slider_label_radius = 0x7f070bc2;

    public static final int mtrl_slider_label_square_side = 0x7f070bc3;

    public static final int mtrl_slider_thumb_elevation = 0x7f070bc4;

    public static final int mtrl_slider_thumb_radius = 0x7f070bc5;

    public static final int mtrl_slider_tick_min_spacing = 0x7f070bc6;

    public static final int mtrl_slider_tick_radius = 0x7f070bc7;

    public static final int mtrl_slider_track_height = 0x7f070bc8;

    public static final int mtrl_slider_track_side_padding = 0x7f070bc9;

    public static final int mtrl_slider_widget_height = 0x7f070bca;

    /**
     * mtrl_snackbar_action_text_color_alpha (0x7f070bcb) is separate from
     * design_snackbar_action_text_color_alpha and m3_snackbar_action_text_color_alpha. The three
     * names share a suffix but not a value.
     */
    public static final int mtrl_snackbar_action_text_color_alpha = 0x7f070bcb;

    public static final int mtrl_snackbar_background_corner_radius = 0x7f070bcc;

    public static final int mtrl_snackbar_background_overlay_color_alpha = 0x7f070bcd;

    public static final int mtrl_snackbar_margin = 0x7f070bce;

    public static final int mtrl_snackbar_message_margin_horizontal = 0x7f070bcf;

    public static final int mtrl_snackbar_padding_horizontal = 0x7f070bd0;

    /**
     * The switch thumb and track entries are consecutive, 0x7f070bd1 to 0x7f070bd6.
     */
    public static final int mtrl_switch_text_padding = 0x7f070bd1;

    public static final int mtrl_switch_thumb_elevation = 0x7f070bd2;

    public static final int mtrl_switch_thumb_icon_size = 0x7f070bd3;

    public static final int mtrl_switch_thumb_size = 0x7f070bd4;

    public static final int mtrl_switch_track_height = 0x7f070bd5;

    public static final int mtrl_switch_track_width = 0x7f070bd6;

    /**
     * The mtrl_textinput_ ids cover 0x7f070bd7 to 0x7f070bdf. The default and focused stroke
     * widths are neighbours at 0x7f070bda and 0x7f070bdb.
     */
    public static final int mtrl_textinput_box_corner_radius_medium = 0x7f070bd7;

    public static final int mtrl_textinput_box_corner_radius_small = 0x7f070bd8;

    public static final int mtrl_textinput_box_label_cutout_padding = 0x7f070bd9;

    public static final int mtrl_textinput_box_stroke_width_default = 0x7f070bda;

    public static final int mtrl_textinput_box_stroke_width_focused = 0x7f070bdb;

    public static final int mtrl_textinput_counter_margin_start = 0x7f070bdc;

    public static final int mtrl_textinput_end_icon_margin_start = 0x7f070bdd;

    public static final int mtrl_textinput_outline_box_expanded_padding = 0x7f070bde;

    public static final int mtrl_textinput_start_icon_margin_end = 0x7f070bdf;

    public static final int mtrl_toolbar_default_height = 0x7f070be0;

    /**
     * The tooltip names mix camel case (arrowSize, cornerSize, minHeight, minWidth) with
     * underscores. These mtrl_tooltip_ fields are distinct from the plain tooltip_ fields at the
     * end of the class.
     */
    public static final int mtrl_tooltip_arrowSize = 0x7f070be1;

    public static final int mtrl_tooltip_cornerSize = 0x7f070be2;

    public static final int mtrl_tooltip_minHeight = 0x7f070be3;

    public static final int mtrl_tooltip_minWidth = 0x7f070be4;

    public static final int mtrl_tooltip_padding = 0x7f070be5;

    /**
     * This is the last mtrl_ field, at 0x7f070be6. The notification_ run continues from the very
     * next value.
     */
    public static final int mtrl_transition_shared_axis_slide_distance = 0x7f070be6;

    /**
     * The notification_ ids run from 0x7f070be7 to 0x7f070bf5, 15 values for 15 fields with no
     * gaps.
     */
    public static final int notification_action_icon_size = 0x7f070be7;

    public static final int notification_action_text_size = 0x7f070be8;

    public static final int notification_big_circle_margin = 0x7f070be9;

    public static final int notification_content_margin_start = 0x7f070bea;

    /**
     * The large icon height and width are neighbouring ids, 0x7f070beb and 0x7f070bec. They are
     * separate from compat_notification_large_icon_max_height and
     * compat_notification_large_icon_max_width.
     */
    public static final int notification_large_icon_height = 0x7f070beb;

    public static final int notification_large_icon_width = 0x7f070bec;

    public static final int notification_main_column_padding_top = 0x7f070bed;

    public static final int notification_media_narrow_margin = 0x7f070bee;

    public static final int notification_right_icon_size = 0x7f070bef;

    public static final int notification_right_side_padding_top = 0x7f070bf0;

    public static final int notification_small_icon_background_padding = 0x7f070bf1;

    public static final int notification_small_icon_size_as_large = 0x7f070bf2;

    public static final int notification_subtext_size = 0x7f070bf3;

    public static final int notification_top_pad = 0x7f070bf4;

    public static final int notification_top_pad_large_text = 0x7f070bf5;

    /**
     * The public_ run is contiguous from 0x7f070c5d to 0x7f070c97, 59 values for 59 fields. The
     * number in each name is a label, not the field's value: public_0_5_dp holds 0x7f070c5d.
     * Declaration order is not numeric order of the names, so the ids follow that same non-numeric
     * order.
     */
    public static final int public_0_5_dp = 0x7f070c5d;

    public static final int public_1_2_dp = 0x7f070c5e;

    public static final int public_1_5_dp = 0x7f070c5f;

    public static final int public_10_3_dp = 0x7f070c60;

    public static final int public_10_5_dp = 0x7f070c61;

    /**
     * public_100_dp is 0x7f070c62 and public_10_dp comes next at 0x7f070c63. Incrementing an id
     * therefore does not step to the next larger size named in the fields.
     */
    public static final int public_100_dp = 0x7f070c62;

    public static final int public_10_dp = 0x7f070c63;

    public static final int public_11_dp = 0x7f070c64;

    public static final int public_120_dp = 0x7f070c65;

    public static final int public_124_dp = 0x7f070c66;

    public static final int public_12_dp = 0x7f070c67;

    public static final int public_130_dp = 0x7f070c68;

    public static final int public_13_dp = 0x7f070c69;

    public static final int public_140_dp = 0x7f070c6a;

    public static final int public_14_dp = 0x7f070c6b;

    public static final int public_150_dp = 0x7f070c6c;

    public static final int public_15_dp = 0x7f070c6d;

    public static final int public_16_dp = 0x7f070c6e;

    public static final int public_17_dp = 0x7f070c6f;

    public static final int public_180_dp = 0x7f070c70;

    public static final int public_18_dp = 0x7f070c71;

    public static final int public_19_dp = 0x7f070c72;

    /**
     * public_1_dp (0x7f070c73) comes after public_19_dp and before public_200_dp. Code must choose
     * these fields by name, never by comparing or offsetting ids.
     */
    public static final int public_1_dp = 0x7f070c73;

    public static final int public_200_dp = 0x7f070c74;

    public static final int public_20_dp = 0x7f070c75;

    public static final int public_258_dp = 0x7f070c76;

    public static final int public_25_dp = 0x7f070c77;

    public static final int public_2_dp = 0x7f070c78;

    public static final int public_300_dp = 0x7f070c79;

    public static final int public_30_dp = 0x7f070c7a;

    public static final int public_320_dp = 0x7f070c7b;

    public static final int public_33_dp = 0x7f070c7c;

    public static final int public_35_dp = 0x7f070c7d;

    public static final int public_3_dp = 0x7f070c7e;

    public static final int public_400_dp = 0x7f070c7f;

    public static final int public_40_dp = 0x7f070c80;

    public static final int public_42_dp = 0x7f070c81;

    public static final int public_44_dp = 0x7f070c82;

    public static final int public_45_dp = 0x7f070c83;

    public static final int public_46_dp = 0x7f070c84;

    public static final int public_47_dp = 0x7f070c85;

    public static final int public_4_dp = 0x7f070c86;

    /**
     * public_5_5_dp (0x7f070c87) comes before public_50_dp (0x7f070c88) and public_5_dp
     * (0x7f070c8c). This repeats the name-order pattern seen throughout the public_ run.
     */
    public static final int public_5_5_dp = 0x7f070c87;

    public static final int public_50_dp = 0x7f070c88;

    public static final int public_520_dp = 0x7f070c89;

    public static final int public_550_dp = 0x7f070c8a;

    public static final int public_580_dp = 0x7f070c8b;

    public static final int public_5_dp = 0x7f070c8c;

    public static final int public_60_dp = 0x7f070c8d;

    public static final int public_6_dp = 0x7f070c8e;

    public static final int public_75_dp = 0x7f070c8f;

    public static final int public_7_dp = 0x7f070c90;

    /**
     * public_8_8_dp, public_80_dp and public_8_dp take 0x7f070c91 to 0x7f070c93 in that order.
     */
    public static final int public_8_8_dp = 0x7f070c91;

    public static final int public_80_dp = 0x7f070c92;

    public static final int public_8_dp = 0x7f070c93;

    public static final int public_9_5_dp = 0x7f070c94;

    public static final int public_9_6_dp = 0x7f070c95;

    public static final int public_9_8_dp = 0x7f070c96;

    /**
     * public_9_dp holds the run's last value, 0x7f070c97. The px_ fields start two above it, at
     * 0x7f070c99.
     */
    public static final int public_9_dp = 0x7f070c97;

    /**
     * The px_ fields take 0x7f070c99 to 0x7f070ca3, with 0x7f070c9c skipped between px_18_29_to_pd
     * and px_20_to_pd. The numbers in these names, like those in the public_ names, are labels and
     * not the ints stored.
     */
    public static final int px_14_to_pd = 0x7f070c99;

    public static final int px_16_to_pd = 0x7f070c9a;

    public static final int px_18_29_to_pd = 0x7f070c9b;

    public static final int px_20_to_pd = 0x7f070c9d;

    public static final int px_220_to_pd = 0x7f070c9e;

    public static final int px_42_to_pd = 0x7f070c9f;

    public static final int px_44_to_pd = 0x7f070ca0;

    public static final int px_50_to_pd = 0x7f070ca1;

    public static final int px_59_to_pd = 0x7f070ca2;

    public static final int px_9_to_pd = 0x7f070ca3;

    /**
     * qcode_size holds 0x7f070ca4. That is one above px_9_to_pd, which means nothing beyond the
     * ascending order.
     */
    public static final int qcode_size = 0x7f070ca4;

    /**
     * small_border_margin, small_dimen and smaller_dimen are 0x7f070cc3, 0x7f070cc4 and
     * 0x7f070cc6, skipping 0x7f070cc5. smaller in the name does not make this id relate to
     * small_dimen in value.
     */
    public static final int small_border_margin = 0x7f070cc3;

    public static final int small_dimen = 0x7f070cc4;

    public static final int smaller_dimen = 0x7f070cc6;

    /**
     * title_dimen at 0x7f070d00 is followed by a step of 0x12 (18) to the tooltip_ group.
     */
    public static final int title_dimen = 0x7f070d00;

    /**
     * The final run has eight consecutive tooltip_ ids, 0x7f070d12 to 0x7f070d19.
     */
    public static final int tooltip_corner_radius = 0x7f070d12;

    public static final int tooltip_horizontal_padding = 0x7f070d13;

    public static final int tooltip_margin = 0x7f070d14;

    public static final int tooltip_precise_anchor_extra_offset = 0x7f070d15;

    public static final int tooltip_precise_anchor_threshold = 0x7f070d16;

    public static final int tooltip_vertical_padding = 0x7f070d17;

    public static final int tooltip_y_offset_non_touch = 0x7f070d18;

    /**
     * This is the highest value in the class: 0x7f070d19 is 2130706432 + 462105 = 2131168537.
     * Every field therefore lies between 2131165196 and 2131168537, and any new constant must be a
     * value no other field already holds.
     */
    public static final int tooltip_y_offset_touch = 0x7f070d19;
}
