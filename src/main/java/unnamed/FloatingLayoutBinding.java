/*
 * Data binding for a layout whose only mapped view is the root LinearLayout. It declares no
 * variables or observed fields, so its dirty flag only records whether a rebind is pending.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.databinding.BottomFloatingLayoutBinding;

public class FloatingLayoutBinding extends BottomFloatingLayoutBinding {

    private long dirtyFlags;

    public FloatingLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Maps one view slot; slot 0 is the root LinearLayout passed to the superclass.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null));
    }

    private FloatingLayoutBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, (LinearLayout) objArr[0]);
        // Starts with every bit set so the binding counts as pending before invalidateAll sets it
        // to exactly 1.
        this.dirtyFlags = -1L;
        // Clears the tag that inflation left on the root so it can be located during mapping;
        // setRootTag then attaches this binding to the view.
        this.floatingLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever requires a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from invalidateAll until executeBindings clears the flag.
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // The lock guards only dirtyFlags; requestRebind() runs after it is released.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final void executeBindings() {
        synchronized (this) {
            // With no variables to apply, executing the bindings only clears the pending flag.
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
