package com.hihonor.bd.accesscloud;

public final class R {
    public static final class dimen {

        public static final int abc_action_bar_content_inset_material = 2131165196;

        public static final int abc_action_bar_content_inset_with_nav = 2131165197;

        public static final int abc_action_bar_default_height_material = 2131165198;

        public static final int abc_action_bar_default_padding_end_material = 2131165199;

        public static final int abc_action_bar_default_padding_start_material = 2131165200;

        public static final int abc_action_bar_elevation_material = 2131165201;

        public static final int abc_action_bar_icon_vertical_padding_material = 2131165202;

        public static final int abc_action_bar_overflow_padding_end_material = 2131165203;

        public static final int abc_action_bar_overflow_padding_start_material = 2131165204;

        public static final int abc_action_bar_stacked_max_height = 2131165205;

        public static final int abc_action_bar_stacked_tab_max_width = 2131165206;

        public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165207;

        public static final int abc_action_bar_subtitle_top_margin_material = 2131165208;

        public static final int abc_action_button_min_height_material = 2131165209;

        public static final int abc_action_button_min_width_material = 2131165210;

        public static final int abc_action_button_min_width_overflow_material = 2131165211;

        public static final int abc_alert_dialog_button_bar_height = 2131165212;

        public static final int abc_alert_dialog_button_dimen = 2131165213;

        public static final int abc_button_inset_horizontal_material = 2131165214;

        public static final int abc_button_inset_vertical_material = 2131165215;

        public static final int abc_button_padding_horizontal_material = 2131165216;

        public static final int abc_button_padding_vertical_material = 2131165217;

        public static final int abc_cascading_menus_min_smallest_width = 2131165218;

        public static final int abc_config_prefDialogWidth = 2131165219;

        public static final int abc_control_corner_material = 2131165220;

        public static final int abc_control_inset_material = 2131165221;

        public static final int abc_control_padding_material = 2131165222;

        public static final int abc_dialog_corner_radius_material = 2131165223;

        public static final int abc_dialog_fixed_height_major = 2131165224;

        public static final int abc_dialog_fixed_height_minor = 2131165225;

        public static final int abc_dialog_fixed_width_major = 2131165226;

        public static final int abc_dialog_fixed_width_minor = 2131165227;

        public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165228;

        public static final int abc_dialog_list_padding_top_no_title = 2131165229;

        public static final int abc_dialog_min_width_major = 2131165230;

        public static final int abc_dialog_min_width_minor = 2131165231;

        public static final int abc_dialog_padding_material = 2131165232;

        public static final int abc_dialog_padding_top_material = 2131165233;

        public static final int abc_dialog_title_divider_material = 2131165234;

        public static final int abc_disabled_alpha_material_dark = 2131165235;

        public static final int abc_disabled_alpha_material_light = 2131165236;

        public static final int abc_dropdownitem_icon_width = 2131165237;

        public static final int abc_dropdownitem_text_padding_left = 2131165238;

        public static final int abc_dropdownitem_text_padding_right = 2131165239;

        public static final int abc_edit_text_inset_bottom_material = 2131165240;

        public static final int abc_edit_text_inset_horizontal_material = 2131165241;

        public static final int abc_edit_text_inset_top_material = 2131165242;

        public static final int abc_floating_window_z = 2131165243;

        public static final int abc_list_item_height_large_material = 2131165244;

        public static final int abc_list_item_height_material = 2131165245;

        public static final int abc_list_item_height_small_material = 2131165246;

        public static final int abc_list_item_padding_horizontal_material = 2131165247;

        public static final int abc_panel_menu_list_width = 2131165248;

        public static final int abc_progress_bar_height_material = 2131165249;

        public static final int abc_search_view_preferred_height = 2131165250;

        public static final int abc_search_view_preferred_width = 2131165251;

        public static final int abc_seekbar_track_background_height_material = 2131165252;

        public static final int abc_seekbar_track_progress_height_material = 2131165253;

        public static final int abc_select_dialog_padding_start_material = 2131165254;

        public static final int abc_switch_padding = 2131165258;

        public static final int abc_text_size_body_1_material = 2131165259;

        public static final int abc_text_size_body_2_material = 2131165260;

        public static final int abc_text_size_button_material = 2131165261;

