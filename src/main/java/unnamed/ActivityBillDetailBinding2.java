/*
 * Maps ten child views into the parent binding's fields. The table gives each view id a slot from
 * 1 to 10, mapBindings fills an eleven-slot array with the root in slot 0, and the private
 * constructor casts each slot in order. After that the binding holds only a dirty flag, set to 1
 * by invalidateAll and cleared by executeBindings, both under the instance lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.android.thememanager.databinding.ActivityBillDetailBinding;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * Binding of layout/activity_bill_detail_0 that DataBinderMapperImpl creates: mapBindings finds the
 * views by id and hands them to ActivityBillDetailBinding's fields. The layout binds no
 * expressions, so executing the bindings only clears the dirty flag.
 */
public class ActivityBillDetailBinding2 extends ActivityBillDetailBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // For example, bill_recycler_view takes slot 1 and becomes the first view argument, cast
        // to RecyclerView; vip_root_layout takes slot 10, the last.
        sViewsWithIds.put(R.id.bill_recycler_view, 1);
        sViewsWithIds.put(R.id.tool_bar, 2);
        sViewsWithIds.put(R.id.progress_bar, 3);
        sViewsWithIds.put(R.id.ll_loading, 4);
        sViewsWithIds.put(R.id.button, 5);
        sViewsWithIds.put(R.id.empty_tip, 6);
        sViewsWithIds.put(R.id.layout_empty, 7);
        sViewsWithIds.put(R.id.linear_layout, 8);
        sViewsWithIds.put(R.id.text_view, 9);
        sViewsWithIds.put(R.id.vip_root_layout, 10);
    }

    private long mDirtyFlags = -1;

    public ActivityBillDetailBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the highest index, 10, plus one for the root slot; a further view needs both a new
        // index and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private ActivityBillDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent constructor's parameter order. A slot whose view is of another
        // class throws ClassCastException, and a slot left empty passes null.
        super(bindingComponent, root,
                (RecyclerView) bindings[1],
                (ThemeToolBar) bindings[2],
                (ProgressBar) bindings[3],
                (LinearLayout) bindings[4],
                (HwButton) bindings[5],
                (HwTextView) bindings[6],
                (FrameLayout) bindings[7], (LinearLayout) bindings[8], (HwTextView) bindings[9], (LinearLayout) bindings[10]);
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
        // The layout has no variables, so no variable id is accepted.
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
