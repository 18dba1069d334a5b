/*
 * Invoking it calls one of two static VideoActor methods on the captured actor and returns that
 * method's result: kind 0 selects notifyFrameAvailable, and any other kind selects
 * notifyFirstFrameRender.
 */
package unnamed;

import com.misadex.render.actors.VideoActor;

import kotlin.jvm.functions.Function0;

public final class VideoActorSupplier implements Function0 {
    public final int kind;
    public final VideoActor actor;

    public VideoActorSupplier(VideoActor actor, int kind) {
        this.kind = kind;
        this.actor = actor;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        VideoActor actor = this.actor;
        switch(kind) {
            case 0:
                return VideoActor.notifyFrameAvailable(actor);
            default:
                return VideoActor.notifyFirstFrameRender(actor);
        }
    }
}
