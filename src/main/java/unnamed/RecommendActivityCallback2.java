/*
 * Function1 that dispatches on kind to one of three static BaseRecommendActivity handlers for the
 * same activity: kind 0 takes an Integer, kind 1 an Intent, and any other kind an int array.
 */
package unnamed;

import android.content.Intent;

import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendActivity;

import kotlin.jvm.functions.Function1;

public final class RecommendActivityCallback2 implements Function1 {
    public final int kind;
    public final BaseRecommendActivity activity;

    public RecommendActivityCallback2(BaseRecommendActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        BaseRecommendActivity activity = this.activity;
        switch (kind) {
            case 0:
                // The argument is cast to the type this kind expects, so a value of the wrong type
                // throws ClassCastException.
                return BaseRecommendActivity.onRefreshFinished(activity, (Integer) value);
            case 1:
                return BaseRecommendActivity.onNavigateIntent(activity, (Intent) value);
            default:
                return BaseRecommendActivity.onSpanChanged(activity, (int[]) value);
        }
    }
}
