/*
 * Packs many unrelated background actions into one Runnable type. The index given at construction
 * picks which call run makes, so a caller schedules a job by creating a TaskRunnable with that
 * index. Each listed index, 0 through 22, maps to exactly one call, and any other index falls to
 * the default call.
 */
package unnamed;

import com.misadex.ipspace.wallpaper.observers.WallpaperServiceObserver;
import com.hihonor.adsdk.base.init.h;
import com.hihonor.adsdk.common.c.b;
import com.hihonor.android.thememanager.account.AccountManager;
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr;
import com.hihonor.android.thememanager.message.modeImpl.MessageCenterModel$customTracking$1;
import com.hihonor.android.thememanager.mvp.model.helper.tryout.RecycleTrialTheme;
import com.hihonor.android.thememanager.mvp.model.helper.tryout.RecycleTrialTheme$releaseTryOutThemeMain$2;
import com.hihonor.android.thememanager.theme.apply.FontResManager;
import com.hihonor.android.thememanager.tryout.ThemeTimeFenceManager;
import com.hihonor.android.thememanager.tryout.TryOutHelper;
import com.hihonor.android.thememanager.update.UpdateCheck;
import com.hihonor.android.thememanger.broadcast.SettingsApplyThemeBroadcastReceiver;
import com.wx.desktop.actor.WallpaperApiActorImpl;
import com.wx.desktop.common.dialog.BathmosDialogController;
import com.wx.desktop.common.receiver.SystemReceiver;
import com.wx.desktop.support.SupportProvider;

public final class TaskRunnable implements java.lang.Runnable {
    /**
     * Set once at construction and final, so one instance always runs the same branch of run.
     */
    public final int caseIndex;

    public TaskRunnable(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Example: new TaskRunnable(9).run() calls SupportProvider.startIpcServiceIfNotRunning,
        // while both -1 and 23 run the default branch.
        switch (this.caseIndex) {
            // Every case makes one call with no arguments and returns immediately, so no branch
            // falls through to the next.
            case 0:
                AccountManager.runHasLoginAccountCheck();
                return;
            case 1:
                ActivityMgr.finishAllButMainPage();
                return;
            case 2:
                ApplyFontTask.dismissApplyNotify();
                return;
            case 3:
                BathmosDialogController.showPaymentCancelRangeDialog();
                return;
            case 4:
                FontResManager.dismissNotification();
                return;
            case 5:
                MessageCenterModel$customTracking$1.postMsgCenterResumeEvent();
                return;
            case 6:
                RecycleTrialTheme.runReleaseTryOutFontWork();
                return;
            case 7:
                RecycleTrialTheme$releaseTryOutThemeMain$2.finishApplyProgress();
                return;
            case 8:
                SettingsApplyThemeBroadcastReceiver.updateModuleDbByTheme();
                return;
            case 9:
                SupportProvider.startIpcServiceIfNotRunning();
                return;
            case 10:
                ((SystemReceiver.Companion) null).runTask();
                return;
            case 11:
                ThemeTimeFenceManager.runRecoverTryoutFont();
                return;
            case 12:
                TryOutHelper.dismissFontNotify();
                return;
            case 13:
                UpdateCheck.runBackgroundUpdateCheck();
                return;
            case 14:
                WallpaperApiActorImpl.bootIpcOnLaunch();
                return;
            case 15:
                WallpaperServiceObserver.killProcess();
                return;
            // Cases 16 through 22, like the default, call methods in library packages. Because
            // none takes arguments, the index alone identifies the work.
            case 16:
                com.hihonor.adsdk.oversea.adapter.admob.a_2.b();
                return;
            case 17:
                b.d();
                return;
            case 18:
                b.b();
                return;
            case 19:
                h.a();
                return;
            case 20:
                com.hihonor.adsdk.oversea.base.init.h.a();
                return;
            case 21:
                com.hihonor.adsdk.oversea.common.threadpool.k.a();
                return;
            case 22:
                com.hihonor.adsdk.base.m.o.hnadsg();
                return;
            // The default covers every unlisted index, including negative ones, so an unintended
            // index still runs this call rather than doing nothing.
            default:
                io.appmetrica.analytics.impl.q0.e();
                return;
        }
    }
}
