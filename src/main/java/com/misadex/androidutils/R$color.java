/*
 * Holds a fixed table of named int constants for color entries, one public static final field per
 * name, with no methods and no state that changes at run time. Callers read a field by name and
 * pass the number on; nothing here turns it into an actual color. Fields are declared in ASCII
 * order of their names, and in this table the values rise strictly in that same order, so each
 * field holds a distinct value. The numbering has gaps, so the values are not contiguous and the
 * ID of a neighbouring field cannot be found by adding one.
 */
package com.misadex.androidutils;

/**
 * Being final with only a private constructor, the class cannot be subclassed or instantiated from
 * outside, and it serves purely as a namespace for static constants. Because every field is a
 * static final int set from a literal, Java treats it as a constant variable. Its value is copied
 * into each class that reads it when that class is compiled, and it can be used as a switch case
 * label. Editing a number here therefore leaves already-compiled readers holding the old number
 * until they are rebuilt.
 */
public final class R$color {
    /**
     * The 25 fields from here through abc_tint_switch_track run without a break, from 2131099651
     * up to 2131099675, each one apart.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099651;
    public static final int abc_background_cache_hint_selector_material_light = 2131099652;
    public static final int abc_btn_colored_borderless_text_material = 2131099653;
    public static final int abc_btn_colored_text_material = 2131099654;
    public static final int abc_color_highlight_material = 2131099655;
    public static final int abc_decor_view_status_guard = 2131099656;
    public static final int abc_decor_view_status_guard_light = 2131099657;
    public static final int abc_hint_foreground_material_dark = 2131099658;
    public static final int abc_hint_foreground_material_light = 2131099659;
    public static final int abc_primary_text_disable_only_material_dark = 2131099660;
    public static final int abc_primary_text_disable_only_material_light = 2131099661;
    public static final int abc_primary_text_material_dark = 2131099662;
    public static final int abc_primary_text_material_light = 2131099663;
    public static final int abc_search_url_text = 2131099664;
    public static final int abc_search_url_text_normal = 2131099665;
    public static final int abc_search_url_text_pressed = 2131099666;
    public static final int abc_search_url_text_selected = 2131099667;
    public static final int abc_secondary_text_material_dark = 2131099668;
    public static final int abc_secondary_text_material_light = 2131099669;
    public static final int abc_tint_btn_checkable = 2131099670;
    public static final int abc_tint_default = 2131099671;
    public static final int abc_tint_edittext = 2131099672;
    public static final int abc_tint_seek_thumb = 2131099673;
    public static final int abc_tint_spinner = 2131099674;
    public static final int abc_tint_switch_track = 2131099675;
    /**
     * The run breaks here: abc_tint_switch_track is 2131099675 and this field is 2131099677, so no
     * field in this class holds 2131099676. Code that steps through values must not assume that
     * every number in the range is present.
     */
    public static final int accent_material_dark = 2131099677;
    public static final int accent_material_light = 2131099678;
    public static final int androidx_core_ripple_material_light = 2131099711;
    public static final int androidx_core_secondary_text_default_material_light = 2131099712;
    public static final int back_gray = 2131099809;
    public static final int background_floating_material_dark = 2131099810;
    public static final int background_floating_material_light = 2131099811;
    public static final int background_material_dark = 2131099812;
    public static final int background_material_light = 2131099813;
    public static final int bg_color = 2131099815;
    public static final int black = 2131099820;
    /**
     * The percentage fields are not evenly numbered either: black_25_percentage is 2131099831 and
     * black_40_percentage is 2131099833, leaving 2131099832 unused here.
     */
    public static final int black_10_percentage = 2131099827;
    public static final int black_12_percentage = 2131099828;
    public static final int black_15_percentage = 2131099829;
    public static final int black_20_percentage = 2131099830;
    public static final int black_25_percentage = 2131099831;
    public static final int black_40_percentage = 2131099833;
    public static final int black_50_percentage = 2131099834;
    public static final int black_75_percentage = 2131099836;
    public static final int black_85_percentage = 2131099837;
    public static final int blue_btn = 2131099844;
    public static final int bright_foreground_disabled_material_dark = 2131099850;
    public static final int bright_foreground_disabled_material_light = 2131099851;
    public static final int bright_foreground_inverse_material_dark = 2131099852;
    public static final int bright_foreground_inverse_material_light = 2131099853;
    public static final int bright_foreground_material_dark = 2131099854;
    public static final int bright_foreground_material_light = 2131099855;
    public static final int button_material_dark = 2131099864;
    public static final int button_material_light = 2131099865;
    public static final int call_notification_answer_color = 2131099874;
    public static final int call_notification_decline_color = 2131099875;
    public static final int cancel_click_before_bg = 2131099876;
    public static final int cancel_click_bg = 2131099877;
    public static final int cancel_tv_color = 2131099879;
    /**
     * Uppercase letters sort before the underscore in ASCII, which is why colorAccent,
     * colorPrimary and its variants come before color_bar. The values follow the same order,
     * rising from 2131099899 to 2131099940.
     */
    public static final int colorAccent = 2131099899;
    public static final int colorPrimary = 2131099901;
    public static final int colorPrimaryDark = 2131099902;
    public static final int colorPrimaryDarkPressed = 2131099903;
    public static final int color_bar = 2131099940;
    public static final int confirm_bt_color = 2131099991;
    public static final int confirm_bt_color_pressed = 2131099992;
    public static final int content_text_color = 2131099993;
    public static final int dark_red = 2131100002;
    public static final int dialog_bg = 2131100059;
    public static final int dialog_bg_color = 2131100060;
    public static final int dialog_txt_color = 2131100063;
    public static final int diamond_consumer_bg_end = 2131100072;
    public static final int diamond_consumer_bg_start = 2131100073;
    public static final int diamond_shadowColor_bg = 2131100082;
    public static final int dim_foreground_disabled_material_dark = 2131100083;
    public static final int dim_foreground_disabled_material_light = 2131100084;
    public static final int dim_foreground_material_dark = 2131100085;
    public static final int dim_foreground_material_light = 2131100086;
    public static final int error_color_material_dark = 2131100108;
    public static final int error_color_material_light = 2131100109;
    public static final int foreground_material_dark = 2131100119;
    public static final int foreground_material_light = 2131100120;
    public static final int hd_black = 2131100131;
    public static final int hd_white = 2131100132;
    public static final int highlighted_text_material_dark = 2131100133;
    public static final int highlighted_text_material_light = 2131100134;
    public static final int line_gray = 2131100699;
    /**
     * Between line_gray at 2131100699 and this field at 2131102624 lies the widest gap in the
     * table, so the distance between two values says nothing about how close their names are.
     */
    public static final int main_bg_color = 2131102624;
    public static final int material_blue_grey_800 = 2131102636;
    public static final int material_blue_grey_900 = 2131102637;
    public static final int material_blue_grey_950 = 2131102638;
    public static final int material_deep_teal_200 = 2131102640;
    public static final int material_deep_teal_500 = 2131102641;
    /**
     * Names are compared character by character, so material_grey_50 sorts after material_grey_300
     * ("5" follows "3") and before material_grey_600. Its value 2131102718 sits between their
     * values, 2131102717 and 2131102719, for the same reason.
     */
    public static final int material_grey_100 = 2131102716;
    public static final int material_grey_300 = 2131102717;
    public static final int material_grey_50 = 2131102718;
    public static final int material_grey_600 = 2131102719;
    public static final int material_grey_800 = 2131102720;
    public static final int material_grey_850 = 2131102721;
    public static final int material_grey_900 = 2131102722;
    public static final int notification_action_color_filter = 2131102944;
    public static final int notification_icon_bg_color = 2131102945;
    public static final int primary_dark_material_dark = 2131102973;
    public static final int primary_dark_material_light = 2131102974;
    public static final int primary_material_dark = 2131102975;
    public static final int primary_material_light = 2131102976;
    public static final int primary_text_default_material_dark = 2131102977;
    public static final int primary_text_default_material_light = 2131102978;
    public static final int primary_text_disabled_material_dark = 2131102979;
    public static final int primary_text_disabled_material_light = 2131102980;
    public static final int privacy_current_company_color = 2131102981;
    public static final int progress_gray = 2131102987;
    public static final int red = 2131103026;
    public static final int red_text_back = 2131103028;
    public static final int ripple_material_dark = 2131103043;
    public static final int ripple_material_light = 2131103044;
    public static final int search_red = 2131103054;
    public static final int secondary_text_default_material_dark = 2131103070;
    public static final int secondary_text_default_material_light = 2131103071;
    public static final int secondary_text_disabled_material_dark = 2131103072;
    public static final int secondary_text_disabled_material_light = 2131103073;
    public static final int switch_thumb_disabled_material_dark = 2131103130;
    public static final int switch_thumb_disabled_material_light = 2131103131;
    public static final int switch_thumb_material_dark = 2131103132;
    public static final int switch_thumb_material_light = 2131103133;
    public static final int switch_thumb_normal_material_dark = 2131103134;
    public static final int switch_thumb_normal_material_light = 2131103135;
    public static final int text_accent = 2131103142;
    public static final int text_dark = 2131103143;
    public static final int text_gray = 2131103144;
    public static final int text_yellow = 2131103145;
    public static final int time_tv_color = 2131103173;
    public static final int title_text_color = 2131103175;
    public static final int tooltip_background_dark = 2131103193;
    public static final int tooltip_background_light = 2131103194;
    public static final int transparent = 2131103199;
    public static final int white = 2131103305;
    public static final int white_20_percentage = 2131103311;
    public static final int white_25_percentage = 2131103312;
    public static final int white_65_percentage = 2131103314;
    public static final int white_85_percentage = 2131103315;
    public static final int white_95_percentage = 2131103317;

    /**
     * This empty private constructor is not called anywhere in the class, so no code here creates
     * an instance; all access goes through the static fields.
     */
    private R$color() {
    }
}
