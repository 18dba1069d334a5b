/*
 * Data-binding implementation for a layout with no variables and one located child view, the
 * yuxing_ad view, which it hands to FooterGoldCoinAdBinding. mapBindings fills a two-slot array,
 * with the root in slot 0 and the ad view in the slot viewIdMap gives it. Because nothing is
 * bound, the dirty-flag methods only track whether a rebind is pending.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.FooterGoldCoinAdBinding;

public class FooterGoldCoinAdBindingImpl extends FooterGoldCoinAdBinding {

    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts at -1 (all bits set), so hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    private long dirtyFlags = -1;

    static {
        viewIdMap.put(R.id.yuxing_ad, 1);
    }

    public FooterGoldCoinAdBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, null, viewIdMap));
    }

    private FooterGoldCoinAdBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objects) {
        // Slot 1 matches the index viewIdMap assigns to R.id.yuxing_ad; changing one means
        // changing the other.
        super(dataBindingComponent, view, (View) objects[1]);
        ((LinearLayoutCompat) objects[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
