/*
 * Kotlin Function0 that reads one of five values from a NewRecommendBottomFragment through its
 * static accessors. The value is picked by the kind fixed at construction, so one class can serve
 * as several lazy suppliers.
 */
package unnamed;

import com.hihonor.android.thememanager.settingspersonalization.fragments.NewRecommendBottomFragment;

import kotlin.jvm.functions.Function0;

public final class FragmentValueSupplier implements Function0 {
    public final int kind;
    public final NewRecommendBottomFragment fragment;

    public FragmentValueSupplier(NewRecommendBottomFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kinds 0 to 3 select their own accessor; any other kind, e.g. 7 or -1, returns the
        // waterfall tab title.
        switch (this.kind) {
            case 0:
                return NewRecommendBottomFragment.pageTypeOf(this.fragment);
            case 1:
                return NewRecommendBottomFragment.targetOf(this.fragment);
            case 2:
                return NewRecommendBottomFragment.sceneIdOf(this.fragment);
            case 3:
                return NewRecommendBottomFragment.flowSlotListArgOf(this.fragment);
            default:
                return NewRecommendBottomFragment.waterfallTabTitleOf(this.fragment);
        }
    }
}
