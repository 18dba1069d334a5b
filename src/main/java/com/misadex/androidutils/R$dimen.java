/*
 * Holds a fixed table of named int constants for dimension entries, one public static final field
 * per name, with no methods and nothing that changes at run time. Callers take a field's number
 * and hand it on; nothing in this class turns it into a size. Declaration order follows ASCII name
 * order, as in the color table, but here value order departs from it in several groups, so neither
 * order can be inferred from the other. Each field still holds a distinct value, and the numbering
 * has gaps.
 */
package com.misadex.androidutils;

/**
 * Any read of a field compiles to the literal number rather than a field access, because each
 * field is a static final int set from a literal. A reader compiled against one build therefore
 * keeps its numbers even if this file later changes, and a mismatch only shows once readers are
 * rebuilt. The same rule lets any field appear in a switch case label or another constant
 * expression. The class is final and has only a private constructor, so it is never extended or
 * instantiated from outside.
 */
public final class R$dimen {
    /**
     * The 81 fields from here through abc_text_size_title_material_toolbar are numbered
     * consecutively from 2131165196 to 2131165276, so in this block declaration order and value
     * order agree.
     */
    public static final int abc_action_bar_content_inset_material = 2131165196;
    public static final int abc_action_bar_content_inset_with_nav = 2131165197;
    public static final int abc_action_bar_default_height_material = 2131165198;
    public static final int abc_action_bar_default_padding_end_material = 2131165199;
    public static final int abc_action_bar_default_padding_start_material = 2131165200;
    public static final int abc_action_bar_elevation_material = 2131165201;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165202;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165203;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165204;
    public static final int abc_action_bar_stacked_max_height = 2131165205;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165206;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165207;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165208;
    public static final int abc_action_button_min_height_material = 2131165209;
    public static final int abc_action_button_min_width_material = 2131165210;
    public static final int abc_action_button_min_width_overflow_material = 2131165211;
    public static final int abc_alert_dialog_button_bar_height = 2131165212;
    public static final int abc_alert_dialog_button_dimen = 2131165213;
    public static final int abc_button_inset_horizontal_material = 2131165214;
    public static final int abc_button_inset_vertical_material = 2131165215;
    public static final int abc_button_padding_horizontal_material = 2131165216;
    public static final int abc_button_padding_vertical_material = 2131165217;
    public static final int abc_cascading_menus_min_smallest_width = 2131165218;
    public static final int abc_config_prefDialogWidth = 2131165219;
    public static final int abc_control_corner_material = 2131165220;
    public static final int abc_control_inset_material = 2131165221;
    public static final int abc_control_padding_material = 2131165222;
    public static final int abc_dialog_corner_radius_material = 2131165223;
    public static final int abc_dialog_fixed_height_major = 2131165224;
    public static final int abc_dialog_fixed_height_minor = 2131165225;
    public static final int abc_dialog_fixed_width_major = 2131165226;
    public static final int abc_dialog_fixed_width_minor = 2131165227;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165228;
    public static final int abc_dialog_list_padding_top_no_title = 2131165229;
    public static final int abc_dialog_min_width_major = 2131165230;
    public static final int abc_dialog_min_width_minor = 2131165231;
    public static final int abc_dialog_padding_material = 2131165232;
    public static final int abc_dialog_padding_top_material = 2131165233;
    public static final int abc_dialog_title_divider_material = 2131165234;
    public static final int abc_disabled_alpha_material_dark = 2131165235;
    public static final int abc_disabled_alpha_material_light = 2131165236;
    public static final int abc_dropdownitem_icon_width = 2131165237;
    public static final int abc_dropdownitem_text_padding_left = 2131165238;
    public static final int abc_dropdownitem_text_padding_right = 2131165239;
    public static final int abc_edit_text_inset_bottom_material = 2131165240;
    public static final int abc_edit_text_inset_horizontal_material = 2131165241;
    public static final int abc_edit_text_inset_top_material = 2131165242;
    public static final int abc_floating_window_z = 2131165243;
    public static final int abc_list_item_height_large_material = 2131165244;
    public static final int abc_list_item_height_material = 2131165245;
    public static final int abc_list_item_height_small_material = 2131165246;
    public static final int abc_list_item_padding_horizontal_material = 2131165247;
    public static final int abc_panel_menu_list_width = 2131165248;
    public static final int abc_progress_bar_height_material = 2131165249;
    public static final int abc_search_view_preferred_height = 2131165250;
    public static final int abc_search_view_preferred_width = 2131165251;
    public static final int abc_seekbar_track_background_height_material = 2131165252;
    public static final int abc_seekbar_track_progress_height_material = 2131165253;
    public static final int abc_select_dialog_padding_start_material = 2131165254;
    public static final int abc_star_big = 2131165255;
    public static final int abc_star_medium = 2131165256;
    public static final int abc_star_small = 2131165257;
    public static final int abc_switch_padding = 2131165258;
    public static final int abc_text_size_body_1_material = 2131165259;
    public static final int abc_text_size_body_2_material = 2131165260;
    public static final int abc_text_size_button_material = 2131165261;
    public static final int abc_text_size_caption_material = 2131165262;
    public static final int abc_text_size_display_1_material = 2131165263;
    public static final int abc_text_size_display_2_material = 2131165264;
    public static final int abc_text_size_display_3_material = 2131165265;
    public static final int abc_text_size_display_4_material = 2131165266;
    public static final int abc_text_size_headline_material = 2131165267;
    public static final int abc_text_size_large_material = 2131165268;
    public static final int abc_text_size_medium_material = 2131165269;
    public static final int abc_text_size_menu_header_material = 2131165270;
    public static final int abc_text_size_menu_material = 2131165271;
    public static final int abc_text_size_small_material = 2131165272;
    public static final int abc_text_size_subhead_material = 2131165273;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165274;
    public static final int abc_text_size_title_material = 2131165275;
    public static final int abc_text_size_title_material_toolbar = 2131165276;
    /**
     * After the consecutive block the numbering jumps from 2131165276 to 2131165408. The fields up
     * to hint_pressed_alpha_material_light are then spaced irregularly; for example, btn_size is
     * 2131165422 and the next field, common_dimen, is 2131165473.
     */
    public static final int big_dimen = 2131165408;
    public static final int border_margin = 2131165411;
    public static final int btn_size = 2131165422;
    public static final int common_dimen = 2131165473;
    public static final int common_small_dimen = 2131165475;
    public static final int compat_button_inset_horizontal_material = 2131165476;
    public static final int compat_button_inset_vertical_material = 2131165477;
    public static final int compat_button_padding_horizontal_material = 2131165478;
    public static final int compat_button_padding_vertical_material = 2131165479;
    public static final int compat_control_corner_material = 2131165480;
    public static final int compat_notification_large_icon_max_height = 2131165481;
    public static final int compat_notification_large_icon_max_width = 2131165482;
    public static final int default_status_bar_height = 2131165552;
    public static final int detail_head = 2131165601;
    public static final int disabled_alpha_material_dark = 2131165603;
    public static final int disabled_alpha_material_light = 2131165604;
    public static final int highlight_alpha_material_colored = 2131165975;
    public static final int highlight_alpha_material_dark = 2131165976;
    public static final int highlight_alpha_material_light = 2131165977;
    public static final int hint_alpha_material_dark = 2131165978;
    public static final int hint_alpha_material_light = 2131165979;
    public static final int hint_dimen = 2131165980;
    public static final int hint_pressed_alpha_material_dark = 2131165981;
    public static final int hint_pressed_alpha_material_light = 2131165982;
    /**
     * Another large jump follows, from 2131165982 to 2131166935, after which the three jingxuan_
     * fields take consecutive values.
     */
    public static final int jingxuan_detail_head = 2131166935;
    public static final int jingxuan_share_left_margin = 2131166936;
    public static final int jingxuan_share_margin = 2131166937;
    public static final int little_border_margin = 2131166946;
    /**
     * The fifteen notification_ fields run consecutively from 2131168231 to 2131168245.
     */
    public static final int notification_action_icon_size = 2131168231;
    public static final int notification_action_text_size = 2131168232;
    public static final int notification_big_circle_margin = 2131168233;
    public static final int notification_content_margin_start = 2131168234;
    public static final int notification_large_icon_height = 2131168235;
    public static final int notification_large_icon_width = 2131168236;
    public static final int notification_main_column_padding_top = 2131168237;
    public static final int notification_media_narrow_margin = 2131168238;
    public static final int notification_right_icon_size = 2131168239;
    public static final int notification_right_side_padding_top = 2131168240;
    public static final int notification_small_icon_background_padding = 2131168241;
    public static final int notification_small_icon_size_as_large = 2131168242;
    public static final int notification_subtext_size = 2131168243;
    public static final int notification_top_pad = 2131168244;
    public static final int notification_top_pad_large_text = 2131168245;
    /**
     * From here through public_9_dp, value order departs from declaration order. Names are
     * compared in ASCII, where digits sort before the underscore, so public_100_dp (2131168354) is
     * declared before public_10_3_dp (2131168352) even though its value is larger. Values in this
     * group range from 2131168349 to 2131168407 without repeats, but with gaps such as 2131168366
     * and 2131168368.
     */
    public static final int public_0_5_dp = 2131168349;
    public static final int public_100_dp = 2131168354;
    public static final int public_10_3_dp = 2131168352;
    public static final int public_10_5_dp = 2131168353;
    public static final int public_10_dp = 2131168355;
    public static final int public_11_dp = 2131168356;
    public static final int public_120_dp = 2131168357;
    public static final int public_124_dp = 2131168358;
    public static final int public_12_dp = 2131168359;
    public static final int public_130_dp = 2131168360;
    public static final int public_13_dp = 2131168361;
    public static final int public_140_dp = 2131168362;
    public static final int public_14_dp = 2131168363;
    public static final int public_150_dp = 2131168364;
    public static final int public_15_dp = 2131168365;
    public static final int public_17_dp = 2131168367;
    public static final int public_18_dp = 2131168369;
    public static final int public_19_dp = 2131168370;
    /**
     * public_1_2_dp sorts after public_19_dp because the underscore follows "9" in ASCII. Yet its
     * value, 2131168350, is among the smallest in the group, just above public_0_5_dp at
     * 2131168349.
     */
    public static final int public_1_2_dp = 2131168350;
    public static final int public_1_5_dp = 2131168351;
    public static final int public_1_dp = 2131168371;
    public static final int public_200_dp = 2131168372;
    public static final int public_20_dp = 2131168373;
    public static final int public_25_dp = 2131168375;
    public static final int public_2_dp = 2131168376;
    public static final int public_300_dp = 2131168377;
    public static final int public_30_dp = 2131168378;
    public static final int public_320_dp = 2131168379;
    public static final int public_33_dp = 2131168380;
    public static final int public_35_dp = 2131168381;
    public static final int public_3_dp = 2131168382;
    public static final int public_40_dp = 2131168384;
    public static final int public_44_dp = 2131168386;
    public static final int public_45_dp = 2131168387;
    public static final int public_47_dp = 2131168389;
    public static final int public_4_dp = 2131168390;
    public static final int public_50_dp = 2131168392;
    public static final int public_520_dp = 2131168393;
    public static final int public_550_dp = 2131168394;
    public static final int public_580_dp = 2131168395;
    /**
     * public_5_5_dp is declared after public_580_dp for the same reason, and it holds 2131168391,
     * which is below public_50_dp's 2131168392. Looking up a field by its position in this list
     * would therefore give the wrong one.
     */
    public static final int public_5_5_dp = 2131168391;
    public static final int public_5_dp = 2131168396;
    public static final int public_60_dp = 2131168397;
    public static final int public_6_dp = 2131168398;
    public static final int public_75_dp = 2131168399;
    public static final int public_7_dp = 2131168400;
    public static final int public_80_dp = 2131168402;
    /**
     * public_8_8_dp (2131168401) likewise has a lower value than public_80_dp (2131168402) but is
     * declared after it.
     */
    public static final int public_8_8_dp = 2131168401;
    public static final int public_8_dp = 2131168403;
    public static final int public_9_5_dp = 2131168404;
    public static final int public_9_6_dp = 2131168405;
    public static final int public_9_8_dp = 2131168406;
    public static final int public_9_dp = 2131168407;
    /**
     * The px_ fields return to value order matching name order, running from 2131168409 through
     * 2131168419, with 2131168412 absent between px_18_29_to_pd and px_20_to_pd.
     */
    public static final int px_14_to_pd = 2131168409;
    public static final int px_16_to_pd = 2131168410;
    public static final int px_18_29_to_pd = 2131168411;
    public static final int px_20_to_pd = 2131168413;
    public static final int px_220_to_pd = 2131168414;
    public static final int px_42_to_pd = 2131168415;
    public static final int px_44_to_pd = 2131168416;
    public static final int px_50_to_pd = 2131168417;
    public static final int px_59_to_pd = 2131168418;
    public static final int px_9_to_pd = 2131168419;
    /**
     * qcode_size, at 2131168420, follows directly after the px_ block; the remaining fields jump
     * to 2131168451 and beyond.
     */
    public static final int qcode_size = 2131168420;
    public static final int small_border_margin = 2131168451;
    public static final int small_dimen = 2131168452;
    public static final int smaller_dimen = 2131168454;
    public static final int title_dimen = 2131168512;
    /**
     * The eight tooltip_ fields are consecutive, from 2131168530 to 2131168537, and end the table
     * at its largest value.
     */
    public static final int tooltip_corner_radius = 2131168530;
    public static final int tooltip_horizontal_padding = 2131168531;
    public static final int tooltip_margin = 2131168532;
    public static final int tooltip_precise_anchor_extra_offset = 2131168533;
    public static final int tooltip_precise_anchor_threshold = 2131168534;
    public static final int tooltip_vertical_padding = 2131168535;
    public static final int tooltip_y_offset_non_touch = 2131168536;
    public static final int tooltip_y_offset_touch = 2131168537;

    /**
     * The empty private constructor is the class's only constructor and nothing here calls it, so
     * the class is used only through its static fields.
     */
    private R$dimen() {
    }
}
