/*
 * Function0 that, when invoked, runs one of two static SkeletonAnimationActor helpers on the
 * captured actor, chosen by kind, and returns the result.
 */
package unnamed;

import com.misadex.pendant.view.spine.actors.SkeletonAnimationActor;

import kotlin.jvm.functions.Function0;

public final class SkeletonActorSupplier implements Function0 {
    public final int kind;
    public final SkeletonAnimationActor actor;

    public SkeletonActorSupplier(SkeletonAnimationActor skeletonAnimationActor, int i) {
        this.kind = i;
        this.actor = skeletonAnimationActor;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        SkeletonAnimationActor skeletonAnimationActor = this.actor;
        // Kind 0 clears the animation; any other value, including negatives, clears the current
        // listener.
        switch (kind) {
            case 0:
                return SkeletonAnimationActor.invokeClearAnimation(skeletonAnimationActor);
            default:
                return SkeletonAnimationActor.invokeClearCurrentListener(skeletonAnimationActor);
        }
    }
}
