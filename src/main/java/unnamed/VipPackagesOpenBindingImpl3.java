/*
 * Data binding for a layout with no bound variables. The static table maps view ids to slots in
 * the array filled by mapBindings, and the private constructor casts those slots into the
 * superclass's view fields. The only dirty state is pendingFlags: invalidateAll sets it and
 * requests a rebind, and executeBindings just clears it, so a rebind never changes a view.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.databinding.LayoutVipPackagesOpenBinding;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.transparency.widget.HnTransFrameLayout;

public class VipPackagesOpenBindingImpl3 extends LayoutVipPackagesOpenBinding {

    @Nullable
    private static final SparseIntArray viewIdToIndex;

    static {
        // Slot 0, cast to ConstraintLayout below, is not keyed by an id in this table.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(2131363305, 1);
        viewIdToIndex.put(2131363899, 2);
        viewIdToIndex.put(2131363716, 3);
        viewIdToIndex.put(2131365657, 4);
        viewIdToIndex.put(2131365654, 5);
    }

    private long pendingFlags;

    public VipPackagesOpenBindingImpl3(@Nullable DataBindingComponent component, @NonNull View root) {
        // 6 is the array size, one slot more than the five ids mapped in the table.
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, null, viewIdToIndex));
    }

    private VipPackagesOpenBindingImpl3(DataBindingComponent component, View view, Object[] objectArray) {
        super(component, view, (HnTransFrameLayout) objectArray[1],
            (HwCheckBox) objectArray[3], (FrameLayout) objectArray[2],
            (ConstraintLayout) objectArray[0], (HwButton) objectArray[5],
            (HwTextView) objectArray[4]);
        // Any non-zero value marks bindings pending; invalidateAll below replaces this with 1.
        this.pendingFlags = -1L;
        this.layoutVipBuyLayout.setTag(null);
        // Tags the root view with this binding so data binding can find it from that view.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return pendingFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int viewId, @Nullable Object object) {
        // Accepts any variable id and value without storing anything.
        return true;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            pendingFlags = 0L;
        }
    }

    @Override
    protected final boolean onFieldChange(int index, Object object, int field) {
        // Returns false for every field, so no observable change triggers a rebind.
        return false;
    }
}
