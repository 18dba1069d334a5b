/*
 * Data-binding class for a toolbar layout whose root is a ToolBarGroupLayout. The constructor
 * resolves views into a twelve-slot array, passes slots 0 to 4 to the superclass and clears the
 * tags it no longer needs. As with the other binding classes, executeBindings only clears the
 * dirty flag and sets no view properties.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.databinding.ToolbarLayoutBinding;
import com.hihonor.android.thememanager.entity.ToolBarGroupLayout;

/**
 * 工具栏布局
 */
public class ToolbarLayoutBindingImpl2 extends ToolbarLayoutBinding {
    @Nullable
    private static final SparseIntArray sViewIdMap = new SparseIntArray();

    static {
        // The map fills slots 3 to 11 by view id. Slots 0 to 2 are not listed here, and
        // mapBindings fills them from the views' binding tags.
        sViewIdMap.put(2131365225, 3);
        sViewIdMap.put(2131365226, 4);
        sViewIdMap.put(2131365550, 5);
        sViewIdMap.put(2131362560, 6);
        sViewIdMap.put(2131365547, 7);
        sViewIdMap.put(2131362256, 8);
        sViewIdMap.put(2131362255, 9);
        sViewIdMap.put(2131365284, 10);
        sViewIdMap.put(2131365660, 11);
    }

    /**
     * Starts at -1 (all bits set), so a binding is pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    public ToolbarLayoutBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots cover indexes 0 to 11. Only slots 0 to 4 are used by the constructor below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewIdMap));
    }

    private ToolbarLayoutBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root ToolBarGroupLayout, slots 1 and 2 are LinearLayouts and slots 3 and 4
        // are plain views.
        super(bindingComponent, root, ((LinearLayout) bindings[1]), ((LinearLayout) bindings[2]),
                ((View) bindings[3]), ((View) bindings[4]), ((ToolBarGroupLayout) bindings[0]));
        z.setTag(null);
        A.setTag(null);
        toolBarGroupLayout.setTag(null);
        // The tags on the bound views are cleared above before the root is tagged with this
        // binding.
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (mDirtyFlags != 0);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag this class sets, and executeBindings clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and any value, stores nothing and always returns true.
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object obj, int index) {
        return false;
    }
}
