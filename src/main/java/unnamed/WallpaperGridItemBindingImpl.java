/*
 * Data binding for a wallpaper grid item with a ConstraintLayout root. It nests a sell-point label
 * binding and an update-view binding, and maps four more views by id. The binding has no variables
 * or observable fields of its own. Its dirty-flag methods and executeBindings only reset its own
 * flags and pass work to the two nested bindings. The lifecycle owner is also forwarded to both.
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

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.SellPointLabelLayoutBinding;
import com.hihonor.android.thememanager.databinding.UpdateViewBinding;
import com.hihonor.android.thememanager.databinding.WallpaperGridItemBinding;

public class WallpaperGridItemBindingImpl extends WallpaperGridItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @Nullable
    private final SellPointLabelLayoutBinding mboundView1;

    @Nullable
    private final UpdateViewBinding mboundView2;
    private long mDirtyFlags;

    static {
        // Seven slots: 0 is the root, 1 and 2 hold the included layouts, and 3 to 6 hold the
        // id-mapped views.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(7);
        sIncludes = includedLayouts;
        // Both includes sit under the root at index 0, and each layout name, slot and layout
        // resource is matched by array position.
        includedLayouts.setIncludes(0, new String[]{"sell_point_label_layout", "update_view"}, new int[]{1, 2}, new int[]{R.layout.sell_point_label_layout, R.layout.update_view});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.iv_wallpaper_new, 3);
        sparseIntArray.put(R.id.iv_local_theme_cover_none, 4);
        sparseIntArray.put(R.id.tv_local_theme_name_none, 5);
        sparseIntArray.put(R.id.tv_artist_none, 6);
    }

    public WallpaperGridItemBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final void executeBindings() {
        synchronized (this) {
            // Clearing before running the nested bindings means a change flagged during them is
            // kept for the next pass.
            this.mDirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(this.mboundView1);
        ViewDataBinding.executeBindingsOn(this.mboundView2);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are checked under the lock; the nested bindings are then asked outside it.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.mboundView1.hasPendingBindings()) {
            return true;
        }
        return this.mboundView2.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only dirty bit used here, and setting it makes hasPendingBindings return
            // true until executeBindings runs.
            this.mDirtyFlags = 1L;
        }
        this.mboundView1.invalidateAll();
        this.mboundView2.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is bound, so no field change triggers a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.mboundView1.setLifecycleOwner(lifecycleOwner);
        this.mboundView2.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and value but stores nothing.
        return true;
    }

    private WallpaperGridItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, (ConstraintLayout) objArr[0]);
        // Starts all bits dirty; invalidateAll below then replaces this with 1 and requests the
        // first rebind.
        this.mDirtyFlags = -1L;
        // Clears the layout tag that data binding placed on the root while inflating.
        this.constraintLayout.setTag(null);
        SellPointLabelLayoutBinding sellPointLabelLayoutBinding = (SellPointLabelLayoutBinding) objArr[1];
        this.mboundView1 = sellPointLabelLayoutBinding;
        // Registers the nested binding as a child of this binding.
        setContainedBinding(sellPointLabelLayoutBinding);
        UpdateViewBinding updateViewBinding = (UpdateViewBinding) objArr[2];
        this.mboundView2 = updateViewBinding;
        setContainedBinding(updateViewBinding);
        // Attaches this binding to the root view, so the binding can later be looked up from that
        // view.
        setRootTag(view);
        invalidateAll();
    }
}
