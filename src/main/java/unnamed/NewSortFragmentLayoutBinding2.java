/*
 * Maps the sort fragment layout's five views, two of them RecyclerViews, into the generated base
 * binding; it takes no variables, so its only state is the dirty flag that invalidateAll raises
 * and executeBindings clears.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.NewSortFragmentLayoutBinding;

/**
 * Binding of layout/new_sort_fragment_layout_0 that DataBinderMapperImpl creates: mapBindings finds
 * the views by id and hands them to NewSortFragmentLayoutBinding's fields. The layout binds no
 * expressions, so executing the bindings only clears the dirty flag.
 */
public class NewSortFragmentLayoutBinding2 extends NewSortFragmentLayoutBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 5 of the bindings array; slot 0 is the root, hence 6 slots requested from
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.stub_view, 1);
        sViewsWithIds.put(R.id.frame_layout, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.constraint_layout, 4);
        sViewsWithIds.put(R.id.second_recycler_view, 5);
    }

    private long mDirtyFlags = -1;

    public NewSortFragmentLayoutBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private NewSortFragmentLayoutBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3 and 5 are both RecyclerViews; the order of the casts must match the base class
        // constructor's parameters.
        super(bindingComponent, root,
                (View) bindings[1],
                (FrameLayout) bindings[2],
                (RecyclerView) bindings[3],
                (ConstraintLayout) bindings[4],
                (RecyclerView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value means pending; setting 1 and calling requestRebind schedules
            // executeBindings.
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
        // No variable is declared for this layout, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole binding step; hasPendingBindings then reports false
            // until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
