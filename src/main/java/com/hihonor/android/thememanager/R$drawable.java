/*
 * Holds a fixed table of named int identifiers, one public static final field per drawable name,
 * with no methods and no mutable state. Code that wants one of these drawables reads a field here
 * and hands the number to whatever loads it; nothing in this class resolves, checks or changes a
 * number. The values are hexadecimal literals that rise by exactly one from each field to the
 * next, in the same order in which the field names sort. Each field is a primitive constant set
 * from a literal, so javac copies its value into every class that reads it, and those classes
 * carry the bare number rather than a link back here.
 */
package com.hihonor.android.thememanager;

/**
 * The class is final, so it cannot be subclassed, and it declares no constructor, so Java supplies
 * a public no-argument one. An instance would hold nothing, because every member is static, so
 * fields are read through the class name. A changed value reaches a caller only when that caller
 * is compiled again, since each read was replaced by the literal at compile time.
 */
public final class R$drawable {

    /**
     * The lowest value in the table. 0x7f0803da is 2130706432 plus 525274, which is 2131231706 in
     * decimal. Its top bit is clear, so it is a positive int, and every later value stays
     * positive, because the largest one ends the table well below 0x7fffffff.
     */
    public static final int home_ic_gachapon_machine = 0x7f0803da;

    /**
     * One more than the field above: 0x7f0803da plus 1 gives 0x7f0803db. The step of one holds
     * through the whole table, so any field's value can be checked by counting fields from a known
     * neighbour.
     */
    public static final int home_ic_task = 0x7f0803db;

    public static final int home_no_login = 0x7f0803dc;

    public static final int home_tab_loading_background = 0x7f0803dd;

    public static final int home_top_flash_big = 0x7f0803de;

    /**
     * The honor_ads_ names start here and run without a break down to the last web_windows entry.
     * Inside that prefix the names stay sorted, so action_ comes before base_, base_ before bg_,
     * and so on, and the values climb in that same order.
     */
    public static final int honor_ads_action_capsule_bg = 0x7f0803df;

    public static final int honor_ads_action_double_ring_bg = 0x7f0803e0;

    public static final int honor_ads_action_round_bg = 0x7f0803e1;

    public static final int honor_ads_base_dislike_about = 0x7f0803e2;

    /**
     * Many base_oversea_ names have a matching name without the base_oversea_ part further down.
     * They never share a value. For example, honor_ads_base_oversea_bg_countdown is 0x7f0803e6,
     * while honor_ads_bg_countdown is 0x7f080404, which is 0x1e (30) higher. A caller gets one or
     * the other only by naming that field.
     */
    public static final int honor_ads_base_oversea_action_capsule_bg = 0x7f0803e3;

    public static final int honor_ads_base_oversea_action_double_ring_bg = 0x7f0803e4;

    public static final int honor_ads_base_oversea_action_round_bg = 0x7f0803e5;

    public static final int honor_ads_base_oversea_bg_countdown = 0x7f0803e6;

    public static final int honor_ads_base_oversea_bg_shadow_all = 0x7f0803e7;

    public static final int honor_ads_base_oversea_bg_shadow_bottom = 0x7f0803e8;

    public static final int honor_ads_base_oversea_bg_shadow_no_radius = 0x7f0803e9;

    public static final int honor_ads_base_oversea_bg_shadow_top = 0x7f0803ea;

    public static final int honor_ads_base_oversea_bg_shadow_top_video = 0x7f0803eb;

    public static final int honor_ads_base_oversea_dislike_about = 0x7f0803ec;

    public static final int honor_ads_base_oversea_ic_honor_ads_back = 0x7f0803ed;

    public static final int honor_ads_base_oversea_ic_honor_ads_close_black = 0x7f0803ee;

    public static final int honor_ads_base_oversea_ic_honor_ads_close_white = 0x7f0803ef;

    public static final int honor_ads_base_oversea_ic_honor_ads_play_video = 0x7f0803f0;

    public static final int honor_ads_base_oversea_ic_honor_ads_refresh_bold = 0x7f0803f1;

