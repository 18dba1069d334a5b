/*
 * Binds the browse-history activity layout for AndroidX data binding. The public constructor has
 * mapBindings walk the inflated view tree into a three-slot view array, and the private
 * constructor passes the container and root layout from that array to the base class. The binding
 * has no variables or observed fields, so its only state is mDirtyFlags: invalidateAll sets it to
 * 1, executeBindings resets it to 0, and hasPendingBindings reports whether a bind is still
 * outstanding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.misadex.ipspace.ipc.R;
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.android.thememanager.databinding.ActivityThemeBrowseHistoryBinding;

public class ActivityThemeBrowseHistoryBindingImpl extends ActivityThemeBrowseHistoryBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, with all bits set, so a freshly built binding counts as dirty. Any nonzero
     * value means a bind is pending.
     */
    private long mDirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Maps view IDs to array slots for mapBindings. Slot 0 is kept for the root view, so the
        // IDs go to slots 1 and 2.
        sparseIntArray.put(2131365221, 1);
        sViewsWithIds.put(R.id.fragment_container, 2);
    }

    public ActivityThemeBrowseHistoryBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // The count 3 is the highest slot index plus one (slots 0 to 2), and null means the layout
        // has no include bindings.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 3,
                null, sViewsWithIds));
    }

    private ActivityThemeBrowseHistoryBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, (FrameLayout) objArr[2], (RelativeLayout) objArr[0]);
        ThemeToolBar themeToolBar = (ThemeToolBar) objArr[1];
        // Clears the root view's tag before setRootTag(view) attaches this binding to the view.
        this.historyLayout.setTag(null);
        setRootTag(view);
        // Marks the binding dirty and schedules the first bind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // The flag is set under the lock before requestRebind() runs, so pending state is visible by then.
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so running the bindings only resets the
            // pending flag.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    protected final boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // Stores nothing and returns true for any variable id and value, including null.
        return true;
    }
}
