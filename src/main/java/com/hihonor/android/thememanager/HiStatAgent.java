/*
 * Holds the shared keys, action names and numeric codes used by the statistics code, plus lookups
 * that turn module names and source numbers into click or count codes. A single instance is
 * created lazily and passes the name of the HiStatImpl class to the IDcService.Agent constructor.
 * The two lookup tables are filled in static blocks when the class loads, so the lookup methods
 * work without calling getInstance.
 */
package com.hihonor.android.thememanager;

import android.text.TextUtils;
import android.util.SparseIntArray;

import java.util.HashMap;

import unnamed.LogUtil2;

public class HiStatAgent extends IDcService.Agent {
    public static final String ACTION = "action";

    public static final String INTERFACE_VERSION = "1.0";

    private static final String PROXY_NAME = "com.hihonor.android.thememanager.HiStatImpl";

    private static HiStatAgent sInstance;

    /**
     * Private so getInstance is the only way to build the agent; the proxy class name is handed to
     * the superclass unchanged.
     */
    private HiStatAgent(String proxyClsName) {
        super(proxyClsName);
    }

    /**
     * Synchronized so two threads calling at once cannot each create an instance; every later call
     * returns the first one.
     */
    public static synchronized HiStatAgent getInstance() {
        if (sInstance == null) {
            sInstance = new HiStatAgent(PROXY_NAME);
        }
        return sInstance;
    }

    public static final int USER_TYPE = 2;
    public static final String NEED_R = "report";
    public static final String ACTION_ADCLICK = "AdClick";
    public static final String ACTION_CATEGORY_CLICK = "CategoryClick";
    public static final String ACTION_COUNT_RECORD = "CountRecord";
    public static final int GET_CLICK_TYPE = -1;
    public static final String ACTION_PREVIEW_INFO = "PreviewInfo";
    public static final String ACTION_CURRENT_INFO = "CurrentInfo";
    public static final String ACTION_LIST_INFO = "ListInfo";
    /**
     * Maps module names to click-type codes for getOperType; all three wallpaper names map to
     * CLICK_TYPE_WALLPAPER (2).
     */
    static final HashMap<String, Integer> MODULE_TYPE = new HashMap<String, Integer>();
    public static final String APPLY_SUB_TYPE_KEY = "st";
    public static final String APPLY_SUB_USE_KEY  = "su";
    public static final int CLICK_TYPE_THEME = 1;
    public static final int CLICK_TYPE_WALLPAPER = 2;
    public static final int CLICK_TYPE_LIVEWALLPAPER = 6;
    public static final int CLICK_TYPE_FONT = 5;
    public static final int CLICK_TYPE_ICON_STYLE = 11;
    public static final int CLICK_TYPE_LOCK_STYLE = 10;
    public static final String LOGIN_FLAG = "login_flag";
    public static final String THEME = "themes";
    public static final int CLICK_SOURCE_PURCHASE = 18;
    public static final int CLICK_OPER_PREVIEW = 3;
    public static final int CLICK_CONTENT_DESIGN_MORE = 11;
    public static final String CLICK_SOURCE = "clickSource";
    public static final String CLICK_TYPE = "clickType";
    public static final int CLICK_VALUE_NULL = 0;
    public static final int SUB_TYPE_SYSTEM_LIVE = 44;

    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000, used as the upload age limit and
     * the alarm interval.
     */
    public static final int TIME_DISPLAY = 24 * 60 * 60 * 1000;

    public static final String SOURCE = "source_log";

    public static final String R_INFO = "value";

    public static final String SAVE_INFO = "infoSave";

    public static final String STATUS_FILE = "currentInfo";

    public static final String PREFIX_COUNT = "no_prefix";

    public static final String COUNT_LAUNCHER_CLICK = "0000";

    public static final int COUNT_UNLOCK_STYLE = 2001;
    public static final int COUNT_NTF_RESUME = 1404;
    public static final int COUNT_NTF_CANCEL = 1405;
    public static final int COUNT_UNLOCK_WALLPAPER = 2003;
    public static final int COUNT_HOME_WALLPAPER = 2004;
    public static final int COUNT_ICON_STYLE = 2005;
    public static final int COUNT_FONT_STYLE = 2006;
    public static final int DEFAULT_ANALYTICS_TYPE = -1;
    public static final String ANALYTICS_TYPE = "analytics_type";
    public static final int SUB_USE_HOME_WALLPAPER = 21;
    static {
        MODULE_TYPE.put("unlock", CLICK_TYPE_LOCK_STYLE);
        MODULE_TYPE.put("unlock_wallpaper", CLICK_TYPE_WALLPAPER);
        MODULE_TYPE.put("both_wallpaper", CLICK_TYPE_WALLPAPER);
        MODULE_TYPE.put("home_wallpaper", CLICK_TYPE_WALLPAPER);
        MODULE_TYPE.put("icons", CLICK_TYPE_ICON_STYLE);
        MODULE_TYPE.put("fonts", CLICK_TYPE_FONT);
    }


    /**
     * Maps source numbers to click types, e.g. source 4 to CLICK_TYPE_THEME (1) and source 0 to
     * CLICK_TYPE_WALLPAPER (2).
     */
    public static final SparseIntArray CONVERT_TYPE = new SparseIntArray();
    static {
        CONVERT_TYPE.put(4, CLICK_TYPE_THEME);
        CONVERT_TYPE.put(0, CLICK_TYPE_WALLPAPER);
        CONVERT_TYPE.put(2, CLICK_TYPE_FONT);
        CONVERT_TYPE.put(3, CLICK_TYPE_LIVEWALLPAPER);
    }

    /**
     * Returns CLICK_VALUE_NULL (0) for any source not in CONVERT_TYPE, so source 1 gives 0 while
     * source 3 gives 6.
     */
    public static int getSourceType(int source) {
        return CONVERT_TYPE.get(source, CLICK_VALUE_NULL);
    }

    /**
     * Unknown or null module names return CLICK_VALUE_NULL (0), since HashMap.get yields null for
     * them; "fonts" gives 5.
     */
    public static int getOperType(String module) {
        Integer moduleType = MODULE_TYPE.get(module);
        return moduleType == null ? CLICK_VALUE_NULL : moduleType;
    }

    /**
     * Maps module names to count codes in the 2001 to 2006 range; unlike MODULE_TYPE it has no
     * case for "both_wallpaper", so that name returns -1 here but 2 from getOperType.
     */
    public static int getClickType(String moduleName) {
        if (TextUtils.isEmpty(moduleName)) {
            return DEFAULT_ANALYTICS_TYPE;
        } else {
            if ("unlock".equals(moduleName)) {
                return COUNT_UNLOCK_STYLE;
            } else if ("unlock_wallpaper".equals(moduleName)) {
                return COUNT_UNLOCK_WALLPAPER;
            } else if ("home_wallpaper".equals(moduleName)) {
                return COUNT_HOME_WALLPAPER;
            } else if ("icons".equals(moduleName)) {
                return COUNT_ICON_STYLE;
            } else if ("fonts".equals(moduleName)) {
                return COUNT_FONT_STYLE;
            } else {
                // Any unmatched name is only logged and falls through to the -1 return below.
                LogUtil2.verbose(HiStatAgent.class.getName(), "else branch");
            }
        }
        return DEFAULT_ANALYTICS_TYPE;
    }
}
