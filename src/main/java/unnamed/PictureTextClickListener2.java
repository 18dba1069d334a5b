/*
 * Click listener that calls one of four static methods on d, chosen by the id fixed at
 * construction, each given the stored view holder and the clicked view.
 */
package unnamed;

import android.view.View;

import com.hihonor.adsdk.oversea.picturetextad.holder.d;

public final class PictureTextClickListener2 implements View.OnClickListener {
    public final int id;
    public final d viewHolder;

    public PictureTextClickListener2(d viewHolder, int id) {
        this.id = id;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        int id = this.id;
        d viewHolder = this.viewHolder;
        switch (id) {
            case 0:
                d.b(viewHolder, view);
                return;
            case 1:
                d.f(viewHolder, view);
                return;
            case 2:
                d.m(viewHolder, view);
                return;
            // Any id other than 0, 1 or 2 goes to d.c.
            default:
                d.c(viewHolder, view);
                return;
        }
    }
}
