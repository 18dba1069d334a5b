package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.databinding.UpdateViewBinding;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * Binding whose root is a single HwTextView, with no variables. Bit 0x1 is its only dirty flag.
 */
public class UpdateBindingImpl extends UpdateViewBinding {
    /**
     * -1 marks everything dirty until the first j() call clears it.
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
        p();
    }

    @Override
    protected final boolean o(int localFieldId, int k, Object obj) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected final void j() {
        synchronized (this) {
            pendingFlagsReg = 0x0L;
        }
    }

    public UpdateBindingImpl(@Nullable oi0 bindingComponent, @NonNull View root) {
        // One binding slot: the root text view, which is exposed as updateText.
        this(bindingComponent, root, ViewDataBinding.n(bindingComponent, root, 1, null, null));
    }

    private UpdateBindingImpl(oi0 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (HwTextView) bindings[0]);
        this.updateText.setTag(null);
        s(root);
        invalidateAll();
    }
}
