package com.hihonor.hnanimscene;

/**
 * application's resource string id.
 */
public final class R$string {
    /**
     * default constructor.
     */
    private R$string() {
    }

    /**
     * application name string id.
     */
    public static final int app_name = 2132017440;
}
