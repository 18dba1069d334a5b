package unnamed;

import androidx.dynamicanimation.animation.DynamicAnimation;

/**
 * The physics animation kit's animation base as its callers name it: the view properties a spring
 * interpolator takes (to know the smallest visible change of the value it drives), the state a
 * motion model reports at a time, and the per-frame update callback.
 */
public abstract class AnimProperty {
    /** A view's horizontal translation (the smallest visible change is one pixel). */
    public static final DynamicAnimation.ViewProperty TRANSLATION_X = DynamicAnimation.TRANSLATION_X;

    /** A view's vertical translation (the smallest visible change is one pixel). */
    public static final DynamicAnimation.ViewProperty TRANSLATION_Y = DynamicAnimation.TRANSLATION_Y;

    /** Where a motion is and how fast it moves at one time. */
    public static class MotionState {
        public float position;

        public float velocity;
    }

    /** Called on every frame with the animated value and its velocity. */
    public interface UpdateListener {
        void onAnimationUpdate(AnimProperty animator, float value, float velocity);
    }
}
