// Stand-in for the vendor UI kit's responsive column grid (com.hihonor.uikit.hwcolumnsystem): 4, 8 or 12
// columns by window width, with margins and gutters; a column type sets how many columns content spans
// (full width for type 1, a centred part of a wide grid for the others).
package com.hihonor.uikit.hwcolumnsystem.widget;

import android.content.Context;
import android.util.DisplayMetrics;

public class HwColumnSystem {
    private int columnType = 1;
    private int totalColumnCount;
    private int margin;
    private int gutter;
    private float singleColumnWidth;
    private int widthPx;

    public HwColumnSystem(Context context) {
        updateConfigation(context);
    }

    public void updateConfigation(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        widthPx = dm.widthPixels;
        float widthDp = widthPx / dm.density;
        if (widthDp < 600) {
            totalColumnCount = 4;
            margin = (int) (16 * dm.density);
            gutter = (int) (16 * dm.density);
        } else if (widthDp < 840) {
            totalColumnCount = 8;
            margin = (int) (24 * dm.density);
            gutter = (int) (24 * dm.density);
        } else {
            totalColumnCount = 12;
            margin = (int) (24 * dm.density);
            gutter = (int) (24 * dm.density);
        }
        singleColumnWidth = Math.max(0f,
                (widthPx - 2f * margin - (totalColumnCount - 1) * (float) gutter) / totalColumnCount);
    }

    public void setColumnType(int type) {
        columnType = type;
    }

    public int getColumnType() {
        return columnType;
    }

    public int getTotalColumnCount() {
        return totalColumnCount;
    }

    public int getMargin() {
        return margin;
    }

    public int getGutter() {
        return gutter;
    }

    public float getSingleColumnWidth() {
        return singleColumnWidth;
    }

    private int spanWidth(int columns) {
        int n = Math.max(1, Math.min(columns, totalColumnCount));
        return (int) (n * singleColumnWidth + (n - 1) * gutter);
    }

    private int span() {
        if (columnType == 1 || totalColumnCount == 4) {
            return totalColumnCount;
        }
        return totalColumnCount == 8 ? 6 : 8;
    }

    public int getSuggestWidth() {
        return spanWidth(span());
    }

    public int getMaxColumnWidth() {
        return spanWidth(span());
    }

    public int getMinColumnWidth() {
        return spanWidth(Math.min(span(), 4));
    }
}
