/*
 * Packs a target, two arguments and an integer selector into a no-argument function so that one
 * call can run later. Selector 0 shows a wait view on the root fragment using the frame layout and
 * container view. Any other value runs the decoder call on target, with arg1 as the strategy and
 * arg2 as the third argument.
 */
package unnamed;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;

import com.hihonor.android.thememanager.logic.recommend.fm.RecommendRootFM;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.internal.TaggedDecoder;

public final class DelegatingFunction0 implements Function0 {
    public final int selector;

    public final Object target;

    public final Object arg1;

    public final Object arg2;

    /**
     * Argument order differs from field order: target comes first, then selector.
     */
    public DelegatingFunction0(final Object target, final int selector, final Object arg1, final Object arg2) {
        this.selector = selector;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final Object invoke() {
        // The selector picks which delegate call to run.
        switch (this.selector) {
            case 0: {
                return RecommendRootFM.showWaitView((RecommendRootFM) this.target, (FrameLayout) this.arg1, (FragmentContainerView) this.arg2);
            }
        }
        // Every selector except 0 falls through to here, so target is cast to TaggedDecoder and
        // fails with ClassCastException if it is not one.
        final Object arg2 = this.arg2;
        return TaggedDecoder.b((TaggedDecoder) this.target, (DeserializationStrategy) this.arg1, arg2);
    }
}
