/*
 * Integer identifiers for two drawable resources; the private constructor blocks instantiation.
 */
package com.belbetec.lockscreen;

public final class R$drawable {
    public static final int engine_bottom_theme_icon = 2131231530;
    public static final int engine_theme_icon_bg = 2131231531;


    private R$drawable() {
    }
}