    public static final int honor_ads_base_oversea_ic_honor_ads_replay = 0x7f0803f2;

    public static final int honor_ads_base_oversea_ic_honor_ads_volume_off = 0x7f0803f3;

    public static final int honor_ads_base_oversea_ic_honor_ads_volume_on = 0x7f0803f4;

    public static final int honor_ads_base_oversea_ic_honor_ads_wlan_bold = 0x7f0803f5;

    public static final int honor_ads_base_oversea_icsvg_public_cancel_regular = 0x7f0803f6;

    public static final int honor_ads_base_oversea_install_notify_bg_shadow = 0x7f0803f7;

    public static final int honor_ads_base_oversea_install_notify_close = 0x7f0803f8;

    public static final int honor_ads_base_oversea_install_notify_radius_bg = 0x7f0803f9;

    public static final int honor_ads_base_oversea_shake = 0x7f0803fa;

    public static final int honor_ads_base_oversea_shape_honor_ads_video_replay_bg = 0x7f0803fb;

    public static final int honor_ads_base_oversea_shape_honor_ads_video_time_bg = 0x7f0803fc;

    public static final int honor_ads_base_oversea_twist_arrow = 0x7f0803fd;

    public static final int honor_ads_base_oversea_twist_phone = 0x7f0803fe;

    public static final int honor_ads_base_oversea_video_volume_gradient_bg = 0x7f0803ff;

    /**
     * The low digits carry over here: 0x7f0803ff plus 1 is 0x7f080400. The leading 0x7f08 part
     * stays the same from the first field to the last, so only the final three hex digits tell
     * these fields apart.
     */
    public static final int honor_ads_base_oversea_video_web_windows_bg = 0x7f080400;

    public static final int honor_ads_base_oversea_web_windows_bg = 0x7f080401;

    public static final int honor_ads_base_oversea_web_windows_bg_radius_all = 0x7f080402;

    public static final int honor_ads_base_oversea_web_windows_bg_radius_bottom = 0x7f080403;

    public static final int honor_ads_bg_countdown = 0x7f080404;

    public static final int honor_ads_bg_shadow_all = 0x7f080405;

    public static final int honor_ads_bg_shadow_bottom = 0x7f080406;

    public static final int honor_ads_bg_shadow_no_radius = 0x7f080407;

    public static final int honor_ads_bg_shadow_top = 0x7f080408;

    public static final int honor_ads_bg_shadow_top_video = 0x7f080409;

    /**
     * From this field on, the common_oversea_hwbutton_ entries mostly come in sets of four for
     * each size and style: the plain name, then _disable_drawable, _drawable and _pressed_layer.
     * The default_magic set also has a _drawable_translucent entry. Each member of a set has its
     * own value, one apart, in that sorted order.
     */
    public static final int honor_ads_common_oversea_hwbutton_default_large_magic = 0x7f08040a;

    public static final int honor_ads_common_oversea_hwbutton_default_large_magic_disable_drawable = 0x7f08040b;

    public static final int honor_ads_common_oversea_hwbutton_default_large_magic_drawable = 0x7f08040c;

    public static final int honor_ads_common_oversea_hwbutton_default_large_magic_pressed_layer = 0x7f08040d;

    public static final int honor_ads_common_oversea_hwbutton_default_magic = 0x7f08040e;

    public static final int honor_ads_common_oversea_hwbutton_default_magic_disable_drawable = 0x7f08040f;

    public static final int honor_ads_common_oversea_hwbutton_default_magic_drawable = 0x7f080410;

    public static final int honor_ads_common_oversea_hwbutton_default_magic_drawable_translucent = 0x7f080411;

    public static final int honor_ads_common_oversea_hwbutton_default_magic_pressed_layer = 0x7f080412;

    public static final int honor_ads_common_oversea_hwbutton_default_small_magic = 0x7f080413;

    public static final int honor_ads_common_oversea_hwbutton_default_small_magic_disable_drawable = 0x7f080414;

    public static final int honor_ads_common_oversea_hwbutton_default_small_magic_drawable = 0x7f080415;

