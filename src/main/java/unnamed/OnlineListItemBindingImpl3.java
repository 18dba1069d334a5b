/*
 * Data-binding class for a list item layout that stores no variables. It maps the layout's views
 * into a bindings array, tags the root view, and tracks only a dirty flag, which invalidateAll
 * sets and executeBindings clears.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.adsdk.oversea.adapter.R;
import com.hihonor.android.thememanager.databinding.NewOnlineListItemBinding;

public class OnlineListItemBindingImpl3 extends NewOnlineListItemBinding {
    @Nullable
    private static final SparseIntArray sViewIdMap;
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewIdMap = sparseIntArray;
        sparseIntArray.put(2131363637, 1);
        sparseIntArray.put(2131363639, 2);
        sparseIntArray.put(2131363188, 3);
        sparseIntArray.put(2131364354, 4);
        sparseIntArray.put(2131365557, 5);
        sparseIntArray.put(R.id.item_name, 6);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        // Accepts any variable id and value without storing anything.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public OnlineListItemBindingImpl3(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Seven slots: index 0 plus the six ids registered in the static block.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, null, sViewIdMap));
    }

    private OnlineListItemBindingImpl3(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (ConstraintLayout) bindings[0]);
        // Starts fully dirty; the invalidateAll call below at once narrows this to the single bit
        // 1 and requests a rebind.
        this.mDirtyFlags = -1L;
        this.constraintLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Called after the lock is released, so the rebind request does not run while holding this
        // object's monitor.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final boolean onFieldChange(int i, Object obj, int j) {
        // No observable fields are bound, so a field change never calls for a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so executing only marks the binding clean, which makes
            // hasPendingBindings return false.
            this.mDirtyFlags = 0L;
        }
    }
}
