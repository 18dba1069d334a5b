/*
 * Maps named text entries of the app's resource table to the int ids that Android's resource
 * lookup expects, so code can write R$string.app_name instead of a raw number. A caller passes one
 * of these constants to a lookup such as Context.getString or Resources.getString, which returns
 * the text for the current locale and configuration. Every value shares the top 16 bits 0x7f14:
 * 0x7f is the app's own package and 0x14 is one resource type within it, so only the low 16 bits
 * tell entries apart. The class has no state and no logic; its single rule is that each constant
 * must equal the id the packaged resource table gives that name.
 */
package com.misadex.ipspace.pd;

/**
 * It is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated; code reaches every member by class name, never through an object.
 */
public final class R$string {

  /**
   * The 27 entries from here through abc_toolbar_collapse_description take consecutive ids
   * 0x7f140014 to 0x7f14002e. Read as package byte 0x7f, type byte 0x14 and a 16-bit entry index,
   * that gives entry indexes 20 through 46, and this first one is entry 0x0014 = 20.
   */
  public static final int abc_action_bar_home_description=0x7f140014;
  public static final int abc_action_bar_up_description=0x7f140015;
  public static final int abc_action_menu_overflow_description=0x7f140016;
  public static final int abc_action_mode_done=0x7f140017;
  public static final int abc_activity_chooser_view_see_all=0x7f140018;
  public static final int abc_activitychooserview_choose_application=0x7f140019;
  /**
   * abc_capital_off and abc_capital_on sit at 0x7f14001a and 0x7f14001b, but a lookup treats each
   * id as a separate key. Calling code should name each constant it needs and never add an offset
   * to a neighbour to reach another entry, because this class gives no rule linking one value to
   * the next.
   */
  public static final int abc_capital_off=0x7f14001a;
  public static final int abc_capital_on=0x7f14001b;
  public static final int abc_menu_alt_shortcut_label=0x7f14001c;
  public static final int abc_menu_ctrl_shortcut_label=0x7f14001d;
  public static final int abc_menu_delete_shortcut_label=0x7f14001e;
  public static final int abc_menu_enter_shortcut_label=0x7f14001f;
  public static final int abc_menu_function_shortcut_label=0x7f140020;
  public static final int abc_menu_meta_shortcut_label=0x7f140021;
  public static final int abc_menu_shift_shortcut_label=0x7f140022;
  public static final int abc_menu_space_shortcut_label=0x7f140023;
  public static final int abc_menu_sym_shortcut_label=0x7f140024;
  public static final int abc_prepend_shortcut_label=0x7f140025;
  /**
   * The top byte is 0x7f, below 0x80, so every value here is a positive int. Sorting, comparing or
   * hashing these ids as ints therefore behaves normally, with no sign surprises.
   */
  public static final int abc_search_hint=0x7f140026;
  public static final int abc_searchview_description_clear=0x7f140027;
  public static final int abc_searchview_description_query=0x7f140028;
  public static final int abc_searchview_description_search=0x7f140029;
  public static final int abc_searchview_description_submit=0x7f14002a;
  public static final int abc_searchview_description_voice=0x7f14002b;
  public static final int abc_shareactionprovider_share_with=0x7f14002c;
  public static final int abc_shareactionprovider_share_with_application=0x7f14002d;
  public static final int abc_toolbar_collapse_description=0x7f14002e;


  /**
   * abc_toolbar_collapse_description is 0x7f14002e and agree is 0x7f1400b4 (entry 180), so the
   * values are not one dense range. The values stay distinct and rise with name order down the
   * whole class, but they cannot index a small array; use a switch or a map keyed by the int to
   * branch on them.
   */
  public static final int agree=0x7f1400b4;

  /**
   * Entry index 0x0120 = 288. Each field is a static final int with a constant initializer, so it
   * is a constant expression and may appear as a case label in a switch over resource ids.
   */
  public static final int app_name=0x7f140120;

  /**
   * The three app_update_ ids, 0x7f14012a to 0x7f14012c, are each resolved by their own lookup. If
   * an id does not match an entry in the resource table the app runs with, getString throws
   * Resources.NotFoundException instead of returning null or empty text.
   */
  public static final int app_update_go=0x7f14012a;

  public static final int app_update_note=0x7f14012b;

  public static final int app_update_title=0x7f14012c;

  public static final int appbar_scrolling_view_behavior=0x7f14012f;

  public static final int application_on_going=0x7f140132;

