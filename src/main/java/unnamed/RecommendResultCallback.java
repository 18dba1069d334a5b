/*
 * Routes a loaded composition to RecommendRootFM's left or right handler, chosen by the type given
 * at construction.
 */
package unnamed;

import com.hihonor.android.thememanager.logic.recommend.fm.RecommendRootFM;

public final class RecommendResultCallback implements ResultCallback2 {
    public final int type;
    public final RecommendRootFM fragment;

    public RecommendResultCallback(RecommendRootFM fm, int i) {
        type = i;
        fragment = fm;
    }

    @Override
    public final void onResult(Object composition) {
        RecommendRootFM fragment = this.fragment;
        // Type 0 goes to the left handler and every other value, such as 1 or -1, to the right
        // one. Either way the result must be a DrawableContext, or the cast throws
        // ClassCastException.
        switch (type) {
            case 0: {
                RecommendRootFM.onLeftCompositionLoaded(fragment, (DrawableContext) composition);
                return;
            }
            default: {
                RecommendRootFM.onRightCompositionLoaded(fragment, (DrawableContext) composition);
                return;
            }
        }
    }
}
