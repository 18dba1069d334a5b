/*
 * Data-binding class for a layout whose root is a LinearLayoutCompat holding one
 * LoadDataStatusView; it tracks only whether a rebind is pending and binds no values.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.databinding.HeadGoldCoinAdBinding;
import com.hihonor.android.thememanager.theme.goldcoins.LoadDataStatusView;

public class GoldCoinAdBindingImpl2 extends HeadGoldCoinAdBinding {
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    /**
     * Starts with every bit set; the constructor's invalidateAll then sets it to 1.
     */
    private long dirtyFlags = -1;

    static {
        // Maps that view id to bindings index 1, which mapBindings fills and the constructor
        // passes to the superclass.
        VIEW_ID_MAP.put(2131365617, 1);
    }

    public GoldCoinAdBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings is asked for 2 slots: index 0 is the root, index 1 the mapped view.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, VIEW_ID_MAP));
    }

    private GoldCoinAdBindingImpl2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (LoadDataStatusView) bindings[1]);
        ((LinearLayoutCompat) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Clearing to 0 is all a bind does; hasPendingBindings then reports false until the
            // next invalidateAll.
            dirtyFlags = 0;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int index, @Nullable Object variable) {
        // Every variable is accepted and ignored.
        return true;
    }
}
