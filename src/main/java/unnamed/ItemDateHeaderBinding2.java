/*
 * Looks up the bills container and the date text by id and passes them to the base class. It then
 * marks itself dirty so the library schedules one rebind. With no variables and no bound fields,
 * that rebind only clears the flag, which is guarded by the binding's lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.ItemDateHeaderBinding;

/**
 * Binding of layout/item_date_header_0 that DataBinderMapperImpl creates: mapBindings finds the
 * views by id and hands them to ItemDateHeaderBinding's fields. The layout binds no expressions, so
 * executing the bindings only clears the dirty flag.
 */
public class ItemDateHeaderBinding2 extends ItemDateHeaderBinding {
    /**
     * bills_container goes to slot 1 and date_text to slot 2; the root holds slot 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bills_container, 1);
        sViewsWithIds.put(R.id.date_text, 2);
    }

    /**
     * Set to all ones so the binding counts as pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1;

    public ItemDateHeaderBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the root plus the two ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ItemDateHeaderBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is cast to LinearLayout and slot 2 to TextView, matching the order in the table.
        super(bindingComponent, root, (LinearLayout) bindings[1], (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        // Links the root view back to this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Requests a deferred executeBindings through the library.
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

    /**
     * No variable ids exist for this layout, so each one is rejected.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    /**
     * Nothing observable is bound, so false keeps any change from causing a rebind.
     */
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
