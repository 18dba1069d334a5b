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
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel;
import com.hihonor.android.thememanager.databinding.BaseLayoutLoadingBinding;
import com.hihonor.android.thememanager.databinding.BottomFloatingLayoutNewBinding;
import com.hihonor.android.thememanager.databinding.FragmentNewWallpaperMultiTabBinding;
import com.hihonor.android.thememanager.databinding.LayoutNoNetworkStateBinding;
import com.hihonor.android.thememanager.settingspersonalization.models.NewSystemSettingWallpaperMutiRecommendModel;
import com.hihonor.android.thememanager.systemsetting.bindingAdapter.ViewBindingAdapters;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

/**
 * Binds the multi-tab wallpaper fragment to its view model. Three included layouts are child
 * bindings, and this binding forwards dirty checks, invalidation, lifecycle owner and execution to
 * them.
 */
public class WallpaperMultiTabBindingImpl extends FragmentNewWallpaperMultiTabBinding {
    /**
     * 视图映射。
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewIdMap;

    static {
        // Ten binding slots: 0 is the root, 1 the swipe refresh layout, 2 the bottom tab
        // container, 3 to 5 the included layouts, and 6 to 9 views reached only by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The include names pair in order with slots 3, 4 and 5, all inside root slot 0.
        sIncludes.setIncludes(0, new String[]{"base_layout_loading", "layout_no_network_state", "bottom_floating_layout_new"},
                new int[]{3, 4, 5},
                new int[]{2131558555, 2131559310, 2131558562});
        sViewIdMap = new SparseIntArray();
        sViewIdMap.put(R.id.ll_bottom_tab_container, 6);
        sViewIdMap.put(R.id.rv_select_tab, 7);
        sViewIdMap.put(R.id.tl_tabs, 8);
        sViewIdMap.put(R.id.vp_content, 9);
    }

    /**
     * Dirty bits are 1 isVisible, 2 no-network include, 4 loading include, 8 bottom include, 16
     * netShow, 32 vm and 64 full invalidation.
     */
    private long mDirtyFlags = -1L;
    // 根布局。
    @NonNull
    private final FrameLayout mRootLayout;

