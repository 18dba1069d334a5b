/*
 * Supplies integer identifiers for the app's string resources, one public static final int per
 * string name, with no behaviour beyond holding these numbers. Two kinds of field sit side by
 * side: most get their number right where they are declared, while the rest are declared without a
 * value and are filled in, in declaration order, by the single static initializer near the end. No
 * field refers to another and nothing is shared at run time apart from the class's own
 * initialization, so the only order that matters is that the static block finishes before a blank
 * field is read, which the JVM guarantees on first access. Every field is listed in name order,
 * and the numbers strictly increase along that order, including those set in the static block.
 */
package com.wx.desktop.common;

/**
 * Holds only static int fields and one private constructor, so it acts as a namespace of numbers
 * rather than an object; each value is an int of the kind that Android's Context.getString(int)
 * and Resources accept as a resource identifier.
 */
public final class R$string {
  /**
   * A field like this one, initialized with a constant expression, is a Java constant variable:
   * any other class that reads it has the number copied into its own compiled code, so changing
   * the value here affects those readers only after they are recompiled as well, and reading it
   * never triggers initialization of this class.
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
   * The numbers are not contiguous: the previous field holds 2132017198 and this one 2132017332,
   * so a neighbour's value plus or minus one cannot be assumed to be the value of a nearby name.
   */
  public static final int agree = 2132017332;

  /**
   * Declared without a value, this is a blank final rather than a constant variable; it gets
   * 2132017440 in the static block, so readers in other classes load it from the field at run
   * time, the first such read runs the static initializer, and the field cannot serve as a switch
   * case label or annotation value because it is not a constant expression.
   */
  public static final int app_name;

  /**
   * Back to constant fields: app_update_go through app_update_title take 2132017450, 2132017451
   * and 2132017452, each one above the blank app_name (2132017440) that sits just before them in
   * name order.
   */
  public static final int app_update_go = 2132017450;

  public static final int app_update_note = 2132017451;

  public static final int app_update_title = 2132017452;

  public static final int appbar_scrolling_view_behavior = 2132017455;

  public static final int application_on_going = 2132017458;

  /**
   * This field and the next two are blank finals, given 2132017470, 2132017475 and 2132017477 in
   * the static block; all three fall between application_on_going (2132017458) and attend
   * (2132017484), keeping the rising order.
   */
  public static final int apply_theme_analyzing;

  public static final int apply_theme_applying;

  public static final int apply_theme_success;

  public static final int attend = 2132017484;

  public static final int bottom_sheet_behavior = 2132017552;

  public static final int bottomsheet_action_collapse = 2132017553;

  public static final int bottomsheet_action_expand = 2132017554;

  public static final int bottomsheet_action_expand_halfway = 2132017555;

  public static final int bottomsheet_drag_handle_content_description = 2132017556;

  /**
   * These four blank finals take 2132017572 through 2132017575 from the static block, one apart,
   * and sit below call_notification_answer_action (2132017578).
   */
  public static final int buy_forever;

  public static final int buy_month_card;

  public static final int buy_role;

  public static final int buy_timelimit_role;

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

  public static final int check_netwrok_msg = 2132017618;

  public static final int check_newversion = 2132017619;

  /**
   * Assigned 2132017632 in the static block, between check_newversion (2132017619) and clear
   * (2132017643).
   */
  public static final int choose_month_card_role;

  public static final int clear = 2132017643;

  public static final int clear_text_end_icon_content_description = 2132017645;

  /**
   * Assigned 2132017653 in the static block, just under code_cancel (2132017655).
   */
  public static final int close_theme_success;

  public static final int code_cancel = 2132017655;

  public static final int common_company_support_text = 2132017663;

  public static final int common_wx_desktop_brand_name = 2132017685;

  public static final int company_icp = 2132017686;

  public static final int company_name = 2132017687;

  public static final int consumer_diamond_onetime = 2132017697;

  public static final int content_pick_treasure = 2132017699;

  public static final int data_error = 2132017729;

  /**
   * Assigned 2132017732 in the static block; the following dp_config gets 2132017903, one above
   * downloading (2132017902), so blank and constant fields interleave even where their numbers are
   * adjacent.
   */
  public static final int day_str;

  public static final int downloading = 2132017902;

  public static final int dp_config;

  public static final int ensure = 2132017917;

  public static final int error_a11y_label = 2132017931;

  public static final int error_icon_content_description = 2132017932;

  public static final int error_in_progress = 2132017933;

  public static final int error_orderid_repeat = 2132017934;

  public static final int error_over_max_limit = 2132017935;

  public static final int error_pay_failed_other = 2132017936;

  public static final int error_payment_failed_desc = 2132017937;

  public static final int error_payment_unknown = 2132017938;

