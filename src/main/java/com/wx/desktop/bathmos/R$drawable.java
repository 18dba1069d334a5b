/*
 * Holds a flat table of named int constants and nothing else: no method reads, combines or changes
 * them, so other code simply refers to a field by name, for example R$drawable.activity_bg, to get
 * its number. Most fields get their value in the declaration, which makes them compile-time
 * constants that Java copies into every class that reads them. A smaller set is declared blank and
 * filled in by the static block at the end, so those values are fixed only when this class is
 * initialized, and reads of them go through the field at run time. Both forms share one numbering,
 * and in the stretches traced below the values climb as the names go down the list.
 */
package com.wx.desktop.bathmos;

/**
 * Final, with only a private constructor, so it can be neither subclassed nor instantiated and
 * acts purely as a namespace for static fields. A new entry needs a static final int whose value
 * no other field already uses, since code that works from the number cannot tell two fields with
 * equal values apart.
 */
public final class R$drawable {
  /**
   * Numbering starts at 2131231002 and rises by one per field through this first run: the next
   * field is 2131231003 and abc_btn_borderless_material is 2131231004. Every value in the class
   * fits in int: the largest, 2131234812 on the last field, sits 16248835 below Integer.MAX_VALUE
   * of 2147483647.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131231002;
  
  public static final int abc_action_bar_item_background_material = 2131231003;
  
  public static final int abc_btn_borderless_material = 2131231004;
  
  public static final int abc_btn_check_material = 2131231005;
  
  public static final int abc_btn_check_material_anim = 2131231006;
  
  /**
   * The mtrl_000 and mtrl_015 pair here, and the radio pair below (2131231013 and 2131231014),
   * take adjacent numbers, so these pairs stay consecutive like their neighbours.
   */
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
  
  /**
   * The numbering has holes: this field is 2131231080 and activity_bg is 2131231085, and no field
   * in the class holds 2131231081 through 2131231084. Code must never work out one field's value
   * from a neighbour's by adding or subtracting.
   */
  public static final int abc_vector_test = 2131231080;
  
  public static final int activity_bg = 2131231085;
  
  public static final int activity_common_nav_back = 2131231086;
  
  /**
   * Another hole: activity_common_nav_back is 2131231086 and this field is 2131231160, so 73
   * values between them belong to no field here.
   */
  public static final int arrow_back = 2131231160;
  
  public static final int arrow_left_back = 2131231161;
  
  public static final int arrow_list = 2131231162;
  
  public static final int avd_hide_password = 2131231197;
  
  public static final int avd_show_password = 2131231198;
  
  public static final int banner_arrow = 2131231207;
  
  public static final int banner_warning = 2131231208;
  
  public static final int bg_dialog_bubble = 2131231241;
  
  public static final int bg_float_win_bottom_dialog = 2131231245;
  
  public static final int bg_float_win_toast = 2131231246;
  
  public static final int bg_gray_hightlighted_round_box = 2131231262;
  
  public static final int bg_gray_hightlighted_round_box_pressed = 2131231263;
  
  public static final int bg_green_round_btn = 2131231264;
  
  public static final int bg_green_round_btn_normal = 2131231265;
  
  public static final int bg_green_round_btn_pressed = 2131231266;
  
  public static final int bg_home_skeleton = 2131231267;
  
  public static final int bg_money_god = 2131231274;
  
  public static final int bg_network_banner = 2131231275;
  
  public static final int bg_primary_hightlighted_round_box = 2131231282;
  
  public static final int bg_primary_hightlighted_round_box_pressed = 2131231283;
  
  public static final int bg_skeleton_item_rounded_111 = 2131231294;
  
  public static final int bg_skeleton_item_rounded_12 = 2131231295;
  
  public static final int bg_skeleton_item_rounded_170 = 2131231296;
  
  public static final int bg_skeleton_item_rounded_4 = 2131231297;
  
  public static final int bg_sy_01 = 2131231300;
  
  public static final int bg_sy_01y = 2131231301;
  
  /**
   * First of the blank finals. With no initializer it is not a constant variable, so its value,
   * 2131231304, comes from the static block and is read from the field at run time instead of
   * being copied into callers. A switch case label must be a constant expression, so this field
   * cannot serve as one, while the inline-valued fields can. Its number still falls between
   * bg_sy_01y (2131231301) and black_eneger_solid (2131231311), keeping the ascending order.
   */
  public static final int bg_traswhite_round_btn;
  
