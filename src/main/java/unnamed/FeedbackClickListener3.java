/*
 * One click listener class serving two handlers on FeedbackActivity; each handler receives the
 * binding, the activity and the clicked view.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.support.databinding.ActivitySupportFeedbackBinding;
import com.hihonor.android.support.ui.FeedbackActivity;

public final class FeedbackClickListener3 implements View.OnClickListener {
    public final ActivitySupportFeedbackBinding binding;
    public final FeedbackActivity activity;
    /**
     * Set only by the constructor that is chosen. The (activity, binding) order gives 0 and the
     * (binding, activity) order gives 1, so swapping the argument order changes which handler
     * runs.
     */
    public final int type;

    public FeedbackClickListener3(FeedbackActivity feedbackActivity, ActivitySupportFeedbackBinding feedbackBinding) {
        this.type = 0;
        this.activity = feedbackActivity;
        this.binding = feedbackBinding;
    }

    public FeedbackClickListener3(ActivitySupportFeedbackBinding feedbackBinding, FeedbackActivity feedbackActivity) {
        this.type = 1;
        this.binding = feedbackBinding;
        this.activity = feedbackActivity;
    }

    @Override
    public final void onClick(View view) {
        // 0 goes to onSuggestionTypeClick; 1 and any other value fall to the default branch and
        // onFrequencyClick.
        switch (this.type) {
            default:
                FeedbackActivity.onFrequencyClick(this.binding, this.activity, view);
                break;
            case 0:
                FeedbackActivity.onSuggestionTypeClick(this.binding, this.activity, view);
                break;
        }
    }
}
