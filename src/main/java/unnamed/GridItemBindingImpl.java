/*
 * Data binding for a grid item layout that declares no variables: it maps thirteen view slots,
 * keeps only the root ConstraintLayout, and tracks one dirty mask. The constructor sets the mask
 * to -1, then invalidateAll sets it to 1 and requests a rebind; executeBindings clears it to 0,
 * and hasPendingBindings reports whether it is non-zero.
 */
package unnamed;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.adsdk.oversea.adapter.R;
import com.hihonor.android.thememanager.databinding.GridItemBinding;

public class GridItemBindingImpl extends GridItemBinding {

    @Nullable
    private static final SparseIntArray idToIndexMap;

    static {
        // Maps each view id to its slot in the thirteen-entry bindings array; slot 0 holds the
        // root passed to super, so the listed slots start at 1.
        idToIndexMap = new SparseIntArray();
        idToIndexMap.put(2131363637, 1);
        idToIndexMap.put(2131363639, 2);
        idToIndexMap.put(2131363642, 3);
        idToIndexMap.put(2131364354, 4);
        idToIndexMap.put(2131365557, 5);
        idToIndexMap.put(R.id.item_name, 6);
        idToIndexMap.put(2131363710, 7);
        idToIndexMap.put(2131363997, 8);
        idToIndexMap.put(2131363697, 9);
        idToIndexMap.put(2131363714, 10);
        idToIndexMap.put(2131365091, 11);
        idToIndexMap.put(2131365090, 12);
    }

    /**
     * 主数据变动掩码
     */
    private long dirtyFlags;

    public GridItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Gathers the views into a 13-element array using idToIndexMap; the layout has no included
        // layouts, hence null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, idToIndexMap));
    }

    private GridItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
                bindingComponent,
                root,
                (ConstraintLayout) bindings[0]
        );
        // 初始变动的掩码
        dirtyFlags = -1;
        // Clears the tag on constraintLayout once the views have been mapped.
        constraintLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Every access to the mask locks this, so this read sees the writes made by invalidateAll
        // and executeBindings.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and ignores the value, since the layout binds nothing.
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int i) {

        // No observed fields are handled, so a field change never marks this binding dirty.
        return false;
    }
}