  public static final int black_eneger_solid = 2131231311;
  
  public static final int bottom_dialog_box_bg = 2131231315;
  
  public static final int bottom_left_pg = 2131231316;
  
  public static final int bottom_loading_bg = 2131231317;
  
  public static final int bottom_middle_pg = 2131231318;
  
  /**
   * Java requires each blank static final, such as this field and the next, to be definitely
   * assigned exactly once by the end of static initialization. Dropping or duplicating its line in
   * the static block stops the class from compiling. The two get 2131231321 and 2131231322,
   * directly below box_wd_bg's 2131231323.
   */
  public static final int box_treasure_times_bg_green;
  
  public static final int box_treasure_times_bg_yellow;
  
  public static final int box_wd_bg = 2131231323;
  
  public static final int bt_sy_qh = 2131231326;
  
  public static final int bt_sy_zbsc = 2131231327;
  
  public static final int bt_xsth_sjlhrwq = 2131231328;
  
  public static final int btn_blue_corner = 2131231329;
  
  public static final int btn_blue_rounded_bg = 2131231333;
  
  public static final int btn_checkbox_checked_mtrl = 2131231334;
  
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231335;
  
  public static final int btn_checkbox_unchecked_mtrl = 2131231336;
  
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231337;
  
  public static final int btn_gray_corner = 2131231341;
  
  public static final int btn_radio_off_mtrl = 2131231347;
  
  public static final int btn_radio_off_to_on_mtrl_animation = 2131231348;
  
  public static final int btn_radio_on_mtrl = 2131231349;
  
  public static final int btn_radio_on_to_off_mtrl_animation = 2131231350;
  
  public static final int btn_update_cancel_ripple = 2131231359;
  
  public static final int btn_update_confirm_ripple = 2131231360;
  
  public static final int btn_white_corner = 2131231365;
  
  public static final int bubble_role_icon = 2131231367;
  
  public static final int change_sprite_icon = 2131231397;
  
  /**
   * Set to 2131231400 in the static block, while collection_pop_bg just below is 2131231401
   * inline, and the next two blank finals take 2131231402 and 2131231403. The two forms interleave
   * freely, so whether a field has an inline value says nothing about its number.
   */
  public static final int collection_perfect;
  
  public static final int collection_pop_bg = 2131231401;
  
  public static final int collection_souvenir;
  
  public static final int collection_wallpaper;
  
  public static final int color_transition_drawable;
  
  public static final int core_btn_white_corner = 2131231431;
  
  public static final int core_loading_progressbar = 2131231432;
  
  public static final int coui_back_arrow_normal = 2131231433;
  
  public static final int dailog_but_text_select = 2131231443;
  
  public static final int dailog_fafafa_bg = 2131231444;
  
  public static final int defalt_activity_icon;
  
  public static final int design_fab_background = 2131231481;
  
  public static final int design_ic_visibility = 2131231482;
  
  public static final int design_ic_visibility_off = 2131231483;
  
  public static final int design_password_eye = 2131231484;
  
  public static final int design_snackbar_background = 2131231485;
  
  public static final int dialog_bubble_bg = 2131231499;
  
  public static final int dialog_rounded_bg = 2131231500;
  
  public static final int diamond = 2131231507;
  
  /**
   * Gets 2131231508 from the static block, one above diamond's inline 2131231507.
   */
  public static final int diamond3;
  
  public static final int download_icon = 2131231523;
  
  /**
   * These three blank finals take 2131231526, 2131231527 and 2131231528, consecutive and just
   * under energy's 2131231529.
   */
  public static final int eff_model_ycjm_jkfx;
  
  public static final int eff_model_ycjm_tlfx;
  
  public static final int eff_model_ycjm_xqfx;
  
  public static final int energy = 2131231529;
  
  public static final int flash_big;
  
  public static final int fuc_sprite_wallpaper;
  
  public static final int god_text_info = 2131231565;
  
  public static final int gray_btn = 2131231571;
  
  public static final int high_bg_money_god = 2131231575;
  
  public static final int home_back = 2131231703;
  
