/*
 * Builds a binding for a layout that nests another binding. Besides four plain views, it holds the
 * included bottom container's binding, links it as a contained child, and forwards invalidation,
 * pending checks and execution to it, so the child rebinds whenever this one does.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.android.thememanager.databinding.ThemeBlurBottomContainerBinding;
import com.hihonor.uikit.hntransparentpattern.widget.HnGradientBlurTopContainer;
import com.hihonor.uikit.hntransparentpattern.widget.HnTransparentPattern;

/**
 * Binding of layout/activity_transparent_pattern_0 that DataBinderMapperImpl creates: mapBindings
 * finds the views by id (included layouts by their root tag; the bottom container is included in
 * the blur pattern, tagged binding_3, which measures it) and hands them to
 * ActivityTransparentPatternBinding's fields. The layout binds no expressions, so executing the
 * bindings only clears the dirty flag and runs the included ones.
 */
public class ActivityTransparentPatternBinding extends com.hihonor.android.thememanager.databinding.ActivityTransparentPatternBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 6 is the size of the whole binding array and matches the count passed to mapBindings.
        // Index 3 names the parent view, slot 1 receives the child binding, and the int arrays
        // pair that slot with its layout resource.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(3, new String[] {"theme_blur_bottom_container"}, new int[] {1}, new int[] {R.layout.theme_blur_bottom_container});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_frame, 2);
        sViewsWithIds.put(R.id.transparent_pattern, 3);
        sViewsWithIds.put(R.id.blur_top_container, 4);
        sViewsWithIds.put(R.id.tool_bar, 5);
    }

    private long mDirtyFlags = -1;

    public ActivityTransparentPatternBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityTransparentPatternBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (ThemeBlurBottomContainerBinding) bindings[1],
                (FrameLayout) bindings[2],
                (HnTransparentPattern) bindings[3],
                (HnGradientBlurTopContainer) bindings[4],
                (ThemeToolBar) bindings[5]);
        ((View) bindings[0]).setTag(null);
        // Registering the child routes its own rebind requests through this binding, so both
        // execute in one pass.
        setContainedBinding(this.blurBottomContainer);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // The child must be invalidated too so that its bindings rerun, since this binding's
        // executeBindings only clears its own flag.
        blurBottomContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child is asked only when this binding's own flag is already 0, so pending work in
        // either one reports true.
        if (blurBottomContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs the child's bindings after this binding's flag is cleared; without it, the included
        // layout would stay dirty after the parent rebinds.
        executeBindingsOn(blurBottomContainer);
    }
}
