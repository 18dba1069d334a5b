/*
 * Turns an inflated designer-page layout into a binding object that holds 23 views and one dirty
 * flag. The public constructor asks mapBindings for a 24-slot array, and the private one casts
 * slots 1 to 23 into the superclass constructor in slot order, then tags the root and marks the
 * binding dirty. invalidateAll, hasPendingBindings and executeBindings each read or write
 * mDirtyFlags under the instance lock; with no variables or observed fields, nothing else changes
 * it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.android.thememanager.databinding.ActivityDesignerMainBinding;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * Binding of layout/activity_designer_main_0 that DataBinderMapperImpl creates: mapBindings finds
 * the views by id and hands them to ActivityDesignerMainBinding's fields. The layout binds no
 * expressions, so executing the bindings only clears the dirty flag.
 */
public class ActivityDesignerMainBinding2 extends ActivityDesignerMainBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each id's value is the array slot its view lands in. For example, R.id.tab_layout maps
        // to 15, so the TabLayout found by that id becomes bindings[15] and the fifteenth view
        // argument below.
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.header_frame, 2);
        sViewsWithIds.put(R.id.designer_bg, 3);
        sViewsWithIds.put(R.id.cover_frame, 4);
        sViewsWithIds.put(R.id.tool_bar, 5);
        sViewsWithIds.put(R.id.container_layout, 6);
        sViewsWithIds.put(R.id.info_layout, 7);
        sViewsWithIds.put(R.id.title_text, 8);
        sViewsWithIds.put(R.id.subtitle_text, 9);
        sViewsWithIds.put(R.id.avatar_image, 10);
        sViewsWithIds.put(R.id.share_image, 11);
        sViewsWithIds.put(R.id.date_text, 12);
        sViewsWithIds.put(R.id.author_text, 13);
        sViewsWithIds.put(R.id.count_text, 14);
        sViewsWithIds.put(R.id.tab_layout, 15);
        sViewsWithIds.put(R.id.collapsing_toolbar, 16);
        sViewsWithIds.put(R.id.info_tv, 17);
        sViewsWithIds.put(R.id.view_pager, 18);
        sViewsWithIds.put(R.id.top, 19);
        sViewsWithIds.put(R.id.latest, 20);
        sViewsWithIds.put(R.id.img_layout, 21);
        sViewsWithIds.put(R.id.mark_left, 22);
        sViewsWithIds.put(R.id.mark_right, 23);
    }

    /**
     * -1 sets every bit, so the binding reports pending bindings from the moment the field is
     * initialized.
     */
    private long mDirtyFlags = -1;

    public ActivityDesignerMainBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the root slot 0 plus the 23 mapped ids at slots 1 to 23.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, null, sViewsWithIds));
    }

    private ActivityDesignerMainBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the slot numbers above and the superclass constructor's
        // parameters. A view of another type under a mapped id fails its cast with a
        // ClassCastException during construction.
        super(bindingComponent, root,
                (AppBarLayout) bindings[1],
                (FrameLayout) bindings[2],
                (HwImageView) bindings[3],
                (FrameLayout) bindings[4],
                (ThemeToolBar) bindings[5],
                (FrameLayout) bindings[6],
                (LinearLayout) bindings[7],
                (TextView) bindings[8],
                (HwTextView) bindings[9],
                (HwImageView) bindings[10],
                (HwImageView) bindings[11],
                (TextView) bindings[12],
                (TextView) bindings[13],
                (TextView) bindings[14],
                (TabLayout) bindings[15],
                (CollapsingToolbarLayout) bindings[16],
                (HwTextView) bindings[17],
                (ViewPager2) bindings[18], (HwTextView) bindings[19], (HwTextView) bindings[20], (FrameLayout) bindings[21], (HwImageView) bindings[22], (HwImageView) bindings[23]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view so the data binding library can look it up from
        // that view later.
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind; the rebind's executeBindings only clears the
        // flag again.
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
        // A nonzero flag, whether 1 from invalidateAll or -1 from the initializer, means
        // executeBindings has not run since.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
