/*
 * Integer identifiers for two XML resources; the private constructor blocks instantiation.
 */
package com.belbetec.lockscreen;

public final class R$xml {
    public static final int path = 2132213781;
    public static final int wallpaper_thumbnail = 2132213790;


    private R$xml() {
    }
}
