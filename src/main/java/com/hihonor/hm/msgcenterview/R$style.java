/*
 * Holds one fixed int identifier for a theme entry; the class cannot be instantiated.
 */
package com.hihonor.hm.msgcenterview;

public final class R$style {

    public static final int NoActionBarTheme_Default = 2132083195;

    private R$style() {
    }
}