  /**
   * Java copies a constant-expression field's number into every class that reads it when that
   * class is compiled. If this value is edited and a reader is not rebuilt, that reader keeps
   * using the old number.
   */
  public static final int apply_theme_analyzing=0x7f14013e;

  public static final int apply_theme_applying=0x7f140143;

  public static final int apply_theme_success=0x7f140145;

  public static final int attend=0x7f14014c;

  public static final int bottom_sheet_behavior=0x7f140190;

  public static final int bottomsheet_action_collapse=0x7f140191;

  public static final int bottomsheet_action_expand=0x7f140192;

  public static final int bottomsheet_action_expand_halfway=0x7f140193;

  public static final int bottomsheet_drag_handle_content_description=0x7f140194;

  public static final int buy_forever=0x7f1401a4;

  public static final int buy_month_card=0x7f1401a5;

  public static final int buy_role=0x7f1401a6;

  public static final int buy_timelimit_role=0x7f1401a7;

  public static final int call_notification_answer_action=0x7f1401aa;

  public static final int call_notification_answer_video_action=0x7f1401ab;

  public static final int call_notification_decline_action=0x7f1401ac;

  public static final int call_notification_hang_up_action=0x7f1401ad;

  public static final int call_notification_incoming_text=0x7f1401ae;

  public static final int call_notification_ongoing_text=0x7f1401af;

  public static final int call_notification_screening_text=0x7f1401b0;

  public static final int call_show_name=0x7f1401b1;

  /**
   * Lookups go by the field name exactly as written here, cancle. Renaming it means changing this
   * declaration and every use together, or callers stop compiling.
   */
  public static final int cancle=0x7f1401b8;

  public static final int character_counter_content_description=0x7f1401c7;

  public static final int character_counter_overflowed_content_description=0x7f1401c8;

  /**
   * 0x7f1401c9 gives entry index 0x01c9 = 457. No constant in this class is 0, so calling code can
   * keep 0 as a "no text chosen" marker without it clashing with any id.
   */
  public static final int character_counter_pattern=0x7f1401c9;

  public static final int check_network=0x7f1401d0;

  public static final int check_netwrok_msg=0x7f1401d2;

  public static final int check_newversion=0x7f1401d3;

  public static final int choose_month_card_role=0x7f1401e0;

  public static final int clear=0x7f1401eb;

  public static final int clear_text_end_icon_content_description=0x7f1401ed;

  public static final int close_theme_success=0x7f1401f5;

  public static final int code_cancel=0x7f1401f7;

  /**
   * The field holds only the id, not the text behind it. The text is resolved when getString is
   * called, so the same int can yield different text under different locales.
   */
  public static final int common_company_support_text=0x7f1401ff;

  public static final int common_wx_desktop_brand_name=0x7f140215;

  public static final int company_icp=0x7f140216;

  public static final int company_name=0x7f140217;

  public static final int consumer_diamond_onetime=0x7f140221;

  public static final int content_pick_treasure=0x7f140223;

  public static final int data_error=0x7f140241;

  public static final int day_str=0x7f140244;

  public static final int downloading=0x7f1402ee;

  public static final int dp_config=0x7f1402ef;

  public static final int ensure=0x7f1402fd;

  public static final int error_a11y_label=0x7f14030b;

  public static final int error_icon_content_description=0x7f14030c;

  public static final int error_in_progress=0x7f14030d;

  public static final int error_orderid_repeat=0x7f14030e;

  public static final int error_over_max_limit=0x7f14030f;

  public static final int error_pay_failed_other=0x7f140310;

  public static final int error_payment_failed_desc=0x7f140311;

  public static final int error_payment_unknown=0x7f140312;

  public static final int expire_role_change_tip=0x7f140337;

  public static final int expire_tips=0x7f140338;

  public static final int exposed_dropdown_menu_content_description=0x7f14033d;

  public static final int fab_transformation_scrim_behavior=0x7f140346;

  public static final int fab_transformation_sheet_behavior=0x7f140347;

  public static final int fifth_menu_description=0x7f140354;

  public static final int flaot_notic_msg=0x7f14035d;

  public static final int flaot_permis_msg=0x7f14035e;

  /**
   * The seven force_update_ ids run consecutively from 0x7f140377 to 0x7f14037d, entry indexes 887
   * through 893. force_update_cancel is the first of them and force_update_version the last.
   */
  public static final int force_update_cancel=0x7f140377;

  public static final int force_update_confirm=0x7f140378;

  public static final int force_update_desc_default=0x7f140379;

