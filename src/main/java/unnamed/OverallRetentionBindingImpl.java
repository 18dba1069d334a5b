/*
 * Data binding for a layout with no bound variables. It maps the inflated view tree into a 24-slot
 * array, hands the typed views to the base binding, and then tracks only a dirty flag. The static
 * table pairs 23 view ids with slots 1 to 23 for mapBindings to fill. executeBindings only clears
 * the flag, so a binding pass sets nothing on the views. invalidateAll sets a single bit and
 * requests a rebind.
 */
package unnamed;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.android.thememanager.databinding.ActivityOverallRetentionBinding;
import com.hihonor.android.thememanager.overallretentiondialog.ui.BorderRoundImageView;
import com.hihonor.android.thememanager.overallretentiondialog.ui.ShadowView;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class OverallRetentionBindingImpl extends ActivityOverallRetentionBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each entry pairs a view id with its slot index; mapBindings stores each matching view at
        // that index in the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131365608, 1);
        sViewsWithIds.put(2131361893, 2);
        sViewsWithIds.put(2131364777, 3);
        sViewsWithIds.put(2131365491, 4);
        sViewsWithIds.put(2131365352, 5);
        sViewsWithIds.put(2131361894, 6);
        sViewsWithIds.put(2131363622, 7);
        sViewsWithIds.put(2131363621, 8);
        sViewsWithIds.put(2131365635, 9);
        sViewsWithIds.put(2131363625, 10);
        sViewsWithIds.put(2131365622, 11);
        sViewsWithIds.put(2131363623, 12);
        sViewsWithIds.put(2131361895, 13);
        sViewsWithIds.put(2131363624, 14);
        sViewsWithIds.put(2131363620, 15);
        sViewsWithIds.put(2131361892, 16);
        sViewsWithIds.put(2131362504, 17);
        sViewsWithIds.put(2131362507, 18);
        sViewsWithIds.put(2131362508, 19);
        sViewsWithIds.put(2131361897, 20);
        sViewsWithIds.put(2131363626, 21);
        sViewsWithIds.put(2131365410, 22);
        sViewsWithIds.put(2131363627, 23);
    }

    /**
     * Starts at -1 so every bit is set before the constructor calls invalidateAll, which then
     * narrows the flag to 1.
     */
    private long mDirtyFlags = -1;

    public OverallRetentionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the length of the bindings array and must exceed the largest slot index in the
        // table, which is 23.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, null, sViewsWithIds));
    }

    private OverallRetentionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of the casts must match the base constructor's parameter order; a slot that
        // holds a view of another type throws ClassCastException.
        super(
            bindingComponent, root, (ConstraintLayout) bindings[16], (ConstraintLayout) bindings[2],
            (ConstraintLayout) bindings[6], (ConstraintLayout) bindings[13], (ConstraintLayout) bindings[0],
            (ConstraintLayout) bindings[20], (HwTextView) bindings[17], (HwTextView) bindings[18],
            (HwTextView) bindings[19], (HwImageView) bindings[15], (HwImageView) bindings[8],
            (ConstraintLayout) bindings[7], (BorderRoundImageView) bindings[12],
            (BorderRoundImageView) bindings[14], (BorderRoundImageView) bindings[10],
            (HwImageView) bindings[21], (HwImageView) bindings[23], (HwTextView) bindings[5],
            (HwTextView) bindings[22], (HwTextView) bindings[4], (ShadowView) bindings[11],
            (ShadowView) bindings[9]);
        this.acRoot.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first bind, so hasPendingBindings reports true
        // until that pass runs.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock the writers use, so a flag change made on another thread
            // is seen here.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so the pass only clears the flag.
            mDirtyFlags = 0L;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int index) {
        // No observable fields are bound, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variableValue) {
        // Returns true for any variable id, even an unknown one, and stores nothing.
        return true;
    }
}
