/*
 * Data-binding class for a share bottom sheet layout that declares no binding variables. The
 * constructor asks ViewDataBinding.mapBindings to find the layout's views by ID, then passes four
 * of them to BottomSheetShareBinding. mDirtyFlags is the only state. It is set by invalidateAll,
 * cleared by executeBindings and read by hasPendingBindings, all under this object's lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.BottomSheetShareBinding;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.transparency.widget.HnTransFrameLayout;

public class ShareBottomSheetBindingImpl extends BottomSheetShareBinding {
    /**
     * 0 means no pending bindings. Any nonzero value means a rebind is still due.
     */
    private long mDirtyFlags;
    /**
     * Maps each view ID to its slot in the array that mapBindings returns. Slot 0 is left for the
     * root view.
     */
    @Nullable
    private static final SparseIntArray viewIdIndexMap = new SparseIntArray();

    static {
        viewIdIndexMap.put(R.id.user_share, 1);
        viewIdIndexMap.put(R.id.top_divider, 2);
        viewIdIndexMap.put(R.id.bottom_cancel, 3);
        viewIdIndexMap.put(R.id.second_share_panel, 4);
        viewIdIndexMap.put(R.id.third_divider, 5);
        viewIdIndexMap.put(R.id.third_share_panel, 6);
    }

    public ShareBottomSheetBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 7 is the size of that array: slots 1 to 6 from viewIdIndexMap plus slot 0 for the root.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, null, viewIdIndexMap));
    }

    private ShareBottomSheetBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slot 3 is bottom_cancel, 4 is second_share_panel, 6 is third_share_panel and 2 is
        // top_divider, so these casts must match the view types in the layout.
        super(dataBindingComponent, view, (HnTransFrameLayout) objArr[3], (RecyclerView) objArr[4], (RecyclerView) objArr[6], (HwTextView) objArr[2]);
        // Set before invalidateAll so hasPendingBindings already reports true at that point.
        this.mDirtyFlags = -1L;
        ((NestedScrollView) objArr[0]).setTag(null);
        // Tags the root view with this binding so the data-binding library can find the binding
        // again from the view.
        setRootTag(view);
        // Sets the flag to 1 and schedules the first rebind through requestRebind.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        // Syncs on this, as invalidateAll and executeBindings do, so a flag write on one thread is
        // seen by the others.
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value would do. 1 is enough because no individual variables are tracked.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final void executeBindings() {
        synchronized (this) {
            // No views are updated here. Clearing the flag is the whole binding pass.
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        // Returns true for any id and stores nothing.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False means no field change ever triggers a rebind.
        return false;
    }
}
