/*
 * Data-binding class for a layout that maps the ids ssv_tab, ll_side_tabbar and fl_content to
 * slots 1 to 3 of a four-slot bindings array. The superclass receives slot 3 as a FrameLayout and
 * slot 0 as a RelativeLayout. No variables or expressions are bound, so executeBindings only
 * clears pendingFlags.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.R;
import com.hihonor.android.magicui.databinding.LayoutSideTabbarRankBinding;

public class SideTabbarRankLayoutBinding extends LayoutSideTabbarRankBinding {
    @Nullable
    private static final SparseIntArray bindingIndexMap;

    private long pendingFlags;

    static {
        bindingIndexMap = new SparseIntArray();
        bindingIndexMap.put(R.id.ssv_tab, 1);
        bindingIndexMap.put(R.id.ll_side_tabbar, 2);
        bindingIndexMap.put(R.id.fl_content, 3);
    }

    public SideTabbarRankLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, bindingIndexMap));
    }

    private SideTabbarRankLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (FrameLayout) bindings[3], (RelativeLayout) bindings[0]);
        // -1 keeps the binding pending from construction until the first executeBindings.
        this.pendingFlags = -1;

        this.tabbarRankLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Stays nonzero, so hasPendingBindings stays true, until executeBindings() clears it.
            this.pendingFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object localVariablesAccessor, int localVariableId) {
        // Nothing observable is bound, so no field change ever requests a rebind.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Resetting to 0 is the only work done here, which makes hasPendingBindings false
            // until the next invalidateAll.
            this.pendingFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variable id without storing anything.
        return true;
    }
}
