/*
 * Click listener that forwards each click to one of two static WebVideoActivity handlers, chosen
 * by an action code fixed at construction.
 */
package unnamed;

import android.view.View;

import com.hihonor.adsdk.oversea.base.widget.web.WebVideoActivity;

public final class WebVideoClickListener2 implements View.OnClickListener {
    public final int action;
    public final WebVideoActivity activity;

    public WebVideoClickListener2(WebVideoActivity webVideoActivity, int i) {
        this.action = i;
        this.activity = webVideoActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        WebVideoActivity webVideoActivity = this.activity;
        // Action 0 goes to onPrimaryClick, and any other value goes to onSecondaryClick.
        switch (i) {
            case 0:
                WebVideoActivity.onPrimaryClick(webVideoActivity, view);
                return;
            default:
                WebVideoActivity.onSecondaryClick(webVideoActivity, view);
                return;
        }
    }
}
