/*
 * Data binding for a layout whose root FrameLayout wraps one recycler view. It has no bindable
 * variables, so its dirty flag only tracks whether a binding pass is pending. Construction maps
 * both views, marks the binding dirty and requests a rebind. executeBindings then clears the flag
 * without touching any view.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.view.FlingControllableHwRecyclerview;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.FmRankBinding;

public class RankFragmentBinding extends FmRankBinding {
    /**
     * Maps the recycler view's resource id to slot 1 of the bindings array; slot 0 holds the root
     * FrameLayout.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    /**
     * Starts at -1, all bits set, so the binding counts as pending even before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final FrameLayout mboundView0;

    static {
        viewIds.put(R.id.recycler_view, 1);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    /**
     * Accepts every variable id and reports it as handled, yet nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public RankFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the number of view slots: the root and the recycler view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIds));
    }

    private RankFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (FlingControllableHwRecyclerview) bindings[1]);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and calls requestRebind() once construction is done.
        invalidateAll();
    }
}
