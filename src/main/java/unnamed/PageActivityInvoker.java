/*
 * Kotlin no-argument function whose index, fixed at construction, picks the static PageActivity
 * helper to call with the stored activity: 0 calls onAnimationFinished, and any other value calls
 * getBindingOf, returning that helper's result.
 */
package unnamed;

import com.hihonor.android.thememanager.PageActivity;

import kotlin.jvm.functions.Function0;

public final class PageActivityInvoker implements Function0 {
    public final int index;
    public final PageActivity activity;

    public PageActivityInvoker(PageActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        PageActivity activity = this.activity;
        switch (index) {
            case 0:
                return PageActivity.onAnimationFinished(activity);
            default:
                return PageActivity.getBindingOf(activity);
        }
    }
}
