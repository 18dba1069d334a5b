/*
 * Horizontal layout manager for the theme rows that catches IndexOutOfBoundsException during child
 * layout and logs it under the activity's tag instead of letting it propagate; the failed layout
 * pass is abandoned.
 */
package com.hihonor.android.thememanager.theme;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.LogUtil2;

final class SafeLayoutManager extends LinearLayoutManager {

    public SafeLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtil2.error("DynamicThemePreviewLVActivity", "LinearLayoutManager IndexOutOfBoundsException");
        }
    }
}
