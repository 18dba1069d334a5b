/*
 * Kotlin function object that binds a list and a selector. On invoke it passes the list and the
 * argument to one of three static targets.
 */
package unnamed;

import com.misadex.ipspace.wallpaper.native_.data.NativeEngineState;
import com.misadex.ipspace.wallpaper.native_.logic.handlers.SceneTransitionHandler;
import com.wx.desktop.bathmos.ui.view.IconsRecyclerView;
import com.wx.desktop.common.bean.proto.PageIconDetail;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.SequencesKt___SequencesKt$minus$4;

public final class ListFunction implements Function1 {
    public final List list;
    public final int switching_field;

    /**
     * The selector is fixed here. 0 calls filterIcon with the argument cast to PageIconDetail, 1
     * calls handleTransition with a NativeEngineState, and any other value takes the default
     * branch.
     */
    public ListFunction(List list, int which) {
        this.switching_field = which;
        this.list = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int which = this.switching_field;
        List list = this.list;
        switch (which) {
            case 0:
                // An argument of the wrong type fails the cast with ClassCastException before the
                // target runs.
                return IconsRecyclerView.filterIcon(list, (PageIconDetail) obj);
            case 1:
                return SceneTransitionHandler.handleTransition(list, (NativeEngineState) obj);
            default:
                return SequencesKt___SequencesKt$minus$4.a(list, obj);
        }
    }
}