  public static final int force_update_size=0x7f14037a;

  public static final int force_update_theme_home_deeplink=0x7f14037b;

  public static final int force_update_title=0x7f14037c;

  public static final int force_update_version=0x7f14037d;

  public static final int free_box_times=0x7f140382;

  public static final int free_once=0x7f140383;

  public static final int fulltext_pick_treasure=0x7f140392;

  public static final int go_to_app_get_role=0x7f1403b4;

  /**
   * Code that logs or compares this int sees only 0x7f1403c3. Any value stored under this name has
   * to be read with a resource lookup at run time; this class does not carry it.
   */
  public static final int h5_server_url=0x7f1403c3;

  public static final int has_no_right=0x7f1403d4;

  public static final int hidden_ask=0x7f1403df;

  public static final int hidden_pendant_days=0x7f1403e0;

  public static final int hide_bottom_view_on_scroll_behavior=0x7f1403e1;

  public static final int hint=0x7f1403e2;

  public static final int icon_content_description=0x7f14047e;

  public static final int install=0x7f1404bc;

  public static final int interact_heart=0x7f1404be;

  public static final int interact_hi=0x7f1404bf;

  public static final int interact_hug=0x7f1404c0;

  public static final int item_view_role_description=0x7f1404ca;

  public static final int later=0x7f1404e1;

  public static final int load_fail=0x7f1404fd;

  public static final int load_win_message=0x7f140501;

  public static final int loading_plugin_first_line=0x7f140503;

  public static final int loading_plugin_second_line=0x7f140504;

  public static final int loadview_message=0x7f140508;

  public static final int login_on_other_client=0x7f140524;

  public static final int love_count_toast=0x7f14052a;

  /**
   * m3_exceed_max_badge_text_suffix is entry 0x052c = 1324. Like every entry here, its meaning
   * lies only in the resource table, so code must not infer its content from the number.
   */
  public static final int m3_exceed_max_badge_text_suffix=0x7f14052c;

  public static final int m3_ref_typeface_brand_medium=0x7f14052e;

  public static final int m3_ref_typeface_brand_regular=0x7f14052f;

  public static final int m3_ref_typeface_plain_medium=0x7f140530;

  public static final int m3_ref_typeface_plain_regular=0x7f140531;

  /**
   * The eleven m3_sys_motion_easing_ ids form one unbroken run, 0x7f140532 to 0x7f14053c, which is
   * entry indexes 1330 to 1340.
   */
  public static final int m3_sys_motion_easing_emphasized=0x7f140532;

  public static final int m3_sys_motion_easing_emphasized_accelerate=0x7f140533;

  public static final int m3_sys_motion_easing_emphasized_decelerate=0x7f140534;

  public static final int m3_sys_motion_easing_emphasized_path_data=0x7f140535;

  public static final int m3_sys_motion_easing_legacy=0x7f140536;

  public static final int m3_sys_motion_easing_legacy_accelerate=0x7f140537;

  public static final int m3_sys_motion_easing_legacy_decelerate=0x7f140538;

  public static final int m3_sys_motion_easing_linear=0x7f140539;

  public static final int m3_sys_motion_easing_standard=0x7f14053a;

  public static final int m3_sys_motion_easing_standard_accelerate=0x7f14053b;

  public static final int m3_sys_motion_easing_standard_decelerate=0x7f14053c;

  public static final int magic_text_font_family_demibold=0x7f14054a;

  public static final int magic_text_font_family_light=0x7f14054b;

  public static final int magic_text_font_family_medium=0x7f14054c;

  public static final int magic_text_font_family_regular=0x7f14054d;

  /**
   * The 22 material_ entries from material_clock_display_divider to
   * material_timepicker_text_input_mode_description take consecutive ids 0x7f140557 to 0x7f14056c,
   * entry indexes 1367 to 1388.
   */
  public static final int material_clock_display_divider=0x7f140557;

  public static final int material_clock_toggle_content_description=0x7f140558;

  public static final int material_hour_24h_suffix=0x7f140559;

  public static final int material_hour_selection=0x7f14055a;

  public static final int material_hour_suffix=0x7f14055b;

  public static final int material_minute_selection=0x7f14055c;

  public static final int material_minute_suffix=0x7f14055d;

  public static final int material_motion_easing_accelerated=0x7f14055e;

  public static final int material_motion_easing_decelerated=0x7f14055f;

  public static final int material_motion_easing_emphasized=0x7f140560;