    public static final int honor_ads_common_oversea_hwbutton_default_small_magic_pressed_layer = 0x7f080416;

    public static final int honor_ads_common_oversea_hwbutton_emphasize_large_magic = 0x7f080417;

    public static final int honor_ads_common_oversea_hwbutton_emphasize_large_magic_disable_drawable = 0x7f080418;

    public static final int honor_ads_common_oversea_hwbutton_emphasize_large_magic_drawable = 0x7f080419;

    public static final int honor_ads_common_oversea_hwbutton_emphasize_large_magic_pressed_layer = 0x7f08041a;

    public static final int honor_ads_common_oversea_hwbutton_emphasize_magic = 0x7f08041b;

    public static final int honor_ads_common_oversea_hwbutton_emphasize_magic_disable_drawable = 0x7f08041c;

    public static final int honor_ads_common_oversea_hwbutton_emphasize_magic_drawable = 0x7f08041d;

    public static final int honor_ads_common_oversea_hwbutton_emphasize_magic_pressed_layer = 0x7f08041e;

    public static final int honor_ads_common_oversea_hwbutton_emphasize_small_magic = 0x7f08041f;

    /**
     * A _dark name comes straight after its plain name, with a value one higher: 0x7f08041f, then
     * 0x7f080420. Nothing in this class picks a dark or a plain variant, so the calling code must
     * name the exact field it wants.
     */
    public static final int honor_ads_common_oversea_hwbutton_emphasize_small_magic_dark = 0x7f080420;

    public static final int honor_ads_common_oversea_hwbutton_emphasize_small_magic_disable_drawable = 0x7f080421;

    public static final int honor_ads_common_oversea_hwbutton_emphasize_small_magic_disable_drawable_dark = 0x7f080422;

    public static final int honor_ads_common_oversea_hwbutton_emphasize_small_magic_drawable = 0x7f080423;

    public static final int honor_ads_common_oversea_hwbutton_emphasize_small_magic_drawable_dark = 0x7f080424;

    public static final int honor_ads_common_oversea_hwbutton_emphasize_small_magic_pressed_layer = 0x7f080425;

    public static final int honor_ads_common_oversea_hwbutton_emphasize_small_magic_pressed_layer_dark = 0x7f080426;

    /**
     * The hwprogressbutton_ entries for the common_oversea prefix sort after hwbutton_ because
     * "hwp" follows "hwb". They take the nine values 0x7f080427 through 0x7f08042f, and the two
     * icsvg_ fields follow.
     */
    public static final int honor_ads_common_oversea_hwprogressbutton_btn_disable_bg = 0x7f080427;

    public static final int honor_ads_common_oversea_hwprogressbutton_btn_normal_bg = 0x7f080428;

    public static final int honor_ads_common_oversea_hwprogressbutton_btn_pressed = 0x7f080429;

    public static final int honor_ads_common_oversea_hwprogressbutton_selector_btn_disable_bg_tint = 0x7f08042a;

    public static final int honor_ads_common_oversea_hwprogressbutton_selector_btn_normal_bg_tint = 0x7f08042b;

    public static final int honor_ads_common_oversea_hwprogressbutton_widget_layer = 0x7f08042c;

    public static final int honor_ads_common_oversea_hwprogressbutton_widget_progress = 0x7f08042d;

    public static final int honor_ads_common_oversea_hwprogressbutton_widget_progress_bg = 0x7f08042e;

    public static final int honor_ads_common_oversea_hwprogressbutton_widget_progress_layer = 0x7f08042f;

    public static final int honor_ads_common_oversea_icsvg_public_back_bold = 0x7f080430;

    public static final int honor_ads_common_oversea_icsvg_public_previous_filled = 0x7f080431;

    public static final int honor_ads_common_oversea_magicui_hovered = 0x7f080432;

    public static final int honor_ads_common_oversea_magicui_hovered_large = 0x7f080433;

    public static final int honor_ads_common_oversea_magicui_hovered_small = 0x7f080434;

