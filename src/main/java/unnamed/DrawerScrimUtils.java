/*
 * Fades a DrawerLayout's scrim while its drawer closes. An update step lowers the scrim alpha with
 * the animation fraction. The end listener then closes the drawer without its own animation and
 * restores the full scrim color, so later openings start from the normal scrim.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.core.graphics.ColorUtils;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.animation.AnimationUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DrawerScrimUtils {
    /**
     * 0x99000000 has alpha 0x99, so the fade starts from 153.
     */
    private static final int scrimAlpha = Color.alpha(0x99000000);

    private DrawerScrimUtils() {
    }

    public static void onScrimAnimationUpdate(DrawerLayout drawerLayout, ValueAnimator valueAnimator) {
        applyScrimAlpha(drawerLayout, valueAnimator);
    }

    @NonNull
    public static Animator.AnimatorListener getScrimCloseAnimatorListener(@NonNull DrawerLayout drawerLayout, @NonNull View view) {
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                drawerLayout.closeDrawer(view, false);
                drawerLayout.setScrimColor(0x99000000);
            }
        };
    }

    @NonNull
    public static ValueAnimator.AnimatorUpdateListener getScrimCloseAnimatorUpdateListener(@NonNull DrawerLayout drawerLayout) {
        return new AnimatorUpdateDispatcher2(drawerLayout, 2);
    }

    private static void applyScrimAlpha(DrawerLayout drawerLayout, ValueAnimator valueAnimator) {
        // Lerps the alpha from 153 at fraction 0 to 0 at fraction 1 while the RGB stays black; at
        // fraction 0.5 the alpha is about 76.
        drawerLayout.setScrimColor(ColorUtils.setAlphaComponent(0x99000000, AnimationUtils.lerp(scrimAlpha, 0, valueAnimator.getAnimatedFraction())));
    }
}
