/*
 * Holds one public static final int per named dimension resource. Each value is an Android
 * resource identifier, not a measured size, so callers pass a field such as fastscroll_margin to a
 * Resources lookup to get the real value for the current configuration. All fields share the high
 * half 0x7f07. The low half rises by exactly one per field, from 0x02f1 at dp_97 to 0x0413 at the
 * end, in the same order as the names sort. There are no methods and no mutable state, so no call
 * order matters.
 */
package com.hihonor.android.thememanager;

/**
 * Every field is a compile-time constant initialised from a literal, so Java copies the number
 * into each class that reads it. If a value here changes, classes compiled against the old one
 * keep the old number until they are recompiled. The class is final, so it cannot be extended.
 */
public final class R$dimen {
    /**
     * The first and lowest identifier in this class. Each later field is this value plus its
     * position, so dp_98 is 0x7f0702f1 + 1 = 0x7f0702f2 and dp_99 is 0x7f0702f3.
     */
    public static final int dp_97 = 0x7f0702f1;

    public static final int dp_98 = 0x7f0702f2;

    public static final int dp_99 = 0x7f0702f3;

    /**
     * The order here comes from comparing names as text, not as numbers. That is why dp_defeat_8
     * gets 0x7f0702f6 after dp_defeat_23 at 0x7f0702f5: the character '8' sorts after '2'.
     */
    public static final int dp_defeat_16 = 0x7f0702f4;

    public static final int dp_defeat_23 = 0x7f0702f5;

    public static final int dp_defeat_8 = 0x7f0702f6;

    /**
     * dp_land_24 comes after the dp_defeat fields because 'l' sorts after 'd'. It takes the next
     * value, 0x7f0702f7, and closes the dp_ run begun at dp_97.
     */
    public static final int dp_land_24 = 0x7f0702f7;

    /**
     * The four elf_icon fields run from 0x7f0702f8 to 0x7f0702fb. Both margin names sort between
     * height and width, so they are not grouped by what they measure.
     */
    public static final int elf_icon_height = 0x7f0702f8;

    public static final int elf_icon_margin_left = 0x7f0702f9;

    public static final int elf_icon_margin_top = 0x7f0702fa;

    public static final int elf_icon_width = 0x7f0702fb;

    public static final int exceed_price_text_size = 0x7f0702fc;

    public static final int extra_height = 0x7f0702fd;

    /**
     * The fastscroll group crosses a hex boundary. fastscroll_margin is 0x7f0702ff and
     * fastscroll_minimum_range is 0x7f070300, so the plain integer step of one carries into the
     * third hex digit and nothing else changes.
     */
    public static final int fastscroll_default_thickness = 0x7f0702fe;

    public static final int fastscroll_margin = 0x7f0702ff;

    public static final int fastscroll_minimum_range = 0x7f070300;

    public static final int float_toast_size = 0x7f070301;

    public static final int fm_coupon_space_h = 0x7f070302;

    public static final int fm_recommend_root_search_h = 0x7f070303;

    public static final int fm_recommend_root_search_w_fold = 0x7f070304;

    public static final int fm_recommend_root_search_w_land = 0x7f070305;

    public static final int fm_web_progress = 0x7f070306;

    /**
     * folding_screen_full (0x7f070307) comes before the font fields because "fol" sorts before
     * "fon".
     */
    public static final int folding_screen_full = 0x7f070307;

    public static final int font_img_height = 0x7f070308;

    /**
     * A name that is a prefix of another sorts first. So font_img_height_split (0x7f070309) falls
     * between font_img_height (0x7f070308) and font_img_width (0x7f07030a).
     */
    public static final int font_img_height_split = 0x7f070309;

    public static final int font_img_width = 0x7f07030a;

    public static final int font_preview_image_item_width = 0x7f07030b;

    /**
     * This constant holds 0x7f07030c, not eight. A number inside a field name says nothing about
     * the size the resource resolves to, and that size is available only through a resource
     * lookup.
     */
    public static final int global_common_length_eight = 0x7f07030c;