    public static final int honor_ads_common_oversea_magicui_hovered_small_dark = 0x7f080435;

    /**
     * The honor_ads_hwbutton_ names repeat the suffixes of the common_oversea hwbutton set in the
     * same order, each 0x2c (44) higher. For example, 0x7f08040a plus 0x2c is 0x7f080436. The gap
     * is 44 because 29 hwbutton fields, 9 hwprogressbutton fields, 2 icsvg fields and 4 magicui
     * fields sit between a pair.
     */
    public static final int honor_ads_hwbutton_default_large_magic = 0x7f080436;

    public static final int honor_ads_hwbutton_default_large_magic_disable_drawable = 0x7f080437;

    public static final int honor_ads_hwbutton_default_large_magic_drawable = 0x7f080438;

    public static final int honor_ads_hwbutton_default_large_magic_pressed_layer = 0x7f080439;

    public static final int honor_ads_hwbutton_default_magic = 0x7f08043a;

    public static final int honor_ads_hwbutton_default_magic_disable_drawable = 0x7f08043b;

    public static final int honor_ads_hwbutton_default_magic_drawable = 0x7f08043c;

    public static final int honor_ads_hwbutton_default_magic_drawable_translucent = 0x7f08043d;

    public static final int honor_ads_hwbutton_default_magic_pressed_layer = 0x7f08043e;

    public static final int honor_ads_hwbutton_default_small_magic = 0x7f08043f;

    public static final int honor_ads_hwbutton_default_small_magic_disable_drawable = 0x7f080440;

    public static final int honor_ads_hwbutton_default_small_magic_drawable = 0x7f080441;

    public static final int honor_ads_hwbutton_default_small_magic_pressed_layer = 0x7f080442;

    public static final int honor_ads_hwbutton_emphasize_large_magic = 0x7f080443;

    public static final int honor_ads_hwbutton_emphasize_large_magic_disable_drawable = 0x7f080444;

    public static final int honor_ads_hwbutton_emphasize_large_magic_drawable = 0x7f080445;

    public static final int honor_ads_hwbutton_emphasize_large_magic_pressed_layer = 0x7f080446;

    public static final int honor_ads_hwbutton_emphasize_magic = 0x7f080447;

    public static final int honor_ads_hwbutton_emphasize_magic_disable_drawable = 0x7f080448;

    public static final int honor_ads_hwbutton_emphasize_magic_drawable = 0x7f080449;

    public static final int honor_ads_hwbutton_emphasize_magic_pressed_layer = 0x7f08044a;

    public static final int honor_ads_hwbutton_emphasize_small_magic = 0x7f08044b;

    public static final int honor_ads_hwbutton_emphasize_small_magic_dark = 0x7f08044c;

    public static final int honor_ads_hwbutton_emphasize_small_magic_disable_drawable = 0x7f08044d;

    public static final int honor_ads_hwbutton_emphasize_small_magic_disable_drawable_dark = 0x7f08044e;

    public static final int honor_ads_hwbutton_emphasize_small_magic_drawable = 0x7f08044f;

    public static final int honor_ads_hwbutton_emphasize_small_magic_drawable_dark = 0x7f080450;

    public static final int honor_ads_hwbutton_emphasize_small_magic_pressed_layer = 0x7f080451;

    public static final int honor_ads_hwbutton_emphasize_small_magic_pressed_layer_dark = 0x7f080452;

    /**
     * The same 44 offset pairs these nine fields with their common_oversea counterparts:
     * 0x7f080427 plus 0x2c is 0x7f080453. So a value from either progress-button set can be mapped
     * to its partner by adding or subtracting 0x2c.
     */
    public static final int honor_ads_hwprogressbutton_btn_disable_bg = 0x7f080453;

    public static final int honor_ads_hwprogressbutton_btn_normal_bg = 0x7f080454;

    public static final int honor_ads_hwprogressbutton_btn_pressed = 0x7f080455;

    public static final int honor_ads_hwprogressbutton_selector_btn_disable_bg_tint = 0x7f080456;

