/*
 * Binds an activity layout whose view in slot 1 hosts an included theme_blur_bottom_container
 * layout. The static tables tell mapBindings how to fill a 12-slot array from the inflated views.
 * The constructor hands the typed views to the parent and keeps the included binding. Dirty-flag
 * and lifecycle calls are passed on to the included binding, so both rebind together. No variables
 * or observable fields are bound here.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.aimagic.utils.GenerateProgressButton;
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.android.thememanager.databinding.ActivityAimoduleAggregationBinding;
import com.hihonor.android.thememanager.databinding.ThemeBlurBottomContainerBinding;
import com.hihonor.uikit.hntransparentpattern.widget.HnTransparentPattern;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

public class ActivityAimoduleAggregationBinding2 extends ActivityAimoduleAggregationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    @Nullable
    private final ThemeBlurBottomContainerBinding mIncludedBinding;

    static {
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(12);
        INCLUDES = includes;
        // Inside the view in slot 1, the included layout's binding is placed in slot 2, which is
        // where the constructor later reads it from.
        includes.setIncludes(1, new String[]{"theme_blur_bottom_container"}, new int[]{2}, new int[]{R.layout.theme_blur_bottom_container});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Each key is mapped to the array slot its view lands in, slots 3 through 11, so
        // mapBindings can also find views that carry no binding tag.
        sparseIntArray.put(2131365608, 3);
        sViewsWithIds.put(2131365242, 4);
        sViewsWithIds.put(2131365221, 5);
        sViewsWithIds.put(2131364595, 6);
        sViewsWithIds.put(2131363968, 7);
        sViewsWithIds.put(2131363758, 8);
        sViewsWithIds.put(2131365348, 9);
        sViewsWithIds.put(2131363593, 10);
        sViewsWithIds.put(2131363943, 11);
    }

    public ActivityAimoduleAggregationBinding2(
            @Nullable DataBindingComponent bindingComponent, @NonNull View contentView) {
        this(bindingComponent, contentView, mapBindings(bindingComponent, contentView, 12, INCLUDES, sViewsWithIds));
    }

    private ActivityAimoduleAggregationBinding2(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, (HnTransparentPattern) objArr[1], (HwImageView) objArr[10], (FrameLayout) objArr[11], (LinearLayout) objArr[7], (RelativeLayout) objArr[0], (GenerateProgressButton) objArr[6], (ThemeToolBar) objArr[5], (View) objArr[3]);
        // Setting all bits marks everything dirty until invalidateAll below narrows the value to
        // 1; either value counts as pending.
        this.mDirtyFlags = -1;
        // Clear the tags these views carried for mapping so they don't remain on the views after
        // binding.
        this.themeTransparentPattern.setTag(null);
        this.btnLayout.setTag(null);
        ThemeBlurBottomContainerBinding themeBlurBottomContainerBinding = (ThemeBlurBottomContainerBinding) objArr[2];
        this.mIncludedBinding = themeBlurBottomContainerBinding;
        // Registering the included binding as contained ties it to this binding's rebind cycle.
        setContainedBinding(themeBlurBottomContainerBinding);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are checked first; otherwise pending work in the included layout still
            // counts.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.mIncludedBinding.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // The included binding is invalidated too, so a full rebind also refreshes the included
        // layout.
        this.mIncludedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // Only the included binding has work to do, because this layout binds no expressions of
        // its own.
        ViewDataBinding.executeBindingsOn(this.mIncludedBinding);
    }

    @Override
    protected final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included layout observes with the same owner.
        this.mIncludedBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }
}
