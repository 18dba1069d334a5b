/*
 * Routes each frame of a ValueAnimator to one of two static update handlers on the splash
 * fragment, chosen by kind, so one listener class serves both animations. Kind 0 goes to the
 * slow-crawl handler, and every other kind goes to the completion handler.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.wx.desktop.bathmos.ui.fragment.SplashFragment;

public final class SplashAnimatorListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final SplashFragment fragment;

    public SplashAnimatorListener(SplashFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int nInt = this.kind;
        SplashFragment splashFragment1 = this.fragment;
        switch (nInt) {
            case 0: {
                SplashFragment.onSlowCrawlUpdate(splashFragment1, valueAnimator);
                break;
            }
            default: {
                SplashFragment.onCompletionAnimationUpdate(splashFragment1, valueAnimator);
                break;
            }
        }
    }
}
