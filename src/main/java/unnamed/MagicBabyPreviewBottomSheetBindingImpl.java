/*
 * Data-binding implementation for a bottom-sheet layout that binds no variables: it maps the root
 * HwBottomSheet and one child found by id, then only tracks a dirty flag. invalidateAll marks the
 * binding dirty and requests a rebind, executeBindings clears the flag, and hasPendingBindings
 * reports whether it is still set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.MagicBabyPreviewBottomSheetBinding;
import com.hihonor.android.thememanager.incentive.view.TimeLimitedIncentiveSlideView;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;

public class MagicBabyPreviewBottomSheetBindingImpl extends MagicBabyPreviewBottomSheetBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    @Override // androidx.databinding.ViewDataBinding
    protected final boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are bound, so a field change never leads to a rebind.
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // Puts the incentive slide view's id at slot 1 so mapBindings can locate it; slot 0 holds
        // the root view.
        sViewsWithIds.put(R.id.incentive_bottom_slide, 1);
    }

    public MagicBabyPreviewBottomSheetBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // mapBindings fills a two-slot array: index 0 the root bottom sheet, index 1 the view
        // found by the id registered above.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, null, sViewsWithIds));
    }

    private MagicBabyPreviewBottomSheetBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, (HwBottomSheet) objArr[0]);
        // All bits start dirty until invalidateAll below narrows the flag to the single bit this
        // binding uses.
        this.mDirtyFlags = -1L;
        TimeLimitedIncentiveSlideView incentiveSlideView = (TimeLimitedIncentiveSlideView) objArr[1];
        // Clears the layout tag on the root before setRootTag links the view to this binding.
        this.bottomSheet.setTag(null);
        setRootTag(view);
        // Must come after setRootTag(view) so the first pending binding is scheduled once the views are
        // attached.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value counts as pending; requestRebind then schedules executeBindings.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final void executeBindings() {
        synchronized (this) {
            // Nothing is written to views; clearing the flag ends the pending state.
            this.mDirtyFlags = 0L;
            return;
        }
    }
}
