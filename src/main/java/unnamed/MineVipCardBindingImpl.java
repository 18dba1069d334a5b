/*
 * Binds the VIP card layout's views to the fields of its generated binding base class, with no
 * data binding. The public constructor has the data binding library walk the root view into a
 * 23-slot array. The private constructor passes selected slots to the superclass. The dirty-flag
 * field is the only state: invalidateAll sets it, hasPendingBindings reads it and executeBindings
 * clears it, each under the object's lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.LayoutMineVipCard7Single15dNoSaveBinding;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class MineVipCardBindingImpl extends LayoutMineVipCard7Single15dNoSaveBinding {

    /**
     * Maps view ids to slot indices 1 to 22 of the array that mapBindings fills. Some ids, such as
     * bg_container at 1, are found but never passed to the superclass.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg_container, 1);
        sViewsWithIds.put(R.id.back_bg, 2);
        sViewsWithIds.put(R.id.back_bg_board, 3);
        sViewsWithIds.put(R.id.card_name_container, 4);
        sViewsWithIds.put(R.id.card_name_icon, 5);
        sViewsWithIds.put(R.id.guide_line, 6);
        sViewsWithIds.put(R.id.delivery, 7);
        sViewsWithIds.put(R.id.benefits_layout, 8);
        sViewsWithIds.put(R.id.back_bg_divider, 9);
        sViewsWithIds.put(R.id.receive_gift_layout, 10);
        sViewsWithIds.put(R.id.right_button, 11);
        sViewsWithIds.put(R.id.receive_gift_tip, 12);
        sViewsWithIds.put(R.id.extend_layout, 13);
        sViewsWithIds.put(R.id.member_content_icon, 14);
        sViewsWithIds.put(R.id.member_content, 15);
        sViewsWithIds.put(R.id.member_extend, 16);
        sViewsWithIds.put(R.id.right_arrow_icon, 17);
        sViewsWithIds.put(R.id.member_arrow, 18);
        sViewsWithIds.put(R.id.right_arrow, 19);
        sViewsWithIds.put(R.id.hot_tips_layout, 20);
        sViewsWithIds.put(R.id.tv_vip_title, 21);
        sViewsWithIds.put(R.id.tv_expire_number, 22);
    }

    private long mDirtyFlags;

    public MineVipCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is one slot for the root at index 0 plus the 22 table entries; null means there are
        // no included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, null, sViewsWithIds));
    }

    private MineVipCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objArr) {
        // Each cast must match the view's type in the layout. For example, slot 12 holds the view
        // with id receive_gift_tip, so it must be an HwButton or a ClassCastException is thrown
        // here.
        super(bindingComponent, root, (HwButton) objArr[12], (HwImageView) objArr[14], (HwImageView) objArr[2], (HwImageView) objArr[3], (LinearLayoutCompat) objArr[18], (ConstraintLayout) objArr[13], (HwTextView) objArr[9], (HwTextView) objArr[16], (HwTextView) objArr[11], (HwTextView) objArr[6], (View) objArr[15], (HwTextView) objArr[21], (HwTextView) objArr[22]);
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) objArr[0]).setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and schedules a rebind, whose executeBindings only resets the flag
        // because the layout has no expressions.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Returns true for every id and keeps no value.
        return true;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object obj, int i) {
        return false;
    }
}