    /**
     * The ten graphic_ fields take 0x7f07030d through 0x7f070316. The blur, gradient_blur,
     * high_light and shadow entries stay in name order, with dark before light inside each pair.
     */
    public static final int graphic_blur_radius = 0x7f07030d;

    public static final int graphic_blur_saturation_dark = 0x7f07030e;

    public static final int graphic_blur_saturation_light = 0x7f07030f;

    public static final int graphic_gradient_blur_radius = 0x7f070310;

    public static final int graphic_gradient_blur_saturation_dark = 0x7f070311;

    public static final int graphic_gradient_blur_saturation_light = 0x7f070312;

    public static final int graphic_high_light_thickness = 0x7f070313;

    public static final int graphic_shadow_dx = 0x7f070314;

    public static final int graphic_shadow_dy = 0x7f070315;

    public static final int graphic_shadow_radius = 0x7f070316;

    /**
     * Fields whose names mention alpha use the same 0x7f07 range as every size field in this
     * class. The kind of value behind an entry cannot be told from its identifier.
     */
    public static final int highlight_alpha_material_colored = 0x7f070317;

    public static final int highlight_alpha_material_dark = 0x7f070318;

    public static final int highlight_alpha_material_light = 0x7f070319;

    public static final int hint_alpha_material_dark = 0x7f07031a;

    public static final int hint_alpha_material_light = 0x7f07031b;

    /**
     * hint_dimen sorts after hint_alpha_material_light and before
     * hint_pressed_alpha_material_dark, since 'd' falls between 'a' and 'p'. That gives it
     * 0x7f07031c.
     */
    public static final int hint_dimen = 0x7f07031c;

    public static final int hint_pressed_alpha_material_dark = 0x7f07031d;

    public static final int hint_pressed_alpha_material_light = 0x7f07031e;

    /**
     * The hn_theme_subtab group has 21 fields, from 0x7f07031f to 0x7f070333. 0x333 - 0x31f = 20
     * steps, plus the first field, makes 21.
     */
    public static final int hn_theme_subtab_click_effect_color_radius = 0x7f07031f;

    public static final int hn_theme_subtab_fading_margin = 0x7f070320;

    public static final int hn_theme_subtab_function_view_focus_radius = 0x7f070321;

    public static final int hn_theme_subtab_function_view_margin_end = 0x7f070322;

    public static final int hn_theme_subtab_function_view_padding = 0x7f070323;

    public static final int hn_theme_subtab_function_view_width = 0x7f070324;

    public static final int hn_theme_subtab_height = 0x7f070325;

    public static final int hn_theme_subtab_icon_margin_bottom = 0x7f070326;

    public static final int hn_theme_subtab_icon_size = 0x7f070327;

    public static final int hn_theme_subtab_indicator_height = 0x7f070328;

    public static final int hn_theme_subtab_item_margin = 0x7f070329;

    public static final int hn_theme_subtab_item_min_width = 0x7f07032a;

    public static final int hn_theme_subtab_item_padding = 0x7f07032b;

    public static final int hn_theme_subtab_line_height = 0x7f07032c;

    public static final int hn_theme_subtab_line_radius = 0x7f07032d;

    public static final int hn_theme_subtab_margin = 0x7f07032e;

    public static final int hn_theme_subtab_padding_start = 0x7f07032f;

    public static final int hn_theme_subtab_text_padding_bottom = 0x7f070330;

    public static final int hn_theme_subtab_text_size = 0x7f070331;

    /**
     * text_size itself sorts first. Then text_size_max precedes text_size_min because 'a' sorts
     * before 'i', giving 0x7f070332 and 0x7f070333.
     */
    public static final int hn_theme_subtab_text_size_max = 0x7f070332;

    public static final int hn_theme_subtab_text_size_min = 0x7f070333;

    public static final int hn_trans_height = 0x7f070334;

    public static final int hn_trans_padding = 0x7f070335;

