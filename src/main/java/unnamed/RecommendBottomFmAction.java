/*
 * Adapts RecommendBottomFm callbacks to a Kotlin Function1. actionId picks which static handler
 * invoke calls, and the handler's result is returned.
 */
package unnamed;

import com.hihonor.android.thememanager.logic.label.entity.ItemChild;
import com.hihonor.android.thememanager.logic.recommend.fm.RecommendBottomFm;

import kotlin.jvm.functions.Function1;

public final class RecommendBottomFmAction implements Function1 {
    public final int actionId;
    public final RecommendBottomFm fragment;

    public RecommendBottomFmAction(RecommendBottomFm recommendBottomFm, int i) {
        this.actionId = i;
        this.fragment = recommendBottomFm;
    }

    // Dispatches to the fragment callback selected by actionId
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.actionId) {
            case 0:
                return RecommendBottomFm.onMoreEvent(this.fragment, (int[]) obj);
            default:
                // Any actionId other than 0 comes here, so the argument must be an ItemChild or
                // the cast throws ClassCastException.
                return RecommendBottomFm.onChildClickEvent(this.fragment, (ItemChild) obj);
        }
    }
}
