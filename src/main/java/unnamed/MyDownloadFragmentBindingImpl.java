/*
 * Data binding for a fragment layout whose root holds a blur container, which is included as its
 * own child binding, plus three views found by id. It has no variables to bind, and its only state
 * is a dirty flag. Invalidation, the lifecycle owner, pending checks and binding passes are each
 * passed on to the included binding so that the two stay in step.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.databinding.MyDownloadFragmentBinding;
import com.hihonor.android.thememanager.databinding.ThemeBlurBottomContainerBinding;

public class MyDownloadFragmentBindingImpl extends MyDownloadFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits are set at first, so the binding is pending before its first pass.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private final ThemeBlurBottomContainerBinding blurBottomContainer;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Declares one included layout placed inside the view at slot 0, whose binding object goes
        // into slot 1.
        sIncludes.setIncludes(0, new String[] {"theme_blur_bottom_container"}, new int[] {1}, new int[] {2131559693});
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 4 are found by view id; slots 0 and 1 come from the root and the include.
        sViewsWithIds.put(2131361804, 2);
        sViewsWithIds.put(2131365003, 3);
        sViewsWithIds.put(2131365004, 4);
    }

    public MyDownloadFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private MyDownloadFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (com.hihonor.uikit.hntransparentpattern.widget.HnGradientBlurTopContainer) bindings[2]
                , (com.hihonor.android.thememanager.ui.widget.ThemeHnTransparentPattern) bindings[0]
                , (com.hihonor.android.thememanager.themeWidget.subtab.HnThemeSubTabWidget) bindings[3]
                , (androidx.viewpager2.widget.ViewPager2) bindings[4]
                );
        // Slot 1 holds the included layout's binding, not a view, which is why it is cast to a
        // binding type.
        this.blurBottomContainer = (com.hihonor.android.thememanager.databinding.ThemeBlurBottomContainerBinding) bindings[1];
        // Registers the child so that its rebind requests are routed through this binding.
        setContainedBinding(this.blurBottomContainer);
        this.transparentPattern.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        // The child is invalidated too, so both rebind in the same pass.
        blurBottomContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        blurBottomContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending here as well.
        if (blurBottomContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // clears the dirty flags and runs the bindings of the included layout
    @Override
    protected final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs after the flag reset, so the child's bindings are applied within this binding's
        // pass.
        ViewDataBinding.executeBindingsOn(blurBottomContainer);
    }

}