    /**
     * hnblurbasepattern comes after hn_trans_padding because the underscore (0x5F) sorts before
     * every lowercase letter in a character-code comparison.
     */
    public static final int hnblurbasepattern_divider_height = 0x7f070336;

    /**
     * The hnbubble group is the largest here, with 95 fields from 0x7f070337 to 0x7f070395 (0x395
     * - 0x337 = 0x5e = 94 steps, plus one). Inserting or removing a name in it would shift the
     * value of every later field in this class.
     */
    public static final int hnbubble_arrow_offset_limit_value = 0x7f070337;

    public static final int hnbubble_arrow_point_space = 0x7f070338;

    public static final int hnbubble_bubble_edge_space = 0x7f070339;

    public static final int hnbubble_bubble_offset_limit_value = 0x7f07033a;

    public static final int hnbubble_bubble_radius = 0x7f07033b;

    public static final int hnbubble_button_container_horizontal_margin = 0x7f07033c;

    public static final int hnbubble_button_container_horizontal_padding = 0x7f07033d;

    /**
     * horizontal_total_margin2 sorts right after horizontal_padding and before every vertical_
     * name. So the container fields are ordered by axis first, then by the rest of the name.
     */
    public static final int hnbubble_button_container_horizontal_total_margin2 = 0x7f07033e;

    public static final int hnbubble_button_container_vertical_margin = 0x7f07033f;

    public static final int hnbubble_button_container_vertical_margin_minus = 0x7f070340;

    public static final int hnbubble_button_container_vertical_padding = 0x7f070341;

    public static final int hnbubble_button_container_with_cancel_horizontal_margin = 0x7f070342;

    public static final int hnbubble_button_horizontal_padding = 0x7f070343;

    public static final int hnbubble_button_parent_horizontal_margin = 0x7f070344;

    public static final int hnbubble_button_parent_vertical_margin = 0x7f070345;

    public static final int hnbubble_button_text_vertical_margin = 0x7f070346;

    public static final int hnbubble_button_total_margin = 0x7f070347;

    public static final int hnbubble_button_total_margin_horizontal = 0x7f070348;

    public static final int hnbubble_button_total_margin_vertical = 0x7f070349;

    public static final int hnbubble_button_total_margin_vertical2 = 0x7f07034a;

    public static final int hnbubble_button_vertical_padding = 0x7f07034b;

    public static final int hnbubble_button_vertical_space_minus = 0x7f07034c;

    public static final int hnbubble_cancel_button_margin_end = 0x7f07034d;

    public static final int hnbubble_cancel_button_margin_start_horizontal = 0x7f07034e;

    public static final int hnbubble_cancel_button_margin_top = 0x7f07034f;

    public static final int hnbubble_cancel_button_padding = 0x7f070350;

    public static final int hnbubble_cancel_button_size = 0x7f070351;

    public static final int hnbubble_default_arrow_height = 0x7f070352;

    public static final int hnbubble_horizontal_arrow_width = 0x7f070353;

    /**
     * The horizontal bezier set has 16 fields from 0x7f070354 to 0x7f070363. They run in this
     * order: three control x, three control y, five target x, five target y. Each single trailing
     * digit keeps its run in numeric order.
     */
    public static final int hnbubble_horizontal_bezier_control_offset_x1 = 0x7f070354;

    public static final int hnbubble_horizontal_bezier_control_offset_x2 = 0x7f070355;

    public static final int hnbubble_horizontal_bezier_control_offset_x3 = 0x7f070356;

    public static final int hnbubble_horizontal_bezier_control_offset_y1 = 0x7f070357;

    public static final int hnbubble_horizontal_bezier_control_offset_y2 = 0x7f070358;

    public static final int hnbubble_horizontal_bezier_control_offset_y3 = 0x7f070359;

    public static final int hnbubble_horizontal_bezier_target_offset_x1 = 0x7f07035a;

    public static final int hnbubble_horizontal_bezier_target_offset_x2 = 0x7f07035b;

