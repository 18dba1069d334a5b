/*
 * Data binding for a layout with one LinearLayout root and no bound fields. Views are looked up
 * once in the constructor, and a single dirty bit in pendingFlags tracks whether a rebind is due.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.databinding.VipResEmptyBinding;

public class VipResEmptyBindingImpl extends VipResEmptyBinding  {

    public VipResEmptyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans root for one bound view, and index 0 is the LinearLayout handed to the
        // superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }
    private VipResEmptyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (LinearLayout) bindings[0]
            );
        this.emptyContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x1 means everything is dirty and 0 means bound. The initial -1 is replaced by 1 when the
     * constructor calls invalidateAll.
     */
    private long pendingFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                pendingFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so field changes never request a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as handled without storing anything.
        return true;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
                // There are no views to update, so clearing the flag under the lock is all that is
                // needed for hasPendingBindings to return false.
                this.pendingFlags = 0x0L;
        }
    }
}
