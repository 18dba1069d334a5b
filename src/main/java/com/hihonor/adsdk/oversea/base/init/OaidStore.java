/*
 * Persists an OAID string and a limit flag in the default PrefStore under two fixed keys; each
 * getter reads back what its setter last wrote.
 */
package com.hihonor.adsdk.oversea.base.init;

import com.hihonor.adsdk.oversea.common.utils.PrefStore;

public class OaidStore {
    private static final String limitKey = "key_limit";
    private static final String oaidKey = "key_oaid";

    public static void setOaid(String oaid) {
        PrefStore.getDefault().putString(oaidKey, oaid);
    }

    public static String getOaid() {
        return PrefStore.getDefault().getString(oaidKey);
    }

    public static void setLimit(boolean limit) {
        PrefStore.getDefault().putBoolean(limitKey, limit);
    }

    public static boolean isLimit() {
        return PrefStore.getDefault().getBoolean(limitKey);
    }
}
