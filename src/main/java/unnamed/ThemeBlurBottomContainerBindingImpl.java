/*
 * Data binding for a layout whose single view is the blur bottom container; it declares no
 * variables and binds nothing. mDirtyFlags tracks pending work: the constructor and invalidateAll
 * set it to 1 and request a rebind, executeBindings clears it to 0, and hasPendingBindings reports
 * whether it is nonzero. Every read and write of the flags happens under the instance lock.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.databinding.ThemeBlurBottomContainerBinding;
import com.hihonor.uikit.hntransparentpattern.widget.HnGradientBlurBottomContainer;

public class ThemeBlurBottomContainerBindingImpl extends ThemeBlurBottomContainerBinding  {

    /**
     * Starts at -1, all bits set, so the binding counts as pending before the constructor body
     * calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ThemeBlurBottomContainerBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                               @NonNull View root) {
        // maps the single bound view of the layout
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private ThemeBlurBottomContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the container view found by mapBindings; its tag is cleared and the root
        // tag set before invalidateAll schedules the first pass.
        super(bindingComponent, root, (HnGradientBlurBottomContainer) bindings[0]);
        this.blurBottomContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variable id and ignores the value, always returning true.
        return true;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int mLocalFieldObserverCounter) {
        // No fields are observed, so a field change never marks the binding dirty.
        return false;
    }

}
