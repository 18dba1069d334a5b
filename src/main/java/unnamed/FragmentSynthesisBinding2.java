/*
 * Connects layout fragment_synthesis to FragmentSynthesisBinding and passes it a
 * HnTransFrameLayout, a FlingControllableHwRecyclerview and the blur top view, all found under the
 * root. The view tree is walked once in the public constructor. The private constructor tags the
 * root with this binding and schedules one pass through invalidateAll. mDirtyFlags drops to 0 in
 * that pass and rises again only on the next invalidateAll.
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

import com.hihonor.android.magicui.view.FlingControllableHwRecyclerview;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.FragmentSynthesisBinding;
import com.hihonor.uikit.transparency.widget.HnTransFrameLayout;

/**
 * Binding of layout/fragment_synthesis_0 that DataBinderMapperImpl creates: mapBindings finds the
 * views by id and hands them to FragmentSynthesisBinding's fields. The layout binds no expressions,
 * so executing the bindings only clears the dirty flag.
 */
public class FragmentSynthesisBinding2 extends FragmentSynthesisBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1, cast to HnTransFrameLayout in the constructor.
        sViewsWithIds.put(R.id.trans_frame_layout, 1);
        // Slot 2, cast to FlingControllableHwRecyclerview.
        sViewsWithIds.put(R.id.recycler_view, 2);
        // Slot 3 is passed as a plain View; the array size of 4 given to mapBindings is this
        // highest slot plus one.
        sViewsWithIds.put(R.id.blur_top_view, 3);
    }

    /**
     * All bits set, so the binding is pending from the start.
     */
    private long mDirtyFlags = -1;

    public FragmentSynthesisBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentSynthesisBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three casts follow the slot numbers above; slot 0 is the root and goes to no field.
        super(bindingComponent, root,
                (HnTransFrameLayout) bindings[1],
                (FlingControllableHwRecyclerview) bindings[2], (View) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Requests the first rebind; until it runs, hasPendingBindings returns true.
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
        // False for every id, since the layout has no variables.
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
