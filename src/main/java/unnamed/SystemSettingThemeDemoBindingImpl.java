/*
 * Data binding for a theme demo screen. It shows or hides an included loading layout and an
 * included no-network layout, driven by two observables on its DemoRecommendModel. Each source of
 * change sets its own bit in mDirtyFlags: vm isVisible 1, no-network include 2, loading include 4,
 * bottom-button include 8, vm netShow 16, setVm 32 and invalidateAll 64. executeBindings takes and
 * clears those bits under the object lock. It then re-reads only the observables whose bits are
 * set, updates the two visibilities, and runs the three included bindings.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.hihonor.android.magicui.view.LinkMaxHeightRVLayout;
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel;
import com.hihonor.android.thememanager.core.recommend.demo.DemoRecommendModel;
import com.hihonor.android.thememanager.databinding.ActivitySystemSettingThemeDemoBinding;
import com.hihonor.android.thememanager.databinding.BaseLayoutLoadingBinding;
import com.hihonor.android.thememanager.databinding.BottomFloatingLayoutNewBinding;
import com.hihonor.android.thememanager.databinding.LayoutNoNetworkStateBinding;
import com.hihonor.android.thememanager.systemsetting.bindingAdapter.ViewBindingAdapters;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

public class SystemSettingThemeDemoBindingImpl extends ActivitySystemSettingThemeDemoBinding{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces this with 64 before
     * any binding pass runs.
     */
    private long mDirtyFlags = -1L;
    static {
        // Eight binding slots. Slot 0 is the root LinearLayout, whose includes go to slots 2 and
        // 4. Slot 1 is the CoordinatorLayout, whose include goes to slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"base_layout_loading", "layout_no_network_state"}, new int[]{2, 4}, new int[]{2131558555, 2131559310});
        sIncludes.setIncludes(1, new String[]{"bottom_floating_layout_new"}, new int[]{3}, new int[]{2131558562});
        // Views found by id go into slots 5, 6 and 7, which the constructor casts to the toolbar,
        // the swipe refresh layout and the max-height layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363563, 5);
        sViewsWithIds.put(2131363149, 6);
        sViewsWithIds.put(2131363144, 7);
    }
    public SystemSettingThemeDemoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SystemSettingThemeDemoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (LinearLayout)bindings[0], (LinkMaxHeightRVLayout)bindings[7], (HwSwipeRefreshLayout)bindings[6], (ThemeToolBar)bindings[5], (BottomFloatingLayoutNewBinding)bindings[3], (BaseLayoutLoadingBinding)bindings[2], (LayoutNoNetworkStateBinding)bindings[4]);
        this.content.setTag(null);
        this.setContainedBinding(this.includeBottomButton);
        this.setContainedBinding(this.loadingLayout);
        ((CoordinatorLayout)bindings[1]).setTag(null);
        this.setContainedBinding(this.noNetworkLayout);
        this.setRootTag(root);
        // Marks everything dirty, so the first binding pass sets both visibilities.
        this.invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        // Only the flag read holds the lock; after that the included bindings are asked in turn.
        // Pending work here or in any child returns true.
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.loadingLayout.hasPendingBindings()) {
            return true;
        }
        if (this.includeBottomButton.hasPendingBindings()) {
            return true;
        }
        if (this.noNetworkLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 64 falls inside both the 0x61 and 0x70 masks used in executeBindings, so a full
            // invalidation refreshes both visibilities. The children are invalidated too, and a
            // rebind is scheduled.
            this.mDirtyFlags = 64L;
        }
        this.loadingLayout.invalidateAll();
        this.includeBottomButton.invalidateAll();
        this.noNetworkLayout.invalidateAll();
        this.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.loadingLayout.setLifecycleOwner(lifecycleOwner);
        this.includeBottomButton.setLifecycleOwner(lifecycleOwner);
        this.noNetworkLayout.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration, so 0
        // is vm isVisible and 4 is vm netShow. Unknown ids report no change.
        switch (localFieldId) {
            case 0:
                return this.onChangeVmIsVisible((ObservableField<Boolean>) object, fieldId);
            case 1:
                return this.onChangeViewStubNoNetwork((LayoutNoNetworkStateBinding)object, fieldId);
            case 2:
                return this.onChangeLoaddingView((BaseLayoutLoadingBinding)object, fieldId);
            case 3:
                return this.onChangeIncludeBottomButtonContainer((BottomFloatingLayoutNewBinding)object, fieldId);
            case 4:
                return this.onChangeVmNetShow((LiveData<Integer>)object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsVisible(ObservableField<Boolean> object, int fieldId) {
        // fieldId 0 means the whole observable changed. Only then is the bit set and true
        // returned, so a rebind follows. The four handlers below work the same way.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewStubNoNetwork(LayoutNoNetworkStateBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoaddingView(BaseLayoutLoadingBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeBottomButtonContainer(BottomFloatingLayoutNewBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmNetShow(LiveData<Integer> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 5 is the vm; any other id is rejected by returning false.
        if (5 == variableId) {
            this.setVm((DemoRecommendModel)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    public void setVm(@Nullable DemoRecommendModel vm) {
        this.vm = vm;
        // Bit 32 falls inside both masks. So after a new vm, the next pass re-reads isVisible and
        // netShow from it and moves both observer registrations to its fields.
        synchronized(this) {
            this.mDirtyFlags |= 32L;
        }
        this.notifyPropertyChanged(5);
        this.requestRebind();
    }
    @Override
    protected final void executeBindings() {
        boolean n2 = false;
        long mDirtyFlags;
        // The flags are copied and zeroed under the lock. A change that arrives during this pass
        // therefore sets fresh bits for the next pass and is not lost.
        synchronized(this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
            final BaseRecommendModel vm = this.vm;
            LiveData<Integer> vmNetShow = null;
            ObservableField<Boolean> vmIsVisible = null;
            Boolean inputVisibilityViewVmIsVisibleGetT = null;
            // 0x71 is the union of 0x61 (isVisible, vm, invalidate) and 0x70 (netShow, vm,
            // invalidate). If only netShow changed, the flags are 16: 16 & 0x61 is 0, so isVisible
            // is skipped, while 16 & 0x70 is 16, so netShow is re-read.
            if ((0x71L & mDirtyFlags) != 0x0L) {
                if ((mDirtyFlags & 0x61L) != 0x0L) {
                    if (vm != null) {
                        vmIsVisible =vm.get_isVisible();
                    }
                    // Registration runs even when the field is null, so the observer leaves the
                    // previous vm's field once vm becomes null.
                    this.updateRegistration(0, vmIsVisible);
                    if (vmIsVisible != null) {
                        inputVisibilityViewVmIsVisibleGetT = vmIsVisible.get();
                    }
                }
                if ((mDirtyFlags & 0x70L) != 0x0L) {
                    if (vm != null) {
                        vmNetShow =vm.getNetShow();
                    }
                    this.updateLiveDataRegistration(4, vmNetShow);
                    Integer val = null;
                    if (vmNetShow != null) {
                        val = vmNetShow.getValue();
                    }
                    // safeUnbox turns null into 0. So with no vm, no netShow or no value set, n2
                    // is true, exactly as when netShow holds 0; any other number leaves it false.
                    final int n3 = ViewDataBinding.safeUnbox((val));
                    if (n3 == 0) {
                        n2 = true;
                    }
                }
            }
            if ((mDirtyFlags & 0x61L) != 0x0L) {
                ViewBindingAdapters.setVisible(this.loadingLayout.getRoot(), inputVisibilityViewVmIsVisibleGetT);
            }
            if ((mDirtyFlags & 0x70L) != 0x0L) {
                ViewBindingAdapters.setVisible(this.noNetworkLayout.getRoot(), n2);
            }
            // The included bindings run on every pass, whatever bits were set.
            ViewDataBinding.executeBindingsOn(this.loadingLayout);
            ViewDataBinding.executeBindingsOn(this.includeBottomButton);
            ViewDataBinding.executeBindingsOn(this.noNetworkLayout);
    }
}
