/*
 * Gives each of 386 color resource names a fixed int identifier, as public static final fields of
 * a class that cannot be instantiated. Callers use the symbol instead of a bare number and resolve
 * it to an actual color through Android's resource lookup. The fields are listed in character-code
 * order of their names. Each value is exactly one more than the value of the field above it,
 * running from 0x7f060cf5 to 0x7f060e76, so no two names share a value. The class has no behaviour
 * and no mutable state, and every field is final, so it can only be read.
 */
package com.hihonor.android.thememanager;

/**
 * Declared final with a private constructor, so the class can be neither subclassed nor
 * instantiated. Every member is static and is reached through the class name, for example
 * R$color.white. The dollar sign is an ordinary identifier character in Java, so it is simply part
 * of the class name here.
 */
public final class R$color {
    /**
     * Every initializer in this class is a constant expression, so javac copies the value into
     * each class that reads the field. A caller compiled against one value keeps it until that
     * caller is recompiled, even if the number here changes. The same property lets these fields
     * serve as case labels in a switch. This first value starts the run, and each later
     * declaration adds one. For example, white is 340 declarations further down, so it holds
     * 0x7f060cf5 + 340 = 0x7f060e49.
     */
    public static final int popup_window_immersive_dark_background = 0x7f060cf5;
    public static final int popup_window_immersive_light_background = 0x7f060cf6;
    public static final int popup_window_light_background = 0x7f060cf7;
    public static final int popup_window_translucent_background = 0x7f060cf8;
    public static final int preference_fallback_accent_color = 0x7f060cf9;
    public static final int pressed_color_bg = 0x7f060cfa;
    public static final int primary_btn_text_color = 0x7f060cfb;
    public static final int primary_dark_btn_text_color = 0x7f060cfc;
    /**
     * Fields that differ only in a _dark or _light suffix are separate identifiers with adjacent
     * values, here 0x7f060cfd and 0x7f060cfe. Nothing in this class links the two or picks one, so
     * choosing between them is up to the code that reads them.
     */
    public static final int primary_dark_material_dark = 0x7f060cfd;
    public static final int primary_dark_material_light = 0x7f060cfe;
    public static final int primary_material_dark = 0x7f060cff;
    public static final int primary_material_light = 0x7f060d00;
    public static final int primary_text_default_material_dark = 0x7f060d01;
    public static final int primary_text_default_material_light = 0x7f060d02;
    public static final int primary_text_disabled_material_dark = 0x7f060d03;
    public static final int primary_text_disabled_material_light = 0x7f060d04;
    public static final int privacy_current_company_color = 0x7f060d05;
    public static final int private_policy_normal = 0x7f060d06;
    public static final int private_policy_press = 0x7f060d07;
    public static final int progress_alpha = 0x7f060d08;
    public static final int progress_bg_color = 0x7f060d09;
    public static final int progress_color = 0x7f060d0a;
    public static final int progress_gray = 0x7f060d0b;
    public static final int progressbar_background = 0x7f060d0c;
    public static final int prompt_color = 0x7f060d0d;
    /**
     * The numbers in purple_200, purple_500 and purple_700 are part of the names, not their
     * values. purple_500, for instance, holds 0x7f060d0f, continuing the one-step run from the
     * field above.
     */
    public static final int purple_200 = 0x7f060d0e;
    public static final int purple_500 = 0x7f060d0f;
    public static final int purple_700 = 0x7f060d10;
    public static final int push_bg_color = 0x7f060d11;
    /**
     * The names rank_collaps_end_color and rank_collaps_start_color are used exactly as spelled.
     * Any reference must match that spelling, since it is the field name the compiler checks.
     */
    public static final int rank_collaps_end_color = 0x7f060d12;
    public static final int rank_collaps_start_color = 0x7f060d13;
    public static final int rank_head_text_color = 0x7f060d14;
    public static final int rank_top_end_color = 0x7f060d15;
    public static final int rank_top_start_color = 0x7f060d16;
    public static final int ranking_arrow_right_color = 0x7f060d17;
    public static final int recommend_immerse_hwtab = 0x7f060d18;
    public static final int recommend_rank_font_title_color = 0x7f060d19;
    public static final int recommend_rank_free_color = 0x7f060d1a;
    public static final int recommend_rank_free_item_color = 0x7f060d1b;
    public static final int recommend_rank_item_border_end_color = 0x7f060d1c;
    public static final int recommend_rank_item_border_start_color = 0x7f060d1d;
    public static final int recommend_rank_item_content_end_color = 0x7f060d1e;
    public static final int recommend_rank_item_content_start_color = 0x7f060d1f;
    public static final int recommend_rank_latest_color = 0x7f060d20;
    public static final int recommend_rank_latest_item_color = 0x7f060d21;
    public static final int recommend_rank_paid_color = 0x7f060d22;
    public static final int recommend_rank_paid_item_color = 0x7f060d23;
    public static final int recommend_rank_theme_title_color = 0x7f060d24;
    public static final int recommend_rank_theme_wallepapper_color = 0x7f060d25;
    public static final int recommend_rank_vip_color = 0x7f060d26;
    public static final int recommend_search_im_color = 0x7f060d27;
    public static final int recommend_search_im_solid = 0x7f060d28;
    public static final int recommend_search_solid = 0x7f060d29;
    public static final int recommend_search_text = 0x7f060d2a;
    public static final int recommend_tab = 0x7f060d2b;
    public static final int recommend_tab_checked = 0x7f060d2c;
    public static final int recommend_tab_text_checked = 0x7f060d2d;
    public static final int recommend_tab_text_unchecked = 0x7f060d2e;
    public static final int recommend_tab_unchecked = 0x7f060d2f;
    public static final int recommend_unimmerse_hwtab = 0x7f060d30;
    public static final int recommend_water_text = 0x7f060d31;
    public static final int red = 0x7f060d32;
    public static final int red_bg = 0x7f060d33;
    public static final int red_text_back = 0x7f060d34;
    /**
     * remind_watch_ad_content_normal and remind_watch_ad_content_special are distinct identifiers
     * one apart, 0x7f060d35 and 0x7f060d36. Code that switches between them swaps one int for
     * another and resolves the color afterwards.
     */
    public static final int remind_watch_ad_content_normal = 0x7f060d35;
    public static final int remind_watch_ad_content_special = 0x7f060d36;
    public static final int remind_watch_ad_title = 0x7f060d37;
    /**
     * Names ending in _selector, such as ringtone_auth_selector here, are still plain int fields
     * like every other member. The class gives them no special type, so the compiler cannot tell
     * them apart from single-color names.
     */
    public static final int ringtone_auth = 0x7f060d38;
    public static final int ringtone_auth_selector = 0x7f060d39;
    public static final int ringtone_enable_set = 0x7f060d3a;
    public static final int ringtone_name = 0x7f060d3b;
    public static final int ringtone_name_selector = 0x7f060d3c;
    public static final int ringtone_sel_dl_info_color = 0x7f060d3d;
    public static final int ringtone_sel_dl_title_color = 0x7f060d3e;
    public static final int ringtone_selector = 0x7f060d3f;
    public static final int ringtone_set = 0x7f060d40;
    public static final int ringtone_theme_bg_color = 0x7f060d41;
    public static final int ringtone_theme_pressed_color = 0x7f060d42;
    public static final int ripple_material_dark = 0x7f060d43;
    public static final int ripple_material_light = 0x7f060d44;
    public static final int rough_divider_color = 0x7f060d45;
    public static final int sdk_ad_bg_color = 0x7f060d46;
    public static final int sdk_ad_close_icon_color = 0x7f060d47;
    public static final int sdk_ad_name_color = 0x7f060d48;
    public static final int sdk_ad_title_color = 0x7f060d49;
    /**
     * Ordering is by character code, not case-insensitive. The uppercase C in searchColorDefault
     * (0x43) sorts before the underscore (0x5f) in search_color_bg, so this camel-case name comes
     * first and takes the lower value, 0x7f060d4a.
     */
    public static final int searchColorDefault = 0x7f060d4a;
    public static final int search_color_bg = 0x7f060d4b;
    public static final int search_keyword_free_get_txt_color = 0x7f060d4c;
    public static final int search_keyword_get_points_txt_color = 0x7f060d4d;
    public static final int search_red = 0x7f060d4e;
    public static final int search_view_hint_color = 0x7f060d4f;
    public static final int searchslot_bg = 0x7f060d50;
    /**
     * The words first, second, three and four belong to the names, and the fields still follow
     * plain character order. So in this group four comes before second and three, and each dark
     * field sits directly before its light partner with values one apart.
     */
    public static final int searchview_gradient_bg_color_first_dark = 0x7f060d51;
    public static final int searchview_gradient_bg_color_first_light = 0x7f060d52;
    public static final int searchview_gradient_bg_color_four_dark = 0x7f060d53;
    public static final int searchview_gradient_bg_color_four_light = 0x7f060d54;
    public static final int searchview_gradient_bg_color_second_dark = 0x7f060d55;
    public static final int searchview_gradient_bg_color_second_light = 0x7f060d56;
    public static final int searchview_gradient_bg_color_three_dark = 0x7f060d57;
    public static final int searchview_gradient_bg_color_three_light = 0x7f060d58;
    public static final int searchview_gradient_text_color_first = 0x7f060d59;
    public static final int searchview_gradient_text_color_second = 0x7f060d5a;
    public static final int searchview_gradient_text_color_three = 0x7f060d5b;
    public static final int secondary_inverse = 0x7f060d5c;
    public static final int secondary_text_color = 0x7f060d5d;
    public static final int secondary_text_default_material_dark = 0x7f060d5e;
    public static final int secondary_text_default_material_light = 0x7f060d5f;
    public static final int secondary_text_disabled_material_dark = 0x7f060d60;
    public static final int secondary_text_disabled_material_light = 0x7f060d61;
    public static final int segment_radiobutton_bg = 0x7f060d62;
    public static final int segment_radiobutton_immersive_bg = 0x7f060d63;
    public static final int segment_radiogroup_bg = 0x7f060d64;
    public static final int segment_radiogroup_immersive_bg = 0x7f060d65;
    public static final int series_all_text_color = 0x7f060d66;
    public static final int series_click_look_all_bg_color = 0x7f060d67;
    public static final int series_click_look_all_stroke_color = 0x7f060d68;
    public static final int series_click_look_all_text_color = 0x7f060d69;
    public static final int series_give_away_bg_end_color = 0x7f060d6a;
    public static final int series_give_away_bg_start_color = 0x7f060d6b;
    public static final int series_give_away_text_color = 0x7f060d6c;
    public static final int series_role_name_bg_color = 0x7f060d6d;
    public static final int series_title_color = 0x7f060d6e;
    /**
     * shadow_start_color0 through shadow_start_color2 end in digits that are part of the names.
     * Their values, 0x7f060d72 to 0x7f060d74, follow the one-step run and are unrelated to those
     * digits.
     */
    public static final int shadow_blur_ultra_thick_color = 0x7f060d6f;
    public static final int shadow_color = 0x7f060d70;
    public static final int shadow_paint_start_color = 0x7f060d71;
    public static final int shadow_start_color0 = 0x7f060d72;
    public static final int shadow_start_color1 = 0x7f060d73;
    public static final int shadow_start_color2 = 0x7f060d74;
    public static final int share_dialog_bg_color = 0x7f060d75;
    public static final int side_tab_selected_color = 0x7f060d76;
    public static final int side_tab_selected_color_v2 = 0x7f060d77;
    public static final int side_tab_text_selected_color = 0x7f060d78;
    public static final int side_tab_text_unselected_color = 0x7f060d79;
    public static final int side_tab_unselected_color = 0x7f060d7a;
    public static final int sky_text = 0x7f060d7b;
    public static final int slot_ad_bg_color = 0x7f060d7c;
    public static final int sort_collaps_end_color = 0x7f060d7d;
    public static final int sort_collaps_start_color = 0x7f060d7e;
    public static final int sort_let_bg_color = 0x7f060d7f;
    public static final int sort_top_center_color = 0x7f060d80;
    public static final int sort_top_end_color = 0x7f060d81;
    public static final int sort_top_start_color = 0x7f060d82;
    public static final int special_title_primary_dark = 0x7f060d83;
    public static final int special_title_primary_light = 0x7f060d84;
    public static final int special_title_secondary_dark = 0x7f060d85;
    public static final int special_title_secondary_light = 0x7f060d86;
    public static final int spirit_new_bg_red_color = 0x7f060d87;
    public static final int splash_next_bg_color = 0x7f060d88;
    public static final int splash_text_color = 0x7f060d89;
    public static final int sprite_on_btn_later = 0x7f060d8a;
    public static final int sprite_on_prompt = 0x7f060d8b;
    public static final int sprite_on_tip_bg = 0x7f060d8c;
    public static final int standard_bg_fill_color = 0x7f060d8d;
    public static final int status_bar_color = 0x7f060d8e;
    public static final int sub_ranking_no_more_data_color = 0x7f060d8f;
    public static final int sub_ranking_title_color = 0x7f060d90;
    public static final int sub_ranking_work_title_color = 0x7f060d91;
    public static final int suppoprt_back_bg = 0x7f060d92;
    /**
     * The hex digits in this name are not the field's value. The field holds 0x7f060d93, an
     * identifier, and it must be resolved through a resource lookup such as Context.getColor
     * before drawing. Passing the int straight to a paint or view color setter would treat the
     * identifier's bits as an ARGB color.
     */
    public static final int support_common_color_0D000000 = 0x7f060d93;
    public static final int support_magic_color_text_secondary = 0x7f060d94;
    public static final int support_magic_not_support_country_bg = 0x7f060d95;
    public static final int svg_delete_white_default_color = 0x7f060d96;
    public static final int svg_send_default_color_ldrtl = 0x7f060d97;
    public static final int svg_thm_no_sound_default_color = 0x7f060d98;
    public static final int switch_color = 0x7f060d99;
    public static final int switch_thumb_disabled_material_dark = 0x7f060d9a;
    public static final int switch_thumb_disabled_material_light = 0x7f060d9b;
    public static final int switch_thumb_material_dark = 0x7f060d9c;
    public static final int switch_thumb_material_light = 0x7f060d9d;
    public static final int switch_thumb_normal_material_dark = 0x7f060d9e;
    public static final int switch_thumb_normal_material_light = 0x7f060d9f;
    /**
     * tab_item_text_color, tablayout_normal_color and tablayout_selected_color are separate
     * identifiers. The selected and normal pair are adjacent, 0x7f060da1 and 0x7f060da2, because
     * their names sort next to each other.
     */
    public static final int tab_item_text_color = 0x7f060da0;
    public static final int tablayout_normal_color = 0x7f060da1;
    public static final int tablayout_selected_color = 0x7f060da2;
    public static final int teal_200 = 0x7f060da3;
    public static final int teal_700 = 0x7f060da4;
    public static final int test_color = 0x7f060da5;
    public static final int text_accent = 0x7f060da6;
    public static final int text_dark = 0x7f060da7;
    public static final int text_gray = 0x7f060da8;
    public static final int text_yellow = 0x7f060da9;
    public static final int textfield_bubble_bg_color = 0x7f060daa;
    public static final int textfield_bubble_bg_color_dark = 0x7f060dab;
    /**
     * textfield_bubble_bg_color_error and textfield_bubble_bg_error_color use the same words in a
     * different order but are two distinct identifiers, 0x7f060dac and 0x7f060dae. One cannot
     * stand in for the other by value.
     */
    public static final int textfield_bubble_bg_color_error = 0x7f060dac;
    public static final int textfield_bubble_bg_color_error_dark = 0x7f060dad;
    public static final int textfield_bubble_bg_error_color = 0x7f060dae;
    public static final int textfield_bubble_bg_error_color_dark = 0x7f060daf;
    public static final int textfield_bubble_stroke_color_error = 0x7f060db0;
    public static final int textfield_bubble_stroke_color_error_dark = 0x7f060db1;
    public static final int textfield_bubble_stroke_error_color = 0x7f060db2;
    public static final int textfield_bubble_stroke_error_color_dark = 0x7f060db3;
    public static final int textfield_linear_color = 0x7f060db4;
    public static final int textfield_linear_color_actived = 0x7f060db5;
    public static final int textfield_linear_color_actived_dark = 0x7f060db6;
    public static final int textfield_linear_color_dark = 0x7f060db7;
    public static final int textfield_linear_color_error = 0x7f060db8;
    public static final int textfield_linear_color_error_dark = 0x7f060db9;
    /**
     * textfield_linear_color_preseed and its _dark partner are referenced by exactly this
     * spelling. A lookup that spells the name another way will not compile against this class.
     */
    public static final int textfield_linear_color_preseed = 0x7f060dba;
    public static final int textfield_linear_color_preseed_dark = 0x7f060dbb;
    public static final int textfield_linear_effect_bg = 0x7f060dbc;
    public static final int textfield_linear_effect_bg_dark = 0x7f060dbd;
    public static final int textfield_linear_error_color = 0x7f060dbe;
    public static final int textfield_linear_error_color_dark = 0x7f060dbf;
    public static final int textview_blur_color = 0x7f060dc0;
    public static final int theme_title_color = 0x7f060dc1;
    public static final int theme_video_skip_bg_color = 0x7f060dc2;
    public static final int theme_video_skip_normal = 0x7f060dc3;
    public static final int theme_video_skip_press = 0x7f060dc4;
    public static final int time_tv_color = 0x7f060dc5;
    public static final int title_gray = 0x7f060dc6;
    public static final int title_text_color = 0x7f060dc7;
    /**
     * The toggle_bg_color fields follow character order, so the checked group, 0x7f060dc8 to
     * 0x7f060dcd, precedes the normal group, 0x7f060dce to 0x7f060dd3. Within each group, _dark
     * sorts before _disable and _translucent.
     */
    public static final int toggle_bg_color_checked = 0x7f060dc8;
    public static final int toggle_bg_color_checked_dark = 0x7f060dc9;
    public static final int toggle_bg_color_checked_disable = 0x7f060dca;
    public static final int toggle_bg_color_checked_disable_dark = 0x7f060dcb;
    public static final int toggle_bg_color_checked_disable_translucent = 0x7f060dcc;
    public static final int toggle_bg_color_checked_translucent = 0x7f060dcd;
    public static final int toggle_bg_color_normal = 0x7f060dce;
    public static final int toggle_bg_color_normal_dark = 0x7f060dcf;
    public static final int toggle_bg_color_normal_disabled = 0x7f060dd0;
    public static final int toggle_bg_color_normal_disabled_dark = 0x7f060dd1;
    public static final int toggle_bg_color_normal_disabled_translucent = 0x7f060dd2;
    public static final int toggle_bg_color_normal_translucent = 0x7f060dd3;
    public static final int togglebutton_text_color = 0x7f060dd4;
    /**
     * toolbarMenuIconColor, 0x7f060dd5, and toolbar_menu_icon_color, 0x7f060dd8, differ only in
     * naming style but are not aliases here. Each has its own value, and the uppercase M sorting
     * before the underscore puts the camel-case name first.
     */
    public static final int toolbarMenuIconColor = 0x7f060dd5;
    public static final int toolbar_button_state_text_color = 0x7f060dd6;
    public static final int toolbar_button_text_color = 0x7f060dd7;
    public static final int toolbar_menu_icon_color = 0x7f060dd8;
    public static final int tooltip_background_dark = 0x7f060dd9;
    public static final int tooltip_background_light = 0x7f060dda;
    public static final int train_cover_bg = 0x7f060ddb;
    public static final int train_empty_end_color = 0x7f060ddc;
    public static final int train_empty_start_color = 0x7f060ddd;
    public static final int train_heard_gray = 0x7f060dde;
    /**
     * This holds 0x7f060ddf, not zero, so it cannot be used where a literal ARGB value of 0 is
     * expected. It becomes a color only after resource lookup, like every other field.
     */
    public static final int transparent = 0x7f060ddf;
    public static final int update_sdk_color_primary = 0x7f060de0;
    public static final int update_sdk_color_secondary = 0x7f060de1;
    public static final int uws_fafafa_no_night = 0x7f060de2;
    public static final int uws_no_net_set_color = 0x7f060de3;
    public static final int uws_toolbar_back = 0x7f060de4;
    public static final int uws_toolbar_divide_color = 0x7f060de5;
    public static final int uws_webview_bg = 0x7f060de6;
    public static final int uws_white = 0x7f060de7;
    /**
     * The 10 and 30 in vague_bg_color_10 and vague_bg_color_30 are part of the names. The fields
     * hold consecutive identifiers, 0x7f060de8 and 0x7f060de9.
     */
    public static final int vague_bg_color_10 = 0x7f060de8;
    public static final int vague_bg_color_30 = 0x7f060de9;
    /**
     * Digits sort before the underscore, so the value2_ fields come first, then value3_, then
     * value_. That places value_baseplate_fill_color at 0x7f060dfc, after both numbered groups.
     */
    public static final int value2_baseplate_fill_color = 0x7f060dea;
    public static final int value2_baseplate_fill_plus_color = 0x7f060deb;
    public static final int value2_baseplate_fill_saturation_color = 0x7f060dec;
    public static final int value2_baseplate_highlight_saturation_color = 0x7f060ded;
    public static final int value2_baseplate_inner_shadow_1_darken_color = 0x7f060dee;
    public static final int value2_baseplate_outer_shadow_1_darken_color = 0x7f060def;
    public static final int value2_content_no_selected_color = 0x7f060df0;
    public static final int value2_content_selected_color = 0x7f060df1;
    public static final int value2_focus_block_fill_darken_color = 0x7f060df2;
    public static final int value3_baseplate_fill_color = 0x7f060df3;
    public static final int value3_baseplate_fill_plus_color = 0x7f060df4;
    public static final int value3_baseplate_fill_saturation_color = 0x7f060df5;
    public static final int value3_baseplate_highlight_saturation_color = 0x7f060df6;
    public static final int value3_baseplate_inner_shadow_1_darken_color = 0x7f060df7;
    public static final int value3_baseplate_outer_shadow_1_darken_color = 0x7f060df8;
    public static final int value3_content_no_selected_color = 0x7f060df9;
    public static final int value3_content_selected_color = 0x7f060dfa;
    public static final int value3_focus_block_fill_darken_color = 0x7f060dfb;
    public static final int value_baseplate_fill_color = 0x7f060dfc;
    public static final int value_baseplate_fill_darken_color = 0x7f060dfd;
    public static final int value_baseplate_fill_plus_color = 0x7f060dfe;
    public static final int value_baseplate_fill_saturation_color = 0x7f060dff;
    public static final int value_baseplate_highlight_saturation_color = 0x7f060e00;
    public static final int value_baseplate_inner_shadow_1_plus_color = 0x7f060e01;
    public static final int value_baseplate_inner_shadow_2_plus_color = 0x7f060e02;
    public static final int value_baseplate_outer_shadow_1_color = 0x7f060e03;
    public static final int value_content_no_selected_color = 0x7f060e04;
    public static final int value_content_selected_color = 0x7f060e05;
    public static final int value_focus_block_fill_color = 0x7f060e06;
    public static final int value_focus_block_fill_plus_color = 0x7f060e07;
    /**
     * video_ringtone_count is an int like its neighbours. Here it is only a color identifier,
     * 0x7f060e08, and not a count of anything.
     */
    public static final int video_ringtone_count = 0x7f060e08;
    public static final int vip_activate_color = 0x7f060e09;
    public static final int vip_badge_color = 0x7f060e0a;
    public static final int vip_btn_activate_color = 0x7f060e0b;
    public static final int vip_card_big_text_selector = 0x7f060e0c;
    public static final int vip_card_text_color = 0x7f060e0d;
    public static final int vip_card_text_color_selector = 0x7f060e0e;
    public static final int vip_free_tip_color = 0x7f060e0f;
    public static final int vip_go_open_it = 0x7f060e10;
    public static final int vip_normal_btn_color = 0x7f060e11;
    public static final int vip_package_bg_color = 0x7f060e12;
    public static final int vip_package_content_color_selector = 0x7f060e13;
    public static final int vip_package_content_selected_color = 0x7f060e14;
    public static final int vip_package_label_color_selector = 0x7f060e15;
    public static final int vip_package_label_selected_color = 0x7f060e16;
    public static final int vip_package_price_color = 0x7f060e17;
    public static final int vip_package_prompt_background_color = 0x7f060e18;
    public static final int vip_package_underline_color_selector = 0x7f060e19;
    public static final int vip_package_underline_selected_color = 0x7f060e1a;
    public static final int vip_pay_btn_color = 0x7f060e1b;
    public static final int vip_pay_btn_press_color = 0x7f060e1c;
    public static final int vip_pkg_color = 0x7f060e1d;
    public static final int vip_select_color = 0x7f060e1e;
    public static final int vip_text_color = 0x7f060e1f;
    public static final int wallpaper_btn_click_bg = 0x7f060e20;
    public static final int wallpaper_btn_normal_bg = 0x7f060e21;
    public static final int wallpaper_pressed_color = 0x7f060e22;
    public static final int wallpaper_progress_bg_color = 0x7f060e23;
    public static final int wallpaper_progress_stroke_color = 0x7f060e24;
    public static final int wallpaper_textview_color = 0x7f060e25;
    public static final int webExt_bg = 0x7f060e26;
    public static final int web_bar_color = 0x7f060e27;
    public static final int web_loading_bg = 0x7f060e28;
    public static final int webplus_blur_cover_color = 0x7f060e29;
    public static final int webplus_color_disabled_neutral = 0x7f060e2a;
    public static final int webplus_color_primary_neutral = 0x7f060e2b;
    public static final int webplus_color_transparent = 0x7f060e2c;
    public static final int webplus_color_white = 0x7f060e2d;
    public static final int webplus_message_text_color = 0x7f060e2e;
    public static final int webplus_popup_list_selected_text_color = 0x7f060e2f;
    public static final int webplus_popup_list_selector_color_disable = 0x7f060e30;
    public static final int webplus_popup_list_selector_color_normal = 0x7f060e31;
    public static final int webplus_popup_list_window_text_color_disabled = 0x7f060e32;
    public static final int webplus_popup_list_window_text_color_normal = 0x7f060e33;
    public static final int webplus_search_cursor_v21_high_color = 0x7f060e34;
    public static final int webplus_toolbar_menu_bg_color = 0x7f060e35;
    /**
     * Names are compared character by character, so welfare_center_color10 through color13 sit
     * between color1 and color2. welfare_center_color2 therefore holds 0x7f060e3b, five more than
     * color1 at 0x7f060e36.
     */
    public static final int welfare_center_color1 = 0x7f060e36;
    public static final int welfare_center_color10 = 0x7f060e37;
    public static final int welfare_center_color11 = 0x7f060e38;
    public static final int welfare_center_color12 = 0x7f060e39;
    public static final int welfare_center_color13 = 0x7f060e3a;
    public static final int welfare_center_color2 = 0x7f060e3b;
    public static final int welfare_center_color3 = 0x7f060e3c;
    public static final int welfare_center_color4 = 0x7f060e3d;
    public static final int welfare_center_color5 = 0x7f060e3e;
    public static final int welfare_center_color6 = 0x7f060e3f;
    public static final int welfare_center_color7 = 0x7f060e40;
    public static final int welfare_center_color8 = 0x7f060e41;
    public static final int welfare_center_color9 = 0x7f060e42;
    public static final int welfare_center_text1 = 0x7f060e43;
    public static final int welfare_center_text2 = 0x7f060e44;
    public static final int welfare_center_text3 = 0x7f060e45;
    public static final int welfare_center_text4 = 0x7f060e46;
    public static final int welfare_center_text5 = 0x7f060e47;
    public static final int welfare_center_text6 = 0x7f060e48;
    /**
     * Digits sort before the underscore, so white20 through white90 precede white_20_percentage.
     * The field named white itself is 0x7f060e49. The numbers in these names are part of the
     * identifiers and are not alpha or percentage values the code can read.
     */
    public static final int white = 0x7f060e49;
    public static final int white20 = 0x7f060e4a;
    public static final int white30 = 0x7f060e4b;
    public static final int white40 = 0x7f060e4c;
    public static final int white50 = 0x7f060e4d;
    public static final int white90 = 0x7f060e4e;
    public static final int white_20_percentage = 0x7f060e4f;
    public static final int white_25_percentage = 0x7f060e50;
    public static final int white_61_alpha = 0x7f060e51;
    public static final int white_65_percentage = 0x7f060e52;
    public static final int white_85_percentage = 0x7f060e53;
    /**
     * white_90, 0x7f060e54, is a different identifier from white90, 0x7f060e4e. The underscore
     * alone separates the two names, and they sit six values apart.
     */
    public static final int white_90 = 0x7f060e54;
    public static final int white_95_percentage = 0x7f060e55;
    public static final int white_99 = 0x7f060e56;
    public static final int white_back = 0x7f060e57;
    public static final int white_bg_30 = 0x7f060e58;
    public static final int white_bg_61 = 0x7f060e59;
    public static final int widget_content_area_bg = 0x7f060e5a;
    public static final int widget_daily_background = 0x7f060e5b;
    public static final int widget_daily_btn_bg = 0x7f060e5c;
    public static final int widget_daily_btn_text = 0x7f060e5d;
    public static final int widget_daily_error_text = 0x7f060e5e;
    public static final int widget_daily_see_more_arrow = 0x7f060e5f;
    public static final int widget_daily_see_more_text = 0x7f060e60;
    public static final int widget_daily_title_text = 0x7f060e61;
    public static final int widget_daily_translucent_btn_bg = 0x7f060e62;
    public static final int widget_daily_translucent_btn_text = 0x7f060e63;
    public static final int widget_daily_translucent_error_text = 0x7f060e64;
    public static final int widget_daily_translucent_see_more_arrow = 0x7f060e65;
    public static final int widget_daily_translucent_see_more_text = 0x7f060e66;
    public static final int widget_daily_translucent_title_text = 0x7f060e67;
    public static final int widget_preview_bg = 0x7f060e68;
    public static final int window_background = 0x7f060e69;
    public static final int wx_webplus_popup_list_window_text_color_light = 0x7f060e6a;
    public static final int wx_webplus_popup_list_window_text_color_selector = 0x7f060e6b;
    public static final int yellow_icon_color = 0x7f060e6c;
    /**
     * Character order puts the zxing_custom_ fields before the plain zxing_ ones. Each custom name
     * and its plain counterpart are therefore separate identifiers, several values apart.
     */
    public static final int zxing_custom_possible_result_points = 0x7f060e6d;
    public static final int zxing_custom_result_view = 0x7f060e6e;
    public static final int zxing_custom_viewfinder_laser = 0x7f060e6f;
    public static final int zxing_custom_viewfinder_mask = 0x7f060e70;
    public static final int zxing_possible_result_points = 0x7f060e71;
    public static final int zxing_result_view = 0x7f060e72;
    public static final int zxing_status_text = 0x7f060e73;
    public static final int zxing_transparent = 0x7f060e74;
    public static final int zxing_viewfinder_laser = 0x7f060e75;
    /**
     * This is the last value of the run, 0x7f060e76. It equals 0x7f060cf5 + 385, which confirms
     * that the 386 fields step by exactly one with no gaps or repeats.
     */
    public static final int zxing_viewfinder_mask = 0x7f060e76;

    /**
     * Private and empty, so no code outside the class can create an instance. That matches a class
     * whose members are all static constants and that holds no instance state.
     */
    private R$color() {
    }
}
