/*
 * Data binding for a screen whose root FrameLayout holds a relative layout, two plain views and
 * two included layouts: a packages panel and a loading panel. The binding has no variables of its
 * own. A long of dirty bits records which included binding changed or that everything was
 * invalidated, and executeBindings clears the bits and then runs both included bindings.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.android.magicui.view.FlingControllableHwRecyclerview;
import com.hihonor.android.thememanager.databinding.BaseLayoutLoadingBinding;
import com.hihonor.android.thememanager.databinding.FmVipcenterBinding;
import com.hihonor.android.thememanager.databinding.LayoutVipPackagesOpenBinding;

public class FmVipcenterBindingImpl extends FmVipcenterBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    @NonNull
    private final FrameLayout mboundView0;

    static {
        // Six slots: 0 is the root, 1 the relative layout, 2 and 3 the included bindings, and 4
        // and 5 the views looked up by id.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        sIncludes = includedLayouts;
        // The loading layout is included directly in the root (slot 0) and lands in slot 3. The
        // packages layout sits inside the relative layout (slot 1) and lands in slot 2.
        includedLayouts.setIncludes(0, new String[]{"base_layout_loading"}, new int[]{3}, new int[]{2131558555});
        sIncludes.setIncludes(1, new String[]{"layout_vip_packages_open"}, new int[]{2}, new int[]{2131559326});
        sViewsWithIds.put(2131363872, 4);
        sViewsWithIds.put(2131363161, 5);
    }

    public FmVipcenterBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private FmVipcenterBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] boundViews) {
        super(dataBindingComponent, view, (FlingControllableHwRecyclerview) boundViews[5], (RelativeLayout) boundViews[1], (View) boundViews[4], (LayoutVipPackagesOpenBinding) boundViews[2], (BaseLayoutLoadingBinding) boundViews[3]);
        // All bits start set; invalidateAll below then replaces them with the single value 4.
        this.mDirtyFlags = -1L;
        this.relativeLayout.setTag(null);
        // Makes this binding the container of each included binding, so their rebind requests go
        // through this binding.
        setContainedBinding(this.layoutVipPackagesOpen);
        setContainedBinding(this.baseLayoutLoading);
        FrameLayout frameLayout = (FrameLayout) boundViews[0];
        this.mboundView0 = frameLayout;
        frameLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    private boolean onChangeLayoutVipBuyContainer(LayoutVipPackagesOpenBinding layoutVipPackagesOpenBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            // Bit value 2 marks the packages panel as changed and the loading panel uses 1. Only
            // field id 0 sets a bit; other ids report false.
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeLayoutVipLoad(BaseLayoutLoadingBinding baseLayoutLoadingBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.layoutVipPackagesOpen.hasPendingBindings() || this.baseLayoutLoading.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so earlier change bits are replaced by the single
            // invalidation bit 4.
            this.mDirtyFlags = 4L;
        }
        this.layoutVipPackagesOpen.invalidateAll();
        this.baseLayoutLoading.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the loading panel and 1 is the packages panel; any other id is ignored.
        if (localFieldId == 0) {
            return onChangeLayoutVipLoad((BaseLayoutLoadingBinding) object, fieldId);
        }
        if (localFieldId != 1) {
            return false;
        }
        return onChangeLayoutVipBuyContainer((LayoutVipPackagesOpenBinding) object, fieldId);
    }

    @Override // com.hihonor.android.thememanager.databinding.FmVipcenterBinding, androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.layoutVipPackagesOpen.setLifecycleOwner(lifecycleOwner);
        this.baseLayoutLoading.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object object) {
        // No variables are declared, so any id is accepted with true and the value is dropped.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final void executeBindings() {
        synchronized (this) {
            // The bits are cleared under the lock before the children run, so a change that
            // arrives during execution sets them again.
            this.mDirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(this.layoutVipPackagesOpen);
        ViewDataBinding.executeBindingsOn(this.baseLayoutLoading);
    }
}
