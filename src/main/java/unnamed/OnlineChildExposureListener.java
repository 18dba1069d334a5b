/*
 * Reports exposure of child items in online theme lists. The view-based callback first fills in
 * parent item info from the hosting preview activity. It then passes the info to the info-only
 * callback. That callback uses the currently tracked page to decide whether to send a normal
 * resource exposure.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.android.thememanager.OnlinePreviewBaseActivity;
import com.hihonor.android.thememanager.analytics.helper.DetailResHelper;
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter;
import com.hihonor.android.thememanager.mvvm.list.BaseOnlineChildAttachChangeListener;

public class OnlineChildExposureListener extends BaseOnlineChildAttachChangeListener {
    /**
     * Does nothing; exposure is sent only through the onChildViewExposure methods.
     */
    @Override // com.hihonor.android.thememanager.mvvm.list.BaseOnlineChildAttachChangeListener
    public void doExposure() {
    }

    @Override // com.hihonor.android.thememanager.mvvm.list.BaseOnlineChildAttachChangeListener
    protected void onChildViewExposure(@NonNull View view, @NonNull AIMagicClickInfo aIMagicClickInfo) {
        Context context = view.getContext();
        // Parent info is filled in only when the view's context is an OnlinePreviewBaseActivity;
        // otherwise the info is passed on unchanged.
        if (context instanceof OnlinePreviewBaseActivity) {
            DetailResHelper.fillParentInfo(aIMagicClickInfo, ((OnlinePreviewBaseActivity) context).getMainItemInfo());
        }
        onChildViewExposure(aIMagicClickInfo);
    }

    @Override // com.hihonor.android.thememanager.mvvm.list.BaseOnlineChildAttachChangeListener
    protected void onChildViewExposure(@NonNull AIMagicClickInfo aIMagicClickInfo) {
        String page = PageTracker.getInstance().getPage();
        // Items with a positive app page are reported only when the current page equals the main
        // page built for that app page with index 1, or when it is a detail page. Items with an
        // app page of 0 or less are always reported.
        if (aIMagicClickInfo.getAppPage() > 0) {
            if (TextUtils.equals(ExposureReporter.buildMainPage(aIMagicClickInfo.getAppPage(), 1), page) || TrackUtils.isDetailPage(page)) {
                ExposureReporter.getInstance().normalResExposure(aIMagicClickInfo, page);
            }
        } else {
            ExposureReporter.getInstance().normalResExposure(aIMagicClickInfo, page);
        }
    }
}
