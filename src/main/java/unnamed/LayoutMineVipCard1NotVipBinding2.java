/*
 * Connects the inflated card layout to its binding. mapBindings walks the root once and places
 * each view whose id is in sViewsWithIds into its slot of an Object array. The private constructor
 * casts those slots into the superclass fields in slot order. Construction then untags the root,
 * stores the binding on it and calls invalidateAll. That sets mDirtyFlags to 1 and requests a
 * rebind, and executeBindings later clears the flag back to 0. hasPendingBindings reports that
 * flag, and each access to it is made while holding the instance lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.LayoutMineVipCard1NotVipBinding;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * Binding of layout/layout_mine_vip_card1_not_vip_0 that DataBinderMapperImpl creates: mapBindings
 * finds the views by id and hands them to LayoutMineVipCard1NotVipBinding's fields. The layout
 * binds no expressions, so executing the bindings only clears the dirty flag.
 */
public class LayoutMineVipCard1NotVipBinding2 extends LayoutMineVipCard1NotVipBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its index in the bindings array. Index 0 belongs to the root, so
        // these ten ids use 1 to 10, and the constructor reads them back by those numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_button, 1);
        sViewsWithIds.put(R.id.image_first, 2);
        sViewsWithIds.put(R.id.image_second, 3);
        sViewsWithIds.put(R.id.image_third, 4);
        sViewsWithIds.put(R.id.card_container, 5);
        sViewsWithIds.put(R.id.title_text, 6);
        sViewsWithIds.put(R.id.subtitle_text, 7);
        sViewsWithIds.put(R.id.price_text, 8);
        sViewsWithIds.put(R.id.divider, 9);
        sViewsWithIds.put(R.id.tv_vip_title, 10);
    }

    private long mDirtyFlags = -1;

    public LayoutMineVipCard1NotVipBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the root plus the ten ids mapped above, so an id added to the table needs this
        // count raised too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private LayoutMineVipCard1NotVipBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type at the same position in the superclass constructor. Moving
        // an id in the table without moving its cast hands the wrong view to a field, or throws
        // ClassCastException.
        super(bindingComponent, root,
                (HwButton) bindings[1],
                (HwImageView) bindings[2],
                (HwImageView) bindings[3],
                (HwImageView) bindings[4],
                (ConstraintLayout) bindings[5],
                (HwTextView) bindings[6],
                (HwTextView) bindings[7],
                (HwTextView) bindings[8],
                (HwTextView) bindings[9], (HwTextView) bindings[10]);
        ((View) bindings[0]).setTag(null);
        // The root's own tag is cleared first, and only then is this binding stored on the root,
        // so the binding can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // requestRebind schedules executeBindings instead of running it inline, so
        // hasPendingBindings stays true until that pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist in this layout, so false is returned for any id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
