/*
 * One Function1 class stands in for eight different RecommendFM callbacks, choosing which by the
 * caseId fixed at construction. invoke casts its argument to the type that case expects. It then
 * forwards the argument, with the RecommendFM, to the matching static handler and returns that
 * handler's result.
 */
package unnamed;

import com.hihonor.android.thememanager.logic.recommend.fm.RecommendFM;
import com.hihonor.android.thememanager.logic.recommend.mate.ImmersiveBanner;
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendWaterfallList;

import kotlin.jvm.functions.Function1;

public final class RecommendFMDelegate implements Function1 {
    /**
     * Cases 0 to 6 pick named handlers; any other value falls through to onLinkHeightCheck.
     */
    public final int caseId;
    public final RecommendFM recommendFM;

    public RecommendFMDelegate(RecommendFM recommendFM, int i) {
        this.caseId = i;
        this.recommendFM = recommendFM;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must match the case: caseId 2 needs an ImmersiveBanner, and caseId 3 needs
        // an Integer that is unboxed, so null throws NullPointerException there; a wrong type
        // throws ClassCastException.
        switch (this.caseId) {
            case 0:
                return RecommendFM.onNavigationHeightChanged(this.recommendFM, (Integer) obj);
            case 1:
                return RecommendFM.onQuestionChanged(this.recommendFM, (Integer) obj);
            case 2:
                return RecommendFM.onImmersiveBannerChanged(this.recommendFM, (ImmersiveBanner) obj);
            case 3:
                return RecommendFM.onMoveEvent(this.recommendFM, ((Integer) obj).intValue());
            case 4:
                return RecommendFM.onWaterfallListChanged(this.recommendFM, (RecommendWaterfallList) obj);
            case 5:
                return RecommendFM.onReCheckChanged(this.recommendFM, (Integer) obj);
            case 6:
                return RecommendFM.onDialogEvent(this.recommendFM, (Object[]) obj);
            default:
                // Any caseId outside 0 to 6, such as 7 or -1, lands here and expects a Boolean.
                return RecommendFM.onLinkHeightCheck(this.recommendFM, (Boolean) obj);
        }
    }
}
