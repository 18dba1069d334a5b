/*
 * Click listener that routes a view click to one of two static handlers on the captured
 * theme-creation activity, chosen by an action code.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.thememanager.aimagic.activity.AIMagicThemeCreateActivity;

public final class ThemeCreateClickListener implements View.OnClickListener {
    public final int action;
    public final AIMagicThemeCreateActivity activity;

    public ThemeCreateClickListener(AIMagicThemeCreateActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        AIMagicThemeCreateActivity activity = this.activity;
        // Only 0 selects onGenerateClick; every other code goes to onIndicatorClick, and each
        // handler receives the clicked view.
        switch (i) {
            case 0:
                AIMagicThemeCreateActivity.onGenerateClick(activity, view);
                return;
            default:
                AIMagicThemeCreateActivity.onIndicatorClick(activity, view);
                return;
        }
    }
}
