/*
 * Data-binding class for the coupon layout that only wires views and binds no variables. The
 * constructor maps the root's views into a six-slot array via VIEWS_WITH_IDS, passes the slots to
 * the base binding, then marks everything dirty. dirtyFlags, guarded by synchronized blocks, is
 * set by invalidateAll, cleared by executeBindings, and read by hasPendingBindings.
 */
package unnamed;

import com.hihonor.android.thememanager.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.databinding.FmCouponBinding;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class CouponBindingImpl extends FmCouponBinding {
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // Maps view ids to slots 1 to 5 of the bindings array; slot 0 holds the root
        // ConstraintLayout.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.left_layout, 1);
        VIEWS_WITH_IDS.put(R.id.coupon_price_text, 2);
        VIEWS_WITH_IDS.put(R.id.coupon_info, 3);
        VIEWS_WITH_IDS.put(R.id.coupon_status, 4);
        VIEWS_WITH_IDS.put(R.id.coupon_fuction, 5);
    }

    private long dirtyFlags;

    public CouponBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // Six slots: the root plus the five id-mapped views.
        this(bindingComponent, root,
            ViewDataBinding.mapBindings(bindingComponent, root, 6, null, VIEWS_WITH_IDS));
    }

    private CouponBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // Slot order differs from the base parameter order: slot 5 (coupon_fuction) is passed
        // first and slot 1 (left_layout) second.
        super(bindingComponent, root, (LinearLayout) bindings[5], (LinearLayout) bindings[1],
            (HwTextView) bindings[3], (HwImageView) bindings[2], (HwRecyclerView) bindings[4]);
        // Starts with all bits set; the invalidateAll call below narrows it to 1, so a rebind is
        // still pending after construction.
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as handled while storing nothing.
        return true;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole binding step; nothing else is evaluated here.
            this.dirtyFlags = 0L;
        }
    }
}
