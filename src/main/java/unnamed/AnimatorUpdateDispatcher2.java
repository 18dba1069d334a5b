package unnamed;

import android.animation.ValueAnimator;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.hihonor.uikit.hwradiobutton.widget.HnRadioGroup;

/**
 * One listener class serves many animated targets; the type picks which static update handler gets
 * the target and each animator frame.
 */
// The cases that nothing of the tree constructs this class for stand in AnimatorUpdateDispatcher2OtherCases.
public final class AnimatorUpdateDispatcher2 implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final Object target;

    /**
     * The target must have the class that the chosen case casts to. A mismatch shows up only on
     * the first frame, as a ClassCastException.
     */
    public AnimatorUpdateDispatcher2(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.type;
        Object obj = this.target;
        // Each case casts the target and hands it the same ValueAnimator, so every handler reads
        // the current frame value itself.
        switch (i) {
            case 2:
                DrawerScrimUtils.onScrimAnimationUpdate((DrawerLayout) obj, valueAnimator);
                return;
            case 4:
                HnRadioGroup.applyPrevTextColor((TextView) obj, valueAnimator);
                return;
        }
    }
}
