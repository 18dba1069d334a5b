/*
 * Data binding for an activity layout with a swipe-refresh container, a loading layout, a
 * no-network layout and a bottom floating bar, driven by a view model's visibility field and its
 * network LiveData. Observed changes reach onFieldChange, which sets bits in dirtyFlags.
 * executeBindings later snapshots and clears those bits under the object lock, re-reads only the
 * view-model values whose bits are set, updates visibility, and then runs the three included
 * bindings. setVm and invalidateAll set bits that force a full re-read.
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
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel;
import com.hihonor.android.thememanager.databinding.ActivityOfficialWallpaperBinding;
import com.hihonor.android.thememanager.databinding.BaseLayoutLoadingBinding;
import com.hihonor.android.thememanager.databinding.BottomFloatingLayoutNewBinding;
import com.hihonor.android.thememanager.databinding.LayoutNoNetworkStateBinding;
import com.hihonor.android.thememanager.settingspersonalization.models.OfficialRecommendWallpaperModel;
import com.hihonor.android.thememanager.systemsetting.bindingAdapter.ViewBindingAdapters;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;
import com.hihonor.uikit.transparency.widget.HnTransFrameLayout;

public class OfficialWallpaperActivityBinding extends ActivityOfficialWallpaperBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;

    @Nullable
    private static final SparseIntArray viewIndexMap;

    /**
     * Bits: 1 is the visibility field, 2 the no-network include, 4 the loading include, 8 the
     * bottom include, 16 the network LiveData, 32 a new view model and 64 a full invalidate. The
     * value starts with all bits set so the binding counts as pending before the constructor runs
     * invalidateAll.
     */
    private long dirtyFlags = -1L;

    public OfficialWallpaperActivityBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Eleven binding slots are filled from the root using the include table and id map built
        // in the static block. The private constructor then casts each slot by index.
        this(component, root, ViewDataBinding.mapBindings(component, root, 11, includes, viewIndexMap));
    }

    private OfficialWallpaperActivityBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, (HnTransFrameLayout) bindings[10], (FrameLayout) bindings[0]
                , (LinkMaxHeightRVLayout) bindings[6]
                , (HwSwipeRefreshLayout) bindings[1], (ThemeToolBar) bindings[9], (BottomFloatingLayoutNewBinding) bindings[4], (BaseLayoutLoadingBinding) bindings[3], (FrameLayout) bindings[8]
                , (HnTransFrameLayout) bindings[7], (LayoutNoNetworkStateBinding) bindings[5]);
        this.content.setTag((Object) null);
        this.fmRecommendSwipe.setTag((Object) null);
        super.setContainedBinding(this.bottomFloating);
        super.setContainedBinding(this.loadingLayout);
        ((CoordinatorLayout) bindings[2]).setTag((Object) null);
        super.setContainedBinding(this.noNetworkState);
        super.setRootTag(root);
        // The initial all-ones flags are replaced with 64 and the included bindings are
        // invalidated, so the first pass reads every value.
        this.invalidateAll();

    }

    private boolean onChangeIncludeBottomButtonContainer(BottomFloatingLayoutNewBinding BottomFloatingLayoutNewBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bits 2, 4 and 8 match none of the masks in executeBindings, so they only make
                // hasPendingBindings true; each included binding's own pass does the work.
                this.dirtyFlags |= 8L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeLoaddingView(BaseLayoutLoadingBinding BaseLayoutLoadingBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewStubNoNetwork(LayoutNoNetworkStateBinding LayoutNoNetworkStateBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeVmIsVisible(ObservableField<Boolean> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeVmNetShow(LiveData<Integer> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot: executeBindings registers slot 0 and slot 4. An
        // unknown slot returns false, and in each handler only property id 0 sets a bit and
        // returns true.
        switch (localFieldId) {
            default:
                return false;
            case 0:
                return this.onChangeVmIsVisible((ObservableField<Boolean>) object, fieldId);
            case 1:
                return this.onChangeViewStubNoNetwork((LayoutNoNetworkStateBinding) object, fieldId);
            case 2:
                return this.onChangeLoaddingView((BaseLayoutLoadingBinding) object, fieldId);
            case 3:
                return this.onChangeIncludeBottomButtonContainer((BottomFloatingLayoutNewBinding) object, fieldId);
            case 4:
                return this.onChangeVmNetShow((LiveData<Integer>) object, fieldId);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in any included binding counts as pending here; these checks run after the
        // own flags and outside the lock.
        if (this.loadingLayout.hasPendingBindings()) {
            return true;
        } else if (this.bottomFloating.hasPendingBindings()) {
            return true;
        } else {
            return this.noNetworkState.hasPendingBindings();
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs because 64 lies inside every mask in executeBindings,
            // so other bits would add nothing to the pass.
            this.dirtyFlags = 64L;
        }

        this.loadingLayout.invalidateAll();
        this.bottomFloating.invalidateAll();
        this.noNetworkState.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long flags;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a change that arrives during the
            // pass sets fresh bits and triggers another pass instead of being lost.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        BaseRecommendModel vm = this.vm;
        Boolean vmIsVisible = null;
        boolean vmNetShowNotZero = false;
        boolean vmNetShowZero = false;

        if ((flags & 113L) != 0L) {
            // 97 is 64+32+1, so the field is re-read and re-registered in slot 0 only for a full
            // invalidate, a new view model or a field change. A LiveData change alone sets 16, and
            // 16 & 97 is 0.
            if ((flags & 97L) != 0L) {
                ObservableField<Boolean> vmIsVisibleField = vm != null ? vm.get_isVisible() : null;
                super.updateRegistration(0, vmIsVisibleField);
                if (vmIsVisibleField != null) {
                    vmIsVisible = vmIsVisibleField.get();
                }
            }

            if ((flags & 112L) != 0L) {
                // 112 is 64+32+16. A null view model, LiveData or value gives 0, so false goes to
                // the refresh container and true to the no-network layout.
                LiveData<Integer> vmNetShow = vm != null ? vm.getNetShow() : null;
                super.updateLiveDataRegistration(4, vmNetShow);
                // unboxes the LiveData value, treating null as 0
                int vmNetShowValue = ViewDataBinding.safeUnbox(vmNetShow != null ? vmNetShow.getValue() : null);
                vmNetShowNotZero = vmNetShowValue != 0;
                vmNetShowZero = vmNetShowValue == 0;
            }
        }

        if ((flags & 112L) != 0L) {
            ViewBindingAdapters.setVisible(this.fmRecommendSwipe, vmNetShowNotZero);
            ViewBindingAdapters.setVisible(this.noNetworkState.getRoot(), vmNetShowZero);
        }

        if ((flags & 97L) != 0L) {
            // vmIsVisible stays null when the view model or its field is null, and is passed on as
            // is.
            ViewBindingAdapters.setVisible(this.loadingLayout.getRoot(), vmIsVisible);
        }

        // The included bindings run after this binding's own updates, each handling its own dirty
        // state.
        ViewDataBinding.executeBindingsOn(this.loadingLayout);
        ViewDataBinding.executeBindingsOn(this.bottomFloating);
        ViewDataBinding.executeBindingsOn(this.noNetworkState);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.loadingLayout.setLifecycleOwner(lifecycleOwner);
        this.bottomFloating.setLifecycleOwner(lifecycleOwner);
        this.noNetworkState.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet;
        // Variable id 5 is the only one accepted. Any other id returns false and leaves the view
        // model unchanged.
        if (5 == variableId) {
            this.setVm((OfficialRecommendWallpaperModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setVm(@Nullable OfficialRecommendWallpaperModel vm) {
        super.vm = vm;
        synchronized (this) {
            // Bit 32 falls inside all three masks, so the next pass re-reads both view-model
            // values and re-registers their observers.
            this.dirtyFlags |= 32L;
        }

        this.notifyPropertyChanged(5);
        this.requestRebind();
    }

    static {
        includes = new ViewDataBinding.IncludedLayouts(11);
        // Slot 0 includes two layouts at binding indices 3 and 5, and slot 2 includes one at index
        // 4. Indices 6 to 10 are views found by their id.
        includes.setIncludes(0, new String[]{"base_layout_loading", "layout_no_network_state"}, new int[]{3, 5}, new int[]{2131558555, 2131559310});
        includes.setIncludes(2, new String[]{"bottom_floating_layout_new"}, new int[]{4}, new int[]{2131558562});
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(2131363144, 6);
        viewIndexMap.put(2131365279, 7);
        viewIndexMap.put(2131365223, 8);
        viewIndexMap.put(2131363563, 9);
        viewIndexMap.put(2131362369, 10);
    }
}
