/*
 * Holds the resource identifier used to look up the collect_url string.
 */
package com.hihonor.hm.common;

public final class R$string {
    public static final int collect_url = 2132017660;

    private R$string() {
    }
}