        public static final int abc_text_size_caption_material = 2131165262;

        public static final int abc_text_size_display_1_material = 2131165263;

        public static final int abc_text_size_display_2_material = 2131165264;

        public static final int abc_text_size_display_3_material = 2131165265;

        public static final int abc_text_size_display_4_material = 2131165266;

        public static final int abc_text_size_headline_material = 2131165267;

        public static final int abc_text_size_large_material = 2131165268;

        public static final int abc_text_size_medium_material = 2131165269;

        public static final int abc_text_size_menu_header_material = 2131165270;

        public static final int abc_text_size_menu_material = 2131165271;

        public static final int abc_text_size_small_material = 2131165272;

        public static final int abc_text_size_subhead_material = 2131165273;

        public static final int abc_text_size_subtitle_material_toolbar = 2131165274;

        public static final int abc_text_size_title_material = 2131165275;

        public static final int abc_text_size_title_material_toolbar = 2131165276;

        public static final int appcompat_dialog_background_inset = 2131165339;

        public static final int cardview_compat_inset_shadow = 2131165468;

        public static final int cardview_default_elevation = 2131165469;

        public static final int cardview_default_radius = 2131165470;

        public static final int compat_button_inset_horizontal_material = 2131165476;

        public static final int compat_button_inset_vertical_material = 2131165477;

        public static final int compat_button_padding_horizontal_material = 2131165478;

        public static final int compat_button_padding_vertical_material = 2131165479;

        public static final int compat_control_corner_material = 2131165480;

        public static final int compat_notification_large_icon_max_height = 2131165481;

        public static final int compat_notification_large_icon_max_width = 2131165482;

        public static final int design_appbar_elevation = 2131165553;

        public static final int design_bottom_navigation_active_item_max_width = 2131165554;

        public static final int design_bottom_navigation_active_item_min_width = 2131165555;

        public static final int design_bottom_navigation_active_text_size = 2131165556;

        public static final int design_bottom_navigation_elevation = 2131165557;

        public static final int design_bottom_navigation_height = 2131165558;

        public static final int design_bottom_navigation_icon_size = 2131165559;

        public static final int design_bottom_navigation_item_max_width = 2131165560;

        public static final int design_bottom_navigation_item_min_width = 2131165561;

        public static final int design_bottom_navigation_margin = 2131165563;

        public static final int design_bottom_navigation_shadow_height = 2131165564;

        public static final int design_bottom_navigation_text_size = 2131165565;

        public static final int design_bottom_sheet_elevation = 2131165566;

        public static final int design_bottom_sheet_modal_elevation = 2131165567;

        public static final int design_bottom_sheet_peek_height_min = 2131165568;

        public static final int design_fab_border_width = 2131165569;

        public static final int design_fab_elevation = 2131165570;

        public static final int design_fab_image_size = 2131165571;

        public static final int design_fab_size_mini = 2131165572;

        public static final int design_fab_size_normal = 2131165573;

        public static final int design_fab_translation_z_hovered_focused = 2131165574;

        public static final int design_fab_translation_z_pressed = 2131165575;

        public static final int design_navigation_elevation = 2131165576;

        public static final int design_navigation_icon_padding = 2131165577;

        public static final int design_navigation_icon_size = 2131165578;

        public static final int design_navigation_item_horizontal_padding = 2131165579;

        public static final int design_navigation_item_icon_padding = 2131165580;

        public static final int design_navigation_max_width = 2131165582;

        public static final int design_navigation_padding_bottom = 2131165583;

        public static final int design_navigation_separator_vertical_padding = 2131165584;

        public static final int design_snackbar_action_inline_max_width = 2131165585;

        public static final int design_snackbar_action_text_color_alpha = 2131165586;

        public static final int design_snackbar_background_corner_radius = 2131165587;

        public static final int design_snackbar_elevation = 2131165588;

        public static final int design_snackbar_extra_spacing_horizontal = 2131165589;

        public static final int design_snackbar_max_width = 2131165590;

        public static final int design_snackbar_min_width = 2131165591;

        public static final int design_snackbar_padding_horizontal = 2131165592;

        public static final int design_snackbar_padding_vertical = 2131165593;