  /**
   * Assigned 2132017975 in the static block, one below the constant expire_tips (2132017976) that
   * follows it.
   */
  public static final int expire_role_change_tip;

  public static final int expire_tips = 2132017976;

  public static final int exposed_dropdown_menu_content_description = 2132017981;

  public static final int fab_transformation_scrim_behavior = 2132017990;

  public static final int fab_transformation_sheet_behavior = 2132017991;

  public static final int fifth_menu_description = 2132018004;

  public static final int flaot_notic_msg = 2132018013;

  public static final int flaot_permis_msg = 2132018014;

  /**
   * The force_update run mixes both kinds: the two fields here are constants (2132018039,
   * 2132018040) while the five after them are blank finals set to 2132018041 through 2132018045,
   * so a field's kind cannot be inferred from its neighbours and must be checked before it is used
   * where a constant expression is needed.
   */
  public static final int force_update_cancel = 2132018039;

  public static final int force_update_confirm = 2132018040;

  public static final int force_update_desc_default;

  public static final int force_update_size;

  public static final int force_update_theme_home_deeplink;

  public static final int force_update_title;

  public static final int force_update_version;

  public static final int free_box_times = 2132018050;

  public static final int free_once = 2132018051;

  public static final int fulltext_pick_treasure = 2132018066;

  /**
   * Assigned 2132018100 in the static block, between fulltext_pick_treasure (2132018066) and
   * h5_server_url (2132018115).
   */
  public static final int go_to_app_get_role;

  public static final int h5_server_url = 2132018115;

  public static final int has_no_right = 2132018132;

  public static final int hidden_ask = 2132018143;

  public static final int hidden_pendant_days = 2132018144;

  public static final int hide_bottom_view_on_scroll_behavior = 2132018145;

  public static final int hint = 2132018146;

  public static final int icon_content_description = 2132018302;

  public static final int install = 2132018364;

  public static final int item_view_role_description = 2132018378;

  public static final int later = 2132018401;

  public static final int load_fail = 2132018429;

  public static final int load_win_message = 2132018433;

  public static final int loading_plugin_first_line = 2132018435;

  public static final int loading_plugin_second_line = 2132018436;

  public static final int loadview_message = 2132018440;

  public static final int login_on_other_client = 2132018468;

  public static final int love_count_toast = 2132018474;

  public static final int m3_exceed_max_badge_text_suffix = 2132018476;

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

  /**
   * Assigned 2132018574 in the static block, between
   * material_timepicker_text_input_mode_description (2132018540) and
   * mtrl_badge_numberless_content_description (2132018639).
   */
  public static final int miss_opportunity;

  public static final int mtrl_badge_numberless_content_description = 2132018639;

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

  public static final int network_error = 2132018732;

  /**
   * Assigned 2132018739 in the static block, seven above the constant network_error (2132018732)
   * declared just before it.
   */
  public static final int network_not_good;

  public static final int not_agree = 2132018780;

  public static final int not_login = 2132018784;

  public static final int one_more_time = 2132018818;

  public static final int open_btn = 2132018823;

  public static final int password_toggle_content_description = 2132018885;

  public static final int path_password_eye = 2132018886;

  public static final int path_password_eye_mask_strike_through = 2132018887;

  public static final int path_password_eye_mask_visible = 2132018888;

  public static final int path_password_strike_through = 2132018889;

  /**
   * This field and payment_success are blank finals set to 2132018899 and 2132018900, between
   * path_password_strike_through (2132018889) and pick_more_time (2132018922).
   */
  public static final int payment_failed_with_code;

  public static final int payment_success;

  public static final int pick_more_time = 2132018922;

  public static final int ping_server_url = 2132018924;

  public static final int real_show_love_level_up = 2132019062;

  public static final int reality_show_dialog_btn_text = 2132019063;

  public static final int reality_show_dialog_retain_text = 2132019064;

  public static final int reality_show_dialog_title = 2132019065;

  public static final int red_max_display_number = 2132019081;

  public static final int resource_downloading = 2132019123;

  /**
   * This field and the next are blank finals set to 2132019157 and 2132019158, below
   * sdk_set_feature_failed (2132019179).
   */
  public static final int role_trial_time_left_of_your_role;

  public static final int role_trial_time_less_of_your_role;

  public static final int sdk_set_feature_failed = 2132019179;

  public static final int sdk_set_feature_success = 2132019180;

  /**
   * A blank final wedged between two constants: the neighbours hold 2132019180 and 2132019182 and
   * the static block gives this field 2132019181, filling the gap; sdk_success likewise gets
   * 2132019183.
   */
  public static final int sdk_set_wallpaper_err_no_data;

  public static final int sdk_set_wallpaper_save_data_success = 2132019182;

  public static final int sdk_success;

