/*
 * Data-binding class for the icon recommendation fragment: it wires a root frame, a swipe-refresh
 * layout, a list view and three included child bindings (loading, no-network, bottom floating bar)
 * to a BaseRecommendModel. Observable changes, new view models and invalidation set bits in
 * mDirtyFlags under the object's lock and request a rebind. executeBindings takes and clears those
 * bits, reads isVisible and netShow from the model, re-registers observers on them and toggles
 * view visibility. Every pass then runs the child bindings, and pending state and lifecycle owner
 * are forwarded to all three children.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.hihonor.android.magicui.view.LinkMaxHeightRVLayout;
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel;
import com.hihonor.android.thememanager.databinding.BaseLayoutLoadingBinding;
import com.hihonor.android.thememanager.databinding.BottomFloatingLayoutNewBinding;
import com.hihonor.android.thememanager.databinding.FragmentIconRecommendBinding;
import com.hihonor.android.thememanager.databinding.LayoutNoNetworkStateBinding;
import com.hihonor.android.thememanager.systemsetting.bindingAdapter.ViewBindingAdapters;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

/**
 * Dirty bits: 1 vm.isVisible, 2 noNetworkLayout, 4 loadingLayout, 8 bottomFloatingLayout,
 * 16 vm.netShow, 32 vm, 64 full invalidation. The masks in executeBindings are sums of these.
 */
public class FragmentIconRecommendBindingImpl extends FragmentIconRecommendBinding {
    /**
     * Describes the includes: the root view (index 0) holds the loading and no-network layouts in
     * binding slots 4 and 5, and view index 2 holds the bottom floating layout in slot 3.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps one view id to binding slot 6, which the constructor passes to the superclass as the
     * LinkMaxHeightRVLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout mboundView0;

    /**
     * Pending-change bits guarded by synchronized (this); executeBindings consumes and clears
     * them.
     */
    private long mDirtyFlags;

