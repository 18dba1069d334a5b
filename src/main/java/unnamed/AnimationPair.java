package unnamed;

import androidx.annotation.Nullable;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.i;

/**
 * Both fields are public, mutable and nullable, so check each before use.
 */
public class AnimationPair {
    @Nullable
    public AnimationState mAnimationState;
    @Nullable
    public i mSkeleton;

    public AnimationPair(AnimationState mAnimationState, i mSkeleton) {
        this.mAnimationState = mAnimationState;
        this.mSkeleton = mSkeleton;
    }
}
