/*
 * Routes each accepted value to a static handler chosen by kind, passing along the stored
 * activity. Kind 0 sends an Intent to FragmentActivity.j, kind 1 a String to handleH5BackCall,
 * kind 2 an AdReportInfo to applySearchContext, and every other kind an AdReportInfo to
 * populateResumeAnalytics.
 */
package unnamed;

import android.content.Intent;

import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.android.thememanager.search.SearchResultActivity;
import com.hihonor.android.thememanager.search.SearchResultActivity$initViewData$l$1;
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinWebActivity;
import com.hihonor.android.thememanager.vip.ui.VipMemberCenterActivity;

public final class ActivityConsumer implements Consumer {
    public final int kind;
    public final FragmentActivity activity;

    public ActivityConsumer(FragmentActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object object) {
        // The casts are first checked here, so an activity or value of the wrong type for the kind
        // throws ClassCastException on accept, not at construction.
        switch (kind) {
            case 0 -> FragmentActivity.j(activity, (Intent) object);
            case 1 -> GoldCoinWebActivity.handleH5BackCall((GoldCoinWebActivity) activity, (String)object);
            case 2 -> SearchResultActivity$initViewData$l$1.applySearchContext((SearchResultActivity)activity, (AdReportInfo)object);
            default -> VipMemberCenterActivity.populateResumeAnalytics((VipMemberCenterActivity)activity, (AdReportInfo)object);
        }
    }
}
