package unnamed;

import com.hihonor.adsdk.oversea.base.utils.AdsKitVersionRouter;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.tryout.ThemeTimeFenceManager;
import com.hihonor.android.thememanger.broadcast.SettingsApplyThemeBroadcastReceiver;

import quaviZa.RemoteConfigInterceptor;

/**
 * Runs one static call chosen by taskId. Each id maps to exactly one target. The ids that nothing
 * of the tree constructs, and the default, stand in DispatchRunnable4OtherCases.
 */
public final class DispatchRunnable4 implements Runnable {
    /**
     * Fixed at construction.
     */
    public final int taskId;

    public DispatchRunnable4(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        // Each case returns at once, so exactly one target runs per run() call. Renumbering the
        // cases changes what every existing creator of this class triggers.
        switch (this.taskId) {
            case 2:
                ApplyFontTask.dismissPluginApplyNotify();
                return;
            case 8:
                SettingsApplyThemeBroadcastReceiver.updateModuleDbByTheme();
                return;
            case 15:
                ThemeManagerApp.checkLoginAndUserId();
                return;
            case 16:
                ThemeTimeFenceManager.runRecoverTryoutTheme();
                return;
            case 17:
                TingYunSdkManager.initSdkDeferred();
                return;
            case 22:
                RemoteConfigInterceptor.fetchRemoteConfig();
                return;
            case 24:
                AdsKitVersionRouter.requestAdsKitVersion();
                return;
        }
    }
}
