/*
 * Click listener that hands the captured WebVideoActivity and the clicked view to one of its
 * static handlers: i for type 0, j for every other type.
 */
package unnamed;

import android.view.View;

import com.hihonor.adsdk.base.widget.web.WebVideoActivity;

public final class WebVideoClickListener implements View.OnClickListener {
    public final int type;
    public final WebVideoActivity activity;

    public WebVideoClickListener(WebVideoActivity webVideoActivity, int i) {
        this.type = i;
        this.activity = webVideoActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // type is fixed at construction, so each instance always routes clicks to the same
        // handler.
        int i = this.type;
        WebVideoActivity webVideoActivity = this.activity;
        switch (i) {
            case 0:
                WebVideoActivity.i(webVideoActivity, view);
                return;
            default:
                WebVideoActivity.j(webVideoActivity, view);
                return;
        }
    }
}
