/*
 * Data binding for a loading layout made of a LinearLayout root, a ProgressBar and an HwTextView,
 * with no bound variables. dirtyFlags tracks whether a rebind is pending. It starts at -1,
 * invalidateAll sets it to 1 and requests a rebind, and executeBindings resets it to 0 without
 * touching any view. Every access to dirtyFlags is synchronized on the instance.
 */
package unnamed;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.thememanager.databinding.BaseLayoutLoadingBinding;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class LoadingLayoutBindingImpl extends BaseLayoutLoadingBinding {

    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    private long dirtyFlags = -1L;

    static {
        // Puts two view ids at slots 1 and 2 of the array that mapBindings fills, which the
        // constructor casts to the ProgressBar and HwTextView.
        VIEW_IDS.put(2131364052, 1);
        VIEW_IDS.put(2131364053, 2);
    }

    public LoadingLayoutBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // Three slots: the root at 0 plus the two mapped views.
        this(component, root, mapBindings(component, root, 3, null, VIEW_IDS));
    }

    private LoadingLayoutBindingImpl(DataBindingComponent component, View root, Object[] obj) {
        super(component, root, (LinearLayout) obj[0], (ProgressBar) obj[1], (HwTextView) obj[2]);
        loadingLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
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
            dirtyFlags = 0;
        }
    }

    @Override
    protected final boolean onFieldChange(int index, Object object, int localFieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }
}