    public static final int honor_ads_hwprogressbutton_selector_btn_normal_bg_tint = 0x7f080457;

    public static final int honor_ads_hwprogressbutton_widget_layer = 0x7f080458;

    public static final int honor_ads_hwprogressbutton_widget_progress = 0x7f080459;

    public static final int honor_ads_hwprogressbutton_widget_progress_bg = 0x7f08045a;

    public static final int honor_ads_hwprogressbutton_widget_progress_layer = 0x7f08045b;

    /**
     * The 44 offset stops holding at this point. public_back_bold is 0x7f080430 plus 0x2c, but
     * honor_ads_icsvg_public_cancel_regular has no counterpart among the common_oversea icsvg
     * names. It sorts between back_bold and previous_filled, so previous_filled here sits 45 above
     * its counterpart.
     */
    public static final int honor_ads_icsvg_public_back_bold = 0x7f08045c;

    public static final int honor_ads_icsvg_public_cancel_regular = 0x7f08045d;

    public static final int honor_ads_icsvg_public_previous_filled = 0x7f08045e;

    public static final int honor_ads_install_notify_bg_shadow = 0x7f08045f;

    public static final int honor_ads_install_notify_close = 0x7f080460;

    public static final int honor_ads_install_notify_radius_bg = 0x7f080461;

    /**
     * The interstitial_ names sort after install_ and before magicui_. Within them, each oversea_
     * entry sorts ahead of the plain radius_ and shape_ names, because "o" comes before "r" and
     * "s". Names such as radius_buttom_bg are used as written.
     */
    public static final int honor_ads_interstitial_ic_video_close = 0x7f080462;

    public static final int honor_ads_interstitial_oversea_ic_video_close = 0x7f080463;

    public static final int honor_ads_interstitial_oversea_radius_bg_left = 0x7f080464;

    public static final int honor_ads_interstitial_oversea_radius_bg_right = 0x7f080465;

    public static final int honor_ads_interstitial_oversea_radius_buttom_bg = 0x7f080466;

    public static final int honor_ads_interstitial_oversea_shape_ad_flag = 0x7f080467;

    public static final int honor_ads_interstitial_oversea_shape_round_bg = 0x7f080468;

    public static final int honor_ads_interstitial_oversea_shape_roundrect_bg = 0x7f080469;

    public static final int honor_ads_interstitial_oversea_shape_volume = 0x7f08046a;

    public static final int honor_ads_interstitial_oversea_video_volume_gradient_bg = 0x7f08046b;

    public static final int honor_ads_interstitial_radius_bg_left = 0x7f08046c;

    public static final int honor_ads_interstitial_radius_bg_right = 0x7f08046d;

    public static final int honor_ads_interstitial_radius_buttom_bg = 0x7f08046e;

    public static final int honor_ads_interstitial_shape_ad_flag = 0x7f08046f;

    public static final int honor_ads_interstitial_shape_close_bg = 0x7f080470;

    public static final int honor_ads_interstitial_shape_video_countdown_bg_land = 0x7f080471;

    public static final int honor_ads_interstitial_shape_volume = 0x7f080472;

    /**
     * These four magicui_ names match those in the common_oversea group, but the numbers are 0x41
     * (65) apart, not 44: 0x7f080432 against 0x7f080473. Between the two groups the honor_ads_
     * prefix holds more intervening fields, such as the install_ and interstitial_ entries.
     */
    public static final int honor_ads_magicui_hovered = 0x7f080473;

    public static final int honor_ads_magicui_hovered_large = 0x7f080474;

    public static final int honor_ads_magicui_hovered_small = 0x7f080475;

    public static final int honor_ads_magicui_hovered_small_dark = 0x7f080476;

    /**
     * The mediation_adapters_oversea_ names form a single run of four values. They sort after
     * magicui_ and before reward_, because "me" follows "ma" and "m" comes before "r".
     */
    public static final int honor_ads_mediation_adapters_oversea_call_to_action_background = 0x7f080477;

    public static final int honor_ads_mediation_adapters_oversea_close_button = 0x7f080478;

