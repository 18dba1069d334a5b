package unnamed;

import android.view.View;

import com.hihonor.adsdk.banner.api.PictureTextDownloadBannerViewHolder;
import com.hihonor.adsdk.base.cache.AdCacheManager;
import com.hihonor.adsdk.base.init.HnAdManager;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;

/**
 * A Runnable whose action is fixed by taskId; the target and the argument are cast to the types
 * that action expects. Tasks 0, 2 and 21 are those of the login tasks (PreLoginCodeTask,
 * QrCodeLoginTask), which stay out of the build; they have no case here.
 */
public final class ActivityRunnable implements Runnable {
    public final int taskId;
    public final Object target;
    public final Object arg;

    public ActivityRunnable(int taskId, Object target, Object arg) {
        this.taskId = taskId;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 3:
                AdCacheManager.getAdCountForListener((String) this.target, (HnAdManager.QueryAdCountListener) this.arg);
                return;
            case 4:
                PictureTextAdapter.PictureTextViewHolder.loadImageFor((PictureTextAdapter.PictureTextViewHolder) this.target, (BaseGW) this.arg);
                return;
            case 22:
                PictureTextDownloadBannerViewHolder.onContainerMeasured((PictureTextDownloadBannerViewHolder) this.target, (View) this.arg);
                return;
            default:
                return;
        }
    }
}
