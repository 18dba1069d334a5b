/*
 * Abstract base that re-declares the AnimProperty update callback, which receives the animator and
 * two float offsets.
 */
package unnamed;

public abstract class AnimatorUpdateListenerAdapter implements AnimProperty.UpdateListener {
    @Override
    public abstract void onAnimationUpdate(AnimProperty animator, float offsetX, float offsetY);
}
