/*
 * Data binding for a settings screen that keeps the coordinator and the loading, bottom-floating
 * and no-network included layouts in step with the view model given to setVm or setVariable.
 * Change callbacks and setters record pending work as bits in mDirtyFlags. executeBindings clears
 * those bits under the lock, reads the model's isVisible field and netShow LiveData, and shows or
 * hides views to match. Each pass ends by running the three included bindings, and invalidateAll,
 * hasPendingBindings and setLifecycleOwner also pass their calls on to them.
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

import com.misadex.ipspace.ipc.R;
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel;
import com.hihonor.android.thememanager.databinding.ActivitySettingsFragmentBinding;
import com.hihonor.android.thememanager.databinding.BaseLayoutLoadingBinding;
import com.hihonor.android.thememanager.databinding.BottomFloatingLayoutNewBinding;
import com.hihonor.android.thememanager.databinding.LayoutNoNetworkStateBinding;
import com.hihonor.android.thememanager.settingspersonalization.models.SettingRecommendModel;
import com.hihonor.android.thememanager.systemsetting.bindingAdapter.ViewBindingAdapters;
import com.hihonor.uikit.transparency.widget.HnTransFrameLayout;

public class SettingRecommendBindingImpl extends ActivitySettingsFragmentBinding {
    /**
     * Tells mapBindings which slots of the 11-entry bindings array hold included layouts: the
     * root's loading (2) and no-network (4) layouts and the coordinator's bottom-floating (3)
     * layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 5 through 10 of the same array; slots 0 and 1, the root frame and the
     * coordinator, are not in this map.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final CoordinatorLayout mCoordinator;
    /**
     * Pending-work bits: 1 isVisible, 2 no-network include, 4 loading include, 8 bottom include,
     * 16 netShow, 32 vm, 64 full invalidation; only read or written inside synchronized (this).
     */
    private long mDirtyFlags;

    static {
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes = includes;
        includes.setIncludes(0, new String[]{"base_layout_loading", "layout_no_network_state"}, new int[]{2, 4}, new int[]{R.layout.base_layout_loading, R.layout.layout_no_network_state});
        includes.setIncludes(1, new String[]{"bottom_floating_layout_new"}, new int[]{3}, new int[]{R.layout.bottom_floating_layout_new});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.fragment_container, 5);
        sparseIntArray.put(R.id.hw_subheader_appbar, 6);
        sparseIntArray.put(R.id.hw_subheader_container, 7);
        sparseIntArray.put(R.id.tool_bar_layout, 8);
        sparseIntArray.put(R.id.tool_bar, 9);
        sparseIntArray.put(R.id.hw_subheader_toolbar_container, 10);
    }

    public SettingRecommendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects all 11 views and nested bindings in one pass over root; the private constructor
        // casts each slot to a fixed type, so slot numbers here and in the static block must
        // agree.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private SettingRecommendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (FrameLayout) bindings[7], (HnTransFrameLayout) bindings[10], (FrameLayout) bindings[0], (FrameLayout) bindings[5], (ThemeToolBar) bindings[9], (BottomFloatingLayoutNewBinding) bindings[3], (BaseLayoutLoadingBinding) bindings[2], (FrameLayout) bindings[8], (HnTransFrameLayout) bindings[6], (LayoutNoNetworkStateBinding) bindings[4]);
        // Starts with every bit set; the invalidateAll call at the end then replaces this with 64.
        this.mDirtyFlags = -1L;
        this.contentFrame.setTag(null);
        setContainedBinding(this.bottomFloating);
        setContainedBinding(this.loadingLayout);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bindings[1];
        this.mCoordinator = coordinatorLayout;
        coordinatorLayout.setTag(null);
        setContainedBinding(this.noNetworkState);
        setRootTag(root);
        invalidateAll();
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
        if (this.bottomFloating.hasPendingBindings()) {
            return true;
        }
        if (this.noNetworkState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed, because 64 is in every mask executeBindings tests (97,
            // 112, 113) and so forces a full re-read on its own.
            this.mDirtyFlags = 64L;
        }
        this.loadingLayout.invalidateAll();
        this.bottomFloating.invalidateAll();
        this.noNetworkState.invalidateAll();
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids: 0 isVisible, 1 no-network include, 2 loading include, 3 bottom include, 4
        // netShow; ids 0 and 4 match the registrations made in executeBindings. Any other id
        // returns false.
        if (localFieldId == 0) {
            return onChangeVmIsVisible((ObservableField) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeViewStubNoNetwork((LayoutNoNetworkStateBinding) object, fieldId);
        }
        if (localFieldId != 2) {
            if (localFieldId == 3) {
                return onChangeIncludeBottomButtonContainer((BottomFloatingLayoutNewBinding) object, fieldId);
            }
            if (localFieldId != 4) {
                return false;
            }
            return onChangeVmNetShow((LiveData) object, fieldId);
        }
        return onChangeLoaddingView((BaseLayoutLoadingBinding) object, fieldId);
    }

    private boolean onChangeVmIsVisible(ObservableField<Boolean> observableField, int fieldId) {
        // Only fieldId 0, meaning the observed object as a whole changed, is recorded; any other
        // property id returns false and sets no bit.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewStubNoNetwork(LayoutNoNetworkStateBinding layoutNoNetworkStateBinding, int fieldId) {
        // Bits 2, 4 and 8 fall outside masks 97 and 112, so they only make the binding pending;
        // the nested bindings run on every pass anyway.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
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

    private boolean onChangeIncludeBottomButtonContainer(BottomFloatingLayoutNewBinding bottomFloatingLayoutNewBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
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
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The includes get the same owner as this binding, which LiveData registrations such as
        // netShow rely on in order to be observed.
        super.setLifecycleOwner(lifecycleOwner);
        this.loadingLayout.setLifecycleOwner(lifecycleOwner);
        this.bottomFloating.setLifecycleOwner(lifecycleOwner);
        this.noNetworkState.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 5, the vm, is accepted; any other id returns false and changes nothing.
        if (5 == variableId) {
            setVm((SettingRecommendModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(SettingRecommendModel settingRecommendModel) {
        this.vm = settingRecommendModel;
        synchronized (this) {
            // Bit 32 is in both mask 97 and mask 112, so a new model makes the next pass re-read
            // isVisible and netShow.
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        Integer num;
        long dirtyFlags;
        boolean visible;
        boolean visible2;
        Boolean visible3 = null;
        // Reads and clears the bits in one locked step, so a change that arrives during this pass
        // sets fresh bits for a later pass instead of being lost.
        synchronized (this) {
            long pending = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
            dirtyFlags = pending;
        }
        BaseRecommendModel model = this.vm;
        // 97: isVisible or vm changed, 112: netShow or vm changed
        if ((dirtyFlags & 113) != 0) {
            if ((dirtyFlags & 97) != 0) {
                ObservableField<Boolean> observableField = model != null ? model.get_isVisible() : null;
                // Points registration 0 at the current model's field, so a replaced model's old
                // field stops triggering rebinds; passing null removes the registration.
                updateRegistration(0, observableField);
                if (observableField != null) {
                    visible3 = observableField.get();
                } else {
                    visible3 = null;
                }
            }
            if ((dirtyFlags & 112) != 0) {
                LiveData<Integer> netShow = model != null ? model.getNetShow() : null;
                updateLiveDataRegistration(4, netShow);
                if (netShow != null) {
                    num = netShow.getValue();
                } else {
                    num = null;
                }
                // safeUnbox turns null into 0, so a missing model, LiveData or value counts as 0:
                // the coordinator is hidden and the no-network view is shown. A value of 1 shows
                // the coordinator and hides the no-network view.
                int safeUnbox = ViewDataBinding.safeUnbox(num);
                visible = safeUnbox != 0;
                visible2 = safeUnbox == 0;
            } else {
                // These defaults are never read, because the setVisible calls that use them run
                // only when mask 112 matches.
                visible = false;
                visible2 = false;
            }
        } else {
            visible = false;
            visible2 = false;
        }
        if ((dirtyFlags & 97) != 0) {
            ViewBindingAdapters.setVisible(this.loadingLayout.getRoot(), visible3);
        }
        if ((112 & dirtyFlags) != 0) {
            ViewBindingAdapters.setVisible(this.mCoordinator, visible);
            ViewBindingAdapters.setVisible(this.noNetworkState.getRoot(), visible2);
        }
        // Runs on every pass whatever bits were set, so the nested bindings apply their own
        // pending changes here.
        ViewDataBinding.executeBindingsOn(this.loadingLayout);
        ViewDataBinding.executeBindingsOn(this.bottomFloating);
        ViewDataBinding.executeBindingsOn(this.noNetworkState);
    }
}
