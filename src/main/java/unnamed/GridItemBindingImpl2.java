/*
 * Data binding class for a grid item layout with no bound variables. It maps thirteen view slots
 * of the inflated view and passes slot 0 to the base class as its ConstraintLayout. Its only state
 * is a dirty flag that marks a rebind as pending until executeBindings clears it. Because
 * executeBindings writes nothing to views, a rebind only resets that flag.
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
import com.hihonor.android.thememanager.databinding.GridItemBinding;

public class GridItemBindingImpl2 extends GridItemBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit mask of pending changes, read and written under the instance lock: -1 right after
     * construction, 1 after invalidateAll, 0 after executeBindings.
     */
    private long mDirtyFlags;

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * The layout declares no variables, yet every id and value is reported as accepted.
     */
    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        // Maps view ids to slots in the array returned by mapBindings. Slot 0 holds the root and
        // the ids take slots 1 to 12, which is why 13 is passed as the slot count.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131363637, 1);
        sparseIntArray.put(2131363639, 2);
        sparseIntArray.put(2131363642, 3);
        sparseIntArray.put(2131364354, 4);
        sparseIntArray.put(2131365557, 5);
        sparseIntArray.put(R.id.item_name, 6);
        sparseIntArray.put(2131363710, 7);
        sparseIntArray.put(2131363997, 8);
        sparseIntArray.put(2131363697, 9);
        sparseIntArray.put(2131363714, 10);
        sparseIntArray.put(2131365091, 11);
        sparseIntArray.put(2131365090, 12);
    }

    public GridItemBindingImpl2(@Nullable DataBindingComponent wrapped, @NonNull View view) {
        this(wrapped, view, ViewDataBinding.mapBindings(wrapped, view, 13, null, sViewsWithIds));
    }

    private GridItemBindingImpl2(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, (ConstraintLayout) objects[0]);
        // All bits set, so the binding counts as pending from the start, before invalidateAll
        // narrows it to 1.
        this.mDirtyFlags = -1L;
        this.constraintLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
