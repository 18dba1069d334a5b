/*
 * Data binding for a layout with no bound variables: the constructor maps the layout's views, tags
 * the root and marks everything dirty, and executeBindings only clears the dirty flag because
 * there is nothing to bind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.databinding.TopMoreLayoutBinding;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

public class TopMoreLayoutBindingImpl extends TopMoreLayoutBinding  {

    /**
     * Maps three view ids to their slots in the array built by mapBindings; slot 0 holds the outer
     * LinearLayout.
     */
    private static final SparseIntArray viewIdMap;

    static {
        SparseIntArray sViewsWithIds = new SparseIntArray();
        viewIdMap = sViewsWithIds;
        sViewsWithIds.put(2131365251, 1);
        sViewsWithIds.put(2131365250, 2);
        sViewsWithIds.put(2131365255, 3);
    }
    /**
     * Starts with all bits set, so bindings are pending before the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public TopMoreLayoutBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View root) {
        // Four slots: the three ids above plus slot 0.
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 4, null, viewIdMap));
    }
    private TopMoreLayoutBindingImpl(DataBindingComponent dataBindingComponent, View root, Object[] objects) {
        super(root, 0, dataBindingComponent);

        HwImageView imageviewMoreTop = (HwImageView) objects[2];
        RelativeLayout linearLayoutTop = (RelativeLayout) objects[1];
        HwImageView imageviewUpdateTop = (HwImageView) objects[3];
        LinearLayout linearLayoutContainerMore = (LinearLayout) objects[0];
        linearLayoutContainerMore.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable as handled without storing it.
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty before requesting a rebind, so hasPendingBindings is true
            // until executeBindings runs.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The flag is read and reset under the lock shared with invalidateAll and
            // hasPendingBindings.
            this.dirtyFlags = 0;
        }

    }
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int bindingId) {
        // No observable fields are registered, so no field change triggers a rebind.
        return false;
    }
}
