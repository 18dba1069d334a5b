/*
 * Holds the integer resource id of the BASE_URL string, set in a static initializer.
 */
package com.hihonor.hm.fileTransferApi;

public final class R$string {
    public static final int BASE_URL;

    static {
        BASE_URL = 2132017152;
    }

    private R$string() {
    }
}
