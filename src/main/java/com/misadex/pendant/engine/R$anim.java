/*
 * Holds int identifiers for animation resources as public static final constants, one per name,
 * with no methods and no state beyond them. Each initializer is a compile-time constant, so javac
 * copies the value into every class that reads it, and editing a number here reaches only code
 * recompiled against this class. The class is final and its one constructor private, so it serves
 * only as a namespace for these values.
 */
package com.misadex.pendant.engine;

public final class R$anim {
    /**
     * Values rise down the list but are not contiguous. abc_tooltip_exit is 2130771979 and the
     * next one, anim_click_scale, is 2130771982, which skips two numbers. Code must not reach a
     * neighbouring ID by adding one.
     */
    public static final int abc_fade_in = 2130771968;
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int abc_tooltip_enter = 2130771978;
    public static final int abc_tooltip_exit = 2130771979;

    /**
     * 点击缩放动画
     */
    public static final int anim_click_scale = 2130771982;

    /**
     * Every value in this class is distinct. That lets these constants sit together as case labels
     * in one switch without a duplicate-label compile error.
     */
    public static final int anim_ripple_scale = 2130771983;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771986;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771987;
    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771988;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771989;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771990;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771991;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771992;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771993;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771994;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771995;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771996;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771997;
    public static final int design_bottom_sheet_slide_in = 2130772001;
    public static final int design_bottom_sheet_slide_out = 2130772002;
    public static final int design_snackbar_in = 2130772003;
    public static final int design_snackbar_out = 2130772004;

    /**
     * dialog_to_down_anim and dialog_to_up_anim differ by one, 2130772005 and 2130772006. They are
     * still separate IDs and are referenced individually.
     */
    public static final int dialog_to_down_anim = 2130772005;

    public static final int dialog_to_up_anim = 2130772006;

    /**
     * 淡入
     */
    public static final int fade_in = 2130772007;

    /**
     * 淡出
     */
    public static final int fade_out = 2130772008;
    public static final int fragment_fast_out_extra_slow_in = 2130772009;

    /**
     * Another jump: fragment_fast_out_extra_slow_in is 2130772009 and ios_dialog_in is 2130772032,
     * so numeric order here says nothing about which entries belong together.
     */
    public static final int ios_dialog_in = 2130772032;
    public static final int ios_dialog_out = 2130772033;
    public static final int linear_indeterminate_line1_head_interpolator = 2130772034;
    public static final int linear_indeterminate_line1_tail_interpolator = 2130772035;
    public static final int linear_indeterminate_line2_head_interpolator = 2130772036;
    public static final int linear_indeterminate_line2_tail_interpolator = 2130772037;
    public static final int m3_bottom_sheet_slide_in = 2130772038;
    public static final int m3_bottom_sheet_slide_out = 2130772039;
    public static final int m3_motion_fade_enter = 2130772040;
    public static final int m3_motion_fade_exit = 2130772041;
    public static final int m3_side_sheet_enter_from_left = 2130772042;
    public static final int m3_side_sheet_enter_from_right = 2130772043;
    public static final int m3_side_sheet_exit_to_left = 2130772044;
    public static final int m3_side_sheet_exit_to_right = 2130772045;
    public static final int mtrl_bottom_sheet_slide_in = 2130772048;
    public static final int mtrl_bottom_sheet_slide_out = 2130772049;
    public static final int mtrl_card_lowers_interpolator = 2130772050;

    public static final int pendant_img_scale = 2130772059;
    public static final int pendant_img_scale_two = 2130772060;

    public static final int progress_round = 2130772063;

    /**
     * 底部上滑入场
     */
    public static final int push_bottom_in = 2130772064;

    /**
     * 底部下滑出场
     */
    public static final int push_bottom_out = 2130772065;

    /**
     * 从下往上入场
     */
    public static final int slide_in_from_bottom = 2130772071;

    /**
     * 从上往下入场
     */
    public static final int slide_in_from_top = 2130772072;

    /**
     * 往下滑出
     */
    public static final int slide_out_to_bottom = 2130772074;

    /**
     * 往上滑出
     */
    public static final int slide_out_to_top = 2130772075;
    public static final int yidao_anim = 2130772085;

    /**
     * The constructor is private and empty, so nothing outside can create an instance. With the
     * class final, callers go through the static fields only.
     */
    private R$anim() {
    }
}
