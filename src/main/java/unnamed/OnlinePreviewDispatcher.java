/*
 * Function1 that passes its single argument, together with the stored activity, to one of five
 * static OnlinePreviewBaseActivity lambda bodies, chosen by selector. Selectors 0 to 3 cast the
 * argument to an ad card info, a favorite state or a boxed Integer.
 */
package unnamed;

import com.hihonor.android.thememanager.OnlinePreviewBaseActivity;
import com.hihonor.android.thememanager.ads.data.OverSeaDetailAdCardInfo;
import com.hihonor.android.thememanager.logic.favorite.data.FavState;

import kotlin.jvm.functions.Function1;

public final class OnlinePreviewDispatcher implements Function1 {
    public final int selector;

    public final OnlinePreviewBaseActivity activity;

    public OnlinePreviewDispatcher(OnlinePreviewBaseActivity onlinePreviewBaseActivity, int selector) {
        this.selector = selector;
        this.activity = onlinePreviewBaseActivity;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.selector) {
            case 0:
                return OnlinePreviewBaseActivity.setupAdView$lambda$7(this.activity, (OverSeaDetailAdCardInfo) p0);
            case 1:
                return OnlinePreviewBaseActivity.setupFavoriteShow$lambda$52(this.activity, (FavState) p0);
            case 2:
                return OnlinePreviewBaseActivity.refreshDownloadProgress$lambda$55(this.activity, (Integer) p0);
            case 3:
                return OnlinePreviewBaseActivity.refresh$lambda$76(this.activity, (Integer) p0);
        }
        // Every other selector ends here. The Integer is unboxed for refreshView, so a null
        // argument throws a NullPointerException at this point.
        return OnlinePreviewBaseActivity.refreshView$lambda$75(this.activity, ((Integer) p0).intValue());
    }
}
