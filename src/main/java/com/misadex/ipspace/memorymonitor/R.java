package com.misadex.ipspace.memorymonitor;

/**
 * Class containing resource IDs.
 */
public final class R {
    private R() {}

    /**
     * Animation resources.
     */
    public static final class anim {
        private anim() {}
        public static final int abc_fade_in = 2130771968;
        public static final int abc_fade_out = 2130771969;
        public static final int abc_grow_fade_in_from_bottom = 2130771970;
        public static final int abc_popup_enter = 2130771971;
        public static final int abc_popup_exit = 2130771972;
        public static final int abc_shrink_fade_out_from_bottom = 2130771973;
        public static final int abc_slide_in_bottom = 2130771974;
        public static final int abc_slide_in_top = 2130771975;
        public static final int abc_slide_out_bottom = 2130771976;
        public static final int abc_slide_out_top = 2130771977;
        public static final int abc_tooltip_enter = 2130771978;
        public static final int abc_tooltip_exit = 2130771979;
        public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771986;
        public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771987;
        public static final int btn_checkbox_to_checked_icon_null_animation = 2130771988;
        public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771989;
        public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771990;
        public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771991;
        public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771992;
        public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771993;
        public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771994;
        public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771995;
        public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771996;
        public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771997;
        public static final int design_bottom_sheet_slide_in = 2130772001;
        public static final int design_bottom_sheet_slide_out = 2130772002;
        public static final int design_snackbar_in = 2130772003;
        public static final int design_snackbar_out = 2130772004;
        public static final int fragment_fast_out_extra_slow_in = 2130772009;
        public static final int linear_indeterminate_line1_head_interpolator = 2130772034;
        public static final int linear_indeterminate_line1_tail_interpolator = 2130772035;
        public static final int linear_indeterminate_line2_head_interpolator = 2130772036;
        public static final int linear_indeterminate_line2_tail_interpolator = 2130772037;
        public static final int m3_bottom_sheet_slide_in = 2130772038;
        public static final int m3_bottom_sheet_slide_out = 2130772039;
        public static final int m3_motion_fade_enter = 2130772040;
        public static final int m3_motion_fade_exit = 2130772041;
        public static final int m3_side_sheet_enter_from_left = 2130772042;
        public static final int m3_side_sheet_enter_from_right = 2130772043;
        public static final int m3_side_sheet_exit_to_left = 2130772044;
        public static final int m3_side_sheet_exit_to_right = 2130772045;
        public static final int mtrl_bottom_sheet_slide_in = 2130772048;
        public static final int mtrl_bottom_sheet_slide_out = 2130772049;
        public static final int mtrl_card_lowers_interpolator = 2130772050;
    }

    /**
     * Animator resources.
     */
    public static final class animator {
        private animator() {}
        public static final int design_appbar_state_list_animator = 2130837506;
        public static final int design_fab_hide_motion_spec = 2130837507;
        public static final int design_fab_show_motion_spec = 2130837508;
        public static final int fragment_close_enter = 2130837509;
        public static final int fragment_close_exit = 2130837510;
        public static final int fragment_fade_enter = 2130837511;
        public static final int fragment_fade_exit = 2130837512;
        public static final int fragment_open_enter = 2130837513;
        public static final int fragment_open_exit = 2130837514;
        public static final int m3_appbar_state_list_animator = 2130837549;
        public static final int m3_btn_elevated_btn_state_list_anim = 2130837550;
        public static final int m3_btn_state_list_anim = 2130837551;
        public static final int m3_card_elevated_state_list_anim = 2130837552;
        public static final int m3_card_state_list_anim = 2130837553;
        public static final int m3_chip_state_list_anim = 2130837554;
        public static final int m3_elevated_chip_state_list_anim = 2130837555;
        public static final int m3_extended_fab_change_size_collapse_motion_spec = 2130837556;
        public static final int m3_extended_fab_change_size_expand_motion_spec = 2130837557;
        public static final int m3_extended_fab_hide_motion_spec = 2130837558;
        public static final int m3_extended_fab_show_motion_spec = 2130837559;
        public static final int m3_extended_fab_state_list_animator = 2130837560;
        public static final int mtrl_btn_state_list_anim = 2130837565;
        public static final int mtrl_btn_unelevated_state_list_anim = 2130837566;
        public static final int mtrl_card_state_list_anim = 2130837567;
        public static final int mtrl_chip_state_list_anim = 2130837568;
        public static final int mtrl_extended_fab_change_size_collapse_motion_spec = 2130837569;
        public static final int mtrl_extended_fab_change_size_expand_motion_spec = 2130837570;
        public static final int mtrl_extended_fab_hide_motion_spec = 2130837571;
        public static final int mtrl_extended_fab_show_motion_spec = 2130837572;
        public static final int mtrl_extended_fab_state_list_animator = 2130837573;
        public static final int mtrl_fab_hide_motion_spec = 2130837574;
        public static final int mtrl_fab_show_motion_spec = 2130837575;
        public static final int mtrl_fab_transformation_sheet_collapse_spec = 2130837576;
        public static final int mtrl_fab_transformation_sheet_expand_spec = 2130837577;
    }

