/*
 * Data binding for a layout with one button: construction maps the views, clears the button's tag
 * and schedules a rebind. The only state is a dirty flag that invalidateAll sets before requesting
 * a rebind and executeBindings clears without touching any view; hasPendingBindings reports
 * whether it is set.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.databinding.SigleBtnBinding;
import com.hihonor.uikit.hwbutton.widget.HwButton;

public class SingleButtonBinding extends SigleBtnBinding {
    private long pendingFlags;

    private SingleButtonBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(view, 0, bindingComponent);
        // Starts dirty so the first check reports pending work even before invalidateAll runs.
        this.pendingFlags = -1;
        ((HwButton) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public SingleButtonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for one bound view; index 0 of the result is the button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final void executeBindings() {
        synchronized (this) {
            this.pendingFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.pendingFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means a change to an observed field never triggers a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object object) {
        // Returns true for any id without storing the value.
        return true;
    }
}