        public static final int design_snackbar_padding_vertical_2lines = 2131165594;

        public static final int design_snackbar_text_size = 2131165595;

        public static final int design_tab_max_width = 2131165596;

        public static final int design_tab_scrollable_min_width = 2131165597;

        public static final int design_tab_text_size = 2131165598;

        public static final int design_tab_text_size_2line = 2131165599;

        public static final int design_textinput_caption_translate_y = 2131165600;

        public static final int disabled_alpha_material_dark = 2131165603;

        public static final int disabled_alpha_material_light = 2131165604;

        public static final int fastscroll_default_thickness = 2131165950;

        public static final int fastscroll_margin = 2131165951;

        public static final int fastscroll_minimum_range = 2131165952;

        public static final int highlight_alpha_material_colored = 2131165975;

        public static final int highlight_alpha_material_dark = 2131165976;

        public static final int highlight_alpha_material_light = 2131165977;

        public static final int hint_alpha_material_dark = 2131165978;

        public static final int hint_alpha_material_light = 2131165979;

        public static final int hint_pressed_alpha_material_dark = 2131165981;

        public static final int hint_pressed_alpha_material_light = 2131165982;

        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131166931;

        public static final int item_touch_helper_swipe_escape_max_velocity = 2131166932;

        public static final int item_touch_helper_swipe_escape_velocity = 2131166933;

        public static final int material_emphasis_disabled = 2131167764;

        public static final int material_emphasis_high_type = 2131167766;

        public static final int material_emphasis_medium = 2131167767;

        public static final int mtrl_alert_dialog_background_inset_bottom = 2131168034;

        public static final int mtrl_alert_dialog_background_inset_end = 2131168035;

        public static final int mtrl_alert_dialog_background_inset_start = 2131168036;

        public static final int mtrl_alert_dialog_background_inset_top = 2131168037;

        public static final int mtrl_alert_dialog_picker_background_inset = 2131168038;

        public static final int mtrl_badge_horizontal_edge_offset = 2131168039;

        public static final int mtrl_badge_long_text_horizontal_padding = 2131168040;

        public static final int mtrl_badge_text_horizontal_edge_offset = 2131168042;

        public static final int mtrl_badge_text_size = 2131168043;

        public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131168047;

        public static final int mtrl_bottomappbar_fab_bottom_margin = 2131168048;

        public static final int mtrl_bottomappbar_fab_cradle_margin = 2131168049;

        public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131168050;

        public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131168051;

        public static final int mtrl_bottomappbar_height = 2131168052;

        public static final int mtrl_btn_corner_radius = 2131168053;

        public static final int mtrl_btn_dialog_btn_min_width = 2131168054;

        public static final int mtrl_btn_disabled_elevation = 2131168055;

        public static final int mtrl_btn_disabled_z = 2131168056;

        public static final int mtrl_btn_elevation = 2131168057;

        public static final int mtrl_btn_focused_z = 2131168058;

        public static final int mtrl_btn_hovered_z = 2131168059;

        public static final int mtrl_btn_icon_btn_padding_left = 2131168060;

        public static final int mtrl_btn_icon_padding = 2131168061;

        public static final int mtrl_btn_inset = 2131168062;

        public static final int mtrl_btn_letter_spacing = 2131168063;

        public static final int mtrl_btn_padding_bottom = 2131168065;

        public static final int mtrl_btn_padding_left = 2131168066;

        public static final int mtrl_btn_padding_right = 2131168067;

        public static final int mtrl_btn_padding_top = 2131168068;

        public static final int mtrl_btn_pressed_z = 2131168069;

        public static final int mtrl_btn_stroke_size = 2131168071;

        public static final int mtrl_btn_text_btn_icon_padding = 2131168072;

        public static final int mtrl_btn_text_btn_padding_left = 2131168073;

        public static final int mtrl_btn_text_btn_padding_right = 2131168074;

        public static final int mtrl_btn_text_size = 2131168075;

        public static final int mtrl_btn_z = 2131168076;

        public static final int mtrl_calendar_action_height = 2131168078;

        public static final int mtrl_calendar_action_padding = 2131168079;

        public static final int mtrl_calendar_bottom_padding = 2131168080;

        public static final int mtrl_calendar_content_padding = 2131168081;

