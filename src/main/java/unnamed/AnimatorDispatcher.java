package unnamed;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.hihonor.uikit.hwradiobutton.widget.HnRadioGroup;

/**
 * One listener class drives many animations. type picks the static handler that receives each
 * update frame, and target must match the cast for that type, or ClassCastException is thrown. The
 * numbers are positional. Renumbering a case changes the handler for every place that builds a
 * dispatcher with that number.
 */
// The cases that nothing of the tree constructs this class for stand in AnimatorDispatcherOtherCases.
public final class AnimatorDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int type;

    public AnimatorDispatcher(Object obj,int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.type;
        Object obj = this.target;
        // Updates arrive on every animation frame, so each handler runs once per frame for as long
        // as the animator runs.
        switch (i) {
            case 8:
                // Here the target is the TextView whose colour follows the animator value.
                HnRadioGroup.applyCurrentTextColor((TextView) obj, valueAnimator);
                return;
        }
    }

}
