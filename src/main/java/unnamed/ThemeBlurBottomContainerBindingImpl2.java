package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.databinding.ThemeBlurBottomContainerBinding;
import com.hihonor.uikit.hntransparentpattern.widget.HnGradientBlurBottomContainer;

/**
 * Binding whose only view is the root blur container. With no variables, executing bindings only
 * clears the dirty flag.
 */
public class ThemeBlurBottomContainerBindingImpl2 extends ThemeBlurBottomContainerBinding {

    /**
     * Any nonzero value means a rebind is pending; -1 makes a fresh binding report pending.
     */
    private long dirtyFlags = -1L;

    public ThemeBlurBottomContainerBindingImpl2(@Nullable DataBindingComponent runtimeDataBindingComponent, @NonNull View viewParent) {
        // One binding slot: bindings[0] is the root container.
        this(runtimeDataBindingComponent, viewParent, ViewDataBinding.mapBindings(runtimeDataBindingComponent, viewParent, 1, null, null));
    }

    private ThemeBlurBottomContainerBindingImpl2(DataBindingComponent runtimeDataBindingComponent, View viewParent, Object[] bindings) {
        super(runtimeDataBindingComponent, viewParent, (HnGradientBlurBottomContainer) bindings[0]);
        blurBottomContainer.setTag(null);
        setRootTag(viewParent);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags == 0L != true;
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
    protected final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    protected final boolean onFieldChange(int index, int fieldId, Object localFieldObj) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Every variable id is accepted and ignored.
        return true;
    }
}
