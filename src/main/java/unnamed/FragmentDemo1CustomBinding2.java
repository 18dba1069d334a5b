/*
 * Connects layout fragment_demo1_custom to FragmentDemo1CustomBinding and hands it the
 * RecyclerView and HwSwipeRefreshLayout found under the root. Construction walks the view tree
 * once, stores the binding on the root and schedules one pass. After that pass, mDirtyFlags stays
 * 0 until invalidateAll raises it again. The binding accepts no variables and tracks no observed
 * fields.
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
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.FragmentDemo1CustomBinding;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

/**
 * Binding of layout/fragment_demo1_custom_0 that DataBinderMapperImpl creates: mapBindings finds
 * the views by id and hands them to FragmentDemo1CustomBinding's fields. The layout binds no
 * expressions, so executing the bindings only clears the dirty flag.
 */
public class FragmentDemo1CustomBinding2 extends FragmentDemo1CustomBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // This id lands in slot 1 of the array from mapBindings, and the constructor casts that
        // slot to RecyclerView, so the id and the cast must change together.
        sViewsWithIds.put(R.id.recycler_view, 1);
        // Slot 2 is cast to HwSwipeRefreshLayout; the size 3 passed to mapBindings is the highest
        // slot plus one.
        sViewsWithIds.put(R.id.swipe_refresh_layout, 2);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true before the first pass.
     */
    private long mDirtyFlags = -1;

    public FragmentDemo1CustomBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentDemo1CustomBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root; only slots 1 and 2 go to the parent's view fields.
        super(bindingComponent, root, (RecyclerView) bindings[1], (HwSwipeRefreshLayout) bindings[2]);
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding. invalidateAll then sets the flag to 1 and requests a
        // rebind, so one executeBindings follows.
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
        // The layout declares no variables, so every id is refused and the caller gets false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can dirty the binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
