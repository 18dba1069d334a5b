/*
 * Data binding for a layout with no bound variables. The public constructor collects the layout's
 * views into an array. The private one then clears the root's tag, registers the root and marks
 * the binding dirty. Rebinding only resets mDirtyFlags, so no view property is set here.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.databinding.ItemVideoRingtoneViewBinding;

public class ItemVideoRingtoneViewBindingImpl extends ItemVideoRingtoneViewBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(2131363732, 1);
        sViewsWithIds.put(2131363113, 2);
        sViewsWithIds.put(2131363823, 3);
        sViewsWithIds.put(2131365442, 4);
        sViewsWithIds.put(2131365491, 5);
    }

    public ItemVideoRingtoneViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // 6 is the array size: the root plus the five ids above.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, sViewsWithIds));
    }

    private ItemVideoRingtoneViewBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(view, 0, bindingComponent);
        // All bits start set; invalidateAll below narrows this to the single bit 1.
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) objArr[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // One dirty bit covers everything, because there are no observed fields. The lock is
            // released before requestRebind() runs.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final void executeBindings() {
        synchronized (this) {
            // Clearing to zero is what makes hasPendingBindings return false.
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and reports it as handled, because the binding has no variables
        // to store.
        return true;
    }
}