  public static final int home_bt_border_bg = 2131231704;
  
  public static final int home_bt_ty_bg = 2131231705;
  
  public static final int home_ic_gachapon_machine = 2131231706;
  
  public static final int home_ic_task = 2131231707;
  
  public static final int home_no_login = 2131231708;
  
  public static final int home_tab_loading_background = 2131231709;
  
  public static final int home_top_flash_big = 2131231710;
  
  /**
   * Jumps to 2131232345 from home_top_flash_big's 2131231710, a step of 635 with no field in
   * between, one of several wide holes in the table.
   */
  public static final int ic_arrow_back_black_24 = 2131232345;
  
  public static final int ic_baseline_close_32 = 2131232355;
  
  public static final int ic_call_answer = 2131232359;
  
  public static final int ic_call_answer_low = 2131232360;
  
  public static final int ic_call_answer_video = 2131232361;
  
  public static final int ic_call_answer_video_low = 2131232362;
  
  public static final int ic_call_decline = 2131232363;
  
  public static final int ic_call_decline_low = 2131232364;
  
  public static final int ic_clear_black_24 = 2131232370;
  
  public static final int ic_clock_black_24dp = 2131232371;
  
  public static final int ic_expand_less_22px = 2131232391;
  
  public static final int ic_expand_more_22px = 2131232392;
  
  public static final int ic_keyboard_black_24dp = 2131232415;
  
  public static final int ic_m3_chip_check = 2131232417;
  
  public static final int ic_m3_chip_checked_circle = 2131232418;
  
  public static final int ic_m3_chip_close = 2131232419;
  
  public static final int ic_machine_bg = 2131232420;
  
  public static final int ic_mtrl_arrow_circle = 2131232436;
  
  public static final int ic_mtrl_checked_circle = 2131232437;
  
  public static final int ic_mtrl_chip_checked_black = 2131232438;
  
  public static final int ic_mtrl_chip_checked_circle = 2131232439;
  
  public static final int ic_mtrl_chip_close_circle = 2131232440;
  
  public static final int ic_search_black_24 = 2131232513;
  
  public static final int icon_backup_page = 2131232591;
  
  /**
   * Set to 2131232595 in the static block, one below icon_exchange's inline 2131232596.
   */
  public static final int icon_energy_close;
  
  public static final int icon_exchange = 2131232596;
  
  public static final int icon_gold_yuanbao = 2131232597;
  
  public static final int icon_mini_close = 2131232598;
  
  public static final int icon_mini_close_black = 2131232599;
  
  public static final int icon_miniapp_menu = 2131232600;
  
  public static final int icon_small_yuanbao = 2131232603;
  
  /**
   * The icon_sy_ run mixes both forms over consecutive numbers. Traced in listing order: bb
   * 2131232604, gd 605 and hy 606 come from the static block; js 607 and js01 608 are inline; nl
   * 609 is static; rw 610 is inline; xx 611 is static; zslw 612 is inline; zzzs 613 is static.
   * Moving a field between forms does not change its number as long as the same literal is kept.
   */
  public static final int icon_sy_bb;
  
  public static final int icon_sy_gd;
  
  public static final int icon_sy_hy;
  
  public static final int icon_sy_js = 2131232607;
  
  public static final int icon_sy_js01 = 2131232608;
  
  public static final int icon_sy_nl;
  
  public static final int icon_sy_rw = 2131232610;
  
  public static final int icon_sy_xx;
  
  public static final int icon_sy_zslw = 2131232612;
  
  public static final int icon_sy_zzzs;
  
  /**
   * Jumps from icon_sy_zzzs's 2131232613 to 2131234044, the widest hole in the table, with no
   * field holding any value in between.
   */
  public static final int img = 2131234044;
  
  public static final int img_1 = 2131234045;
  
  public static final int info_icon = 2131234057;
  
  public static final int inset_text_bottom_bg = 2131234059;
  
  public static final int interaction_love_icon = 2131234060;
  
  public static final int interactive_storyline_icon;
  
  /**
   * iq_3 to iq_6 take 2131234062 to 2131234065 from the static block, and the inline iq_a_, iq_b_
   * and iq_c_ series below continue straight on from 2131234066 to 2131234077, twelve consecutive
   * values ordered first by letter, then by digit.
   */
  public static final int iq_3;
  
