/*
 * Data-binding class for a side-tab item layout that has no variables and no observed fields; it
 * only tracks a single invalidation bit and requests rebinds. The root LinearLayout is the only
 * view handed to the superclass.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.R;
import com.hihonor.android.magicui.databinding.LayoutSideTabItemNewBinding;

public class LayoutSideTabItemNewBindingImpl extends LayoutSideTabItemNewBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags;

    static {
        // Three view ids are mapped to slots 1 to 3 so mapBindings can locate those views, though
        // the constructor reads only slot 0.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.ll_line, 1);
        sparseIntArray.put(R.id.tv_line, 2);
        sparseIntArray.put(R.id.tv_item, 3);
    }

    public LayoutSideTabItemNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots cover index 0 for the root plus the three mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private LayoutSideTabItemNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (LinearLayout) bindings[0]);
        // All bits set until invalidateAll reduces them to bit 1.
        this.mDirtyFlags = -1;
        this.tabItemNewLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this binding uses; it just marks that a rebind is pending.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is accepted and nothing is stored, because the layout declares no
        // variables to set.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final void executeBindings() {
        synchronized (this) {
            // With no expressions to evaluate, a pass only clears the pending bit so
            // hasPendingBindings turns false.
            this.mDirtyFlags = 0;
        }
    }
}
