/*
 * Binds a screen of a swipe-refresh content area, three included layouts (loading, bottom floating
 * bar, no-network state) and further views to a view model. mapBindings locates views and includes
 * once; change callbacks and setVm set bits in dirtyFlags, and executeBindings reads and clears
 * them to decide which visibilities to recompute from the model's isVisible field and netShow
 * LiveData. Bits: 1 isVisible, 2 no-network include, 4 loading include, 8 bottom include, 0x10
 * netShow, 0x20 new view model, 0x40 invalidateAll. Included bindings receive the same
 * invalidation, lifecycle owner and binding pass.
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
import com.hihonor.android.thememanager.databinding.ActivityOfficialThemeBinding;
import com.hihonor.android.thememanager.databinding.BaseLayoutLoadingBinding;
import com.hihonor.android.thememanager.databinding.BottomFloatingLayoutNewBinding;
import com.hihonor.android.thememanager.databinding.LayoutNoNetworkStateBinding;
import com.hihonor.android.thememanager.settingspersonalization.models.OfficialRecommendThemeModel;
import com.hihonor.android.thememanager.systemsetting.bindingAdapter.ViewBindingAdapters;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;
import com.hihonor.uikit.transparency.widget.HnTransFrameLayout;

public class OfficialThemeBindingImpl extends ActivityOfficialThemeBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP;
    /**
     * All bits set until the constructor's invalidateAll replaces the value with 0x40.
     */
    private long dirtyFlags = -1;

    static {
        // Eleven slots: 0 root, 1 swipe layout, 2 coordinator, 3 to 5 the included bindings, 6 to
        // 10 views found by id. Slot 0 includes two layouts placed in slots 3 and 5; slot 2
        // includes one in slot 4.
        INCLUDES = new ViewDataBinding.IncludedLayouts(11);
        INCLUDES.setIncludes(
            0,
            new String[]{"base_layout_loading", "layout_no_network_state"},
            new int[]{3, 5},
            new int[]{2131558555, 2131559310});
        INCLUDES.setIncludes(
            2,
            new String[]{"bottom_floating_layout_new"},
            new int[]{4},
            new int[]{2131558562});

        // Maps view ids to slots 6 to 10; these views are only handed to the superclass
        // constructor.
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(2131363144, 6);
        VIEW_ID_MAP.put(2131365279, 7);
        VIEW_ID_MAP.put(2131365223, 8);
        VIEW_ID_MAP.put(2131363563, 9);
        VIEW_ID_MAP.put(2131362369, 10);
    }

    public OfficialThemeBindingImpl(
        @Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, INCLUDES, VIEW_ID_MAP));
    }

    private OfficialThemeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the superclass expects, so renumbering the slots above
        // without changing these casts throws ClassCastException.
        super(bindingComponent, root, (HnTransFrameLayout)bindings[10], (FrameLayout)bindings[0], (LinkMaxHeightRVLayout)bindings[6], (HwSwipeRefreshLayout)bindings[1], (ThemeToolBar)bindings[9], (BottomFloatingLayoutNewBinding)bindings[4], (BaseLayoutLoadingBinding)bindings[3], (FrameLayout)bindings[8], (HnTransFrameLayout)bindings[7], (LayoutNoNetworkStateBinding)bindings[5]);
        content.setTag((Object)null);
        fmRecommendSwipe.setTag((Object)null);
        // Registers the includes as contained in this binding, so their rebinds run under it.
        setContainedBinding(bottomFloating);
        setContainedBinding(loadingLayout);
        ((CoordinatorLayout)bindings[2]).setTag((Object)null);
        setContainedBinding(noNetworkState);
        setRootTag(root);
        // Sets flags to 0x40, so the first binding pass recomputes every visibility.
        invalidateAll();
    }

    /**
     * Each change handler sets its own bit under the lock only for fieldId 0; any other fieldId
     * returns false, so the change counts as unhandled.
     */
    private boolean onChangeIncludeBottomButtonContainer(BottomFloatingLayoutNewBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 8L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeLoaddingView(BaseLayoutLoadingBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewStubNoNetwork(LayoutNoNetworkStateBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeVmIsVisible(ObservableField<Boolean> field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Bit 0x10 lies only in the 0x70 mask, so this change reruns just the network-state
     * visibility.
     */
    private boolean onChangeVmNetShow(LiveData<Integer> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }

        if (loadingLayout.hasPendingBindings()) {
            return true;
        }
        if (bottomFloating.hasPendingBindings()) {
            return true;
        }
        return noNetworkState.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x40 marks every binding as dirty
            dirtyFlags = 0x40L;
        }

        loadingLayout.invalidateAll();
        bottomFloating.invalidateAll();
        noNetworkState.invalidateAll();
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long flags;
        synchronized(this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }

        BaseRecommendModel model = vm;
        Integer netShowValue = null;
        Boolean isVisible = null;
        boolean showContent = false;
        boolean showNoNetwork = false;

        // 0x71 joins the two masks below: 0x61 = isVisible, new model or invalidateAll; 0x70 =
        // netShow, new model or invalidateAll. Flags 0x10 recompute only the network state; 0x20
        // recomputes both.
        if ((flags & 0x71L) != 0L) {
            // visibility field or view model changed
            if ((flags & 0x61L) != 0L) {
                ObservableField<Boolean> visibleField = null;
                if (model != null) {
                    visibleField = model.get_isVisible();
                }
                // Re-registers slot 0 on the current model's field, replacing the field watched
                // before, so after a model swap the old field no longer sets bit 1; a null model
                // registers null.
                updateRegistration(0, visibleField);
                if (visibleField != null) {
                    isVisible = visibleField.get();
                }
            }

            // network state or view model changed
            if ((flags & 0x70L) != 0L) {
                LiveData<Integer> netShow = null;
                if (model != null) {
                    netShow = model.getNetShow();
                }
                // Slot 4 watches netShow with the binding's lifecycle owner.
                updateLiveDataRegistration(4, netShow);
                if (netShow != null) {
                    netShowValue = netShow.getValue();
                }
                // safeUnbox turns null into 0, so a missing model or unset LiveData shows the
                // no-network view and hides the content; a value of 1 does the reverse.
                int netState = safeUnbox(netShowValue);
                showContent = netState != 0;
                showNoNetwork = netState == 0;
            }
        }

        // Views change only for the masks that fired, so an isVisible change leaves the network
        // views as they were.
        if ((flags & 0x70L) != 0L) {
            ViewBindingAdapters.setVisible(fmRecommendSwipe, showContent);
            ViewBindingAdapters.setVisible(noNetworkState.getRoot(), showNoNetwork);
        }
        if ((flags & 0x61L) != 0L) {
            ViewBindingAdapters.setVisible(loadingLayout.getRoot(), isVisible);
        }

        // Included bindings run after this binding's own updates.
        executeBindingsOn(loadingLayout);
        executeBindingsOn(bottomFloating);
        executeBindingsOn(noNetworkState);
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot: 0 and 4 come from executeBindings, 1 to 3 are the
        // included bindings.
        switch(localFieldId) {
            case 0:
                return this.onChangeVmIsVisible((ObservableField<Boolean>)object, fieldId);
            case 1:
                return this.onChangeViewStubNoNetwork((LayoutNoNetworkStateBinding)object, fieldId);
            case 2:
                return this.onChangeLoaddingView((BaseLayoutLoadingBinding)object, fieldId);
            case 3:
                return this.onChangeIncludeBottomButtonContainer((BottomFloatingLayoutNewBinding)object, fieldId);
            case 4:
                return this.onChangeVmNetShow((LiveData<Integer>)object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        loadingLayout.setLifecycleOwner(owner);
        bottomFloating.setLifecycleOwner(owner);
        noNetworkState.setLifecycleOwner(owner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled;
        if (5 == variableId) {
            setVm((OfficialRecommendThemeModel)variable);
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public void setVm(@Nullable OfficialRecommendThemeModel model) {
        vm = model;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }

        notifyPropertyChanged(5);
        requestRebind();
    }
}