  public static final int iq_4;
  
  public static final int iq_5;
  
  public static final int iq_6;
  
  public static final int iq_a_3 = 2131234066;
  
  public static final int iq_a_4 = 2131234067;
  
  public static final int iq_a_5 = 2131234068;
  
  public static final int iq_a_6 = 2131234069;
  
  public static final int iq_b_3 = 2131234070;
  
  public static final int iq_b_4 = 2131234071;
  
  public static final int iq_b_5 = 2131234072;
  
  public static final int iq_b_6 = 2131234073;
  
  public static final int iq_c_3 = 2131234074;
  
  public static final int iq_c_4 = 2131234075;
  
  public static final int iq_c_5 = 2131234076;
  
  public static final int iq_c_6 = 2131234077;
  
  public static final int launch_bg = 2131234090;
  
  public static final int load_plugin_bg = 2131234108;
  
  public static final int load_plugin_progress = 2131234109;
  
  public static final int loading_progress_bg = 2131234110;
  
  public static final int loading_progressbar = 2131234111;
  
  public static final int login_button_rectangle = 2131234120;
  
  public static final int m3_avd_hide_password = 2131234121;
  
  public static final int m3_avd_show_password = 2131234122;
  
  public static final int m3_bottom_sheet_drag_handle = 2131234123;
  
  public static final int m3_password_eye = 2131234124;
  
  public static final int m3_popupmenu_background_overlay = 2131234125;
  
  public static final int m3_radiobutton_ripple = 2131234126;
  
  public static final int m3_selection_control_ripple = 2131234127;
  
  public static final int m3_split_button_chevron_avd = 2131234128;
  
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
  
  public static final int message_icon = 2131234232;
  
  public static final int mtrl_bottomsheet_drag_handle = 2131234353;
  
  /**
   * The mtrl_checkbox_button fields run without a break from 2131234354 to 2131234363, so each
   * longer name sorts and numbers after its shorter prefix.
   */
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
  
  /**
   * The mtrl_switch_thumb fields likewise form one unbroken run, 2131234377 to 2131234386, with
   * mtrl_switch_track following at 2131234387.
   */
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
  
  public static final int network_error = 2131234406;
  
  public static final int network_error_bg = 2131234407;
  
  public static final int new_sprite_notice = 2131234412;
  
  public static final int new_story_icon = 2131234413;
  
  /**
   * Set to 2131234416 in the static block, between new_story_icon's 2131234413 and
   * notification_action_background's 2131234417; the two values in between belong to no field.
   */
  public static final int no_data_default_bg;
  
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
  
  /**
   * The only name here with upper-case letters. Java field names are case-sensitive, so references
   * must match it exactly; its value 2131234430 still fits the order between 2131234429 above and
   * 2131234433 below.
   */
  public static final int nxPopupWindowBackground = 2131234430;
  
  public static final int om_dl_zs01 = 2131234433;
  
  public static final int om_dl_zs02 = 2131234434;
  
  public static final int om_dl_zs03 = 2131234435;
  
  public static final int om_dl_zs04 = 2131234436;
  
  public static final int om_sy_dbyy = 2131234437;
  
  public static final int om_sy_dz = 2131234438;
  
  public static final int om_sy_hqzs = 2131234439;
  
  /**
   * Set to 2131234440 in the static block, filling the gap between the inline neighbours
   * 2131234439 and 2131234441; om_sy_rwjy does the same with 2131234443 between 2131234442 and
   * 2131234444.
   */
  public static final int om_sy_kstx;
  
  public static final int om_sy_mhjd = 2131234441;
  
  public static final int om_sy_qp2 = 2131234442;
  
  public static final int om_sy_rwjy;
  
  public static final int om_sy_sjqp = 2131234444;
  
  public static final int om_sy_xft = 2131234445;
  
  public static final int om_ty_bgsq = 2131234446;
  
  public static final int om_ty_qdy = 2131234447;
  
  /**
   * These two blank finals take 2131234448 and 2131234449, between om_ty_qdy's 2131234447 and
   * om_xncs_hfts's 2131234450.
   */
  public static final int om_ty_sz1;
  
  public static final int om_ty_sz2;
  
  public static final int om_xncs_hfts = 2131234450;
  
