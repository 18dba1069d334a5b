/*
 * Defines 424 named int constants in one final class, so other code can refer to each fixed number
 * by name instead of writing it out. The names are in ASCII character order, and the values rise
 * by exactly one per name, from 0x7f0a0880 to 0x7f0a0a27. So a name's position and its value
 * always move together. The class has no methods and no mutable state, so nothing here depends on
 * call order.
 */
package com.hihonor.android.thememanager;

/**
 * The dollar sign is an ordinary identifier character in Java, so this is a top-level class whose
 * name is R$id, and callers write R$id.name. Being final, it cannot be subclassed. It declares no
 * constructor, so Java supplies a public no-argument one. An instance would carry nothing, since
 * every member is static.
 */
public final class R$id {
   /**
    * This is the first and smallest value: 0x7f0a0880, or 2131363968 in decimal. That is below
    * Integer.MAX_VALUE (2147483647), so this value and every later one stay positive as a signed
    * int. A static final int set from a constant expression is a compile-time constant, so javac
    * copies the number into each class that uses it. A changed value here therefore reaches other
    * classes only when they are rebuilt too.
    */
   public static final int ll_creation = 0x7f0a0880;
   public static final int ll_cyber = 0x7f0a0881;
   public static final int ll_device_title = 0x7f0a0882;
   public static final int ll_dialog_bubble = 0x7f0a0883;
   /**
    * Subtracting the first value gives a constant's position. Here 0x7f0a0884 - 0x7f0a0880 = 4, so
    * this is the fifth constant, at index 4 counting from zero.
    */
   public static final int ll_empty = 0x7f0a0884;
   public static final int ll_exchange = 0x7f0a0885;
   public static final int ll_expire_date = 0x7f0a0886;
   public static final int ll_fail = 0x7f0a0887;
   public static final int ll_free_change_text = 0x7f0a0888;
   public static final int ll_generate_fail_loading = 0x7f0a0889;
   public static final int ll_generate_loading = 0x7f0a088a;
   public static final int ll_img_upload_tips = 0x7f0a088b;
   public static final int ll_init = 0x7f0a088c;
   public static final int ll_item = 0x7f0a088d;
   public static final int ll_line = 0x7f0a088e;
   public static final int ll_load_res_empty = 0x7f0a088f;
   /**
    * The low hex digit rolls over here: the entry above ends in 0x88f and this one in 0x890, still
    * a step of exactly one. It is offset 0x10 = 16 from the first value, which makes it the
    * seventeenth constant.
    */
   public static final int ll_loading = 0x7f0a0890;
   public static final int ll_loading_container = 0x7f0a0891;
   public static final int ll_loading_failed = 0x7f0a0892;
   public static final int ll_main_view = 0x7f0a0893;
   public static final int ll_msg_content = 0x7f0a0894;
   public static final int ll_net = 0x7f0a0895;
   public static final int ll_net_fail = 0x7f0a0896;
   public static final int ll_network_error_bar = 0x7f0a0897;
   public static final int ll_no_upload_img = 0x7f0a0898;
   public static final int ll_not_vip_text_area = 0x7f0a0899;
   public static final int ll_opper_area = 0x7f0a089a;
   public static final int ll_package_price = 0x7f0a089b;
   public static final int ll_preview_tips = 0x7f0a089c;
   public static final int ll_price_area = 0x7f0a089d;
   public static final int ll_privacy_agreement = 0x7f0a089e;
   public static final int ll_rank = 0x7f0a089f;
   public static final int ll_root = 0x7f0a08a0;
   public static final int ll_saved_amount_area = 0x7f0a08a1;
   public static final int ll_search_area = 0x7f0a08a2;
   public static final int ll_search_area_local = 0x7f0a08a3;
   public static final int ll_secondary_container = 0x7f0a08a4;
   public static final int ll_share_channels = 0x7f0a08a5;
   public static final int ll_share_douyin = 0x7f0a08a6;
   public static final int ll_share_qq = 0x7f0a08a7;
   public static final int ll_share_wechat = 0x7f0a08a8;
   public static final int ll_share_wechat_moments = 0x7f0a08a9;
   public static final int ll_share_weibo = 0x7f0a08aa;
   public static final int ll_share_xiaohongshu = 0x7f0a08ab;
   public static final int ll_side_tabbar = 0x7f0a08ac;
   public static final int ll_submit = 0x7f0a08ad;
   public static final int ll_subtitle_text_area = 0x7f0a08ae;
   public static final int ll_subtitle_text_area_area = 0x7f0a08af;
   public static final int ll_template_hor = 0x7f0a08b0;
   public static final int ll_template_ver = 0x7f0a08b1;
   public static final int ll_text_area = 0x7f0a08b2;
   public static final int ll_title_area = 0x7f0a08b3;
   public static final int ll_toolbar_area = 0x7f0a08b4;
   public static final int ll_top = 0x7f0a08b5;
   public static final int ll_uploading_progress = 0x7f0a08b6;
   public static final int ll_user_agreement = 0x7f0a08b7;
   public static final int ll_view_detail = 0x7f0a08b8;
   public static final int ll_wallpaper_library = 0x7f0a08b9;
   public static final int ll_wallpaper_library_title = 0x7f0a08ba;
   public static final int ll_welfare_center_guide = 0x7f0a08bb;
   public static final int ll_widget_button = 0x7f0a08bc;
   public static final int ll_widget_content = 0x7f0a08bd;
   public static final int ll_wlan = 0x7f0a08be;
   /**
    * The order follows character codes, not word breaks. Every ll_ name sorts before lly_ because
    * '_' is 0x5f and 'y' is 0x79, so lly_desc takes 0x08bf, directly after the last ll_ entry at
    * 0x08be.
    */
   public static final int lly_desc = 0x7f0a08bf;
   public static final int lly_filter = 0x7f0a08c0;
   public static final int load_end = 0x7f0a08c1;
   public static final int load_more_first_in_view = 0x7f0a08c2;
   public static final int load_more_load_complete_view = 0x7f0a08c3;
   public static final int load_more_load_end_view = 0x7f0a08c4;
   public static final int load_more_load_end_view_log_up_hist = 0x7f0a08c5;
   public static final int load_more_load_fail_view = 0x7f0a08c6;
   public static final int load_more_loading_view = 0x7f0a08c7;
   public static final int load_progress_bar = 0x7f0a08c8;
   public static final int load_references_tag = 0x7f0a08c9;
   /**
    * Here loadd sorts before loadi because 'd' precedes 'i'. That is why this spelling sits at
    * 0x08ca, one below loadingImageView at 0x08cb.
    */
   public static final int loadding_view = 0x7f0a08ca;
   /**
    * Capital letters sort ahead of the underscore: 'I' (0x49) and 'V' (0x56) are both below '_'
    * (0x5f). So loadingImageView, loadingView and loading_error_img take 0x08cb, 0x08cc and
    * 0x08cd, in that order.
    */
   public static final int loadingImageView = 0x7f0a08cb;
   public static final int loadingView = 0x7f0a08cc;
   public static final int loading_error_img = 0x7f0a08cd;
   public static final int loading_layout = 0x7f0a08ce;
   public static final int loading_light_linear_layout = 0x7f0a08cf;
   public static final int loading_plugin_company = 0x7f0a08d0;
   public static final int loading_plugin_frame = 0x7f0a08d1;
   public static final int loading_plugin_progress = 0x7f0a08d2;
   public static final int loading_progress = 0x7f0a08d3;
   public static final int loading_progressbar = 0x7f0a08d4;
   public static final int loading_text = 0x7f0a08d5;
   public static final int loading_view = 0x7f0a08d6;
   public static final int local_message = 0x7f0a08d7;
   public static final int local_message_update_point = 0x7f0a08d8;
   public static final int local_music = 0x7f0a08d9;
   public static final int local_music_subtab = 0x7f0a08da;
   public static final int local_pic_select = 0x7f0a08db;
   public static final int local_preview_layout = 0x7f0a08dc;
   public static final int local_ring_subtab = 0x7f0a08dd;
   public static final int local_ring_vibration = 0x7f0a08de;
   public static final int local_ring_vibration_container = 0x7f0a08df;
   public static final int local_ringtone_container = 0x7f0a08e0;
   public static final int local_sms_outchat_ring_switch = 0x7f0a08e1;
   public static final int local_sms_sent_ring_switch = 0x7f0a08e2;
   public static final int local_theme_message_layout = 0x7f0a08e3;
   public static final int local_theme_setting = 0x7f0a08e4;
   public static final int local_theme_setting_layout = 0x7f0a08e5;
   public static final int local_theme_update_point = 0x7f0a08e6;
   public static final int local_video = 0x7f0a08e7;
   public static final int local_video_line = 0x7f0a08e8;
   /**
    * locale comes after every local_ name because its sixth character 'e' (0x65) is above '_'
    * (0x5f). A name that is a prefix of another sorts first, which is why local_video (0x08e7)
    * precedes local_video_line (0x08e8).
    */
   public static final int locale = 0x7f0a08e9;
   public static final int log_content_ll = 0x7f0a08ea;
   public static final int log_progressbar = 0x7f0a08eb;
   public static final int log_upload = 0x7f0a08ec;
   public static final int log_upload_hist_activity = 0x7f0a08ed;
   public static final int log_upload_hist_item = 0x7f0a08ee;
   public static final int login_loading = 0x7f0a08ef;
   /**
    * lot_ sorts before lott because '_' (0x5f) is below 't' (0x74), so lot_generate_loading takes
    * 0x08f0, ahead of lottieAnimationView at 0x08f1. lottieAnimationView in turn precedes
    * lottie_frame, since 'A' (0x41) is below '_'.
    */
   public static final int lot_generate_loading = 0x7f0a08f0;
   public static final int lottieAnimationView = 0x7f0a08f1;
   public static final int lottie_frame = 0x7f0a08f2;
   public static final int lottie_layer_name = 0x7f0a08f3;
   public static final int lottie_view = 0x7f0a08f4;
   public static final int low = 0x7f0a08f5;
   public static final int low_version_top_bar = 0x7f0a08f6;
   public static final int ltr = 0x7f0a08f7;
   /**
    * lv_ names follow ltr and precede every ly_ name, because 'v' (0x76) falls between 't' (0x74)
    * and 'y' (0x79). That places this block at 0x08f8 through 0x0903.
    */
   public static final int lv_allthings_ringtone = 0x7f0a08f8;
   public static final int lv_bottom_btn = 0x7f0a08f9;
   public static final int lv_brands_ringtone = 0x7f0a08fa;
   public static final int lv_classic_ringtone = 0x7f0a08fb;
   public static final int lv_future_ringtone = 0x7f0a08fc;
   public static final int lv_local_data = 0x7f0a08fd;
   public static final int lv_local_ringtone = 0x7f0a08fe;
   public static final int lv_local_theme = 0x7f0a08ff;
   /**
    * The carry reaches the third hex digit here: 0x08ff above plus one gives 0x0900. The step
    * stays exactly one across the byte boundary. This is the 129th constant, offset 0x80 = 128
    * from the first.
    */
   public static final int lv_person_ringtone = 0x7f0a0900;
   public static final int lv_recommend_ringtone = 0x7f0a0901;
   public static final int lv_tradition_ringtone = 0x7f0a0902;
   public static final int lv_vibrator = 0x7f0a0903;
   /**
    * The ly_ block runs from 0x0904 to 0x090f, twelve consecutive values. Within it, names sharing
    * ly_incentive_ are ordered by their next differing character: 'd', 'g', 'm', 'w'.
    */
   public static final int ly_ad_btn_content = 0x7f0a0904;
   public static final int ly_download = 0x7f0a0905;
   public static final int ly_game_btn_content = 0x7f0a0906;
   public static final int ly_incentive_download = 0x7f0a0907;
   public static final int ly_incentive_games = 0x7f0a0908;
   public static final int ly_incentive_get_success = 0x7f0a0909;
   public static final int ly_incentive_meidou = 0x7f0a090a;
   public static final int ly_incentive_watch_video = 0x7f0a090b;
   public static final int ly_skeleton = 0x7f0a090c;
   public static final int ly_skeleton_root = 0x7f0a090d;
   public static final int ly_slot_ad_root = 0x7f0a090e;
   public static final int ly_task = 0x7f0a090f;
   /**
    * A digit sorts before any letter, since '3' is 0x33. So m3_side_sheet comes first among the
    * names after lv and ly, at 0x0910, ahead of every ma name.
    */
   public static final int m3_side_sheet = 0x7f0a0910;
   public static final int magazineZone = 0x7f0a0911;
   /**
    * magazineZoneDetail follows magazineZone because the shorter name is its prefix.
    * magazine_scroll comes after both, because 'Z' (0x5a) is below '_' (0x5f).
    */
   public static final int magazineZoneDetail = 0x7f0a0912;
   public static final int magazine_scroll = 0x7f0a0913;
   public static final int magic_baby_image = 0x7f0a0914;
   public static final int magic_baby_preview_mark = 0x7f0a0915;
   public static final int magic_baby_tag = 0x7f0a0916;
   public static final int magic_baby_view = 0x7f0a0917;
   public static final int magic_card_bg = 0x7f0a0918;
   public static final int magic_card_effect_view_id = 0x7f0a0919;
   public static final int magic_card_view_delete_item = 0x7f0a091a;
   public static final int magic_card_view_old_minimum_height = 0x7f0a091b;
   public static final int magic_card_view_old_padding_bottom = 0x7f0a091c;
   public static final int magic_card_view_old_padding_top = 0x7f0a091d;
   public static final int magic_menu_header_tag = 0x7f0a091e;
   public static final int magic_origin_end_padding = 0x7f0a091f;
   public static final int magic_origin_start_padding = 0x7f0a0920;
   public static final int magic_safe_inset_end_offset = 0x7f0a0921;
   public static final int magic_safe_inset_start_offset = 0x7f0a0922;
   public static final int main_content = 0x7f0a0923;
   public static final int main_content_view = 0x7f0a0924;
   public static final int main_home_entrance_indicator = 0x7f0a0925;
   public static final int main_image = 0x7f0a0926;
   public static final int main_img_card_view = 0x7f0a0927;
   public static final int manual = 0x7f0a0928;
   public static final int margin_view = 0x7f0a0929;
   public static final int mark_iv = 0x7f0a092a;
   public static final int mark_left = 0x7f0a092b;
   public static final int mark_right = 0x7f0a092c;
   public static final int marquee = 0x7f0a092d;
   public static final int mashup_wallpaper = 0x7f0a092e;
   public static final int maskIV = 0x7f0a092f;
   public static final int maskLayout = 0x7f0a0930;
   public static final int maskView = 0x7f0a0931;
   public static final int masked = 0x7f0a0932;
   public static final int masonry_iv = 0x7f0a0933;
   public static final int match_constraint = 0x7f0a0934;
   /**
    * These two names match up to the underscore, so the next character decides: 'c' in
    * match_constraint takes 0x0934, and 'p' in match_parent takes 0x0935.
    */
   public static final int match_parent = 0x7f0a0935;
   public static final int material_clock_display = 0x7f0a0936;
   public static final int material_clock_display_and_toggle = 0x7f0a0937;
   public static final int material_clock_face = 0x7f0a0938;
   public static final int material_clock_hand = 0x7f0a0939;
   public static final int material_clock_level = 0x7f0a093a;
   public static final int material_clock_period_am_button = 0x7f0a093b;
   public static final int material_clock_period_pm_button = 0x7f0a093c;
   public static final int material_clock_period_toggle = 0x7f0a093d;
   public static final int material_hour_text_input = 0x7f0a093e;
   public static final int material_hour_tv = 0x7f0a093f;
   public static final int material_label = 0x7f0a0940;
   public static final int material_minute_text_input = 0x7f0a0941;
   public static final int material_minute_tv = 0x7f0a0942;
   /**
    * The values stay in step with the sorted names: each value equals the first value plus the
    * name's position. If a name were placed out of order, or a number skipped or repeated, that
    * one-to-one match between position and value would no longer hold from top to bottom.
    */
   public static final int material_textinput_timepicker = 0x7f0a0943;
   public static final int material_timepicker_cancel_button = 0x7f0a0944;
   public static final int material_timepicker_container = 0x7f0a0945;
   public static final int material_timepicker_mode_button = 0x7f0a0946;
   public static final int material_timepicker_ok_button = 0x7f0a0947;
   public static final int material_timepicker_view = 0x7f0a0948;
   public static final int material_value_index = 0x7f0a0949;
   public static final int matrix = 0x7f0a094a;
   public static final int mb_medal = 0x7f0a094b;
   public static final int media = 0x7f0a094c;
   public static final int media_actions = 0x7f0a094d;
   public static final int media_container = 0x7f0a094e;
   public static final int media_container_layout = 0x7f0a094f;
   public static final int media_view = 0x7f0a0950;
   public static final int medium = 0x7f0a0951;
   public static final int meidou_skeleton = 0x7f0a0952;
   public static final int member_card_view = 0x7f0a0953;
   public static final int member_title = 0x7f0a0954;
   public static final int membercard_metal = 0x7f0a0955;
   public static final int menu_cancel = 0x7f0a0956;
   public static final int menu_contact_us = 0x7f0a0957;
   public static final int menu_iv = 0x7f0a0958;
   public static final int menu_ll = 0x7f0a0959;
   public static final int menu_more_id = 0x7f0a095a;
   public static final int menu_next = 0x7f0a095b;
   public static final int menu_type_id = 0x7f0a095c;
   public static final int menuview = 0x7f0a095d;
   /**
    * The prefix rule applies again: menuview takes 0x095d, and menuview_ori, which extends it,
    * takes the next value, 0x095e.
    */
   public static final int menuview_ori = 0x7f0a095e;
   public static final int message = 0x7f0a095f;
   public static final int message_ringtone_layout = 0x7f0a0960;
   public static final int metal_group = 0x7f0a0961;
   public static final int micro = 0x7f0a0962;
   public static final int middle = 0x7f0a0963;
   public static final int min_type = 0x7f0a0964;
   public static final int mineFM = 0x7f0a0965;
   public static final int mine_vip_card_area = 0x7f0a0966;
   /**
    * mineFM precedes mine_vip_card_area because 'F' (0x46) is below '_'. Both precede mini,
    * because mine and mini first differ at 'e' against 'i'. That gives 0x0965, 0x0966 and 0x0967.
    */
   public static final int mini = 0x7f0a0967;
   public static final int minibar = 0x7f0a0968;
   public static final int mix = 0x7f0a0969;
   public static final int month_grid = 0x7f0a096a;
   public static final int month_navigation_bar = 0x7f0a096b;
   public static final int month_navigation_fragment_toggle = 0x7f0a096c;
   public static final int month_navigation_next = 0x7f0a096d;
   public static final int month_navigation_previous = 0x7f0a096e;
   public static final int month_title = 0x7f0a096f;
   public static final int more_fragment = 0x7f0a0970;
   public static final int more_layout = 0x7f0a0971;
   public static final int motion_base = 0x7f0a0972;
   public static final int moving_bg_rv = 0x7f0a0973;
   public static final int msgCardView = 0x7f0a0974;
   public static final int msgDate = 0x7f0a0975;
   public static final int msgGroupCard = 0x7f0a0976;
   public static final int msgGroupContentLayout = 0x7f0a0977;
   public static final int msgGroupIcon = 0x7f0a0978;
   public static final int msgGroupListView = 0x7f0a0979;
   public static final int msgGroupRow = 0x7f0a097a;
   public static final int msgGroupTitle = 0x7f0a097b;
   public static final int msgGroupTitleLayout = 0x7f0a097c;
   public static final int msgListBar = 0x7f0a097d;
   public static final int msgListDivider = 0x7f0a097e;
   public static final int msgListGroupName = 0x7f0a097f;
   public static final int msgListTitle = 0x7f0a0980;
   public static final int msgListView = 0x7f0a0981;
   public static final int msgUrlText = 0x7f0a0982;
   public static final int msgWebView = 0x7f0a0983;
   /**
    * Every msg name with a capital letter after the prefix, from msgCardView (0x0974) to
    * msgWebView (0x0983), comes before msg_container (0x0984). The reason is that every capital
    * letter's code is below '_'.
    */
   public static final int msg_container = 0x7f0a0984;
   /**
    * ms sorts before mt, so the mt names start here at 0x0985, one after msg_container. This is
    * offset 0x105 = 261 from the first value, making it the 262nd constant.
    */
   public static final int mtBannerItemPic = 0x7f0a0985;
   public static final int mtBannerItemText = 0x7f0a0986;
   public static final int mtBannerPager = 0x7f0a0987;
   public static final int mtBannerPoints = 0x7f0a0988;
   public static final int mtCarouselCenterPrice = 0x7f0a0989;
   public static final int mtCarouselCenterTitle = 0x7f0a098a;
   public static final int mtCarouselGraphicMore = 0x7f0a098b;
   public static final int mtCarouselGraphicMoreLayout = 0x7f0a098c;
   public static final int mtCarouselGraphicNext = 0x7f0a098d;
   public static final int mtCarouselGraphicSubtitle = 0x7f0a098e;
   public static final int mtCarouselGraphicTitle = 0x7f0a098f;
   public static final int mtCarouselItemImage = 0x7f0a0990;
   public static final int mtCarouselItemPrice = 0x7f0a0991;
   public static final int mtCarouselItemTitle = 0x7f0a0992;
   public static final int mtCarouselRecycler = 0x7f0a0993;
   public static final int mtCarouselRecyclerBg = 0x7f0a0994;
   public static final int mtCarouselTitlePriceContainer = 0x7f0a0995;
   public static final int mtCouponBg = 0x7f0a0996;
   public static final int mtCouponButton = 0x7f0a0997;
   public static final int mtCouponLeftUnit = 0x7f0a0998;
   public static final int mtCouponNum = 0x7f0a0999;
   public static final int mtCouponOpen = 0x7f0a099a;
   public static final int mtCouponRedPoint = 0x7f0a099b;
   public static final int mtCouponRightUnit = 0x7f0a099c;
   public static final int mtCouponSub = 0x7f0a099d;
   public static final int mtCouponText = 0x7f0a099e;
   public static final int mtCouponTime = 0x7f0a099f;
   public static final int mtCouponTitle = 0x7f0a09a0;
   public static final int mtCrossMore = 0x7f0a09a1;
   public static final int mtCrossMoreLayout = 0x7f0a09a2;
   public static final int mtCrossNext = 0x7f0a09a3;
   public static final int mtCrossRecycler = 0x7f0a09a4;
   public static final int mtCrossTitle = 0x7f0a09a5;
   public static final int mtDialogClose = 0x7f0a09a6;
   /**
    * Every value in this class is a distinct compile-time constant, so any set of them can serve
    * as case labels in one switch. Two names sharing a value would make such a switch fail to
    * compile, with a duplicate case label.
    */
   public static final int mtDialogDialog = 0x7f0a09a7;
   public static final int mtDialogPic = 0x7f0a09a8;
   public static final int mtFlowTitle = 0x7f0a09a9;
   public static final int mtGraphicBlack = 0x7f0a09aa;
   public static final int mtGraphicContentBox = 0x7f0a09ab;
   public static final int mtGraphicContentLayout = 0x7f0a09ac;
   public static final int mtGraphicInnerPriceTag = 0x7f0a09ad;
   public static final int mtGraphicMoreText = 0x7f0a09ae;
   public static final int mtGraphicPic = 0x7f0a09af;
   public static final int mtGraphicPriceSub = 0x7f0a09b0;
   public static final int mtGraphicPriceSubText = 0x7f0a09b1;
   public static final int mtGraphicRecommendRank = 0x7f0a09b2;
   public static final int mtGraphicSelect = 0x7f0a09b3;
   public static final int mtGraphicSelectBox = 0x7f0a09b4;
   public static final int mtGraphicSellPointBg = 0x7f0a09b5;
   public static final int mtGraphicSellPointTab = 0x7f0a09b6;
   public static final int mtGraphicSellPointTag = 0x7f0a09b7;
   public static final int mtGraphicStroke = 0x7f0a09b8;
   public static final int mtGraphicStrokeBox = 0x7f0a09b9;
   public static final int mtGraphicTag = 0x7f0a09ba;
   public static final int mtGraphicTagBox = 0x7f0a09bb;
   public static final int mtGraphicTitle = 0x7f0a09bc;
   public static final int mtGraphicTitleBox = 0x7f0a09bd;
   public static final int mtGraphicTrialBox = 0x7f0a09be;
   public static final int mtGraphicYellow = 0x7f0a09bf;
   public static final int mtGridGraphicHeader = 0x7f0a09c0;
   public static final int mtGridGraphicMore = 0x7f0a09c1;
   public static final int mtGridGraphicMoreLayout = 0x7f0a09c2;
   public static final int mtGridGraphicNext = 0x7f0a09c3;
   public static final int mtGridGraphicRecycler = 0x7f0a09c4;
   public static final int mtGridGraphicSubTitle = 0x7f0a09c5;
   public static final int mtGridGraphicTitle = 0x7f0a09c6;
   public static final int mtIconGraphicBox = 0x7f0a09c7;
   public static final int mtIconGraphicPic = 0x7f0a09c8;
   public static final int mtIconGraphicTitle = 0x7f0a09c9;
   public static final int mtLanternPic = 0x7f0a09ca;
   public static final int mtLanternText = 0x7f0a09cb;
   public static final int mtLinkBottom = 0x7f0a09cc;
   public static final int mtLinkTop = 0x7f0a09cd;
   public static final int mtLocalGraphicRecycler = 0x7f0a09ce;
   public static final int mtLocalGraphicTitle = 0x7f0a09cf;
   public static final int mtMoveClose = 0x7f0a09d0;
   public static final int mtMoveMove = 0x7f0a09d1;
   public static final int mtMovePic = 0x7f0a09d2;
   public static final int mtRankMore = 0x7f0a09d3;
   public static final int mtRankMoreLayout = 0x7f0a09d4;
   public static final int mtRankRecycler = 0x7f0a09d5;
   public static final int mtRankTitle = 0x7f0a09d6;
   public static final int mtRollGraphicHeader = 0x7f0a09d7;
   public static final int mtRollGraphicMore = 0x7f0a09d8;
   public static final int mtRollGraphicMoreLayout = 0x7f0a09d9;
   public static final int mtRollGraphicNext = 0x7f0a09da;
   public static final int mtRollGraphicRecycler = 0x7f0a09db;
   public static final int mtRollGraphicSubTitle = 0x7f0a09dc;
   public static final int mtRollGraphicTitle = 0x7f0a09dd;
   public static final int mtSellPointTagArrow = 0x7f0a09de;
   public static final int mtSellPointTagBg = 0x7f0a09df;
   public static final int mtSellPointTagIcon = 0x7f0a09e0;
   public static final int mtSellPointTagNO = 0x7f0a09e1;
   public static final int mtSellPointTagName = 0x7f0a09e2;
   public static final int mtSquarePic = 0x7f0a09e3;
   public static final int mtSquareTitle = 0x7f0a09e4;
   public static final int mtTextBg = 0x7f0a09e5;
   public static final int mtTypeNameBottom = 0x7f0a09e6;
   public static final int mtTypeNameCenter = 0x7f0a09e7;
   public static final int mtWelfarePluginTitle = 0x7f0a09e8;
   /**
    * Three names here differ at their third character. mtWelfarePluginTitle (0x09e8),
    * mt_graphic_tag_title (0x09e9) and mtrl_calendar_day_selector_frame (0x09ea) rank 'W' (0x57),
    * then '_' (0x5f), then 'r' (0x72).
    */
   public static final int mt_graphic_tag_title = 0x7f0a09e9;
   public static final int mtrl_calendar_day_selector_frame = 0x7f0a09ea;
   public static final int mtrl_calendar_days_of_week = 0x7f0a09eb;
   public static final int mtrl_calendar_frame = 0x7f0a09ec;
   public static final int mtrl_calendar_main_pane = 0x7f0a09ed;
   public static final int mtrl_calendar_months = 0x7f0a09ee;
   public static final int mtrl_calendar_selection_frame = 0x7f0a09ef;
   public static final int mtrl_calendar_text_input_frame = 0x7f0a09f0;
   public static final int mtrl_calendar_year_selector_frame = 0x7f0a09f1;
   public static final int mtrl_card_checked_layer_id = 0x7f0a09f2;
   public static final int mtrl_child_content_container = 0x7f0a09f3;
   public static final int mtrl_internal_children_alpha_tag = 0x7f0a09f4;
   public static final int mtrl_motion_snapshot_view = 0x7f0a09f5;
   public static final int mtrl_picker_fullscreen = 0x7f0a09f6;
   public static final int mtrl_picker_header = 0x7f0a09f7;
   public static final int mtrl_picker_header_selection_text = 0x7f0a09f8;
   public static final int mtrl_picker_header_title_and_selection = 0x7f0a09f9;
   public static final int mtrl_picker_header_toggle = 0x7f0a09fa;
   public static final int mtrl_picker_text_input_date = 0x7f0a09fb;
   public static final int mtrl_picker_text_input_range_end = 0x7f0a09fc;
   public static final int mtrl_picker_text_input_range_start = 0x7f0a09fd;
   public static final int mtrl_picker_title_text = 0x7f0a09fe;
   public static final int mtrl_view_tag_bottom_padding = 0x7f0a09ff;
   /**
    * Two carries happen at once: 0x09ff plus one is 0x0a00, so the low byte wraps to zero and the
    * digit above moves from 9 to a. The names move from mtr to mul, since 't' is below 'u'. This
    * is the 385th constant, offset 0x180 = 384.
    */
   public static final int multiply = 0x7f0a0a00;
   public static final int myfavorite_container = 0x7f0a0a01;
   public static final int name_layout = 0x7f0a0a02;
   public static final int name_tv = 0x7f0a0a03;
   public static final int native_ad_container = 0x7f0a0a04;
   public static final int native_ad_view = 0x7f0a0a05;
   public static final int native_left_time_target_tag = 0x7f0a0a06;
   /**
    * nav_ sorts before navigation because '_' (0x5f) is below 'i' (0x69). So nav_back through
    * nav_main take 0x0a07 to 0x0a0a, and the navigation_ names follow from 0x0a0b.
    */
   public static final int nav_back = 0x7f0a0a07;
   public static final int nav_controller_view_tag = 0x7f0a0a08;
   public static final int nav_host_fragment_container = 0x7f0a0a09;
   public static final int nav_main = 0x7f0a0a0a;
   public static final int navigation_bar_item_active_indicator_view = 0x7f0a0a0b;
   public static final int navigation_bar_item_content_container = 0x7f0a0a0c;
   public static final int navigation_bar_item_icon_container = 0x7f0a0a0d;
   public static final int navigation_bar_item_icon_view = 0x7f0a0a0e;
   public static final int navigation_bar_item_inner_content_container = 0x7f0a0a0f;
   public static final int navigation_bar_item_labels_group = 0x7f0a0a10;
   public static final int navigation_bar_item_large_label_view = 0x7f0a0a11;
   public static final int navigation_bar_item_small_label_view = 0x7f0a0a12;
   public static final int navigation_header_container = 0x7f0a0a13;
   public static final int navigation_icon = 0x7f0a0a14;
   public static final int navigation_menu_subheader_label = 0x7f0a0a15;
   public static final int negativeBtn = 0x7f0a0a16;
   public static final int nestedScrollParent = 0x7f0a0a17;
   /**
    * nestedScrollParent (0x0a17) precedes netFM because 's' is below 't'. After net, the order is
    * 'F', then '_', then 'w', giving netFM 0x0a18, net_error 0x0a19 and networkBtn 0x0a1a.
    */
   public static final int netFM = 0x7f0a0a18;
   public static final int net_error = 0x7f0a0a19;
   public static final int networkBtn = 0x7f0a0a1a;
   public static final int networkTip = 0x7f0a0a1b;
   public static final int networkTipWrap = 0x7f0a0a1c;
   public static final int network_banner = 0x7f0a0a1d;
   public static final int network_error_pic = 0x7f0a0a1e;
   public static final int network_error_text = 0x7f0a0a1f;
   public static final int network_error_tv1 = 0x7f0a0a20;
   public static final int network_error_tv2 = 0x7f0a0a21;
   public static final int never = 0x7f0a0a22;
   /**
    * never (0x0a22) is a prefix of the next two names, so it comes first. neverCompleteToEnd then
    * precedes neverCompleteToStart, because 'E' (0x45) is below 'S' (0x53).
    */
   public static final int neverCompleteToEnd = 0x7f0a0a23;
   public static final int neverCompleteToStart = 0x7f0a0a24;
   public static final int new_common_dialog_rl = 0x7f0a0a25;
   public static final int next_btn = 0x7f0a0a26;
   /**
    * This is the last and largest value: 0x7f0a0a27, or 2131364391. Its offset from the first
    * value is 0x1a7 = 423, and adding one gives the 424 constants in the class, one value per name
    * with no gaps or repeats.
    */
   public static final int noBlur = 0x7f0a0a27;

}
