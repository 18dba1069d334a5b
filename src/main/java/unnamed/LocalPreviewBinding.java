/*
 * Binds a preview layout that holds no variables: the constructor maps views into a ten-slot array
 * using VIEW_ID_MAP, hands three of them to the base class and marks the binding dirty, while
 * executeBindings only clears the flag. So hasPendingBindings reports true from construction until
 * the first rebind runs.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.databinding.LocalPreviewLayoutQBinding;

public class LocalPreviewBinding extends LocalPreviewLayoutQBinding {
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    private long dirtyFlags;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as handled without storing anything.
        return true;
    }

    static {
        VIEW_ID_MAP.put(2131365155, 2);
        VIEW_ID_MAP.put(2131363196, 3);
        VIEW_ID_MAP.put(2131365223, 4);
        VIEW_ID_MAP.put(2131363563, 5);
        VIEW_ID_MAP.put(2131365606, 6);
        VIEW_ID_MAP.put(2131365174, 7);
        VIEW_ID_MAP.put(2131365156, 8);
        VIEW_ID_MAP.put(2131365232, 9);
    }

    public LocalPreviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, null, VIEW_ID_MAP));
    }

    private LocalPreviewBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (View) bindings[3], (RelativeLayout) bindings[0], (View) bindings[2]);
        // Any nonzero value means a rebind is pending; invalidateAll below sets it to 1 and
        // requests the rebind.
        this.dirtyFlags = -1;
        // Tags that served only to find views during mapping are cleared before the root tag is
        // set.
        this.previewContainer.setTag(null);
        RelativeLayout innerLayout = (RelativeLayout) bindings[1];
        innerLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}
