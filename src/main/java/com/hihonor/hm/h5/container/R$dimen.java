/*
 * Holds the integer resource id of the title view height dimension.
 */
package com.hihonor.hm.h5.container;

public final class R$dimen {
    public static final int title_view_height = 2131168517;

    private R$dimen() {
    }
}
