/*
 * One Function0 class stands for three activity callbacks. The index given at construction picks
 * which static helper runs.
 */
package unnamed;

import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendActivity;
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendActivity$initPageWidth$1;

import kotlin.jvm.functions.Function0;

public final class BaseRecommendActivityLambda implements Function0 {
    public final int index;
    public final BaseRecommendActivity activity;

    public BaseRecommendActivityLambda(BaseRecommendActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Index 0 builds the top adapter, 1 computes the maximum scroll range, and any other index
        // returns the link width.
        switch (this.index) {
            case 0:
                return BaseRecommendActivity.createTopAdapter(this.activity);
            case 1:
                return BaseRecommendActivity.computeMaxScrollRange(this.activity);
            default:
                return BaseRecommendActivity$initPageWidth$1.getLinkWidth(this.activity);
        }
    }
}
