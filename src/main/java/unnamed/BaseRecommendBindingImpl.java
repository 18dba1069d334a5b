/*
 * Binds a BaseRecommendModel to a layout made of a root FrameLayout, a swipe-refresh view and two
 * included layouts for loading and bottom content. Setters and observable callbacks only set bits
 * in dirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and applies the loading layout's visibility. Invalidation, pending checks, lifecycle owner
 * and execution are also passed on to both included bindings.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel;
import com.hihonor.android.thememanager.databinding.BaseLayoutLoadingBinding;
import com.hihonor.android.thememanager.databinding.BottomFloatingLayoutNewBinding;
import com.hihonor.android.thememanager.databinding.FragmentBaseRecommendBinding;
import com.hihonor.android.thememanager.systemsetting.bindingAdapter.ViewBindingAdapters;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

public class BaseRecommendBindingImpl extends FragmentBaseRecommendBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout frameLayout;
    /**
     * Bits are 0x1 for the vm's visibility field, 0x2 for the loading binding, 0x4 for the bottom
     * binding, 0x8 for a new vm and 0x10 for full invalidation. Starting at -1 marks every bit
     * pending until the constructor's invalidateAll sets it to 0x10.
     */
    private long dirtyFlags = -1;

    static {
        // Five binding slots are collected from the view tree. The view in slot 0 hosts the
        // loading layout, which lands in slot 2. The view in slot 1 hosts the bottom layout, which
        // lands in slot 3. One view found by id goes to slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"base_layout_loading"},
                new int[]{2}, new int[]{2131558555});
        sIncludes.setIncludes(1, new String[]{"bottom_floating_layout_new"},
                new int[]{3}, new int[]{2131558562});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363939, 4);
    }
    public BaseRecommendBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5,
                BaseRecommendBindingImpl.sIncludes,
                BaseRecommendBindingImpl.sViewsWithIds));
    }
    private BaseRecommendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (BottomFloatingLayoutNewBinding) bindings[3],
                (BaseLayoutLoadingBinding) bindings[2], (HwSwipeRefreshLayout) bindings[1]);
        this.setContainedBinding(this.bottomFloating);
        this.setContainedBinding(this.baseLayoutLoading);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    private boolean onChangeIncludeBottomButtonContainer(
            BottomFloatingLayoutNewBinding binding, int fieldId) {
        // Field id 0 means the whole object changed; returning true tells the caller a rebind is
        // needed.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoaddingView(BaseLayoutLoadingBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmIsVisible(ObservableField<Boolean> isVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (baseLayoutLoading.hasPendingBindings()) {
            return true;
        }
        if (bottomFloating.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR, replaces any pending bits with the full-refresh bit, which alone
            // passes the 0x19 test in executeBindings.
            dirtyFlags = 0x10L;
        }
        baseLayoutLoading.invalidateAll();
        bottomFloating.invalidateAll();
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVmIsVisible((ObservableField<Boolean>) object, fieldId);
            case 1:
                return onChangeLoaddingView((BaseLayoutLoadingBinding) object, fieldId);
            case 2:
                return onChangeIncludeBottomButtonContainer((BottomFloatingLayoutNewBinding) object, fieldId);
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a change arriving during binding
            // sets fresh bits for another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        BaseRecommendModel vm = this.vm;
        Boolean vMIsVisible = null;
        // 0x19 is 0x10 | 0x8 | 0x1, so visibility is recomputed after full invalidation, a new vm
        // or a change to its visibility field; a change only in an included binding (0x2 or 0x4)
        // skips it.
        if ((dirtyFlags & 0x19L) != 0) {
            ObservableField<Boolean> isVisible = null;
            if (vm != null) {
                isVisible = vm.get_isVisible();
            }
            // Re-registering slot 0 moves the listener to the current vm's field, or drops it when
            // there is none, so later changes arrive through onFieldChange case 0.
            updateRegistration(0, isVisible);

            if (isVisible != null) {
                vMIsVisible = isVisible.get();
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // vMIsVisible stays null when the vm or its field is null, and is passed to the
            // adapter as is.
            ViewBindingAdapters.setVisible(this.baseLayoutLoading.getRoot(), vMIsVisible);
        }
        ViewDataBinding.executeBindingsOn(baseLayoutLoading);
        ViewDataBinding.executeBindingsOn(bottomFloating);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        baseLayoutLoading.setLifecycleOwner(owner);
        bottomFloating.setLifecycleOwner(owner);
    }

    @Override
    public boolean setVariable(int variable, @Nullable Object variableValue) {
        boolean variableSet = true;
        // Variable id 5 is the vm, the same id notified in setVm; any other id returns false so
        // the caller knows it was not taken.
        if (5 == variable) {
            setVm((BaseRecommendModel) variableValue);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable BaseRecommendModel Vm) {
        this.vm = Vm;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

}
