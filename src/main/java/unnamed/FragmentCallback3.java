/*
 * A two-argument function that casts its arguments to a String and a Bundle and passes them, with
 * the stored fragment, to one of two static handlers on AbsBathMosMainFragment. The kind fixed at
 * construction picks the handler.
 */
package unnamed;

import android.os.Bundle;

import com.wx.desktop.bathmos.ui.fragment.AbsBathMosMainFragment;

import kotlin.jvm.functions.Function2;

public final class FragmentCallback3 implements Function2 {
    public final int kind;
    public final AbsBathMosMainFragment fragment;

    public FragmentCallback3(AbsBathMosMainFragment absBathMosMainFragment, int i) {
        this.kind = i;
        this.fragment = absBathMosMainFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        // Arguments of other types throw ClassCastException here; nulls pass through the casts.
        String str = (String) obj;
        Bundle bundle = (Bundle) obj2;
        AbsBathMosMainFragment absBathMosMainFragment = this.fragment;
        // Kind 0 selects the H5 load-finish handler; any other value, such as 1, selects the
        // back-pressed handler.
        switch (i) {
            case 0:
                return AbsBathMosMainFragment.onViewCreatedH5LoadFinish(absBathMosMainFragment, str, bundle);
            default:
                return AbsBathMosMainFragment.onViewCreatedBackPressed(absBathMosMainFragment, str, bundle);
        }
    }
}