  public static final int search_menu_title = 2132019195;

  public static final int searchbar_scrolling_view_behavior = 2132019199;

  public static final int searchview_clear_text_content_description = 2132019200;

  public static final int searchview_navigation_content_description = 2132019202;

  public static final int server_error = 2132019214;

  public static final int service_provider_permission_desc = 2132019215;

  public static final int set_callshow_and_pendant_failed = 2132019219;

  public static final int set_callshow_failed = 2132019220;

  /**
   * Among the set_ fields only set_desk_wp_and_callshow_failed (2132019222) and
   * set_lock_wp_and_callshow_failed (2132019227) are constants; the blank ones here and below take
   * 2132019221, 2132019223, 2132019224, 2132019226, 2132019228, 2132019230 and 2132019234 from the
   * static block, around those two.
   */
  public static final int set_desk_wallpaper_failed;

  public static final int set_desk_wp_and_callshow_failed = 2132019222;

  public static final int set_desk_wp_and_pendant_failed;

  public static final int set_feature_failed_try_again;

  public static final int set_lock_wallpaper_failed;

  public static final int set_lock_wp_and_callshow_failed = 2132019227;

  public static final int set_lock_wp_and_pendant_failed;

  public static final int set_pendant_failed;

  public static final int set_wallpaper_failed;

  public static final int setting_network = 2132019239;

  public static final int shou_qi_ask = 2132019271;

  public static final int side_sheet_accessibility_pane_title = 2132019273;

  public static final int side_sheet_behavior = 2132019274;

  /**
   * Assigned 2132019288 in the static block, between side_sheet_behavior (2132019274) and
   * status_bar_notification_info_overflow (2132019314).
   */
  public static final int something_wrong;

  public static final int status_bar_notification_info_overflow = 2132019314;

  public static final int tester_page = 2132019491;

  /**
   * The six time_format fields are blank finals taking 2132019533 through 2132019538 in a row, one
   * apart, in the same order as declared.
   */
  public static final int time_format_days;

  public static final int time_format_days_hours;

  public static final int time_format_hhmmss;

  public static final int time_format_hmmss;

  public static final int time_format_hours_minutes;

  public static final int time_format_minutes;

  /**
   * Three blank finals (2132019541 to 2132019543) are followed by the constant
   * time_limit_trial_expired_of_role_desc at 2132019544, so the run continues without a gap across
   * the change of kind.
   */
  public static final int time_limit_trial_about_to_expired;

  public static final int time_limit_trial_expired;

  public static final int time_limit_trial_expired_of_role;

  public static final int time_limit_trial_expired_of_role_desc = 2132019544;

  public static final int tip_link_not_support_open = 2132019567;

  /**
   * This field and tip_trial_expired are blank finals with 2132019568 and 2132019583;
   * tip_link_not_support_open, a constant at 2132019567, sits just before them.
   */
  public static final int tip_monthcard_expired;

  public static final int tip_trial_expired;

  /**
   * The three trial fields here are blank finals with 2132019618, 2132019625 and 2132019626, and
   * the constant trial_expired_desc_month_card that follows holds 2132019627.
   */
  public static final int trial_about_to_expired;

  public static final int trial_expired;

  public static final int trial_expired_desc;

  public static final int trial_expired_desc_month_card = 2132019627;

  public static final int trial_no_trial_time_left_of_role = 2132019636;

  public static final int try_flush = 2132019641;

  /**
   * The four type_ fields are blank finals with 2132019644 through 2132019647, just under the
   * constant un_conn_network (2132019651).
   */
  public static final int type_daily;

  public static final int type_month_card;

  public static final int type_push_role;

  public static final int type_trial;

  public static final int un_conn_network = 2132019651;

  public static final int unknown_error = 2132019656;

  public static final int update_finish_msg = 2132019672;

  /**
   * This field and the next are blank finals with 2132019701 and 2132019702, between
   * update_finish_msg (2132019672) and web_request_time_out (2132019828).
   */
  public static final int user_month_card_role;

  public static final int user_month_card_role_success;

  public static final int web_request_time_out = 2132019828;

  public static final int webview_url_whitelist_default = 2132019832;

  /**
   * The five you_can_buy_this_role fields are the last declared and carry the largest numbers,
   * 2132019871 through 2132019875, all set in the static block.
   */
  public static final int you_can_buy_this_role;

  public static final int you_can_buy_this_role_or_buy_month_card;

  public static final int you_can_buy_this_role_or_buy_month_card_to_exp;

  public static final int you_can_buy_this_role_or_use_month_card;

  public static final int you_can_buy_this_role_to_exp;