    public static final int hnbubble_horizontal_bezier_target_offset_x3 = 0x7f07035c;

    public static final int hnbubble_horizontal_bezier_target_offset_x4 = 0x7f07035d;

    public static final int hnbubble_horizontal_bezier_target_offset_x5 = 0x7f07035e;

    public static final int hnbubble_horizontal_bezier_target_offset_y1 = 0x7f07035f;

    public static final int hnbubble_horizontal_bezier_target_offset_y2 = 0x7f070360;

    public static final int hnbubble_horizontal_bezier_target_offset_y3 = 0x7f070361;

    public static final int hnbubble_horizontal_bezier_target_offset_y4 = 0x7f070362;

    public static final int hnbubble_horizontal_bezier_target_offset_y5 = 0x7f070363;

    public static final int hnbubble_horizontal_min_width = 0x7f070364;

    /**
     * hot_rect_plus follows horizontal_min_width because "hot" sorts after "hor" ('t' after 'r').
     * That places it at 0x7f070365.
     */
    public static final int hnbubble_hot_rect_plus = 0x7f070365;

    public static final int hnbubble_image_cancel_button_margin_end = 0x7f070366;

    public static final int hnbubble_image_cancel_button_margin_top = 0x7f070367;

    public static final int hnbubble_image_horizontal_space = 0x7f070368;

    public static final int hnbubble_image_vertical_space = 0x7f070369;

    public static final int hnbubble_image_with_cancel_horizontal_space = 0x7f07036a;

    public static final int hnbubble_image_with_cancel_vertical_space = 0x7f07036b;

    public static final int hnbubble_min_height = 0x7f07036c;

    /**
     * The skew_ fields follow min_height. First come the two offset limit values, then a 16-field
     * bezier set from 0x7f07036f to 0x7f07037e, laid out like the horizontal one: control before
     * target, and x before y within each.
     */
    public static final int hnbubble_skew_arrow_offset_limit_value = 0x7f07036d;

    public static final int hnbubble_skew_bubble_offset_limit_value = 0x7f07036e;

    public static final int hnbubble_skew_vertical_bezier_control_offset_x1 = 0x7f07036f;

    public static final int hnbubble_skew_vertical_bezier_control_offset_x2 = 0x7f070370;

    public static final int hnbubble_skew_vertical_bezier_control_offset_x3 = 0x7f070371;

    public static final int hnbubble_skew_vertical_bezier_control_offset_y1 = 0x7f070372;

    public static final int hnbubble_skew_vertical_bezier_control_offset_y2 = 0x7f070373;

    public static final int hnbubble_skew_vertical_bezier_control_offset_y3 = 0x7f070374;

    public static final int hnbubble_skew_vertical_bezier_target_offset_x1 = 0x7f070375;

    public static final int hnbubble_skew_vertical_bezier_target_offset_x2 = 0x7f070376;

    public static final int hnbubble_skew_vertical_bezier_target_offset_x3 = 0x7f070377;

    public static final int hnbubble_skew_vertical_bezier_target_offset_x4 = 0x7f070378;

    public static final int hnbubble_skew_vertical_bezier_target_offset_x5 = 0x7f070379;

    public static final int hnbubble_skew_vertical_bezier_target_offset_y1 = 0x7f07037a;

    public static final int hnbubble_skew_vertical_bezier_target_offset_y2 = 0x7f07037b;

    public static final int hnbubble_skew_vertical_bezier_target_offset_y3 = 0x7f07037c;

    public static final int hnbubble_skew_vertical_bezier_target_offset_y4 = 0x7f07037d;

    public static final int hnbubble_skew_vertical_bezier_target_offset_y5 = 0x7f07037e;

    public static final int hnbubble_text_horizontal_margin = 0x7f07037f;

    public static final int hnbubble_text_vertical_margin = 0x7f070380;

    public static final int hnbubble_text_with_cancel_horizontal_margin = 0x7f070381;

