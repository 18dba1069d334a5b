/*
 * Provider that hands out the ViewGroup the wrapped Category returns, looked up afresh on each
 * call, so the result may be null.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

public final class ViewGroupSupplier implements Provider2 {
    private final Category provider;

    private ViewGroupSupplier(Category context) {
        this.provider = context;
    }

    public static ViewGroupSupplier create(Category context) {
        return new ViewGroupSupplier(context);
    }

    @Nullable
    public final ViewGroup getViewGroup() {
        return this.provider.getViewGroup();
    }

    /**
     * Same lookup as getViewGroup, exposed through the untyped Provider2 interface.
     */
    @Override
    @Nullable
    public final Object get() {
        return this.provider.getViewGroup();
    }
}
