package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.hihonor.adsdk.base.promotion.trial.TrialGameManager;
import com.hihonor.adsdk.oversea.adapter.admob.splash.AdmobSplashAdapter;
import com.hihonor.android.support.utils.ToastUtils;
import com.hihonor.android.support.utils.ToolKit;
import com.hihonor.android.thememanager.common.WallPaperInfo;
import com.hihonor.android.thememanager.tryout.TryOutHelper;
import com.hihonor.android.thememanger.broadcast.SetDesktopWallpaper;

import java.util.List;

/**
 * Posted work by kind, on the object it was made with: 1 apply the gallery's static wallpaper,
 * 3 refresh the search shortcut, 10 show a toast, 11 verify the support SDK token, 13 tell a trial
 * listener the trial ended, 15 zip the current theme for try-out, 17 write wallpaper flags to the
 * download table, 20 finish an activity, 22 load an AdMob splash ad.
 */
public final class AdLoadTask implements Runnable {
    private final Object target;
    private final int kind;

    public AdLoadTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (kind) {
            case 1:
                SetDesktopWallpaper.applyStaticWallpaper((Intent) target);
                break;
            case 3:
                ShortcutController.runUpdateShortcuts((ShortcutController) target);
                break;
            case 10:
                ToastUtils.showToast((Toast) target);
                break;
            case 11:
                ToolKit.runAuthVerification((ToolKit) target);
                break;
            case 13:
                ((TrialGameManager.TrialListener) target).onTrialEnd();
                break;
            case 15:
                TryOutHelper.logZipResult((TryOutHelper) target);
                break;
            case 17:
                WallPaperInfo.updateDownloadInfoDb((List<WallPaperInfo>) target);
                break;
            case 20:
                ((Activity) target).finish();
                break;
            case 22:
                AdmobSplashAdapter.startLoad((AdmobSplashAdapter) target);
                break;
            default:
                break;
        }
    }
}
