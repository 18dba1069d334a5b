/*
 * Long-click listener bound to one view holder and adapter, whose mode picks the static adapter
 * method that handles the click.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.support.adapter.base.BaseQuickAdapter;
import com.hihonor.android.support.adapter.base.viewholder.BaseViewHolder;

public final class LongClickHandler implements View.OnLongClickListener {
    public final int mode;
    public final BaseViewHolder holder;
    public final BaseQuickAdapter adapter;

    public LongClickHandler(BaseViewHolder baseViewHolder, BaseQuickAdapter baseQuickAdapter, int i) {
        this.mode = i;
        this.holder = baseViewHolder;
        this.adapter = baseQuickAdapter;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Mode 0 calls BaseQuickAdapter.a and any other mode calls b, each with holder, adapter
        // and view; the boolean returned is the consumed flag.
        switch (this.mode) {
            case 0:
                return BaseQuickAdapter.a(holder, adapter, view);
            default:
                return BaseQuickAdapter.b(holder, adapter, view);
        }
    }
}
