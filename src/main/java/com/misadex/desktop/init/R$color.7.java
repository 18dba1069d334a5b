/*
 * Declares a fixed table of named int constants and nothing else: there is no state that changes,
 * no method and no order of calls, only fields that other code reads as R$color.name. Each field
 * is a compile-time constant, so Java copies its value into any class that refers to it when that
 * class is compiled, and editing a number here reaches those callers only after they are
 * recompiled too. Names run in character-code order, and each value is larger than the one before
 * it. The numbers are mostly consecutive but have gaps, so an identifier cannot be worked out from
 * another by adding an offset.
 */
package com.misadex.desktop.init;

/**
 * Being final with only a private constructor, the class can be neither subclassed nor created
 * from outside, so it serves purely as a holder of static constants. The dollar sign is an
 * ordinary identifier character in Java, so callers must write the name exactly as R$color.
 */
public final class R$color {

    /**
     * Declaring this constructor stops the compiler from adding a public no-argument one, and
     * since nothing in the class calls it, no instance is ever made.
     */
    private R$color() {
    }

    /**
     * The first block runs upward by exactly one per field from 2131102672 to
     * material_timepicker_modebutton_tint at 2131102799, which is 128 consecutive values
     * (2131102799 - 2131102672 + 1). Because all of these are constant expressions, they may be
     * used as case labels in a switch statement.
     */
    public static final int material_dynamic_neutral_variant70 = 2131102672;
    public static final int material_dynamic_neutral_variant80 = 2131102673;
    public static final int material_dynamic_neutral_variant90 = 2131102674;
    public static final int material_dynamic_neutral_variant95 = 2131102675;
    public static final int material_dynamic_neutral_variant99 = 2131102676;
    /**
     * Numeric suffixes sort as text, not as numbers, so primary100 (2131102679) falls between
     * primary10 (2131102678) and primary20 (2131102680). Code that walks these by suffix must map
     * each name explicitly rather than assume that a larger suffix means a larger value.
     */
    public static final int material_dynamic_primary0 = 2131102677;
    public static final int material_dynamic_primary10 = 2131102678;
    public static final int material_dynamic_primary100 = 2131102679;
    public static final int material_dynamic_primary20 = 2131102680;
    public static final int material_dynamic_primary30 = 2131102681;
    public static final int material_dynamic_primary40 = 2131102682;
    public static final int material_dynamic_primary50 = 2131102683;
    public static final int material_dynamic_primary60 = 2131102684;
    public static final int material_dynamic_primary70 = 2131102685;
    public static final int material_dynamic_primary80 = 2131102686;
    public static final int material_dynamic_primary90 = 2131102687;
    public static final int material_dynamic_primary95 = 2131102688;
    public static final int material_dynamic_primary99 = 2131102689;
    public static final int material_dynamic_secondary0 = 2131102690;
    public static final int material_dynamic_secondary10 = 2131102691;
    public static final int material_dynamic_secondary100 = 2131102692;
    public static final int material_dynamic_secondary20 = 2131102693;
    public static final int material_dynamic_secondary30 = 2131102694;
    public static final int material_dynamic_secondary40 = 2131102695;
    public static final int material_dynamic_secondary50 = 2131102696;
    public static final int material_dynamic_secondary60 = 2131102697;
    public static final int material_dynamic_secondary70 = 2131102698;
    public static final int material_dynamic_secondary80 = 2131102699;
    public static final int material_dynamic_secondary90 = 2131102700;
    public static final int material_dynamic_secondary95 = 2131102701;
    public static final int material_dynamic_secondary99 = 2131102702;
    public static final int material_dynamic_tertiary0 = 2131102703;
    public static final int material_dynamic_tertiary10 = 2131102704;
    public static final int material_dynamic_tertiary100 = 2131102705;
    public static final int material_dynamic_tertiary20 = 2131102706;
    public static final int material_dynamic_tertiary30 = 2131102707;
    public static final int material_dynamic_tertiary40 = 2131102708;
    public static final int material_dynamic_tertiary50 = 2131102709;
    public static final int material_dynamic_tertiary60 = 2131102710;
    public static final int material_dynamic_tertiary70 = 2131102711;
    public static final int material_dynamic_tertiary80 = 2131102712;
    public static final int material_dynamic_tertiary90 = 2131102713;
    public static final int material_dynamic_tertiary95 = 2131102714;
    public static final int material_dynamic_tertiary99 = 2131102715;
    /**
     * Text ordering applies here too: grey_300 takes 2131102717 and grey_50 takes 2131102718,
     * because the character '3' sorts before '5' even though 50 is the smaller number.
     */
    public static final int material_grey_100 = 2131102716;
    public static final int material_grey_300 = 2131102717;
    public static final int material_grey_50 = 2131102718;
    public static final int material_grey_600 = 2131102719;
    public static final int material_grey_800 = 2131102720;
    public static final int material_grey_850 = 2131102721;
    public static final int material_grey_900 = 2131102722;
    public static final int material_harmonized_color_error = 2131102723;
    public static final int material_harmonized_color_error_container = 2131102724;
    public static final int material_harmonized_color_on_error = 2131102725;
    public static final int material_harmonized_color_on_error_container = 2131102726;
    public static final int material_on_background_disabled = 2131102727;
    public static final int material_on_background_emphasis_high_type = 2131102728;
    public static final int material_on_background_emphasis_medium = 2131102729;
    public static final int material_on_primary_disabled = 2131102730;
    public static final int material_on_primary_emphasis_high_type = 2131102731;
    public static final int material_on_primary_emphasis_medium = 2131102732;
    public static final int material_on_surface_disabled = 2131102733;
    public static final int material_on_surface_emphasis_high_type = 2131102734;
    public static final int material_on_surface_emphasis_medium = 2131102735;
    public static final int material_on_surface_stroke = 2131102736;
    /**
     * The double underscore sorts before "color" because '_' has code 95 and 'c' has code 99,
     * which is why both highlighted_text entries come ahead of the color entries and hold
     * 2131102737 and 2131102738.
     */
    public static final int material_personalized__highlighted_text = 2131102737;
    public static final int material_personalized__highlighted_text_inverse = 2131102738;
    public static final int material_personalized_color_background = 2131102739;
    public static final int material_personalized_color_control_activated = 2131102740;
    public static final int material_personalized_color_control_highlight = 2131102741;
    public static final int material_personalized_color_control_normal = 2131102742;
    public static final int material_personalized_color_error = 2131102743;
    public static final int material_personalized_color_error_container = 2131102744;
    public static final int material_personalized_color_on_background = 2131102745;
    public static final int material_personalized_color_on_error = 2131102746;
    public static final int material_personalized_color_on_error_container = 2131102747;
    public static final int material_personalized_color_on_primary = 2131102748;
    public static final int material_personalized_color_on_primary_container = 2131102749;
    public static final int material_personalized_color_on_secondary = 2131102750;
    public static final int material_personalized_color_on_secondary_container = 2131102751;
    public static final int material_personalized_color_on_surface = 2131102752;
    public static final int material_personalized_color_on_surface_inverse = 2131102753;
    public static final int material_personalized_color_on_surface_variant = 2131102754;
    public static final int material_personalized_color_on_tertiary = 2131102755;
    public static final int material_personalized_color_on_tertiary_container = 2131102756;
    public static final int material_personalized_color_outline = 2131102757;
    public static final int material_personalized_color_outline_variant = 2131102758;
    public static final int material_personalized_color_primary = 2131102759;
    public static final int material_personalized_color_primary_container = 2131102760;
    public static final int material_personalized_color_primary_inverse = 2131102761;
    public static final int material_personalized_color_primary_text = 2131102762;
    public static final int material_personalized_color_primary_text_inverse = 2131102763;
    public static final int material_personalized_color_secondary = 2131102764;
    public static final int material_personalized_color_secondary_container = 2131102765;
    public static final int material_personalized_color_secondary_text = 2131102766;
    public static final int material_personalized_color_secondary_text_inverse = 2131102767;
    public static final int material_personalized_color_surface = 2131102768;
    public static final int material_personalized_color_surface_bright = 2131102769;
    public static final int material_personalized_color_surface_container = 2131102770;
    public static final int material_personalized_color_surface_container_high = 2131102771;
    public static final int material_personalized_color_surface_container_highest = 2131102772;
    public static final int material_personalized_color_surface_container_low = 2131102773;
    public static final int material_personalized_color_surface_container_lowest = 2131102774;
    public static final int material_personalized_color_surface_dim = 2131102775;
    public static final int material_personalized_color_surface_inverse = 2131102776;
    public static final int material_personalized_color_surface_variant = 2131102777;
    public static final int material_personalized_color_tertiary = 2131102778;
    public static final int material_personalized_color_tertiary_container = 2131102779;
    public static final int material_personalized_color_text_hint_foreground_inverse = 2131102780;
    public static final int material_personalized_color_text_primary_inverse = 2131102781;
    public static final int material_personalized_color_text_primary_inverse_disable_only = 2131102782;
    public static final int material_personalized_color_text_secondary_and_tertiary_inverse = 2131102783;
    public static final int material_personalized_color_text_secondary_and_tertiary_inverse_disabled = 2131102784;
    public static final int material_personalized_hint_foreground = 2131102785;
    public static final int material_personalized_hint_foreground_inverse = 2131102786;
    public static final int material_personalized_primary_inverse_text_disable_only = 2131102787;
    public static final int material_personalized_primary_text_disable_only = 2131102788;
    /**
     * The run continues without a break through the slider and timepicker names and ends at
     * 2131102799, the last of the 128 consecutive values that began at 2131102672.
     */
    public static final int material_slider_active_tick_marks_color = 2131102789;
    public static final int material_slider_active_track_color = 2131102790;
    public static final int material_slider_halo_color = 2131102791;
    public static final int material_slider_inactive_tick_marks_color = 2131102792;
    public static final int material_slider_inactive_track_color = 2131102793;
    public static final int material_slider_thumb_color = 2131102794;
    public static final int material_timepicker_button_background = 2131102795;
    public static final int material_timepicker_button_stroke = 2131102796;
    public static final int material_timepicker_clock_text_color = 2131102797;
    public static final int material_timepicker_clockface = 2131102798;
    public static final int material_timepicker_modebutton_tint = 2131102799;
    /**
     * This is the first gap in the numbering. 2131102799 + 1 = 2131102800 is not declared in this
     * class, and the next value is 2131102830, so 30 numbers are skipped. Adding one to the
     * previous constant would therefore not give this one.
     */
    public static final int model_switch_circle_color = 2131102830;
    public static final int model_switch_color = 2131102831;
    public static final int model_switch_text_color = 2131102832;
    /**
     * A second gap skips 51 numbers, from 2131102833 to 2131102883. A consecutive run then starts
     * at 2131102884 and covers 55 values, ending with mtrl_textinput_hovered_box_stroke_color at
     * 2131102938.
     */
    public static final int mtrl_btn_bg_color_selector = 2131102884;
    public static final int mtrl_btn_ripple_color = 2131102885;
    public static final int mtrl_btn_stroke_color_selector = 2131102886;
    public static final int mtrl_btn_text_btn_bg_color_selector = 2131102887;
    public static final int mtrl_btn_text_btn_ripple_color = 2131102888;
    public static final int mtrl_btn_text_color_disabled = 2131102889;
    public static final int mtrl_btn_text_color_selector = 2131102890;
    public static final int mtrl_btn_transparent_bg_color = 2131102891;
    public static final int mtrl_calendar_item_stroke_color = 2131102892;
    public static final int mtrl_calendar_selected_range = 2131102893;
    public static final int mtrl_card_view_foreground = 2131102894;
    public static final int mtrl_card_view_ripple = 2131102895;
    public static final int mtrl_chip_background_color = 2131102896;
    public static final int mtrl_chip_close_icon_tint = 2131102897;
    public static final int mtrl_chip_surface_color = 2131102898;
    public static final int mtrl_chip_text_color = 2131102899;
    public static final int mtrl_choice_chip_background_color = 2131102900;
    public static final int mtrl_choice_chip_ripple_color = 2131102901;
    public static final int mtrl_choice_chip_text_color = 2131102902;
    public static final int mtrl_error = 2131102903;
    public static final int mtrl_fab_bg_color_selector = 2131102904;
    public static final int mtrl_fab_icon_text_color_selector = 2131102905;
    public static final int mtrl_fab_ripple_color = 2131102906;
    public static final int mtrl_filled_background_color = 2131102907;
    public static final int mtrl_filled_icon_tint = 2131102908;
    public static final int mtrl_filled_stroke_color = 2131102909;
    public static final int mtrl_indicator_text_color = 2131102910;
    public static final int mtrl_navigation_bar_colored_item_tint = 2131102911;
    public static final int mtrl_navigation_bar_colored_ripple_color = 2131102912;
    public static final int mtrl_navigation_bar_item_tint = 2131102913;
    public static final int mtrl_navigation_bar_ripple_color = 2131102914;
    public static final int mtrl_navigation_item_background_color = 2131102915;
    public static final int mtrl_navigation_item_icon_tint = 2131102916;
    public static final int mtrl_navigation_item_text_color = 2131102917;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 2131102918;
    public static final int mtrl_on_surface_ripple_color = 2131102919;
    public static final int mtrl_outlined_icon_tint = 2131102920;
    public static final int mtrl_outlined_stroke_color = 2131102921;
    public static final int mtrl_popupmenu_overlay_color = 2131102922;
    public static final int mtrl_scrim_color = 2131102923;
    public static final int mtrl_switch_thumb_icon_tint = 2131102924;
    public static final int mtrl_switch_thumb_tint = 2131102925;
    public static final int mtrl_switch_track_decoration_tint = 2131102926;
    public static final int mtrl_switch_track_tint = 2131102927;
    public static final int mtrl_tabs_colored_ripple_color = 2131102928;
    public static final int mtrl_tabs_icon_color_selector = 2131102929;
    public static final int mtrl_tabs_icon_color_selector_colored = 2131102930;
    public static final int mtrl_tabs_legacy_text_color_selector = 2131102931;
    public static final int mtrl_tabs_ripple_color = 2131102932;
    public static final int mtrl_text_btn_text_color_selector = 2131102933;
    public static final int mtrl_textinput_default_box_stroke_color = 2131102934;
    public static final int mtrl_textinput_disabled_color = 2131102935;
    public static final int mtrl_textinput_filled_box_default_background_color = 2131102936;
    public static final int mtrl_textinput_focused_box_stroke_color = 2131102937;
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131102938;
    /**
     * Even though the prefix changes, the numbering carries straight on from 2131102938 to
     * 2131102939. Contiguity here follows the position in the sorted list, not any grouping by
     * prefix.
     */
    public static final int native_bathmos_bg_day = 2131102939;
    public static final int native_bathmos_bg_night = 2131102940;
    /**
     * The numbers 2131102941 and 2131102942 are skipped between native_bathmos_bg_night and this
     * field.
     */
    public static final int normal_txt_btn_color = 2131102943;
    public static final int notification_action_color_filter = 2131102944;
    public static final int notification_icon_bg_color = 2131102945;
    /**
     * These mixed-case names sort after "notification" because 'x' (code 120) comes after 'o'
     * (code 111). Lookups that use a field name as a string, such as reflection, must match its
     * case exactly.
     */
    public static final int nxCollapsedTextColor = 2131102948;
    public static final int nxColorDisabledNeutral = 2131102949;
    public static final int nxPopupListWindowTextColor = 2131102950;
    /**
     * A gap of 20 numbers (2131102951 to 2131102970) comes before this field. The run that follows
     * is consecutive for 11 values, ending at privacy_current_company_color with 2131102981.
     */
    public static final int primary_btn_text_color = 2131102971;
    public static final int primary_dark_btn_text_color = 2131102972;
    public static final int primary_dark_material_dark = 2131102973;
    public static final int primary_dark_material_light = 2131102974;
    public static final int primary_material_dark = 2131102975;
    public static final int primary_material_light = 2131102976;
    public static final int primary_text_default_material_dark = 2131102977;
    public static final int primary_text_default_material_light = 2131102978;
    public static final int primary_text_disabled_material_dark = 2131102979;
    public static final int primary_text_disabled_material_light = 2131102980;
    public static final int privacy_current_company_color = 2131102981;
    /**
     * From here the steps are uneven: progress_alpha at 2131102984 and progress_gray at 2131102987
     * differ by 3, and purple_200 jumps again to 2131102990.
     */
    public static final int progress_alpha = 2131102984;
    public static final int progress_gray = 2131102987;
    public static final int purple_200 = 2131102990;
    public static final int purple_500 = 2131102991;
    public static final int purple_700 = 2131102992;
    /**
     * The value rises by 34 from purple_700 (2131102992) to 2131103026, leaving 33 numbers unused
     * between these two neighbours.
     */
    public static final int red = 2131103026;
    public static final int red_bg = 2131103027;
    public static final int red_text_back = 2131103028;
    public static final int ripple_material_dark = 2131103043;
    public static final int ripple_material_light = 2131103044;
    public static final int search_red = 2131103054;
    /**
     * Dark and light variants alternate here because "dark" sorts before "light", so each light
     * value is one more than its dark partner: first_dark 2131103057, first_light 2131103058. The
     * order first, four, second, three is alphabetical, not numeric. The plus-one pairing is a
     * side effect of sorting and holds only while no name falls between a pair.
     */
    public static final int searchview_gradient_bg_color_first_dark = 2131103057;
    public static final int searchview_gradient_bg_color_first_light = 2131103058;
    public static final int searchview_gradient_bg_color_four_dark = 2131103059;
    public static final int searchview_gradient_bg_color_four_light = 2131103060;
    public static final int searchview_gradient_bg_color_second_dark = 2131103061;
    public static final int searchview_gradient_bg_color_second_light = 2131103062;
    public static final int searchview_gradient_bg_color_three_dark = 2131103063;
    public static final int searchview_gradient_bg_color_three_light = 2131103064;
    /**
     * The three text colors are consecutive at 2131103065 to 2131103067, again ordered
     * alphabetically as first, second, three.
     */
    public static final int searchview_gradient_text_color_first = 2131103065;
    public static final int searchview_gradient_text_color_second = 2131103066;
    public static final int searchview_gradient_text_color_three = 2131103067;
    public static final int secondary_text_color = 2131103069;
    public static final int secondary_text_default_material_dark = 2131103070;
    public static final int secondary_text_default_material_light = 2131103071;
    public static final int secondary_text_disabled_material_dark = 2131103072;
    public static final int secondary_text_disabled_material_light = 2131103073;
    /**
     * Nine consecutive values, from 2131103078 to 2131103086, cover the series names. Within them
     * "end" sorts before "start", so the end color (2131103082) is one less than the start color
     * (2131103083).
     */
    public static final int series_all_text_color = 2131103078;
    public static final int series_click_look_all_bg_color = 2131103079;
    public static final int series_click_look_all_stroke_color = 2131103080;
    public static final int series_click_look_all_text_color = 2131103081;
    public static final int series_give_away_bg_end_color = 2131103082;
    public static final int series_give_away_bg_start_color = 2131103083;
    public static final int series_give_away_text_color = 2131103084;
    public static final int series_role_name_bg_color = 2131103085;
    public static final int series_title_color = 2131103086;
    public static final int shadow_blur_ultra_thick_color = 2131103087;
    /**
     * The suffixes here are single digits, so text order and numeric order agree, and color0,
     * color1 and color2 take 2131103090, 2131103091 and 2131103092.
     */
    public static final int shadow_start_color0 = 2131103090;
    public static final int shadow_start_color1 = 2131103091;
    public static final int shadow_start_color2 = 2131103092;
    public static final int sky_text = 2131103099;
    public static final int spirit_new_bg_red_color = 2131103111;
    public static final int standard_bg_fill_color = 2131103117;
    /**
     * Seven consecutive values run from 2131103129 to 2131103135, and each dark entry again sits
     * one below its light partner.
     */
    public static final int switch_color = 2131103129;
    public static final int switch_thumb_disabled_material_dark = 2131103130;
    public static final int switch_thumb_disabled_material_light = 2131103131;
    public static final int switch_thumb_material_dark = 2131103132;
    public static final int switch_thumb_material_light = 2131103133;
    public static final int switch_thumb_normal_material_dark = 2131103134;
    public static final int switch_thumb_normal_material_light = 2131103135;
    public static final int teal_200 = 2131103139;
    public static final int teal_700 = 2131103140;
    public static final int text_accent = 2131103142;
    public static final int text_dark = 2131103143;
    public static final int text_gray = 2131103144;
    public static final int text_yellow = 2131103145;
    public static final int textview_blur_color = 2131103168;
    public static final int time_tv_color = 2131103173;
    public static final int title_text_color = 2131103175;
    /**
     * This field and toolbar_menu_icon_color below are separate constants with different values
     * (2131103189 and 2131103192), so a caller gets whichever one it names. 'M' (code 77) sorts
     * before '_' (code 95), which puts the camel-case name first.
     */
    public static final int toolbarMenuIconColor = 2131103189;
    public static final int toolbar_menu_icon_color = 2131103192;
    /**
     * A run of seven consecutive values starts here at 2131103193 and ends with transparent at
     * 2131103199.
     */
    public static final int tooltip_background_dark = 2131103193;
    public static final int tooltip_background_light = 2131103194;
    public static final int train_cover_bg = 2131103195;
    public static final int train_empty_end_color = 2131103196;
    public static final int train_empty_start_color = 2131103197;
    public static final int train_heard_gray = 2131103198;
    public static final int transparent = 2131103199;
    /**
     * The six uws names are consecutive, from 2131103202 to 2131103207.
     */
    public static final int uws_fafafa_no_night = 2131103202;
    public static final int uws_no_net_set_color = 2131103203;
    public static final int uws_toolbar_back = 2131103204;
    public static final int uws_toolbar_divide_color = 2131103205;
    public static final int uws_webview_bg = 2131103206;
    public static final int uws_white = 2131103207;
    /**
     * Digits sort before the underscore ('2' is 50, '3' is 51, '_' is 95), so value2, value3 and
     * value_ appear in that order. Together they form one unbroken run of 30 values, from
     * 2131103210 to 2131103239.
     */
    public static final int value2_baseplate_fill_color = 2131103210;
    public static final int value2_baseplate_fill_plus_color = 2131103211;
    public static final int value2_baseplate_fill_saturation_color = 2131103212;
    public static final int value2_baseplate_highlight_saturation_color = 2131103213;
    public static final int value2_baseplate_inner_shadow_1_darken_color = 2131103214;
    public static final int value2_baseplate_outer_shadow_1_darken_color = 2131103215;
    public static final int value2_content_no_selected_color = 2131103216;
    public static final int value2_content_selected_color = 2131103217;
    public static final int value2_focus_block_fill_darken_color = 2131103218;
    /**
     * The value3 names repeat the nine value2 suffixes in the same order, so each one is exactly 9
     * higher than its value2 twin: value2_baseplate_fill_color is 2131103210 and
     * value3_baseplate_fill_color is 2131103219.
     */
    public static final int value3_baseplate_fill_color = 2131103219;
    public static final int value3_baseplate_fill_plus_color = 2131103220;
    public static final int value3_baseplate_fill_saturation_color = 2131103221;
    public static final int value3_baseplate_highlight_saturation_color = 2131103222;
    public static final int value3_baseplate_inner_shadow_1_darken_color = 2131103223;
    public static final int value3_baseplate_outer_shadow_1_darken_color = 2131103224;
    public static final int value3_content_no_selected_color = 2131103225;
    public static final int value3_content_selected_color = 2131103226;
    public static final int value3_focus_block_fill_darken_color = 2131103227;
    /**
     * The value_ set does not mirror the other two. It has 12 names, including fill_darken and
     * inner_shadow_2, and runs from 2131103228 to 2131103239, so no fixed offset links it to
     * value2 or value3.
     */
    public static final int value_baseplate_fill_color = 2131103228;
    public static final int value_baseplate_fill_darken_color = 2131103229;
    public static final int value_baseplate_fill_plus_color = 2131103230;
    public static final int value_baseplate_fill_saturation_color = 2131103231;
    public static final int value_baseplate_highlight_saturation_color = 2131103232;
    public static final int value_baseplate_inner_shadow_1_plus_color = 2131103233;
    public static final int value_baseplate_inner_shadow_2_plus_color = 2131103234;
    public static final int value_baseplate_outer_shadow_1_color = 2131103235;
    public static final int value_content_no_selected_color = 2131103236;
    public static final int value_content_selected_color = 2131103237;
    public static final int value_focus_block_fill_color = 2131103238;
    public static final int value_focus_block_fill_plus_color = 2131103239;
    /**
     * 'E' (code 69) sorts before '_' (code 95), which places webExt_bg (2131103270) ahead of
     * web_loading_bg (2131103272), with 2131103271 skipped between them.
     */
    public static final int webExt_bg = 2131103270;
    public static final int web_loading_bg = 2131103272;
    /**
     * Thirteen consecutive values, from 2131103273 to 2131103285, cover the webplus names.
     */
    public static final int webplus_blur_cover_color = 2131103273;
    public static final int webplus_color_disabled_neutral = 2131103274;
    public static final int webplus_color_primary_neutral = 2131103275;
    public static final int webplus_color_transparent = 2131103276;
    public static final int webplus_color_white = 2131103277;
    public static final int webplus_message_text_color = 2131103278;
    public static final int webplus_popup_list_selected_text_color = 2131103279;
    public static final int webplus_popup_list_selector_color_disable = 2131103280;
    public static final int webplus_popup_list_selector_color_normal = 2131103281;
    public static final int webplus_popup_list_window_text_color_disabled = 2131103282;
    public static final int webplus_popup_list_window_text_color_normal = 2131103283;
    public static final int webplus_search_cursor_v21_high_color = 2131103284;
    public static final int webplus_toolbar_menu_bg_color = 2131103285;
    /**
     * white takes 2131103305. The white_ variants that follow are not contiguous: 2131103316,
     * 2131103318 and 2131103319 are skipped among them.
     */
    public static final int white = 2131103305;
    public static final int white_20_percentage = 2131103311;
    public static final int white_25_percentage = 2131103312;
    public static final int white_61_alpha = 2131103313;
    public static final int white_65_percentage = 2131103314;
    public static final int white_85_percentage = 2131103315;
    public static final int white_95_percentage = 2131103317;
    public static final int white_bg_30 = 2131103320;
    public static final int white_bg_61 = 2131103321;
    /**
     * The last two fields hold 2131103338 and 2131103339, the largest value in the class. Across
     * all 335 fields the values span 2131102672 to 2131103339, a range of 668 possible numbers of
     * which 335 are used. Every value is positive, and the highest is 16380308 below
     * Integer.MAX_VALUE (2147483647).
     */
    public static final int wx_webplus_popup_list_window_text_color_light = 2131103338;
    public static final int wx_webplus_popup_list_window_text_color_selector = 2131103339;
}
