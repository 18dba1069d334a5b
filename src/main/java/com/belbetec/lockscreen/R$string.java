/*
 * Integer identifiers for two string resources; the private constructor blocks instantiation.
 */
package com.belbetec.lockscreen;

public final class R$string {
    public static final int app_name = 2132017440;
    public static final int app_not_found = 2132017441;


    private R$string() {
    }
}