  public static final int material_motion_easing_linear=0x7f140561;

  public static final int material_motion_easing_standard=0x7f140562;

  public static final int material_slider_range_end=0x7f140563;

  public static final int material_slider_range_start=0x7f140564;

  public static final int material_slider_value=0x7f140565;

  public static final int material_timepicker_am=0x7f140566;

  public static final int material_timepicker_clock_mode_description=0x7f140567;

  public static final int material_timepicker_hour=0x7f140568;

  public static final int material_timepicker_minute=0x7f140569;

  public static final int material_timepicker_pm=0x7f14056a;

  public static final int material_timepicker_select_time=0x7f14056b;

  public static final int material_timepicker_text_input_mode_description=0x7f14056c;

  public static final int miss_opportunity=0x7f14058e;

  /**
   * Entry index 0x05cf = 1487. The mtrl_ names that follow are still plain text ids and go through
   * the same getString path as every other field here.
   */
  public static final int mtrl_badge_numberless_content_description=0x7f1405cf;

  /**
   * From this field down to mtrl_picker_toggle_to_year_selection, 51 entries take consecutive ids
   * 0x7f1405d2 to 0x7f140604, entry indexes 1490 to 1540.
   */
  public static final int mtrl_checkbox_button_icon_path_checked=0x7f1405d2;

  public static final int mtrl_checkbox_button_icon_path_group_name=0x7f1405d3;

  public static final int mtrl_checkbox_button_icon_path_indeterminate=0x7f1405d4;

  public static final int mtrl_checkbox_button_icon_path_name=0x7f1405d5;

  public static final int mtrl_checkbox_button_path_checked=0x7f1405d6;

  public static final int mtrl_checkbox_button_path_group_name=0x7f1405d7;

  public static final int mtrl_checkbox_button_path_name=0x7f1405d8;

  public static final int mtrl_checkbox_button_path_unchecked=0x7f1405d9;

  public static final int mtrl_checkbox_state_description_checked=0x7f1405da;

  public static final int mtrl_checkbox_state_description_indeterminate=0x7f1405db;

  public static final int mtrl_checkbox_state_description_unchecked=0x7f1405dc;

  public static final int mtrl_chip_close_icon_content_description=0x7f1405dd;

  public static final int mtrl_exceed_max_badge_number_content_description=0x7f1405de;

  public static final int mtrl_exceed_max_badge_number_suffix=0x7f1405df;

  public static final int mtrl_picker_a11y_next_month=0x7f1405e0;

  public static final int mtrl_picker_a11y_prev_month=0x7f1405e1;

  public static final int mtrl_picker_announce_current_range_selection=0x7f1405e2;

  public static final int mtrl_picker_announce_current_selection=0x7f1405e3;

  public static final int mtrl_picker_announce_current_selection_none=0x7f1405e4;

  public static final int mtrl_picker_cancel=0x7f1405e5;

  public static final int mtrl_picker_confirm=0x7f1405e6;

  public static final int mtrl_picker_date_header_selected=0x7f1405e7;

  public static final int mtrl_picker_date_header_title=0x7f1405e8;

  public static final int mtrl_picker_date_header_unselected=0x7f1405e9;

  public static final int mtrl_picker_day_of_week_column_header=0x7f1405ea;

  public static final int mtrl_picker_end_date_description=0x7f1405eb;

  public static final int mtrl_picker_invalid_format=0x7f1405ec;

  public static final int mtrl_picker_invalid_format_example=0x7f1405ed;

  public static final int mtrl_picker_invalid_format_use=0x7f1405ee;

  public static final int mtrl_picker_invalid_range=0x7f1405ef;

  public static final int mtrl_picker_navigate_to_current_year_description=0x7f1405f0;

  public static final int mtrl_picker_navigate_to_year_description=0x7f1405f1;

  public static final int mtrl_picker_out_of_range=0x7f1405f2;

  public static final int mtrl_picker_range_header_only_end_selected=0x7f1405f3;

  public static final int mtrl_picker_range_header_only_start_selected=0x7f1405f4;

  public static final int mtrl_picker_range_header_selected=0x7f1405f5;

  public static final int mtrl_picker_range_header_title=0x7f1405f6;

  public static final int mtrl_picker_range_header_unselected=0x7f1405f7;

  public static final int mtrl_picker_save=0x7f1405f8;

  public static final int mtrl_picker_start_date_description=0x7f1405f9;

  public static final int mtrl_picker_text_input_date_hint=0x7f1405fa;

