/*
 * Kotlin no-argument function that runs one of five NativeEngineSceneUI cleanup routines on a
 * stored scene and returns that routine's result. The routine is chosen by an index fixed at
 * construction, so one class can stand in for several deferred actions.
 */
package unnamed;

import com.misadex.ipspace.wallpaper.native_.ui.NativeEngineSceneUI;

import kotlin.jvm.functions.Function0;

public final class SceneValueSupplier2 implements Function0 {

    @Override
    public final Object invoke() {
        int mapSize = this.index;
        NativeEngineSceneUI nativeEngineSceneUI = this.scene;
        // Indices 0 to 3 each map to their own routine, and any other value, including negatives,
        // runs the role-change placeholder removal.
        switch (mapSize) {
            case 0:
                return NativeEngineSceneUI.removePlaceholderCoversOnHide(nativeEngineSceneUI);
            case 1:
                return NativeEngineSceneUI.cleanupTransitionAfterPlay(nativeEngineSceneUI);
            case 2:
                return NativeEngineSceneUI.invalidatePlaceholderSyncAction(nativeEngineSceneUI);
            case 3:
                return NativeEngineSceneUI.cleanupAfterBlackFadeOut(nativeEngineSceneUI);
            default:
                return NativeEngineSceneUI.removePlaceholderOnRoleChange(nativeEngineSceneUI);
        }
    }

    public final int index;
    public final NativeEngineSceneUI scene;

    public SceneValueSupplier2(NativeEngineSceneUI scene, int index) {
        this.index = index;
        this.scene = scene;
    }
}
