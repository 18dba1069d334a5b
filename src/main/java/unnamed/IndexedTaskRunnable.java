package unnamed;

import com.hihonor.android.thememanager.mvp.model.helper.tryout.RecycleTrialTheme;
import com.hihonor.android.thememanager.tryout.ThemeTimeFenceManager;
import com.hihonor.android.thememanger.broadcast.SettingsApplyThemeBroadcastReceiver;

/**
 * One main-thread task of the trial and apply flows, picked by index: 2 dismisses the font apply
 * notification (ApplyFontTask), 11 runs the delayed trial-font check (ThemeTimeFenceManager),
 * 12 closes the trial progress page once the font is back (TryOutHelper), 14 updates the module
 * database after the system applied a skin (SettingsApplyThemeBroadcastReceiver).
 */
public final class IndexedTaskRunnable implements Runnable {
    private static final String TAG = "IndexedTaskRunnable";

    private final int index;

    public IndexedTaskRunnable(int index) {
        this.index = index;
    }

    @Override
    public void run() {
        switch (index) {
            case 2:
                ApplyFontTask.dismissPluginApplyNotify();
                return;
            case 11:
                ThemeTimeFenceManager.runRecoverTryoutFont();
                return;
            case 12:
                RecycleTrialTheme.INSTANCE.finishProgressActivity();
                return;
            case 14:
                SettingsApplyThemeBroadcastReceiver.updateModuleDbBySkin();
                return;
            default:
                LogUtil2.warn(TAG, "unknown task index " + index);
                return;
        }
    }
}
