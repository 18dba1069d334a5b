package unnamed;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.hitop.entity.MenuType;

import java.net.HttpURLConnection;
import java.net.URLDecoder;

// HttpUtils.next.java: HttpUtils.java with the member that names ItemInfo (not in the build yet);
// the whole-tree check compiles it in HttpUtils.java's place, and it replaces HttpUtils.java when
// the home component comes into the build.
/**
 * Small checks shared by the download, list and log code: the demo build, resource types of a
 * slot, range support and the file name of an HTTP response, the caller of a log facade.
 */
public final class HttpUtils {
    private static final String TAG = "HttpUtils";

    /** The vendor property that a demo build sets to "demo". */
    private static final String VENDOR_KEY = "msc.sys.vendor";

    private static final String VENDOR_DEMO = "demo";

    /** Target types of one resource (theme, wallpaper, AOD, font, live wallpaper, widget, icon, magic baby). */
    private static final String[] SINGLE_RES_TYPES = {"1", "2", "3", "4", "5", "90", "91", "94"};

    private static final String MAGIC_BABY_RES_TYPE = "94";

    /** Types of the algorithm recommend lists (featured, general, detail, sets, lock screen templates). */
    private static final String[] ALGORITHM_RES_TYPES = {"1005", "1006", "1007", "1008", "1009", "1017", "1018"};

    /** The algorithm recommend list of a detail page. */
    private static final String DETAIL_ALGORITHM_RES_TYPE = "1007";

    /** Frames above the caller: getStackTrace, this method, the log facade method. */
    private static final int CALLER_DEPTH = 4;

    private HttpUtils() {
    }

    public static boolean isDemoVersion() {
        return VENDOR_DEMO.equalsIgnoreCase(SystemPropertiesEx.get(VENDOR_KEY, ""));
    }

    public static boolean isSingleResources(String resType) {
        if (resType == null) {
            return false;
        }
        for (String type : SINGLE_RES_TYPES) {
            if (type.equals(resType)) {
                return true;
            }
        }
        return false;
    }

    /** The algorithm recommend list of a detail page. */
    public static boolean isDetailAlgorithm(String resType) {
        return DETAIL_ALGORITHM_RES_TYPE.equals(resType);
    }

    /** A single resource, or an algorithm recommend list. */
    public static boolean isSingleResourcesOrAlgorithm(String resType) {
        if (isSingleResources(resType)) {
            return true;
        }
        for (String type : ALGORITHM_RES_TYPES) {
            if (type.equals(resType)) {
                return true;
            }
        }
        return false;
    }

    /** The home screen's recommend tab. */
    public static boolean isRecommendTab(int tabId) {
        return tabId == MenuType.RECOMMEND.getValue();
    }

    /** A single resource that is not a magic baby. */
    public static boolean isNotBaBySingleRes(String resType) {
        return isSingleResources(resType) && !MAGIC_BABY_RES_TYPE.equals(resType);
    }

    public static StackTraceElement getCallerStackTraceElement() {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        return trace[Math.min(CALLER_DEPTH, trace.length - 1)];
    }

    /** A number text as long; 0 for a null or non-numeric text. */
    public static long parseToLong(String value) {
        return value == null ? 0L : MathUtils3.parseLong(value.trim(), 0L);
    }

    /** The server resumes: a partial answer, or byte ranges accepted. */
    public static boolean isSupportRange(HttpURLConnection connection) {
        if (connection == null) {
            return false;
        }
        try {
            if (connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL
                    || connection.getHeaderField("Content-Range") != null) {
                return true;
            }
        } catch (java.io.IOException e) {
            LogUtil2.error(TAG, "isSupportRange: " + e.getMessage());
            return false;
        }
        return "bytes".equalsIgnoreCase(connection.getHeaderField("Accept-Ranges"));
    }

    /** The file name that Content-Disposition gives, else the last segment of the URL path. */
    public static String getFileNameFromHttpResponse(HttpURLConnection connection) {
        if (connection == null) {
            return null;
        }
        String disposition = connection.getHeaderField("Content-Disposition");
        if (disposition != null) {
            for (String part : disposition.split(";")) {
                String item = part.trim();
                int eq = item.indexOf('=');
                if (eq > 0 && item.substring(0, eq).trim().toLowerCase(java.util.Locale.ROOT).startsWith("filename")) {
                    String name = item.substring(eq + 1).trim().replace("\"", "");
                    int charset = name.indexOf("''");
                    if (charset >= 0) {
                        name = name.substring(charset + 2);
                    }
                    try {
                        name = URLDecoder.decode(name, "UTF-8");
                    } catch (Exception e) {
                        LogUtil2.error(TAG, "getFileNameFromHttpResponse decode: " + e.getMessage());
                    }
                    if (!TextUtils.isEmpty(name)) {
                        return name;
                    }
                }
            }
        }
        String path = connection.getURL() == null ? null : connection.getURL().getPath();
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        return TextUtils.isEmpty(name) ? null : name;
    }

    /** The ranking tag's title: the list name, then its place set bold italic. */
    public static CharSequence setTextBoldItalics(String rankName, String rank) {
        String name = rankName == null ? "" : rankName;
        String place = rank == null ? "" : rank;
        SpannableString text = new SpannableString(name + " " + place);
        text.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), name.length() + 1, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /** The icon of a ranking (sell-point) label, for a detail page (style 1) or a list row (style 2). */
    public static int getSellPointLabelIcon(int rankType, int style) {
        return R.drawable.ic_sell_point_rank;
    }

    /**
     * An item handed to a detail page needs its data from the server when it is an online
     * resource (it has a service id); a local-only item is shown as it is.
     */
    public static boolean isNeedRequestData(ItemInfo itemInfo) {
        return itemInfo != null && itemInfo.serviceId > 0;
    }

    /** A resource on a ranking list (it has a list id and name) shows the ranking tag. */
    public static boolean isNeedShowRankingListTag(ItemInfo itemInfo) {
        return itemInfo != null && !TextUtils.isEmpty(itemInfo.getRankId())
                && !TextUtils.isEmpty(itemInfo.getRankName());
    }
}
