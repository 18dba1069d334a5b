package unnamed;

import com.hihonor.adsdk.oversea.adapter.yandex.YandexAdManagerHolder;
import com.hihonor.adsdk.oversea.adapter.yandex.banner.YandexBannerAdapter;
import com.hihonor.adsdk.oversea.base.agg.api.AggAdErrorReporter;
import com.hihonor.adsdk.oversea.splash.alphavideo.AlphaVideoPlayer;
import com.hihonor.android.thememanager.themeWidget.entity.WidgetInfoEntity;
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil;

/**
 * One Runnable class for many call sites: caseId picks which static method gets target. The case
 * ids that nothing of the tree constructs stand in DispatchRunnable15OtherCases.
 */
public final class DispatchRunnable15 implements Runnable {
    public final int caseId;
    public final Object target;

    /**
     * target must be an instance of the class its case casts to, or run throws ClassCastException.
     */
    @Override
    public final void run() {
        int i = this.caseId;
        Object obj = this.target;
        // Renumbering a case changes what an existing caseId reaches.
        switch (i) {
            case 2:
                WidgetUtil.updateArrivedState((WidgetInfoEntity) obj);
                return;
            case 3:
                YandexAdManagerHolder.performInit((AggAdErrorReporter) obj);
                return;
            case 4:
                YandexBannerAdapter.triggerLoad((YandexBannerAdapter) obj);
                return;
            case 8:
                AlphaVideoPlayer.runProgressUpdate((AlphaVideoPlayer) obj);
                return;
            default:
                return;
        }
    }

    /**
     * Arguments come as the target first, then the case id.
     */
    public DispatchRunnable15(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }
}
