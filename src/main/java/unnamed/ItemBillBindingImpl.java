/*
 * Data-binding implementation for a bill item layout. The constructor maps the root view's
 * children into six slots and hands them to the base binding class. No variables or fields are
 * bound, so the dirty flags only record whether a rebind is pending, and executeBindings just
 * clears them.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.ItemBillBinding;
import com.hihonor.android.thememanager.entity.RoundedImageView;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

public class ItemBillBindingImpl extends ItemBillBinding {

    /**
     * Maps view ids to slot indices 1 to 5 in the bindings array. Index 0 is not listed here and
     * is cast to the LinearLayout used as the content layout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 (all bits set), so the binding reports pending work until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.main_pay_channel_alipay, 1);
        sViewsWithIds.put(R.id.main_pay_channel_alipay_icon, 2);
        sViewsWithIds.put(R.id.main_pay_group_tag, 3);
        sViewsWithIds.put(R.id.main_pay_channel_text, 4);
        sViewsWithIds.put(R.id.main_pay_channel_title, 5);
    }

    public ItemBillBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 is the size of the bindings array: indices 1 to 5 come from the id table,
        // plus index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null,
                sViewsWithIds));
    }

    private ItemBillBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[4], (TextView) bindings[5],
                (RoundedImageView) bindings[1], (LinearLayout) bindings[0], (TextView) bindings[2], (HwImageView) bindings[3]);
        contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets a single dirty bit and schedules a rebind. onFieldChange and setVariable never
            // touch the flags, so after construction this is the only way they become non-zero.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variable id but stores nothing.
        return true;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }
    }
}