    /**
     * threshold_height sorts after the text_ fields because 'h' follows 'e' in the second letter.
     * That gives it 0x7f070382, just before title_vertical_margin.
     */
    public static final int hnbubble_threshold_height = 0x7f070382;

    public static final int hnbubble_title_vertical_margin = 0x7f070383;

    public static final int hnbubble_vertical_arrow_width = 0x7f070384;

    /**
     * The third 16-field bezier set, without skew_, spans 0x7f070385 to 0x7f070394.
     * vertical_min_width at 0x7f070395 ends the hnbubble group.
     */
    public static final int hnbubble_vertical_bezier_control_offset_x1 = 0x7f070385;

    public static final int hnbubble_vertical_bezier_control_offset_x2 = 0x7f070386;

    public static final int hnbubble_vertical_bezier_control_offset_x3 = 0x7f070387;

    public static final int hnbubble_vertical_bezier_control_offset_y1 = 0x7f070388;

    public static final int hnbubble_vertical_bezier_control_offset_y2 = 0x7f070389;

    public static final int hnbubble_vertical_bezier_control_offset_y3 = 0x7f07038a;

    public static final int hnbubble_vertical_bezier_target_offset_x1 = 0x7f07038b;

    public static final int hnbubble_vertical_bezier_target_offset_x2 = 0x7f07038c;

    public static final int hnbubble_vertical_bezier_target_offset_x3 = 0x7f07038d;

    public static final int hnbubble_vertical_bezier_target_offset_x4 = 0x7f07038e;

    public static final int hnbubble_vertical_bezier_target_offset_x5 = 0x7f07038f;

    public static final int hnbubble_vertical_bezier_target_offset_y1 = 0x7f070390;

    public static final int hnbubble_vertical_bezier_target_offset_y2 = 0x7f070391;

    public static final int hnbubble_vertical_bezier_target_offset_y3 = 0x7f070392;

    public static final int hnbubble_vertical_bezier_target_offset_y4 = 0x7f070393;

    public static final int hnbubble_vertical_bezier_target_offset_y5 = 0x7f070394;

    public static final int hnbubble_vertical_min_width = 0x7f070395;

    /**
     * The six hncheckbox fields take 0x7f070396 through 0x7f07039b. Each checked or unchecked
     * alpha has a _dark variant placed directly after its base name.
     */
    public static final int hncheckbox_magic_checked_alpha = 0x7f070396;

    public static final int hncheckbox_magic_checked_alpha_dark = 0x7f070397;

    public static final int hncheckbox_magic_unchecked_alpha = 0x7f070398;

    public static final int hncheckbox_magic_unchecked_alpha_dark = 0x7f070399;

    public static final int hncheckbox_no_padding = 0x7f07039a;

    public static final int hncheckbox_padding = 0x7f07039b;

    /**
     * The eight hndialog fields span 0x7f07039c to 0x7f0703a3. hnhover and hnlistcardlayout after
     * them hold one field each.
     */
    public static final int hndialog_button_height_small = 0x7f07039c;

    public static final int hndialog_button_vertical_margin_small = 0x7f07039d;

    public static final int hndialog_card_margin_increase = 0x7f07039e;

    public static final int hndialog_card_padding_decrease = 0x7f07039f;

    public static final int hndialog_horizontal_padding_decrease = 0x7f0703a0;

    public static final int hndialog_small_height = 0x7f0703a1;

    public static final int hndialog_small_width = 0x7f0703a2;

    public static final int hndialog_title_height_small = 0x7f0703a3;

    public static final int hnhover_default_corner_radius = 0x7f0703a4;

    public static final int hnlistcardlayout_single_card_min_height = 0x7f0703a5;

    /**
     * The four hnradiobutton fields run from 0x7f0703a6 to 0x7f0703a9. checked_alpha precedes
     * checked_disable_alpha_light because the shorter word "alpha" sorts before "disable".
     */
    public static final int hnradiobutton_checked_alpha = 0x7f0703a6;