  static {
    // A single local i is reused for every blank final: each step stores a number in i and then
    // copies it into one field, so a field ends up with whatever i held just before it; for
    // example i becomes 2132017440 and app_name then takes that value. Java requires each blank
    // static final to be assigned exactly once here, so dropping or repeating a line for a field
    // would fail to compile.
    int i = 2132017440;
    app_name = i;
    i = 2132017470;
    apply_theme_analyzing = i;
    i = 2132017475;
    apply_theme_applying = i;
    i = 2132017477;
    apply_theme_success = i;
    i = 2132017572;
    buy_forever = i;
    i = 2132017573;
    buy_month_card = i;
    i = 2132017574;
    buy_role = i;
    i = 2132017575;
    buy_timelimit_role = i;
    i = 2132017632;
    choose_month_card_role = i;
    i = 2132017653;
    close_theme_success = i;
    // day_str and dp_config are assigned 2132017732 and 2132017903 while the constant downloading
    // (2132017902) lies between those numbers, showing that this block handles only the blank
    // fields and skips the constant ones.
    i = 2132017732;
    day_str = i;
    i = 2132017903;
    dp_config = i;
    i = 2132017975;
    expire_role_change_tip = i;
    // The five force_update assignments run in declaration order with values one apart, 2132018041
    // through 2132018045, matching the five consecutive blank fields.
    i = 2132018041;
    force_update_desc_default = i;
    i = 2132018042;
    force_update_size = i;
    i = 2132018043;
    force_update_theme_home_deeplink = i;
    i = 2132018044;
    force_update_title = i;
    i = 2132018045;
    force_update_version = i;
    i = 2132018100;
    go_to_app_get_role = i;
    i = 2132018574;
    miss_opportunity = i;
    i = 2132018739;
    network_not_good = i;
    i = 2132018899;
    payment_failed_with_code = i;
    i = 2132018900;
    payment_success = i;
    i = 2132019157;
    role_trial_time_left_of_your_role = i;
    i = 2132019158;
    role_trial_time_less_of_your_role = i;
    i = 2132019181;
    sdk_set_wallpaper_err_no_data = i;
    i = 2132019183;
    sdk_success = i;
    // The set_ assignments skip 2132019222 and 2132019227, the numbers held by the two constant
    // callshow fields declared among them, and 2132019225, which no field in this class holds.
    i = 2132019221;
    set_desk_wallpaper_failed = i;
    i = 2132019223;
    set_desk_wp_and_pendant_failed = i;
    i = 2132019224;
    set_feature_failed_try_again = i;
    i = 2132019226;
    set_lock_wallpaper_failed = i;
    i = 2132019228;
    set_lock_wp_and_pendant_failed = i;
    i = 2132019230;
    set_pendant_failed = i;
    i = 2132019234;
    set_wallpaper_failed = i;
    i = 2132019288;
    something_wrong = i;
    // These six assignments give the time_format fields consecutive numbers from 2132019533; the
    // three time_limit fields that follow continue from 2132019541.
    i = 2132019533;
    time_format_days = i;
    i = 2132019534;
    time_format_days_hours = i;
    i = 2132019535;
    time_format_hhmmss = i;
    i = 2132019536;
    time_format_hmmss = i;
    i = 2132019537;
    time_format_hours_minutes = i;
    i = 2132019538;
    time_format_minutes = i;
    i = 2132019541;
    time_limit_trial_about_to_expired = i;
    i = 2132019542;
    time_limit_trial_expired = i;
    i = 2132019543;
    time_limit_trial_expired_of_role = i;
    i = 2132019568;
    tip_monthcard_expired = i;
    i = 2132019583;
    tip_trial_expired = i;
    i = 2132019618;
    trial_about_to_expired = i;
    i = 2132019625;
    trial_expired = i;
    i = 2132019626;
    trial_expired_desc = i;
    i = 2132019644;
    type_daily = i;
    i = 2132019645;
    type_month_card = i;
    i = 2132019646;
    type_push_role = i;
    i = 2132019647;
    type_trial = i;
    i = 2132019701;
    user_month_card_role = i;
    i = 2132019702;
    user_month_card_role_success = i;
    // The last five assignments give the you_can_buy_this_role fields 2132019871 to 2132019875,
    // the largest numbers in the class, and finish the static initializer; once it completes,
    // every blank final holds its number.
    i = 2132019871;
    you_can_buy_this_role = i;
    i = 2132019872;
    you_can_buy_this_role_or_buy_month_card = i;
    i = 2132019873;
    you_can_buy_this_role_or_buy_month_card_to_exp = i;
    i = 2132019874;
    you_can_buy_this_role_or_use_month_card = i;
    i = 2132019875;
    you_can_buy_this_role_to_exp = i;
  }

  /**
   * Private so no code outside the class can create an instance; together with the class being
   * final and every member being static, the fields are reached only through the class name.
   */
  private R$string() {}
}
