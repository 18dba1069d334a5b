/*
 * Wraps a list and a kind so that invoke can answer a containment check. Kind 0 casts the argument
 * to PageIconDetail and passes it to IconsRecyclerView.containsIconId along with the list.
 */
package unnamed;

import com.misadex.ipspace.wallpaper.native_.data.NativeEngineState;
import com.misadex.ipspace.wallpaper.native_.logic.handlers.SceneTransitionHandler;
import com.wx.desktop.bathmos.ui.view.IconsRecyclerView;
import com.wx.desktop.common.bean.proto.PageIconDetail;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class PairedInvoker implements Function1 {
    public final int kind;
    public final List items;

    public PairedInvoker(List list, int i) {
        this.kind = i;
        this.items = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        List list = this.items;
        switch (i) {
            case 0:
                return IconsRecyclerView.containsIconId(list, (PageIconDetail) obj);
            // Any non-zero kind casts the argument to NativeEngineState. A mismatched argument
            // type throws ClassCastException.
            default:
                return SceneTransitionHandler.containsState(list, (NativeEngineState) obj);
        }
    }
}
