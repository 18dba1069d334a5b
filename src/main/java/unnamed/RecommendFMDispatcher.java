/*
 * One Function1 type serves several RecommendFM callbacks. selector, fixed at construction,
 * chooses which static RecommendFM method receives the captured fm and the argument. Each case
 * casts the argument to that method's parameter type, so a mismatched argument throws
 * ClassCastException.
 */
package unnamed;

import com.hihonor.android.thememanager.logic.recommend.fm.RecommendFM;
import com.hihonor.android.thememanager.nps.bean.Survey;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class RecommendFMDispatcher implements Function1 {
    public final /* synthetic */ int selector;
    public final /* synthetic */ RecommendFM fm;

    public /* synthetic */ RecommendFMDispatcher(RecommendFM recommendFM, int selector) {
        this.selector = selector;
        this.fm = recommendFM;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        switch (selector) {
            case 0:
                return RecommendFM.onRefreshStatusChanged(fm, (Integer) arg);
            case 1:
                return RecommendFM.onEndQuestionScrollChanged(fm, (Integer) arg);
            case 2:
                return RecommendFM.reportAdNotExposed(fm, (String) arg);
            case 3:
                // The Boolean is unboxed, so a null argument throws NullPointerException here.
                return RecommendFM.onMoveAdClick(fm, ((Boolean) arg).booleanValue());
            case 4:
                return RecommendFM.onCapsuleViewChoice(fm, ((Boolean) arg).booleanValue());
            case 5:
                return RecommendFM.onBottomHeightChanged(fm, (Integer) arg);
            case 6:
                return RecommendFM.onAutoScrollTop(fm, (Integer) arg);
            case 7:
                return RecommendFM.dispatchMoveEvent(fm, (Object[]) arg);
            // Any selector outside 0 to 7 lands here, so its argument is treated as a Survey.
            default:
                return RecommendFM.onSurveyChanged(fm, (Survey) arg);
        }
    }
}
