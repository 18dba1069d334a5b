/*
 * Wraps an inflated top setting layout in a binding: its single RelativeLayout is looked up once
 * and passed to the parent class, and afterwards the binding only tracks whether a rebind is
 * pending.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;

/**
 * Binding of layout/top_setting_layout_0 that DataBinderMapperImpl creates: mapBindings finds the
 * views by id and hands them to TopSettingLayoutBinding's fields. The layout binds no expressions,
 * so executing the bindings only clears the dirty flag.
 */
public class TopSettingLayoutBinding extends com.hihonor.android.thememanager.databinding.TopSettingLayoutBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is cast to RelativeLayout in the constructor; slot 0 is the root.
        sViewsWithIds.put(R.id.z, 1);
    }

    /**
     * All bits set, so the binding is pending from creation.
     */
    private long mDirtyFlags = -1;

    public TopSettingLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root and one id-mapped view; no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private TopSettingLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RelativeLayout) bindings[1]);
        ((View) bindings[0]).setTag(null);
        // Lets the binding be found again from its root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Schedules executeBindings on a later frame instead of running it now.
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
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is all a rebind does here.
            mDirtyFlags = 0;
        }
    }
}
