/*
 * Defers one of two BaseRecommendActivity calls: kind 0 builds the bottom adapter for activity,
 * and any other kind runs initModel on it.
 */
package unnamed;

import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendActivity;

import kotlin.jvm.functions.Function0;

public final class RecommendActivityCallback implements Function0 {

    public final int kind;

    public final BaseRecommendActivity activity;

    public RecommendActivityCallback(BaseRecommendActivity recommendActivity, int type) {
        kind = type;
        activity = recommendActivity;
    }

    @Override
    public final Object invoke() {
        // Only 0 is special-cased, so values such as 1 or -1 all take the initModel branch.
        switch (kind) {
            case 0:
                return BaseRecommendActivity.createBottomAdapter(activity);
            default:
                return BaseRecommendActivity.initModel(activity);
        }
    }
}
