package unnamed;

import android.view.View;

import com.hihonor.android.thememanager.vip.data.VipState;

/**
 * A single listener type that serves many views. caseId picks the handler, and target must be an
 * instance of the type that handler casts to. The case ids that nothing of the tree constructs stand
 * in ClickDispatcher4OtherCases.
 */
public final class ClickDispatcher4 implements View.OnClickListener {
    /**
     * Ids are matched by number, so existing cases must keep their numbers; new handlers go on new
     * ids.
     */
    public final int caseId;
    public final Object target;

    public ClickDispatcher4(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    /**
     * A target of the wrong type for its caseId fails here with ClassCastException, at click time
     * rather than at construction.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.caseId) {
            case 13:
                VipAccountItemProvider.dispatchArrowClick((VipState) obj, view);
                return;
            case 26:
                com.hihonor.adsdk.banner.api.PictureTextBannerViewHolder.onAdClick(
                        (com.hihonor.adsdk.banner.api.PictureTextBannerViewHolder) obj, view);
                return;
        }
    }
}
