/*
 * Wraps an inflated expand-business layout in a binding with three views and one dirty flag.
 * Construction maps the views, casts them into the superclass, tags the root and invalidates,
 * after which executeBindings just resets the flag that hasPendingBindings reads.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.ActivityExpandBusinessBinding;
import com.hihonor.uikit.hntransparentpattern.widget.HnGradientBlurTopContainer;
import com.hihonor.uikit.hntransparentpattern.widget.HnTransparentPattern;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;

/**
 * Binding of layout/activity_expand_business_0 that DataBinderMapperImpl creates: mapBindings finds
 * the views by id and hands them to ActivityExpandBusinessBinding's fields. The layout binds no
 * expressions, so executing the bindings only clears the dirty flag.
 */
public class ActivityExpandBusinessBinding2 extends ActivityExpandBusinessBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The slot numbers here and the indexes in the private constructor must agree; swapping
        // two entries on one side alone hands a view to the wrong cast and fails with a
        // ClassCastException.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.transparent_pattern, 1);
        sViewsWithIds.put(R.id.blur_container, 2);
        sViewsWithIds.put(R.id.scroll_view, 3);
    }

    /**
     * Initialized to -1 so that hasPendingBindings is true before the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public ActivityExpandBusinessBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0 and the three mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ActivityExpandBusinessBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (HnTransparentPattern) bindings[1],
                (HnGradientBlurTopContainer) bindings[2],
                (HwScrollView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        // The tag on slot 0 is cleared just above; this stores the binding itself on the root,
        // which is how the library later finds the binding from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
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
    }
}
