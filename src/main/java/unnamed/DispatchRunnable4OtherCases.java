package unnamed;

import com.hihonor.adsdk.oversea.common.remoteconfig.b;
import com.hihonor.android.thememanager.account.AccountManager;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.custom.CustomIconHelper;
import com.hihonor.android.thememanager.message.modeImpl.MessageCenterModel;
import com.hihonor.android.thememanager.message.modeImpl.MessageCenterModel$customTracking$1;
import com.hihonor.android.thememanager.mvp.model.helper.tryout.RecycleTrialTheme;
import com.hihonor.android.thememanager.theme.OnlineThemePreviewActivity;
import com.hihonor.android.thememanager.update.UpdateCheck;
import com.hihonor.android.thememanger.broadcast.MMSMsgReceiver;
import com.hihonor.android.thememanger.broadcast.SettingsApplyThemeBroadcastReceiver;
import com.hihonor.android.thememanger.broadcast.WallpaperChangeBroadcastReceiver;
import com.wx.desktop.common.dialog.DesktopDialogController;

/**
 * The cases of DispatchRunnable4 that nothing of the tree constructs it for: library internals under their R8
 * names (no registry serves them), and app lambdas whose host files now hold them inline. Left out of
 * the build (tools/left-out.txt); DispatchRunnable4 keeps the cases the app reaches (2, 8, 15, 16, 17, 22, 24).
 */
final class DispatchRunnable4OtherCases implements Runnable {
    /**
     * Fixed at construction. Ids 0 to 24 select a named call, and every other value, negatives
     * included, selects the default.
     */
    public final int taskId;

    DispatchRunnable4OtherCases(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        // Each case returns at once, so exactly one target runs per run() call. Renumbering the
        // cases changes what every existing creator of this class triggers.
        switch (this.taskId) {
            case 0:
                AccountManager.initAccountInfoIfNeeded();
                return;
            case 1:
                AccountManager.checkLoginOnInit();
                return;
            case 3:
                ThemeApplyHelper2.dismissFontNotify();
                return;
            case 4:
                CustomIconHelper.runDelayedOpenCustomIconAc();
                return;
            case 5:
                DataCheckManager.checkNow();
                return;
            case 6:
                DesktopDialogController.d();
                return;
            case 7:
                MMSMsgReceiver.runQueryPushData();
                return;
            case 9:
                MessageCenterModel$customTracking$1.postMsgGroupClickedEvent();
                return;
            case 10:
                MessageCenterModel$customTracking$1.postMsgGroupResumeEvent();
                return;
            case 11:
                OnlineThemePreviewActivity.releaseTryoutTheme();
                return;
            case 12:
                RecycleTrialTheme.finishFontProgress();
                return;
            case 13:
                RecycleTrialTheme.finishThemeProgress();
                return;
            case 14:
                SettingsApplyThemeBroadcastReceiver.updateModuleDbBySkin();
                return;
            case 18:
                UpdateCheck.notifyChangeForRepeatOpen();
                return;
            case 19:
                WallpaperChangeBroadcastReceiver.runGenerateThumbnails();
                return;
            case 20:
                b.c();
                return;
            case 21:
                b.a();
                return;
            case 23:
                com.hihonor.adsdk.common.d.k.a();
                return;
            default:
                yads.ye0.m();
                return;
        }
    }
}
