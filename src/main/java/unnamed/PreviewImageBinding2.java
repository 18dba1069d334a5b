/*
 * Wraps an inflated preview_image root. The constructor collects two views through mapBindings
 * (the root and the item_preview view) and passes the second to the base class. It then marks
 * everything dirty so a first rebind is scheduled, and afterwards the dirty flag only moves
 * between 1 and 0.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.PreviewImageBinding;
import com.hihonor.android.thememanager.entity.ThemeImage;

/**
 * Binding of layout/preview_image_0 that DataBinderMapperImpl creates: mapBindings finds the views
 * by id and hands them to PreviewImageBinding's fields. The layout binds no expressions, so
 * executing the bindings only clears the dirty flag.
 */
public class PreviewImageBinding2 extends PreviewImageBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Index 1 is where mapBindings stores the item_preview view, and the constructor reads it
        // back from bindings[1].
        sViewsWithIds.put(R.id.item_preview, 1);
    }

    /**
     * Starts at -1, and any nonzero value means a rebind is pending; the constructor's
     * invalidateAll sets it to 1 right away.
     */
    private long mDirtyFlags = -1;

    public PreviewImageBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private PreviewImageBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ThemeImage) bindings[1]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view, so the data binding library can find it from the
        // view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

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
