/*
 * Routes configuration lookups to one of two HwCfgFilePolicy classes: the one imported at the top
 * when TelephonyManagerResolver.isMagicUI_6 is true, otherwise the fully qualified one. Every
 * method reads the flag on each call and passes its arguments through unchanged, so callers see
 * one API whichever class answers.
 */
package unnamed;

import com.hihonor.android.cust.HwCfgFilePolicy;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class CustConfigUtils {
    /**
     * Set to 1 and 0 in the static block; these are the int codes taken by the type parameters of
     * getCfgFile, getCfgFileList and getCfgPolicyDir.
     */
    public static final int CUST_TYPE_MEDIA;
    public static final int CUST_TYPE_CONFIG;

    static {
        boolean isMagicUI_6 = TelephonyManagerResolver.isMagicUI_6;
        CUST_TYPE_MEDIA = 1;
        CUST_TYPE_CONFIG = 0;
    }

    public static <T> T getValue(String key, Class<T> cls) {
        if (TelephonyManagerResolver.isMagicUI_6) {
            // The cast is unchecked: a stored value of another type surfaces as ClassCastException
            // only where the caller uses the result.
            return (T) HwCfgFilePolicy.getValue(key, cls);
        }
        return (T) com.hihonor.cust.HwCfgFilePolicy.getValue(key, cls);
    }

    public static <T> T getValue(String key, int slot, Class<T> cls) {
        if (TelephonyManagerResolver.isMagicUI_6) {
            return (T) HwCfgFilePolicy.getValue(key, slot, cls);
        }
        return (T) com.hihonor.cust.HwCfgFilePolicy.getValue(key, slot, cls);
    }

    public static File getCfgFile(String relativePath, int type) {
        if (TelephonyManagerResolver.isMagicUI_6) {
            return HwCfgFilePolicy.getCfgFile(relativePath, type);
        }
        return com.hihonor.cust.HwCfgFilePolicy.getCfgFile(relativePath, type);
    }


    public static ArrayList<File> getCfgFileList(String relativePath, int type) {
        if (TelephonyManagerResolver.isMagicUI_6) {
            return HwCfgFilePolicy.getCfgFileList(relativePath, type);
        }
        return com.hihonor.cust.HwCfgFilePolicy.getCfgFileList(relativePath, type);
    }

    public static String[] getCfgPolicyDir(int type) {
        if (TelephonyManagerResolver.isMagicUI_6) {
            return HwCfgFilePolicy.getCfgPolicyDir(type);
        }
        return com.hihonor.cust.HwCfgFilePolicy.getCfgPolicyDir(type);
    }

    /**
     * Returns a raw Map, so callers receive no key or value types.
     */
    public static Map getFileConfig(String relativePath) {
        if (TelephonyManagerResolver.isMagicUI_6) {
            return HwCfgFilePolicy.getFileConfig(relativePath);
        }
        return com.hihonor.cust.HwCfgFilePolicy.getFileConfig(relativePath);
    }


    public static String getOpKey(int slot) {
        if (TelephonyManagerResolver.isMagicUI_6) {
            return HwCfgFilePolicy.getOpKey(slot);
        }
        return com.hihonor.cust.HwCfgFilePolicy.getOpKey(slot);
    }
}
