/*
 * Holds the arguments for one call to LockscreenSceneUI.onOldPlayerStopped, so the call can be
 * handed around as a Kotlin Function0 and run later.
 */
package unnamed;

import com.misadex.ipspace.wallpaper.lockscreen.render.LockscreenSceneUI;
import com.misadex.ipspace.wallpaper.native_.data.VideoState;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call into {@link LockscreenSceneUI} with the captured scene arguments.
 */
public final class LockscreenSceneTask implements Function0 {
    public final LockscreenSceneUI sceneUI;
    public final long timestamp;
    public final String key;
    public final VideoState videoState;
    public final int index;

    public LockscreenSceneTask(LockscreenSceneUI sceneUI, long timestamp, String key, VideoState videoState, int index) {
        this.sceneUI = sceneUI;
        this.timestamp = timestamp;
        this.key = key;
        this.videoState = videoState;
        this.index = index;
    }

    @Override
    public Object invoke() {
        // Passes the captured values unchanged and returns the call's result. The fields are
        // final, so repeated invokes repeat the same call.
        return LockscreenSceneUI.onOldPlayerStopped(sceneUI, timestamp, key, videoState, index);
    }
}
