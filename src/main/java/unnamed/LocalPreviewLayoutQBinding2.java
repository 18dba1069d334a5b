/*
 * Keeps one dirty flag, guarded by the binding's own lock, that invalidateAll sets,
 * hasPendingBindings reads and executeBindings clears. The constructor ends by invalidating, so a
 * new binding reports pending bindings until its first execution. Variables and field changes are
 * refused, each returning false.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.LocalPreviewLayoutQBinding;

/**
 * Binding of layout/local_preview_layout_q_0 that DataBinderMapperImpl creates: mapBindings finds
 * the views by id and hands them to LocalPreviewLayoutQBinding's fields. The layout binds no
 * expressions, so executing the bindings only clears the dirty flag.
 */
public class LocalPreviewLayoutQBinding2 extends LocalPreviewLayoutQBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 3 line up, in order, with the three views that the private constructor passes
        // to the super constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_bar_view, 1);
        sViewsWithIds.put(R.id.preview_container, 2);
        sViewsWithIds.put(R.id.bottom_view, 3);
    }

    /**
     * The -1 is never read: the constructor's invalidateAll sets the flag to 1 first.
     */
    private long mDirtyFlags = -1;

    public LocalPreviewLayoutQBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array: slot 0, which the next constructor clears the tag
        // of, plus the three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private LocalPreviewLayoutQBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (View) bindings[1], (RelativeLayout) bindings[2], (View) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so the first executeBindings runs and
        // clears the flag.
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
            // After construction the flag is only ever 1 or 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so every id is refused.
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
