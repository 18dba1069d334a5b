/*
 * Kotlin no-argument function bound to one BaseRecommendFragment. The type value picks which of
 * the fragment's two static value providers each invoke call returns.
 */
package unnamed;

import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendFragment;

import kotlin.jvm.functions.Function0;

public final class FragmentThunk implements Function0 {
    public final int type;
    public final BaseRecommendFragment fragment;

    public FragmentThunk(BaseRecommendFragment baseRecommendFragment, int i) {
        this.type = i;
        this.fragment = baseRecommendFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Only type 0 selects provideLazyValue. Every other type, whether negative or unexpected,
        // falls to provideDeferredValue.
        switch (this.type) {
            case 0:
                return BaseRecommendFragment.provideLazyValue(this.fragment);
            default:
                return BaseRecommendFragment.provideDeferredValue(this.fragment);
        }
    }
}
