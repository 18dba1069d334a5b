/*
 * Data binding whose only mapped view is one HwTextView at slot 0. With no variables, its flag
 * only records whether a binding pass is pending. invalidateAll sets the flag and executeBindings
 * clears it.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.databinding.UpdateViewBinding;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class UpdateBindingImpl extends UpdateViewBinding {
    /**
     * Starts at -1 so hasPendingBindings reports true even before the constructor's invalidateAll
     * runs.
     */
    private long pendingFlagsReg = -1;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlagsReg != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingFlagsReg = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object obj, int k) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            pendingFlagsReg = 0x0L;
        }
    }

    public UpdateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One binding slot and no id map, so bindings[0] is the root view, which is cast to
        // HwTextView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private UpdateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (HwTextView) bindings[0]);
        this.z.setTag(null);
        setRootTag(root);
        // Requests the first binding pass only after the superclass holds the view and the root
        // tag is set.
        invalidateAll();
    }
}
