// Replacement for BaseItemProvider of BaseRecyclerViewAdapterHelper 2.x (no registry serves 2.x):
// binds the items of one view type of a MultipleItemRvAdapter.
package com.chad.library.adapter.base.provider;

import android.content.Context;
import com.chad.library.adapter.base.BaseViewHolder;
import java.util.List;

public abstract class BaseItemProvider<T, V extends BaseViewHolder> {
    public Context mContext;
    public List<T> mData;

    /** The view type this provider binds. */
    public abstract int viewType();

    /** The layout inflated for its items. */
    public abstract int layout();

    public abstract void convert(V helper, T data, int position);

    public void convertPayloads(V helper, T data, int position, List<Object> payloads) {
    }

    public void onClick(V helper, T data, int position) {
    }

    public boolean onLongClick(V helper, T data, int position) {
        return false;
    }
}