    public static final int hnradiobutton_checked_disable_alpha_light = 0x7f0703a7;

    public static final int hnradiobutton_unchecked_alpha = 0x7f0703a8;

    public static final int hnradiobutton_unchecked_disable_alpha_tv = 0x7f0703a9;

    public static final int hnscrollbarview_thumb_radius = 0x7f0703aa;

    /**
     * The hnseekbar group has 24 fields, from 0x7f0703ab to 0x7f0703c2. Inside it, the dense and
     * minuteness variants follow the base name they extend.
     */
    public static final int hnseekbar_background_disable_alpha = 0x7f0703ab;

    public static final int hnseekbar_background_disable_alpha_dark = 0x7f0703ac;

    public static final int hnseekbar_bg_height = 0x7f0703ad;

    public static final int hnseekbar_bg_height_activate = 0x7f0703ae;

    public static final int hnseekbar_bg_height_dense = 0x7f0703af;

    public static final int hnseekbar_bg_height_dense_activate = 0x7f0703b0;

    public static final int hnseekbar_bg_height_minuteness = 0x7f0703b1;

    public static final int hnseekbar_bg_height_minuteness_activate = 0x7f0703b2;

    public static final int hnseekbar_corner_radius_progressbar = 0x7f0703b3;

    public static final int hnseekbar_corner_radius_progressbar_dense = 0x7f0703b4;

    public static final int hnseekbar_corner_radius_progressbar_minuteness = 0x7f0703b5;

    public static final int hnseekbar_max_height_dense = 0x7f0703b6;

    public static final int hnseekbar_max_height_minuteness = 0x7f0703b7;

    public static final int hnseekbar_min_height_dense = 0x7f0703b8;

    public static final int hnseekbar_min_height_minuteness = 0x7f0703b9;

    public static final int hnseekbar_scale_thumb = 0x7f0703ba;

    public static final int hnseekbar_scale_thumb_dense = 0x7f0703bb;

    public static final int hnseekbar_scale_thumb_minuteness = 0x7f0703bc;

    public static final int hnseekbar_shadow_height = 0x7f0703bd;

    public static final int hnseekbar_shadow_height_minuteness = 0x7f0703be;

    /**
     * The thumb size fields sort as dense_size, minuteness_size, offset, then plain size. That
     * gives 0x7f0703bf through 0x7f0703c2, so thumb_size ends the group.
     */
    public static final int hnseekbar_thumb_dense_size = 0x7f0703bf;

    public static final int hnseekbar_thumb_minuteness_size = 0x7f0703c0;

    public static final int hnseekbar_thumb_offset = 0x7f0703c1;

    public static final int hnseekbar_thumb_size = 0x7f0703c2;

    /**
     * The thirteen hnsnackbar fields take 0x7f0703c3 through 0x7f0703cf. The next eight,
     * hnstackview, run from 0x7f0703d0 to 0x7f0703d7.
     */
    public static final int hnsnackbar_action_margin = 0x7f0703c3;

    public static final int hnsnackbar_button_margin_horizontal = 0x7f0703c4;

    public static final int hnsnackbar_close_icon_vertical_margin_top = 0x7f0703c5;

    public static final int hnsnackbar_content_basic_margin = 0x7f0703c6;

    public static final int hnsnackbar_content_double_button_margin = 0x7f0703c7;

    public static final int hnsnackbar_content_margin_horizontal = 0x7f0703c8;

    public static final int hnsnackbar_multi_action_margin = 0x7f0703c9;

    public static final int hnsnackbar_shadow_elevation = 0x7f0703ca;

    public static final int hnsnackbar_shadow_offset_y = 0x7f0703cb;

    public static final int hnsnackbar_snackbar_default_margin_bottom = 0x7f0703cc;

    public static final int hnsnackbar_snackbar_margin_bottom_anchor = 0x7f0703cd;

    public static final int hnsnackbar_text_one_line_height = 0x7f0703ce;