  public static final int mtrl_picker_text_input_date_range_end_hint=0x7f1405fb;

  public static final int mtrl_picker_text_input_date_range_start_hint=0x7f1405fc;

  public static final int mtrl_picker_text_input_day_abbr=0x7f1405fd;

  public static final int mtrl_picker_text_input_month_abbr=0x7f1405fe;

  public static final int mtrl_picker_text_input_year_abbr=0x7f1405ff;

  public static final int mtrl_picker_today_description=0x7f140600;

  public static final int mtrl_picker_toggle_to_calendar_input_mode=0x7f140601;

  public static final int mtrl_picker_toggle_to_day_selection=0x7f140602;

  public static final int mtrl_picker_toggle_to_text_input_mode=0x7f140603;

  public static final int mtrl_picker_toggle_to_year_selection=0x7f140604;

  public static final int mtrl_switch_thumb_group_name=0x7f140607;

  public static final int mtrl_switch_thumb_path_checked=0x7f140608;

  public static final int mtrl_switch_thumb_path_morphing=0x7f140609;

  public static final int mtrl_switch_thumb_path_name=0x7f14060a;

  public static final int mtrl_switch_thumb_path_pressed=0x7f14060b;

  public static final int mtrl_switch_thumb_path_unchecked=0x7f14060c;

  public static final int mtrl_switch_track_decoration_path=0x7f14060d;

  public static final int mtrl_switch_track_path=0x7f14060e;

  public static final int mtrl_timepicker_cancel=0x7f14060f;

  public static final int mtrl_timepicker_confirm=0x7f140610;

  /**
   * A caller choosing between network_error and network_not_good can keep its choice as an int and
   * resolve it later. The id stays the same while the resolved text follows the current locale.
   */
  public static final int network_error=0x7f14062c;

  public static final int network_not_good=0x7f140633;

  public static final int not_agree=0x7f14065c;

  public static final int not_login=0x7f140660;

  public static final int one_more_time=0x7f140682;

  public static final int open_btn=0x7f140687;

  public static final int password_toggle_content_description=0x7f1406c5;

  public static final int path_password_eye=0x7f1406c6;

  public static final int path_password_eye_mask_strike_through=0x7f1406c7;

  public static final int path_password_eye_mask_visible=0x7f1406c8;

  public static final int path_password_strike_through=0x7f1406c9;

  /**
   * payment_failed_with_code and payment_success are neighbours at 0x7f1406d3 and 0x7f1406d4,
   * entry indexes 1747 and 1748. Each still needs its own lookup.
   */
  public static final int payment_failed_with_code=0x7f1406d3;

  public static final int payment_success=0x7f1406d4;

  public static final int pendant_bubble_broke_up=0x7f1406d5;

  public static final int pendant_bubble_broke_up_mine=0x7f1406d6;

  public static final int pick_more_time=0x7f1406ea;

  public static final int ping_server_url=0x7f1406ec;

  public static final int real_show_love_level_up=0x7f140776;

  public static final int reality_show_dialog_btn_text=0x7f140777;

  public static final int reality_show_dialog_retain_text=0x7f140778;

  public static final int reality_show_dialog_title=0x7f140779;

  public static final int red_max_display_number=0x7f140789;

  public static final int resource_downloading=0x7f1407b3;

  public static final int role_trial_time_left_of_your_role=0x7f1407d5;

  public static final int role_trial_time_less_of_your_role=0x7f1407d6;

  public static final int sdk_set_feature_failed=0x7f1407eb;

  public static final int sdk_set_feature_success=0x7f1407ec;

  public static final int sdk_set_wallpaper_err_no_data=0x7f1407ed;

  public static final int sdk_set_wallpaper_save_data_success=0x7f1407ee;

  public static final int sdk_success=0x7f1407ef;

  public static final int search_menu_title=0x7f1407fb;

  public static final int searchbar_scrolling_view_behavior=0x7f1407ff;

  public static final int searchview_clear_text_content_description=0x7f140800;

  public static final int searchview_navigation_content_description=0x7f140802;

  public static final int server_error=0x7f14080e;

  public static final int service_provider_permission_desc=0x7f14080f;

  /**
   * The set_ failure entries run from 0x7f140813 (entry 2067) to set_wallpaper_failed at
   * 0x7f140822 (entry 2082). Because they are separate ids, choosing one is a plain int selection
   * before the lookup.
   */
  public static final int set_callshow_and_pendant_failed=0x7f140813;

