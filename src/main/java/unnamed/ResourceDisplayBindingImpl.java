/*
 * Data binding for a layout with a ConstraintLayout root and a RecyclerView with id resource_list.
 * No variables are bound, so a binding pass only clears the dirty flag. dirtyFlags, guarded by the
 * instance lock, records whether a pass is pending; the constructor schedules the first one
 * through invalidateAll().
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.FmResourceDisplayBinding;

public class ResourceDisplayBindingImpl extends FmResourceDisplayBinding {

    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Starts nonzero, so hasPendingBindings() reports work until the first executeBindings() pass.
     */
    private long dirtyFlags = -1;

    static {

        // Puts resource_list at index 1 of the bindings array, which the private constructor casts
        // to RecyclerView; index 0 holds the root.
        viewIdMap.put(R.id.resource_list, 1);
    }

    public ResourceDisplayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the size of the bindings array: the root plus resource_list.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIdMap));
    }

    private ResourceDisplayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RecyclerView) bindings[1]);

        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        constraintLayout.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is set before requestRebind(), so the scheduled pass sees pending work.
            dirtyFlags = 1;
        }
        requestRebind();
    }


    @Override
    protected final boolean onFieldChange(int index, Object object, int id) {
        // There are no observable fields, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Returns true for any variable id without storing the value.
        return true;
    }




}
