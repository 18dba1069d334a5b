/*
 * Adapts two unrelated callbacks to a single Kotlin one-argument function, so one class can serve
 * both. The constructor fixes a target object, an index and a type code, and invoke routes the
 * argument to the handler that the type code selects.
 */
package unnamed;

import com.misadex.ipspace.wallpaper.native_.data.NativeEngineState;
import com.misadex.ipspace.wallpaper.native_.logic.handlers.BackDesktopHandler;
import com.wx.desktop.bathmos.ui.fragment.NativeBathMosFragment;
import com.wx.desktop.bathmos.ui.view.BagView;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ArgBoundFunction implements Function1 {

    /**
     * Its runtime type must match the branch chosen by type: a List for type 0, otherwise a
     * NativeBathMosFragment, or invoke throws ClassCastException.
     */
    public final Object target;
    public final int index;
    public final int type;

    public ArgBoundFunction(Object obj, int index, int type) {
        this.type = type;
        this.target = obj;
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.type;
        Object target = this.target;
        int index = this.index;
        // Only 0 is matched explicitly, so any other type code, negative ones included, takes the
        // fragment branch.
        switch (i) {
            case 0:
                NativeEngineState state = (NativeEngineState) obj;
                return BackDesktopHandler.updateVideoListFromBase((List) target, index, state);
            default:
                return NativeBathMosFragment.onFeedUiItemClicked((NativeBathMosFragment) target, index, (BagView.BagData) obj);
        }
    }
}
