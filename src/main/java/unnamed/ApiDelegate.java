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

    public static String describeIoException(String prefix, IOException exception) {
        return IoExceptionFormatter.formatMessage(exception, new StringBuilder(prefix));
    }

    public static String describeJsonException(String prefix, JSONException jsonException) {
        return JsonErrorFormatter.formatJsonException(jsonException, new StringBuilder(prefix));
    }

    /**
     * Builds prefix, then "true" or "false", then suffix. The builder is returned so callers can
     * keep appending.
     */
    public static StringBuilder buildKeyedString(String prefix, String suffix, boolean flag) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(flag);
        sb.append(suffix);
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

    public static void logConcatenated(String suffix, String message, String tag) {
        // Logs message followed by suffix under tag. A null suffix becomes "null", but a null
        // message throws.
        AdLogger.log(tag, message.concat(String.valueOf(suffix)));
    }

    public static void appendWithFlag(String str, String str2, String str3, StringBuilder sb, boolean z) {
        sb.append(str);
        sb.append(str2);
        sb.append(z);
        sb.append(str3);
    }

    @Override
    public void log(String message) {
        XHttpClient.log(message);
    }
}
