/*
 * One Function1 class serves three BaseRecommendActivity lambdas, selected by the kind fixed at
 * construction. invoke casts its single argument to the type the chosen lambda expects and returns
 * that lambda's result.
 */
package unnamed;

import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendActivity;
import com.hihonor.android.thememanager.hitop.mate.SlotList;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class RecommendActivityFunction implements Function1 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ BaseRecommendActivity activity;

    public /* synthetic */ RecommendActivityFunction(BaseRecommendActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Kind 0 expects an int[] and kind 1 an Integer; any other kind falls to the SlotList
        // case. An argument of the wrong type throws ClassCastException.
        switch (this.kind) {
            case 0:
                return BaseRecommendActivity.onMoreFlagChanged$lambda$11(this.activity, (int[]) obj);
            case 1:
                return BaseRecommendActivity.onPageCheckAdapters$lambda$8(this.activity, (Integer) obj);
            default:
                return BaseRecommendActivity.onBottomFloatChanged$lambda$15(this.activity, (SlotList) obj);
        }
    }
}
