/*
 * Click listener that forwards each click, with its view, to one of three static FeedbackActivity
 * methods chosen by a fixed action code.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.support.ui.FeedbackActivity;

public final class FeedbackClickListener2 implements View.OnClickListener {
    public final FeedbackActivity activity;
    public final int action;

    public FeedbackClickListener2(FeedbackActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        FeedbackActivity activity = this.activity;
        // Action 0 calls e and 1 calls r; any other value, such as 2 or -1, falls through to p.
        switch (action) {
            case 0:
                FeedbackActivity.e(activity, view);
                break;
            case 1:
                FeedbackActivity.r(activity, view);
                break;
            default:
                FeedbackActivity.p(activity, view);
                break;
        }
    }
}
