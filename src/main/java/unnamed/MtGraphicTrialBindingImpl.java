/*
 * Data binding for a layout whose only bound view is the trial progress button; it declares no
 * variables and observes no fields, so binding only clears a dirty flag.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.databinding.MtGraphicTrialBinding;
import com.hihonor.android.thememanager.entity.ListTrialProgressBarButton;

public class MtGraphicTrialBindingImpl extends MtGraphicTrialBinding {
    private long mDirtyFlags;

    public MtGraphicTrialBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Maps one view slot with no include layouts and no id table, so only the tagged trial
        // button is found and placed in slot 0.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null));
    }

    private MtGraphicTrialBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (ListTrialProgressBarButton) bindings[0]);
        this.mDirtyFlags = -1;
        this.trialButton.setTag(null);
        setRootTag(view);
        // Marks the binding dirty and requests a rebind, so hasPendingBindings stays true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        // Accepts any variable id and value and ignores it, still reporting true as if the
        // variable had been set.
        return true;
    }
}
