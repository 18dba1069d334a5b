/*
 * Binds a font recommendation screen to a BaseRecommendModel. The model's isVisible field drives
 * the loading view, and its netShow LiveData chooses between the refreshable list and the
 * no-network view. A long of dirty bits records what changed: setVm, listener callbacks routed
 * through onFieldChange, and invalidateAll set bits and request a rebind. executeBindings later
 * takes and clears the bits and recomputes only the affected views. Three included layout bindings
 * are invalidated, given the lifecycle owner and executed along with this one.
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
import com.hihonor.android.thememanager.databinding.FragmentFontRecommendBinding;
import com.hihonor.android.thememanager.databinding.LayoutNoNetworkStateBinding;
import com.hihonor.android.thememanager.systemsetting.bindingAdapter.ViewBindingAdapters;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

public class FontRecommendBinding extends FragmentFontRecommendBinding {
    /**
     * There are seven binding slots; the static block declares which of them hold included
     * layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(7);
    @Nullable
    private static final SparseIntArray VIEW_IDS;
    /**
     * The bits are 1 isVisible, 2 no-network include, 4 loading include, 8 bottom include, 16
     * netShow, 32 vm and 64 full invalidation. The field starts all-set, and the constructor's
     * invalidateAll then replaces it with 64.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final FrameLayout rootLayout;

    public FontRecommendBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, INCLUDES, VIEW_IDS));
    }

    /**
     * Slots from mapBindings are 0 root, 1 swipe refresh, 2 coordinator, 3 to 5 the included
     * bindings, and 6 the recycler view.
     */
    private FontRecommendBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (BottomFloatingLayoutNewBinding)bindings[3], (LinkMaxHeightRVLayout)bindings[6], (BaseLayoutLoadingBinding)bindings[4], (HwSwipeRefreshLayout)bindings[1], (LayoutNoNetworkStateBinding)bindings[5]);
        setContainedBinding(bottomFloatingLayout);
        setContainedBinding(loadingLayout);
        this.rootLayout = (FrameLayout)bindings[0];
        // Clears the tags that were used to find views during mapping.
        rootLayout.setTag((Object)null);
        ((CoordinatorLayout)bindings[2]).setTag((Object)null);
        swipeRefreshLayout.setTag((Object)null);
        setContainedBinding(noNetworkLayout);
        setRootTag(view);
        // Marks everything dirty so that the first executeBindings sets all visibilities.
        invalidateAll();
    }

    /**
     * Each change handler reacts only to changeType 0: it sets its own bit under the lock and
     * reports the change as handled. Other change types return false and leave the flags alone.
     */
    private boolean onChangeIncludeBottomButtonContainer(BottomFloatingLayoutNewBinding binding, int changeType) {
        if (changeType == 0) {
            synchronized(this) {
                dirtyFlags |= 8L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeLoaddingView(BaseLayoutLoadingBinding binding, int changeType) {
        if (changeType == 0) {
            synchronized(this) {
                dirtyFlags |= 4L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewStubNoNetwork(LayoutNoNetworkStateBinding binding, int changeType) {
        if (changeType == 0) {
            synchronized(this) {
                dirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeVmIsVisible(ObservableField<Boolean> field, int changeType) {
        if (changeType == 0) {
            synchronized(this) {
                dirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeVmNetShow(LiveData<Integer> data, int changeType) {
        if (changeType == 0) {
            synchronized(this) {
                dirtyFlags |= 16L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Its own bits are checked first under the lock, then each include in turn; the first pending
     * one ends the search.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        if (bottomFloatingLayout.hasPendingBindings()) {
            return true;
        } else if (loadingLayout.hasPendingBindings()) {
            return true;
        } else {
            return noNetworkLayout.hasPendingBindings();
        }
    }

    /**
     * This assigns rather than ORs, so earlier bits are dropped. Because 64 lies inside every mask
     * used in executeBindings, all values are recomputed.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 64;
        }
        bottomFloatingLayout.invalidateAll();
        loadingLayout.invalidateAll();
        noNetworkLayout.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long flags;
        // Bits are read and cleared under the lock. A change arriving during binding sets fresh
        // bits for the next pass instead of being lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        BaseRecommendModel vm = this.vm;
        Boolean isVisible = null;
        boolean showContent = false;
        boolean showNoNetwork = false;
        // 0x71 is the union of the two masks below, so bits 2, 4 and 8 alone skip all model reads.
        if ((0x71L & flags) != 0L) {
            // 0x61 covers isVisible, vm and full invalidation. For example, flags 16 (netShow
            // only) gives 0, so isVisible is not read and the loading view keeps its state.
            if ((flags & 0x61L) != 0L) {
                ObservableField<Boolean> isVisibleField;
                if (vm != null) {
                    isVisibleField = vm.get_isVisible();
                } else {
                    isVisibleField = null;
                }
                // Moves listener slot 0 to the current field, so later changes to it arrive as
                // localFieldId 0.
                this.updateRegistration(0, isVisibleField);
                if (isVisibleField != null) {
                    isVisible = isVisibleField.get();
                }
            }
            // 0x70 covers netShow, vm and full invalidation; after setVm, flags 32 passes both
            // this test and the 0x61 test.
            if ((flags & 0x70L) != 0L) {
                LiveData<Integer> netShow;
                if (vm != null) {
                    netShow = vm.getNetShow();
                } else {
                    netShow = null;
                }
                this.updateLiveDataRegistration(4, netShow);
                // safeUnbox turns a null value, or a missing LiveData, into 0, so the no-network
                // view is shown in that case.
                int netShowState = ViewDataBinding.safeUnbox(netShow != null ? netShow.getValue() : null);
                // The list is shown for a non-zero state, the no-network view for zero
                showContent = netShowState != 0;
                showNoNetwork = netShowState == 0;
            }
        }
        if ((flags & 0x61L) != 0L) {
            ViewBindingAdapters.setVisible(this.loadingLayout.getRoot(), isVisible);
        }
        // In this branch the list and the no-network view get opposite visibilities.
        if ((flags & 0x70L) != 0L) {
            ViewBindingAdapters.setVisible(this.swipeRefreshLayout, showContent);
            ViewBindingAdapters.setVisible(this.noNetworkLayout.getRoot(), showNoNetwork);
        }
        // Included bindings run on every pass, whichever bits were set.
        ViewDataBinding.executeBindingsOn(bottomFloatingLayout);
        ViewDataBinding.executeBindingsOn(loadingLayout);
        ViewDataBinding.executeBindingsOn(noNetworkLayout);
    }

    /**
     * Ids match the registration slots: 0 isVisible, 1 no-network, 2 loading, 3 bottom, 4 netShow.
     * Any other id reports no change.
     */
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int changeType) {
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    if (localFieldId != 3) {
                        if (localFieldId != 4) {
                            return false;
                        } else {
                            return this.onChangeVmNetShow((LiveData<Integer>) object, changeType);
                        }
                    } else {
                        return this.onChangeIncludeBottomButtonContainer((BottomFloatingLayoutNewBinding) object, changeType);
                    }
                } else {
                    return this.onChangeLoaddingView((BaseLayoutLoadingBinding) object, changeType);
                }
            } else {
                return this.onChangeViewStubNoNetwork((LayoutNoNetworkStateBinding) object, changeType);
            }
        } else {
            return this.onChangeVmIsVisible((ObservableField<Boolean>) object, changeType);
        }
    }

    /**
     * The owner is forwarded to the includes as well, so their LiveData bindings also observe with
     * it.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        bottomFloatingLayout.setLifecycleOwner(lifecycleOwner);
        loadingLayout.setLifecycleOwner(lifecycleOwner);
        noNetworkLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only variable id 5 is handled, by setVm; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled;
        if (5 == variableId) {
            this.setVm((BaseRecommendModel) variable);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Sets bit 32, which falls inside every mask, and notifies property 5 before scheduling the
     * rebind.
     */
    @Override
    public void setVm(@Nullable BaseRecommendModel vm) {
        this.vm = vm;
        synchronized (this) {
            dirtyFlags |= 32L;
        }
        this.notifyPropertyChanged(5);
        this.requestRebind();
    }

    static {
        // Slot 0 (root) includes the loading and no-network layouts at slots 4 and 5, and slot 2
        // includes the bottom floating layout at slot 3.
        FontRecommendBinding.INCLUDES.setIncludes(0, new String[]{"base_layout_loading", "layout_no_network_state"}, new int[]{4, 5}, new int[]{R.layout.base_layout_loading, R.layout.layout_no_network_state});
        FontRecommendBinding.INCLUDES.setIncludes(2, new String[]{"bottom_floating_layout_new"}, new int[]{3}, new int[]{R.layout.bottom_floating_layout_new});
        VIEW_IDS = new SparseIntArray();
        // The recycler view is looked up by id into slot 6.
        FontRecommendBinding.VIEW_IDS.put(R.id.recycle_view, 6);
    }
}
