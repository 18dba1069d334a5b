/*
 * Data binding for a layout with a root LinearLayout, a button, a second LinearLayout and two text
 * views. No variables are bound: executeBindings only clears the dirty flags, setVariable ignores
 * its input, and onFieldChange never reports a change. The constructor maps the views, registers
 * the binding on the root and schedules a first pass.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.databinding.IncentiveWatchVideoBinding;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class WatchVideoBindingImpl extends IncentiveWatchVideoBinding {
    @Nullable
    private static final SparseIntArray sViewIds;
    /**
     * Starts with all bits set, so bindings stay pending until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewIds = sparseIntArray;
        sparseIntArray.put(2131365507, 1);
        sViewIds.put(2131365506, 2);
        sViewIds.put(2131363000, 3);
        sViewIds.put(2131362473, 4);
    }

    public WatchVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Five slots: the root plus the four views listed in sViewIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, sViewIds));
    }

    private WatchVideoBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Slot 4 is the button, slot 3 the inner LinearLayout, and slots 2 and 1 the text views.
        super(bindingComponent, view, (HwButton) objArr[4], (LinearLayout) objArr[3], (HwTextView) objArr[2], (HwTextView) objArr[1]);
        ((LinearLayout) objArr[0]).setTag((Object) null);
        setRootTag(view);
        // Sets the dirty flag and requests the first binding pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flags are read and written only under this object's lock.
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // The rebind is requested after the lock is released.
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // Reports success for any variable id and drops the value.
        return true;
    }
}
