/*
 * Checked-change listener whose type picks the handler: 0 routes to FeedbackActivity with a
 * feedback binding and the activity, any other value to yads.k33 with a yads.q90.
 */
package unnamed;

import android.widget.CompoundButton;

import com.hihonor.android.support.databinding.ActivitySupportFeedbackBinding;
import com.hihonor.android.support.ui.FeedbackActivity;

public final class CheckedChangeHandler2 implements CompoundButton.OnCheckedChangeListener {
    public final Object target;
    public final int type;
    public final Object owner;

    /**
     * target and owner must match the casts for the chosen type, or the first toggle throws
     * ClassCastException.
     */
    public CheckedChangeHandler2(int i, Object obj, Object obj3) {
        this.type = i;
        this.target = obj;
        this.owner = obj3;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.type) {
            case 0:
                FeedbackActivity.l((ActivitySupportFeedbackBinding) this.target, (FeedbackActivity) this.owner, compoundButton, z);
                return;
            default:
                yads.k33.a((yads.k33) this.target, (yads.q90) this.owner, compoundButton, z);
                return;
        }
    }
}
