/*
 * Data-binding implementation for a VIP card layout with a ConstraintLayout root and twenty
 * id-mapped children, none bound to variables. The constructor fills a 21-slot view array, passes
 * selected slots to the superclass as typed fields and then invalidates. executeBindings only
 * resets the dirty flag, which is the sole state shared by hasPendingBindings, invalidateAll and
 * executeBindings.
 */
package unnamed;

import com.hihonor.android.thememanager.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.databinding.LayoutMineVipCard2SingleWithSaveBinding;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class MineVipCard2SingleWithSaveBindingImpl extends LayoutMineVipCard2SingleWithSaveBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Guarded by this object's lock in every method that touches it.
     */
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Each entry maps a view id to its index in the mapBindings array; indices 1 to 20 are
        // used, and 0 is the root.
        sparseIntArray.put(2131362545, 1);
        sparseIntArray.put(2131363753, 2);
        sparseIntArray.put(2131363823, 3);
        sparseIntArray.put(2131364018, 4);
        sparseIntArray.put(2131364019, 5);
        sparseIntArray.put(2131365511, 6);
        sparseIntArray.put(2131363824, 7);
        sparseIntArray.put(2131365383, 8);
        sparseIntArray.put(2131363967, 9);
        sparseIntArray.put(2131365465, 10);
        sparseIntArray.put(2131363757, 11);
        sparseIntArray.put(2131362408, 12);
        sparseIntArray.put(2131364004, 13);
        sparseIntArray.put(2131363749, 14);
        sparseIntArray.put(2131365632, 15);
        sparseIntArray.put(2131365470, 16);
        sparseIntArray.put(2131363743, 17);
        // These last three entries use named R.id constants, and slots 18, 19 and 20 become the
        // last three superclass arguments.
        sparseIntArray.put(R.id.tv_vip_title, 18);
        sparseIntArray.put(R.id.tv_saved_amount, 19);
        sparseIntArray.put(R.id.card_bg_image, 20);
    }

    public MineVipCard2SingleWithSaveBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // The count of 21 has to exceed the largest mapped index, 20, so that every slot fits in
        // the array.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 21, null, sViewsWithIds));
    }

    private MineVipCard2SingleWithSaveBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slots go to the superclass in its parameter order, so slot 12 is the HwButton and slot
        // 15 a plain View; slots 1, 4, 5, 7, 11 and 17 are mapped but not passed.
        super(dataBindingComponent, view, (HwButton) objArr[12], (HwImageView) objArr[14], (HwImageView) objArr[2], (HwImageView) objArr[3], (LinearLayoutCompat) objArr[9], (ConstraintLayout) objArr[13], (HwTextView) objArr[8], (HwTextView) objArr[10], (HwTextView) objArr[16], (HwTextView) objArr[6], (View) objArr[15], (HwTextView) objArr[18], (HwTextView) objArr[19], (HwImageView) objArr[20]);
        // -1 marks every bit dirty until invalidateAll narrows the flag to 1.
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) objArr[0]).setTag(null);
        setRootTag(view);
        // Invalidating here requests the first binding pass as soon as the binding exists.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag, including the initial -1, counts as pending.
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // With nothing to bind, a pass only marks the binding clean.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    protected final boolean onFieldChange(int i, Object obj, int i2) {
        // No observed fields exist, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // Accepts every variable id without storing it.
        return true;
    }
}
