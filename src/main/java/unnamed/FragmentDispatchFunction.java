/*
 * Kotlin Function1 that routes an observed value to one of two SortRootFragment handlers, chosen
 * by the type code given at construction, and returns that handler's result.
 */
package unnamed;

import com.hihonor.android.thememanager.logic.category.fm.SortRootFragment;
import com.hihonor.android.thememanager.search.entity.HotTextList;

import kotlin.jvm.functions.Function1;

public final class FragmentDispatchFunction implements Function1<Object, Object> {
    public final int type;
    public final SortRootFragment fragment;

    public FragmentDispatchFunction(SortRootFragment sortRootFragment, int i) {
        this.type = i;
        this.fragment = sortRootFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                return SortRootFragment.onHotTextListChanged(this.fragment, (HotTextList) obj);
            // Every type other than 0 lands here, so the argument must then be an Integer category
            // index or the cast throws.
            default:
                return SortRootFragment.onCategoryIndexChanged(this.fragment, (Integer) obj);
        }
    }
}
