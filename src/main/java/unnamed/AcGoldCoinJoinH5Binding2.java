/*
 * sViewsWithIds maps each view id to its slot in the array that mapBindings fills. The constructor
 * casts slots 1 to 9 to the view types the base class takes and clears the tag of slot 0, the
 * root. The dirty flag starts at -1, is set to 1 by invalidateAll and back to 0 by
 * executeBindings, so bindings are pending from construction until the first execution.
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
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.android.thememanager.databinding.AcGoldCoinJoinH5Binding;
import com.hihonor.android.thememanager.theme.goldcoins.LoadDataStatusView;
import com.hihonor.android.thememanager.theme.goldcoins.view.MaxWidthNestedScrollView;
import com.hihonor.android.thememanager.theme.goldcoins.view.TouchThroughFrameLayout;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * Binding of layout/ac_gold_coin_join_h5_0 that DataBinderMapperImpl creates: mapBindings finds the
 * views by id and hands them to AcGoldCoinJoinH5Binding's fields. The layout binds no expressions,
 * so executing the bindings only clears the dirty flag.
 */
public class AcGoldCoinJoinH5Binding2 extends AcGoldCoinJoinH5Binding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each slot number must match the cast at the same index in the private constructor; slot
        // 0 is kept for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gold_coin_join_h5_root, 1);
        sViewsWithIds.put(R.id.load_data_status_view, 2);
        sViewsWithIds.put(R.id.touch_through_layout, 3);
        sViewsWithIds.put(R.id.tool_bar, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.text_view, 6);
        sViewsWithIds.put(R.id.linear_layout, 7);
        sViewsWithIds.put(R.id.scroll_view, 8);
        sViewsWithIds.put(R.id.status_view, 9);
    }

    /**
     * Any nonzero value means pending; the starting -1 lasts only until the constructor's
     * invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1;

    public AcGoldCoinJoinH5Binding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots, the root plus the nine ids above; null means the layout includes no other
        // layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private AcGoldCoinJoinH5Binding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (ConstraintLayout) bindings[1],
                (LoadDataStatusView) bindings[2],
                (TouchThroughFrameLayout) bindings[3],
                (ThemeToolBar) bindings[4],
                (RecyclerView) bindings[5],
                (HwTextView) bindings[6],
                (LinearLayoutCompat) bindings[7],
                (MaxWidthNestedScrollView) bindings[8], (View) bindings[9]);
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so that the binding can be found from its view.
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, which runs executeBindings and clears the
        // flag.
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
            // Read under the same lock as the writes in invalidateAll and executeBindings, so the
            // read sees their latest value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every variable id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
