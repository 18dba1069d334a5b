// Stand-in for the older vendor customisation-file policy (com.hihonor.cust): the same lookups as
// com.hihonor.android.cust.HwCfgFilePolicy.
package com.hihonor.cust;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * Each static method passes its arguments unchanged to the same-named method of the newer class
 * and returns its result as is.
 */
public final class HwCfgFilePolicy {
    private HwCfgFilePolicy() {
    }

    public static Object getValue(String key, Class<?> type) {
        return com.hihonor.android.cust.HwCfgFilePolicy.getValue(key, type);
    }

    public static Object getValue(String key, int slot, Class<?> type) {
        return com.hihonor.android.cust.HwCfgFilePolicy.getValue(key, slot, type);
    }

    public static File getCfgFile(String relativePath, int type) {
        return com.hihonor.android.cust.HwCfgFilePolicy.getCfgFile(relativePath, type);
    }

    public static ArrayList<File> getCfgFileList(String relativePath, int type) {
        return com.hihonor.android.cust.HwCfgFilePolicy.getCfgFileList(relativePath, type);
    }

    public static String[] getCfgPolicyDir(int type) {
        return com.hihonor.android.cust.HwCfgFilePolicy.getCfgPolicyDir(type);
    }

    public static Map<String, String> getFileConfig(String relativePath) {
        return com.hihonor.android.cust.HwCfgFilePolicy.getFileConfig(relativePath);
    }

    public static String getOpKey(int slot) {
        return com.hihonor.android.cust.HwCfgFilePolicy.getOpKey(slot);
    }
}
