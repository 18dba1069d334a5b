/*
 * Maps drawable names to fixed int resource identifiers so that code in this package can pass them
 * to Android APIs that take a drawable ID, such as View.setBackgroundResource or
 * Resources.getDrawable. The class holds only static constants and has no behavior: a caller reads
 * a field and hands the number to the resource system, which turns it into the matching packaged
 * image, shape, selector or animation. Every value starts with 0x7f08 and differs only in its low
 * sixteen bits, so each name picks one entry within a single resource type.
 */
package com.hihonor.immersionbar;

/**
 * Being final, with a private constructor, the class can't be subclassed or instantiated, so
 * callers can only read its static fields as R$drawable.name.
 */
public final class R$drawable {
    /**
     * Each field is a static final int set from a literal, so Java treats it as a compile-time
     * constant and copies the number into every class that reads it. Changing a value here reaches
     * those callers only after they are recompiled. In the usual Android layout the high byte 0x7f
     * marks the app's own package, the next byte the resource type, and the low two bytes the
     * entry.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08011a;
    public static final int abc_action_bar_item_background_material = 0x7f08011b;
    public static final int abc_btn_borderless_material = 0x7f08011c;
    public static final int abc_btn_check_material = 0x7f08011d;
    public static final int abc_btn_check_material_anim = 0x7f08011e;
    /**
     * Values follow the names' sort order, so neighbors often differ by one:
     * abc_btn_check_to_on_mtrl_000 is 0x7f08011f and abc_btn_check_to_on_mtrl_015, the next name,
     * is 0x7f080120.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08011f;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080120;
    public static final int abc_btn_colored_material = 0x7f080121;
    public static final int abc_btn_default_mtrl_shape = 0x7f080122;
    public static final int abc_btn_radio_material = 0x7f080123;
    public static final int abc_btn_radio_material_anim = 0x7f080124;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080125;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080126;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080127;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080128;
    public static final int abc_cab_background_internal_bg = 0x7f080129;
    public static final int abc_cab_background_top_material = 0x7f08012a;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f08012b;
    public static final int abc_control_background_material = 0x7f08012c;
    public static final int abc_dialog_material_background = 0x7f08012d;
    public static final int abc_edit_text_material = 0x7f08012e;
    public static final int abc_ic_ab_back_material = 0x7f08012f;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080130;
    public static final int abc_ic_clear_material = 0x7f080131;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080132;
    public static final int abc_ic_go_search_api_material = 0x7f080133;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080134;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080135;
    public static final int abc_ic_menu_overflow_material = 0x7f080136;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080137;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080138;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080139;
    public static final int abc_ic_search_api_material = 0x7f08013a;
    public static final int abc_ic_voice_search_api_material = 0x7f08013b;
    public static final int abc_item_background_holo_dark = 0x7f08013c;
    public static final int abc_item_background_holo_light = 0x7f08013d;
    public static final int abc_list_divider_material = 0x7f08013e;
    public static final int abc_list_divider_mtrl_alpha = 0x7f08013f;
    public static final int abc_list_focused_holo = 0x7f080140;
    public static final int abc_list_longpressed_holo = 0x7f080141;
    public static final int abc_list_pressed_holo_dark = 0x7f080142;
    public static final int abc_list_pressed_holo_light = 0x7f080143;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080144;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080145;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080146;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080147;
    public static final int abc_list_selector_holo_dark = 0x7f080148;
    public static final int abc_list_selector_holo_light = 0x7f080149;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08014a;
    public static final int abc_popup_background_mtrl_mult = 0x7f08014b;
    public static final int abc_ratingbar_indicator_material = 0x7f08014c;
    public static final int abc_ratingbar_material = 0x7f08014d;
    public static final int abc_ratingbar_small_material = 0x7f08014e;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08014f;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080150;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080151;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080152;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080153;
    public static final int abc_seekbar_thumb_material = 0x7f080154;
    public static final int abc_seekbar_tick_mark_material = 0x7f080155;
    public static final int abc_seekbar_track_material = 0x7f080156;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080157;
    public static final int abc_spinner_textfield_background_material = 0x7f080158;
    public static final int abc_star_black_48dp = 0x7f080159;
    public static final int abc_star_half_black_48dp = 0x7f08015a;
    public static final int abc_switch_thumb_material = 0x7f08015b;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08015c;
    public static final int abc_tab_indicator_material = 0x7f08015d;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08015e;
    public static final int abc_text_cursor_material = 0x7f08015f;
    public static final int abc_text_select_handle_left_mtrl = 0x7f080160;
    public static final int abc_text_select_handle_middle_mtrl = 0x7f080161;
    public static final int abc_text_select_handle_right_mtrl = 0x7f080162;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080163;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080164;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080165;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080166;
    public static final int abc_textfield_search_material = 0x7f080167;
    public static final int abc_vector_test = 0x7f080168;
    /**
     * Numbering jumps here. abc_vector_test is 0x7f080168 and avd_hide_password is 0x7f0801dd, a
     * gap of 0x75, or 117. Code must therefore never derive one ID from another by adding an
     * offset. Each ID has to be read from its own field.
     */
    public static final int avd_hide_password = 0x7f0801dd;
    public static final int avd_show_password = 0x7f0801de;
    public static final int btn_checkbox_checked_mtrl = 0x7f080266;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080267;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f080268;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080269;
    public static final int btn_radio_off_mtrl = 0x7f080273;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080274;
    public static final int btn_radio_on_mtrl = 0x7f080275;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080276;
    /**
     * Another jump: btn_radio_on_to_off_mtrl_animation ends at 0x7f080276 and
     * design_fab_background starts at 0x7f0802f9, 0x83 or 131 further on, so a range check between
     * two names here can also match IDs that have no field in this class.
     */
    public static final int design_fab_background = 0x7f0802f9;
    public static final int design_ic_visibility = 0x7f0802fa;
    public static final int design_ic_visibility_off = 0x7f0802fb;
    public static final int design_password_eye = 0x7f0802fc;
    public static final int design_snackbar_background = 0x7f0802fd;
    public static final int ic_clock_black_24dp = 0x7f080673;
    public static final int ic_keyboard_black_24dp = 0x7f08069f;
    public static final int ic_mtrl_checked_circle = 0x7f0806b5;
    public static final int ic_mtrl_chip_checked_black = 0x7f0806b6;
    public static final int ic_mtrl_chip_checked_circle = 0x7f0806b7;
    public static final int ic_mtrl_chip_close_circle = 0x7f0806b8;
    /**
     * From ic_mtrl_chip_close_circle at 0x7f0806b8 to material_cursor_drawable at 0x7f080d94 the
     * low bits rise by 0x6dc, or 1756, which is still well inside the sixteen bits the entry part
     * allows.
     */
    public static final int material_cursor_drawable = 0x7f080d94;
    public static final int material_ic_calendar_black_24dp = 0x7f080d95;
    public static final int material_ic_clear_black_24dp = 0x7f080d96;
    public static final int material_ic_edit_black_24dp = 0x7f080d97;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080d98;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080d99;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080d9a;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080d9b;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080d9c;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080d9d;
    public static final int mtrl_dialog_background = 0x7f080e3c;
    public static final int mtrl_dropdown_arrow = 0x7f080e3d;
    public static final int mtrl_ic_arrow_drop_down = 0x7f080e3e;
    public static final int mtrl_ic_arrow_drop_up = 0x7f080e3f;
    public static final int mtrl_ic_cancel = 0x7f080e40;
    /**
     * Gaps occur even between names with the same prefix: mtrl_ic_cancel is 0x7f080e40 but
     * mtrl_ic_error is 0x7f080e44, four higher, so a loop from the first to the second would step
     * over three IDs that no field here names.
     */
    public static final int mtrl_ic_error = 0x7f080e44;
    public static final int mtrl_navigation_bar_item_background = 0x7f080e46;
    public static final int mtrl_popupmenu_background = 0x7f080e47;
    public static final int mtrl_tabs_default_indicator = 0x7f080e55;
    public static final int navigation_empty_icon = 0x7f080e63;
    public static final int notification_action_background = 0x7f080e71;
    public static final int notification_bg = 0x7f080e72;
    public static final int notification_bg_low = 0x7f080e73;
    public static final int notification_bg_low_normal = 0x7f080e74;
    public static final int notification_bg_low_pressed = 0x7f080e75;
    public static final int notification_bg_normal = 0x7f080e76;
    public static final int notification_bg_normal_pressed = 0x7f080e77;
    public static final int notification_icon_background = 0x7f080e78;
    /**
     * notification_icon_background is 0x7f080e78 and this one is 0x7f080e7a, two higher, so
     * consecutive fields here are not consecutive IDs.
     */
    public static final int notification_template_icon_bg = 0x7f080e7a;
    public static final int notification_template_icon_low_bg = 0x7f080e7b;
    public static final int notification_tile_bg = 0x7f080e7c;
    public static final int notify_panel_notification_icon_bg = 0x7f080e7d;
    /**
     * The values rise strictly from top to bottom with no repeats, so each name maps to a distinct
     * drawable. Because they are compile-time constants, they can also serve as case labels in a
     * switch on an ID without two labels clashing. This entry and tooltip_frame_light, at
     * 0x7f080f82, are the highest values in the class.
     */
    public static final int tooltip_frame_dark = 0x7f080f81;
    public static final int tooltip_frame_light = 0x7f080f82;

    /**
     * The empty private constructor replaces Java's implicit public one, so no code outside the
     * class can create an instance.
     */
    private R$drawable() {
    }
}
