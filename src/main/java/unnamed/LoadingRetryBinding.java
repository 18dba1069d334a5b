/*
 * Data binding for the loading-failed-and-retry layout: one root LinearLayout and one HwTextView,
 * mapped into two binding slots. It has no variables and no observed fields, so binding only
 * tracks a dirty flag that invalidateAll sets and executeBindings clears.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.databinding.LayoutLoadingFailedAndRetryBinding;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class LoadingRetryBinding extends LayoutLoadingFailedAndRetryBinding {

    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Starts at -1, a nonzero value, so a binding created before invalidateAll already reports
     * pending work.
     */
    private long pendingFlags = -1;

    static {
        viewIdMap.put(2131365462, 1);
    }

    public LoadingRetryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The SparseIntArray sends the one listed view id to slot 1; slot 0 is the root, hence two
        // slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIdMap));
    }

    private LoadingRetryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (LinearLayout) bindings[0]);
        HwTextView hwTextView = (HwTextView) bindings[1];
        // Clears the tag on the root layout after its views were mapped, then tags it with this
        // binding through setRootTag.
        this.loadingFailedLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.pendingFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        // Nothing is bound from variables; clearing the flag is all that makes hasPendingBindings
        // return false afterwards.
        synchronized (this) {
            this.pendingFlags = 0;
        }
    }

    @Override
    protected final boolean onFieldChange(int fieldIndex, Object observable, int localFieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id, so any variable is reported as accepted even though none is
        // stored.
        return true;
    }
}
