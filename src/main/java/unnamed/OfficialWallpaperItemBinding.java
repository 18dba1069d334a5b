/*
 * Data binding for an item layout with no bound variables or expressions. It tags its root, clears
 * a single dirty bit on each pass and never reacts to field changes.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.databinding.ItemWidgetFullBannerBinding;

public class OfficialWallpaperItemBinding extends ItemWidgetFullBannerBinding {
    @Nullable
    private static final SparseIntArray viewIndexMap = new SparseIntArray();
    /**
     * The value starts with every bit set, so the binding counts as pending until the constructor
     * resets it to 1 through invalidateAll.
     */
    private long dirtyFlags = -1L;

    static {
        viewIndexMap.put(2131363832, 1);
    }

    public OfficialWallpaperItemBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Two binding slots are mapped: the root at index 0, and at index 1 one view found by its
        // id.
        this(component, root, ViewDataBinding.mapBindings(component, root, 2, (androidx.databinding.ViewDataBinding.IncludedLayouts) null, viewIndexMap));
    }

    private OfficialWallpaperItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(root, 0, component);
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        super.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit is enough because clearing it is the only work executeBindings does, after
            // which hasPendingBindings reports false.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing.
        return true;
    }

}
