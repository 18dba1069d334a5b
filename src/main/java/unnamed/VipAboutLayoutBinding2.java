/*
 * Ties the views of the VIP about layout to VipAboutLayoutBinding's fields. The public constructor
 * collects the root and eight views with ids into a nine-slot array. The private constructor casts
 * each slot into place and records the binding on the root, then marks it dirty. The only state is
 * mDirtyFlags, kept under the object's lock: invalidateAll sets it and asks for a rebind,
 * hasPendingBindings reads it and executeBindings clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.android.thememanager.databinding.VipAboutLayoutBinding;
import com.hihonor.uikit.hntransparentpattern.widget.HnGradientBlurTopContainer;
import com.hihonor.uikit.hntransparentpattern.widget.HnTransparentPattern;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;

/**
 * Binding of layout/vip_about_layout_0 that DataBinderMapperImpl creates: mapBindings finds the
 * views by id and hands them to VipAboutLayoutBinding's fields. The layout binds no expressions, so
 * executing the bindings only clears the dirty flag.
 */
public class VipAboutLayoutBinding2 extends VipAboutLayoutBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers 1 to 8 must match the casts in the private constructor; the root takes slot
        // 0 and has no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_bar_view, 1);
        sViewsWithIds.put(R.id.transparent_pattern, 2);
        sViewsWithIds.put(R.id.blur_top_container, 3);
        sViewsWithIds.put(R.id.tool_bar, 4);
        sViewsWithIds.put(R.id.first_layout, 5);
        sViewsWithIds.put(R.id.second_layout, 6);
        sViewsWithIds.put(R.id.scroll_view, 7);
        sViewsWithIds.put(R.id.content_text, 8);
    }

    /**
     * Starts at -1, with every bit set, so the binding counts as pending before the constructor's
     * invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1;

    public VipAboutLayoutBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 9 is the root plus the eight ids of the table, and mapBindings places each view
        // found at its table index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private VipAboutLayoutBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (View) bindings[1],
                (HnTransparentPattern) bindings[2],
                (HnGradientBlurTopContainer) bindings[3],
                (ThemeToolBar) bindings[4],
                (RelativeLayout) bindings[5],
                (RelativeLayout) bindings[6],
                (HwScrollView) bindings[7],
                (TextView) bindings[8]);
        ((View) bindings[0]).setTag(null);
        // Records this binding on the root view, so it can be found from that view later.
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
            // Any non-zero value counts, so both the starting -1 and the 1 set by invalidateAll
            // report pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing under the same lock that invalidateAll takes keeps hasPendingBindings in
            // step with a concurrent invalidation.
            mDirtyFlags = 0;
        }
    }
}
