/*
 * Generated integer resource-ID constant for a view ID; the private constructor blocks
 * instantiation.
 */
package com.google.android.gms.ads;

public final class R$id {
    public static final int layout = 2131363859;

    private R$id() {
    }
}
