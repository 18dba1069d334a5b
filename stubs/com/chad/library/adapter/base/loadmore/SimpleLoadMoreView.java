// Replacement for the default "load more" row of BaseRecyclerViewAdapterHelper 2.x (no registry
// serves 2.x): a progress bar while loading, a retry text after a failure, an end text after the
// last page, built in code.
package com.chad.library.adapter.base.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

public final class SimpleLoadMoreView extends LoadMoreView {
    private final int loadingId = View.generateViewId();
    private final int failId = View.generateViewId();
    private final int endId = View.generateViewId();

    @Override
    public View createView(ViewGroup parent) {
        Context context = parent.getContext();
        FrameLayout row = new FrameLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ProgressBar loading = new ProgressBar(context);
        loading.setId(loadingId);
        row.addView(loading, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        row.addView(text(context, failId, "Loading failed, tap to retry"));
        row.addView(text(context, endId, "No more data"));
        return row;
    }

    private static TextView text(Context context, int id, String words) {
        TextView view = new TextView(context);
        view.setId(id);
        view.setText(words);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return view;
    }

    @Override
    public int getLayoutId() {
        // Gives 0 because createView builds the row in code; the library's SimpleLoadMoreView
        // returns its bundled load-more layout resource and uses fixed ids from it rather than ids
        // generated per instance.
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return loadingId;
    }

    @Override
    protected int getLoadFailViewId() {
        return failId;
    }

    @Override
    protected int getLoadEndViewId() {
        return endId;
    }
}
