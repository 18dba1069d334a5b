/*
 * Data binding for a toolbar layout with twelve view slots and no variables. The constructor maps
 * views, passes five of them to the base binding and marks itself dirty. Its only state is a dirty
 * flag, which invalidateAll sets and executeBindings clears without updating any view.
 */
package unnamed;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.thememanager.databinding.ToolbarLayoutBinding;

public class ToolbarLayoutBindingImpl extends ToolbarLayoutBinding  {

    // maps view ids to their index in the bindings array
    @Nullable
    private static final SparseIntArray viewIdIndices = new SparseIntArray();
    /**
     * All bits are set at first, so the binding counts as pending until its first pass clears it.
     */
    private long dirtyFlags = -1L;

    static {
        // Slots 3 to 11 come from view ids; slots 0 to 2 are not listed here.
        viewIdIndices.put(2131365225, 3);
        viewIdIndices.put(2131365226, 4);
        viewIdIndices.put(2131365550, 5);
        viewIdIndices.put(2131362560, 6);
        viewIdIndices.put(2131365547, 7);
        viewIdIndices.put(2131362256, 8);
        viewIdIndices.put(2131362255, 9);
        viewIdIndices.put(2131365284, 10);
        viewIdIndices.put(2131365660, 11);
    }



    public ToolbarLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 12 slots cover indices 0 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, viewIdIndices ));
    }

    private ToolbarLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 0 to 4 go to the base binding in its own argument order, with slot 0 passed last.
        super(bindingComponent, root
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[2]
                , (android.view.View) bindings[3]
                , (android.view.View) bindings[4]
                , (com.hihonor.android.thememanager.entity.ToolBarGroupLayout) bindings[0]
                );
        this.z.setTag(null);
        this.A.setTag(null);
        this.toolBarGroupLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so hasPendingBindings stays true until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only invalidateAll can make this true again after a pass, since no variables or
            // fields are tracked.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is accepted and reported as handled; nothing is stored.
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // nothing to bind; only clears the dirty flags
    @Override
    protected final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

}
