/*
 * Click listener that holds one view holder and adapter, and on each click passes the holder,
 * adapter and clicked view to one of two static adapter routines, picked by a mode number.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.support.adapter.base.BaseQuickAdapter;
import com.hihonor.android.support.adapter.base.viewholder.BaseViewHolder;

public final class AdapterItemClickListener implements View.OnClickListener {
    public final int mode;
    public final BaseViewHolder holder;
    public final BaseQuickAdapter adapter;

    public AdapterItemClickListener(BaseViewHolder baseViewHolder, BaseQuickAdapter baseQuickAdapter, int i) {
        this.mode = i;
        this.holder = baseViewHolder;
        this.adapter = baseQuickAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Mode 0 goes to d; any other value, including negatives, falls to c.
        switch (this.mode) {
            case 0:
                BaseQuickAdapter.d(this.holder, this.adapter, view);
                break;
            default:
                BaseQuickAdapter.c(this.holder, this.adapter, view);
                break;
        }
    }
}
