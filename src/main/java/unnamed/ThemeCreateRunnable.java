/*
 * Runnable that calls one of two static AIMagicThemeCreateActivity actions on the stored activity:
 * mode 0 calls runScheduledAction, and any other mode calls runAlternateAction. Both fields are
 * fixed at construction.
 */
package unnamed;

import com.hihonor.android.thememanager.aimagic.activity.AIMagicThemeCreateActivity;

public final class ThemeCreateRunnable implements Runnable
{
    public final int mode;
    public final AIMagicThemeCreateActivity activity;

    public ThemeCreateRunnable(AIMagicThemeCreateActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        switch (this.mode) {
            case 0:
                AIMagicThemeCreateActivity.runScheduledAction(this.activity);
                return;
            default:
                AIMagicThemeCreateActivity.runAlternateAction(this.activity);
                return;
        }
    }
}
