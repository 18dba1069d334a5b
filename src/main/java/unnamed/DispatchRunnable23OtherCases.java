package unnamed;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.google.android.exoplayer2.audio.b;
import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.widget.base.AdWidgetHelper;
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter;
import com.hihonor.android.thememanager.logic.recommend.ui.adpop.RecommendH5AdDialog;
import com.hihonor.android.thememanager.vip.manager.ThirdPayManger;
import com.hihonor.hm.h5.container.WebActivity;
import com.hihonor.uikit.hnlistpopupwindow.widget.HnNormalPopupWindow;
import com.wx.desktop.bathmos.utils.NetworkStateHelper;
import com.wx.desktop.bathmos.utils.NetworkStateHelper$networkCallback$1;

import io.appmetrica.analytics.impl.Sb;

import java.io.InputStream;

/**
 * The cases of DispatchRunnable23 that nothing of the tree constructs it for: library internals under their R8
 * names (no registry serves them), and app lambdas whose host files now hold them inline. Left out of
 * the build (tools/left-out.txt); DispatchRunnable23 keeps the cases the app reaches (13).
 */
final class DispatchRunnable23OtherCases implements Runnable {
    public final int mode;
    public final Object target;
    public final boolean flag;

    DispatchRunnable23OtherCases(Object target, boolean flag, int mode) {
        this.mode = mode;
        this.target = target;
        this.flag = flag;
    }

    /**
     * Same fields with the first two arguments swapped, so both orders of target and flag
     * construct the same task.
     */
    DispatchRunnable23OtherCases(boolean flag, Object target, int mode) {
        this.mode = mode;
        this.flag = flag;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean z = this.flag;
        switch (this.mode) {
            case 0:
                AutoTorchController.applyTorch((AutoTorchController) this.target, z);
                return;
            case 1:
                AndroidLiveWallpaperService.a_2.a((AndroidLiveWallpaperService.a_2) this.target, z);
                return;
            case 2:
                b.a_2.g((b.a_2) this.target, z);
                return;
            case 3:
                ToggleTarget.applyToggle((ToggleTarget) this.target, z);
                return;
            case 4:
                DetailFullScreenPageAdapter.onThumbReady((DetailFullScreenPageAdapter) this.target, z);
                return;
            case 5:
                ExposureReporter.reportExposure((AdReportInfo) this.target, z);
                return;
            case 6:
                HnNormalPopupWindow.applyShowing((HnNormalPopupWindow) this.target, z);
                return;
            case 7:
                LottieJsonParser.readStream((InputStream) this.target, z);
                return;
            case 8:
                NetworkStateHelper$networkCallback$1.notifyCapabilityStatus((NetworkStateHelper) this.target, z);
                return;
            case 9:
                // This case and case 14 pass the flag before the target.
                RecommendH5AdDialog.refreshAdLayout(z, (RecommendH5AdDialog) this.target);
                return;
            case 10:
                Sb.a((Sb) this.target, z);
                return;
            case 11:
                ThirdPayManger.applyDialogShowing((ThirdPayManger) this.target, z);
                return;
            case 12:
                WebActivity.applyTitleBarVisible((WebActivity) this.target, z);
                return;
            case 14:
                AdWidgetHelper.applyState(z, (BaseAd) this.target);
                return;
            // Any mode outside 0 to 14, including negative values, lands here.
            default:
                ((yads.sj) this.target).a(z);
                return;
        }
    }
}
