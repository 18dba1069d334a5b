/*
 * Forwards each animation frame, together with three stored objects and the animator, to one of
 * two static helpers chosen by type.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.android.thememanager.themeWidget.subtab.HnThemeSubTabWidget;
import com.hihonor.hm.cem_sdk.CemFrameLayout;

public final class UpdateAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final Object source;
    public final Object target;
    public final View view;

    /**
     * View comes second here but is passed last to the helpers.
     */
    public UpdateAnimatorListener(int type, View view, Object source, Object target) {
        this.type = type;
        this.source = source;
        this.target = target;
        this.view = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Type 0 needs a ValueAnimator source, LayoutParams target and CemFrameLayout view; any
        // other type needs a HnThemeSubTabWidget and two SubTabViews, and a wrong class throws
        // ClassCastException.
        switch (this.type) {
            case 0:
                CemFrameLayout.applyAnimatedLayoutParams((ValueAnimator) this.source, (ViewGroup.LayoutParams) this.target, (CemFrameLayout) this.view, valueAnimator);
                return;
            default:
                HnThemeSubTabWidget.onTabSwitchAnimationUpdate((HnThemeSubTabWidget) this.source, (HnThemeSubTabWidget.SubTabView) this.target, (HnThemeSubTabWidget.SubTabView) this.view, valueAnimator);
                return;
        }
    }
}
