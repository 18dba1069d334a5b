/*
 * Sends View scroll-change events for three kinds of target through one listener class. The caseId
 * set at construction picks the handler, and the target is cast to the type that handler expects.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.thememanager.logic.recommend.fm.RecommendFM;
import com.hihonor.android.thememanager.vip.ui.VipRedeemActivity;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurController;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;

public final class ScrollChangeListener implements View.OnScrollChangeListener {
    /**
     * 0 routes to HnPatternHelper.e with an HnBlurController, 1 routes to RecommendFM, and any
     * other value routes to VipRedeemActivity.
     */
    public final int caseId;
    public final Object target;

    public ScrollChangeListener(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override
    public final void onScrollChange(View view, int i, int i2, int i3, int i4) {
        int i5 = this.caseId;
        Object obj = this.target;
        switch (i5) {
            case 0:
                HnPatternHelper.e((HnBlurController) obj, view, i, i2, i3, i4);
                return;
            case 1:
                RecommendFM.handleScrollChange((RecommendFM) obj, view, i, i2, i3, i4);
                return;
            // Every id other than 0 and 1 ends here, so a target that isn't a VipRedeemActivity
            // throws ClassCastException.
            default:
                VipRedeemActivity.handleScrollChange((VipRedeemActivity) obj, view, i, i2, i3, i4);
                return;
        }
    }
}
