package com.hihonor.uikit.hnsnackbar.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Sizes of the snack bar: its content padding, and its width: the screen width less the side
 * margins, or with columns set, that many columns of a 12-column grid over that width.
 */
public final class HnSnackBarUtil {
    private static final int SIDE_MARGIN_DP = 24;
    private static final int PADDING_HORIZONTAL_DP = 16;
    private static final int PADDING_VERTICAL_DP = 8;
    private static final int GRID_COLUMNS = 12;

    private static int columns = GRID_COLUMNS;

    private HnSnackBarUtil() {
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    public static int getContentPaddingHorizontal(Context context) {
        return context == null ? 0 : dp(context, PADDING_HORIZONTAL_DP);
    }

    public static int getContentPaddingVertical(Context context) {
        return context == null ? 0 : dp(context, PADDING_VERTICAL_DP);
    }

    /**
     * Sets the columns the bar spans (1 to 12); returns whether columns are used.
     */
    public static boolean setColumn(int column) {
        if (column <= 0 || column > GRID_COLUMNS) {
            return false;
        }
        columns = column;
        return true;
    }

    public static int calculateSuggestWidth(Context context, boolean columnEnabled) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int usable = metrics.widthPixels - 2 * dp(context, SIDE_MARGIN_DP);
        if (!columnEnabled) {
            return usable;
        }
        return usable * columns / GRID_COLUMNS;
    }
}
