/*
 * Data-binding implementation for a frame layout that holds a fling-controllable recycler view and
 * has a single DiyListViewModel variable. The constructor maps the root's views into a two-slot
 * array, hands the recycler view in slot 1 to the superclass, tags the root and marks everything
 * dirty. executeBindings then only clears the dirty flags, because no expression reads the view
 * model here. setVariable accepts variable id 4 and no other.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.view.FlingControllableHwRecyclerview;
import com.hihonor.android.thememanager.databinding.DiyListLayoutBinding;
import com.hihonor.android.thememanager.diyresource.model.DiyListViewModel;

public class DiyListLayoutBindingImpl extends DiyListLayoutBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, with all bits set, so hasPendingBindings reports true even before the
     * constructor calls invalidateAll. A value of 0 means nothing is pending.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final FrameLayout mRoot;

    static {
        sViewsWithIds.put(2131362847, 1);
    }

    public DiyListLayoutBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // The count 2 sizes the array for the root plus one id-mapped view.
        this(component, root, ViewDataBinding.mapBindings(component, root, 2, null, sViewsWithIds));
    }

    private DiyListLayoutBindingImpl(DataBindingComponent component, View root, Object[] data) {
        super(component, root, (FlingControllableHwRecyclerview) data[1]);
        this.mRoot = (FrameLayout) data[0];
        // Clears the root's own tag before setRootTag records this binding on the root view.
        this.mRoot.setTag(null);
        setRootTag(root);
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
            // Setting the value 2 raises the single flag bit. Any nonzero value keeps
            // hasPendingBindings true until executeBindings resets the flags to 0.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object obj) {
        // Any other id returns false and leaves the view model unchanged.
        if (4 == variableId) {
            setViewModel((DiyListViewModel) obj);
        } else {
            return false;
        }
        return true;
    }

    @Override // com.hihonor.android.thememanager.databinding.DiyListLayoutBinding
    public void setViewModel(@Nullable DiyListViewModel viewModel) {
        // Only stores the model. No dirty bit is set and no rebind is requested, so this call
        // alone does not refresh any view.
        this.viewModel = viewModel;
    }
}
