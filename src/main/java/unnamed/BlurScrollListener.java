/*
 * Fast-scroll listener that forwards each scroll change, with its two ints and its float, to one
 * of two static helpers chosen by the type fixed at construction; the stored blur content and view
 * are passed along unchanged.
 */
package unnamed;

import android.view.View;

import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.hnblurcontentinterface.widget.HnBlurContentInterface;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarHelper;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarView;

public final class BlurScrollListener implements HwScrollbarView.OnFastScrollListener {

    public final int type;

    public final HnBlurContentInterface blurContent;

    public final View view;

    public BlurScrollListener(final HnBlurContentInterface blurContent, final View view, final int i) {
        this.type = i;
        this.blurContent = blurContent;
        this.view = view;
    }

    @Override
    public final void onFastScrollChanged(final int i, final int i2, final float f) {
        // Type 0 routes to HnPatternHelper.c; every other value, including negatives, falls
        // through to HwScrollbarHelper.b.
        switch (this.type) {
            case 0:
                HnPatternHelper.c(this.blurContent, this.view, i, i2, f);
                return;
            default:
                HwScrollbarHelper.b(this.blurContent, this.view, i, i2, f);
                return;
        }
    }
}