    public static final int honor_ads_mediation_adapters_oversea_outline_shape = 0x7f080479;

    public static final int honor_ads_mediation_adapters_oversea_rounded_corners_shape = 0x7f08047a;

    /**
     * In the reward_ names, each oversea_ entry sits after the plain entries that sort before it.
     * For example, double_triangle is 0x7f08047b and oversea_double_triangle is 0x7f08047e, with
     * the two ic_video entries in between.
     */
    public static final int honor_ads_reward_double_triangle = 0x7f08047b;

    public static final int honor_ads_reward_ic_video_close = 0x7f08047c;

    public static final int honor_ads_reward_ic_video_end_close = 0x7f08047d;

    public static final int honor_ads_reward_oversea_double_triangle = 0x7f08047e;

    public static final int honor_ads_reward_oversea_ic_video_close = 0x7f08047f;

    public static final int honor_ads_reward_oversea_ic_video_end_close = 0x7f080480;

    public static final int honor_ads_reward_oversea_shape_video_countdown_bg = 0x7f080481;

    public static final int honor_ads_reward_oversea_shape_video_time_bg = 0x7f080482;

    public static final int honor_ads_reward_shape_video_countdown_bg = 0x7f080483;

    public static final int honor_ads_reward_shape_video_time_bg = 0x7f080484;

    /**
     * honor_ads_shake sorts before every honor_ads_splash_ name, because "sh" comes before "sp".
     * So its value, 0x7f080485, is one below the first splash field.
     */
    public static final int honor_ads_shake = 0x7f080485;

    /**
     * The splash_ names take 0x7f080486 through 0x7f08049c. The oversea_ entries (blur through
     * video_close_ic) fall in the middle of this run, sorted among the plain splash names and not
     * in a separate block.
     */
    public static final int honor_ads_splash_ad_flag_bg = 0x7f080486;

    public static final int honor_ads_splash_bottom_card_bg = 0x7f080487;

    public static final int honor_ads_splash_bottom_gradient_bg = 0x7f080488;

    public static final int honor_ads_splash_click_bg = 0x7f080489;

    public static final int honor_ads_splash_coupon_action_bg = 0x7f08048a;

    public static final int honor_ads_splash_coupon_arrow = 0x7f08048b;

    public static final int honor_ads_splash_coupon_bg = 0x7f08048c;

    public static final int honor_ads_splash_double_triangle = 0x7f08048d;

    public static final int honor_ads_splash_oversea_blur = 0x7f08048e;

    public static final int honor_ads_splash_oversea_blur_square = 0x7f08048f;

    public static final int honor_ads_splash_oversea_click_bg = 0x7f080490;

    public static final int honor_ads_splash_oversea_double_triangle = 0x7f080491;

    public static final int honor_ads_splash_oversea_icon_bg = 0x7f080492;

    public static final int honor_ads_splash_oversea_icon_bg_land = 0x7f080493;

    public static final int honor_ads_splash_oversea_shake = 0x7f080494;

    public static final int honor_ads_splash_oversea_twist_arrow = 0x7f080495;

    public static final int honor_ads_splash_oversea_twist_phone = 0x7f080496;

    public static final int honor_ads_splash_oversea_video_close_ic = 0x7f080497;

    public static final int honor_ads_splash_shake = 0x7f080498;

    public static final int honor_ads_splash_skip_bg = 0x7f080499;

    public static final int honor_ads_splash_twist_arrow = 0x7f08049a;

    public static final int honor_ads_splash_twist_phone = 0x7f08049b;

    public static final int honor_ads_splash_video_close_ic = 0x7f08049c;

    /**
     * These honor_ads_ names, with no further prefix, have values distinct from the splash_ and
     * base_oversea_ fields whose names end the same way. For example, twist_arrow is 0x7f08049d,
     * splash_twist_arrow is 0x7f08049a and base_oversea_twist_arrow is 0x7f0803fd.
     */
    public static final int honor_ads_twist_arrow = 0x7f08049d;

