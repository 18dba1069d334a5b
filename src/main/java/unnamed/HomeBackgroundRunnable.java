/*
 * A Runnable that carries one of two actions on a HomeBackgroundView. Type 0 notifies that the
 * adapter data changed. Every other type forces a relayout of the background.
 */
package unnamed;

import com.wx.desktop.bathmos.ui.view.HomeBackgroundView;

public final /* synthetic */ class HomeBackgroundRunnable implements Runnable {
    public final /* synthetic */ int type;
    public final /* synthetic */ HomeBackgroundView view;

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                HomeBackgroundView.notifyAdapterDataChanged(this.view);
                break;
            default:
                HomeBackgroundView.forceLayoutBackground(this.view);
                break;
        }
    }

    /**
     * The view is held strongly until the runnable is dropped.
     */
    public /* synthetic */ HomeBackgroundRunnable(HomeBackgroundView homeBackgroundView, int n) {
        this.type = n;
        this.view = homeBackgroundView;
    }
}
