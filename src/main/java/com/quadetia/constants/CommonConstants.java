/*
 * Shared string and integer keys used across the engine. They cover a content-provider authority
 * and package names, layout alignment words, description field keys, device-type and label-type
 * codes, music metadata and playback command keys, and format patterns. Most are static final
 * compile-time constants, so callers inline their values. DEVICE_TIME_FORMAT, HEALTH_URI and
 * WeatherURI are plain static fields that any code can reassign at run time, and every later
 * reader sees the new value.
 */
package com.quadetia.constants;

public class CommonConstants {
    public static final String APP_NOT_FOUND = "app_not_found";
    public static final String AUTHORITY = "com.hihonor.android.thememanager.ThemeDataContentProvider";
    public static final String BOTTOM = "bottom";
    public static final String CENTER = "center";
    public static final String DEBUG_PCK = "com.zk.systemui_demo";
    public static final String DEFAULT_TYPE = "system_ui";
    public static final String DESTROY_WITH_DELETE_SP_FILE = "destroy_with_delete_sp_file";
    public static final String DES_DESIGNER = "designer";
    public static final String DES_STRING = "string";
    public static final String DES_TITLE = "title";
    /**
     * Not final, so this pattern can be replaced at run time. The dd, HH and mm letters follow the
     * usual date-pattern letters for day, 24-hour hour and minute.
     */
    public static String DEVICE_TIME_FORMAT = "dd天HH小时mm分钟";
    /**
     * Device type codes run from 1 to 5 with no zero value. Folded is 2 and expanded is 3, so the
     * declarations are not in numeric order.
     */
    public static final int DEVICE_TYPE_COMMON_PHONE = 1;
    public static final int DEVICE_TYPE_FOLD_EXPAND = 3;
    public static final int DEVICE_TYPE_FOLD_FOLDED = 2;
    public static final int DEVICE_TYPE_TABLET_LANDSCAPE = 5;
    public static final int DEVICE_TYPE_TABLET_PORTRAIT = 4;
    public static final String ENGINE_BACKUP_RES_DIR = "engine_backup_res";
    public static String HEALTH_URI = "honor_health_uri";
    public static final String HOST_PCK = "com.hihonor.android.thememanager";
    /**
     * Keys come in single and doubled forms (D/DD, N/NN, Y/YY, I/II, e/ee), and case matters: "AA"
     * and "aa" are distinct keys.
     */
    public static final String KEY_AA = "AA";
    public static final String KEY_AA_LOW = "aa";
    public static final String KEY_CM = "CM";
    public static final String KEY_D = "D";
    public static final String KEY_DD = "DD";
    public static final String KEY_E = "e";
    public static final String KEY_EE = "ee";
    public static final String KEY_G = "G";
    public static final String KEY_I = "I";
    public static final String KEY_II = "II";
    public static final String KEY_N = "N";
    public static final String KEY_NN = "NN";
    public static final String KEY_T = "t";
    public static final String KEY_THEME_SHORTCUT_STATE = "key_theme_shortcut_state";
    public static final String KEY_Y = "Y";
    public static final String KEY_YY = "YY";
    /**
     * Label types are contiguous from 0: unlock 0, wallpaper 1, widget 2.
     */
    public static final int LABEL_TYPE_UNLOCK = 0;
    public static final int LABEL_TYPE_WALLPAPER = 1;
    public static final int LABEL_TYPE_WIDGET = 2;
    public static final String LANDING_PAGE_ACTIVITY = "com.hihonor.android.thememanager.LandingPageActivity";
    public static final String LEFT = "left";
    public static final String METHOD_THEME_SHORTCUT_STATE = "query_theme_shortcut_state";
    /**
     * MUSIC_TITLE and DES_TITLE share the value "title", so a single map keyed by both would let
     * one overwrite the other.
     */
    public static final String MUSIC_ALBUM_ARTISIT_NAME = "albumArtistName";
    public static final String MUSIC_ALBUM_NAME = "albumName";
    public static final String MUSIC_ARTIST_NAME = "artistName";
    public static final String MUSIC_DURATION = "duration";
    public static final String MUSIC_POSITION = "position";
    public static final String MUSIC_STATE = "state";
    public static final String MUSIC_TITLE = "title";
    public static final String NEXT = "next";
    public static final String PAUSE = "pause";
    public static final String PLAY = "play";
    public static final String PREV = "prev";
    public static final String RIGHT = "right";
    public static final String TOP = "top";
    public static final String WIDGET_TYPE = "widget";
    public static String WeatherURI = "honor_weather_uri";
    /**
     * Pads to at least two digits: 7 becomes "07", 12 stays "12", 123 stays "123".
     */
    public static final String ZERO_LEADING_NUMBER_FORMAT = "%02d";
}
