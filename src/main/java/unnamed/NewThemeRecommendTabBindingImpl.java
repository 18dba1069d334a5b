/*
 * Data binding for a recommend tab. It covers a root FrameLayout holding a swipe-refresh list, a
 * coordinator layout with an included bottom floating bar, and included loading and no-network
 * views. Changes arrive through onFieldChange or setVm, and each one ORs a bit into mDirtyFlags
 * and requests a rebind. executeBindings then takes and clears the flags under the lock and
 * recomputes only the visibilities those bits touch. The three included bindings are invalidated,
 * rebound and given the lifecycle owner together with this one.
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
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel;
import com.hihonor.android.thememanager.databinding.BaseLayoutLoadingBinding;
import com.hihonor.android.thememanager.databinding.BottomFloatingLayoutNewBinding;
import com.hihonor.android.thememanager.databinding.FragmentNewThemeRecommendTabBinding;
import com.hihonor.android.thememanager.databinding.LayoutNoNetworkStateBinding;
import com.hihonor.android.thememanager.settingspersonalization.models.NewSystemSettingThemeRecommendModel;
import com.hihonor.android.thememanager.systemsetting.bindingAdapter.ViewBindingAdapters;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

public class NewThemeRecommendTabBindingImpl extends FragmentNewThemeRecommendTabBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray SPARSE_VIEW_IDS;
    /**
     * Bits are 1 for the visibility field, 2 for the no-network include, 4 for the loading
     * include, 8 for the bottom include, 0x10 for the netShow LiveData, 0x20 for a replaced vm and
     * 0x40 for full invalidation. Every bit starts set until the constructor's invalidateAll
     * replaces the value with 0x40.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout rootFrame;

    static {
        // There are seven slots. Slot 0, the root, includes the loading layout at slot 4 and the
        // no-network layout at slot 5, and slot 2 includes the bottom floating layout at slot 3.
        INCLUDES = new ViewDataBinding.IncludedLayouts(7);
        INCLUDES.setIncludes(0, new String[]{"base_layout_loading", "layout_no_network_state"}, new int[]{4, 5},
                new int[]{R.layout.base_layout_loading, R.layout.layout_no_network_state});
        INCLUDES.setIncludes(2, new String[]{"bottom_floating_layout_new"}, new int[]{3},
                new int[]{R.layout.bottom_floating_layout_new});
        SPARSE_VIEW_IDS = new SparseIntArray();
        // rvList has no binding expression and is only located by id, landing in slot 6.
        SPARSE_VIEW_IDS.put(R.id.rvList, 6);
    }

    public NewThemeRecommendTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, SPARSE_VIEW_IDS));
    }

    private NewThemeRecommendTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3, 4 and 5 hold the included bindings, slot 1 the swipe-refresh layout and slot 6
        // the list; a view of another type in a slot throws ClassCastException here.
        super(bindingComponent, root, (BottomFloatingLayoutNewBinding) bindings[3], (LinkMaxHeightRVLayout) bindings[6],
                (BaseLayoutLoadingBinding) bindings[4], (HwSwipeRefreshLayout) bindings[1], (LayoutNoNetworkStateBinding) bindings[5]);
        setContainedBinding(bottomFloatingLayout);
        setContainedBinding(loadingLayout);
        rootFrame = (FrameLayout) bindings[0];
        rootFrame.setTag(null);
        ((CoordinatorLayout) bindings[2]).setTag(null);
        swipeRefreshLayout.setTag(null);
        setContainedBinding(noNetworkLayout);
        setRootTag(root);
        // This runs last so the first rebind sees every field assigned and recomputes all
        // visibilities.
        invalidateAll();
    }

    /**
     * Like the other onChange helpers, only field id 0 sets its bit and returns true, while any
     * other id returns false and schedules nothing.
     */
    private boolean onChangeIncludeBottomButtonContainer(BottomFloatingLayoutNewBinding binding, int field) {
        if (field != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 8L;
            return true;
        }
    }

    private boolean onChangeLoaddingView(BaseLayoutLoadingBinding binding, int field) {
        if (field != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 4L;
            return true;
        }
    }

    private boolean onChangeViewStubNoNetwork(LayoutNoNetworkStateBinding binding, int field) {
        if (field != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 2L;
            return true;
        }
    }

    private boolean onChangeVmIsVisible(ObservableField<Boolean> obs, int field) {
        if (field != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L;
            return true;
        }
    }

    private boolean onChangeVmNetShow(LiveData<Integer> data, int field) {
        if (field != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x10L;
            return true;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Own dirty bits are checked under the lock and the included bindings outside it; any one
        // pending makes the whole tree pending.
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (bottomFloatingLayout.hasPendingBindings()) {
            return true;
        }
        if (loadingLayout.hasPendingBindings()) {
            return true;
        }
        if (noNetworkLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment rather than an OR, and 0x40 falls inside both 0x61 and 0x70,
            // so the next executeBindings recomputes every visibility.
            mDirtyFlags = 0x40L;
        }
        bottomFloatingLayout.invalidateAll();
        loadingLayout.invalidateAll();
        noNetworkLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long flags;
        boolean isVisibleVal = false;
        Boolean visibilityFlag = null;
        boolean hasValue = false;
        boolean noNetworkVisible = false;
        Integer netVal = null;
        // Reading and clearing under one lock means a change arriving during a rebind sets fresh
        // bits for the next pass instead of being cleared unseen.
        synchronized (this) {
            flags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        BaseRecommendModel vm = this.vm;
        // 0x71 is the union of the two groups. 0x61 covers the visibility field, a vm change and
        // full invalidation, and 0x70 covers netShow, a vm change and full invalidation.
        if ((flags & 0x71L) != 0) {
            if ((flags & 0x61L) != 0) {
                ObservableField<Boolean> visField = vm != null ? vm.get_isVisible() : null;
                // Registering at slot 0 moves the observer onto the current model's field, so its
                // changes return through onFieldChange index 0.
                updateRegistration(0, visField);
                visibilityFlag = visField != null ? visField.get() : null;
                // A null flag counts as false, so null or false shows the bottom bar, and true
                // hides it; the loading view receives the raw Boolean.
                isVisibleVal = !(visibilityFlag == null ? false : visibilityFlag.booleanValue());
            }
            if ((flags & 0x70L) != 0) {
                LiveData<Integer> netData = vm != null ? vm.getNetShow() : null;
                // The LiveData registration at slot 4 uses the lifecycle owner set through
                // setLifecycleOwner.
                updateLiveDataRegistration(4, netData);
                netVal = netData != null ? netData.getValue() : null;
                // safeUnbox turns null into 0. Example: netShow 2 shows the swipe-refresh layout
                // and hides the no-network view, while null or 0 does the reverse.
                int val = ViewDataBinding.safeUnbox(netVal);
                hasValue = val != 0;
                noNetworkVisible = val == 0;
            }
        }
        if ((flags & 0x61L) != 0) {
            ViewBindingAdapters.setVisible(bottomFloatingLayout.getRoot(), isVisibleVal);
            ViewBindingAdapters.setVisible(loadingLayout.getRoot(), visibilityFlag);
        }
        if ((flags & 0x70L) != 0) {
            ViewBindingAdapters.setVisible(swipeRefreshLayout, hasValue);
            ViewBindingAdapters.setVisible(noNetworkLayout.getRoot(), noNetworkVisible);
        }
        // The included bindings are rebound in this same pass, after this binding's own visibility
        // updates.
        executeBindingsOn(bottomFloatingLayout);
        executeBindingsOn(loadingLayout);
        executeBindingsOn(noNetworkLayout);
    }

    @Override
    protected final boolean onFieldChange(int index, Object obj, int field) {
        // Indices 0 and 4 match the registration slots in executeBindings, and 1 to 3 carry
        // changes from the included bindings. An object of the wrong type for its index throws
        // ClassCastException.
        switch (index) {
            case 0:
                return onChangeVmIsVisible((ObservableField<Boolean>) obj, field);
            case 1:
                return onChangeViewStubNoNetwork((LayoutNoNetworkStateBinding) obj, field);
            case 2:
                return onChangeLoaddingView((BaseLayoutLoadingBinding) obj, field);
            case 3:
                return onChangeIncludeBottomButtonContainer((BottomFloatingLayoutNewBinding) obj, field);
            case 4:
                return onChangeVmNetShow((LiveData<Integer>) obj, field);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Passing the owner down keeps the included bindings on the same lifecycle as this one.
        bottomFloatingLayout.setLifecycleOwner(owner);
        loadingLayout.setLifecycleOwner(owner);
        noNetworkLayout.setLifecycleOwner(owner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Only variable id 5 is accepted and other ids return false; a value that is not the model
        // type throws ClassCastException.
        if (5 != variableId) {
            return false;
        }
        setVm((NewSystemSettingThemeRecommendModel) value);
        return true;
    }

    @Override
    public void setVm(@Nullable NewSystemSettingThemeRecommendModel vm) {
        this.vm = vm;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        // 0x20 lies in both masks, so replacing the vm recomputes all four visibilities and
        // re-registers both observers against the new model.
        notifyPropertyChanged(5);
        requestRebind();
    }
}
