/*
 * Grid layout manager for the rank list that catches exceptions thrown during layout and vertical
 * scrolling and logs them under the fragment's tag.
 */
package com.hihonor.android.thememanager.logic.rank.fm;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.LogUtil;

final class SafeGridLayoutManager extends GridLayoutManager {
    public SafeGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // A layout exception is logged without its message and dropped, ending that layout pass
        // early.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception exception) {
            LogUtil.error(NewRankListFragment.logTag(), "onLayoutChildren error");
        }

    }

    @Override
    public int scrollVerticallyBy(int dyInt, RecyclerView.Recycler recycler,
        RecyclerView.State state) {
        // Any Throwable is logged with its message, and 0 pixels are reported as scrolled.
        try {
            return super.scrollVerticallyBy(dyInt, recycler, state);
        } catch (Throwable e) {
            LogUtil.error(NewRankListFragment.logTag(), "scrollVerticallyBy error: " + e.getMessage());
        }
        return 0;
    }
}
