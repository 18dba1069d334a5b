/*
 * Binds an overseas single-ad card whose root includes one child layout with its own binding. The
 * child is found at index 1 of the mapped view array and registered as a contained binding.
 * Invalidation, pending checks, execution and lifecycle owner are then forwarded from this binding
 * to the child. A change notice from the child reaches onFieldChange and marks this binding dirty.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.android.thememanager.BR;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.AppLayoutCpadContentBinding;
import com.hihonor.android.thememanager.databinding.AppOverseaSingleAdCardViewBinding;

public class OverseaSingleAdCardBindingImpl extends AppOverseaSingleAdCardViewBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    static {
        // Two slots: index 0 is the root, which includes app_layout_cpad_content, and that child's
        // binding is stored at index 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[]{"app_layout_cpad_content"}, new int[]{1}, new int[]{R.layout.app_layout_cpad_content});
    }

    private long mDirtyFlags;

    public OverseaSingleAdCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, null));
    }

    private OverseaSingleAdCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objArr) {
        super(bindingComponent, root, (AppLayoutCpadContentBinding) objArr[1]);
        this.mDirtyFlags = -1L;
        // Registers the child binding so its change notices reach onFieldChange with local field
        // id 0.
        setContainedBinding(this.adContent);
        ((RelativeLayout) objArr[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, so a caller sees changes in either
        // binding.
        if (this.adContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 marks a full invalidation, a different bit from value 1, which
            // onChangeAdContent sets.
            this.mDirtyFlags = 2L;
        }
        this.adContent.invalidateAll();
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // Runs the child's pending bindings right after this binding's flags are cleared.
        ViewDataBinding.executeBindingsOn(this.adContent);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.adContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object obj, int i) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeAdContent((AppLayoutCpadContentBinding) obj, i);
    }

    private boolean onChangeAdContent(AppLayoutCpadContentBinding binding, int i) {
        // Only an all-fields notice from the child marks this binding dirty. Other ids return
        // false and leave the flags unchanged.
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }
}