    static {
        // Seven slots means mapBindings returns an array indexed 0 to 6, matching the casts in the
        // private constructor.
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes = includes;
        includes.setIncludes(0, new String[]{"base_layout_loading", "layout_no_network_state"}, new int[]{4, 5}, new int[]{2131558555, 2131559310});
        sIncludes.setIncludes(2, new String[]{"bottom_floating_layout_new"}, new int[]{3}, new int[]{2131558562});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131363939, 6);
    }

    public FragmentIconRecommendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentIconRecommendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order passed up: 3 bottom floating binding, 6 list layout, 4 loading binding, 1
        // swipe-refresh layout, 5 no-network binding.
        super(bindingComponent, root, (BottomFloatingLayoutNewBinding) bindings[3], (LinkMaxHeightRVLayout) bindings[6], (BaseLayoutLoadingBinding) bindings[4], (HwSwipeRefreshLayout) bindings[1], (LayoutNoNetworkStateBinding) bindings[5]);
        // All bits set so nothing is considered bound yet; invalidateAll at the end then narrows
        // this to the full-invalidation bit.
        this.mDirtyFlags = -1L;
        // Registering the included bindings as contained ties them to this binding, which is why
        // the later calls forward invalidation, lifecycle owner and execution to them.
        setContainedBinding(this.bottomFloatingLayout);
        setContainedBinding(this.loadingLayout);
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.mboundView0 = frameLayout;
        // Clearing the tags on the bound views keeps mapBindings' tag markers off the views now
        // held by this binding.
        frameLayout.setTag(null);
        ((CoordinatorLayout) bindings[2]).setTag(null);
        this.swipeRefreshLayout.setTag(null);
        setContainedBinding(this.noNetworkLayout);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only fieldId 0 (the whole observable changed) marks the isVisible bit; any other property id
     * is ignored and false is returned, so no rebind follows.
     */
    private boolean onChangeVmIsVisible(ObservableField<Boolean> observableField, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewStubNoNetwork(LayoutNoNetworkStateBinding layoutNoNetworkStateBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeLoaddingView(BaseLayoutLoadingBinding baseLayoutLoadingBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeIncludeBottomButtonContainer(BottomFloatingLayoutNewBinding bottomFloatingLayoutNewBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeVmNetShow(LiveData<Integer> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        // Own bits are checked first; otherwise the result depends on whether any of the three
        // child bindings still has pending work.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.bottomFloatingLayout.hasPendingBindings()) {
            return true;
        }
        if (this.loadingLayout.hasPendingBindings()) {
            return true;
        }
        if (this.noNetworkLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 64 replaces any earlier bits; since the masks 97, 112 and 113 all include
            // 64, the next pass recomputes every expression.
            this.mDirtyFlags = 64;
        }
        this.bottomFloatingLayout.invalidateAll();
        this.loadingLayout.invalidateAll();
        this.noNetworkLayout.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
        if (index == 0) {
            return onChangeVmIsVisible((ObservableField) localFieldObject, fieldId);
        }
        if (index == 1) {
            return onChangeViewStubNoNetwork((LayoutNoNetworkStateBinding) localFieldObject, fieldId);
        }
        if (index == 2) {
            return onChangeLoaddingView((BaseLayoutLoadingBinding) localFieldObject, fieldId);
        }
        if (index == 3) {
            return onChangeIncludeBottomButtonContainer((BottomFloatingLayoutNewBinding) localFieldObject, fieldId);
        }
        if (index != 4) {
            return false;
        }
        return onChangeVmNetShow((LiveData) localFieldObject, fieldId);
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.bottomFloatingLayout.setLifecycleOwner(lifecycleOwner);
        this.loadingLayout.setLifecycleOwner(lifecycleOwner);
        this.noNetworkLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 5 is the vm variable; any other id is rejected with false so the caller
        // can try another binding.
        if (5 != variableId) {
            return false;
        }
        setVm((BaseRecommendModel) variable);
        return true;
    }

    @Override
    public void setVm(@Nullable BaseRecommendModel vm) {
        this.vm = vm;
        synchronized (this) {
            // Bit 32 is part of both masks 97 and 112, so a new model refreshes the loading
            // visibility and the network-state visibilities.
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final void executeBindings() {
        boolean right;
        long flags;
        synchronized (this) {
            // The bits are copied and cleared under the lock so a change arriving while the views
            // update sets fresh bits for the next pass instead of being lost.
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        BaseRecommendModel baseRecommendModel = this.vm;
        boolean showNet = false;
        Boolean isVisible = null;
        boolean showNoNetWork = false;
        // 113 is 1 + 16 + 32 + 64, the union of the isVisible and netShow masks, so the model is
        // read only when one of them is dirty.
        if ((113 & flags) != 0) {
            if ((flags & 97) != 0) {
                // With no model, isVisible stays null and is passed to setVisible as is.
                ObservableField<Boolean> isVisible2 = baseRecommendModel != null ? baseRecommendModel.get_isVisible() : null;
                // Moves the observer in slot 0 onto the current field (or removes it for null), so
                // later changes arrive in onFieldChange with index 0.
                updateRegistration(0, isVisible2);
                if (isVisible2 != null) {
                    isVisible = isVisible2.get();
                }
            }
            if ((flags & 112) != 0) {
                LiveData<Integer> netShow = baseRecommendModel != null ? baseRecommendModel.getNetShow() : null;
                updateLiveDataRegistration(4, netShow);
                // safeUnbox turns a null model, null LiveData or null value into 0; for example 0
                // shows the no-network layout and hides the swipe-refresh layout, while 2 does the
                // reverse.
                int showNetValues = ViewDataBinding.safeUnbox(netShow != null ? netShow.getValue() : null);
                if (showNetValues != 0) {
                    right = true;
                } else {
                    right = false;
                }
                if (showNetValues == 0) {
                    showNet = true;
                }
                // showNet is reused as a temporary: it first holds the zero test for the
                // no-network view, then takes the non-zero result for the swipe-refresh layout.
                showNoNetWork = showNet;
                showNet = right;
            }
        }
        if ((97 & flags) != 0) {
            ViewBindingAdapters.setVisible(this.loadingLayout.getRoot(), isVisible);
        }
        if ((flags & 112) != 0) {
            ViewBindingAdapters.setVisible(this.swipeRefreshLayout, showNet);
            ViewBindingAdapters.setVisible(this.noNetworkLayout.getRoot(), showNoNetWork);
        }
        // The child bindings run on every pass whatever the dirty bits, so their own pending
        // changes are applied here too.
        ViewDataBinding.executeBindingsOn(this.bottomFloatingLayout);
        ViewDataBinding.executeBindingsOn(this.loadingLayout);
        ViewDataBinding.executeBindingsOn(this.noNetworkLayout);
    }
}
