/*
 * Data binding for an empty-state layout that has no bindable variables. The public constructor
 * maps the inflated views into a five-slot array, hands the icon view to the superclass and
 * requests a rebind. The dirty flag is the only state: invalidateAll sets it, executeBindings
 * clears it, and hasPendingBindings reports whether it is nonzero.
 */
package unnamed;

import com.hihonor.android.thememanager.R;
import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.databinding.BaseLayoutEmptyBinding;

public class BaseLayoutEmptyBindingImpl extends BaseLayoutEmptyBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts at -1 so the binding counts as pending even before the constructor calls
     * invalidateAll. Any nonzero value means a rebind is due.
     */
    private long mDirtyFlags = -1L;

    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is left for the root scroll
        // view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.empty_close_icon, 1);
        sViewsWithIds.put(R.id.empty_icon, 2);
        sViewsWithIds.put(R.id.empty_sub_title, 3);
        sViewsWithIds.put(R.id.empty_title, 4);
    }
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public BaseLayoutEmptyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 plus the four ids listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private BaseLayoutEmptyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 holds the empty_icon view, which is cast to TextView here.
        super(bindingComponent, root, (TextView) bindings[2]);
        LinearLayout closeLayout = (LinearLayout)bindings[1];
        TextView titleView = (TextView)bindings[4];
        TextView subTitleView = (TextView)bindings[3];
        NestedScrollView scrollView = (NestedScrollView)bindings[0];
        // Clears the root's tag, then stores this binding as the root tag before the first rebind
        // is scheduled.
        scrollView.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable id, ignores the value and reports success.
        return true;
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }
    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            // No variables are bound, so executing only resets the flag to 0. hasPendingBindings
            // then stays false until the next invalidateAll.
            this.mDirtyFlags = dirtyFlags;
        }
    }
}
