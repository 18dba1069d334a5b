/*
 * Wraps the inflated online wallpaper preview view tree. The static id table tells mapBindings
 * which views to collect into a seven-slot array, and the private constructor hands slots 1 to 6
 * to the base class's fields. A dirty flag then tracks whether a rebind is pending: invalidateAll
 * sets it, hasPendingBindings reads it, and executeBindings clears it under this object's lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;

/**
 * Binding of layout/online_wallpaper_preview_layout_0 that DataBinderMapperImpl creates:
 * mapBindings finds the views by id and hands them to OnlineWallpaperPreviewLayoutBinding's fields.
 * The layout binds no expressions, so executing the bindings only clears the dirty flag.
 */
public class OnlineWallpaperPreviewLayoutBinding extends com.hihonor.android.thememanager.databinding.OnlineWallpaperPreviewLayoutBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to its slot in the bindings array. Slot 0 is kept for the root, which is
        // why mapBindings gets a count of 7 for six ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.first_view, 1);
        sViewsWithIds.put(R.id.second_view, 2);
        sViewsWithIds.put(R.id.third_view, 3);
        sViewsWithIds.put(R.id.frame_layout, 4);
        sViewsWithIds.put(R.id.fourth_view, 5);
        sViewsWithIds.put(R.id.relative_layout, 6);
    }

    /**
     * Starts with every bit set, so a binding is already pending before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    public OnlineWallpaperPreviewLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private OnlineWallpaperPreviewLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (View) bindings[1],
                (View) bindings[2],
                (View) bindings[3],
                (FrameLayout) bindings[4],
                (View) bindings[5],
                (RelativeLayout) bindings[6]);
        ((View) bindings[0]).setTag(null);
        // Tagging the root lets the data binding library find this binding again from the root
        // view alone.
        setRootTag(root);
        // Runs last, after every field is set, so the rebind it requests sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 1 is ever used, since the layout has no variables or observables with bits
            // of their own.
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
        // The layout declares no variables, so every variable id is refused.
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
