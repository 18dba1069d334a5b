/*
 * One OnClickListener class serves four click targets of a PictureTextAdHolder. The type given at
 * construction selects which static holder handler onClick calls with the holder and the clicked
 * view.
 */
package unnamed;

import android.view.View;

import com.hihonor.adsdk.oversea.picturetextad.holder.PictureTextAdHolder;

public final class PictureTextClickListener implements View.OnClickListener {
    public final int type;
    public final PictureTextAdHolder holder;

    public PictureTextClickListener(PictureTextAdHolder holder, int type) {
        this.type = type;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                PictureTextAdHolder.onMainClick(this.holder, view);
                return;
            case 1:
                PictureTextAdHolder.onCloseClick(this.holder, view);
                return;
            case 2:
                PictureTextAdHolder.onActionClick(this.holder, view);
                return;
            // Any type other than 0, 1 or 2 reaches onInfoClick, so an unexpected value is handled
            // as an info click.
            default:
                PictureTextAdHolder.onInfoClick(this.holder, view);
                return;
        }
    }
}
