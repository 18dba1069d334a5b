/*
 * Routes a click in the About screen to one of two static handlers on AboutActivity, chosen by an
 * action code fixed when the listener is built.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.thememanager.theme.AboutActivity;

public final class AboutClickListener implements View.OnClickListener {
    public final int action;
    public final AboutActivity activity;

    public AboutClickListener(AboutActivity host, int action) {
        this.action = action;
        this.activity = host;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        AboutActivity activity = this.activity;
        // Only code 0 reaches the open-source handler; any other value, such as 1 or -5, falls
        // through to the user-agreement handler.
        switch(action) {
            case 0:
                AboutActivity.onOpenSourceClick(activity, view);
                return;
            default:
                AboutActivity.onUserAgreementClick(activity, view);
                return;
        }
    }
}
