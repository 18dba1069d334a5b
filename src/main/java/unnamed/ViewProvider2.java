/*
 * Provider that returns its ComponentContext's view after passing it through
 * Preconditions4.checkNotNullReturn. getView and get both use provideView, which can also be
 * called statically with any context.
 */
package unnamed;

import android.view.View;

public final class ViewProvider2 implements Provider2 {
    private final ComponentContext source;

    private ViewProvider2(ComponentContext source) {
        this.source = source;
    }

    public static ViewProvider2 create(ComponentContext source) {
        return new ViewProvider2(source);
    }

    public static View provideView(ComponentContext source) {
        View view = source.getView();
        Preconditions4.checkNotNullReturn(view);
        return view;
    }

    public final View getView() {
        return provideView(source);
    }

    @Override
    public final Object get() {
        return provideView(source);
    }
}
