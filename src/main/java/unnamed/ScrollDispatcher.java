/*
 * One scroll-change listener class serves four unrelated view types. mode picks which class's
 * static hook receives each scroll event, and target is cast to that class only when the event
 * arrives.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.hihonor.adsdk.oversea.banner.api.BannerView;
import com.hihonor.adsdk.oversea.base.player.HnPictureTextPlayerView;
import com.hihonor.android.magicui.box.Box;
import com.hihonor.android.magicui.view.HorizontalScrollbarView;

/**
 * Shared scroll listener that forwards scroll changes to the target chosen by {@code mode}.
 */
public final class ScrollDispatcher implements ViewTreeObserver.OnScrollChangedListener {

    public final int mode;
    public final Object target;

    public ScrollDispatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onScrollChanged() {
        // Modes 0, 1 and 2 are matched exactly; any other value, negative included, falls to
        // HorizontalScrollbarView. A target that does not match its mode throws ClassCastException
        // at scroll time, not at construction.
        switch (mode) {
            case 0:
                BannerView.e((BannerView) target);
                break;
            case 1:
                Box.a((BoxInvoker) target);
                break;
            case 2:
                HnPictureTextPlayerView.b((HnPictureTextPlayerView) target);
                break;
            default:
                HorizontalScrollbarView.a((HorizontalScrollbarView) target);
                break;
        }
    }
}
