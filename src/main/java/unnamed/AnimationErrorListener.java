/*
 * Casts each result to Throwable and hands it to a static LottieAnimationView method.
 */
package unnamed;

import com.airbnb.lottie.LottieAnimationView;

public final class AnimationErrorListener implements ResultCallback2 {
    @Override
    public final void onResult(Object obj) {
        LottieAnimationView.b((Throwable) obj);
    }
}
