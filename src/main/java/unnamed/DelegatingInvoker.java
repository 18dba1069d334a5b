package unnamed;

import com.quamerel.video.playback.PlayerManager;
import com.misadex.ipspace.wallpaper.lockscreen.render.LockscreenSceneUI;
import com.wx.desktop.bathmos.js.AbsBathMosWebInterface;
import com.wx.desktop.bathmos.ui.fragment.NativeBathMosFragment;
import com.wx.desktop.common.bean.proto.RoleTrainWakeProtoOut;

import kotlin.jvm.functions.Function2;

/**
 * The mode fixes which method is called and what the owner, arg and the two arguments must be.
 */
public final class DelegatingInvoker implements Function2 {
    public final int mode;
    public final Object owner;
    public final Object arg;

    public DelegatingInvoker(int mode, Object owner, Object arg) {
        this.mode = mode;
        this.owner = owner;
        this.arg = arg;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        switch (this.mode) {
            case 0:
                return AbsBathMosWebInterface.onPayEnvChecked((AbsBathMosWebInterface) this.owner, (String) this.arg, ((Integer) first).intValue(), (String) second);
            case 1:
                return LockscreenSceneUI.onVideoSizeChanged((LockscreenSceneUI) this.owner, (PlayerManager) this.arg, ((Integer) first).intValue(), ((Integer) second).intValue());
            default:
                return NativeBathMosFragment.handleExploreBubbleClicked((NativeBathMosFragment) this.owner, (String) this.arg, (RoleTrainWakeProtoOut) first, ((Integer) second).intValue());
        }
    }
}
