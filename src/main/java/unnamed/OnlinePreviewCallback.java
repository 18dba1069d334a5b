/*
 * Routes one Kotlin single-argument callback to one of three static lambda bodies on an online
 * preview activity, chosen by an integer fixed at construction: 0 for a detail ad card, 1 for a
 * favourite-list change response, any other value for an overseas detail ad card.
 */
package unnamed;

import com.hihonor.android.thememanager.OnlinePreviewBaseActivity;
import com.hihonor.android.thememanager.ads.data.DetailAdCardInfo;
import com.hihonor.android.thememanager.ads.data.DetailOverseaAdCardInfo;
import com.hihonor.android.thememanager.logic.favorite.data.ChangeFavListRspData;

import kotlin.jvm.functions.Function1;

public final class OnlinePreviewCallback implements Function1 {
    public final int type;
    public final OnlinePreviewBaseActivity activity;

    public OnlinePreviewCallback(OnlinePreviewBaseActivity onlinePreviewBaseActivity, int i) {
        this.type = i;
        this.activity = onlinePreviewBaseActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.type;
        OnlinePreviewBaseActivity onlinePreviewBaseActivity = this.activity;
        // Each branch casts the argument to its own type, so data meant for another selector
        // throws ClassCastException.
        switch (i) {
            case 0:
                return OnlinePreviewBaseActivity.onInitViewData$lambda58(onlinePreviewBaseActivity, (DetailAdCardInfo) obj);
            case 1:
                return OnlinePreviewBaseActivity.initViewListeners$lambda21$lambda20(onlinePreviewBaseActivity, (ChangeFavListRspData) obj);
            default:
                return OnlinePreviewBaseActivity.onInitViewData$lambda60(onlinePreviewBaseActivity, (DetailOverseaAdCardInfo) obj);
        }
    }
}
