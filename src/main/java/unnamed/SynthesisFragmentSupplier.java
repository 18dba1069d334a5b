/*
 * A Kotlin Function0 that, when invoked, returns the result of one of two static SynthesisFragment
 * helpers. The index fixed at construction picks the helper, and the helper receives the stored
 * fragment.
 */
package unnamed;

import com.hihonor.android.thememanager.search.fragment.SynthesisFragment;
import com.hihonor.android.thememanager.search.fragment.SynthesisFragment$scrollListener$1;

import kotlin.jvm.functions.Function0;

public final class SynthesisFragmentSupplier implements Function0 {
    public SynthesisFragmentSupplier(SynthesisFragment target, int id) {
        this.fragment = target;
        this.index = id;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        SynthesisFragment fragment = this.fragment;

        // Index 0 returns what createSynthesisAdapter gives. Every other index, including
        // negatives, returns what gatherExposureOnScroll gives.
        switch (index) {
            case 0:
                return SynthesisFragment.createSynthesisAdapter(fragment);
            default:
                return SynthesisFragment$scrollListener$1.gatherExposureOnScroll(fragment);
        }
    }

    public final SynthesisFragment fragment;
    public final int index;
}