  public static final int open_icon = 2131234451;
  
  public static final int other_collect_shape = 2131234452;
  
  public static final int plant_icon = 2131234473;
  
  public static final int preview_bottom_bg = 2131234479;
  
  public static final int primary_btn = 2131234482;
  
  public static final int primary_btn_highlighted = 2131234483;
  
  public static final int progress_bg_80816236_rectangle = 2131234491;
  
  public static final int progress_bg_solid_rectangle = 2131234492;
  
  public static final int progress_h = 2131234493;
  
  public static final int progrssbar = 2131234496;
  
  public static final int progrssbar_collection = 2131234497;
  
  public static final int qp_sy_bubble = 2131234500;
  
  public static final int reality_show_message_bg = 2131234516;
  
  public static final int red_bg_solid = 2131234526;
  
  public static final int red_bg_solid_rectangle = 2131234527;
  
  public static final int red_progressbar_style = 2131234531;
  
  public static final int reload_button_rectangle = 2131234532;
  
  public static final int replay = 2131234534;
  
  public static final int reward_icon = 2131234541;
  
  public static final int role_dialogue_frame_horizontal = 2131234554;
  
  public static final int role_dialogue_frame_vertical = 2131234555;
  
  public static final int rotate_sprite_icon = 2131234556;
  
  public static final int rotation_default_icon = 2131234557;
  
  public static final int shape_bag_bg = 2131234597;
  
  public static final int shape_explore_btn_known = 2131234599;
  
  public static final int shape_sprite_info_panel = 2131234606;
  
  public static final int spine_bg = 2131234631;
  
  public static final int spine_loading_dark_blue = 2131234632;
  
  public static final int spine_loading_light_colour = 2131234633;
  
  public static final int splash_bg = 2131234635;
  
  public static final int sprite_diamond2 = 2131234639;
  
  public static final int swipe_arrow = 2131234653;
  
  public static final int switch_bg_solid_rectangle = 2131234654;
  
  public static final int switch_sprite_bg = 2131234655;
  
  public static final int switch_sprite_icon = 2131234656;
  
  /**
   * The digit series hd0 to hd9 runs from 2131234657 to 2131234666, ten consecutive values in
   * digit order, and the two blank finals that follow carry on at 2131234667 and 2131234668.
   */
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
  
  public static final int sy_bx_hd_bg;
  
  public static final int sy_bx_hd_bg_plus;
  
  public static final int taking_reward_tips = 2131234671;
  
  public static final int taking_reward_v3 = 2131234672;
  
  public static final int test_level_drawable = 2131234675;
  
  public static final int text_bottom_bg = 2131234677;
  
  public static final int toast_background = 2131234684;
  
  public static final int tooltip_frame_dark = 2131234689;
  
  public static final int tooltip_frame_light = 2131234690;
  
  /**
   * Set to 2131234694 in the static block, one below treasure_info's inline 2131234695.
   */
  public static final int treasure_box_normal;
  
  public static final int treasure_info = 2131234695;
  
  /**
   * txt_omtx1 to txt_omtx3 take 2131234697 to 2131234699 from the static block, just below
   * ufo_network_error's 2131234701.
   */
  public static final int txt_omtx1;
  
  public static final int txt_omtx2;
  
  public static final int txt_omtx3;
  
  public static final int ufo_network_error = 2131234701;
  
  public static final int vector = 2131234705;
  
  public static final int white_eneger_solid = 2131234766;
  
  public static final int white_layout_corner = 2131234767;
  
  public static final int white_layout_corner_night = 2131234768;
  
  public static final int white_layout_corner_two = 2131234769;
  
  /**
   * The last blank final, set to 2131234785; the next field, wx_default_error_img, is 2131234788.
   */
  public static final int wifi;
  
  public static final int wx_default_error_img = 2131234788;
  
  public static final int wx_ic_back_close = 2131234789;
  
  public static final int wx_icon_action_bar_detail_credit = 2131234790;
  
  public static final int wx_icon_actionbar_right_menu_detail_green = 2131234791;
  
  public static final int wx_icon_actionbar_right_menu_detail_record = 2131234792;
  
  public static final int wx_icon_actionbar_right_menu_detail_white = 2131234793;
  
  public static final int wx_icon_net_error = 2131234794;
  
