/*
 * Data binding for the multi-tab theme fragment that shows or hides views from two values of its
 * vm: an ObservableField<Boolean> for visibility and a LiveData<Integer> for network state. It
 * wraps three included layout bindings and passes invalidation, pending checks, binding passes and
 * the lifecycle owner down to each. Every change sets a bit in mDirtyFlags under the object lock.
 * executeBindings then snapshots and clears those bits, re-registers the observed values and
 * updates only the views tied to the bits that are set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.tabs.TabLayout;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel;
import com.hihonor.android.thememanager.databinding.BaseLayoutLoadingBinding;
import com.hihonor.android.thememanager.databinding.BottomFloatingLayoutNewBinding;
import com.hihonor.android.thememanager.databinding.FragmentNewThemeMultiTabBinding;
import com.hihonor.android.thememanager.databinding.LayoutNoNetworkStateBinding;
import com.hihonor.android.thememanager.settingspersonalization.models.NewSystemSettingThemeMutiRecommendModel;
import com.hihonor.android.thememanager.systemsetting.bindingAdapter.ViewBindingAdapters;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

public class NewThemeMultiTabBindingImpl extends FragmentNewThemeMultiTabBinding {
    /**
     * Ten slots: the includes hang off the view at slot 0 and fill slots 3, 4 and 5 with the three
     * layouts listed in the same order.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(10);
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 1 visibility field, 2 no-network include, 4 loading include, 8 bottom-button include,
     * 16 netShow LiveData, 32 vm variable, 64 full invalidation. Starting at -1 sets them all, so
     * the first check reports pending work.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes.setIncludes(0, new String[]{"base_layout_loading", "layout_no_network_state", "bottom_floating_layout_new"}, new int[]{3, 4, 5}, new int[]{R.layout.base_layout_loading, R.layout.layout_no_network_state, R.layout.bottom_floating_layout_new});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_selectModel, 6);
        sViewsWithIds.put(R.id.stub_bottomButton, 7);
        sViewsWithIds.put(R.id.swipeRefreshLayout_newSystemTheme, 8);
        sViewsWithIds.put(R.id.tab_newPersonalize, 9);
    }

    public NewThemeMultiTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private NewThemeMultiTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objArgs) {
        // Slot 8, from the id table, becomes the TabLayout, and slots 3, 4 and 5 become the
        // included bindings registered in the static block.
        super(bindingComponent, root, (LinearLayout) objArgs[2], (FrameLayout) objArgs[0], (BottomFloatingLayoutNewBinding) objArgs[5], (BaseLayoutLoadingBinding) objArgs[3], (HwSwipeRefreshLayout) objArgs[1], (TabLayout) objArgs[8], (LayoutNoNetworkStateBinding) objArgs[4]);
        this.flModel.setTag(null);
        this.rootLayout.setTag(null);
        // Each included binding is attached as a contained child so its rebind requests go through
        // this binding.
        setContainedBinding(this.includeBottomButtonContainer);
        setContainedBinding(this.loaddingView);
        this.swipeRefreshLayoutNewSystemTheme.setTag(null);
        setContainedBinding(this.viewStubNoNetwork);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        // Only the own-flag check holds the lock; the children are asked afterwards, and pending
        // work in any of them also counts.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.loaddingView.hasPendingBindings()) {
            return true;
        }
        if (this.viewStubNoNetwork.hasPendingBindings()) {
            return true;
        }
        return this.includeBottomButtonContainer.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 64, which masks 97, 112 and 113 in executeBindings all contain, so
            // every view update runs on the next pass.
            this.mDirtyFlags = 64;
        }
        this.loaddingView.invalidateAll();
        this.viewStubNoNetwork.invalidateAll();
        this.includeBottomButtonContainer.invalidateAll();
        requestRebind();
    }

    /**
     * Only fieldId 0, the whole-object change, dirties bit 8; changes to other property ids are
     * ignored.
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
     * Bit 1 is in masks 97 and 113 but not 112, so a visibility change refreshes only flModel and
     * the loading view.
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

    /**
     * Bit 16 is in masks 112 and 113 but not 97, so a netShow change refreshes only the
     * network-dependent views.
     */
    private boolean onChangeVmNetShow(LiveData<Integer> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 and 4 match the registrations made in executeBindings, and 1 to 3 are the
        // included bindings; any id above 4 reports no change.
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

    @Override // com.hihonor.android.thememanager.databinding.FragmentNewThemeMultiTabBinding
    public void setVm(@Nullable NewSystemSettingThemeMutiRecommendModel vm) {
        this.vm = vm;
        synchronized (this) {
            // Bit 32 is in all three masks, so a new vm refreshes both view groups;
            // notifyPropertyChanged(5) uses the id that setVariable accepts.
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 5 is handled; any other id returns false so the caller knows nothing
        // was bound.
        if (5 != variableId) {
            return false;
        }
        setVm((NewSystemSettingThemeMutiRecommendModel) variable);
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing in one locked step means a change that arrives during binding
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        BaseRecommendModel vm = this.vm;
        boolean isNotVisible;
        Boolean isVisibleValue;
        boolean isNetShown;
        boolean isNetHidden;
        // Mask 113 is bits 1, 16, 32 and 64, so both reads are skipped when neither the observed
        // values, the vm nor a full invalidation changed.
        if ((dirtyFlags & 113) != 0) {
            // Mask 97 is bits 1, 32 and 64.
            if ((dirtyFlags & 97) != 0) {
                ObservableField<Boolean> isVisibleField;
                if (vm != null) {
                    isVisibleField = vm.get_isVisible();
                } else {
                    isVisibleField = null;
                }
                // Re-registers slot 0 each pass, so observation follows the field of whichever vm
                // is current.
                updateRegistration(0, isVisibleField);
                if (isVisibleField != null) {
                    isVisibleValue = isVisibleField.get();
                } else {
                    isVisibleValue = null;
                }
                boolean isVisible;
                // A null vm, field or value gives isVisible false, so flModel is passed true while
                // the loading root receives the raw Boolean, which may be null.
                if (isVisibleValue != null) {
                    isVisible = isVisibleValue.booleanValue();
                } else {
                    isVisible = false;
                }
                isNotVisible = !isVisible;
            } else {
                isNotVisible = false;
                isVisibleValue = null;
            }
            // Mask 112 is bits 16, 32 and 64.
            if ((dirtyFlags & 112) != 0) {
                LiveData<Integer> netShow;
                if (vm != null) {
                    netShow = vm.getNetShow();
                } else {
                    netShow = null;
                }
                updateLiveDataRegistration(4, netShow);
                Integer netShowValue = null;
                if (netShow != null) {
                    netShowValue = netShow.getValue();
                }
                // safeUnbox turns null into 0, so a missing vm or unset LiveData counts as 0. For
                // example, 0 gives isNetHidden true and isNetShown false, and 2 gives the reverse.
                int netShowState = ViewDataBinding.safeUnbox(netShowValue);
                isNetShown = netShowState != 0;
                isNetHidden = netShowState == 0;
            } else {
                isNetShown = false;
                isNetHidden = false;
            }
        } else {
            isNotVisible = false;
            isVisibleValue = null;
            isNetShown = false;
            isNetHidden = false;
        }
        if ((dirtyFlags & 97) != 0) {
            // flModel gets the negated value while the loading root gets the field's own value.
            ViewBindingAdapters.setVisible(this.flModel, Boolean.valueOf(isNotVisible));
            ViewBindingAdapters.setVisible(this.loaddingView.getRoot(), isVisibleValue);
        }
        if ((dirtyFlags & 112) != 0) {
            // The bottom buttons and the no-network view share isNetHidden, while the
            // swipe-refresh layout takes the opposite, isNetShown.
            ViewBindingAdapters.setVisible(this.includeBottomButtonContainer.getRoot(), Boolean.valueOf(isNetHidden));
            ViewBindingAdapters.setVisible(this.swipeRefreshLayoutNewSystemTheme, Boolean.valueOf(isNetShown));
            ViewBindingAdapters.setVisible(this.viewStubNoNetwork.getRoot(), Boolean.valueOf(isNetHidden));
        }
        // Children run on every pass whatever bits were set, because each tracks its own dirty
        // state.
        ViewDataBinding.executeBindingsOn(this.loaddingView);
        ViewDataBinding.executeBindingsOn(this.viewStubNoNetwork);
        ViewDataBinding.executeBindingsOn(this.includeBottomButtonContainer);
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the owner to each included binding so their LiveData observation follows the same
        // lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        this.loaddingView.setLifecycleOwner(lifecycleOwner);
        this.viewStubNoNetwork.setLifecycleOwner(lifecycleOwner);
        this.includeBottomButtonContainer.setLifecycleOwner(lifecycleOwner);
    }
}
