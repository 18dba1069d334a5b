/*
 * Integer ids for four string resources, held as constants in a class that cannot be instantiated.
 */
package com.hihonor.hm.h5.container;

public final class R$string {
    public static final int follow_refresh_failed = 2132018028;
    public static final int no_net_connect = 2132018765;
    public static final int setting_network = 2132019239;
    public static final int web_view_title = 2132019829;

    private R$string() {
    }
}
