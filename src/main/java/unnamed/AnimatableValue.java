/*
 * Contract for a value that offers keyframes, a staticness check and an animation.
 */
package unnamed;

import java.util.List;

public interface AnimatableValue<K, A> {
    BaseKeyframeAnimation<K, A> createAnimation();

    List<Keyframe2<K>> getKeyframes();

    boolean isStatic();
}
