/*
 * Click listener that picks a static d method by type: 0 calls d.i, 1 calls d.k and any other
 * value calls d.m, each with the stored target and the clicked view.
 */
package unnamed;

import android.view.View;

import com.hihonor.adsdk.picturetextad.d.d;

/**
 * d's OnClickListener
 */
public final class PictureTextClickListener implements View.OnClickListener {
    public final int type;

    public final d target;

    /**
     * d's OnClickListener
     *
     * @param target d
     * @param type   type
     */
    public PictureTextClickListener(d target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                d.i(this.target, v);
                break;
            case 1:
                d.k(this.target, v);
                break;
            default:
                d.m(this.target, v);
                break;
        }
    }
}
