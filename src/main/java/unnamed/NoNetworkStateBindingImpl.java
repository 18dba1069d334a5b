/*
 * Data-binding class for a no-network layout that has no variables and no observed fields, so a
 * binding pass only clears a dirty bit. The public constructor maps five view slots from the root
 * view with VIEW_INDEXES, clears the root tag, sets the root tag and requests a rebind.
 * executeBindings later resets the flag that hasPendingBindings reports.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.databinding.LayoutNoNetworkStateBinding;

public class NoNetworkStateBindingImpl extends LayoutNoNetworkStateBinding {
    @Nullable
    private static final SparseIntArray VIEW_INDEXES;
    /**
     * invalidateAll sets this to 1, which marks a rebind as pending, and executeBindings sets it
     * back to 0. The -1 set by the constructor is replaced by the invalidateAll call that follows
     * it.
     */
    private long dirtyFlags;

    static {
        SparseIntArray parseIntArray = new SparseIntArray();
        VIEW_INDEXES = parseIntArray;
        // Maps four view ids to binding slots 1 to 4. Slot 0 is the root NestedScrollView, which
        // gives the five slots passed to mapBindings.
        parseIntArray.put(2131363989, 1);
        VIEW_INDEXES.put(2131363138, 2);
        VIEW_INDEXES.put(2131363137, 3);
        VIEW_INDEXES.put(2131363136, 4);
    }

    public NoNetworkStateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, VIEW_INDEXES));
    }

    private NoNetworkStateBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(view, 0, dataBindingComponent);
        this.dirtyFlags = -1L;
        ((NestedScrollView) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }
}
