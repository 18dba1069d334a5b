/*
 * One-argument function that dispatches on switchIndex to a static NativeEngineSceneUI callback:
 * index 0 passes the argument as an Integer loop count to onVideoRepeatAt, and any other index
 * passes it as a Throwable to onVideoPlaybackErrorAction.
 */
package unnamed;

import com.misadex.ipspace.wallpaper.native_.ui.NativeEngineSceneUI;

import kotlin.jvm.functions.Function1;

public final class SceneInvokeFunction implements Function1 {
    public final int switchIndex;
    public final NativeEngineSceneUI sceneUi;

    public SceneInvokeFunction(NativeEngineSceneUI instance, int index) {
        this.switchIndex = index;
        this.sceneUi = instance;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (switchIndex) {
            case 0:
                // Unboxing throws NullPointerException on null, and the cast throws
                // ClassCastException on a non-Integer.
                int loopCount = (int) ((Integer) arg);
                return NativeEngineSceneUI.onVideoRepeatAt(sceneUi, loopCount);
            default:
                Throwable error = (Throwable) arg;
                return NativeEngineSceneUI.onVideoPlaybackErrorAction(sceneUi, error);
        }
    }
}