  public static final int set_callshow_failed=0x7f140814;

  public static final int set_desk_wallpaper_failed=0x7f140815;

  public static final int set_desk_wp_and_callshow_failed=0x7f140816;

  public static final int set_desk_wp_and_pendant_failed=0x7f140817;

  public static final int set_feature_failed_try_again=0x7f140818;

  public static final int set_lock_wallpaper_failed=0x7f14081a;

  public static final int set_lock_wp_and_callshow_failed=0x7f14081b;

  public static final int set_lock_wp_and_pendant_failed=0x7f14081c;

  public static final int set_pendant_failed=0x7f14081e;

  public static final int set_wallpaper_failed=0x7f140822;

  public static final int setting_network=0x7f140827;

  public static final int shou_qi_ask=0x7f140847;

  public static final int side_sheet_accessibility_pane_title=0x7f140849;

  public static final int side_sheet_behavior=0x7f14084a;

  public static final int something_wrong=0x7f140858;

  public static final int status_bar_notification_info_overflow=0x7f140872;

  public static final int tester_page=0x7f140923;

  /**
   * The six time_format_ ids run consecutively from 0x7f14094d to 0x7f140952, entry indexes 2381
   * through 2386. Whatever text they hold is fetched through the same lookup as every other entry.
   */
  public static final int time_format_days=0x7f14094d;

  public static final int time_format_days_hours=0x7f14094e;

  public static final int time_format_hhmmss=0x7f14094f;

  public static final int time_format_hmmss=0x7f140950;

  public static final int time_format_hours_minutes=0x7f140951;

  public static final int time_format_minutes=0x7f140952;

  public static final int time_limit_trial_about_to_expired=0x7f140955;

  public static final int time_limit_trial_expired=0x7f140956;

  public static final int time_limit_trial_expired_of_role=0x7f140957;

  public static final int time_limit_trial_expired_of_role_desc=0x7f140958;

  public static final int tip_link_not_support_open=0x7f14096f;

  public static final int tip_monthcard_expired=0x7f140970;

  public static final int tip_trial_expired=0x7f14097f;

  public static final int trial_about_to_expired=0x7f1409a2;

  public static final int trial_expired=0x7f1409a9;

  public static final int trial_expired_desc=0x7f1409aa;

  public static final int trial_expired_desc_month_card=0x7f1409ab;

  public static final int trial_no_trial_time_left_of_role=0x7f1409b4;

  public static final int try_flush=0x7f1409b9;

  /**
   * type_daily, type_month_card, type_push_role and type_trial sit at 0x7f1409bc to 0x7f1409bf,
   * entry indexes 2492 to 2495. Each can serve as a switch case label where code maps a kind to
   * its text.
   */
  public static final int type_daily=0x7f1409bc;

  public static final int type_month_card=0x7f1409bd;

  public static final int type_push_role=0x7f1409be;

  public static final int type_trial=0x7f1409bf;

  public static final int un_conn_network=0x7f1409c3;

  public static final int unknown_error=0x7f1409c8;

  public static final int update_finish_msg=0x7f1409d8;

  public static final int user_month_card_role=0x7f1409f5;

  public static final int user_month_card_role_success=0x7f1409f6;

  /**
   * web_request_time_out is entry 0x0a74 = 2676 and webview_url_whitelist_default is 0x0a78 =
   * 2680. Only the ids live here; any text or list behind them comes from the resource table at
   * run time.
   */
  public static final int web_request_time_out=0x7f140a74;

  public static final int webview_url_whitelist_default=0x7f140a78;

  /**
   * The five you_can_buy_this_role ids run consecutively from 0x7f140a9f to 0x7f140aa3, entry
   * indexes 2719 to 2723.
   */
  public static final int you_can_buy_this_role=0x7f140a9f;

  public static final int you_can_buy_this_role_or_buy_month_card=0x7f140aa0;

  public static final int you_can_buy_this_role_or_buy_month_card_to_exp=0x7f140aa1;

  public static final int you_can_buy_this_role_or_use_month_card=0x7f140aa2;

  /**
   * Entry index 0x0aa3 = 2723 is the largest in the class, well inside the 16-bit entry field
   * (maximum 0xffff), so every id here keeps the 0x7f14 prefix.
   */
  public static final int you_can_buy_this_role_to_exp=0x7f140aa3;

  /**
   * Being private and empty, it blocks construction from outside the class; nothing ever needs an
   * instance, since every member is a static constant.
   */
  private R$string() {
  }
}
