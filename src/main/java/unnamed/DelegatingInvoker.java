package unnamed;

import com.wx.desktop.bathmos.ui.fragment.NativeBathMosFragment;
import com.wx.desktop.common.bean.proto.RoleTrainWakeProtoOut;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The explore bubble's wake reply of NativeBathMosFragment (mode 2): owner is the fragment, arg
 * the sprite name. Modes 0 and 1 stand in DelegatingInvokerOtherCases.java (left out): their hosts
 * hold those lambdas inline and build none of these.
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
        // The handler returns nothing (Kotlin Unit), which is what the Function2 hands back.
        NativeBathMosFragment.handleExploreBubbleClicked((NativeBathMosFragment) this.owner, (String) this.arg, (RoleTrainWakeProtoOut) first, ((Integer) second).intValue());
        return Unit.INSTANCE;
    }
}
