/*
 * Forwards a view click to one of two static FeedbackActivity handlers, chosen by the action code
 * fixed at construction.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.support.ui.FeedbackActivity;

public final class FeedbackClickListener implements View.OnClickListener {
    
    public final int action;
    public final FeedbackActivity activity;
    public FeedbackClickListener(FeedbackActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Action 0 submits. Every other value, not just one, takes the back path.
        switch (this.action) {
            case 0:
                FeedbackActivity.onSubmitClick(this.activity, view);
                return;
            default:
                FeedbackActivity.onToolbarBackClick(this.activity, view);
                return;
        }
    }
}
