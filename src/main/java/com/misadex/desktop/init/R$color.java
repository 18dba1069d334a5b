/*
 * Holds a table of named int constants, one per color resource, that other code passes wherever
 * such a resource id is needed. Nothing here runs at run time: there are no methods, no instance
 * state and no call order to respect, because every field is a compile-time constant. Every value
 * shares the high bytes 0x7f06 and differs only in its low 16 bits. The values climb strictly in
 * the ASCII order of the field names, so no two fields hold the same number. Callers read the
 * fields directly, and the class serves only as a namespace for them.
 */
package com.misadex.desktop.init;

/**
 * Because each field is static, final and set from a constant expression, javac copies the number
 * into every class that reads it. After a value changes here, every class that reads it must be
 * recompiled, or it keeps the old number. The same rule makes the fields legal as switch case
 * labels. Two equal labels would not compile, which cannot happen with these fields because every
 * value differs. No constructor is declared, so Java supplies a public one, but an instance would
 * carry no state.
 */
public final class R$color {
    /**
     * Uppercase letters sort before lowercase in ASCII, which is why the two NXcolor fields hold
     * the two smallest values in the class, 0x7f060001 and 0x7f060002, ahead of every abc_ field.
     */
    public static final int NXcolor_appbarlayout_default_bg = 0x7f060001;
    public static final int NXcolor_toolbar_large_title_text_color = 0x7f060002;
    /**
     * Each value splits into a high part, 0x7f06, shared by the whole class, and a low 16-bit part
     * that picks the entry. For 0x7f060003 the low part is 0x0003. The abc_ run climbs by one from
     * 0x7f060003 to 0x7f06001b. Its _dark and _light pairs sit on neighbouring numbers, with dark
     * first because "dark" sorts before "light": 0x7f060003, then 0x7f060004.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f060003;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f060004;
    public static final int abc_btn_colored_borderless_text_material = 0x7f060005;
    public static final int abc_btn_colored_text_material = 0x7f060006;
    public static final int abc_color_highlight_material = 0x7f060007;
    public static final int abc_decor_view_status_guard = 0x7f060008;
    public static final int abc_decor_view_status_guard_light = 0x7f060009;
    public static final int abc_hint_foreground_material_dark = 0x7f06000a;
    public static final int abc_hint_foreground_material_light = 0x7f06000b;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f06000c;
    public static final int abc_primary_text_disable_only_material_light = 0x7f06000d;
    public static final int abc_primary_text_material_dark = 0x7f06000e;
    public static final int abc_primary_text_material_light = 0x7f06000f;
    public static final int abc_search_url_text = 0x7f060010;
    public static final int abc_search_url_text_normal = 0x7f060011;
    public static final int abc_search_url_text_pressed = 0x7f060012;
    public static final int abc_search_url_text_selected = 0x7f060013;
    public static final int abc_secondary_text_material_dark = 0x7f060014;
    public static final int abc_secondary_text_material_light = 0x7f060015;
    public static final int abc_tint_btn_checkable = 0x7f060016;
    public static final int abc_tint_default = 0x7f060017;
    public static final int abc_tint_edittext = 0x7f060018;
    public static final int abc_tint_seek_thumb = 0x7f060019;
    public static final int abc_tint_spinner = 0x7f06001a;
    public static final int abc_tint_switch_track = 0x7f06001b;
    /**
     * The numbering is not continuous: 0x7f06001b is followed here by 0x7f06001d. No id may be
     * computed by adding an offset to another field's value; code must always name the field it
     * wants.
     */
    public static final int accent_material_dark = 0x7f06001d;
    public static final int accent_material_light = 0x7f06001e;
    public static final int activity_bg = 0x7f06001f;
    /**
     * The five ad_float fields are consecutive, 0x7f060024 to 0x7f060028. Night and non-night
     * variants are separate fields with their own ids, so code that switches between them must
     * choose the field itself rather than derive one from the other.
     */
    public static final int ad_float_countdown_color = 0x7f060024;
    public static final int ad_float_countdown_night_color = 0x7f060025;
    public static final int ad_float_countdown_time_color = 0x7f060026;
    public static final int ad_float_countdown_time_night_color = 0x7f060027;
    public static final int ad_float_night_background_color = 0x7f060028;
    /**
     * These two ids, 0x7f06003f and 0x7f060040, follow 0x7f060028 directly in the file.
     * Neighbouring names therefore need not have neighbouring numbers.
     */
    public static final int androidx_core_ripple_material_light = 0x7f06003f;
    public static final int androidx_core_secondary_text_default_material_light = 0x7f060040;
    public static final int back_gray = 0x7f0600a1;
    public static final int background_floating_material_dark = 0x7f0600a2;
    public static final int background_floating_material_light = 0x7f0600a3;
    public static final int background_material_dark = 0x7f0600a4;
    public static final int background_material_light = 0x7f0600a5;
    public static final int bath_home_sprite_info_breath_color = 0x7f0600a6;
    public static final int bg_color = 0x7f0600a7;
    public static final int bg_green_btn_color = 0x7f0600a8;
    public static final int bg_normal_btn_color = 0x7f0600a9;
    public static final int bg_traswhite2_btn_color = 0x7f0600aa;
    public static final int bg_traswhite_btn_color = 0x7f0600ab;
    /**
     * Each black_ field holds a resource id, not a color. black_50_percentage is 0x7f0600ba, a
     * number unrelated to the alpha level its name describes, so the id has to be resolved to a
     * color before it can be drawn with.
     */
    public static final int black = 0x7f0600ac;
    public static final int black_10_percentage = 0x7f0600b3;
    public static final int black_12_percentage = 0x7f0600b4;
    public static final int black_15_percentage = 0x7f0600b5;
    public static final int black_20_percentage = 0x7f0600b6;
    public static final int black_25_percentage = 0x7f0600b7;
    /**
     * The ordering follows raw characters even where naming styles mix. Since '2' < '3' < '4',
     * black_33 at 0x7f0600b8 lands between black_25_percentage and black_40_percentage.
     * black_alpha15 comes after black_85_percentage because 'a' sorts after '8'.
     */
    public static final int black_33 = 0x7f0600b8;
    public static final int black_40_percentage = 0x7f0600b9;
    public static final int black_50_percentage = 0x7f0600ba;
    public static final int black_61_percentage = 0x7f0600bb;
    public static final int black_75_percentage = 0x7f0600bc;
    public static final int black_85_percentage = 0x7f0600bd;
    public static final int black_alpha15 = 0x7f0600be;
    /**
     * Hex-looking suffixes belong only to the name: blue_2D40E9 holds 0x7f0600c2. color_2d40e9 at
     * 0x7f060108 and color_ff2d40e9 at 0x7f060131 are three separate fields with different ids.
     * Changing one of them leaves the others as they are.
     */
    public static final int blue_2D40E9 = 0x7f0600c2;
    public static final int blue_3947C8 = 0x7f0600c3;
    public static final int blue_btn = 0x7f0600c4;
    public static final int blue_tip_txt_btn_color = 0x7f0600c5;
    public static final int bright_foreground_disabled_material_dark = 0x7f0600ca;
    public static final int bright_foreground_disabled_material_light = 0x7f0600cb;
    public static final int bright_foreground_inverse_material_dark = 0x7f0600cc;
    public static final int bright_foreground_inverse_material_light = 0x7f0600cd;
    public static final int bright_foreground_material_dark = 0x7f0600ce;
    public static final int bright_foreground_material_light = 0x7f0600cf;
    public static final int button_material_dark = 0x7f0600d8;
    public static final int button_material_light = 0x7f0600d9;
    public static final int buy_month_card_dialog_cancel_color = 0x7f0600da;
    public static final int call_notification_answer_color = 0x7f0600e2;
    public static final int call_notification_decline_color = 0x7f0600e3;
    public static final int cancel_click_before_bg = 0x7f0600e4;
    public static final int cancel_click_bg = 0x7f0600e5;
    public static final int cancel_tv_color = 0x7f0600e7;
    public static final int cardview_dark_background = 0x7f0600f1;
    public static final int cardview_light_background = 0x7f0600f2;
    public static final int cardview_shadow_end_color = 0x7f0600f3;
    public static final int cardview_shadow_start_color = 0x7f0600f4;
    public static final int classic_lottery_btn_end_color = 0x7f0600f9;
    public static final int classic_lottery_btn_start_color = 0x7f0600fa;
    /**
     * colorAccent sorts before color_0f000000 because 'A' (0x41) precedes '_' (0x5f) in ASCII,
     * giving 0x7f0600fb against 0x7f060103. The order is by character code, not a case-insensitive
     * comparison. Within this trio, 0x7f0600fc is skipped between colorAccent and colorPrimary.
     */
    public static final int colorAccent = 0x7f0600fb;
    public static final int colorPrimary = 0x7f0600fd;
    public static final int colorPrimaryDark = 0x7f0600fe;
    public static final int colorPrimaryDarkPressed = 0x7f0600ff;
    /**
     * This run shows most clearly that names which look like ARGB values are only labels.
     * color_ff000000 holds 0x7f060130, which has nothing to do with the digits in its name.
     * Passing one of these fields where an ARGB int is expected would pass the id's bits as the
     * color.
     */
    public static final int color_0f000000 = 0x7f060103;
    public static final int color_2d40e9 = 0x7f060108;
    public static final int color_30_000000 = 0x7f060109;
    public static final int color_32ddff = 0x7f06010a;
    public static final int color_4d000000 = 0x7f06010d;
    public static final int color_4dffffff = 0x7f06010e;
    public static final int color_4f2d11 = 0x7f06010f;
    /**
     * color_57718F at 0x7f060111 and color_ff57718F at 0x7f060133 are distinct fields with
     * distinct ids. Mixed-case hex in a name still sorts by character code.
     */
    public static final int color_57718F = 0x7f060111;
    public static final int color_65FA6B19 = 0x7f060114;
    public static final int color_66000000 = 0x7f060115;
    public static final int color_80000000 = 0x7f060116;
    public static final int color_804927 = 0x7f060117;
    public static final int color_80587490 = 0x7f060118;
    public static final int color_80816236 = 0x7f060119;
    public static final int color_8a000000 = 0x7f06011b;
    public static final int color_8c000000 = 0x7f06011c;
    public static final int color_99000000 = 0x7f06011d;
    public static final int color_ad804927 = 0x7f060123;
    /**
     * color_bar sits between color_ad804927 and color_bf804927 because "ba" falls between "ad" and
     * "bf". The sort treats word names and hex-like names alike, so a descriptive name can fall in
     * the middle of numeric-looking ones.
     */
    public static final int color_bar = 0x7f060124;
    public static final int color_bf804927 = 0x7f060125;
    public static final int color_d9000000 = 0x7f060127;
    public static final int color_e6000000 = 0x7f060129;
    public static final int color_ea5234 = 0x7f06012a;
    public static final int color_empty_text_color = 0x7f06012b;
    public static final int color_f16200 = 0x7f06012c;
    public static final int color_ff000000 = 0x7f060130;
    public static final int color_ff2d40e9 = 0x7f060131;
    public static final int color_ff3556fb = 0x7f060132;
    public static final int color_ff57718F = 0x7f060133;
    public static final int color_ff581c1c = 0x7f060134;
    public static final int color_ff716789 = 0x7f060135;
    public static final int color_ff8219f9 = 0x7f060136;
    public static final int color_ff898989 = 0x7f060137;
    public static final int color_fffb5496 = 0x7f060138;
    public static final int color_fffb6a35 = 0x7f060139;
    public static final int color_new_user_tips = 0x7f060143;
    /**
     * A pressed variant follows its base field directly: confirm_bt_color is 0x7f060157 and
     * confirm_bt_color_pressed is 0x7f060158. A name that is a prefix of another always sorts
     * first in ASCII, and so gets the smaller id.
     */
    public static final int confirm_bt_color = 0x7f060157;
    public static final int confirm_bt_color_pressed = 0x7f060158;
    public static final int content_text_color = 0x7f060159;
    public static final int coui_color_disabled_neutral = 0x7f06015a;
    public static final int coui_color_press_background = 0x7f06015b;
    public static final int coui_color_primary_neutral = 0x7f06015c;
    public static final int dark_red = 0x7f060162;
    public static final int default_shadow_color = 0x7f06016c;
    /**
     * The design_ run has no break in its numbering from 0x7f060171 to 0x7f060196, 38 ids in a
     * row. Its dark and default palettes are separate fields: design_dark_default_color_primary at
     * 0x7f06017a and design_default_color_primary at 0x7f060187 lie thirteen apart, so one cannot
     * be reached from the other by a fixed offset.
     */
    public static final int design_bottom_navigation_shadow_color = 0x7f060171;
    public static final int design_box_stroke_color = 0x7f060172;
    public static final int design_dark_default_color_background = 0x7f060173;
    public static final int design_dark_default_color_error = 0x7f060174;
    public static final int design_dark_default_color_on_background = 0x7f060175;
    public static final int design_dark_default_color_on_error = 0x7f060176;
    public static final int design_dark_default_color_on_primary = 0x7f060177;
    public static final int design_dark_default_color_on_secondary = 0x7f060178;
    public static final int design_dark_default_color_on_surface = 0x7f060179;
    public static final int design_dark_default_color_primary = 0x7f06017a;
    public static final int design_dark_default_color_primary_dark = 0x7f06017b;
    public static final int design_dark_default_color_primary_variant = 0x7f06017c;
    public static final int design_dark_default_color_secondary = 0x7f06017d;
    public static final int design_dark_default_color_secondary_variant = 0x7f06017e;
    public static final int design_dark_default_color_surface = 0x7f06017f;
    public static final int design_default_color_background = 0x7f060180;
    public static final int design_default_color_error = 0x7f060181;
    public static final int design_default_color_on_background = 0x7f060182;
    public static final int design_default_color_on_error = 0x7f060183;
    public static final int design_default_color_on_primary = 0x7f060184;
    public static final int design_default_color_on_secondary = 0x7f060185;
    public static final int design_default_color_on_surface = 0x7f060186;
    public static final int design_default_color_primary = 0x7f060187;
    public static final int design_default_color_primary_dark = 0x7f060188;
    public static final int design_default_color_primary_variant = 0x7f060189;
    public static final int design_default_color_secondary = 0x7f06018a;
    public static final int design_default_color_secondary_variant = 0x7f06018b;
    public static final int design_default_color_surface = 0x7f06018c;
    public static final int design_error = 0x7f06018d;
    public static final int design_fab_shadow_end_color = 0x7f06018e;
    public static final int design_fab_shadow_mid_color = 0x7f06018f;
    public static final int design_fab_shadow_start_color = 0x7f060190;
    public static final int design_fab_stroke_end_inner_color = 0x7f060191;
    public static final int design_fab_stroke_end_outer_color = 0x7f060192;
    public static final int design_fab_stroke_top_inner_color = 0x7f060193;
    public static final int design_fab_stroke_top_outer_color = 0x7f060194;
    public static final int design_icon_tint = 0x7f060195;
    public static final int design_snackbar_background_color = 0x7f060196;
    public static final int dialog_bg = 0x7f06019b;
    public static final int dialog_bg_color = 0x7f06019c;
    public static final int dialog_text_black = 0x7f06019e;
    public static final int dialog_txt_color = 0x7f06019f;
    /**
     * The nineteen diamond_ fields run without a break from 0x7f0601a0 to 0x7f0601b2. In each
     * start and end pair, the end field has the smaller id because "end" sorts before "start":
     * diamond_consumer_bg_end is 0x7f0601a8 and diamond_consumer_bg_start is 0x7f0601a9. Code must
     * not assume the start id comes first numerically.
     */
    public static final int diamond_area_color = 0x7f0601a0;
    public static final int diamond_area_red_color = 0x7f0601a1;
    public static final int diamond_area_red_stroke_color = 0x7f0601a2;
    public static final int diamond_blind_box_btn_color = 0x7f0601a3;
    public static final int diamond_blind_box_describe_color = 0x7f0601a4;
    public static final int diamond_blind_box_fragment_deadline_color = 0x7f0601a5;
    public static final int diamond_blind_box_fragment_name_color = 0x7f0601a6;
    public static final int diamond_blind_box_title_color = 0x7f0601a7;
    public static final int diamond_consumer_bg_end = 0x7f0601a8;
    public static final int diamond_consumer_bg_start = 0x7f0601a9;
    public static final int diamond_guide_less = 0x7f0601aa;
    public static final int diamond_lottery_btn_end_color = 0x7f0601ab;
    public static final int diamond_lottery_btn_start_color = 0x7f0601ac;
    public static final int diamond_progress_end_color = 0x7f0601ad;
    public static final int diamond_progress_start_color = 0x7f0601ae;
    public static final int diamond_progress_text_color = 0x7f0601af;
    public static final int diamond_progress_yellow_end_color = 0x7f0601b0;
    public static final int diamond_progress_yellow_start_color = 0x7f0601b1;
    public static final int diamond_shadowColor_bg = 0x7f0601b2;
    public static final int dim_foreground_disabled_material_dark = 0x7f0601b3;
    public static final int dim_foreground_disabled_material_light = 0x7f0601b4;
    public static final int dim_foreground_material_dark = 0x7f0601b5;
    public static final int dim_foreground_material_light = 0x7f0601b6;
    public static final int error_color_material_dark = 0x7f0601cc;
    public static final int error_color_material_light = 0x7f0601cd;
    public static final int foreground_material_dark = 0x7f0601d7;
    public static final int foreground_material_light = 0x7f0601d8;
    /**
     * The blur mask colors come as a dark and light pair at 0x7f0601db and 0x7f0601dc, followed by
     * a single shadow mask id at 0x7f0601dd that has no variants.
     */
    public static final int graphic_blur_maskcolor_dark = 0x7f0601db;
    public static final int graphic_blur_maskcolor_light = 0x7f0601dc;
    public static final int graphic_shadow_maskcolor = 0x7f0601dd;
    public static final int green_39BF56 = 0x7f0601de;
    public static final int grey_d6d6d6 = 0x7f0601df;
    public static final int hd_black = 0x7f0601e3;
    public static final int hd_white = 0x7f0601e4;
    public static final int highlighted_text_material_dark = 0x7f0601e5;
    public static final int highlighted_text_material_light = 0x7f0601e6;
    /**
     * Between highlighted_text_material_light at 0x7f0601e6 and this field at 0x7f060352 the low
     * bits jump by 0x16c. The low 16 bits are therefore not a count of the fields above a given
     * entry.
     */
    public static final int hovered_color_emphasize = 0x7f060352;
    public static final int hovered_color_emphasize_dark = 0x7f060353;
    /**
     * The 48 hwbutton_ fields run without a break from 0x7f060371 to 0x7f0603a0. Many of them come
     * as plain, _dark and _translucent variants on consecutive ids, such as
     * hwbutton_focused_path_color at 0x7f06037d, its _dark form at 0x7f06037e and its _translucent
     * form at 0x7f06037f. Each variant must be picked by name.
     */
    public static final int hwbutton_bg_stroked_color_translucent = 0x7f060371;
    public static final int hwbutton_bg_stroked_color_translucent_disable = 0x7f060372;
    public static final int hwbutton_color_magic_accent_disable = 0x7f060373;
    public static final int hwbutton_color_magic_accent_disable_dark = 0x7f060374;
    public static final int hwbutton_color_magic_accent_disable_translucent = 0x7f060375;
    public static final int hwbutton_default_pressed_color_layer = 0x7f060376;
    public static final int hwbutton_default_pressed_color_layer_dark = 0x7f060377;
    public static final int hwbutton_default_pressed_color_layer_translucent = 0x7f060378;
    public static final int hwbutton_default_translucent = 0x7f060379;
    public static final int hwbutton_emphasize_pressed_color_layer = 0x7f06037a;
    public static final int hwbutton_emphasize_pressed_color_layer_dark = 0x7f06037b;
    public static final int hwbutton_emphasize_pressed_color_layer_translucent = 0x7f06037c;
    public static final int hwbutton_focused_path_color = 0x7f06037d;
    public static final int hwbutton_focused_path_color_dark = 0x7f06037e;
    public static final int hwbutton_focused_path_color_translucent = 0x7f06037f;
    public static final int hwbutton_functional_blue_dark_disable = 0x7f060380;
    public static final int hwbutton_functional_blue_disable = 0x7f060381;
    public static final int hwbutton_functional_blue_translucent_disable = 0x7f060382;
    public static final int hwbutton_gradient_disabled_color = 0x7f060383;
    public static final int hwbutton_gradient_end_color = 0x7f060384;
    public static final int hwbutton_gradient_start_color = 0x7f060385;
    /**
     * The suffixes A and B are kept as written and sort in letter order, giving 0x7f060386 and
     * 0x7f060387.
     */
    public static final int hwbutton_light_color_A = 0x7f060386;
    public static final int hwbutton_light_color_B = 0x7f060387;
    public static final int hwbutton_selector_color_default_magic = 0x7f060388;
    public static final int hwbutton_selector_color_default_magic_dark = 0x7f060389;
    public static final int hwbutton_selector_color_emphasize_magic = 0x7f06038a;
    public static final int hwbutton_selector_color_emphasize_magic_dark = 0x7f06038b;
    public static final int hwbutton_selector_color_emphasize_transparency_base = 0x7f06038c;
    public static final int hwbutton_selector_color_emphasize_transparency_off_base = 0x7f06038d;
    public static final int hwbutton_selector_functional_blue_disable = 0x7f06038e;
    public static final int hwbutton_selector_functional_blue_disable_dark = 0x7f06038f;
    public static final int hwbutton_selector_functional_blue_disable_translucent = 0x7f060390;
    /**
     * This selector sits at 0x7f060391, right after the gradient fields it shares a stem with in
     * name only. Ids carry no link between related names beyond their sorted position.
     */
    public static final int hwbutton_selector_gradient_state_color = 0x7f060391;
    public static final int hwbutton_selector_magic_accent_disable = 0x7f060392;
    public static final int hwbutton_selector_magic_accent_disable_dark = 0x7f060393;
    public static final int hwbutton_selector_magic_accent_disable_translucent = 0x7f060394;
    public static final int hwbutton_selector_text_emphasize_magic = 0x7f060395;
    public static final int hwbutton_selector_text_emphasize_magic_dark = 0x7f060396;
    public static final int hwbutton_selector_text_emphasize_magic_translucent = 0x7f060397;
    public static final int hwbutton_selector_text_emphasize_transparency = 0x7f060398;
    public static final int hwbutton_selector_text_magic_blur = 0x7f060399;
    public static final int hwbutton_selector_text_magic_blur_dark = 0x7f06039a;
    public static final int hwbutton_selector_text_magic_blur_translucent = 0x7f06039b;
    public static final int hwbutton_selector_text_mormal_transparency = 0x7f06039c;
    public static final int hwbutton_selector_text_normal_magic = 0x7f06039d;
    public static final int hwbutton_selector_text_normal_magic_dark = 0x7f06039e;
    public static final int hwbutton_selector_text_normal_magic_translucent = 0x7f06039f;
    public static final int hwbutton_shadow_color = 0x7f0603a0;
    /**
     * Both click-effect fields follow the last hwbutton_ field directly, at 0x7f0603a1 and
     * 0x7f0603a2, because "hwc" sorts after "hwb".
     */
    public static final int hwclickeffic_default_color_magic = 0x7f0603a1;
    public static final int hwclickeffic_default_color_magic_dark = 0x7f0603a2;
    /**
     * Each progress-bar color is a light field followed by its _dark field, on adjacent ids from
     * 0x7f0603af to 0x7f0603b6. The four pairs form eight consecutive values.
     */
    public static final int hwprogressbar_background_color = 0x7f0603af;
    public static final int hwprogressbar_background_color_dark = 0x7f0603b0;
    public static final int hwprogressbar_first_progress_color = 0x7f0603b1;
    public static final int hwprogressbar_first_progress_color_dark = 0x7f0603b2;
    public static final int hwprogressbar_indeterminate_color = 0x7f0603b3;
    public static final int hwprogressbar_indeterminate_color_dark = 0x7f0603b4;
    public static final int hwprogressbar_secondary_progress_color = 0x7f0603b5;
    public static final int hwprogressbar_secondary_progress_color_dark = 0x7f0603b6;
    /**
     * The numbers in these names are not the ids' low bits. ic_layer_01 holds 0x7f060410, and the
     * three layers run consecutively to 0x7f060412.
     */
    public static final int ic_layer_01 = 0x7f060410;
    public static final int ic_layer_02 = 0x7f060411;
    public static final int ic_layer_03 = 0x7f060412;
    public static final int light_blue_green_56CCCC = 0x7f060418;
    public static final int light_shadow_color = 0x7f060419;
    public static final int line_gray = 0x7f06041b;
    /**
     * The m3_ run has no break in its numbering from 0x7f06041f to the end of the class, 61 ids in
     * a row, the longest such run here. Dynamic and plain variants are separate fields:
     * m3_dynamic_hint_foreground is 0x7f060443 and m3_hint_foreground is 0x7f06044e.
     */
    public static final int m3_appbar_overlay_color = 0x7f06041f;
    public static final int m3_assist_chip_icon_tint_color = 0x7f060420;
    public static final int m3_assist_chip_stroke_color = 0x7f060421;
    public static final int m3_bottom_sheet_drag_handle_color = 0x7f060422;
    public static final int m3_button_background_color_selector = 0x7f060423;
    public static final int m3_button_foreground_color_selector = 0x7f060424;
    public static final int m3_button_outline_color_selector = 0x7f060425;
    public static final int m3_button_ripple_color = 0x7f060426;
    public static final int m3_button_ripple_color_selector = 0x7f060427;
    public static final int m3_calendar_item_disabled_text = 0x7f060428;
    public static final int m3_calendar_item_stroke_color = 0x7f060429;
    public static final int m3_card_foreground_color = 0x7f06042a;
    public static final int m3_card_ripple_color = 0x7f06042b;
    public static final int m3_card_stroke_color = 0x7f06042c;
    public static final int m3_checkbox_button_icon_tint = 0x7f06042d;
    public static final int m3_checkbox_button_tint = 0x7f06042e;
    public static final int m3_chip_assist_text_color = 0x7f06042f;
    public static final int m3_chip_background_color = 0x7f060430;
    public static final int m3_chip_ripple_color = 0x7f060431;
    public static final int m3_chip_stroke_color = 0x7f060432;
    public static final int m3_chip_text_color = 0x7f060433;
    public static final int m3_dark_default_color_primary_text = 0x7f060434;
    public static final int m3_dark_default_color_secondary_text = 0x7f060435;
    public static final int m3_dark_highlighted_text = 0x7f060436;
    public static final int m3_dark_hint_foreground = 0x7f060437;
    public static final int m3_dark_primary_text_disable_only = 0x7f060438;
    public static final int m3_default_color_primary_text = 0x7f060439;
    public static final int m3_default_color_secondary_text = 0x7f06043a;
    /**
     * The dynamic_dark fields sort before the plain dynamic ones because "dynamic_d" precedes
     * "dynamic_h" and "dynamic_p". That places m3_dynamic_dark_default_color_primary_text at
     * 0x7f06043b, five below m3_dynamic_default_color_primary_text at 0x7f060440.
     */
    public static final int m3_dynamic_dark_default_color_primary_text = 0x7f06043b;
    public static final int m3_dynamic_dark_default_color_secondary_text = 0x7f06043c;
    public static final int m3_dynamic_dark_highlighted_text = 0x7f06043d;
    public static final int m3_dynamic_dark_hint_foreground = 0x7f06043e;
    public static final int m3_dynamic_dark_primary_text_disable_only = 0x7f06043f;
    public static final int m3_dynamic_default_color_primary_text = 0x7f060440;
    public static final int m3_dynamic_default_color_secondary_text = 0x7f060441;
    public static final int m3_dynamic_highlighted_text = 0x7f060442;
    public static final int m3_dynamic_hint_foreground = 0x7f060443;
    public static final int m3_dynamic_primary_text_disable_only = 0x7f060444;
    public static final int m3_efab_ripple_color_selector = 0x7f060445;
    public static final int m3_elevated_chip_background_color = 0x7f060446;
    public static final int m3_fab_efab_background_color_selector = 0x7f060447;
    public static final int m3_fab_efab_foreground_color_selector = 0x7f060448;
    public static final int m3_fab_ripple_color_selector = 0x7f060449;
    public static final int m3_filled_icon_button_container_color_selector = 0x7f06044a;
    public static final int m3_floating_toolbar_vibrant_icon_button_container_color_selector = 0x7f06044b;
    public static final int m3_floating_toolbar_vibrant_icon_button_text_color_selector = 0x7f06044c;
    public static final int m3_highlighted_text = 0x7f06044d;
    public static final int m3_hint_foreground = 0x7f06044e;
    public static final int m3_icon_button_icon_color_selector = 0x7f06044f;
    public static final int m3_navigation_bar_item_with_indicator_icon_tint = 0x7f060450;
    public static final int m3_navigation_bar_item_with_indicator_label_tint = 0x7f060451;
    public static final int m3_navigation_bar_ripple_color_selector = 0x7f060452;
    public static final int m3_navigation_item_background_color = 0x7f060453;
    public static final int m3_navigation_item_icon_tint = 0x7f060454;
    public static final int m3_navigation_item_ripple_color = 0x7f060455;
    public static final int m3_navigation_item_text_color = 0x7f060456;
    public static final int m3_navigation_rail_item_with_indicator_icon_tint = 0x7f060457;
    public static final int m3_navigation_rail_item_with_indicator_label_tint = 0x7f060458;
    public static final int m3_navigation_rail_ripple_color_selector = 0x7f060459;
    public static final int m3_popupmenu_overlay_color = 0x7f06045a;
    /**
     * This field holds 0x7f06045b, the largest value in the class, because its name comes last in
     * ASCII order among all the fields.
     */
    public static final int m3_primary_text_disable_only = 0x7f06045b;
}
