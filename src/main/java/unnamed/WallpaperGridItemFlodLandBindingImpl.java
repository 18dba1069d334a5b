/*
 * Data binding for a grid item whose root ConstraintLayout includes a sell-point label layout and
 * an update view; it binds no variables of its own, so its work is keeping those two included
 * bindings in step. A single pendingFlags field marks whether a rebind is due: invalidateAll sets
 * it and invalidates both children, executeBindings clears it and runs both children's bindings,
 * and hasPendingBindings reports true if this binding or either child still has work.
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

import com.hihonor.android.thememanager.databinding.SellPointLabelLayoutBinding;
import com.hihonor.android.thememanager.databinding.UpdateViewBinding;
import com.hihonor.android.thememanager.databinding.WallpaperGridItemFlodLandBinding;

/**
 * Wallpaper bind fold land
 */
public class WallpaperGridItemFlodLandBindingImpl extends WallpaperGridItemFlodLandBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final SellPointLabelLayoutBinding sellPointLabel;
    @Nullable
    private final UpdateViewBinding updateView;
    private long pendingFlags;

    static {
        // Six binding slots: the root at 0, the two included layouts at 1 and 2, and three views
        // with ids at 3 to 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Both includes sit under the root at index 0 and fill slots 1 and 2 in the same order as
        // the layout names.
        sIncludes.setIncludes(0, new String[]{"sell_point_label_layout", "update_view"}, new int[]{1, 2},
                new int[]{2131559653, 2131559729});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363637, 3);
        sViewsWithIds.put(2131363642, 4);
        sViewsWithIds.put(2131365558, 5);
    }

    public WallpaperGridItemFlodLandBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, sIncludes, sViewsWithIds));
    }

    private WallpaperGridItemFlodLandBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, (ConstraintLayout) bindings[0]);
        // Starting at -1 keeps the binding dirty until invalidateAll below sets the flags to 1.
        this.pendingFlags = -1L;
        this.constraintLayout.setTag(null);
        this.sellPointLabel = (SellPointLabelLayoutBinding) bindings[1];
        // Each included binding is registered as contained so it reports to this binding as its
        // parent.
        setContainedBinding(this.sellPointLabel);
        this.updateView = (UpdateViewBinding) bindings[2];
        setContainedBinding(this.updateView);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0L) {
                return true;
            }
        }
        // Children are checked outside the lock; pending work in either child makes the whole item
        // pending.
        if (this.sellPointLabel.hasPendingBindings()) {
            return true;
        }
        if (this.updateView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 1L;
        }
        this.sellPointLabel.invalidateAll();
        this.updateView.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock before the children run, so an invalidation
            // arriving during binding sets them again rather than being lost.
            this.pendingFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(this.sellPointLabel);
        ViewDataBinding.executeBindingsOn(this.updateView);
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both children get the same owner as this binding, so their lifecycle-aware bindings
        // follow this item.
        this.sellPointLabel.setLifecycleOwner(lifecycleOwner);
        this.updateView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Returns true for every variable id and stores nothing.
        return true;
    }
}
