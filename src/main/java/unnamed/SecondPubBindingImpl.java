/*
 * Data binding for a layout with no bound variables. The constructor maps four views from the
 * root, passes three of them to the base binding class and marks the binding dirty. With no
 * variables or observed fields, setVariable accepts any id and executeBindings only clears the
 * dirty flag. dirtyFlags is read and written only under the instance lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.android.thememanager.databinding.ActivitySecondPubBinding;

public class SecondPubBindingImpl extends ActivitySecondPubBinding {
    @Nullable
    private static final SparseIntArray viewIdIndexes = new SparseIntArray();
    /**
     * Starts as -1, with all bits set, so the binding counts as pending even before invalidateAll
     * runs.
     */
    private long dirtyFlags = -1;

    static {
        viewIdIndexes.put(2131365222, 1);
        viewIdIndexes.put(2131363563, 2);
        viewIdIndexes.put(2131363160, 3);
    }

    public SecondPubBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // 4 is the slot count: the root plus the three mapped ids.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, viewIdIndexes));
    }

    private SecondPubBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (FrameLayout) bindings[3], (ThemeToolBar) bindings[2], (RelativeLayout) bindings[1]);
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id, so no variable is ever rejected.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero value means a rebind is pending; the lock pairs with the writes in
            // invalidateAll and executeBindings.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object obj, int index) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
