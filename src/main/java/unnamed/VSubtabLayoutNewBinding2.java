/*
 * Wraps an inflated root view in a typed binding. The static id table gives eleven view ids slots
 * 1 to 11 of the array that mapBindings fills, and the private constructor casts each slot to the
 * view type the base constructor expects. Slot 0 holds the root view. A single dirty bit is set by
 * invalidateAll, cleared by executeBindings and reported by hasPendingBindings, and the binding
 * accepts no variables or observable fields.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.common.themetoolbar.ThemeAnToolBar;
import com.hihonor.android.thememanager.databinding.VSubtabLayoutNewBinding;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Binding of layout/v_subtab_layout_new_0 that DataBinderMapperImpl creates: mapBindings finds the
 * views by id and hands them to VSubtabLayoutNewBinding's fields. The layout binds no expressions,
 * so executing the bindings only clears the dirty flag.
 */
public class VSubtabLayoutNewBinding2 extends VSubtabLayoutNewBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each value is an index into the bindings array and must match the cast at that position
        // in the private constructor, e.g. app_bar_layout at 1 becomes the AppBarLayout argument;
        // slot 0 is left for the root, which the constructor reads as bindings[0].
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.top_image, 2);
        sViewsWithIds.put(R.id.frame_container, 3);
        sViewsWithIds.put(R.id.sub_tab_widget, 4);
        sViewsWithIds.put(R.id.coordinator_layout, 5);
        sViewsWithIds.put(R.id.bottom_image, 6);
        sViewsWithIds.put(R.id.tool_bar, 7);
        sViewsWithIds.put(R.id.view_pager, 8);
        sViewsWithIds.put(R.id.top_view, 9);
        sViewsWithIds.put(R.id.collapsing_layout, 10);
        sViewsWithIds.put(R.id.root_layout, 11);
    }

    /**
     * Starting at -1, with all bits set, makes the binding count as pending from construction
     * until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public VSubtabLayoutNewBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 12 slots, one for the root plus the 11 ids in the table; an id absent from
        // the inflated layout leaves its slot null, and that null reaches the base field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private VSubtabLayoutNewBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (AppBarLayout) bindings[1],
                (HwImageView) bindings[2],
                (FrameLayout) bindings[3],
                (HwSubTabWidget) bindings[4],
                (CoordinatorLayout) bindings[5],
                (HwImageView) bindings[6],
                (ThemeAnToolBar) bindings[7],
                (ViewPager2) bindings[8], (View) bindings[9], (CollapsingToolbarLayout) bindings[10], (FrameLayout) bindings[11]);
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so it can later be found from the view.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, which for this layout only clears the
        // flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag in use, because the layout has no variables that would need
            // bits of their own.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flag is read under the same lock its writers take, so a concurrent invalidateAll
            // or executeBindings is seen consistently.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // False for every id, since the layout declares no variables to set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to apply, so clearing the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
}
