/*
 * View binding for a VIP card layout that has no bound variables. The static table gives each view
 * ID a slot, mapBindings fills a 26-slot array from the inflated tree, and the constructor hands
 * chosen slots to the superclass. A single dirty flag records whether a rebind is pending;
 * executeBindings only clears it, because there are no expressions to evaluate.
 */
package unnamed;

import com.hihonor.android.thememanager.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.databinding.LayoutMineVipCard6Single15dWithSaveBinding;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class MineVipCard6Binding extends LayoutMineVipCard6Single15dWithSaveBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero means a rebind is pending; it is read and written under this object's lock.
     */
    private long dirtyFlags;

    static {
        // Keys are view IDs and values are slot indexes 1 to 25; slot 0 is the root, which is why
        // the array size passed below is 26. For example, the view with R.id.tv_vip_title lands in
        // slot 22 and becomes the thirteenth view argument of the superclass constructor.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362545, 1);
        sparseIntArray.put(2131363753, 2);
        sparseIntArray.put(2131363823, 3);
        sparseIntArray.put(2131364018, 4);
        sparseIntArray.put(2131364019, 5);
        sparseIntArray.put(2131365511, 6);
        sparseIntArray.put(2131363824, 7);
        sparseIntArray.put(2131363974, 8);
        sparseIntArray.put(2131365384, 9);
        sparseIntArray.put(2131364001, 10);
        sparseIntArray.put(2131365465, 11);
        sparseIntArray.put(2131363802, 12);
        sparseIntArray.put(2131362408, 13);
        sparseIntArray.put(2131364004, 14);
        sparseIntArray.put(2131363749, 15);
        sparseIntArray.put(2131365632, 16);
        sparseIntArray.put(2131365470, 17);
        sparseIntArray.put(2131363743, 18);
        sparseIntArray.put(2131363959, 19);
        sparseIntArray.put(2131363786, 20);
        sparseIntArray.put(2131365414, 21);
        sparseIntArray.put(R.id.tv_vip_title, 22);
        sparseIntArray.put(R.id.tv_saved_amount, 23);
        sparseIntArray.put(R.id.tv_expire_number, 24);
        sparseIntArray.put(R.id.saved_amount_layout, 25);
    }

    public MineVipCard6Binding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // The 26 must stay one more than the highest slot index in the table, or the array has no
        // room for slot 25.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 26, null, sViewsWithIds));
    }

    private MineVipCard6Binding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Views go to the superclass in its constructor's parameter order. If the layout changes a
        // view's type, the matching cast throws ClassCastException.
        super(bindingComponent, view, (HwButton) bindings[13], (HwImageView) bindings[15],
                (HwImageView) bindings[2], (HwImageView) bindings[3], (LinearLayoutCompat) bindings[19],
                (LinearLayoutCompat) bindings[10], (ConstraintLayout) bindings[14], (HwTextView) bindings[9],
                (HwTextView) bindings[11], (HwTextView) bindings[17], (HwTextView) bindings[6], (HwTextView) bindings[16], (HwTextView) bindings[22], (HwTextView) bindings[23], (HwTextView) bindings[24], (LinearLayoutCompat) bindings[25]);
        CardView cardView = (CardView) bindings[1];
        HwImageView image18 = (HwImageView) bindings[18];
        HwImageView image20 = (HwImageView) bindings[20];
        HwImageView image12 = (HwImageView) bindings[12];
        HwImageView image7 = (HwImageView) bindings[7];
        LinearLayoutCompat container8 = (LinearLayoutCompat) bindings[8];
        LinearLayoutCompat container4 = (LinearLayoutCompat) bindings[4];
        LinearLayoutCompat container5 = (LinearLayoutCompat) bindings[5];
        HwTextView text21 = (HwTextView) bindings[21];
        // Set nonzero so a rebind counts as pending even before invalidateAll below sets the flag
        // to 1.
        this.dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, counts as pending.
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // The rebind is requested after the lock is released, so it never runs while this object
        // is held.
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
        // With no observable fields, no change ever marks the binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Accepts every variable ID without storing anything, so callers that set a variable
        // always get true back.
        return true;
    }
}
