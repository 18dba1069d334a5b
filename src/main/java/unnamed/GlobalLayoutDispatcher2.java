/*
 * Global-layout listener that forwards each layout pass to one of four handlers. The kind given at
 * construction chooses the handler, and the stored target is passed to it.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.hihonor.android.thememanager.custom.ui.CustomIconsActivity;
import com.hihonor.android.thememanager.utils.SoftKeyAdapt;
import com.yandex.div.core.view2.AccessibilityListDelegate;

public final class GlobalLayoutDispatcher2 implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Selects the handler: 0, 1 and 2 map to fixed handlers, and any other value, such as 3 or -1,
     * falls to SoftKeyAdapt.
     */
    public final int kind;
    /**
     * Cast to the chosen handler's type on every layout pass, so it must match kind or a
     * ClassCastException is thrown.
     */
    public final Object target;

    public GlobalLayoutDispatcher2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                AccessibilityListDelegate.a((AccessibilityListDelegate) obj);
                break;
            case 1:
                CustomIconsActivity.onGlobalLayoutChanged((CustomIconsActivity) obj);
                break;
            case 2:
                LayoutHelper.onLayoutChanged((LayoutHelper) obj);
                break;
            default:
                SoftKeyAdapt.onGlobalLayoutChanged((SoftKeyAdapt) obj);
                break;
        }
    }
}
