/*
 * Maps 522 names to distinct int identifiers for string resources, one public static final field
 * for each name. No method runs and no state changes. Every value is a compile-time constant, so a
 * reference such as R$string.retry is turned into its number in the class that uses it, rather
 * than read from this class at run time. The fields are listed in case-sensitive character order
 * of their names, and the values rise with that order, from 2132017169 for the first field to
 * 2132019875 for the last. The values have gaps, so a caller has to name the field it wants
 * instead of computing one id from another.
 */
package com.wx.desktop.bathmos;

/**
 * Declared final, with a private constructor and only static members, so it serves purely as a
 * namespace of constants: nothing can subclass it, and each field is reached as R$string.name,
 * with the dollar sign part of the class name. Every value is positive and distinct, so zero or a
 * negative number matches none of them.
 */
public final class R$string {
   /**
    * This is the smallest value in the class, 2132017169. The name starts with uppercase letters,
    * and the ordering compares character codes, where 'N' (78) comes before 'a' (97), so it sorts
    * ahead of every lowercase name. The next value, 2132017172, is 3 higher, so 2132017170 and
    * 2132017171 belong to no field here.
    */
   public static final int NXtheme1_loading_dialog_text_view = 2132017169;
   /**
    * This is the first of 27 fields, ending with abc_toolbar_collapse_description, whose values
    * run without a break from 2132017172 to 2132017198: 2132017198 minus 2132017172 is 26, and
    * adding one gives the 27 entries. The run is only a property of the current numbers, so no
    * code should reach a field in it by adding an offset.
    */
   public static final int abc_action_bar_home_description = 2132017172;
   public static final int abc_action_bar_up_description = 2132017173;
   public static final int abc_action_menu_overflow_description = 2132017174;
   public static final int abc_action_mode_done = 2132017175;
   public static final int abc_activity_chooser_view_see_all = 2132017176;
   public static final int abc_activitychooserview_choose_application = 2132017177;
   public static final int abc_capital_off = 2132017178;
   public static final int abc_capital_on = 2132017179;
   public static final int abc_menu_alt_shortcut_label = 2132017180;
   public static final int abc_menu_ctrl_shortcut_label = 2132017181;
   public static final int abc_menu_delete_shortcut_label = 2132017182;
   public static final int abc_menu_enter_shortcut_label = 2132017183;
   public static final int abc_menu_function_shortcut_label = 2132017184;
   public static final int abc_menu_meta_shortcut_label = 2132017185;
   public static final int abc_menu_shift_shortcut_label = 2132017186;
   public static final int abc_menu_space_shortcut_label = 2132017187;
   public static final int abc_menu_sym_shortcut_label = 2132017188;
   public static final int abc_prepend_shortcut_label = 2132017189;
   public static final int abc_search_hint = 2132017190;
   public static final int abc_searchview_description_clear = 2132017191;
   public static final int abc_searchview_description_query = 2132017192;
   public static final int abc_searchview_description_search = 2132017193;
   public static final int abc_searchview_description_submit = 2132017194;
   public static final int abc_searchview_description_voice = 2132017195;
   public static final int abc_shareactionprovider_share_with = 2132017196;
   public static final int abc_shareactionprovider_share_with_application = 2132017197;
   public static final int abc_toolbar_collapse_description = 2132017198;
   /**
    * The value jumps to 2132017236, 38 above the 2132017198 just before it, so 37 numbers in
    * between belong to no field in the class. Gaps like this appear throughout, which is why an id
    * cannot be found by adding one to its neighbour.
    */
   public static final int ad_float_countdown_end_text = 2132017236;
   public static final int ad_float_countdown_text = 2132017237;
   public static final int add_live = 2132017243;
   /**
    * At 2132017332 this is 89 above add_live's 2132017243. The next field, all_series, jumps a
    * further 91 to 2132017423, so neighbouring names can be far apart in value.
    */
   public static final int agree = 2132017332;
   public static final int all_series = 2132017423;
   /**
    * Like every field here, this is a constant variable, so Java copies 2132017440 into each class
    * that reads it. If the number here changes, each class that uses the field must be recompiled,
    * or it keeps the old value.
    */
   public static final int app_name = 2132017440;
   public static final int app_update_go = 2132017450;
   public static final int app_update_note = 2132017451;
   public static final int app_update_title = 2132017452;
   public static final int appbar_scrolling_view_behavior = 2132017455;
   public static final int application_on_going = 2132017458;
   /**
    * The five apply_theme fields are not consecutive. They take 2132017469 and 2132017470, then
    * 2132017475 through 2132017477, leaving 2132017471 to 2132017474 unassigned here. Code that
    * handles this group has to list each field by name.
    */
   public static final int apply_theme = 2132017469;
   public static final int apply_theme_analyzing = 2132017470;
   public static final int apply_theme_applying = 2132017475;
   public static final int apply_theme_downloading = 2132017476;
   public static final int apply_theme_success = 2132017477;
   public static final int ask_wallpaper_permission_vivo = 2132017481;
   public static final int ask_wallpaper_permission_xiaomi = 2132017482;
   public static final int attend = 2132017484;
   public static final int backto_desktop_preview = 2132017518;
   public static final int backto_desktop_preview_tip = 2132017519;
   public static final int backup_page_app_version_block = 2132017520;
   public static final int backup_page_device_type_block = 2132017521;
   public static final int backup_page_final_block = 2132017522;
   public static final int backup_page_os_version_block = 2132017523;
   public static final int bag_item_purchase_title = 2132017525;
   public static final int bath_wallpaper_applying = 2132017527;
   /**
    * The nine fields from bathmos_authorize_step_count_remind through bathmos_wishing hold
    * consecutive values from 2132017528 to 2132017536: 2132017536 minus 2132017528, plus one,
    * gives nine.
    */
   public static final int bathmos_authorize_step_count_remind = 2132017528;
   public static final int bathmos_benefits = 2132017529;
   public static final int bathmos_gamecenter = 2132017530;
   public static final int bathmos_message = 2132017531;
   public static final int bathmos_package = 2132017532;
   public static final int bathmos_setting = 2132017533;
   public static final int bathmos_update = 2132017534;
   public static final int bathmos_vipcard = 2132017535;
   public static final int bathmos_wishing = 2132017536;
   /**
    * The six blind_box fields run from 2132017544 to 2132017549, and the next field,
    * bottom_sheet_behavior, resumes at 2132017552, skipping two numbers.
    */
   public static final int blind_box_activity_rule = 2132017544;
   public static final int blind_box_classic_describe = 2132017545;
   public static final int blind_box_describe = 2132017546;
   public static final int blind_box_pool_content = 2132017547;
   public static final int blind_box_single = 2132017548;
   public static final int blind_box_winning_record = 2132017549;
   public static final int bottom_sheet_behavior = 2132017552;
   public static final int bottomsheet_action_collapse = 2132017553;
   public static final int bottomsheet_action_expand = 2132017554;
   public static final int bottomsheet_action_expand_halfway = 2132017555;
   public static final int bottomsheet_drag_handle_content_description = 2132017556;
   public static final int buy_forever = 2132017572;
   public static final int buy_month_card = 2132017573;
   public static final int buy_role = 2132017574;
   public static final int buy_timelimit_role = 2132017575;
   /**
    * The seven call_notification fields are consecutive, from 2132017578 to 2132017584.
    * call_show_name continues the run at 2132017585 because its name sorts directly after them.
    */
   public static final int call_notification_answer_action = 2132017578;
   public static final int call_notification_answer_video_action = 2132017579;
   public static final int call_notification_decline_action = 2132017580;
   public static final int call_notification_hang_up_action = 2132017581;
   public static final int call_notification_incoming_text = 2132017582;
   public static final int call_notification_ongoing_text = 2132017583;
   public static final int call_notification_screening_text = 2132017584;
   public static final int call_show_name = 2132017585;
   public static final int cancle = 2132017592;
   public static final int character_counter_content_description = 2132017607;
   public static final int character_counter_overflowed_content_description = 2132017608;
   public static final int character_counter_pattern = 2132017609;
   public static final int check_network = 2132017616;
   public static final int check_network_retry = 2132017617;
   public static final int check_netwrok_msg = 2132017618;
   public static final int check_newversion = 2132017619;
   public static final int choose_month_card_role = 2132017632;
   public static final int classic_blind_box = 2132017636;
   public static final int clear = 2132017643;
   public static final int clear_text_end_icon_content_description = 2132017645;
   public static final int clik_look_all_series = 2132017647;
   public static final int close_preview = 2132017652;
   public static final int close_theme_success = 2132017653;
   public static final int close_to_get_yb = 2132017654;
   public static final int code_cancel = 2132017655;
   public static final int common_company_support_text = 2132017663;
   /**
    * At 2132017685 this is 22 above common_company_support_text. The numbers in between are used
    * by no field in the class.
    */
   public static final int common_wx_desktop_brand_name = 2132017685;
   public static final int company_icp = 2132017686;
   public static final int company_name = 2132017687;
   public static final int complete_tasks = 2132017688;
   public static final int consumer_diamond_onetime = 2132017697;
   public static final int content_pick_treasure = 2132017699;
   /**
    * continue_default_count and continue_raffle_zero_count take 2132017700 and 2132017701. The
    * three continue_to_get_yb fields then resume at 2132017703, skipping 2132017702. Names that
    * look like variants of one another are still separate constants with independent values.
    */
   public static final int continue_default_count = 2132017700;
   public static final int continue_raffle_zero_count = 2132017701;
   public static final int continue_to_get_yb = 2132017703;
   public static final int continue_to_get_yb_v3 = 2132017704;
   public static final int continue_to_get_yb_v5 = 2132017705;
   public static final int data_downloading_tips = 2132017728;
   public static final int data_error = 2132017729;
   public static final int day_energy = 2132017731;
   public static final int day_str = 2132017732;
   public static final int default_name = 2132017775;
   public static final int desc_count_down = 2132017783;
   public static final int desc_text = 2132017784;
   public static final int details_get_free_role_text = 2132017794;
   /**
    * The four dialog_child fields take 2132017805 to 2132017808. The two dialog_net_error fields
    * follow at 2132017813 and 2132017814, leaving 2132017809 to 2132017812 unused.
    */
   public static final int dialog_child_account_content = 2132017805;
   public static final int dialog_child_model_content = 2132017806;
   public static final int dialog_child_text_got_it = 2132017807;
   public static final int dialog_child_title = 2132017808;
   public static final int dialog_net_error_set = 2132017813;
   public static final int dialog_net_error_title = 2132017814;
   /**
    * diamond_blind_box and the two diamond_progress fields hold 2132017824, 2132017825 and
    * 2132017826 in the same order as their names.
    */
   public static final int diamond_blind_box = 2132017824;
   public static final int diamond_progress_text = 2132017825;
   public static final int diamond_progress_text_two = 2132017826;
   public static final int disconnect_from_server = 2132017829;
   /**
    * At 2132017895 this is 66 above disconnect_from_server's 2132017829, another wide gap between
    * names that sit next to each other.
    */
   public static final int download_data_failure_tips = 2132017895;
   public static final int download_ini_desc = 2132017897;
   public static final int downloading = 2132017902;
   public static final int dp_config = 2132017903;
   public static final int dress_up_collection = 2132017907;
   public static final int dress_up_default_data = 2132017908;
   public static final int ensure = 2132017917;
   public static final int enter_home_after_login = 2132017920;
   public static final int env_theme_home_deeplink = 2132017929;
   /**
    * The eight error fields, from error_a11y_label to error_payment_unknown, hold the consecutive
    * values 2132017931 through 2132017938.
    */
   public static final int error_a11y_label = 2132017931;
   public static final int error_icon_content_description = 2132017932;
   public static final int error_in_progress = 2132017933;
   public static final int error_orderid_repeat = 2132017934;
   public static final int error_over_max_limit = 2132017935;
   public static final int error_pay_failed_other = 2132017936;
   public static final int error_payment_failed_desc = 2132017937;
   public static final int error_payment_unknown = 2132017938;
   public static final int expire_role_change_tip = 2132017975;
   public static final int expire_tips = 2132017976;
   public static final int explore_introduce_title = 2132017978;
   public static final int explore_pause = 2132017979;
   public static final int explore_title = 2132017980;
   public static final int exposed_dropdown_menu_content_description = 2132017981;
   public static final int fab_transformation_scrim_behavior = 2132017990;
   public static final int fab_transformation_sheet_behavior = 2132017991;
   public static final int feed = 2132018000;
   public static final int feed_button_text = 2132018001;
   public static final int fifth_menu_description = 2132018004;
   public static final int flaot_notic_msg = 2132018013;
   public static final int flaot_permis_msg = 2132018014;
   /**
    * The seven force_update fields run without a gap from 2132018039 to 2132018045, in the
    * character order of their suffixes.
    */
   public static final int force_update_cancel = 2132018039;
   public static final int force_update_confirm = 2132018040;
   public static final int force_update_desc_default = 2132018041;
   public static final int force_update_size = 2132018042;
   public static final int force_update_theme_home_deeplink = 2132018043;
   public static final int force_update_title = 2132018044;
   public static final int force_update_version = 2132018045;
   public static final int free_box_times = 2132018050;
   public static final int free_once = 2132018051;
   public static final int fulltext_pick_treasure = 2132018066;
   public static final int gachapon_machine = 2132018069;
   public static final int get_diamond_two = 2132018077;
   public static final int get_more = 2132018078;
   public static final int get_rewards = 2132018080;
   public static final int go_to_app_get_role = 2132018100;
   public static final int grant_wallpaper_permission = 2132018107;
   public static final int grant_wallpaper_permission_vivo = 2132018108;
   public static final int h5_server_url = 2132018115;
   public static final int handle_multi_window_message = 2132018128;
   public static final int handler_multi_window_exit = 2132018129;
   public static final int has_no_right = 2132018132;
   public static final int health = 2132018137;
   public static final int healty_value = 2132018139;
   public static final int heytap_url = 2132018142;
   public static final int hidden_ask = 2132018143;
   public static final int hidden_pendant_days = 2132018144;
   public static final int hide_bottom_view_on_scroll_behavior = 2132018145;
   public static final int hint = 2132018146;
   public static final int home_tab_tips_text = 2132018156;
   /**
    * At 2132018282 this is 126 above home_tab_tips_text's 2132018156, one of the widest gaps
    * between neighbouring fields.
    */
   public static final int html_load_fail = 2132018282;
   public static final int hungry_value = 2132018287;
   public static final int i_know = 2132018299;
   public static final int icon_content_description = 2132018302;
   public static final int ini_retry = 2132018362;
   public static final int install = 2132018364;
   public static final int interactive_storyline = 2132018370;
   public static final int interrupt_text = 2132018371;
   public static final int item_view_role_description = 2132018378;
   /**
    * The three kick_user_default_message fields take 2132018393 to 2132018395. The plain name
    * sorts before the suffixed ones because it is a prefix of them.
    */
   public static final int kick_user_default_message = 2132018393;
   public static final int kick_user_default_message_1_2 = 2132018394;
   public static final int kick_user_default_message_3 = 2132018395;
   public static final int later = 2132018401;
   public static final int load_fail = 2132018429;
   public static final int load_fail_msg = 2132018430;
   public static final int load_win_message = 2132018433;
   public static final int loading = 2132018434;
   public static final int loading_plugin_first_line = 2132018435;
   public static final int loading_plugin_second_line = 2132018436;
   public static final int loading_text = 2132018439;
   public static final int loadview_message = 2132018440;
   public static final int local_function = 2132018442;
   public static final int lock_wallpaper = 2132018462;
   /**
    * The login-related fields from log_in_now to login_timeout skip two numbers: log_in_now and
    * login_and_register take 2132018463 and 2132018464, login_fail takes 2132018466, and the rest
    * resume at 2132018468. That leaves 2132018465 and 2132018467 unused.
    */
   public static final int log_in_now = 2132018463;
   public static final int login_and_register = 2132018464;
   public static final int login_fail = 2132018466;
   public static final int login_on_other_client = 2132018468;
   public static final int login_sdk_timeout = 2132018469;
   public static final int login_text = 2132018470;
   public static final int login_timeout = 2132018471;
   public static final int love_count_toast = 2132018474;
   public static final int luck_card = 2132018475;
   /**
    * The seventeen m3 fields are consecutive, from 2132018476 to 2132018492 (492 minus 476, plus
    * one). masonry_production then jumps to 2132018518.
    */
   public static final int m3_exceed_max_badge_text_suffix = 2132018476;
   public static final int m3_loading_indicator_content_description = 2132018477;
   public static final int m3_ref_typeface_brand_medium = 2132018478;
   public static final int m3_ref_typeface_brand_regular = 2132018479;
   public static final int m3_ref_typeface_plain_medium = 2132018480;
   public static final int m3_ref_typeface_plain_regular = 2132018481;
   public static final int m3_sys_motion_easing_emphasized = 2132018482;
   public static final int m3_sys_motion_easing_emphasized_accelerate = 2132018483;
   public static final int m3_sys_motion_easing_emphasized_decelerate = 2132018484;
   public static final int m3_sys_motion_easing_emphasized_path_data = 2132018485;
   public static final int m3_sys_motion_easing_legacy = 2132018486;
   public static final int m3_sys_motion_easing_legacy_accelerate = 2132018487;
   public static final int m3_sys_motion_easing_legacy_decelerate = 2132018488;
   public static final int m3_sys_motion_easing_linear = 2132018489;
   public static final int m3_sys_motion_easing_standard = 2132018490;
   public static final int m3_sys_motion_easing_standard_accelerate = 2132018491;
   public static final int m3_sys_motion_easing_standard_decelerate = 2132018492;
   public static final int masonry_production = 2132018518;
   /**
    * The twenty-two material fields run from 2132018519 to 2132018540 without a break, directly
    * after masonry_production's 2132018518.
    */
   public static final int material_clock_display_divider = 2132018519;
   public static final int material_clock_toggle_content_description = 2132018520;
   public static final int material_hour_24h_suffix = 2132018521;
   public static final int material_hour_selection = 2132018522;
   public static final int material_hour_suffix = 2132018523;
   public static final int material_minute_selection = 2132018524;
   public static final int material_minute_suffix = 2132018525;
   public static final int material_motion_easing_accelerated = 2132018526;
   public static final int material_motion_easing_decelerated = 2132018527;
   public static final int material_motion_easing_emphasized = 2132018528;
   public static final int material_motion_easing_linear = 2132018529;
   public static final int material_motion_easing_standard = 2132018530;
   public static final int material_slider_range_end = 2132018531;
   public static final int material_slider_range_start = 2132018532;
   public static final int material_slider_value = 2132018533;
   public static final int material_timepicker_am = 2132018534;
   public static final int material_timepicker_clock_mode_description = 2132018535;
   public static final int material_timepicker_hour = 2132018536;
   public static final int material_timepicker_minute = 2132018537;
   public static final int material_timepicker_pm = 2132018538;
   public static final int material_timepicker_select_time = 2132018539;
   public static final int material_timepicker_text_input_mode_description = 2132018540;
   public static final int message_on_free_role_get_failed = 2132018556;
   public static final int miss_opportunity = 2132018574;
   public static final int model_switch_text = 2132018577;
   public static final int month_card_limit_buy = 2132018613;
   public static final int month_card_near_expired = 2132018614;
   public static final int mood_text = 2132018615;
   public static final int mood_value = 2132018616;
   public static final int msp_load_fail = 2132018636;
   /**
    * The sixty-six mtrl fields, through mtrl_timepicker_confirm, run unbroken from 2132018639 to
    * 2132018704 (704 minus 639, plus one). nav_app_bar_navigate_up_description then resumes at
    * 2132018722.
    */
   public static final int mtrl_badge_numberless_content_description = 2132018639;
   public static final int mtrl_button_collapsed_content_description = 2132018640;
   public static final int mtrl_button_expanded_content_description = 2132018641;
   public static final int mtrl_checkbox_button_icon_path_checked = 2132018642;
   public static final int mtrl_checkbox_button_icon_path_group_name = 2132018643;
   public static final int mtrl_checkbox_button_icon_path_indeterminate = 2132018644;
   public static final int mtrl_checkbox_button_icon_path_name = 2132018645;
   public static final int mtrl_checkbox_button_path_checked = 2132018646;
   public static final int mtrl_checkbox_button_path_group_name = 2132018647;
   public static final int mtrl_checkbox_button_path_name = 2132018648;
   public static final int mtrl_checkbox_button_path_unchecked = 2132018649;
   public static final int mtrl_checkbox_state_description_checked = 2132018650;
   public static final int mtrl_checkbox_state_description_indeterminate = 2132018651;
   public static final int mtrl_checkbox_state_description_unchecked = 2132018652;
   public static final int mtrl_chip_close_icon_content_description = 2132018653;
   public static final int mtrl_exceed_max_badge_number_content_description = 2132018654;
   public static final int mtrl_exceed_max_badge_number_suffix = 2132018655;
   public static final int mtrl_picker_a11y_next_month = 2132018656;
   public static final int mtrl_picker_a11y_prev_month = 2132018657;
   public static final int mtrl_picker_announce_current_range_selection = 2132018658;
   public static final int mtrl_picker_announce_current_selection = 2132018659;
   public static final int mtrl_picker_announce_current_selection_none = 2132018660;
   public static final int mtrl_picker_cancel = 2132018661;
   public static final int mtrl_picker_confirm = 2132018662;
   public static final int mtrl_picker_date_header_selected = 2132018663;
   public static final int mtrl_picker_date_header_title = 2132018664;
   public static final int mtrl_picker_date_header_unselected = 2132018665;
   public static final int mtrl_picker_day_of_week_column_header = 2132018666;
   public static final int mtrl_picker_end_date_description = 2132018667;
   public static final int mtrl_picker_invalid_format = 2132018668;
   public static final int mtrl_picker_invalid_format_example = 2132018669;
   public static final int mtrl_picker_invalid_format_use = 2132018670;
   public static final int mtrl_picker_invalid_range = 2132018671;
   public static final int mtrl_picker_navigate_to_current_year_description = 2132018672;
   public static final int mtrl_picker_navigate_to_year_description = 2132018673;
   public static final int mtrl_picker_out_of_range = 2132018674;
   public static final int mtrl_picker_range_header_only_end_selected = 2132018675;
   public static final int mtrl_picker_range_header_only_start_selected = 2132018676;
   public static final int mtrl_picker_range_header_selected = 2132018677;
   public static final int mtrl_picker_range_header_title = 2132018678;
   public static final int mtrl_picker_range_header_unselected = 2132018679;
   public static final int mtrl_picker_save = 2132018680;
   public static final int mtrl_picker_start_date_description = 2132018681;
   public static final int mtrl_picker_text_input_date_hint = 2132018682;
   public static final int mtrl_picker_text_input_date_range_end_hint = 2132018683;
   public static final int mtrl_picker_text_input_date_range_start_hint = 2132018684;
   public static final int mtrl_picker_text_input_day_abbr = 2132018685;
   public static final int mtrl_picker_text_input_month_abbr = 2132018686;
   public static final int mtrl_picker_text_input_year_abbr = 2132018687;
   public static final int mtrl_picker_today_description = 2132018688;
   public static final int mtrl_picker_toggle_to_calendar_input_mode = 2132018689;
   public static final int mtrl_picker_toggle_to_day_selection = 2132018690;
   public static final int mtrl_picker_toggle_to_text_input_mode = 2132018691;
   public static final int mtrl_picker_toggle_to_year_selection = 2132018692;
   public static final int mtrl_picker_toggled_to_day_selection = 2132018693;
   public static final int mtrl_picker_toggled_to_year_selection = 2132018694;
   public static final int mtrl_switch_thumb_group_name = 2132018695;
   public static final int mtrl_switch_thumb_path_checked = 2132018696;
   public static final int mtrl_switch_thumb_path_morphing = 2132018697;
   public static final int mtrl_switch_thumb_path_name = 2132018698;
   public static final int mtrl_switch_thumb_path_pressed = 2132018699;
   public static final int mtrl_switch_thumb_path_unchecked = 2132018700;
   public static final int mtrl_switch_track_decoration_path = 2132018701;
   public static final int mtrl_switch_track_path = 2132018702;
   public static final int mtrl_timepicker_cancel = 2132018703;
   public static final int mtrl_timepicker_confirm = 2132018704;
   public static final int nav_app_bar_navigate_up_description = 2132018722;
   public static final int nav_app_bar_open_drawer_description = 2132018723;
   public static final int nav_rail_collapsed_a11y_label = 2132018724;
   public static final int nav_rail_expanded_a11y_label = 2132018725;
   /**
    * The network_error fields take 2132018732 through 2132018737. network_not_good skips
    * 2132018738 to land at 2132018739, and the following fields continue one apart up to the
    * network_status_tips group ending at 2132018748.
    */
   public static final int network_error = 2132018732;
   public static final int network_error_disconnected = 2132018733;
   public static final int network_error_load_failed = 2132018734;
   public static final int network_error_retry_message = 2132018735;
   public static final int network_error_timeout_retry = 2132018736;
   public static final int network_fluctuation_hint = 2132018737;
   public static final int network_not_good = 2132018739;
   public static final int network_request_failed = 2132018740;
   public static final int network_status_ssl_date_invalid = 2132018741;
   public static final int network_status_tips_air_plane = 2132018742;
   public static final int network_status_tips_authenticate = 2132018743;
   public static final int network_status_tips_need_login = 2132018744;
   public static final int network_status_tips_need_login_no_op = 2132018745;
   public static final int network_status_tips_no_connect = 2132018746;
   public static final int network_status_tips_open_connect = 2132018747;
   public static final int network_status_tips_server_error = 2132018748;
   public static final int no_network_error_set = 2132018766;
   public static final int no_network_notice = 2132018767;
   public static final int no_network_with_airplane_mode = 2132018769;
   public static final int not_agree = 2132018780;
   public static final int not_load_finish_notice = 2132018783;
   public static final int not_login = 2132018784;
   public static final int not_login_diamond_times = 2132018785;
   public static final int not_login_in = 2132018786;
   public static final int not_user_wifi = 2132018791;
   public static final int once = 2132018816;
   public static final int once_xx_diamond = 2132018817;
   public static final int one_more_time = 2132018818;
   public static final int open_app_for_reward = 2132018822;
   public static final int open_btn = 2132018823;
   public static final int open_get_yb_success = 2132018825;
   public static final int open_month_card = 2132018826;
   public static final int open_month_card_dialog_negative = 2132018827;
   public static final int open_month_card_dialog_positive = 2132018828;
   public static final int open_month_card_dialog_title = 2132018829;
   public static final int other_collection = 2132018837;
   /**
    * The five password fields hold consecutive values from 2132018885 to 2132018889, matching the
    * order of their names.
    */
   public static final int password_toggle_content_description = 2132018885;
   public static final int path_password_eye = 2132018886;
   public static final int path_password_eye_mask_strike_through = 2132018887;
   public static final int path_password_eye_mask_visible = 2132018888;
   public static final int path_password_strike_through = 2132018889;
   public static final int payment_failed_with_code = 2132018899;
   public static final int payment_success = 2132018900;
   public static final int perfect_collection = 2132018904;
   public static final int phone_state_permission_purpose = 2132018918;
   public static final int physical_text = 2132018920;
   public static final int pick_more = 2132018921;
   public static final int pick_more_time = 2132018922;
   public static final int ping_server_url = 2132018924;
   public static final int policy_info = 2132018932;
   public static final int policy_statement_info = 2132018933;
   public static final int policy_statement_title = 2132018934;
   public static final int policy_title = 2132018935;
   /**
    * The six previewActivity fields take 2132018951 to 2132018956. The uppercase A does not move
    * them ahead of policy_title, because the names already differ at the second character, where
    * 'r' (114) comes after 'o' (111).
    */
   public static final int previewActivity_has_set_wallpaper_tip = 2132018951;
   public static final int previewActivity_preview_failed_tip = 2132018952;
   public static final int previewActivity_preview_set_wallpaper_success_tip = 2132018953;
   public static final int previewActivity_preview_setting_wallpaper_btn_tip = 2132018954;
   public static final int previewActivity_title = 2132018955;
   public static final int previewActivity_user_tip = 2132018956;
   public static final int promotion_text = 2132018994;
   public static final int props_not_enough = 2132018995;
   /**
    * At 2132019062 this is 67 above props_not_enough's 2132018995, so the values between the p
    * names and the r names are unused here.
    */
   public static final int real_show_love_level_up = 2132019062;
   public static final int reality_show_dialog_btn_text = 2132019063;
   public static final int reality_show_dialog_retain_text = 2132019064;
   public static final int reality_show_dialog_title = 2132019065;
   public static final int red_dot_description = 2132019080;
   public static final int red_max_display_number = 2132019081;
   public static final int refuse = 2132019090;
   public static final int reload = 2132019091;
   public static final int reload_again = 2132019092;
   public static final int replace = 2132019100;
   public static final int request_sd_card_permission_tip = 2132019105;
   public static final int request_set_wallpaper_permission_tip = 2132019106;
   public static final int resource_downloading = 2132019123;
   /**
    * As a constant variable, retry can serve as a case label in a switch over ids. Two case labels
    * with the same value would not compile, and since every value here is distinct, no such clash
    * can come from these fields.
    */
   public static final int retry = 2132019134;
   public static final int role_choose_button_text = 2132019155;
   public static final int role_selection_page_footer_text = 2132019156;
   public static final int role_trial_time_left_of_your_role = 2132019157;
   public static final int role_trial_time_less_of_your_role = 2132019158;
   public static final int rotation = 2132019159;
   public static final int safe_verification_cancel = 2132019170;
   /**
    * The five sdk fields take 2132019179 to 2132019183, one apart.
    */
   public static final int sdk_set_feature_failed = 2132019179;
   public static final int sdk_set_feature_success = 2132019180;
   public static final int sdk_set_wallpaper_err_no_data = 2132019181;
   public static final int sdk_set_wallpaper_save_data_success = 2132019182;
   public static final int sdk_success = 2132019183;
   public static final int search_menu_title = 2132019195;
   public static final int searchbar_scrolling_view_behavior = 2132019199;
   public static final int searchview_clear_text_content_description = 2132019200;
   public static final int searchview_navigation_content_description = 2132019202;
   public static final int series_title = 2132019213;
   public static final int server_error = 2132019214;
   public static final int service_provider_permission_desc = 2132019215;
   /**
    * The set failure fields are not consecutive. set_callshow_and_pendant_failed to
    * set_feature_failed_try_again take 2132019219 to 2132019224, set_lock_wallpaper_failed jumps
    * to 2132019226, set_pendant_failed to 2132019230, and set_wallpaper_failed to 2132019234.
    */
   public static final int set_callshow_and_pendant_failed = 2132019219;
   public static final int set_callshow_failed = 2132019220;
   public static final int set_desk_wallpaper_failed = 2132019221;
   public static final int set_desk_wp_and_callshow_failed = 2132019222;
   public static final int set_desk_wp_and_pendant_failed = 2132019223;
   public static final int set_feature_failed_try_again = 2132019224;
   public static final int set_lock_wallpaper_failed = 2132019226;
   public static final int set_lock_wp_and_callshow_failed = 2132019227;
   public static final int set_lock_wp_and_pendant_failed = 2132019228;
   public static final int set_pendant_failed = 2132019230;
   public static final int set_wallpaper_failed = 2132019234;
   public static final int setting_network = 2132019239;
   public static final int shou_qi_ask = 2132019271;
   public static final int side_sheet_accessibility_pane_title = 2132019273;
   public static final int side_sheet_behavior = 2132019274;
   public static final int socket_connecting_notice = 2132019287;
   public static final int something_wrong = 2132019288;
   /**
    * sprite_diamond_Daily_limit_tip (2132019294) sorts before sprite_diamond_limit_tip
    * (2132019295) because 'D' (68) comes before 'l' (108). The sprite fields then run to
    * 2132019299 and resume at 2132019304, leaving four numbers unused.
    */
   public static final int sprite_diamond_Daily_limit_tip = 2132019294;
   public static final int sprite_diamond_limit_tip = 2132019295;
   public static final int sprite_diamond_not = 2132019296;
   public static final int sprite_diamond_not2 = 2132019297;
   public static final int sprite_energy_enough_receive_tip = 2132019298;
   public static final int sprite_energy_enough_tip = 2132019299;
   public static final int sprite_other_success_tip = 2132019304;
   public static final int sprite_state_hunger_tip = 2132019305;
   public static final int sprite_state_sad_tip = 2132019306;
   public static final int sprite_state_sick_tip = 2132019307;
   public static final int sprite_state_sleep_tip = 2132019308;
   public static final int status_bar_notification_info_overflow = 2132019314;
   public static final int support_abc_toolbar_collapse_description = 2132019337;
   /**
    * At 2132019470 this is 133 above support_abc_toolbar_collapse_description's 2132019337, the
    * widest gap between neighbouring fields among those checked here.
    */
   public static final int sys_not_supported = 2132019470;
   public static final int tester_page = 2132019491;
   public static final int theme = 2132019498;
   public static final int themeid_not_found = 2132019530;
   /**
    * The six time_format fields run from 2132019533 to 2132019538. time_format_hhmmss comes before
    * time_format_hmmss because the second 'h' (104) comes before 'm' (109).
    */
   public static final int time_format_days = 2132019533;
   public static final int time_format_days_hours = 2132019534;
   public static final int time_format_hhmmss = 2132019535;
   public static final int time_format_hmmss = 2132019536;
   public static final int time_format_hours_minutes = 2132019537;
   public static final int time_format_minutes = 2132019538;
   /**
    * The four time_limit_trial fields take 2132019541 to 2132019544, time_out_fail takes
    * 2132019545, and times skips to 2132019547.
    */
   public static final int time_limit_trial_about_to_expired = 2132019541;
   public static final int time_limit_trial_expired = 2132019542;
   public static final int time_limit_trial_expired_of_role = 2132019543;
   public static final int time_limit_trial_expired_of_role_desc = 2132019544;
   public static final int time_out_fail = 2132019545;
   public static final int times = 2132019547;
   public static final int times_sprite = 2132019548;
   public static final int tip_link_not_support_open = 2132019567;
   public static final int tip_monthcard_expired = 2132019568;
   public static final int tip_trial_expired = 2132019583;
   /**
    * The five to_setting_dialog fields take 2132019592 to 2132019596 in the character order of
    * their suffixes.
    */
   public static final int to_setting_dialog_msg = 2132019592;
   public static final int to_setting_dialog_msg_spare = 2132019593;
   public static final int to_setting_dialog_negative = 2132019594;
   public static final int to_setting_dialog_positive = 2132019595;
   public static final int to_setting_dialog_tittle = 2132019596;
   public static final int treasure_chest_resources_download = 2132019616;
   public static final int trial_about_to_expired = 2132019618;
   /**
    * trial_expired and its two desc variants take 2132019625, 2132019626 and 2132019627.
    */
   public static final int trial_expired = 2132019625;
   public static final int trial_expired_desc = 2132019626;
   public static final int trial_expired_desc_month_card = 2132019627;
   public static final int trial_no_trial_time_left_of_role = 2132019636;
   public static final int try_flush = 2132019641;
   /**
    * The four type fields take 2132019644 to 2132019647.
    */
   public static final int type_daily = 2132019644;
   public static final int type_month_card = 2132019645;
   public static final int type_push_role = 2132019646;
   public static final int type_trial = 2132019647;
   public static final int uc_biz_mba_alert_common = 2132019649;
   public static final int uc_biz_mba_title = 2132019650;
   public static final int un_conn_network = 2132019651;
   /**
    * unit_hundred_million (2132019654) comes before unit_ten_thousand (2132019655) because 'h'
    * sorts before 't'. The order follows the names, not any magnitude they suggest.
    */
   public static final int unit_hundred_million = 2132019654;
   public static final int unit_ten_thousand = 2132019655;
   public static final int unknown_error = 2132019656;
   public static final int update_finish_msg = 2132019672;
   public static final int user_month_card_role = 2132019701;
   public static final int user_month_card_role_success = 2132019702;
   public static final int vip_dialog_bubble_title = 2132019747;
   /**
    * At 2132019809 this is 62 above vip_dialog_bubble_title's 2132019747.
    */
   public static final int wait_exploration = 2132019809;
   public static final int wallpaper = 2132019810;
   public static final int web_request_time_out = 2132019828;
   public static final int webplus_red_dot_description = 2132019830;
   public static final int webview_url_whitelist_default = 2132019832;
   /**
    * The five you_can_buy_this_role fields take 2132019871 to 2132019875, 39 above
    * webview_url_whitelist_default's 2132019832.
    */
   public static final int you_can_buy_this_role = 2132019871;
   public static final int you_can_buy_this_role_or_buy_month_card = 2132019872;
   public static final int you_can_buy_this_role_or_buy_month_card_to_exp = 2132019873;
   public static final int you_can_buy_this_role_or_use_month_card = 2132019874;
   /**
    * This is the largest value, 2132019875. The values of the 522 fields span 2132019875 minus
    * 2132017169, which is 2706, so the 2707 numbers in that range hold only 522 ids. The top value
    * is still 15463772 below Integer.MAX_VALUE.
    */
   public static final int you_can_buy_this_role_to_exp = 2132019875;

   /**
    * The constructor is private and empty, and no member of the class calls it, so the class gives
    * no way to create an instance; all access goes through the static fields.
    */
   private R$string() {
   }
}
