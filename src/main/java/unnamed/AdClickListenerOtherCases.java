package unnamed;

import android.view.View;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.widget.web.b;
import com.hihonor.adsdk.picturetextad.d.d;

/**
 * The cases of AdClickListener that nothing of the tree constructs it for: library internals under their R8
 * names (no registry serves them), and app lambdas whose host files now hold them inline. Left out of
 * the build (tools/left-out.txt); AdClickListener keeps the cases the app reaches (0, 3).
 */
final class AdClickListenerOtherCases implements View.OnClickListener {
    public final int actionType;
    public final BaseAd ad;

    AdClickListenerOtherCases(BaseAd baseAd, int i) {
        this.actionType = i;
        this.ad = baseAd;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionType;
        BaseAd baseAd = this.ad;
        switch (i) {
            case 1:
                b.j(baseAd, view);
                return;
            case 2:
                b.c(baseAd, view);
                return;
            case 4:
                d.o(baseAd, view);
                return;
            case 5:
                d.e(baseAd, view);
                return;
            // Any actionType outside 0 to 5 goes to d.j, so an unknown value is routed there
            // rather than ignored.
            default:
                d.j(baseAd, view);
                return;
        }
    }
}
