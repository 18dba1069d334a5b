/*
 * One Function0 class serves four lookups on a lockscreen scene, chosen by the kind code fixed at
 * construction. Each invoke() calls the matching static accessor with the held scene.
 */
package unnamed;

import com.misadex.ipspace.wallpaper.lockscreen.render.LockscreenSceneUI;

import kotlin.jvm.functions.Function0;

public final class LockscreenSceneAction implements Function0 {
    public final int kind;
    public final LockscreenSceneUI sceneUI;

    public LockscreenSceneAction(LockscreenSceneUI lockscreenSceneUI, int i) {
        this.kind = i;
        this.sceneUI = lockscreenSceneUI;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        LockscreenSceneUI lockscreenSceneUI = this.sceneUI;
        // Kind 0 asks whether first-frame warm-up is needed, 1 gives the playback status and 2
        // gives the current playing index; any other value falls through to the player manager.
        switch (i) {
            case 0:
                return LockscreenSceneUI.isFirstFrameWarmUpNeeded(lockscreenSceneUI);
            case 1:
                return LockscreenSceneUI.getPlaybackStatus(lockscreenSceneUI);
            case 2:
                return LockscreenSceneUI.getCurrentPlayingIndex(lockscreenSceneUI);
            default:
                return LockscreenSceneUI.getPlayerManager(lockscreenSceneUI);
        }
    }
}
