package unnamed;

import com.quamerel.video.playback.PlayerManager;
import com.misadex.ipspace.wallpaper.lockscreen.render.LockscreenSceneUI;
import com.wx.desktop.bathmos.js.AbsBathMosWebInterface;

import kotlin.jvm.functions.Function2;

/**
 * The modes of DelegatingInvoker that nothing of the tree constructs it for: the pay-environment
 * check of AbsBathMosWebInterface (0) and the lock-screen scene's video size (1), whose hosts now
 * hold those lambdas inline. Left out of the build (tools/left-out.txt); DelegatingInvoker keeps
 * mode 2, which NativeBathMosFragment builds.
 */
public final class DelegatingInvokerOtherCases implements Function2 {
    public final int mode;
    public final Object owner;
    public final Object arg;

    public DelegatingInvokerOtherCases(int mode, Object owner, Object arg) {
        this.mode = mode;
        this.owner = owner;
        this.arg = arg;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        switch (this.mode) {
            case 0:
                return AbsBathMosWebInterface.onPayEnvChecked((AbsBathMosWebInterface) this.owner, (String) this.arg, ((Integer) first).intValue(), (String) second);
            default:
                return LockscreenSceneUI.onVideoSizeChanged((LockscreenSceneUI) this.owner, (PlayerManager) this.arg, ((Integer) first).intValue(), ((Integer) second).intValue());
        }
    }
}
