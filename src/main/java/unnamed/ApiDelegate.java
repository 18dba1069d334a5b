package unnamed;

import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.oversea.base.download.JsonErrorFormatter;
import com.hihonor.adsdk.oversea.common.utils.IoExceptionFormatter;

import java.io.IOException;

import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;

/**
 * Implements many single-method callbacks in one class. Methods that switch on mode pick a branch
 * by it, and the rest ignore it. The callbacks that nothing of the tree builds it for stand in
 * ApiDelegateOtherCases.
 */
public final class ApiDelegate implements HttpLoggingInterceptor.Logger {
    // Selects which implementation the shared callbacks dispatch to.
    public final int mode;

    public ApiDelegate(int i) {
        this.mode = i;
    }

    /**
     * Example: (10, 3, 2, 1) gives 10 + 3 - 2 + 1 = 12. Overflow wraps as plain int arithmetic.
     */
    public static int sumOffsets(int i, int i2, int i3, int i4) {
        return ((i + i2) - i3) + i4;
    }

    /**
     * Top blur point of a list: how far its first child has scrolled under the top container
     * (topHeight - childTop), less the scroll distance the pattern ignores, plus the list's own
     * scroll.
     */
    public static int computeListBlurPointY(int topHeight, int scrollTopDistance, int childTop, int scrollY) {
        return topHeight - scrollTopDistance - childTop + scrollY;
    }

    public static String describeIoException(String str, IOException iOException) {
        return IoExceptionFormatter.formatMessage(iOException, new StringBuilder(str));
    }

    public static String describeJsonException(String str, JSONException jSONException) {
        return JsonErrorFormatter.formatJsonException(jSONException, new StringBuilder(str));
    }

    /**
     * Builds str, then "true" or "false", then str2. The builder is returned so callers can keep
     * appending.
     */
    public static StringBuilder buildKeyedString(String str, String str2, boolean z) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(z);
        sb.append(str2);
        return sb;
    }

    /**
     * Append order is str, i, str2, str3, which differs from the parameter order.
     */
    public static void appendFields(int i, String str, String str2, String str3, StringBuilder sb) {
        sb.append(str);
        sb.append(i);
        sb.append(str2);
        sb.append(str3);
    }

    public static void logConcatenated(String str, String str2, String str3) {
        // The message is str2 followed by str, and str3 goes first to AdLogger.log. A null str
        // becomes "null", but a null str2 throws.
        AdLogger.log(str3, str2.concat(String.valueOf(str)));
    }

    public static void appendWithFlag(String str, String str2, String str3, StringBuilder sb, boolean z) {
        sb.append(str);
        sb.append(str2);
        sb.append(z);
        sb.append(str3);
    }

    @Override
    public void log(String str) {
        XHttpClient.log(str);
    }
}