  public static final int wx_icon_webplus_empty = 2131234795;
  
  public static final int wx_icon_webplus_net_error = 2131234796;
  
  public static final int wx_webplus_back_arraw = 2131234797;
  
  public static final int wx_webplus_back_arrow = 2131234798;
  
  public static final int wx_webplus_back_arrow_disabled = 2131234799;
  
  public static final int wx_webplus_back_arrow_normal = 2131234800;
  
  public static final int wx_webplus_back_arrow_pressed = 2131234801;
  
  public static final int wx_webplus_menu_dropdown_panel = 2131234802;
  
  public static final int wx_webplus_menu_ic_checkbox = 2131234803;
  
  public static final int wx_webplus_menu_ic_checkbox_selected = 2131234804;
  
  public static final int wx_webplus_popup_list_selector = 2131234805;
  
  public static final int wx_webplus_popup_window_bg = 2131234806;
  
  public static final int wx_webplus_toolbar_menu_bg = 2131234807;
  
  public static final int wx_webplus_toolbar_menu_icon_more = 2131234808;
  
  public static final int wx_webplus_toolbar_menu_icon_more_disable = 2131234809;
  
  public static final int wx_webplus_toolbar_menu_icon_more_normal = 2131234810;
  
  public static final int wx_webplus_toolbar_menu_icon_more_pressed = 2131234811;
  
  /**
   * Holds 2131234812, the largest value in the class, so a new entry placed after it in the same
   * numbering would start above this.
   */
  public static final int wx_wx_color_actionbar_back_black = 2131234812;
  
  /**
   * Declaring this private constructor removes the default public one, so no code outside the
   * class can create an instance; all access goes through the static fields.
   */
  private R$drawable() {}
  
  static {
    // The static block runs once, when the class is first initialized. Reading one of the blank
    // finals from other code triggers that, while reading an inline constant does not, because its
    // value is copied into the caller. The block has one line per blank final, in declaration
    // order; no line reads another field, so reordering them changes nothing.
    bg_traswhite_round_btn = 2131231304;
    box_treasure_times_bg_green = 2131231321;
    box_treasure_times_bg_yellow = 2131231322;
    collection_perfect = 2131231400;
    collection_souvenir = 2131231402;
    collection_wallpaper = 2131231403;
    color_transition_drawable = 2131231404;
    defalt_activity_icon = 2131231456;
    diamond3 = 2131231508;
    // Each literal here must match what the field needs: the compiler checks only that every blank
    // final is assigned exactly once, not that the number fits the ascending order, so a mistyped
    // value compiles without complaint.
    eff_model_ycjm_jkfx = 2131231526;
    eff_model_ycjm_tlfx = 2131231527;
    eff_model_ycjm_xqfx = 2131231528;
    flash_big = 2131231550;
    fuc_sprite_wallpaper = 2131231558;
    icon_energy_close = 2131232595;
    icon_sy_bb = 2131232604;
    icon_sy_gd = 2131232605;
    icon_sy_hy = 2131232606;
    icon_sy_nl = 2131232609;
    icon_sy_xx = 2131232611;
    icon_sy_zzzs = 2131232613;
    interactive_storyline_icon = 2131234061;
    // These four values, 2131234062 to 2131234065, sit directly below iq_a_3's inline 2131234066;
    // giving any of them a number already used by another field would compile just as well, so new
    // literals must be checked against the whole table.
    iq_3 = 2131234062;
    iq_4 = 2131234063;
    iq_5 = 2131234064;
    iq_6 = 2131234065;
    no_data_default_bg = 2131234416;
    om_sy_kstx = 2131234440;
    om_sy_rwjy = 2131234443;
    om_ty_sz1 = 2131234448;
    om_ty_sz2 = 2131234449;
    sy_bx_hd_bg = 2131234667;
    sy_bx_hd_bg_plus = 2131234668;
    treasure_box_normal = 2131234694;
    txt_omtx1 = 2131234697;
    txt_omtx2 = 2131234698;
    txt_omtx3 = 2131234699;
    // Last assignment of the block. Once it finishes, every field in the class holds its final
    // value; these are plain literal assignments to int fields, so nothing in the block can throw
    // during initialization.
    wifi = 2131234785;
  }
}
