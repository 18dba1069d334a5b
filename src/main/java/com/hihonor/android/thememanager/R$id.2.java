/*
 * Holds 446 named int identifiers as public static final fields and nothing else, with no methods
 * or state, so it serves purely as a lookup table that other code reads as R$id.name wherever an
 * int id is expected. The values rise by exactly one from each field to the next, from 2131365325
 * at the top to 2131365770 at the bottom, so no two fields share a value. Each field is a constant
 * expression. Java therefore copies its number straight into any class that uses it when that
 * class is compiled, instead of reading this class at run time.
 */
package com.hihonor.android.thememanager;

/**
 * Declared final and given only static members, so it can be neither subclassed nor usefully
 * extended. The dollar sign is a legal Java identifier character, so other source must spell the
 * class name exactly as written here, dollar sign included.
 */
public final class R$id {
    /**
     * The constructor is private and empty, so no code outside this class can create an instance.
     * None is needed, because every field is static and is read through the class name alone.
     */
    private R$id() {
    }

    /**
     * The sequence starts here. Each field below adds one to the one above, so any field's value
     * is 2131365325 plus the number of fields between it and this one. For example, tv_cancel
     * directly below is 2131365325 + 1 = 2131365326, and tv_title further down is 166 steps on, at
     * 2131365491.
     */
    public static final int tv_bubble_title = 2131365325;
    /**
     * tv_cancel (2131365326) and tv_cancle just below (2131365327) are two separate constants. A
     * view found or compared with one will not match the other, so a caller that switches between
     * these two names changes which id it uses.
     */
    public static final int tv_cancel = 2131365326;
    public static final int tv_cancle = 2131365327;
    public static final int tv_card_desc = 2131365328;
    public static final int tv_card_title = 2131365329;
    public static final int tv_card_total_price = 2131365330;
    public static final int tv_category_required_id = 2131365331;
    public static final int tv_category_title = 2131365332;
    public static final int tv_click = 2131365333;
    public static final int tv_close_renewal = 2131365334;
    public static final int tv_coin_time_out_tips = 2131365335;
    public static final int tv_coins_num = 2131365336;
    public static final int tv_complete_task = 2131365337;
    /**
     * Because these fields are static final ints set from literals, they are compile-time
     * constants. They can therefore serve as case labels in a switch on an id, and such a switch
     * compiles because no two fields here hold equal values.
     */
    public static final int tv_confirm = 2131365338;
    public static final int tv_contact_id = 2131365339;
    /**
     * tv_content, tv_content10, tv_content11, tv_content12 and tv_content_2 hold five different
     * values, 2131365340 through 2131365344 in that order. The digits are part of each name, not
     * an offset: tv_content plus 11 would be 2131365351, which is the value of tv_desc, not of
     * tv_content11.
     */
    public static final int tv_content = 2131365340;
    public static final int tv_content10 = 2131365341;
    public static final int tv_content11 = 2131365342;
    public static final int tv_content12 = 2131365343;
    public static final int tv_content_2 = 2131365344;
    public static final int tv_content_title = 2131365345;
    public static final int tv_copyright_content = 2131365346;
    public static final int tv_counter = 2131365347;
    public static final int tv_creation = 2131365348;
    public static final int tv_cur_level_mark = 2131365349;
    /**
     * tv_des, tv_desc and tv_describe are three distinct ids, 2131365350, 2131365351 and
     * 2131365352. Code that should act on one of them must name that exact field, since none of
     * them stands in for another.
     */
    public static final int tv_des = 2131365350;
    public static final int tv_desc = 2131365351;
    public static final int tv_describe = 2131365352;
    public static final int tv_detail_info = 2131365353;
    public static final int tv_details_title = 2131365354;
    public static final int tv_device_info = 2131365355;
    public static final int tv_device_info_content = 2131365356;
    public static final int tv_device_name = 2131365357;
    public static final int tv_dialog_bubble = 2131365358;
    public static final int tv_dialog_title = 2131365359;
    /**
     * Java names are case-sensitive, so tv_dl_auth_Title must be written with the capital T. It
     * holds 2131365360 and comes just before tv_dl_auth_allow at 2131365361, because an uppercase
     * letter sorts ahead of any lowercase one.
     */
    public static final int tv_dl_auth_Title = 2131365360;
    public static final int tv_dl_auth_allow = 2131365361;
    public static final int tv_dl_auth_cancel = 2131365362;
    public static final int tv_dl_auth_number = 2131365363;
    public static final int tv_dl_bind = 2131365364;
    public static final int tv_dl_cancel = 2131365365;
    public static final int tv_dl_confirm = 2131365366;
    public static final int tv_dl_get_coins = 2131365367;
    public static final int tv_dl_get_coins_tasks_title = 2131365368;
    public static final int tv_dl_get_coins_tasks_title_tips = 2131365369;
    public static final int tv_dl_notice = 2131365370;
    /**
     * tv_domain (2131365371) is separate from tv_yandex_domain further down (2131365523). Likewise
     * tv_limit (2131365416) is separate from tv_yandex_limit (2131365524), so the shorter and
     * longer names are never interchangeable.
     */
    public static final int tv_domain = 2131365371;
    public static final int tv_download_task_info = 2131365372;
    public static final int tv_download_tip = 2131365373;
    public static final int tv_download_title = 2131365374;
    public static final int tv_empty = 2131365375;
    public static final int tv_equity_name = 2131365376;
    /**
     * The five tv_error_ fields run from 2131365377 for tv_error_network_failed to 2131365381 for
     * tv_error_text. Each is its own id, so code that reports each error condition through a
     * different field must keep all five distinct and never reuse one for another.
     */
    public static final int tv_error_network_failed = 2131365377;
    public static final int tv_error_no_network = 2131365378;
    public static final int tv_error_no_resource = 2131365379;
    public static final int tv_error_status = 2131365380;
    public static final int tv_error_text = 2131365381;
    public static final int tv_exp_info = 2131365382;
    public static final int tv_expire_date = 2131365383;
    public static final int tv_expire_number = 2131365384;
    public static final int tv_fail_msg = 2131365385;
    public static final int tv_failed = 2131365386;
    public static final int tv_feedback_info = 2131365387;
    public static final int tv_feedback_info_content = 2131365388;
    public static final int tv_first_in = 2131365389;
    public static final int tv_flag = 2131365390;
    /**
     * The four tv_full_screen_eru_ fields hold 2131365391 through 2131365394. Three of their names
     * end in _content, while tv_full_screen_eru_network has no suffix and is a separate id from
     * tv_full_screen_eru_network_content one step later.
     */
    public static final int tv_full_screen_eru_network = 2131365391;
    public static final int tv_full_screen_eru_network_content = 2131365392;
    public static final int tv_full_screen_eru_notify_content = 2131365393;
    public static final int tv_full_screen_eru_storage_content = 2131365394;
    public static final int tv_gachapon_machine = 2131365395;
    public static final int tv_game_company = 2131365396;
    public static final int tv_game_name = 2131365397;
    public static final int tv_game_task_info = 2131365398;
    public static final int tv_game_title = 2131365399;
    public static final int tv_game_version = 2131365400;
    public static final int tv_generate_message = 2131365401;
    public static final int tv_generate_message_tip = 2131365402;
    public static final int tv_generate_more_template = 2131365403;
    public static final int tv_get_success_title = 2131365404;
    public static final int tv_hist = 2131365405;
    public static final int tv_hot_text = 2131365406;
    public static final int tv_icon = 2131365407;
    public static final int tv_icon_name = 2131365408;
    public static final int tv_icp_content = 2131365409;
    /**
     * tv_info, tv_item, tv_item_name and tv_item_title hold four consecutive values, 2131365410 to
     * 2131365413. A name that is a prefix of another does not share its value.
     */
    public static final int tv_info = 2131365410;
    public static final int tv_item = 2131365411;
    public static final int tv_item_name = 2131365412;
    public static final int tv_item_title = 2131365413;
    public static final int tv_label_text = 2131365414;
    public static final int tv_layout = 2131365415;
    public static final int tv_limit = 2131365416;
    public static final int tv_line = 2131365417;
    public static final int tv_list_tail = 2131365418;
    public static final int tv_loading_text = 2131365419;
    public static final int tv_local_official_presets = 2131365420;
    public static final int tv_login_intro = 2131365421;
    public static final int tv_login_right_desc = 2131365422;
    public static final int tv_medal = 2131365423;
    public static final int tv_meidou_info = 2131365424;
    public static final int tv_meidou_title = 2131365425;
    public static final int tv_member_name = 2131365426;
    public static final int tv_message = 2131365427;
    public static final int tv_more = 2131365428;
    public static final int tv_more_detail = 2131365429;
    public static final int tv_more_set = 2131365430;
    public static final int tv_my_coins = 2131365431;
    /**
     * Each _info field and its _info_content partner are adjacent but distinct: tv_network_info is
     * 2131365432 and tv_network_info_content is 2131365433. The same holds for tv_device_info
     * (2131365355) and tv_device_info_content (2131365356), and for tv_feedback_info (2131365387)
     * and tv_feedback_info_content (2131365388).
     */
    public static final int tv_network_info = 2131365432;
    public static final int tv_network_info_content = 2131365433;
    public static final int tv_no_more_data = 2131365434;
    public static final int tv_no_net = 2131365435;
    public static final int tv_no_saved_amount = 2131365436;
    public static final int tv_not_remind = 2131365437;
    public static final int tv_num = 2131365438;
    public static final int tv_order_number = 2131365439;
    public static final int tv_page_name = 2131365440;
    public static final int tv_pick_more = 2131365441;
    public static final int tv_play_count = 2131365442;
    public static final int tv_preference_summary = 2131365443;
    public static final int tv_preference_title = 2131365444;
    /**
     * The four tv_preview_ fields hold date, desc, time and title as 2131365445 through
     * 2131365448, in name order rather than in any order of use.
     */
    public static final int tv_preview_date = 2131365445;
    public static final int tv_preview_desc = 2131365446;
    public static final int tv_preview_time = 2131365447;
    public static final int tv_preview_title = 2131365448;
    public static final int tv_price = 2131365449;
    public static final int tv_privacy_agreement = 2131365450;
    /**
     * The four tv_private_*_oversea_eu_v1 fields hold 2131365451 to 2131365454. The one ending in
     * _des is a separate id from tv_private_storage_oversea_eu_v1 just above it.
     */
    public static final int tv_private_notify_oversea_eu_v1 = 2131365451;
    public static final int tv_private_phone_oversea_eu_v1 = 2131365452;
    public static final int tv_private_storage_oversea_eu_v1 = 2131365453;
    public static final int tv_private_storage_oversea_eu_v1_des = 2131365454;
    public static final int tv_problem_id = 2131365455;
    public static final int tv_progress = 2131365456;
    public static final int tv_prompt = 2131365457;
    public static final int tv_question_title = 2131365458;
    public static final int tv_rank_text = 2131365459;
    public static final int tv_red_point_number = 2131365460;
    public static final int tv_redeem = 2131365461;
    public static final int tv_reload = 2131365462;
    public static final int tv_required_id = 2131365463;
    public static final int tv_res_type_text = 2131365464;
    public static final int tv_saved_amount = 2131365465;
    /**
     * The two tv_search_keyword_ and two tv_search_slot_bubble_title fields take 2131365466
     * through 2131365469. The one with the _left suffix differs by one from the one without it.
     */
    public static final int tv_search_keyword_free_change = 2131365466;
    public static final int tv_search_keyword_get_points = 2131365467;
    public static final int tv_search_slot_bubble_title = 2131365468;
    public static final int tv_search_slot_bubble_title_left = 2131365469;
    /**
     * Several title-like ids are distinct and must not be mixed up: tv_secondary_title
     * (2131365470), tv_subtitle (2131365482), tv_title (2131365491), tv_toolbar_title (2131365492)
     * and tv_topbar_title (2131365494).
     */
    public static final int tv_secondary_title = 2131365470;
    public static final int tv_see_more = 2131365471;
    public static final int tv_sel_type = 2131365472;
    public static final int tv_selected_count = 2131365473;
    public static final int tv_set_success = 2131365474;
    public static final int tv_share_name = 2131365475;
    public static final int tv_share_title = 2131365476;
    public static final int tv_size = 2131365477;
    public static final int tv_sprite_prompt = 2131365478;
    /**
     * tv_sub_title_log, tv_sub_title_pic and tv_sub_title_pic_tips hold 2131365479, 2131365480 and
     * 2131365481. The underscore in sub_title keeps these apart from tv_subtitle at 2131365482.
     */
    public static final int tv_sub_title_log = 2131365479;
    public static final int tv_sub_title_pic = 2131365480;
    public static final int tv_sub_title_pic_tips = 2131365481;
    public static final int tv_subtitle = 2131365482;
    public static final int tv_suggestion_id = 2131365483;
    public static final int tv_tag_title = 2131365484;
    public static final int tv_tasks_num = 2131365485;
    public static final int tv_time = 2131365486;
    public static final int tv_time_group = 2131365487;
    public static final int tv_times = 2131365488;
    public static final int tv_tip_show = 2131365489;
    public static final int tv_tips = 2131365490;
    public static final int tv_title = 2131365491;
    public static final int tv_toolbar_title = 2131365492;
    public static final int tv_top_more = 2131365493;
    public static final int tv_topbar_title = 2131365494;
    public static final int tv_trade_time = 2131365495;
    public static final int tv_treasure_count = 2131365496;
    public static final int tv_treasure_free_times = 2131365497;
    public static final int tv_upload_image = 2131365498;
    /**
     * tv_use_service (2131365499) and tv_use_service_des (2131365500) are adjacent but separate
     * values. The same is true of tv_treasure_count (2131365496) and tv_treasure_free_times
     * (2131365497).
     */
    public static final int tv_use_service = 2131365499;
    public static final int tv_use_service_des = 2131365500;
    public static final int tv_user_agreement = 2131365501;
    public static final int tv_user_count = 2131365502;
    public static final int tv_validity_period = 2131365503;
    public static final int tv_version = 2131365504;
    public static final int tv_vibrator_title = 2131365505;
    public static final int tv_video_task_info = 2131365506;
    public static final int tv_video_title = 2131365507;
    public static final int tv_vip_badge = 2131365508;
    public static final int tv_vip_check = 2131365509;
    public static final int tv_vip_content = 2131365510;
    public static final int tv_vip_title = 2131365511;
    /**
     * tv_wallpaper_desk_tag, tv_wallpaper_library_title and tv_wallpaper_new_tag hold 2131365512,
     * 2131365513 and 2131365514. tv_wallpaper_library_title sits between the two tag ids only
     * because of its name.
     */
    public static final int tv_wallpaper_desk_tag = 2131365512;
    public static final int tv_wallpaper_library_title = 2131365513;
    public static final int tv_wallpaper_new_tag = 2131365514;
    public static final int tv_want_title = 2131365515;
    public static final int tv_warning = 2131365516;
    /**
     * Changing a number here does not reach classes that were already compiled against the old
     * value. Java copies static final constants into each class that uses them, so every user has
     * to be compiled again together with this class.
     */
    public static final int tv_watch_video_ad = 2131365517;
    public static final int tv_watermark_text = 2131365518;
    public static final int tv_welfare_center_get_back_path = 2131365519;
    public static final int tv_welfare_center_get_back_tip = 2131365520;
    public static final int tv_widget_description = 2131365521;
    public static final int tv_widget_title = 2131365522;
    public static final int tv_yandex_domain = 2131365523;
    public static final int tv_yandex_limit = 2131365524;
    /**
     * The run continues without a gap past the tv_ names: tv_yandex_limit is 2131365524 and tw_bg
     * is 2131365525. Fields whose names begin with tw_ sort after tv_ and still follow the same
     * one-step rule.
     */
    public static final int tw_bg = 2131365525;
    public static final int type = 2131365526;
    public static final int type_filter_spinner = 2131365527;
    public static final int uc_webext_root = 2131365528;
    public static final int ultra_thick = 2131365529;
    public static final int uncheck_ring = 2131365530;
    public static final int unchecked = 2131365531;
    public static final int uniform = 2131365532;
    public static final int uniformBlur = 2131365533;
    public static final int unlabeled = 2131365534;
    public static final int unlock_wallpaper_2 = 2131365535;
    public static final int unreadMsgCount = 2131365536;
    public static final int up = 2131365537;
    /**
     * The 24 update_ fields, from update itself to update_text, take 2131365538 through 2131365561
     * with no other name in between. update is a separate id from up just above it (2131365537).
     */
    public static final int update = 2131365538;
    public static final int update_app_details = 2131365539;
    public static final int update_app_details_content = 2131365540;
    public static final int update_app_name = 2131365541;
    public static final int update_app_size = 2131365542;
    public static final int update_app_size_content = 2131365543;
    public static final int update_app_title = 2131365544;
    public static final int update_app_version = 2131365545;
    public static final int update_app_version_content = 2131365546;
    public static final int update_button = 2131365547;
    public static final int update_button_layout = 2131365548;
    public static final int update_content_main = 2131365549;
    public static final int update_download_apply_area = 2131365550;
    public static final int update_icon = 2131365551;
    public static final int update_item_card_type = 2131365552;
    public static final int update_item_point = 2131365553;
    public static final int update_item_root = 2131365554;
    public static final int update_item_title = 2131365555;
    public static final int update_loading = 2131365556;
    public static final int update_point = 2131365557;
    public static final int update_point_text = 2131365558;
    public static final int update_right_arrow = 2131365559;
    public static final int update_sdk_image_tag = 2131365560;
    public static final int update_text = 2131365561;
    public static final int upload_hist_list = 2131365562;
    public static final int upload_pic_ll = 2131365563;
    public static final int upload_time = 2131365564;
    public static final int useLogo = 2131365565;
    public static final int user_avatar = 2131365566;
    public static final int user_experience_plan = 2131365567;
    public static final int user_imageview = 2131365568;
    public static final int user_name = 2131365569;
    public static final int user_nickname = 2131365570;
    /**
     * The four utv fields, Bottom, Left, Right and Top, hold 2131365571 to 2131365574. They are
     * ordered by name, not by any screen position.
     */
    public static final int utvBottomIconView = 2131365571;
    public static final int utvLeftIconView = 2131365572;
    public static final int utvRightIconView = 2131365573;
    public static final int utvTopIconView = 2131365574;
    public static final int v_bg = 2131365575;
    public static final int v_sheet_block = 2131365576;
    public static final int value_tv = 2131365577;
    public static final int vast_ad_banner_creative = 2131365578;
    public static final int vedio_list = 2131365579;
    /**
     * version (2131365580) is a separate constant from tv_version (2131365504) and from
     * update_app_version (2131365545).
     */
    public static final int version = 2131365580;
    public static final int vertical = 2131365581;
    public static final int verticalOffset = 2131365582;
    public static final int vertical_only = 2131365583;
    public static final int video_card_view = 2131365584;
    public static final int video_close = 2131365585;
    public static final int video_container = 2131365586;
    public static final int video_count_down_control = 2131365587;
    public static final int video_info = 2131365588;
    public static final int video_item = 2131365589;
    public static final int video_mute_control = 2131365590;
    public static final int video_pause = 2131365591;
    public static final int video_play_position = 2131365592;
    public static final int video_preview_stub = 2131365593;
    public static final int video_progress_control = 2131365594;
    public static final int video_view_background = 2131365595;
    public static final int view = 2131365596;
    /**
     * viewPager (2131365597), view_pager (2131365633) and viewpager (2131365649) differ only in
     * case and underscores, yet they are three unrelated values. A lookup has to use the exact
     * spelling that matches the id it needs, and viewPager2 (2131365598) is a fourth.
     */
    public static final int viewPager = 2131365597;
    public static final int viewPager2 = 2131365598;
    public static final int viewStubNoNetwork = 2131365599;
    /**
     * The three viewStub_ fields hold empty, failed and loading as 2131365600, 2131365601 and
     * 2131365602. viewStubNoNetwork at 2131365599 comes before them, because an uppercase N sorts
     * ahead of the underscore.
     */
    public static final int viewStub_load_empty = 2131365600;
    public static final int viewStub_load_failed = 2131365601;
    public static final int viewStub_loading = 2131365602;
    /**
     * viewTag (2131365603), viewTag2 (2131365604) and view_tag (2131365640) are three different
     * keys. Setting a tag under one will not make it readable under either of the others.
     */
    public static final int viewTag = 2131365603;
    public static final int viewTag2 = 2131365604;
    public static final int view_anchor = 2131365605;
    public static final int view_background = 2131365606;
    public static final int view_banner_indicator = 2131365607;
    public static final int view_bg = 2131365608;
    public static final int view_blue = 2131365609;
    public static final int view_bottom = 2131365610;
    public static final int view_bottom_cover = 2131365611;
    public static final int view_container = 2131365612;
    public static final int view_cover = 2131365613;
    public static final int view_device_information = 2131365614;
    /**
     * view_divide (2131365615) and view_divider (2131365616) differ by one letter and by one in
     * value. Each names its own id.
     */
    public static final int view_divide = 2131365615;
    public static final int view_divider = 2131365616;
    public static final int view_empty = 2131365617;
    public static final int view_feedback_information = 2131365618;
    public static final int view_foot_fill = 2131365619;
    public static final int view_header_cover = 2131365620;
    public static final int view_information = 2131365621;
    public static final int view_left_shadow = 2131365622;
    public static final int view_loading = 2131365623;
    public static final int view_location = 2131365624;
    public static final int view_network = 2131365625;
    public static final int view_notify = 2131365626;
    public static final int view_offset_helper = 2131365627;
    /**
     * The four view_origin_padding fields hold bottom, left, right and top as 2131365628 through
     * 2131365631. This is name order, so the four sides are not in any order of layout.
     */
    public static final int view_origin_paddingbottom = 2131365628;
    public static final int view_origin_paddingleft = 2131365629;
    public static final int view_origin_paddingright = 2131365630;
    public static final int view_origin_paddingtop = 2131365631;
    public static final int view_overlay = 2131365632;
    public static final int view_pager = 2131365633;
    public static final int view_position = 2131365634;
    public static final int view_right_shadow = 2131365635;
    public static final int view_service_information = 2131365636;
    public static final int view_spine_guide = 2131365637;
    public static final int view_split = 2131365638;
    public static final int view_stub_no_packages = 2131365639;
    public static final int view_tag = 2131365640;
    public static final int view_tag_theme_info = 2131365641;
    public static final int view_transition = 2131365642;
    /**
     * The five view_tree_ fields take 2131365643 to 2131365647 with no other name among them. Each
     * one is a distinct key even though all share the same prefix.
     */
    public static final int view_tree_disjoint_parent = 2131365643;
    public static final int view_tree_lifecycle_owner = 2131365644;
    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131365645;
    public static final int view_tree_saved_state_registry_owner = 2131365646;
    public static final int view_tree_view_model_store_owner = 2131365647;
    public static final int view_widget_banner = 2131365648;
    public static final int viewpager = 2131365649;
    /**
     * The 25 vip fields, from vipHead (2131365650) to vip_val_date (2131365674), sit in one block.
     * Camel-case names such as vipRootLayout come first because uppercase letters sort before the
     * underscore.
     */
    public static final int vipHead = 2131365650;
    public static final int vipResSave = 2131365651;
    public static final int vipRootLayout = 2131365652;
    public static final int vip_about = 2131365653;
    public static final int vip_activate = 2131365654;
    public static final int vip_activation_record = 2131365655;
    public static final int vip_agreement = 2131365656;
    public static final int vip_agreement_tips = 2131365657;
    public static final int vip_area_button = 2131365658;
    public static final int vip_bac = 2131365659;
    public static final int vip_button = 2131365660;
    public static final int vip_choice_title = 2131365661;
    public static final int vip_fragment = 2131365662;
    public static final int vip_hn_blur = 2131365663;
    public static final int vip_hn_blur_top = 2131365664;
    public static final int vip_identity_reminder = 2131365665;
    public static final int vip_identity_reminder_layout = 2131365666;
    public static final int vip_level = 2131365667;
    public static final int vip_renewal_manager = 2131365668;
    public static final int vip_rights_text = 2131365669;
    public static final int vip_ring = 2131365670;
    public static final int vip_stamp = 2131365671;
    public static final int vip_start = 2131365672;
    public static final int vip_tips = 2131365673;
    public static final int vip_val_date = 2131365674;
    public static final int virtual_view = 2131365675;
    public static final int visible = 2131365676;
    public static final int visible_removing_fragment_view_tag = 2131365677;
    public static final int voice_mode = 2131365678;
    public static final int vp_card = 2131365679;
    public static final int vp_preview = 2131365680;
    public static final int waitFM = 2131365681;
    public static final int wallpaper_include_layout = 2131365682;
    public static final int wallpaper_listview = 2131365683;
    public static final int wallpaper_pop_content = 2131365684;
    public static final int wallpaper_recycler = 2131365685;
    public static final int wallpaper_sb = 2131365686;
    public static final int wallpaper_switch = 2131365687;
    public static final int wallpaper_tv = 2131365688;
    public static final int warning = 2131365689;
    public static final int watch_record_ImageView_finger = 2131365690;
    public static final int watch_record_ImageView_group = 2131365691;
    public static final int watch_record_ImageView_group_in = 2131365692;
    public static final int watch_record_ImageView_group_out = 2131365693;
    public static final int webPlusNetStatusErrorView = 2131365694;
    public static final int web_bg_img = 2131365695;
    public static final int web_container = 2131365696;
    public static final int web_native_cl_foot = 2131365697;
    public static final int web_native_cl_foot_content = 2131365698;
    public static final int web_native_root = 2131365699;
    public static final int web_native_scroll = 2131365700;
    /**
     * web_view (2131365701), web_view_container (2131365702), webview (2131365704) and wv_web
     * (2131365749) are four separate ids. Code holding one of them cannot reach a view registered
     * under another.
     */
    public static final int web_view = 2131365701;
    public static final int web_view_container = 2131365702;
    public static final int webplus_popup_list_view = 2131365703;
    public static final int webview = 2131365704;
    public static final int webview_activity_decor = 2131365705;
    public static final int welcome_layout = 2131365706;
    public static final int welfarePluginContainer = 2131365707;
    public static final int welfareWeb = 2131365708;
    public static final int welfareWebWrapper = 2131365709;
    public static final int welfare_card_dialog_subtitle = 2131365710;
    public static final int welfare_card_dialog_title = 2131365711;
    public static final int welfare_card_root = 2131365712;
    public static final int west = 2131365713;
    public static final int wide = 2131365714;
    /**
     * The 25 widget_ fields take 2131365715 through 2131365739. Each _icon and _text field sits
     * directly after its shorter partner, for example widget_action_free at 2131365718 followed by
     * widget_action_free_icon at 2131365719.
     */
    public static final int widget_action_exchange = 2131365715;
    public static final int widget_action_exchange_icon = 2131365716;
    public static final int widget_action_exchange_text = 2131365717;
    public static final int widget_action_free = 2131365718;
    public static final int widget_action_free_icon = 2131365719;
    public static final int widget_action_free_text = 2131365720;
    public static final int widget_banner = 2131365721;
    public static final int widget_container = 2131365722;
    public static final int widget_copy_empty = 2131365723;
    public static final int widget_copy_empty_small = 2131365724;
    public static final int widget_head_title = 2131365725;
    public static final int widget_header = 2131365726;
    public static final int widget_header_icon = 2131365727;
    public static final int widget_header_title = 2131365728;
    public static final int widget_left_card = 2131365729;
    public static final int widget_menu_buy = 2131365730;
    public static final int widget_menu_delete = 2131365731;
    public static final int widget_no_support = 2131365732;
    public static final int widget_panel = 2131365733;
    public static final int widget_panel_root = 2131365734;
    public static final int widget_panel_small = 2131365735;
    public static final int widget_right_panel = 2131365736;
    public static final int widget_root = 2131365737;
    public static final int widget_select = 2131365738;
    public static final int widget_select_small = 2131365739;
    public static final int withText = 2131365740;
    public static final int with_icon = 2131365741;
    public static final int withinBounds = 2131365742;
    /**
     * wrap, wrapFirst, wrap_content, wrap_content_constrained and wrap_reverse hold 2131365743 to
     * 2131365747. Each is its own id despite the shared stem.
     */
    public static final int wrap = 2131365743;
    public static final int wrapFirst = 2131365744;
    public static final int wrap_content = 2131365745;
    public static final int wrap_content_constrained = 2131365746;
    public static final int wrap_reverse = 2131365747;
    public static final int wvProgressbar = 2131365748;
    public static final int wv_web = 2131365749;
    public static final int x_left = 2131365750;
    public static final int x_right = 2131365751;
    public static final int yandex_feedback_view = 2131365752;
    public static final int yandex_top_container = 2131365753;
    public static final int yes_ll = 2131365754;
    public static final int yoyo_service = 2131365755;
    public static final int yoyo_service_ll = 2131365756;
    public static final int yoyo_tips = 2131365757;
    /**
     * The 13 zxing_ fields close the sequence at 2131365758 through 2131365770. Each name must be
     * used exactly as spelled, because a lookup by name is case- and spelling-exact.
     */
    public static final int zxing_back_button = 2131365758;
    public static final int zxing_barcode_scanner = 2131365759;
    public static final int zxing_barcode_surface = 2131365760;
    public static final int zxing_camera_closed = 2131365761;
    public static final int zxing_camera_error = 2131365762;
    public static final int zxing_decode = 2131365763;
    public static final int zxing_decode_failed = 2131365764;
    public static final int zxing_decode_succeeded = 2131365765;
    public static final int zxing_possible_result_points = 2131365766;
    public static final int zxing_preview_failed = 2131365767;
    public static final int zxing_prewiew_size_ready = 2131365768;
    public static final int zxing_status_view = 2131365769;
    /**
     * This is the largest value, 2131365770. It is still 16117877 below Integer.MAX_VALUE
     * (2147483647), so every field here is a positive int with no overflow.
     */
    public static final int zxing_viewfinder_view = 2131365770;
}
