/*
 * Data binding for a layout whose only bound view is a FragmentContainerView. It has no variables,
 * so its work is tracking one dirty bit: invalidateAll sets the bit and requests a rebind,
 * hasPendingBindings reports it, and executeBindings clears it. Every access to the flag is
 * synchronized on the binding.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.hihonor.android.thememanager.databinding.FmRankControlBinding;

public class RankControlBindingImpl extends FmRankControlBinding {

    /**
     * Starts with all bits set, so a binding is pending from construction onward.
     */
    private long dirtyFlags = -1L;

    public RankControlBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is mapped, and slot 0 holds the fragment container.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }
    private RankControlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (FragmentContainerView) bindings[0]
            );
        this.controlContainer.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and then calls requestRebind().
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int field) {
        // No observable fields are bound, so a field change never causes a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports any variable id as set without storing anything.
        boolean variableSet = true;
            return variableSet;
    }
}