        public static final int mtrl_calendar_day_corner = 2131168082;

        public static final int mtrl_calendar_day_height = 2131168083;

        public static final int mtrl_calendar_day_horizontal_padding = 2131168084;

        public static final int mtrl_calendar_day_today_stroke = 2131168085;

        public static final int mtrl_calendar_day_vertical_padding = 2131168086;

        public static final int mtrl_calendar_day_width = 2131168087;

        public static final int mtrl_calendar_days_of_week_height = 2131168088;

        public static final int mtrl_calendar_dialog_background_inset = 2131168089;

        public static final int mtrl_calendar_header_content_padding = 2131168090;

        public static final int mtrl_calendar_header_content_padding_fullscreen = 2131168091;

        public static final int mtrl_calendar_header_divider_thickness = 2131168092;

        public static final int mtrl_calendar_header_height = 2131168093;

        public static final int mtrl_calendar_header_height_fullscreen = 2131168094;

        public static final int mtrl_calendar_header_selection_line_height = 2131168095;

        public static final int mtrl_calendar_header_text_padding = 2131168096;

        public static final int mtrl_calendar_header_toggle_margin_bottom = 2131168097;

        public static final int mtrl_calendar_header_toggle_margin_top = 2131168098;

        public static final int mtrl_calendar_landscape_header_width = 2131168099;

        public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 2131168100;

        public static final int mtrl_calendar_month_horizontal_padding = 2131168101;

        public static final int mtrl_calendar_month_vertical_padding = 2131168102;

        public static final int mtrl_calendar_navigation_bottom_padding = 2131168103;

        public static final int mtrl_calendar_navigation_height = 2131168104;

        public static final int mtrl_calendar_navigation_top_padding = 2131168105;

        public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 2131168106;

        public static final int mtrl_calendar_selection_text_baseline_to_bottom = 2131168107;

        public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 2131168108;

        public static final int mtrl_calendar_selection_text_baseline_to_top = 2131168109;

        public static final int mtrl_calendar_text_input_padding_top = 2131168110;

        public static final int mtrl_calendar_title_baseline_to_top = 2131168111;

        public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 2131168112;

        public static final int mtrl_calendar_year_corner = 2131168113;

        public static final int mtrl_calendar_year_height = 2131168114;

        public static final int mtrl_calendar_year_horizontal_padding = 2131168115;

        public static final int mtrl_calendar_year_vertical_padding = 2131168116;

        public static final int mtrl_calendar_year_width = 2131168117;

        public static final int mtrl_card_checked_icon_margin = 2131168118;

        public static final int mtrl_card_checked_icon_size = 2131168119;

        public static final int mtrl_card_corner_radius = 2131168120;

        public static final int mtrl_card_dragged_z = 2131168121;

        public static final int mtrl_card_elevation = 2131168122;

        public static final int mtrl_card_spacing = 2131168123;

        public static final int mtrl_chip_pressed_translation_z = 2131168124;

        public static final int mtrl_chip_text_size = 2131168125;

        public static final int mtrl_exposed_dropdown_menu_popup_elevation = 2131168126;

        public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 2131168127;

        public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 2131168128;

        public static final int mtrl_extended_fab_bottom_padding = 2131168129;

        public static final int mtrl_extended_fab_disabled_elevation = 2131168130;

        public static final int mtrl_extended_fab_disabled_translation_z = 2131168131;

        public static final int mtrl_extended_fab_elevation = 2131168132;

        public static final int mtrl_extended_fab_end_padding = 2131168133;

        public static final int mtrl_extended_fab_end_padding_icon = 2131168134;

        public static final int mtrl_extended_fab_icon_size = 2131168135;

        public static final int mtrl_extended_fab_icon_text_spacing = 2131168136;

        public static final int mtrl_extended_fab_min_height = 2131168137;

        public static final int mtrl_extended_fab_min_width = 2131168138;

        public static final int mtrl_extended_fab_start_padding = 2131168139;

        public static final int mtrl_extended_fab_start_padding_icon = 2131168140;

        public static final int mtrl_extended_fab_top_padding = 2131168141;

        public static final int mtrl_extended_fab_translation_z_base = 2131168142;

        public static final int mtrl_extended_fab_translation_z_hovered_focused = 2131168143;

