/*
 * Data binding implementation for a list-item layout that has no bound variables. It maps four
 * view ids to binding slots, passes the root ConstraintLayout to the base binding class, and
 * tracks a single dirty flag. invalidateAll sets the flag and requests a rebind, and
 * executeBindings only clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.SubRankingOnlineListItemFlodLandBinding;

public class SubRankingOnlineListItemFoldLandBindingImpl extends SubRankingOnlineListItemFlodLandBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_image_one, 1);
        sViewsWithIds.put(R.id.main_image_two, 2);
        sViewsWithIds.put(R.id.sub_image, 3);
        sViewsWithIds.put(R.id.rank_index, 4);
    }

    public SubRankingOnlineListItemFoldLandBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 5 slots. Slot 0 is the root, and slots 1 to 4 are the views listed in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private SubRankingOnlineListItemFoldLandBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ConstraintLayout) bindings[0]);
        this.constraintLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag in use because the layout binds no variables.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Right after construction, invalidateAll leaves this nonzero until executeBindings
            // runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id, so callers see any variable as accepted even though nothing
        // is stored.
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
