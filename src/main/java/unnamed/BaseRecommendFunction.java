/*
 * Wraps one of three BaseRecommendFragment forwarding helpers as a Kotlin Function1. The type code
 * fixed at construction picks the helper, and invoke casts its argument to the type that helper
 * expects before returning the helper's result.
 */
package unnamed;

import android.content.Intent;

import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendFragment;

import kotlin.jvm.functions.Function1;

public final class BaseRecommendFunction implements Function1 {
    public final int type;
    public final BaseRecommendFragment fragment;

    public BaseRecommendFunction(BaseRecommendFragment baseRecommendFragment, int i) {
        this.type = i;
        this.fragment = baseRecommendFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                return BaseRecommendFragment.forwardSpan(this.fragment, (int[]) obj);
            case 1:
                return BaseRecommendFragment.forwardReCheck(this.fragment, (Integer) obj);
            // Any type other than 0 or 1 lands here, so the argument must then be an Intent or the
            // cast throws ClassCastException.
            default:
                return BaseRecommendFragment.forwardIntent(this.fragment, (Intent) obj);
        }
    }
}