    public static final int honor_ads_twist_phone = 0x7f08049e;

    public static final int honor_ads_video_volume_gradient_bg = 0x7f08049f;

    public static final int honor_ads_video_web_windows_bg = 0x7f0804a0;

    public static final int honor_ads_web_windows_bg = 0x7f0804a1;

    public static final int honor_ads_web_windows_bg_radius_all = 0x7f0804a2;

    /**
     * The last honor_ads_ field is 0x7f0804a3. Counting back to honor_ads_action_capsule_bg at
     * 0x7f0803df gives 0xc4 (196) steps, so the prefix covers 197 consecutive values.
     */
    public static final int honor_ads_web_windows_bg_radius_bottom = 0x7f0804a3;

    /**
     * Here the names leave the honor_ads_ prefix. "hot" sorts before hot_icon because the shorter
     * name wins when one name is a prefix of the other, so it takes the next value, 0x7f0804a4.
     */
    public static final int hot = 0x7f0804a4;

    public static final int hot_icon = 0x7f0804a5;

    public static final int hot_label_bg = 0x7f0804a6;

    public static final int hot_search_pad_bg = 0x7f0804a7;

    public static final int hot_search_phone_bg = 0x7f0804a8;

    public static final int hwalphaindexerlistview_bg_label = 0x7f0804a9;

    public static final int hwbottomnavigationview_divider = 0x7f0804aa;

    public static final int hwbottomnavigationview_divider_dark = 0x7f0804ab;

    public static final int hwbottomsheet_background = 0x7f0804ac;

    /**
     * The hwbottomsheet_ entries ending in _anim are ordinary int constants, like the rest. They
     * sort among the indicate_ names, and names such as dowm_middle_anim are kept exactly as
     * written.
     */
    public static final int hwbottomsheet_dowm_middle_anim = 0x7f0804ad;

    public static final int hwbottomsheet_indicate_down = 0x7f0804ae;

    public static final int hwbottomsheet_indicate_down_light = 0x7f0804af;

    public static final int hwbottomsheet_indicate_down_new = 0x7f0804b0;

    public static final int hwbottomsheet_indicate_middle = 0x7f0804b1;

    public static final int hwbottomsheet_indicate_up = 0x7f0804b2;

    public static final int hwbottomsheet_middle_down_anim = 0x7f0804b3;

    public static final int hwbottomsheet_middle_up_anim = 0x7f0804b4;

    public static final int hwbottomsheet_up_middle_anim = 0x7f0804b5;

    /**
     * hwbutton_ without any honor_ads_ prefix has more variants than the prefixed sets. Besides
     * the plain, _disable_drawable, _drawable and _pressed_layer names, each size adds _dark and
     * _translucent forms, so a set for one size grows from four fields to twelve.
     */
    public static final int hwbutton_default_large_magic = 0x7f0804b6;

    public static final int hwbutton_default_large_magic_dark = 0x7f0804b7;

    public static final int hwbutton_default_large_magic_disable_drawable = 0x7f0804b8;

    public static final int hwbutton_default_large_magic_disable_drawable_dark = 0x7f0804b9;

    public static final int hwbutton_default_large_magic_disable_drawable_translucent = 0x7f0804ba;

    public static final int hwbutton_default_large_magic_drawable = 0x7f0804bb;

    public static final int hwbutton_default_large_magic_drawable_dark = 0x7f0804bc;

    public static final int hwbutton_default_large_magic_drawable_translucent = 0x7f0804bd;

    public static final int hwbutton_default_large_magic_pressed_layer = 0x7f0804be;

    public static final int hwbutton_default_large_magic_pressed_layer_dark = 0x7f0804bf;

    public static final int hwbutton_default_large_magic_pressed_layer_translucent = 0x7f0804c0;

    public static final int hwbutton_default_large_magic_translucent = 0x7f0804c1;

    public static final int hwbutton_default_magic = 0x7f0804c2;

