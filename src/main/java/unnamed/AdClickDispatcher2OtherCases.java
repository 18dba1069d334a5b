package unnamed;

import android.view.View;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.widget.web.b;
import com.hihonor.adsdk.picturetextad.d.d;

/**
 * The cases of AdClickDispatcher2 that nothing of the tree constructs it for: library internals under their R8
 * names (no registry serves them), and app lambdas whose host files now hold them inline. Left out of
 * the build (tools/left-out.txt); AdClickDispatcher2 keeps the cases the app reaches (0, 1, 2, 5).
 */
final class AdClickDispatcher2OtherCases implements View.OnClickListener {
    public final int type;
    public final BaseAd ad;

    /**
     * The ad comes first, then the type.
     */
    AdClickDispatcher2OtherCases(BaseAd baseAd, int i) {
        this.type = i;
        this.ad = baseAd;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        BaseAd baseAd = this.ad;
        switch (i) {
            case 3:
                b.b(baseAd, view);
                return;
            case 4:
                b.i(baseAd, view);
                return;
            default:
                d.n(baseAd, view);
                return;
        }
    }
}
