/*
 * Generated layout resource-ID constant; the private constructor keeps the holder from being
 * instantiated.
 */
package com.google.android.gms.ads;

public final class R$layout {
    public static final int admob_empty_layout = 2131558519;

    private R$layout() {
    }
}
