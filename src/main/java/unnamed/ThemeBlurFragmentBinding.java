/*
 * Data binding for a layout with one included layout: mapBindings collects five views into slots,
 * the constructor passes four of them to MyPayedFragmentBinding and keeps the included
 * ThemeBlurBottomContainerBinding from slot 1. The binding binds no variables. A single dirty flag
 * tracks whether a rebind is pending: invalidateAll sets it and schedules a rebind, and
 * executeBindings clears it and then runs the included binding's pending work. hasPendingBindings,
 * invalidateAll and setLifecycleOwner each reach the included binding as well as this one.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.android.magicui.view.HnViewPager;
import com.hihonor.android.thememanager.databinding.MyPayedFragmentBinding;
import com.hihonor.android.thememanager.databinding.ThemeBlurBottomContainerBinding;
import com.hihonor.android.thememanager.ui.widget.ThemeHnTransparentPattern;
import com.hihonor.uikit.hntransparentpattern.widget.HnGradientBlurTopContainer;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;

public class ThemeBlurFragmentBinding extends MyPayedFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sBindingsInclude =
            new ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray sViewIds;

    static {
        // The layout included inside the view in slot 0 is bound into slot 1.
        sBindingsInclude.setIncludes(0, new String[]{"theme_blur_bottom_container"},
                new int[]{1}, new int[]{2131559693});
        // Each view id below maps to the slot in the bindings array where mapBindings places that
        // view.
        sViewIds = new SparseIntArray();
        sViewIds.put(2131361804, 2);
        sViewIds.put(2131365003, 3);
        sViewIds.put(2131365004, 4);
    }

    @Nullable
    private final ThemeBlurBottomContainerBinding blurBottomBinding;
    /**
     * Starts with all bits set so the binding counts as pending even before the constructor's
     * invalidateAll.
     */
    private long dirtyFlags = -1;

    public ThemeBlurFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(
                bindingComponent, root, 5, sBindingsInclude, sViewIds));
    }

    private ThemeBlurFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts rely on the slot layout: 2 is the top blur container, 0 the transparent
        // pattern, 3 the sub-tab widget and 4 the view pager.
        super(bindingComponent, root, (HnGradientBlurTopContainer)bindings[2]
                , (ThemeHnTransparentPattern)bindings[0]
                , (HwSubTabWidget) bindings[3]
                , (HnViewPager) bindings[4]
        );
        this.blurBottomBinding = (ThemeBlurBottomContainerBinding) bindings[1];
        // Registering the included binding makes it a child of this one, so its rebinds follow
        // this binding.
        setContainedBinding(this.blurBottomBinding);
        // Clears the layout tag that mapBindings used to find this view, now that the view is held
        // in a field.
        this.transparentPattern.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first bind, which must happen after all fields
        // are set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flag is read under the same lock that invalidateAll and executeBindings use to
            // write it.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending for this binding too.
        if (blurBottomBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        blurBottomBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports true for any id and stores nothing; executeBindings reads no variables.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included layout observes with the same lifecycle owner.
        this.blurBottomBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // The flag is cleared before child work, so an invalidateAll during that work leaves
            // it set for another pass.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(this.blurBottomBinding);
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object i, int object) {
        // No observable fields are watched, so no field change marks this binding dirty.
        return false;
    }
}
