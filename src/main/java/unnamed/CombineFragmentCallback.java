/*
 * Kotlin Function1 that sends each callback to one of two static CombineFragment methods, chosen
 * by the type fixed at construction, passing the stored fragment and the cast argument.
 */
package unnamed;

import com.hihonor.android.thememanager.logic.category.fm.CombineFragment;
import com.hihonor.android.thememanager.search.entity.HotTextList;

import kotlin.jvm.functions.Function1;

public final class CombineFragmentCallback implements Function1 {
    public final int type;
    public final CombineFragment fragment;

    public CombineFragmentCallback(CombineFragment combineFragment, int i) {
        this.type = i;
        this.fragment = combineFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.type;
        CombineFragment combineFragment = this.fragment;
        // Type 0 expects a HotTextList and any other type expects a String; an argument of the
        // wrong class throws ClassCastException.
        switch (i) {
            case 0:
                return CombineFragment.observeHotTexts(combineFragment, (HotTextList) obj);
            default:
                return CombineFragment.applyHotText(combineFragment, (String) obj);
        }
    }
}