        public static final int mtrl_extended_fab_translation_z_pressed = 2131168144;

        public static final int mtrl_fab_elevation = 2131168145;

        public static final int mtrl_fab_min_touch_target = 2131168146;

        public static final int mtrl_fab_translation_z_hovered_focused = 2131168147;

        public static final int mtrl_fab_translation_z_pressed = 2131168148;

        public static final int mtrl_high_ripple_default_alpha = 2131168149;

        public static final int mtrl_high_ripple_focused_alpha = 2131168150;

        public static final int mtrl_high_ripple_hovered_alpha = 2131168151;

        public static final int mtrl_high_ripple_pressed_alpha = 2131168152;

        public static final int mtrl_low_ripple_default_alpha = 2131168153;

        public static final int mtrl_low_ripple_focused_alpha = 2131168154;

        public static final int mtrl_low_ripple_hovered_alpha = 2131168155;

        public static final int mtrl_low_ripple_pressed_alpha = 2131168156;

        public static final int mtrl_min_touch_target_size = 2131168157;

        public static final int mtrl_navigation_elevation = 2131168160;

        public static final int mtrl_navigation_item_horizontal_padding = 2131168161;

        public static final int mtrl_navigation_item_icon_padding = 2131168162;

        public static final int mtrl_navigation_item_icon_size = 2131168163;

        public static final int mtrl_navigation_item_shape_horizontal_margin = 2131168164;

        public static final int mtrl_navigation_item_shape_vertical_margin = 2131168165;

        public static final int mtrl_shape_corner_size_large_component = 2131168189;

        public static final int mtrl_shape_corner_size_medium_component = 2131168190;

        public static final int mtrl_shape_corner_size_small_component = 2131168191;

        public static final int mtrl_snackbar_action_text_color_alpha = 2131168203;

        public static final int mtrl_snackbar_background_corner_radius = 2131168204;

        public static final int mtrl_snackbar_background_overlay_color_alpha = 2131168205;

        public static final int mtrl_snackbar_margin = 2131168206;

        public static final int mtrl_switch_thumb_elevation = 2131168210;

        public static final int mtrl_textinput_box_corner_radius_medium = 2131168215;

        public static final int mtrl_textinput_box_corner_radius_small = 2131168216;

        public static final int mtrl_textinput_box_label_cutout_padding = 2131168217;

        public static final int mtrl_textinput_box_stroke_width_default = 2131168218;

        public static final int mtrl_textinput_box_stroke_width_focused = 2131168219;

        public static final int mtrl_textinput_end_icon_margin_start = 2131168221;

        public static final int mtrl_textinput_outline_box_expanded_padding = 2131168222;

        public static final int mtrl_textinput_start_icon_margin_end = 2131168223;

        public static final int mtrl_toolbar_default_height = 2131168224;

        public static final int notification_action_icon_size = 2131168231;

        public static final int notification_action_text_size = 2131168232;

        public static final int notification_big_circle_margin = 2131168233;

        public static final int notification_content_margin_start = 2131168234;

        public static final int notification_large_icon_height = 2131168235;

        public static final int notification_large_icon_width = 2131168236;

        public static final int notification_main_column_padding_top = 2131168237;

        public static final int notification_media_narrow_margin = 2131168238;

        public static final int notification_right_icon_size = 2131168239;

        public static final int notification_right_side_padding_top = 2131168240;

        public static final int notification_small_icon_background_padding = 2131168241;

        public static final int notification_small_icon_size_as_large = 2131168242;

        public static final int notification_subtext_size = 2131168243;

        public static final int notification_top_pad = 2131168244;

        public static final int notification_top_pad_large_text = 2131168245;

        public static final int tooltip_corner_radius = 2131168530;

        public static final int tooltip_horizontal_padding = 2131168531;

        public static final int tooltip_margin = 2131168532;

        public static final int tooltip_precise_anchor_extra_offset = 2131168533;

        public static final int tooltip_precise_anchor_threshold = 2131168534;

        public static final int tooltip_vertical_padding = 2131168535;

        public static final int tooltip_y_offset_non_touch = 2131168536;

        public static final int tooltip_y_offset_touch = 2131168537;

        private dimen() {}
    }
}
