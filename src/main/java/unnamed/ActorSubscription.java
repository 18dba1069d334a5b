/*
 * Adapts an SdkActor call to an RxJava single source. The constructor chosen fixes the mode, and
 * subscribe runs the matching actor operation with the stored package name and role, handing it
 * the emitter that delivers the result.
 */
package unnamed;

import io.reactivex.SingleEmitter;

import com.wx.desktop.support.actor.api.SdkActor;

public final class ActorSubscription implements SingleEmitterSource {
    /**
     * 0 selects the trial-role grant and is set by the (String, String, SdkActor) constructor; 1
     * selects the role-file check.
     */
    public final int mode;
    public final SdkActor actor;
    public final String key;
    public final String value;

    public ActorSubscription(SdkActor actor, String packageName, String role) {
        this.mode = 1;
        this.actor = actor;
        this.key = packageName;
        this.value = role;
    }

    public ActorSubscription(String packageName, String role, SdkActor actor) {
        this.mode = 0;
        this.key = packageName;
        this.value = role;
        this.actor = actor;
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter2) {
        String str = this.value;
        switch (this.mode) {
            case 0:
                SdkActor.runGrantTrialRole(this.actor, this.key, str, singleEmitter2);
                return;
            // Mode 1, and any other value, runs the role-file check.
            default:
                SdkActor.runIsRoleFilesExist(this.actor, this.key, str, singleEmitter2);
                return;
        }
    }
}
