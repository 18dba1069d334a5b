/*
 * Data-binding implementation whose root and five id-mapped views fill a six-slot array. Slots 2,
 * 0 and 4 are handed to the superclass as frame layouts, with null in the second argument
 * position. The binding has no variables, so binding work only sets and clears the dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.databinding.SubRankingBaseLayoutPortBinding;

public class SubRankingBaseLayoutPortBindingImpl extends SubRankingBaseLayoutPortBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(2131365007, 1);
        sViewsWithIds.put(2131363943, 2);
        sViewsWithIds.put(2131365279, 3);
        sViewsWithIds.put(2131365223, 4);
        sViewsWithIds.put(2131363563, 5);
    }

    public SubRankingBaseLayoutPortBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // The count 6 sizes the array for the root in slot 0 plus the five ids mapped to slots 1
        // to 5.
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, null, sViewsWithIds));
    }

    private SubRankingBaseLayoutPortBindingImpl(DataBindingComponent component, View root, Object[] data) {
        super(component, root, (FrameLayout) data[2], null, (FrameLayout) data[0], (FrameLayout) data[4]);
        // Clears the tag on the superclass field frameLayout3 before setRootTag records this
        // binding on the root.
        this.frameLayout3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Raises the single dirty bit; executeBindings resets it to 0, and that is all
            // executeBindings does.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int id, @Nullable Object obj) {
        // Accepts any id and discards obj, because there is no variable here to store.
        return true;
    }
}
