// Replacement for LoadMoreView of BaseRecyclerViewAdapterHelper 2.x (no registry serves 2.x): the
// "load more" row at the end of a list, showing the loading, failed or end view of its layout by
// status.
package com.chad.library.adapter.base.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int loadMoreStatus = STATUS_DEFAULT;

    private boolean loadMoreEndGone = false;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    public void convert(BaseViewHolder holder) {
        switch (loadMoreStatus) {
            case STATUS_LOADING:
                show(holder, true, false, false);
                break;
            case STATUS_FAIL:
                show(holder, false, true, false);
                break;
            case STATUS_END:
                show(holder, false, false, true);
                break;
            default:
                show(holder, false, false, false);
                break;
        }
    }

    private void show(BaseViewHolder holder, boolean loading, boolean fail, boolean end) {
        setShown(holder, getLoadingViewId(), loading);
        setShown(holder, getLoadFailViewId(), fail);
        int endId = getLoadEndViewId();
        if (endId != 0) {
            setShown(holder, endId, end);
        }
    }

    private static void setShown(BaseViewHolder holder, int viewId, boolean shown) {
        View view = holder.getView(viewId);
        if (view != null) {
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    /** When true, the end state shows no row at all. */
    public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.loadMoreEndGone = loadMoreEndGone;
    }

    public final boolean isLoadEndMoreGone() {
        return getLoadEndViewId() == 0 || loadMoreEndGone;
    }

    /** Makes the row's view: the layout of getLayoutId(). */
    public View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }

    @LayoutRes
    public abstract int getLayoutId();

    @IdRes
    protected abstract int getLoadingViewId();

    @IdRes
    protected abstract int getLoadFailViewId();

    @IdRes
    protected abstract int getLoadEndViewId();
}
