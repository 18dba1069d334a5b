/*
 * Scroll-change listener whose target is set by the kind given at construction. Kind 0 casts the
 * stored view to BannerView and calls BannerView.d; any other value casts it to
 * HnPictureTextPlayerView and calls that class's d.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.hihonor.adsdk.banner.api.BannerView;
import com.hihonor.adsdk.base.player.HnPictureTextPlayerView;

public final class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final int kind;
    public final ViewGroup view;

    public ScrollListener(ViewGroup viewGroup, int i) {
        this.kind = i;
        this.view = viewGroup;
    }

    @Override // android.view.ViewTreeObserver.OnScrollChangedListener
    public final void onScrollChanged() {
        int i = this.kind;
        ViewGroup viewGroup = this.view;
        switch (i) {
            case 0:
                // If kind does not match the view's actual class, this cast throws
                // ClassCastException when scrolling occurs.
                BannerView.d((BannerView) viewGroup);
                return;
            default:
                HnPictureTextPlayerView.d((HnPictureTextPlayerView) viewGroup);
                return;
        }
    }
}
