/*
 * Data binding for a font screen with three included layouts, showing or hiding its loading,
 * no-network, bottom-floating and swipe-refresh views from a view-model's visibility field and
 * network-state LiveData. Setting the model and change callbacks only OR bits into mDirtyFlags
 * under the lock: 0x1 visibility field, 0x2 to 0x8 included bindings, 0x10 LiveData, 0x20 model,
 * 0x40 full invalidate. requestRebind later runs executeBindings, which takes and clears the bits,
 * updates only views whose mask matches, then runs each included binding.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.hihonor.android.magicui.view.ForbiddenCoordinatorLayout;
import com.hihonor.android.magicui.view.MaxHeightRecyclerView;
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel;
import com.hihonor.android.thememanager.databinding.BaseLayoutLoadingBinding;
import com.hihonor.android.thememanager.databinding.BottomFloatingLayoutNewBinding;
import com.hihonor.android.thememanager.databinding.FragmentFontMultiTabBinding;
import com.hihonor.android.thememanager.databinding.LayoutNoNetworkStateBinding;
import com.hihonor.android.thememanager.settingspersonalization.models.NewSystemSettingFontMutiRecommendModel;
import com.hihonor.android.thememanager.systemsetting.bindingAdapter.ViewBindingAdapters;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

public class FontMultiTabBinding extends FragmentFontMultiTabBinding  {

    /**
     * Ten binding slots; slots 2, 3 and 4 receive the included layouts' bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Fills slots 5 to 9; slots 0 and 1 are not listed here, and the constructor clears their tags
     * after mapping.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static  {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        // layout resource ids of the three included layouts
        sIncludes.setIncludes(0, new String[]{"base_layout_loading", "layout_no_network_state", "bottom_floating_layout_new"}
            , new int[]{2, 3, 4}, new int[]{2131558555,
                2131559310, 2131558562});
        // view ids mapped to their binding indexes
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362677, 5);
        sViewsWithIds.put(2131363939, 6);
        sViewsWithIds.put(2131362362, 7);
        sViewsWithIds.put(2131365063, 8);
        sViewsWithIds.put(2131365598, 9);
    }
    /**
     * Overwritten with 0x40 by invalidateAll at the end of the constructor.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout rootLayout;
    public FontMultiTabBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    /**
     * The superclass gets slots 4, 2, 1, 8 and 3, which back the bottomFloatingLayout,
     * loadingLayout, swipeRefreshLayout and noNetworkLayout fields used below; they exist only
     * once super returns.
     */
    private FontMultiTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings){
        super(bindingComponent, root, (BottomFloatingLayoutNewBinding) bindings[4],
            (BaseLayoutLoadingBinding) bindings[2], (HwSwipeRefreshLayout) bindings[1],
            (TabLayout) bindings[8], (LayoutNoNetworkStateBinding) bindings[3]
        );
        LinearLayout  appbarLayout = (LinearLayout) bindings[7];

        ForbiddenCoordinatorLayout coordinatorLayout = (ForbiddenCoordinatorLayout) bindings[5];
        BottomFloatingLayoutNewBinding includeBottomButtonContainer = (BottomFloatingLayoutNewBinding) bindings[4];
        MaxHeightRecyclerView rvRecommend = (MaxHeightRecyclerView) bindings[6];
        BaseLayoutLoadingBinding loaddingView = (BaseLayoutLoadingBinding) bindings[2];
        HwSwipeRefreshLayout swipeRefreshLayout = (HwSwipeRefreshLayout) bindings[1];
        TabLayout  tabLayout = (TabLayout) bindings[8];
        ViewPager2 vpFontsDetails = (ViewPager2) bindings[9];
        setContainedBinding(bottomFloatingLayout);
        setContainedBinding(loadingLayout);
        rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag(null);
        swipeRefreshLayout.setTag(null);
        setContainedBinding(noNetworkLayout);
        setRootTag(root);
        // Sets 0x40 and schedules the first full bind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any own bit, or any pending included binding, means a rebind is still due.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (loadingLayout.hasPendingBindings()) {
            return true;
        }
        if (noNetworkLayout.hasPendingBindings()) {
            return true;
        }
        if (bottomFloatingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns instead of ORing: 0x40 alone falls inside every mask in executeBindings.
            mDirtyFlags = 64;
        }
        loadingLayout.invalidateAll();
        noNetworkLayout.invalidateAll();
        bottomFloatingLayout.invalidateAll();
        requestRebind();
    }


    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        // Take and clear atomically, so a change arriving while views update sets fresh bits for
        // the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean vmIsVisibleGet = null;
        BaseRecommendModel  vm = this.vm;
        ObservableField<Boolean> vmIsVisible = null;
        boolean visibleFromInt = false;
        int vmNetShowGetValue = 0;
        boolean visibleFromInt2 = false;
        LiveData<Integer> vmNetShow = null;
        // 0x71 is the union of the two masks below, so a pass caused only by 0x2, 0x4 or 0x8 reads
        // nothing from the model.
        if ((dirtyFlags & 0x71L) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                if (vm !=null)
                {
                    vmIsVisible = vm.get_isVisible();
                }
                updateRegistration(0, vmIsVisible);
                if (vmIsVisible != null)
                {
                    vmIsVisibleGet = vmIsVisible.get();
                }
            }
            // 0x70 covers full invalidate, new model or a LiveData change; a visibility-field
            // change alone (0x1) skips it.
            if ((dirtyFlags & 0x70L) != 0) {
                if (vm !=null)
                {
                    vmNetShow = vm.getNetShow();
                }
                updateLiveDataRegistration(4, vmNetShow);
                // safeUnbox turns a missing LiveData or null value into 0; value 0 shows the
                // no-network and bottom layouts and hides swipe-refresh, value 2 does the reverse.
                vmNetShowGetValue = safeUnbox(vmNetShow != null ? vmNetShow.getValue() : null);
                visibleFromInt2 = (vmNetShowGetValue)!=0;
                visibleFromInt = (vmNetShowGetValue)==0;
            }
        }
        // Example: dirty 0x10 runs this block but not the loading one, since 0x10 & 0x61 is 0.
        if ((dirtyFlags & 0x70L) != 0) {
            ViewBindingAdapters.setVisible((this.bottomFloatingLayout.getRoot()), (visibleFromInt));
            ViewBindingAdapters.setVisible(this.swipeRefreshLayout, (visibleFromInt2));
            ViewBindingAdapters.setVisible((this.noNetworkLayout.getRoot()), (visibleFromInt));
        }
        if ((dirtyFlags & 0x61L) != 0) {
            ViewBindingAdapters.setVisible((this.loadingLayout.getRoot()), (vmIsVisibleGet));
        }
        // Included bindings run on every pass, whatever the flags.
        ViewDataBinding.executeBindingsOn(((ViewDataBinding) this.loadingLayout));
        ViewDataBinding.executeBindingsOn(((ViewDataBinding) this.noNetworkLayout));
        ViewDataBinding.executeBindingsOn(((ViewDataBinding) this.bottomFloatingLayout));
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object localFieldObject, int variableVariableIdLocalFieldId) {
        // localFieldId is the registration slot: 0 the visibility field, 4 the network LiveData, 1
        // to 3 the included bindings; true requests a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsVisible((ObservableField<Boolean>) localFieldObject, variableVariableIdLocalFieldId);
            case 1 :
                return onChangeViewStubNoNetwork((LayoutNoNetworkStateBinding) localFieldObject, variableVariableIdLocalFieldId);
            case 2 :
                return onChangeLoaddingView((BaseLayoutLoadingBinding) localFieldObject, variableVariableIdLocalFieldId);
            case 3 :
                return onChangeIncludeBottomButtonContainer((BottomFloatingLayoutNewBinding) localFieldObject, variableVariableIdLocalFieldId);
            case 4 :
                return onChangeVmNetShow((LiveData<Integer>) localFieldObject, variableVariableIdLocalFieldId);
        }
        return false;
    }

    /**
     * Each handler reacts only to field id 0 and sets its own bit; any other id returns false and
     * no rebind follows.
     */
    private boolean onChangeVmIsVisible(ObservableField<Boolean> VmIsVisible, int variableIdLocalFieldId) {
        if (variableIdLocalFieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
            return true;
        }
    }


    /**
     * Bits 0x2, 0x4 and 0x8 are in no mask of executeBindings, so these changes reach only the
     * unconditional included-binding pass.
     */
    private boolean onChangeViewStubNoNetwork(LayoutNoNetworkStateBinding ViewStub_noNetwork, int variableIdLocalFieldId) {
        if (variableIdLocalFieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
            return true;
        }
    }
    private boolean onChangeLoaddingView(BaseLayoutLoadingBinding loaddingView, int variableIdLocalFieldId) {
        if (variableIdLocalFieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x4L;
            return true;
        }
    }
    private boolean onChangeIncludeBottomButtonContainer(BottomFloatingLayoutNewBinding IncludeBottomButtonContainer, int variableIdLocalFieldId) {
        if (variableIdLocalFieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x8L;
            return true;
        }
    }
    private boolean onChangeVmNetShow(LiveData<Integer> vmNetShow, int variableIdLocalFieldId) {
        if (variableIdLocalFieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x10L;
            return true;
        }
    }
    /**
     * Forwards the owner so the included bindings observe on the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        loadingLayout.setLifecycleOwner(lifecycleOwner);
        noNetworkLayout.setLifecycleOwner(lifecycleOwner);
        bottomFloatingLayout.setLifecycleOwner(lifecycleOwner);
    }
    /**
     * Returns true only for id 5; any other id changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 5 is the binding variable id of vm
        if (5 == variableId) {
            setVm((NewSystemSettingFontMutiRecommendModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    /**
     * The model is stored before flagging 0x20, which lies in both masks, so the scheduled pass
     * refreshes every model-driven view from the new model.
     */
    @Override
    public void setVm(@Nullable NewSystemSettingFontMutiRecommendModel vm) {
        this.vm = vm;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }
}