    public WallpaperMultiTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewIdMap));
    }

    private WallpaperMultiTabBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, (LinearLayout) bindings[2], (BottomFloatingLayoutNewBinding) bindings[5],
                (BaseLayoutLoadingBinding) bindings[3], (HwSwipeRefreshLayout) bindings[1],
                (LayoutNoNetworkStateBinding) bindings[4]);
        // 初始化数据。
        ForbiddenCoordinatorLayout coordinatorLayout = (ForbiddenCoordinatorLayout) bindings[6];
        MaxHeightRecyclerView recyclerView = (MaxHeightRecyclerView) bindings[7];
        TabLayout tabLayout = (TabLayout) bindings[8];
        ViewPager2 viewPager2 = (ViewPager2) bindings[9];

        // 初始化控件。
        this.linearLayout.setTag(null);
        setContainedBinding(this.bottomFloatingLayout);
        setContainedBinding(this.loadingLayout);
        this.mRootLayout = (FrameLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        setContainedBinding(this.noNetworkLayout);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 数据变更后重新触发数据绑定。
     * @param bottomButtonContainer 包含底部按钮容器的数据绑定接口。
     * @param localFieldId 本地字段Id。
     * @return 处理成功返回{@code true}。
     */
    private boolean onChangeIncludeBottomButtonContainer(BottomFloatingLayoutNewBinding bottomButtonContainer, int localFieldId) {
        // Only property id 0 marks this binding dirty; any other id is reported as unhandled.
        if (localFieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 8 is in none of the masks in executeBindings, so it only keeps
            // hasPendingBindings true until the next pass.
            this.mDirtyFlags |= 8L;
        }
        return true;
    }

    private boolean onChangeLoaddingView(BaseLayoutLoadingBinding loaddingView, int localFieldId) {
        if (localFieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        return true;
    }

    /**
     * 处理网络异常控件变更。
     * @param viewStubNoNetwork 网络异常控件。
     * @param localFieldId 本地字段Id。
     * @return 处理成功返回{@code true}。
     */
    private boolean onChangeViewStubNoNetwork(LayoutNoNetworkStateBinding viewStubNoNetwork, int localFieldId) {
        if (localFieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        return true;
    }

    /**
     * Bit 1 is in masks 97 and 113, so the tab container and loading view visibility are
     * recomputed.
     */
    private boolean onChangeVmIsVisible(ObservableField<Boolean> vmIsVisible, int localFieldId) {
        if (localFieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    /**
     * Bit 16 is in mask 112, so the bottom, refresh and no-network visibilities are recomputed.
     */
    private boolean onChangeVmNetShow(LiveData<Integer> vmNetShow, int localFieldId) {
        if (localFieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding or any included binding still has work.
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
            // Assigns instead of ORing; bit 64 is in every mask, so every view is recomputed
            // anyway.
            this.mDirtyFlags = 64L;
        }
        this.loadingLayout.invalidateAll();
        this.noNetworkLayout.invalidateAll();
        this.bottomFloatingLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Take and clear the flags under the lock so changes that arrive during this pass are
            // kept for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // 视图模型实体类。
        BaseRecommendModel viewModel = this.vm;
        boolean startViewVisible = false;
        boolean endViewVisible = false;
        boolean refreshViewVisible = false;
        Boolean isVisible = null;
        // 113 = 64|32|16|1: a full refresh, a new vm, or a change in either observed value.
        if ((dirtyFlags & 113) != 0) {
            // 97 = 64|32|1.
            if ((dirtyFlags & 97) != 0) {
                ObservableField<Boolean> vmIsVisible = ((viewModel != null) ? viewModel.get_isVisible() : null);
                updateRegistration(0, vmIsVisible);

                isVisible = ((vmIsVisible != null) ? vmIsVisible.get() : null);
                // A null vm, observable or value counts as false, which shows the tab container.
                boolean isVisibleValue = (isVisible != null && isVisible.booleanValue());
                startViewVisible = !isVisibleValue;
            }
            // 112 = 64|32|16.
            if ((dirtyFlags & 112) != 0) {
                LiveData<Integer> liveData = ((viewModel != null) ? viewModel.getNetShow() : null);
                updateLiveDataRegistration(4, liveData);

                // A null LiveData or value unboxes to 0, so endViewVisible becomes true and
                // refreshViewVisible false.
                int netShow = ViewDataBinding.safeUnbox(((liveData != null) ? liveData.getValue() : null));
                refreshViewVisible = (netShow != 0);
                endViewVisible = (netShow == 0);
            }
        }
        // 设置控件可视性。
        if ((dirtyFlags & 97) != 0) {
            ViewBindingAdapters.setVisible(this.linearLayout, startViewVisible);
            ViewBindingAdapters.setVisible(this.loadingLayout.getRoot(), isVisible);
        }
        if ((dirtyFlags & 112) != 0) {
            ViewBindingAdapters.setVisible(this.bottomFloatingLayout.getRoot(), endViewVisible);
            ViewBindingAdapters.setVisible(this.swipeRefreshLayout, refreshViewVisible);
            ViewBindingAdapters.setVisible(this.noNetworkLayout.getRoot(), endViewVisible);
        }
        // Included layouts run their own pending bindings after this binding's views are set.
        ViewDataBinding.executeBindingsOn(this.loadingLayout);
        ViewDataBinding.executeBindingsOn(this.noNetworkLayout);
        ViewDataBinding.executeBindingsOn(this.bottomFloatingLayout);
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, int bindId, Object bindValue) {
        // Slots 0 and 4 hold the vm observables and 1 to 3 the included bindings; bindId is what
        // the handlers call localFieldId.
        switch (localFieldId) {
            case 0: {
                return onChangeVmIsVisible((ObservableField<Boolean>) bindValue, bindId);
            }
            case 1: {
                return onChangeViewStubNoNetwork((LayoutNoNetworkStateBinding) bindValue, bindId);
            }
            case 2: {
                return onChangeLoaddingView((BaseLayoutLoadingBinding) bindValue, bindId);
            }
            case 3: {
                return onChangeIncludeBottomButtonContainer((BottomFloatingLayoutNewBinding) bindValue, bindId);
            }
            case 4: {
                return onChangeVmNetShow((LiveData<Integer>) bindValue, bindId);
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarded so the included layouts observe LiveData with the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        this.loadingLayout.setLifecycleOwner(lifecycleOwner);
        this.noNetworkLayout.setLifecycleOwner(lifecycleOwner);
        this.bottomFloatingLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object viewModel) {
        // Only variable id 5 is accepted; the value must be a
        // NewSystemSettingWallpaperMutiRecommendModel or the cast throws.
        if (5 != variableId) {
            return false;
        } else {
            setVm((NewSystemSettingWallpaperMutiRecommendModel) viewModel);
        }
        return true;
    }

    @Override
    public void setVm(@Nullable NewSystemSettingWallpaperMutiRecommendModel viewModel) {
        this.vm = viewModel;
        synchronized (this) {
            // Bit 32 is in every mask, so a new vm re-reads both observables and all visibilities.
            mDirtyFlags |= 32;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

}
