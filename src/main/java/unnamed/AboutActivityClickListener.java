/*
 * Click listener that forwards a view click to one of two static AboutActivity handlers, chosen by
 * an action id fixed at construction.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.thememanager.theme.AboutActivity;

public final class AboutActivityClickListener implements View.OnClickListener {
    public final int actionId;
    public final AboutActivity activity;

    public AboutActivityClickListener(AboutActivity aboutActivity, int i) {
        this.actionId = i;
        this.activity = aboutActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.actionId;
        AboutActivity aboutActivity = this.activity;
        // Id 0 runs onSummaryClick; every other value, including negatives, falls through to
        // onBackClick.
        switch (i) {
            case 0:
                AboutActivity.onSummaryClick(aboutActivity, view);
                return;
            default:
                AboutActivity.onBackClick(aboutActivity, view);
                return;
        }
    }
}
