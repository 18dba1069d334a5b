/*
 * Click listener that forwards each click, with its view, to one of three static
 * WebPermissionsActivity methods chosen by the action code fixed at construction.
 */
package unnamed;

import android.view.View;

import com.hihonor.adsdk.oversea.base.widget.web.WebPermissionsActivity;

public final class WebPermissionsClickListener implements View.OnClickListener {
    public final int action;
    public final WebPermissionsActivity activity;

    public WebPermissionsClickListener(WebPermissionsActivity webPermissionsActivity, int action) {
        this.action = action;
        this.activity = webPermissionsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        WebPermissionsActivity webPermissionsActivity = this.activity;
        // Action 0 calls b, 1 calls c, and every other value, negatives included, falls to a.
        switch (action) {
            case 0:
                WebPermissionsActivity.b(webPermissionsActivity, view);
                return;
            case 1:
                WebPermissionsActivity.c(webPermissionsActivity, view);
                return;
            default:
                WebPermissionsActivity.a(webPermissionsActivity, view);
                return;
        }
    }
}
