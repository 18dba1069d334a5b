/*
 * Data-binding implementation for a grid item layout that embeds two included layouts and binds no
 * variables of its own. Construction maps 13 view slots through the static include and id tables,
 * keeps both child bindings, and marks everything dirty. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each act on this binding and then forward to both
 * children. dirtyFlags, guarded by synchronizing on this, is its only own state.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.adsdk.oversea.adapter.R;
import com.hihonor.android.thememanager.databinding.LwpGridItemBinding;
import com.hihonor.android.thememanager.databinding.SellPointLabelLayoutBinding;
import com.hihonor.android.thememanager.databinding.UpdateViewBinding;

public class LwpGridItemBindingImpl extends LwpGridItemBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags;

    static {
        // The 13 slots match the count passed to mapBindings. The two includes sit inside slot 0's
        // layout at indexes 1 and 2, which the constructor later casts to the child bindings.
        includes = new ViewDataBinding.IncludedLayouts(13);
        includes.setIncludes(0, new String[]{"sell_point_label_layout", "update_view"}, new int[]{1, 2}, new int[]{2131559653, 2131559729});
        // Views with ids fill slots 3 to 12, and only slot 7 is kept, passed to the superclass.
        viewsWithIds = new SparseIntArray();

        viewsWithIds.put(2131363637, 3);
        viewsWithIds.put(2131363642, 4);
        viewsWithIds.put(2131363723, 5);
        viewsWithIds.put(2131364354, 6);
        viewsWithIds.put(2131365557, 7);
        viewsWithIds.put(R.id.item_name, 8);
        viewsWithIds.put(2131364567, 9);
        viewsWithIds.put(2131363697, 10);
        viewsWithIds.put(2131363714, 11);
        viewsWithIds.put(2131365558, 12);
    }

    private final SellPointLabelLayoutBinding sellPointLabelBinding;
    private final UpdateViewBinding updateViewBinding;

    public LwpGridItemBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View root) {
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 13, includes, viewsWithIds));
    }

    private LwpGridItemBindingImpl(DataBindingComponent dataBindingComponent, View root, Object[] objs) {
        // objs[0] is the root ConstraintLayout, and objs[7] is the view registered at slot 7.
        super(dataBindingComponent, root, (ConstraintLayout) objs[0]
                , (View) objs[7]);
        // Starts with all bits set, and invalidateAll below lowers it to 1, which is still
        // nonzero, so bindings stay pending.
        dirtyFlags = -1L;
        gridRoot.setTag(null);

        sellPointLabelBinding = (SellPointLabelLayoutBinding) objs[1];
        setContainedBinding(sellPointLabelBinding);

        updateViewBinding = (UpdateViewBinding) objs[2];
        setContainedBinding(updateViewBinding);

        setRootTag(root);

        // Must come after both child fields are assigned, because invalidateAll dereferences them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }

        // The children are invalidated after the lock on this is released.
        sellPointLabelBinding.invalidateAll();
        updateViewBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int fieldId, Object value, int dspd) {
        // No observable fields are bound, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }

        // With its own flags clear, pending work can still sit in either child.
        if (sellPointLabelBinding.hasPendingBindings()) {
            return true;
        }

        if (updateViewBinding.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);

        sellPointLabelBinding.setLifecycleOwner(lifecycleOwner);
        updateViewBinding.setLifecycleOwner(lifecycleOwner);

    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Clears its own flags first, since the only work left is running each child's pending
            // bindings.
            dirtyFlags = 0L;
        }

        ViewDataBinding.executeBindingsOn(sellPointLabelBinding);

        ViewDataBinding.executeBindingsOn(updateViewBinding);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without storing the value.
        return true;
    }
}
