/*
 * Data-binding implementation for a layout with a ConstraintLayout root, a DetailProgress view, an
 * HwButton and an HwTextView, handed to the generated base class. It declares no variables and
 * watches no observable fields, so a binding pass only clears the dirty flag. invalidateAll sets
 * the flag and asks for a rebind, and executeBindings resets it to 0.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import com.hihonor.android.thememanager.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ProgressbarViewNewBindingImpl extends com.hihonor.android.thememanager.databinding.ProgressbarViewNewBinding {

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps view IDs to slots in the bindings array. Slot 0 is reserved for the root layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131364592, 1);
        sViewsWithIds.put(com.networkbench.R.id.content, 2);
        sViewsWithIds.put(2131363032, 3);
    }

    public ProgressbarViewNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the slot count: the root plus the three mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private ProgressbarViewNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2, 3 and 1 are passed in the order the base constructor expects, which differs
        // from slot order.
        super(bindingComponent, root
            , (com.hihonor.uikit.hwbutton.widget.HwButton) bindings[2]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[3]
            , (com.hihonor.android.thememanager.entity.DetailProgress) bindings[1]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Tagging the root, then invalidating, schedules the first binding pass once the views are
        // wired.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because the layout has no variables. Any non-zero value counts
                // as pending.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variable id without storing anything, since the layout binds no
        // variables.
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    /**
     * The initializer runs after the superclass constructor returns. The constructor's
     * invalidateAll then replaces the all-ones value with 1.
     */
    private  long dirtyFlags = 0xffffffffffffffffL;
}
