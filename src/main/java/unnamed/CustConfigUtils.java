package unnamed;

import com.hihonor.android.cust.HwCfgFilePolicy;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * Every method chooses between the two HwCfgFilePolicy classes by
 * TelephonyManagerResolver.isMagicUI_6, read at call time.
 */
public class CustConfigUtils {
    public static final int CUST_TYPE_MEDIA;
    public static final int CUST_TYPE_CONFIG;

    static {
        boolean isMagicUI_6 = TelephonyManagerResolver.isMagicUI_6;
        // Both constants are fixed at 1 and 0 whatever the flag holds.
        CUST_TYPE_MEDIA = 1;
        CUST_TYPE_CONFIG = 0;
    }

    /**
     * The cast is unchecked. A stored value of another type only fails with ClassCastException
     * where the caller uses it as T.
     */
    public static <T> T getValue(String str, Class<T> cls) {
        if (TelephonyManagerResolver.isMagicUI_6) {
            return (T) HwCfgFilePolicy.getValue(str, cls);
        }
        return (T) com.hihonor.cust.HwCfgFilePolicy.getValue(str, cls);
    }

    public static <T> T getValue(String str, int i, Class<T> cls) {
        if (TelephonyManagerResolver.isMagicUI_6) {
            return (T) HwCfgFilePolicy.getValue(str, i, cls);
        }
        return (T) com.hihonor.cust.HwCfgFilePolicy.getValue(str, i, cls);
    }

    public static File getCfgFile(String str, int i) {
        if (TelephonyManagerResolver.isMagicUI_6) {
            return HwCfgFilePolicy.getCfgFile(str, i);
        }
        return com.hihonor.cust.HwCfgFilePolicy.getCfgFile(str, i);
    }


    public static ArrayList<File> getCfgFileList(String str, int i) {
        if (TelephonyManagerResolver.isMagicUI_6) {
            return HwCfgFilePolicy.getCfgFileList(str, i);
        }
        return com.hihonor.cust.HwCfgFilePolicy.getCfgFileList(str, i);
    }

    public static String[] getCfgPolicyDir(int i) {
        if (TelephonyManagerResolver.isMagicUI_6) {
            return HwCfgFilePolicy.getCfgPolicyDir(i);
        }
        return com.hihonor.cust.HwCfgFilePolicy.getCfgPolicyDir(i);
    }

    public static Map getFileConfig(String str) {
        if (TelephonyManagerResolver.isMagicUI_6) {
            return HwCfgFilePolicy.getFileConfig(str);
        }
        return com.hihonor.cust.HwCfgFilePolicy.getFileConfig(str);
    }


    public static String getOpKey(int i) {
        if (TelephonyManagerResolver.isMagicUI_6) {
            return HwCfgFilePolicy.getOpKey(i);
        }
        return com.hihonor.cust.HwCfgFilePolicy.getOpKey(i);
    }
}
