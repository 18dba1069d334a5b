/*
 * Binds the incentive bottom sheet layout. The public constructor collects the root and three
 * views with ids into a four-slot array. The private constructor casts them into the base class's
 * two FrameLayout fields and its HwBottomSheet field, records the binding on the root and marks it
 * dirty. The one piece of state is mDirtyFlags, guarded by the object's lock. The class shares its
 * simple name with the type it extends, so the superclass is written with its full package.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;

/**
 * Binding of layout/wallpaper_incentive_bottom_sheet_0 that DataBinderMapperImpl creates:
 * mapBindings finds the views by id and hands them to WallpaperIncentiveBottomSheetBinding's
 * fields. The layout binds no expressions, so executing the bindings only clears the dirty flag.
 */
public class WallpaperIncentiveBottomSheetBinding extends com.hihonor.android.thememanager.databinding.WallpaperIncentiveBottomSheetBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Indexes 1 to 3 match the order of the casts in the private constructor; the root takes
        // slot 0.
        sViewsWithIds.put(R.id.container_layout, 1);
        sViewsWithIds.put(R.id.frame_layout, 2);
        sViewsWithIds.put(R.id.bottom_sheet, 3);
    }

    /**
     * -1 keeps the binding pending until invalidateAll sets 1 and executeBindings sets 0.
     */
    private long mDirtyFlags = -1;

    public WallpaperIncentiveBottomSheetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private WallpaperIncentiveBottomSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (FrameLayout) bindings[1],
                (FrameLayout) bindings[2],
                (HwBottomSheet) bindings[3]);
        ((View) bindings[0]).setTag(null);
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
        // The layout declares no variables, so any id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so clearing the flag is the whole rebind; hasPendingBindings then
            // returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
