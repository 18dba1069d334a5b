/*
 * Wraps the root view and four FrameLayouts of a layout that has no variables. The public
 * constructor has mapBindings gather the views into a five-slot array, and the private one casts
 * slots 1 to 4 into the base fields. invalidateAll then marks the binding dirty and asks for a
 * rebind. The dirty flag is guarded by the instance lock; hasPendingBindings reports it and
 * executeBindings resets it.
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
import com.hihonor.android.thememanager.databinding.SubRankingBaseLayoutPortBinding;

/**
 * Binding of layout/sub_ranking_base_layout_port_0 that DataBinderMapperImpl creates: mapBindings
 * finds the views by id and hands them to SubRankingBaseLayoutPortBinding's fields. The layout
 * binds no expressions, so executing the bindings only clears the dirty flag.
 */
public class SubRankingBaseLayoutPortBinding2 extends SubRankingBaseLayoutPortBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the bindings array. Slot 0 is kept for the root, which is
        // why mapBindings is asked for 5 slots with only four ids here.
        sViewsWithIds.put(R.id.frame_layout1, 1);
        sViewsWithIds.put(R.id.frame_layout2, 2);
        sViewsWithIds.put(R.id.frame_layout3, 3);
        sViewsWithIds.put(R.id.frame_layout4, 4);
    }

    /**
     * Starts nonzero, so the binding already counts as pending before the constructor's
     * invalidateAll sets the flag to 1.
     */
    private long mDirtyFlags = -1;

    public SubRankingBaseLayoutPortBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private SubRankingBaseLayoutPortBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (FrameLayout) bindings[1],
                (FrameLayout) bindings[2],
                (FrameLayout) bindings[3],
                (FrameLayout) bindings[4]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // The rebind is requested outside the lock, so the flag is visible before a later
        // executeBindings runs.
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
        // No variable id is accepted, so every call reports false to the caller.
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
