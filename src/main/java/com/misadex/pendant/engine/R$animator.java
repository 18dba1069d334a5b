/*
 * Holds int identifiers for animator resources as public static final compile-time constants, with
 * no methods or state. Because javac inlines each value into the classes that read it, changing
 * one here affects only callers that are recompiled.
 */
package com.misadex.pendant.engine;

public final class R$animator {
    /**
     * All values are distinct and increase down the list, so any of them can be a switch case
     * label alongside the others.
     */
    public static final int design_appbar_state_list_animator = 2130837506;
    public static final int design_fab_hide_motion_spec = 2130837507;
    public static final int design_fab_show_motion_spec = 2130837508;
    public static final int fragment_close_enter = 2130837509;
    public static final int fragment_close_exit = 2130837510;
    public static final int fragment_fade_enter = 2130837511;
    public static final int fragment_fade_exit = 2130837512;
    public static final int fragment_open_enter = 2130837513;
    public static final int fragment_open_exit = 2130837514;
    /**
     * The numbers jump here from fragment_open_exit at 2130837514 to 2130837549, a gap of 35. IDs
     * cannot be derived from one another by counting.
     */
    public static final int m3_appbar_state_list_animator = 2130837549;
    public static final int m3_btn_elevated_btn_state_list_anim = 2130837550;
    public static final int m3_btn_state_list_anim = 2130837551;
    public static final int m3_card_elevated_state_list_anim = 2130837552;
    public static final int m3_card_state_list_anim = 2130837553;
    public static final int m3_chip_state_list_anim = 2130837554;
    public static final int m3_elevated_chip_state_list_anim = 2130837555;
    public static final int m3_extended_fab_change_size_collapse_motion_spec = 2130837556;
    public static final int m3_extended_fab_change_size_expand_motion_spec = 2130837557;
    public static final int m3_extended_fab_hide_motion_spec = 2130837558;
    public static final int m3_extended_fab_show_motion_spec = 2130837559;
    public static final int m3_extended_fab_state_list_animator = 2130837560;
    /**
     * A smaller gap: m3_extended_fab_state_list_animator is 2130837560 and this entry is
     * 2130837565.
     */
    public static final int mtrl_btn_state_list_anim = 2130837565;
    public static final int mtrl_btn_unelevated_state_list_anim = 2130837566;
    public static final int mtrl_card_state_list_anim = 2130837567;
    public static final int mtrl_chip_state_list_anim = 2130837568;
    public static final int mtrl_extended_fab_change_size_collapse_motion_spec = 2130837569;
    public static final int mtrl_extended_fab_change_size_expand_motion_spec = 2130837570;
    public static final int mtrl_extended_fab_hide_motion_spec = 2130837571;
    public static final int mtrl_extended_fab_show_motion_spec = 2130837572;
    public static final int mtrl_extended_fab_state_list_animator = 2130837573;
    public static final int mtrl_fab_hide_motion_spec = 2130837574;
    public static final int mtrl_fab_show_motion_spec = 2130837575;
    public static final int mtrl_fab_transformation_sheet_collapse_spec = 2130837576;
    public static final int mtrl_fab_transformation_sheet_expand_spec = 2130837577;

    /**
     * Private constructor, so the final class is never instantiated and acts only as a holder of
     * constants.
     */
    private R$animator() {
    }
}
