package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 * A listener that binds a cross-fade effect to the animation delivered from a
 * {@link android.animation.ValueAnimator}.
 *
 * On each update it computes alpha values for the {@code startView} and {@code endView}
 * from the animated value and applies them.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CrossfadeListener implements ValueAnimator.AnimatorUpdateListener {
    @Nullable
    private final View startView;

    @Nullable
    private final View endView;

    private final float[] alphas;

    /**
     *
     * @param startView The "start" {@link View}, may be null.
     *
     * @param endView The "end" {@link View}, may be null.
     */
    public CrossfadeListener(@Nullable View startView, @Nullable View endView) {
        this.startView = startView;
        this.endView = endView;

        // One buffer is reused for every frame so updates do not allocate. Because of that, a
        // listener must not be shared across threads.
        alphas = new float[2];
    }

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
        // The animator must produce Float values, or this cast throws.
        float t = (float) animation.getAnimatedValue();
        float[] alphas = this.alphas;

        // Fills alphas[0] for the start view and alphas[1] for the end view. A null view is simply
        // skipped.
        TriangleWaveUtil.computeTriangleWave(t, alphas);
        if (startView != null) {
            startView.setAlpha(alphas[0]);
        }

        if (endView != null) {
            endView.setAlpha(alphas[1]);
        }

    }
}
