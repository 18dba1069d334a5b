/*
 * Data binding for a renewal-management screen whose root holds one included blur-bottom-container
 * binding plus views found by ID. It has no variables of its own. Its dirty bits only record a
 * whole-object change of the included binding (bit 1) or a full invalidation (bit 2). Lifecycle
 * owner, invalidation, pending checks and binding passes are all passed on to that child.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.ipspace.ipc.R;
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.android.thememanager.databinding.ThemeBlurBottomContainerBinding;
import com.hihonor.android.thememanager.databinding.VipRenewalManagementLayoutBinding;
import com.hihonor.uikit.hntransparentpattern.widget.HnGradientBlurTopContainer;
import com.hihonor.uikit.hntransparentpattern.widget.HnTransparentPattern;

public class BottomVipRenewalBinding extends VipRenewalManagementLayoutBinding {

    /**
     * Seven slots in all; the included layout fills slot 1 inside the root in slot 0.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * View IDs for slots 2 to 6 of the array that mapBindings fills.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags;

    static {
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes = includes;
        includes.setIncludes(0, new String[]{"theme_blur_bottom_container"}, new int[]{1}, new int[]{R.layout.theme_blur_bottom_container});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.transparent_patten, 2);
        sparseIntArray.put(R.id.toolbar, 3);
        sparseIntArray.put(2131363563, 4);
        sparseIntArray.put(R.id.layout_container, 5);
        sparseIntArray.put(R.id.vip_renewal_list, 6);
    }

    /**
     * Clears the flags under the lock, then runs the child's pending pass; no view of this layout
     * is set here.
     */
    @Override // androidx.databinding.ViewDataBinding
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(this.blurBottomContainer);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.blurBottomContainer.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending bit 1 is dropped; bit 2 alone keeps
            // hasPendingBindings true until the next pass.
            this.mDirtyFlags = 2L;
        }
        this.blurBottomContainer.invalidateAll();
        requestRebind();
    }

    /**
     * Only local field 0, the included binding as the cast shows, is handled; a whole-object
     * change (fieldId 0) sets bit 1 and returns true to ask for a rebind.
     */
    @Override // androidx.databinding.ViewDataBinding
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        ThemeBlurBottomContainerBinding binding = (ThemeBlurBottomContainerBinding) object;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so observers in the included layout follow the same lifecycle.
        this.blurBottomContainer.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Returns true for any ID and stores nothing.
     */
    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    public BottomVipRenewalBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private BottomVipRenewalBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slots go to the base constructor by index: root 0, included binding 1, then views from
        // slots 2, 4 and 6.
        super(dataBindingComponent, view, (ThemeBlurBottomContainerBinding) objArr[1], (HnTransparentPattern) objArr[0], (ThemeToolBar) objArr[4], (RecyclerView) objArr[6], (HnGradientBlurTopContainer) objArr[2]);
        this.mDirtyFlags = -1L;
        setContainedBinding(this.blurBottomContainer);
        // Clears the tag set on the root during mapping before setRootTag ties the view to this
        // binding.
        this.transparentPattern.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