    public static final int hnsnackbar_vertical_layout_action_height = 0x7f0703cf;

    public static final int hnstackview_anim_icon_gap = 0x7f0703d0;

    public static final int hnstackview_content_gap = 0x7f0703d1;

    public static final int hnstackview_corner_radius = 0x7f0703d2;

    public static final int hnstackview_stroke_width = 0x7f0703d3;

    public static final int hnstackview_title_anim_icon_size = 0x7f0703d4;

    public static final int hnstackview_title_height = 0x7f0703d5;

    public static final int hnstackview_title_icon_and_content_gap = 0x7f0703d6;

    public static final int hnstackview_title_icon_size = 0x7f0703d7;

    /**
     * The hnswitch group has 19 fields, from 0x7f0703d8 to 0x7f0703ea. Each name with a _contrast
     * suffix sits directly after its shorter base name.
     */
    public static final int hnswitch_bg_alpha = 0x7f0703d8;

    public static final int hnswitch_bg_alpha_contrast = 0x7f0703d9;

    public static final int hnswitch_bg_alpha_dark = 0x7f0703da;

    public static final int hnswitch_bg_alpha_dark_contrast = 0x7f0703db;

    public static final int hnswitch_bg_alpha_off = 0x7f0703dc;

    public static final int hnswitch_bg_alpha_off_contrast = 0x7f0703dd;

    public static final int hnswitch_bg_alpha_off_dark = 0x7f0703de;

    public static final int hnswitch_bg_alpha_off_dark_contrast = 0x7f0703df;

    public static final int hnswitch_bg_alpha_translucent_disable = 0x7f0703e0;

    public static final int hnswitch_bg_alpha_translucent_disable_contrast = 0x7f0703e1;

    public static final int hnswitch_bg_alpha_translucent_off = 0x7f0703e2;

    public static final int hnswitch_bg_alpha_translucent_off_contrast = 0x7f0703e3;

    public static final int hnswitch_bg_alpha_translucent_off_disable = 0x7f0703e4;

    public static final int hnswitch_bg_alpha_translucent_off_disable_contrast = 0x7f0703e5;

    public static final int hnswitch_paint_color_alpha = 0x7f0703e6;

    public static final int hnswitch_paint_color_alpha_contrast = 0x7f0703e7;

    public static final int hnswitch_round_layout_padding = 0x7f0703e8;

    public static final int hnswitch_thumb_alpha = 0x7f0703e9;

    public static final int hnswitch_thumb_alpha_translucent_off_disable = 0x7f0703ea;

    /**
     * hntickradiobutton_size is alone in its group at 0x7f0703eb, and it is the last hn-prefixed
     * field. The honor_ names sort after it because 'o' follows 'n'.
     */
    public static final int hntickradiobutton_size = 0x7f0703eb;

    /**
     * The numeric suffixes 10, 14, 18, 32 and 34 fall in numeric order only because all have two
     * digits. The five banner fields take 0x7f0703ec to 0x7f0703f0, and the five oversea ones
     * 0x7f0703f1 to 0x7f0703f5.
     */
    public static final int honor_ads_banner_dimens_10 = 0x7f0703ec;

    public static final int honor_ads_banner_dimens_14 = 0x7f0703ed;

    public static final int honor_ads_banner_dimens_18 = 0x7f0703ee;

    public static final int honor_ads_banner_dimens_32 = 0x7f0703ef;

    public static final int honor_ads_banner_dimens_34 = 0x7f0703f0;

    public static final int honor_ads_banner_oversea_dimens_10 = 0x7f0703f1;

    public static final int honor_ads_banner_oversea_dimens_14 = 0x7f0703f2;

    public static final int honor_ads_banner_oversea_dimens_18 = 0x7f0703f3;

    public static final int honor_ads_banner_oversea_dimens_32 = 0x7f0703f4;

    public static final int honor_ads_banner_oversea_dimens_34 = 0x7f0703f5;

