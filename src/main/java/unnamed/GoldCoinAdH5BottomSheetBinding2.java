/*
 * Connects layout gold_coin_ad_h5_bottom_sheet to GoldCoinAdH5BottomSheetBinding and passes it
 * five views found under the root: a LinearLayout, a LoadDataStatusView, a RecyclerView, a
 * NestedScrollView and an HwTextView. The public constructor walks the tree once. The private one
 * tags the root and schedules a first pass through invalidateAll. That pass only clears
 * mDirtyFlags under the lock, which hasPendingBindings also reads.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.GoldCoinAdH5BottomSheetBinding;
import com.hihonor.android.thememanager.theme.goldcoins.LoadDataStatusView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * Binding of layout/gold_coin_ad_h5_bottom_sheet_0 that DataBinderMapperImpl creates: mapBindings
 * finds the views by id and hands them to GoldCoinAdH5BottomSheetBinding's fields. The layout binds
 * no expressions, so executing the bindings only clears the dirty flag.
 */
public class GoldCoinAdH5BottomSheetBinding2 extends GoldCoinAdH5BottomSheetBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to the slot the constructor casts; slot 1 becomes the LinearLayout.
        sViewsWithIds.put(R.id.linear_layout, 1);
        // Slot 2 is cast to LoadDataStatusView.
        sViewsWithIds.put(R.id.status_view, 2);
        // Slot 3 is cast to RecyclerView.
        sViewsWithIds.put(R.id.recycler_view, 3);
        // Slot 4 is cast to NestedScrollView.
        sViewsWithIds.put(R.id.scroll_view, 4);
        // Slot 5 is cast to HwTextView; the size 6 passed to mapBindings is this highest slot plus
        // one, so adding an id requires raising it.
        sViewsWithIds.put(R.id.text_view, 5);
    }

    /**
     * -1 leaves every bit set, so the binding is pending until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public GoldCoinAdH5BottomSheetBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private GoldCoinAdH5BottomSheetBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 holds the root and goes to no field; the casts must stay in step with the ids
        // above.
        super(bindingComponent, root,
                (LinearLayout) bindings[1],
                (LoadDataStatusView) bindings[2],
                (RecyclerView) bindings[3],
                (NestedScrollView) bindings[4],
                (HwTextView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind, so one executeBindings follows construction.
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
        // No variables exist in this layout, so every id gets false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
