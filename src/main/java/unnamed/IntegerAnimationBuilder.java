/*
 * Keyframed integer value whose createAnimation wraps the stored keyframes in a new
 * IntegerKeyframeAnimation on every call.
 */
package unnamed;

import java.util.List;

public class IntegerAnimationBuilder extends KeyframedValue<Integer, Integer> {
    public IntegerAnimationBuilder(List<Keyframe2<Integer>> list) {
        super(list);
    }

    @Override // unnamed.KeyframedValue
    public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
        return new IntegerKeyframeAnimation(this.keyframes);
    }
}
