/*
 * Data-binding implementation for a ConstraintLayout root with two id-mapped views; the view in
 * slot 1 is passed to the superclass as a ThemeImageNew. The binding declares no variables.
 * setVariable accepts any id without storing anything, and executeBindings only clears the dirty
 * flag that the constructor's invalidateAll set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.databinding.PreviewImageNewStyleBinding;
import com.hihonor.android.thememanager.entity.ThemeImageNew;

public class PreviewImageNewStyleBindingImpl extends PreviewImageNewStyleBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starting at -1 keeps hasPendingBindings true until the first executeBindings sets the flag
     * to 0.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(2131364561, 1);
        sViewsWithIds.put(2131364563, 2);
    }

    public PreviewImageNewStyleBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // The array size 3 covers the root in slot 0 and the two mapped ids in slots 1 and 2.
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, null, sViewsWithIds));
    }

    private PreviewImageNewStyleBindingImpl(DataBindingComponent component, View root, Object[] data) {
        super(component, root, (ThemeImageNew) data[1]);
        ((ConstraintLayout) data[0]).setTag(null);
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
            this.mDirtyFlags = 1L;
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
        // Returns true for every id and ignores obj, unlike the DiyList binding, which returns
        // false for ids it does not know.
        return true;
    }
}
