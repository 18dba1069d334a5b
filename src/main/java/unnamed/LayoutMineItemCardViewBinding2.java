/*
 * The constructor has mapBindings fill a three-slot array, hands slots 1 and 2 to the superclass
 * as its image and text views, clears the root's tag, registers the binding on the root and marks
 * everything dirty for a first pass.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.LayoutMineItemCardViewBinding;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * Binding of layout/layout_mine_item_card_view_0 that DataBinderMapperImpl creates: mapBindings
 * finds the views by id and hands them to LayoutMineItemCardViewBinding's fields. The layout binds
 * no expressions, so executing the bindings only clears the dirty flag.
 */
public class LayoutMineItemCardViewBinding2 extends LayoutMineItemCardViewBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 follow the order in which the superclass constructor takes the views; slot
        // 0 is kept for the root.
        sViewsWithIds.put(R.id.card_image_view, 1);
        sViewsWithIds.put(R.id.card_text_view, 2);
    }

    /**
     * Every bit is set at first; the constructor's invalidateAll lowers it to 1 before any read.
     */
    private long mDirtyFlags = -1;

    public LayoutMineItemCardViewBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the array length, the root plus the two mapped views; null means no included
        // layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private LayoutMineItemCardViewBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts throw ClassCastException if the layout's views with these ids are of other
        // types.
        super(bindingComponent, root, (HwImageView) bindings[1], (HwTextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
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
        // No observable fields are bound, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
