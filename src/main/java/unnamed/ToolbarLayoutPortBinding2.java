/*
 * Binds a toolbar layout that has no variables, includes or observable fields. The static table
 * maps nine view ids to slots 3 through 11 of the 12-slot array that mapBindings fills. The
 * constructor passes slots 0 through 4 to the parent. The remaining methods only use one dirty
 * flag to track whether a rebind is pending, and executeBindings has nothing to set.
 */
package unnamed;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.ToolbarLayoutPortBinding;
import com.hihonor.android.thememanager.entity.ToolBarGroupLayout;

public class ToolbarLayoutPortBinding2 extends ToolbarLayoutPortBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.share_back, 3);
        sViewsWithIds.put(R.id.share_layout, 4);
        sViewsWithIds.put(R.id.vip_grid_layout, 5);
        sViewsWithIds.put(R.id.vip_icon, 6);
        sViewsWithIds.put(R.id.vip_layout, 7);
        sViewsWithIds.put(R.id.purchase_icon, 8);
        sViewsWithIds.put(R.id.restore_icon, 9);
        sViewsWithIds.put(R.id.share_icon, 10);
        sViewsWithIds.put(R.id.vip_button, 11);
    }

    public ToolbarLayoutPortBinding2(@Nullable DataBindingComponent dataBindingComponent, @NonNull View contentView) {
        // Includes are null because this layout embeds no other binding.
        this(dataBindingComponent, contentView, mapBindings(dataBindingComponent, contentView, 12, null, sViewsWithIds));
    }

    private ToolbarLayoutPortBinding2(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view,
                (RelativeLayout) objArr[1],
                (RelativeLayout) objArr[2],
                (View) objArr[3],
                (View) objArr[4],
                (ToolBarGroupLayout) objArr[0]);
        // Setting every bit marks the binding dirty until invalidateAll narrows the value to 1;
        // both values count as pending.
        this.mDirtyFlags = -1;
        // Clear the mapping tags these views carried so they don't remain on the views after
        // binding.
        this.z.setTag(null);
        this.A.setTag(null);
        this.D.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // With no included binding, this binding's own flag alone decides.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so this only clears the flag; hasPendingBindings stays
            // false until the next invalidateAll.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is reported as accepted, and nothing is stored.
        return true;
    }
}
