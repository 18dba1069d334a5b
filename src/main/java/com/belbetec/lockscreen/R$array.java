/*
 * Holds integer resource identifiers for three array resources; the private constructor prevents
 * instantiation.
 */
package com.belbetec.lockscreen;

public final class R$array {
    public static final int gregorian_festival = 2130903051;
    public static final int special_festivals = 2130903055;
    public static final int tradition_festival = 2130903056;


    private R$array() {
    }
}
