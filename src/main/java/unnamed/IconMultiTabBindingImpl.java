/*
 * Data binding for a fragment layout with a swipe-refresh view, a tab layout and three included
 * layouts for loading, no-network and a bottom floating bar. Changes are tracked as bits in
 * mDirtyFlags: observed fields, included bindings, setVm and invalidateAll each set a bit.
 * requestRebind schedules executeBindings, which clears the flags and recomputes only the views
 * whose bits are set. The vm's isVisible field drives the loading layout, and its netShow LiveData
 * switches between the refresh layout and the no-network plus bottom layouts. Included bindings
 * are invalidated, bound and given the lifecycle owner together with this one.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.tabs.TabLayout;
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel;
import com.hihonor.android.thememanager.databinding.BaseLayoutLoadingBinding;
import com.hihonor.android.thememanager.databinding.BottomFloatingLayoutNewBinding;
import com.hihonor.android.thememanager.databinding.FragmentIconMultiTabBinding;
import com.hihonor.android.thememanager.databinding.LayoutNoNetworkStateBinding;
import com.hihonor.android.thememanager.settingspersonalization.models.NewSystemSettingIconMutiRecommendModel;
import com.hihonor.android.thememanager.systemsetting.bindingAdapter.ViewBindingAdapters;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

public class IconMultiTabBindingImpl extends FragmentIconMultiTabBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout rootLayout;
    /**
     * Bits: 1 isVisible, 2 no-network include, 4 loading include, 8 bottom include, 16 netShow, 32
     * vm, 64 full invalidation. Guarded by this.
     */
    private long mDirtyFlags;

    static {
        // Ten view slots: slot 0 is the root, 1 the refresh layout, 2 to 4 the included layouts,
        // and 5 to 9 the views found by id.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(10);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"base_layout_loading", "layout_no_network_state", "bottom_floating_layout_new"}, new int[]{2, 3, 4}, new int[]{2131558555, 2131559310, 2131558562});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362677, 5);
        sparseIntArray.put(2131363939, 6);
        sparseIntArray.put(2131362362, 7);
        sparseIntArray.put(2131365063, 8);
        sparseIntArray.put(2131365598, 9);
    }

    public IconMultiTabBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 10, sIncludes, sViewsWithIds));
    }

    private IconMultiTabBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] views) {
        super(dataBindingComponent, view, (BottomFloatingLayoutNewBinding) views[4], (BaseLayoutLoadingBinding) views[2], (HwSwipeRefreshLayout) views[1], (TabLayout) views[8], (LayoutNoNetworkStateBinding) views[3]);
        // -1 sets every bit until invalidateAll below narrows the flags to 64 and requests the
        // first bind.
        this.mDirtyFlags = -1;
        FrameLayout frameLayout = (FrameLayout) views[0];
        this.rootLayout = frameLayout;
        frameLayout.setTag((Object) null);
        this.swipeRefreshLayout.setTag((Object) null);
        setContainedBinding(this.bottomFloatingLayout);
        setContainedBinding(this.loadingLayout);
        setContainedBinding(this.noNetworkLayout);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Included bindings report with fieldId 0. Bits 2, 4 and 8 only mark this binding as pending:
     * executeBindings has no branch that reads them, and it runs the includes' bindings at its end
     * in every pass.
     */
    private boolean onChangeIncludeBottomButtonContainer(BottomFloatingLayoutNewBinding bottomFloatingLayoutNewBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeLoaddingView(BaseLayoutLoadingBinding baseLayoutLoadingBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeViewStubNoNetwork(LayoutNoNetworkStateBinding layoutNoNetworkStateBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Called when the registered isVisible field changes; only fieldId 0 counts as a change.
     */
    private boolean onChangeVmIsVisible(ObservableField<Boolean> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeVmNetShow(LiveData<Integer> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.loadingLayout.hasPendingBindings()) {
            return true;
        }
        if (this.noNetworkLayout.hasPendingBindings()) {
            return true;
        }
        return this.bottomFloatingLayout.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 64 is part of both masks, 97 and 112, so the next executeBindings recomputes
            // every binding.
            this.mDirtyFlags = 64;
        }
        this.loadingLayout.invalidateAll();
        this.noNetworkLayout.invalidateAll();
        this.bottomFloatingLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are read and cleared under the lock, so a change that arrives during binding
            // sets fresh bits for another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        BaseRecommendModel baseRecommendModel = this.vm;
        Boolean bool = null;
        boolean netHidden = false;
        boolean netShown = false;
        // 97: vm or isVisible changed, 112: vm or netShow changed
        if ((dirtyFlags & 113) != 0) {
            if ((dirtyFlags & 97) != 0) {
                ObservableField<Boolean> observableField;
                if (baseRecommendModel != null) {
                    observableField = baseRecommendModel.get_isVisible();
                } else {
                    observableField = null;
                }
                // Moves the slot 0 observer to the current vm's field, or drops it when vm is
                // null, so a replaced vm stops driving this view.
                updateRegistration(0, observableField);
                if (observableField != null) {
                    bool = observableField.get();
                }
            }
            if ((dirtyFlags & 112) != 0) {
                LiveData<Integer> liveData;
                if (baseRecommendModel != null) {
                    liveData = baseRecommendModel.getNetShow();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(4, liveData);
                // A null LiveData or a null value unboxes to 0. Example: netShow 0 gives false to
                // the refresh layout and true to the no-network and bottom roots; any non-zero
                // value reverses both.
                int netShow = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
                netShown = netShow != 0;
                netHidden = netShow == 0;
            }
        }
        if ((dirtyFlags & 112) != 0) {
            ViewBindingAdapters.setVisible(this.bottomFloatingLayout.getRoot(), netHidden);
            ViewBindingAdapters.setVisible(this.swipeRefreshLayout, netShown);
            ViewBindingAdapters.setVisible(this.noNetworkLayout.getRoot(), netHidden);
        }
        if ((dirtyFlags & 97) != 0) {
            // bool stays null when vm or its field is null, and that null is passed on.
            ViewBindingAdapters.setVisible(this.loadingLayout.getRoot(), bool);
        }
        ViewDataBinding.executeBindingsOn(this.loadingLayout);
        ViewDataBinding.executeBindingsOn(this.noNetworkLayout);
        ViewDataBinding.executeBindingsOn(this.bottomFloatingLayout);
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            return onChangeVmIsVisible((ObservableField) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeViewStubNoNetwork((LayoutNoNetworkStateBinding) object, fieldId);
        }
        if (localFieldId == 2) {
            return onChangeLoaddingView((BaseLayoutLoadingBinding) object, fieldId);
        }
        if (localFieldId == 3) {
            return onChangeIncludeBottomButtonContainer((BottomFloatingLayoutNewBinding) object, fieldId);
        }
        if (localFieldId != 4) {
            return false;
        }
        return onChangeVmNetShow((LiveData) object, fieldId);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Included bindings get the same owner, so their LiveData observers follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.loadingLayout.setLifecycleOwner(lifecycleOwner);
        this.noNetworkLayout.setLifecycleOwner(lifecycleOwner);
        this.bottomFloatingLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 5 is accepted. A value of another type throws ClassCastException.
        if (5 != variableId) {
            return false;
        }
        setVm((NewSystemSettingIconMutiRecommendModel) variable);
        return true;
    }

    @Override
    public void setVm(@Nullable NewSystemSettingIconMutiRecommendModel baseRecommendModel) {
        // Sets bit 32 and requests a rebind. The new vm's fields are registered during the next
        // executeBindings.
        this.vm = baseRecommendModel;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }
}
