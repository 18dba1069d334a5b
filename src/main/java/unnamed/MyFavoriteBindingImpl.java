/*
 * Data binding for a layout with a ConstraintLayout root, a recycler view and a container view.
 * The constructor maps the views into three slots and passes the last two to the generated base.
 * It then marks the binding dirty. There are no variables or observable fields, so a binding pass
 * only clears the dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.view.FlingControllableHwRecyclerview;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.FmMyFavoriteBinding;
import com.hihonor.uikit.transparency.widget.HnTransFrameLayout;

public class MyFavoriteBindingImpl extends FmMyFavoriteBinding {

    /**
     * Maps view ids to slots in the array that mapBindings returns: fm_layout to 1 and
     * emptyInclude to 2. Slot 0 holds the root.
     */
    @Nullable
    private static final SparseIntArray VIEW_ID_INDEX = new SparseIntArray();

    static {
        VIEW_ID_INDEX.put(R.id.fm_layout, 1);
        VIEW_ID_INDEX.put(R.id.emptyInclude, 2);
    }

    /**
     * Nonzero means a binding pass is pending. invalidateAll sets it to 1 and executeBindings
     * resets it to 0.
     */
    private long mDirtyFlags = -1L;

    public MyFavoriteBindingImpl(@Nullable DataBindingComponent binderComponent, @NonNull View root) {
        // mapBindings fills a 3-slot array, which the private constructor casts to the view types.
        this(binderComponent, root, ViewDataBinding.mapBindings(binderComponent, root, 3, null, VIEW_ID_INDEX));
    }

    private MyFavoriteBindingImpl(DataBindingComponent binderComponent, View root, Object[] objArr) {
        super(binderComponent, root,
                (HnTransFrameLayout) objArr[2],
                (FlingControllableHwRecyclerview) objArr[1]);
        ((ConstraintLayout) objArr[0]).setTag(null);
        setRootTag(root);
        // Marking the binding dirty here makes hasPendingBindings true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object fieldValue, int fieldId) {
        // No observable fields are tracked, so field changes never request a rebind.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports any variable id as handled without storing the value.
        return true;
    }
}
