/*
 * Binds SystemSettingThemeViewModel state to the system-setting theme screen. The isVisible field
 * shows or hides the loading layout, and the netShow LiveData switches between the swipe-refresh
 * content and the no-network layout. setVm, invalidateAll and the onChange handlers reached
 * through onFieldChange record changes as bits in dirtyFlags. executeBindings then takes and
 * clears those bits and updates only the views they affect. The three included layout bindings
 * share this binding's lifecycle owner, invalidation and execution.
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
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.android.thememanager.databinding.ActivitySystemSettingThemeBinding;
import com.hihonor.android.thememanager.databinding.BaseLayoutLoadingBinding;
import com.hihonor.android.thememanager.databinding.BottomFloatingLayoutBinding;
import com.hihonor.android.thememanager.databinding.LayoutNoNetworkStateBinding;
import com.hihonor.android.thememanager.systemsetting.SystemSettingThemeViewModel;
import com.hihonor.android.thememanager.systemsetting.bindingAdapter.ViewBindingAdapters;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

public class SystemSettingThemeBindingImpl extends ActivitySystemSettingThemeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * Bit meanings: 1 isVisible field, 2 no-network include, 4 loading include, 8 bottom floating
     * include, 16 netShow LiveData, 32 vm variable, 64 full invalidation. Access is guarded by
     * synchronized(this).
     */
    private long dirtyFlags;

    static {
        // There are eight slots. The root (0) includes the loading layout at 3 and the no-network
        // layout at 5, and the CoordinatorLayout at slot 2 includes the bottom floating layout at
        // 4.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(8);
        INCLUDES = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"base_layout_loading", "layout_no_network_state"}, new int[]{3, 5}, new int[]{R.layout.base_layout_loading, R.layout.layout_no_network_state});
        includedLayouts.setIncludes(2, new String[]{"bottom_floating_layout"}, new int[]{4}, new int[]{R.layout.bottom_floating_layout});
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(R.id.toast_view_interval, 6);
        sparseIntArray.put(R.id.widget_card, 7);
    }

    public SystemSettingThemeBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 8, INCLUDES, VIEWS_WITH_IDS));
    }

    private SystemSettingThemeBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The slots filled by mapBindings are cast to the types the superclass expects; slot 1 is
        // the swipe-refresh layout.
        super(dataBindingComponent, view, (LinearLayout) objArr[0], (LinkMaxHeightRVLayout) objArr[7], (HwSwipeRefreshLayout) objArr[1], (ThemeToolBar) objArr[6], (BottomFloatingLayoutBinding) objArr[4], (BaseLayoutLoadingBinding) objArr[3], (LayoutNoNetworkStateBinding) objArr[5]);
        this.dirtyFlags = -1L;
        this.rootLayout.setTag(null);
        this.swipeRefresh.setTag(null);
        setContainedBinding(this.bottomFloating);
        setContainedBinding(this.loadingLayout);
        ((CoordinatorLayout) objArr[2]).setTag(null);
        setContainedBinding(this.noNetworkState);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Each onChange handler reacts only to fieldId 0. It sets its own dirty bit and returns true
     * so a rebind follows, and it ignores any other fieldId.
     */
    private boolean onChangeIncludeBottomButtonContainer(BottomFloatingLayoutBinding bottomFloatingLayoutBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeLoaddingView(BaseLayoutLoadingBinding baseLayoutLoadingBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeViewStubNoNetwork(LayoutNoNetworkStateBinding layoutNoNetworkStateBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeVmIsVisible(ObservableField<Boolean> observableField, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeVmNetShow(LiveData<Integer> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        // Bindings are pending if any own bit is set or any included binding still has work.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.loadingLayout.hasPendingBindings()) {
            return true;
        }
        if (this.bottomFloating.hasPendingBindings()) {
            return true;
        }
        return this.noNetworkState.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are assigned rather than ORed, so earlier bits are dropped. Bit 64 alone
            // passes both masks in executeBindings, so every expression is recomputed.
            this.dirtyFlags = 64L;
        }
        this.loadingLayout.invalidateAll();
        this.bottomFloating.invalidateAll();
        this.noNetworkState.invalidateAll();
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long j;
        synchronized (this) {
            // The flags are read and cleared under the lock, so changes that arrive during the
            // update set fresh bits and cause another pass instead of being lost.
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SystemSettingThemeViewModel systemSettingThemeViewModel = this.vm;
        Boolean isVisible = null;
        boolean showContent = false;
        boolean showNoNetwork = false;
        // 113 is 64|32|16|1, every bit that feeds an expression here; bits 2, 4 and 8 only lead to
        // the included bindings being executed below.
        if ((113 & j) != 0) {
            // 97 is 64|32|1, so isVisible is re-read after a full invalidation, a new view model
            // or a change of the field.
            if ((j & 97) != 0) {
                ObservableField<Boolean> observableField;
                if (systemSettingThemeViewModel != null) {
                    observableField = systemSettingThemeViewModel.get_isVisible();
                } else {
                    observableField = null;
                }
                // This registers the field under local id 0, so its changes reach
                // onChangeVmIsVisible; with no view model, null is registered instead.
                updateRegistration(0, observableField);
                if (observableField != null) {
                    isVisible = observableField.get();
                }
            }
            // 112 is 64|32|16, so netShow is recomputed after a full invalidation, a new view
            // model or a LiveData change.
            if ((j & 112) != 0) {
                LiveData<Integer> liveData;
                if (systemSettingThemeViewModel != null) {
                    liveData = systemSettingThemeViewModel.getNetShow();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(4, liveData);
                // safeUnbox turns null into 0, so a missing view model or an unset value shows the
                // no-network layout; netShow 3 shows the content instead.
                int netShow = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
                showContent = netShow != 0;
                showNoNetwork = netShow == 0;
            }
        }
        // Views are touched only when their bits were set; otherwise the false defaults would hide
        // content that has not changed.
        if ((j & 112) != 0) {
            ViewBindingAdapters.setVisible(this.swipeRefresh, showContent);
            ViewBindingAdapters.setVisible(this.noNetworkState.getRoot(), showNoNetwork);
        }
        if ((j & 97) != 0) {
            ViewBindingAdapters.setVisible(this.loadingLayout.getRoot(), isVisible);
        }
        ViewDataBinding.executeBindingsOn(this.loadingLayout);
        ViewDataBinding.executeBindingsOn(this.bottomFloating);
        ViewDataBinding.executeBindingsOn(this.noNetworkState);
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 4 are the isVisible field and netShow LiveData registered in executeBindings,
        // ids 1 to 3 go to the no-network, loading and bottom floating includes, and any other id
        // reports no change.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    if (localFieldId != 3) {
                        if (localFieldId != 4) {
                            return false;
                        }
                        return onChangeVmNetShow((LiveData) object, fieldId);
                    }
                    return onChangeIncludeBottomButtonContainer((BottomFloatingLayoutBinding) object, fieldId);
                }
                return onChangeLoaddingView((BaseLayoutLoadingBinding) object, fieldId);
            }
            return onChangeViewStubNoNetwork((LayoutNoNetworkStateBinding) object, fieldId);
        }
        return onChangeVmIsVisible((ObservableField) object, fieldId);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is passed on so that LiveData inside the included bindings is observed against
        // the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.loadingLayout.setLifecycleOwner(lifecycleOwner);
        this.bottomFloating.setLifecycleOwner(lifecycleOwner);
        this.noNetworkState.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable id 5 is vm; any other id returns false to show that it was not bound.
        if (5 == variableId) {
            setVm((SystemSettingThemeViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable SystemSettingThemeViewModel systemSettingThemeViewModel) {
        this.vm = systemSettingThemeViewModel;
        synchronized (this) {
            // Bit 32 makes the next executeBindings re-read both isVisible and netShow from the
            // new view model.
            this.dirtyFlags |= 32;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }
}