    /**
     * Boolean resources.
     */
    public static final class bool {
        private bool() {}
        public static final int abc_action_bar_embed_tabs = 2131034112;
        public static final int abc_config_actionMenuItemAllCaps = 2131034113;
        public static final int mtrl_btn_textappearance_all_caps = 2131034123;
    }

    /**
     * Drawable resources.
     */
    public static final class drawable {
        private drawable() {}
        public static final int abc_ab_share_pack_mtrl_alpha = 2131231002;
        public static final int abc_action_bar_item_background_material = 2131231003;
        public static final int abc_btn_borderless_material = 2131231004;
        public static final int abc_btn_check_material = 2131231005;
        public static final int abc_btn_check_material_anim = 2131231006;
        public static final int abc_btn_check_to_on_mtrl_000 = 2131231007;
        public static final int abc_btn_check_to_on_mtrl_015 = 2131231008;
        public static final int abc_btn_colored_material = 2131231009;
        public static final int abc_btn_default_mtrl_shape = 2131231010;
        public static final int abc_btn_radio_material = 2131231011;
        public static final int abc_btn_radio_material_anim = 2131231012;
        public static final int abc_btn_radio_to_on_mtrl_000 = 2131231013;
        public static final int abc_btn_radio_to_on_mtrl_015 = 2131231014;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131231015;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131231016;
        public static final int abc_cab_background_internal_bg = 2131231017;
        public static final int abc_cab_background_top_material = 2131231018;
        public static final int abc_cab_background_top_mtrl_alpha = 2131231019;
        public static final int abc_control_background_material = 2131231020;
        public static final int abc_dialog_material_background = 2131231021;
        public static final int abc_edit_text_material = 2131231022;
        public static final int abc_ic_ab_back_material = 2131231023;
        public static final int abc_ic_arrow_drop_right_black_24dp = 2131231024;
        public static final int abc_ic_clear_material = 2131231025;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131231026;
        public static final int abc_ic_go_search_api_material = 2131231027;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131231028;
        public static final int abc_ic_menu_cut_mtrl_alpha = 2131231029;
        public static final int abc_ic_menu_overflow_material = 2131231030;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131231031;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131231032;
        public static final int abc_ic_menu_share_mtrl_alpha = 2131231033;
        public static final int abc_ic_search_api_material = 2131231034;
        public static final int abc_ic_voice_search_api_material = 2131231035;
        public static final int abc_item_background_holo_dark = 2131231036;
        public static final int abc_item_background_holo_light = 2131231037;
        public static final int abc_list_divider_material = 2131231038;
        public static final int abc_list_divider_mtrl_alpha = 2131231039;
        public static final int abc_list_focused_holo = 2131231040;
        public static final int abc_list_longpressed_holo = 2131231041;
        public static final int abc_list_pressed_holo_dark = 2131231042;
        public static final int abc_list_pressed_holo_light = 2131231043;
        public static final int abc_list_selector_background_transition_holo_dark = 2131231044;
        public static final int abc_list_selector_background_transition_holo_light = 2131231045;
        public static final int abc_list_selector_disabled_holo_dark = 2131231046;
        public static final int abc_list_selector_disabled_holo_light = 2131231047;
        public static final int abc_list_selector_holo_dark = 2131231048;
        public static final int abc_list_selector_holo_light = 2131231049;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131231050;
        public static final int abc_popup_background_mtrl_mult = 2131231051;
        public static final int abc_ratingbar_indicator_material = 2131231052;
        public static final int abc_ratingbar_material = 2131231053;
        public static final int abc_ratingbar_small_material = 2131231054;
        public static final int abc_scrubber_control_off_mtrl_alpha = 2131231055;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131231056;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131231057;
        public static final int abc_scrubber_primary_mtrl_alpha = 2131231058;
        public static final int abc_scrubber_track_mtrl_alpha = 2131231059;
        public static final int abc_seekbar_thumb_material = 2131231060;
        public static final int abc_seekbar_tick_mark_material = 2131231061;
        public static final int abc_seekbar_track_material = 2131231062;
        public static final int abc_spinner_mtrl_am_alpha = 2131231063;
        public static final int abc_spinner_textfield_background_material = 2131231064;
        public static final int abc_star_black_48dp = 2131231065;
        public static final int abc_star_half_black_48dp = 2131231066;
        public static final int abc_switch_thumb_material = 2131231067;
        public static final int abc_switch_track_mtrl_alpha = 2131231068;
        public static final int abc_tab_indicator_material = 2131231069;
        public static final int abc_tab_indicator_mtrl_alpha = 2131231070;
        public static final int abc_text_cursor_material = 2131231071;
        public static final int abc_text_select_handle_left_mtrl = 2131231072;
        public static final int abc_text_select_handle_middle_mtrl = 2131231073;
        public static final int abc_text_select_handle_right_mtrl = 2131231074;
        public static final int abc_textfield_activated_mtrl_alpha = 2131231075;
        public static final int abc_textfield_default_mtrl_alpha = 2131231076;
        public static final int abc_textfield_search_activated_mtrl_alpha = 2131231077;
        public static final int abc_textfield_search_default_mtrl_alpha = 2131231078;
        public static final int abc_textfield_search_material = 2131231079;
        public static final int abc_vector_test = 2131231080;
        public static final int avd_hide_password = 2131231197;
        public static final int avd_show_password = 2131231198;
        public static final int btn_checkbox_checked_mtrl = 2131231334;
        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231335;
        public static final int btn_checkbox_unchecked_mtrl = 2131231336;
        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231337;
        public static final int btn_radio_off_mtrl = 2131231347;
        public static final int btn_radio_off_to_on_mtrl_animation = 2131231348;
        public static final int btn_radio_on_mtrl = 2131231349;
        public static final int btn_radio_on_to_off_mtrl_animation = 2131231350;
        public static final int design_fab_background = 2131231481;
        public static final int design_ic_visibility = 2131231482;
        public static final int design_ic_visibility_off = 2131231483;
        public static final int design_password_eye = 2131231484;
        public static final int design_snackbar_background = 2131231485;
        public static final int ic_arrow_back_black_24 = 2131232345;
        public static final int ic_call_answer = 2131232359;
        public static final int ic_call_answer_low = 2131232360;
        public static final int ic_call_answer_video = 2131232361;
        public static final int ic_call_answer_video_low = 2131232362;
        public static final int ic_call_decline = 2131232363;
        public static final int ic_call_decline_low = 2131232364;
        public static final int ic_clear_black_24 = 2131232370;
        public static final int ic_clock_black_24dp = 2131232371;
        public static final int ic_keyboard_black_24dp = 2131232415;
        public static final int ic_m3_chip_check = 2131232417;
        public static final int ic_m3_chip_checked_circle = 2131232418;
        public static final int ic_m3_chip_close = 2131232419;
        public static final int ic_mtrl_checked_circle = 2131232437;
        public static final int ic_mtrl_chip_checked_black = 2131232438;
        public static final int ic_mtrl_chip_checked_circle = 2131232439;
        public static final int ic_mtrl_chip_close_circle = 2131232440;
        public static final int ic_search_black_24 = 2131232513;
        public static final int m3_avd_hide_password = 2131234121;
        public static final int m3_avd_show_password = 2131234122;
        public static final int m3_bottom_sheet_drag_handle = 2131234123;
        public static final int m3_password_eye = 2131234124;
        public static final int m3_popupmenu_background_overlay = 2131234125;
        public static final int m3_radiobutton_ripple = 2131234126;
        public static final int m3_selection_control_ripple = 2131234127;
        public static final int m3_tabs_background = 2131234129;
        public static final int m3_tabs_line_indicator = 2131234130;
        public static final int m3_tabs_rounded_line_indicator = 2131234131;
        public static final int m3_tabs_transparent_background = 2131234132;
        public static final int material_cursor_drawable = 2131234196;
        public static final int material_ic_calendar_black_24dp = 2131234197;
        public static final int material_ic_clear_black_24dp = 2131234198;
        public static final int material_ic_edit_black_24dp = 2131234199;
        public static final int material_ic_keyboard_arrow_left_black_24dp = 2131234200;
        public static final int material_ic_keyboard_arrow_next_black_24dp = 2131234201;
        public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131234202;
        public static final int material_ic_keyboard_arrow_right_black_24dp = 2131234203;
        public static final int material_ic_menu_arrow_down_black_24dp = 2131234204;
        public static final int material_ic_menu_arrow_up_black_24dp = 2131234205;
        public static final int mtrl_bottomsheet_drag_handle = 2131234353;
        public static final int mtrl_checkbox_button = 2131234354;
        public static final int mtrl_checkbox_button_checked_unchecked = 2131234355;
        public static final int mtrl_checkbox_button_icon = 2131234356;
        public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131234357;
        public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131234358;
        public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131234359;
        public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131234360;
        public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131234361;
        public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131234362;
        public static final int mtrl_checkbox_button_unchecked_checked = 2131234363;
        public static final int mtrl_dialog_background = 2131234364;
        public static final int mtrl_dropdown_arrow = 2131234365;
        public static final int mtrl_ic_arrow_drop_down = 2131234366;
        public static final int mtrl_ic_arrow_drop_up = 2131234367;
        public static final int mtrl_ic_cancel = 2131234368;
        public static final int mtrl_ic_check_mark = 2131234369;
        public static final int mtrl_ic_checkbox_checked = 2131234370;
        public static final int mtrl_ic_checkbox_unchecked = 2131234371;
        public static final int mtrl_ic_error = 2131234372;
        public static final int mtrl_ic_indeterminate = 2131234373;
        public static final int mtrl_navigation_bar_item_background = 2131234374;
        public static final int mtrl_popupmenu_background = 2131234375;
        public static final int mtrl_popupmenu_background_overlay = 2131234376;
        public static final int mtrl_switch_thumb = 2131234377;
        public static final int mtrl_switch_thumb_checked = 2131234378;
        public static final int mtrl_switch_thumb_checked_pressed = 2131234379;
        public static final int mtrl_switch_thumb_checked_unchecked = 2131234380;
        public static final int mtrl_switch_thumb_pressed = 2131234381;
        public static final int mtrl_switch_thumb_pressed_checked = 2131234382;
        public static final int mtrl_switch_thumb_pressed_unchecked = 2131234383;
        public static final int mtrl_switch_thumb_unchecked = 2131234384;
        public static final int mtrl_switch_thumb_unchecked_checked = 2131234385;
        public static final int mtrl_switch_thumb_unchecked_pressed = 2131234386;
        public static final int mtrl_switch_track = 2131234387;
        public static final int mtrl_switch_track_decoration = 2131234388;
        public static final int mtrl_tabs_default_indicator = 2131234389;
        public static final int navigation_empty_icon = 2131234403;
        public static final int notification_action_background = 2131234417;
        public static final int notification_bg = 2131234418;
        public static final int notification_bg_low = 2131234419;
        public static final int notification_bg_low_normal = 2131234420;
        public static final int notification_bg_low_pressed = 2131234421;
        public static final int notification_bg_normal = 2131234422;
        public static final int notification_bg_normal_pressed = 2131234423;
        public static final int notification_icon_background = 2131234424;
        public static final int notification_oversize_large_icon_bg = 2131234425;
        public static final int notification_template_icon_bg = 2131234426;
        public static final int notification_template_icon_low_bg = 2131234427;
        public static final int notification_tile_bg = 2131234428;
        public static final int notify_panel_notification_icon_bg = 2131234429;
        public static final int sy_bx_hd0 = 2131234657;
        public static final int sy_bx_hd1 = 2131234658;
        public static final int sy_bx_hd2 = 2131234659;
        public static final int sy_bx_hd3 = 2131234660;
        public static final int sy_bx_hd4 = 2131234661;
        public static final int sy_bx_hd5 = 2131234662;
        public static final int sy_bx_hd6 = 2131234663;
        public static final int sy_bx_hd7 = 2131234664;
        public static final int sy_bx_hd8 = 2131234665;
        public static final int sy_bx_hd9 = 2131234666;
        public static final int test_level_drawable = 2131234675;
        public static final int toast_background = 2131234684;
        public static final int tooltip_frame_dark = 2131234689;
        public static final int tooltip_frame_light = 2131234690;
    }
}