    /**
     * The five honor_ads_base_oversea fields run from 0x7f0703f6 to 0x7f0703fa. They come before
     * the common_ fields because "base" sorts before "common".
     */
    public static final int honor_ads_base_oversea_folding_screen_full = 0x7f0703f6;

    public static final int honor_ads_base_oversea_land_high = 0x7f0703f7;

    public static final int honor_ads_base_oversea_land_width = 0x7f0703f8;

    public static final int honor_ads_base_oversea_tablet_device_resource_land = 0x7f0703f9;

    public static final int honor_ads_base_oversea_tablet_device_resource_portrait = 0x7f0703fa;

    /**
     * The ten hwbutton fields span 0x7f0703fb to 0x7f070404. After them come five hwclickeffic
     * fields from 0x7f070405 to 0x7f070409.
     */
    public static final int honor_ads_common_oversea_hwbutton_auto_size_min_text_size = 0x7f0703fb;

    public static final int honor_ads_common_oversea_hwbutton_auto_size_step_granularity = 0x7f0703fc;

    public static final int honor_ads_common_oversea_hwbutton_bg_stroke_width_translucent = 0x7f0703fd;

    public static final int honor_ads_common_oversea_hwbutton_big_bg_padding = 0x7f0703fe;

    public static final int honor_ads_common_oversea_hwbutton_default_height = 0x7f0703ff;

    public static final int honor_ads_common_oversea_hwbutton_gradient_disabled_alpha = 0x7f070400;

    public static final int honor_ads_common_oversea_hwbutton_large_button_min_height = 0x7f070401;

    public static final int honor_ads_common_oversea_hwbutton_large_button_resize_height = 0x7f070402;

    public static final int honor_ads_common_oversea_hwbutton_small_bg_padding = 0x7f070403;

    public static final int honor_ads_common_oversea_hwbutton_small_button_min_height = 0x7f070404;

    public static final int honor_ads_common_oversea_hwclickeffic_default_alpha_magic = 0x7f070405;

    public static final int honor_ads_common_oversea_hwclickeffic_default_corner_radius_magic = 0x7f070406;

    public static final int honor_ads_common_oversea_hwclickeffic_default_max_rec_scale_magic = 0x7f070407;

    public static final int honor_ads_common_oversea_hwclickeffic_default_min_rec_scale_magic = 0x7f070408;

    public static final int honor_ads_common_oversea_hwclickeffic_other_alpha_magic = 0x7f070409;

    /**
     * The ten hwcolumnsystem fields, from 0x7f07040a to 0x7f070413, pair a gutter with a margin
     * for each prefix. Gutter comes first because 'g' precedes 'm'.
     */
    public static final int honor_ads_common_oversea_hwcolumnsystem_cs_bubble_gutter = 0x7f07040a;

    public static final int honor_ads_common_oversea_hwcolumnsystem_cs_bubble_margin = 0x7f07040b;

    public static final int honor_ads_common_oversea_hwcolumnsystem_cs_button_gutter = 0x7f07040c;

    public static final int honor_ads_common_oversea_hwcolumnsystem_cs_button_margin = 0x7f07040d;

    public static final int honor_ads_common_oversea_hwcolumnsystem_cs_card_gutter = 0x7f07040e;

    public static final int honor_ads_common_oversea_hwcolumnsystem_cs_card_margin = 0x7f07040f;

    public static final int honor_ads_common_oversea_hwcolumnsystem_cs_content_gutter = 0x7f070410;

    public static final int honor_ads_common_oversea_hwcolumnsystem_cs_content_margin = 0x7f070411;

    public static final int honor_ads_common_oversea_hwcolumnsystem_cs_double_button_gutter = 0x7f070412;

    /**
     * This is the largest identifier in the class. 0x413 - 0x2f1 = 0x122 = 290 steps, which
     * together with dp_97 makes 291 fields.
     */
    public static final int honor_ads_common_oversea_hwcolumnsystem_cs_double_button_margin = 0x7f070413;
}
