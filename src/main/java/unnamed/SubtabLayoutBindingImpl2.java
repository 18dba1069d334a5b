package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.android.magicui.view.HnViewPager;
import com.hihonor.android.thememanager.databinding.HSubtabLayoutBinding;
import com.hihonor.android.thememanager.databinding.ThemeBlurBottomContainerBinding;
import com.hihonor.android.thememanager.mvvm.root.SecondTabViewModel;
import com.hihonor.android.thememanager.ui.widget.ThemeHnTransparentPattern;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;

public class SubtabLayoutBindingImpl2 extends HSubtabLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @Nullable
    private final ThemeBlurBottomContainerBinding blurBottomContainer;

    /**
     * Pending-binding bits: 2 marks a full invalidation and 0 means nothing is pending.
     */
    private long mDirtyFlags;

    static {
        // Declares one included layout inside root slot 0, whose binding is stored at index 1 of
        // the bindings array.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"theme_blur_bottom_container"}, new int[]{1}, new int[]{2131559693});
        // Views found by ID map to binding indexes 2 to 5, and the parent constructor receives
        // only 4 and 5.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131363301, 2);
        sparseIntArray.put(2131363400, 3);
        sparseIntArray.put(2131365003, 4);
        sparseIntArray.put(2131365004, 5);
    }

    public SubtabLayoutBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private SubtabLayoutBindingImpl2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Index 0 is the root, 4 is the sub-tab widget and 5 is the pager.
        super(bindingComponent, view, (ThemeHnTransparentPattern) bindings[0], (HwSubTabWidget) bindings[4], (HnViewPager) bindings[5]);
        this.mDirtyFlags = -1L;
        this.transparentPattern.setTag(null);
        this.blurBottomContainer = (ThemeBlurBottomContainerBinding) bindings[1];
        setContainedBinding(this.blurBottomContainer);
        // Links the root view back to this binding.
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts as pending here.
        if (this.blurBottomContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.blurBottomContainer.invalidateAll();
        // Schedules executeBindings, which clears the flags.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final boolean onFieldChange(int i, Object object, int j) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // Only the included binding has anything to bind; this class writes no view values.
        ViewDataBinding.executeBindingsOn(this.blurBottomContainer);
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so that the included binding observes the same lifecycle.
        this.blurBottomContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override // com.hihonor.android.thememanager.databinding.HSubtabLayoutBinding
    public void setViewModel(@Nullable SecondTabViewModel secondTabViewModel) {
        // The model is only stored, and no rebind is requested, because executeBindings never
        // reads it.
        this.viewModel = secondTabViewModel;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable ID 4 is accepted, as the view model; any other ID returns false.
        if (!(4 == variableId)) {
            return false;
        }
        setViewModel((SecondTabViewModel) variable);
        return true;
    }
}
