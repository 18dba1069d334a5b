package unnamed;

import android.content.Context;
import android.graphics.Outline;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.core.text.BidiFormatter;

import java.io.File;

/**
 * Small shared helpers: error logs of a message and its reason, file checks, unit conversion,
 * text formatting and the dialog-type bundle.
 */
public final class CommonUtils {
    public static final String TAG = "CommonUtils";

    private CommonUtils() {
    }

    public static void logError(String message, String reason, String tag) {
        Log.e(tag, message + reason);
    }

    public static void logErrorLine(String message, String reason, String tag) {
        logError(message, reason, tag);
    }

    public static void logErrorMessage(String message, String reason, String tag) {
        logError(message, reason, tag);
    }

    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static String formatLongString(long value, String prefix) {
        return prefix + value;
    }

    /** Ends a path: appends the id and a separator to the builder, e.g. ".../preview/" -> ".../preview/12/". */
    public static String appendIdAndBuild(StringBuilder builder, String separator, int id) {
        return builder.append(id).append(separator).toString();
    }

    public static Bundle createBundle(int value, String key) {
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        return bundle;
    }

    /**
     * The space left on each side when a card of cardWidth is scaled by scale inside a page of
     * pageWidth: (pageWidth - cardWidth * scale) / parts. For 1000, 0.8, 1000 and 2 this is 100.
     */
    public static float computeRatio(float cardWidth, float scale, float pageWidth, float parts) {
        return (pageWidth - cardWidth * scale) / parts;
    }

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static String formatFileSize(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }

    /** Wraps the text in direction marks so it keeps its order inside a right-to-left layout. */
    public static String unicodeWrapForRtl(Context context, String text) {
        return BidiFormatter.getInstance().unicodeWrap(text);
    }

    /** Clips the view to a rectangle with corners of the given radius in pixels. */
    public static void setRoundCorners(View view, final int radius) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View target, Outline outline) {
                outline.setRoundRect(0, 0, target.getWidth(), target.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }
}
