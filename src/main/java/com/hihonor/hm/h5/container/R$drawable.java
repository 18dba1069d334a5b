/*
 * Integer ids for the back and close icon drawables, each with a plain, a pressed and a selector
 * variant.
 */
package com.hihonor.hm.h5.container;

public final class R$drawable {
    public static final int ic_back_selector = 2131232352;
    public static final int ic_back_svg = 2131232353;
    public static final int ic_back_svg_pressed = 2131232354;
    public static final int ic_close_selector = 2131232375;
    public static final int ic_close_svg = 2131232376;
    public static final int ic_close_svg_pressed = 2131232377;

    /**
     * Private, so no instance can be made.
     */
    private R$drawable() {
    }
}
