/*
 * Data binding for a header summary layout that has no bindable variables. The constructor maps
 * six views by id, passes four of them to the superclass and requests a rebind. A single dirty
 * flag tracks pending work: invalidateAll sets it, executeBindings clears it without touching any
 * view, and hasPendingBindings reports whether it is nonzero.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.HeaderSummaryBinding;
import com.hihonor.android.thememanager.entity.RoundedImageView;
import com.hihonor.uikit.hwbutton.widget.HwButton;

public class HeaderSummaryBindingImpl extends HeaderSummaryBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 5 hold the listed ids; slot 0 is the root layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.cancel_income_title, 2);
        sViewsWithIds.put(R.id.cancel_burse_title, 3);
        sViewsWithIds.put(R.id.cancel_burse_refund, 4);
        sViewsWithIds.put(R.id.media_type, 5);
    }
    /**
     * -1 marks the binding as pending from the start. invalidateAll later sets it to 1, and
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id; no variable is stored.
        return true;
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public HeaderSummaryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private HeaderSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed to the superclass in this order: media_type as HwButton (slot 5),
        // cancel_burse_refund (slot 4), title as RoundedImageView (slot 1) and cancel_income_title
        // (slot 2). cancel_burse_title in slot 3 is only cast here.
        super(bindingComponent, root, (HwButton) bindings[5], (TextView) bindings[4], (RoundedImageView) bindings[1], (TextView) bindings[2]);
        ConstraintLayout rootLayout = (ConstraintLayout)bindings[0];
        TextView burseTitleView = (TextView)bindings[3];
        // Clears the root layout's tag before this binding is stored as the root tag.
        rootLayout.setTag((Object)null);

        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            this.mDirtyFlags = dirtyFlags;
        }
    }
}
