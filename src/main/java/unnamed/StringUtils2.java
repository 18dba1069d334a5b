package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** String helpers of the desktop module: null-safe checks, dates, URI query values and masking for logs. */
public final class StringUtils2 {
    private static final String TAG = "StringUtils";

    private StringUtils2() {
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean contains(CharSequence str, CharSequence search) {
        return str != null && search != null && str.toString().contains(search);
    }

    public static boolean endsWithIgnoreCase(String str, String suffix) {
        if (str == null || suffix == null) {
            return str == null && suffix == null;
        }
        int offset = str.length() - suffix.length();
        return offset >= 0 && str.regionMatches(true, offset, suffix, 0, suffix.length());
    }

    /** The day of the time, as yyyy-MM-dd. */
    public static String getFormatDateYMD(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    public static String getFormateDateYMDHMS(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(timeMillis));
    }

    /** A duration as h:mm:ss. */
    public static String formatMillis(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.ROOT, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** The query value, or null when the URI is opaque or malformed. */
    public static String getQueryParameterSafely(Uri uri, String key) {
        if (uri == null || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            return uri.getQueryParameter(key);
        } catch (RuntimeException e) {
            Log.w(TAG, "getQueryParameter " + key + ": " + e.getMessage());
            return null;
        }
    }

    public static boolean getBooleanQueryParameterSafely(Uri uri, String key, boolean defaultValue) {
        if (uri == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        try {
            return uri.getBooleanQueryParameter(key, defaultValue);
        } catch (RuntimeException e) {
            Log.w(TAG, "getBooleanQueryParameter " + key + ": " + e.getMessage());
            return defaultValue;
        }
    }

    /** Replaces every letter with '*', so a logged value shows its shape but not its text. */
    public static String replaceLettersToStars(String str) {
        return str == null ? null : str.replaceAll("[A-Za-z]", "*");
    }

    /** The last segment of a path, its file name. */
    public static String getSimplePath(String path) {
        if (path == null) {
            return null;
        }
        int index = path.lastIndexOf(File.separatorChar);
        return index < 0 ? path : path.substring(index + 1);
    }

    /**
     * The treasure box badge's image for one digit "0" to "9"; 0 (no image) for anything else.
     */
    public static int getBgFromNumber(String digit) {
        if (digit == null || digit.length() != 1) {
            return 0;
        }
        switch (digit.charAt(0)) {
            case '0':
                return com.wx.desktop.bathmos.R.drawable.sy_bx_hd0;
            case '1':
                return com.wx.desktop.bathmos.R.drawable.sy_bx_hd1;
            case '2':
                return com.wx.desktop.bathmos.R.drawable.sy_bx_hd2;
            case '3':
                return com.wx.desktop.bathmos.R.drawable.sy_bx_hd3;
            case '4':
                return com.wx.desktop.bathmos.R.drawable.sy_bx_hd4;
            case '5':
                return com.wx.desktop.bathmos.R.drawable.sy_bx_hd5;
            case '6':
                return com.wx.desktop.bathmos.R.drawable.sy_bx_hd6;
            case '7':
                return com.wx.desktop.bathmos.R.drawable.sy_bx_hd7;
            case '8':
                return com.wx.desktop.bathmos.R.drawable.sy_bx_hd8;
            case '9':
                return com.wx.desktop.bathmos.R.drawable.sy_bx_hd9;
            default:
                return 0;
        }
    }
}
