/*
 * Connects the root of a layout with no id-mapped children to its binding, and tracks one dirty
 * flag. Construction scans the root, clears its tag, registers the binding on it and calls
 * invalidateAll. That sets the flag and schedules a rebind. executeBindings resets the flag, and
 * hasPendingBindings returns whether it is still nonzero. Every read and write of the flag is
 * synchronized on the instance.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;

/**
 * Binding of layout/layout_mine_vip_card_0 that DataBinderMapperImpl creates: mapBindings finds the
 * views by id and hands them to LayoutMineVipCardBinding's fields. The layout binds no expressions,
 * so executing the bindings only clears the dirty flag.
 */
public class LayoutMineVipCardBinding extends com.hihonor.android.thememanager.databinding.LayoutMineVipCardBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Left empty, so mapBindings records only the root in slot 0 of the one-element array.
        sViewsWithIds = new SparseIntArray();
    }

    /**
     * Begins at -1 so the binding counts as pending from the start; it becomes 0 only inside
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    public LayoutMineVipCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private LayoutMineVipCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No child view fields come from the bindings array; only slot 0, the root, is used below.
        super(root, 0, bindingComponent);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // The rebind is only scheduled, so until it runs hasPendingBindings keeps returning true.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so every variable id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
