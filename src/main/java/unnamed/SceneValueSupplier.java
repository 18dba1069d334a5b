/*
 * Deferred action on a NativeEngineSceneUI whose kind picks the static method to call: 0 calls
 * launchPlaceholderHide, 1 calls runDestroyAndCleanup, and any other value calls
 * runCleanupTransitionAfterCancelled. The chosen method's result is returned.
 */
package unnamed;

import com.misadex.ipspace.wallpaper.native_.ui.NativeEngineSceneUI;

import kotlin.jvm.functions.Function0;

public final class SceneValueSupplier implements Function0 {
    public final int kind;
    public final NativeEngineSceneUI scene;

    public SceneValueSupplier(NativeEngineSceneUI scene, int i) {
        this.kind = i;
        this.scene = scene;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        NativeEngineSceneUI sceneUI = this.scene;
        return switch (i) {
            case 0 -> NativeEngineSceneUI.launchPlaceholderHide(sceneUI);
            case 1 -> NativeEngineSceneUI.runDestroyAndCleanup(sceneUI);
            default -> NativeEngineSceneUI.runCleanupTransitionAfterCancelled(sceneUI);
        };
    }
}
