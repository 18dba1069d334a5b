/*
 * Data binding for a layout with no bound variables: the static table tells mapBindings which view
 * ids go into which slots of an eight-entry array, and the private constructor hands the typed
 * views from those slots to IncentiveDownloadBinding. Dirty tracking is a single flag word:
 * construction marks everything dirty and asks for a rebind, and executeBindings only clears the
 * flag since there is nothing to write.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.thememanager.databinding.IncentiveDownloadBinding;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class IncentiveDownloadBindingImpl extends IncentiveDownloadBinding {
    @Nullable
    private static final SparseIntArray sViewIdIndexes;
    private long mDirtyFlags;

    static {
        // mapBindings looks keys up as view ids and stores each found view at the value's slot;
        // slot 0, which the constructor reads as the root LinearLayout, has no entry here.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewIdIndexes = sparseIntArray;
        sparseIntArray.put(2131365374, 1);
        sparseIntArray.put(2131365372, 2);
        sparseIntArray.put(2131363000, 3);
        sparseIntArray.put(2131364762, 4);
        sparseIntArray.put(2131364101, 5);
        sparseIntArray.put(2131365373, 6);
        sparseIntArray.put(2131362427, 7);
    }

    public IncentiveDownloadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // 8 is the array size, the highest slot 7 plus one; null means there are no included
        // layouts.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, null, sViewIdIndexes));
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag, including the -1 set during construction, counts as pending.
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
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
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // With no variables, every id is reported as set and the value is ignored.
        return true;
    }

    private IncentiveDownloadBindingImpl(DataBindingComponent bindingComponent, View view, Object[] views) {
        super(bindingComponent, view, (HwButton) views[7], (LinearLayout) views[3], (LinearLayout) views[5], (RecyclerView) views[4], (HwTextView) views[2], (HwTextView) views[1]);
        // Starting at -1 marks every bit dirty; invalidateAll below narrows it to 1 and schedules
        // a rebind, so a later executeBindings pass clears it.
        this.mDirtyFlags = -1L;
        ((LinearLayout) views[0]).setTag(null);
        // The root's own tag is cleared just above before setRootTag attaches this binding to the
        // root view.
        setRootTag(view);
        invalidateAll();
    }
}
