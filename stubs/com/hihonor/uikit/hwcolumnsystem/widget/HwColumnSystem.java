// Stand-in for the vendor UI kit's responsive column grid (com.hihonor.uikit.hwcolumnsystem, no
// registry serves it): 4, 8 or 12 columns by window width, 24dp margins, 12dp gutters; a popup or
// menu spans 2 columns at least and 4 at most.
package com.hihonor.uikit.hwcolumnsystem.widget;

import android.content.Context;
import android.util.DisplayMetrics;

public class HwColumnSystem {
    private static final int MARGIN_DP = 24;
    private static final int GUTTER_DP = 12;
    private static final int MIN_SPAN = 2;
    private static final int MAX_SPAN = 4;

    private int mColumnType;
    private int mTotalColumnCount;
    private float mColumnWidth;
    private float mGutter;

    public HwColumnSystem(Context context) {
        updateConfigation(context);
    }

    public void setColumnType(int columnType) {
        mColumnType = columnType;
    }

    public int getColumnType() {
        return mColumnType;
    }

    public void updateConfigation(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float widthDp = dm.widthPixels / dm.density;
        mTotalColumnCount = widthDp >= 840 ? 12 : (widthDp >= 600 ? 8 : 4);
        float margin = MARGIN_DP * dm.density;
        mGutter = GUTTER_DP * dm.density;
        mColumnWidth = (dm.widthPixels - 2 * margin - (mTotalColumnCount - 1) * mGutter) / mTotalColumnCount;
    }

    public int getTotalColumnCount() {
        return mTotalColumnCount;
    }

    public int getMinColumnWidth() {
        return span(MIN_SPAN);
    }

    public int getMaxColumnWidth() {
        return span(Math.min(MAX_SPAN, mTotalColumnCount));
    }

    private int span(int columns) {
        return Math.round(columns * mColumnWidth + (columns - 1) * mGutter);
    }
}
