/*
 * Data-binding class for a bottom-sheet layout that has no bound variables, so binding only tracks
 * a dirty bit. mDirtyFlags starts at -1, invalidateAll sets it to 1 and requests a rebind,
 * executeBindings resets it to 0 without touching any view, and hasPendingBindings reports whether
 * it is non-zero. Every read and write of the flag holds the instance lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.OnlineFontPreviewBottomSheetBinding;
import com.hihonor.android.thememanager.incentive.view.TimeLimitedIncentiveSlideView;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;

public class OnlineFontPreviewBottomSheetBindingImpl extends OnlineFontPreviewBottomSheetBinding {
    @Nullable
    private static final SparseIntArray sIdMap;
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sIdMap = sparseIntArray;
        // The incentive view goes into slot 1 of the mapped array; slot 0 is the root bottom
        // sheet.
        sparseIntArray.put(R.id.incentive_view, 1);
    }

    public OnlineFontPreviewBottomSheetBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Two slots are mapped: the root and the one id listed in sIdMap.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, null, sIdMap));
    }

    private OnlineFontPreviewBottomSheetBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, (HwBottomSheet) objArr[0]);
        TimeLimitedIncentiveSlideView incentiveView = (TimeLimitedIncentiveSlideView) objArr[1];
        this.mDirtyFlags = -1L;
        // The root's layout tag is cleared once the views have been mapped.
        this.bottomSheet.setTag(null);
        setRootTag(view);
        // Scheduling a rebind right away sets the dirty bit, so hasPendingBindings is true until
        // the first executeBindings.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final boolean onFieldChange(int i, Object obj, int i1) {
        // With no observable fields, no change is ever reported.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }
}
