/*
 * Data-binding class for a network layout that has no bound variables. The constructor maps the
 * root and four ID'd child views, passes the retry button to the base class, and asks for one
 * initial rebind. Pending state is a dirty flag guarded by this object's lock. invalidateAll sets
 * the flag and executeBindings clears it, with no other binding work.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.FmNetBinding;
import com.hihonor.uikit.hwbutton.widget.HwButton;

public class NetBindingImpl extends FmNetBinding {

    @Nullable
    private static final SparseIntArray VIEW_IDS;

    /**
     * Starts at -1, so every bit reads as dirty until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    static {
        VIEW_IDS = new SparseIntArray();
        // The values are indexes into the array that mapBindings fills. Index 0 holds the root
        // scroll view, which the constructor casts.
        VIEW_IDS.put(R.id.net_bottom_view, 1);
        VIEW_IDS.put(R.id.net_retry, 2);
        VIEW_IDS.put(R.id.net_retry_icon, 3);
        VIEW_IDS.put(R.id.net_text, 4);
    }


    public NetBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // 5 is the array size: the root plus the four mapped views.
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, null, VIEW_IDS));
    }

    private NetBindingImpl(DataBindingComponent component,
                           View root, Object[] bindings) {
        // Only index 2, the retry button, is handed to the base class.
        super(component, root, (HwButton) bindings[2]);

        ((NestedScrollView) bindings[0]).setTag(null);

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
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Returns true for any id, so callers see every variable as accepted even though none is
        // stored.
        return true;
    }
}
