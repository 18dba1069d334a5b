/*
 * Data-binding glue for an incentive dialog layout. The static table maps five child view ids to
 * slots in the array that mapBindings fills from the inflated view. The private constructor reads
 * those slots and marks the binding dirty. No variables or observable fields are bound here, so
 * dirtyFlags only records whether a rebind is pending, and executeBindings just clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.IncentiveCommonDialogBinding;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class IncentiveCommonDialogBindingImpl extends IncentiveCommonDialogBinding {

    @Nullable
    private static final SparseIntArray viewIdIndex;
    /**
     * Bitmask of pending changes, read and written under this object's lock. Any nonzero value
     * means executeBindings has not run since the last invalidation.
     */
    private long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdIndex = sparseIntArray;
        sparseIntArray.put(R.id.tv_incentive_dialog_content, 1);
        sparseIntArray.put(R.id.tv_incentive_close, 2);
        sparseIntArray.put(R.id.tv_incentive_dialog_tip, 3);
        sparseIntArray.put(R.id.btn_incentive_exit, 4);
        sparseIntArray.put(R.id.btn_incentive_confirm, 5);
    }

    public IncentiveCommonDialogBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 6 is the slot count: the root at 0 plus the five ids from viewIdIndex.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, null, viewIdIndex));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only one flag bit is used, so marking everything dirty sets the mask to 1 before
            // scheduling the rebind.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id even though nothing is stored, so callers see any variable as
        // accepted.
        return true;
    }

    private IncentiveCommonDialogBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(view, 0, dataBindingComponent);
        // -1 marks every bit dirty until invalidateAll below resets the mask to 1.
        this.dirtyFlags = -1;
        // Casts follow viewIdIndex: slots 4 and 5 are the two buttons and slots 1 to 3 the text
        // views.
        HwButton hwButton = (HwButton) objArr[4];
        HwButton hwButton2 = (HwButton) objArr[5];
        HwTextView hwTextView = (HwTextView) objArr[2];
        HwTextView hwTextView2 = (HwTextView) objArr[3];
        HwTextView hwTextView3 = (HwTextView) objArr[1];
        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) objArr[0];
        linearLayoutCompat.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
