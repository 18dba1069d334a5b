/*
 * Binds a network-error layout that holds no variables. The constructor maps five views into a
 * slot array, hands the button in slot 2 to the superclass and marks bindings pending.
 * executeBindings only clears that pending flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.databinding.FmNetErrorBinding;
import com.hihonor.uikit.hwbutton.widget.HwButton;

public class FmNetErrorBindingImpl extends FmNetErrorBinding {

    @Nullable
    private static final SparseIntArray viewIndexById;
    /**
     * Set to 1 by invalidateAll and cleared to 0 by executeBindings; hasPendingBindings reports
     * whether it is nonzero.
     */
    private long dirtyFlags;

    static {
        // Maps view ids to slots in the array built by mapBindings; slot 0 holds the root
        // NestedScrollView.
        viewIndexById = new SparseIntArray();
        viewIndexById.put(2131363989, 1);
        viewIndexById.put(2131363138, 2);
        viewIndexById.put(2131363137, 3);
        viewIndexById.put(2131363136, 4);
    }

    public FmNetErrorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIndexById));
    }

    private FmNetErrorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (HwButton) bindings[2]);
        dirtyFlags = -1L;
        ((NestedScrollView) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id without storing it, so this returns true even for unknown ids.
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        // Same lock as invalidateAll, so a concurrent invalidation is not lost between rebinds.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

}
