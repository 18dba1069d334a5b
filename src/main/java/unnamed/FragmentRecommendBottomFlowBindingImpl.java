/*
 * Data-binding implementation for a layout with a LinearLayout root, one id-mapped child and no
 * bound variables. The constructor maps the views, clears the root tag and calls invalidateAll,
 * which sets the dirty flag and requests a rebind. executeBindings only clears that flag, so
 * hasPendingBindings is true from an invalidation until the next binding pass.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.databinding.FragmentRecommendBottomFlowBinding;

public class FragmentRecommendBottomFlowBindingImpl extends FragmentRecommendBottomFlowBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The only state here, shared by hasPendingBindings, invalidateAll and executeBindings under
     * this object's lock.
     */
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Maps the single child view id to slot 1 of the array from mapBindings; slot 0 holds the
        // root.
        sparseIntArray.put(2131364667, 1);
    }

    public FragmentRecommendBottomFlowBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // An array length of 2 covers the root slot plus the one mapped child.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, null, sViewsWithIds));
    }

    private FragmentRecommendBottomFlowBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(view, 0, dataBindingComponent);
        // -1 sets every bit, so bindings count as pending until executeBindings clears them.
        this.mDirtyFlags = -1L;
        ((LinearLayout) objArr[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag, because no variable or observed field adds more.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so a binding pass only marks the state clean.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as accepted, although none is stored.
        return true;
    }
}