    /**
     * The blur_dark and blur_light names sort before _dark because "b" comes before "d". So
     * default_magic is followed by its blur variants at 0x7f0804c3 and 0x7f0804c4, and then by
     * default_magic_dark at 0x7f0804c5.
     */
    public static final int hwbutton_default_magic_blur_dark = 0x7f0804c3;

    public static final int hwbutton_default_magic_blur_light = 0x7f0804c4;

    public static final int hwbutton_default_magic_dark = 0x7f0804c5;

    public static final int hwbutton_default_magic_disable_drawable = 0x7f0804c6;

    public static final int hwbutton_default_magic_disable_drawable_dark = 0x7f0804c7;

    public static final int hwbutton_default_magic_disable_drawable_translucent = 0x7f0804c8;

    public static final int hwbutton_default_magic_drawable = 0x7f0804c9;

    public static final int hwbutton_default_magic_drawable_blur = 0x7f0804ca;

    public static final int hwbutton_default_magic_drawable_blur_dark = 0x7f0804cb;

    public static final int hwbutton_default_magic_drawable_dark = 0x7f0804cc;

    public static final int hwbutton_default_magic_drawable_pressed_blur = 0x7f0804cd;

    public static final int hwbutton_default_magic_drawable_pressed_blur_dark = 0x7f0804ce;

    public static final int hwbutton_default_magic_drawable_translucent = 0x7f0804cf;

    public static final int hwbutton_default_magic_pressed_layer = 0x7f0804d0;

    public static final int hwbutton_default_magic_pressed_layer_dark = 0x7f0804d1;

    public static final int hwbutton_default_magic_pressed_layer_translucent = 0x7f0804d2;

    public static final int hwbutton_default_magic_translucent = 0x7f0804d3;

    public static final int hwbutton_default_small_magic = 0x7f0804d4;

    public static final int hwbutton_default_small_magic_dark = 0x7f0804d5;

    public static final int hwbutton_default_small_magic_disable_drawable = 0x7f0804d6;

    public static final int hwbutton_default_small_magic_disable_drawable_dark = 0x7f0804d7;

    public static final int hwbutton_default_small_magic_disable_drawable_translucent = 0x7f0804d8;

    public static final int hwbutton_default_small_magic_drawable = 0x7f0804d9;

    public static final int hwbutton_default_small_magic_drawable_dark = 0x7f0804da;

    public static final int hwbutton_default_small_magic_drawable_translucent = 0x7f0804db;

    public static final int hwbutton_default_small_magic_pressed_layer = 0x7f0804dc;

    public static final int hwbutton_default_small_magic_pressed_layer_dark = 0x7f0804dd;

    public static final int hwbutton_default_small_magic_pressed_layer_translucent = 0x7f0804de;

    public static final int hwbutton_default_small_magic_translucent = 0x7f0804df;

    public static final int hwbutton_emphasize_large_magic = 0x7f0804e0;

    public static final int hwbutton_emphasize_large_magic_dark = 0x7f0804e1;

    public static final int hwbutton_emphasize_large_magic_disable_drawable = 0x7f0804e2;

    public static final int hwbutton_emphasize_large_magic_disable_drawable_dark = 0x7f0804e3;

    public static final int hwbutton_emphasize_large_magic_disable_drawable_translucent = 0x7f0804e4;

    public static final int hwbutton_emphasize_large_magic_drawable = 0x7f0804e5;

    public static final int hwbutton_emphasize_large_magic_drawable_dark = 0x7f0804e6;

    public static final int hwbutton_emphasize_large_magic_drawable_translucent = 0x7f0804e7;

    public static final int hwbutton_emphasize_large_magic_pressed_layer = 0x7f0804e8;

    public static final int hwbutton_emphasize_large_magic_pressed_layer_dark = 0x7f0804e9;

    /**
     * The highest value in the table. 0x7f0804ea minus 0x7f0803da is 0x110, or 272, so the table
     * holds 273 consecutive values. A number that appears in a log can be matched to its field by
     * subtracting 0x7f0803da and counting that many fields down from the first.
     */
    public static final int hwbutton_emphasize_large_magic_pressed_layer_translucent = 0x7f0804ea;
}
