/*
 * Holds a Spine AnimationState and Skeleton together as two public, nullable fields that the
 * constructor sets and callers may reassign.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;

public class AnimationPair {
    @Nullable
    public AnimationState state;
    @Nullable
    public Skeleton skeleton;

    public AnimationPair(AnimationState mAnimationState, Skeleton mSkeleton) {
        this.state = mAnimationState;
        this.skeleton = mSkeleton;
    }
}
