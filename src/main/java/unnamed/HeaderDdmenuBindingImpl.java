/*
 * Data-binding implementation for a header layout whose root is a ConstraintLayout holding one
 * spinner. The binding has no variables and no observed fields, so its dirty flag only records
 * that a rebind was requested. Construction calls invalidateAll, which sets the flag and requests
 * a rebind, and executeBindings just clears the flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.HeaderDdmenuBinding;

public class HeaderDdmenuBindingImpl extends HeaderDdmenuBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits are set at first, so hasPendingBindings reports true from construction until the
     * first executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Maps the spinner's id to slot 1 of the bindings array; slot 0 holds the root.
        sViewsWithIds.put(R.id.header_ddmenu, 1);
    }

    public HeaderDdmenuBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // mapBindings fills a two-slot array, with the root at index 0 and the spinner at index 1,
        // which is how the private constructor reads it.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private HeaderDdmenuBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, (AppCompatSpinner) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so the first frame runs executeBindings.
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
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no field change ever marks this binding dirty.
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
        // Returns true for every variable id but stores nothing and requests no rebind.
        return true;
    }
}
