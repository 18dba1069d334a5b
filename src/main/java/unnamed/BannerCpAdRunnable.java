/*
 * Defers one of four static operations on a weakly held banner ad view, chosen by action, so the
 * work can be posted and run later without the runnable keeping the view reachable.
 */
package unnamed;

import com.hihonor.android.thememanager.ads.view.OverseaBannerCpAdView;

import java.lang.ref.WeakReference;

public final class BannerCpAdRunnable implements Runnable {

    public final int action;

    public final WeakReference viewRef;

    public final int code;

    public BannerCpAdRunnable(WeakReference weakReference, int code, int action) {
        this.action = action;
        this.viewRef = weakReference;
        this.code = code;
    }

    @Override
    public final void run() {
        // 0 routes to captureMediaDelayed, 1 to retryCaptureMedia and 2 to copyCallToActionText;
        // any other value, negatives included, goes to copyDomainText.
        switch (action) {
            case 0:
                OverseaBannerCpAdView.captureMediaDelayed(viewRef, code);
                return;
            case 1:
                OverseaBannerCpAdView.retryCaptureMedia(viewRef, code);
                return;
            case 2:
                OverseaBannerCpAdView.copyCallToActionText(viewRef, code);
                return;
            default:
                OverseaBannerCpAdView.copyDomainText(viewRef, code);
                return;
        }
    }
}
