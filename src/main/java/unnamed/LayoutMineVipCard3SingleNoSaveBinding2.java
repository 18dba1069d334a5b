/*
 * Connects the inflated card layout, with its button row and package row, to its binding.
 * mapBindings collects the root and thirteen id-mapped views into one array. The private
 * constructor casts them by index into the superclass constructor, then untags the root, registers
 * the binding on it and calls invalidateAll. From then on mDirtyFlags tracks pending work.
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reads it. Each of these steps synchronizes on the instance.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.LayoutMineVipCard3SingleNoSaveBinding;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * Binding of layout/layout_mine_vip_card3_single_no_save_0 that DataBinderMapperImpl creates:
 * mapBindings finds the views by id and hands them to LayoutMineVipCard3SingleNoSaveBinding's
 * fields. The layout binds no expressions, so executing the bindings only clears the dirty flag.
 */
public class LayoutMineVipCard3SingleNoSaveBinding2 extends LayoutMineVipCard3SingleNoSaveBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Index 0 is kept for the root, so the thirteen ids take slots 1 to 13. Each slot must
        // line up with the cast at the same index in the constructor below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_button, 1);
        sViewsWithIds.put(R.id.image_first, 2);
        sViewsWithIds.put(R.id.image_second, 3);
        sViewsWithIds.put(R.id.image_third, 4);
        sViewsWithIds.put(R.id.button_row, 5);
        sViewsWithIds.put(R.id.card_container, 6);
        sViewsWithIds.put(R.id.title_text, 7);
        sViewsWithIds.put(R.id.subtitle_text, 8);
        sViewsWithIds.put(R.id.price_text, 9);
        sViewsWithIds.put(R.id.original_price_text, 10);
        sViewsWithIds.put(R.id.divider, 11);
        sViewsWithIds.put(R.id.tv_vip_title, 12);
        sViewsWithIds.put(R.id.package_layout, 13);
    }

    private long mDirtyFlags = -1;

    public LayoutMineVipCard3SingleNoSaveBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 14 is the root plus thirteen mapped ids. An index at or above this size
        // has no slot to go into.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private LayoutMineVipCard3SingleNoSaveBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts run in slot order: 5 and 13 are LinearLayoutCompat rows, 6 is the ConstraintLayout
        // and 11 is passed as a plain View. Reordering the id table without these casts sends
        // views to the wrong fields.
        super(bindingComponent, root,
                (HwButton) bindings[1],
                (HwImageView) bindings[2],
                (HwImageView) bindings[3],
                (HwImageView) bindings[4],
                (LinearLayoutCompat) bindings[5],
                (ConstraintLayout) bindings[6],
                (HwTextView) bindings[7],
                (HwTextView) bindings[8],
                (HwTextView) bindings[9],
                (HwTextView) bindings[10],
                (View) bindings[11], (HwTextView) bindings[12], (LinearLayoutCompat) bindings[13]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // This call comes last, after the fields and root tag are in place, so the rebind it
        // requests finds a fully built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change notification never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions to evaluate, clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }
}
