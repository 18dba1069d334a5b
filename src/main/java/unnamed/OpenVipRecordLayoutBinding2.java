/*
 * Wraps the inflated VIP record view tree, including the binding of the blurred bottom container
 * it includes. mapBindings fills a six-slot array from the id table and the include table, and the
 * constructor hands slots 1 to 5 to the base fields. This binding's dirty flag covers only its own
 * layout. invalidateAll, hasPendingBindings and executeBindings each also pass on to the included
 * binding, so it is marked, checked and rebound together with this one.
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
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.android.thememanager.databinding.OpenVipRecordLayoutBinding;
import com.hihonor.android.thememanager.databinding.ThemeBlurBottomContainerBinding;
import com.hihonor.uikit.hntransparentpattern.widget.HnGradientBlurTopContainer;
import com.hihonor.uikit.hntransparentpattern.widget.HnTransparentPattern;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

/**
 * Binding of layout/open_vip_record_layout_0 that DataBinderMapperImpl creates: mapBindings finds
 * the views by id (included layouts by their root tag) and hands them to
 * OpenVipRecordLayoutBinding's fields. The layout binds no expressions, so executing the bindings
 * only clears the dirty flag and runs the included ones.
 */
public class OpenVipRecordLayoutBinding2 extends OpenVipRecordLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The size 6 matches the bindings array. setIncludes on index 0 says the root view holds
        // the theme_blur_bottom_container include, whose binding lands in slot 1, while ids fill
        // slots 2 to 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"theme_blur_bottom_container"}, new int[] {1}, new int[] {R.layout.theme_blur_bottom_container});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.transparent_pattern, 2);
        sViewsWithIds.put(R.id.tool_bar, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.gradient_blur_top_container, 5);
    }

    /**
     * All bits set at start, so the binding counts as pending until its first executeBindings.
     */
    private long mDirtyFlags = -1;

    public OpenVipRecordLayoutBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private OpenVipRecordLayoutBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (ThemeBlurBottomContainerBinding) bindings[1],
                (HnTransparentPattern) bindings[2],
                (ThemeToolBar) bindings[3],
                (HwRecyclerView) bindings[4],
                (HnGradientBlurTopContainer) bindings[5]);
        ((View) bindings[0]).setTag(null);
        // Makes this binding the parent of the included one, so that binding's rebind requests go
        // through this one. It must follow super, which assigns the field.
        setContainedBinding(this.blurBottomContainer);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Invalidating the child too means a full rebind redoes the included layout, not only this
        // one.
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
        // Pending work in the included binding counts as pending here, so a caller waiting on
        // hasPendingBindings also waits for it.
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
        // Runs after the flag is cleared and outside the lock; the included binding executes as
        // part of this same pass.
        executeBindingsOn(blurBottomContainer);
    }
}
