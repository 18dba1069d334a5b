/*
 * Routes a click to one of three static handlers on the activity it was built with, chosen by a
 * selector fixed at construction, so one listener class can serve several views.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.thememanager.aimagic.activity.AIMagicThemeCreateActivity;

public final class AIMagicClickListener implements View.OnClickListener {
    /**
     * Read on every click: 0 goes to the close handler, 1 to the reset handler, and any other
     * value, negative ones included, goes to the upload-area handler.
     */
    public final int switching_field;
    public final AIMagicThemeCreateActivity activity;

    public AIMagicClickListener(AIMagicThemeCreateActivity activity, int which) {
        this.switching_field = which;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int which = this.switching_field;
        AIMagicThemeCreateActivity activity = this.activity;
        switch (which) {
            case 0:
                AIMagicThemeCreateActivity.onCloseClick(activity, view);
                return;
            case 1:
                AIMagicThemeCreateActivity.onResetClick(activity, view);
                return;
            default:
                AIMagicThemeCreateActivity.onUploadAreaClick(activity, view);
                return;
        }
    }
}
