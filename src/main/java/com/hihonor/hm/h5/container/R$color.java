/*
 * Integer constants that identify color resources, for code that looks colors up by id. The class
 * holds values only and has no behavior.
 */
package com.hihonor.hm.h5.container;

public final class R$color {
    public static final int color_activity_about_backgroundcolor = 2131099938;
    public static final int color_h5_btn_color = 2131099967;
    public static final int color_h5_btn_pressed_color = 2131099968;
    public static final int color_h5_page_progress_bar = 2131099969;
    public static final int color_h5_page_sys_ui = 2131099970;
    public static final int color_title_bar_background = 2131099976;
    public static final int color_vebview_backgroundcolor = 2131099977;
    public static final int magic_color_text_secondary = 2131102058;
    public static final int magic_functional_blue = 2131102165;
    public static final int magic_primary = 2131102474;
    public static final int magic_text_primary = 2131102573;
    public static final int searchColorDefault = 2131103050;

    /**
     * The private constructor keeps this constant holder from being instantiated.
     */
    private R$color() {
    }
}
