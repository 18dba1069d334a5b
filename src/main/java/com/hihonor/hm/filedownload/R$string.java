/*
 * Holds the integer resource id of the BASE_URL string as a compile-time constant.
 */
package com.hihonor.hm.filedownload;

public final class R$string{
    public static final int BASE_URL = 2132017152;

    private R$string() {
    }
}
