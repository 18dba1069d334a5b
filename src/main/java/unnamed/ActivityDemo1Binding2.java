/*
 * Builds the view binding for one inflated layout and tracks a single dirty flag. The public
 * constructor collects the four tagged views into an array, and the private one casts them into
 * the superclass fields, tags the root with this binding and marks everything dirty. From then on,
 * invalidateAll and executeBindings set and clear the flag under the instance lock, and
 * hasPendingBindings reports it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.android.thememanager.databinding.ActivityDemo1Binding;

/**
 * Binding of layout/activity_demo1_0 that DataBinderMapperImpl creates: mapBindings finds the views
 * by id and hands them to ActivityDemo1Binding's fields. The layout binds no expressions, so
 * executing the bindings only clears the dirty flag.
 */
public class ActivityDemo1Binding2 extends ActivityDemo1Binding {
    /**
     * Keys are view ids and values are slots in the array that mapBindings returns; slot 0 is kept
     * for the root, so the ids start at 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.tool_bar, 2);
        sViewsWithIds.put(R.id.tab_layout, 3);
        sViewsWithIds.put(R.id.view_pager, 4);
    }

    /**
     * Starts at -1, with every bit set, so the binding counts as pending even before the
     * constructor's invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ActivityDemo1Binding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 sizes that array: the root plus the four mapped views, with null meaning no
        // included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ActivityDemo1Binding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (LinearLayout) bindings[1],
                (ThemeToolBar) bindings[2],
                (TabLayout) bindings[3],
                (ViewPager2) bindings[4]);
        ((View) bindings[0]).setTag(null);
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
