/*
 * Holds the integer id of the WebTheme style resource; the class is never instantiated.
 */
package com.hihonor.hm.h5.container;

public final class R$style {
    public static final int WebTheme = 2132083796;

    private R$style() {
    }
}
