/*
 * Generated style resource-ID constant; the private constructor keeps the holder from being
 * instantiated.
 */
package com.google.android.gms.ads;

public final class R$style {
    public static final int Theme_IAPTheme = 2132083547;

    private R$style() {
    }
}
