/*
 * Data binding for a preview image layout that has no bound variables. The constructor maps two
 * views from the root, clears the card view's tag, tags the root and schedules a rebind. The dirty
 * flag is the only state. invalidateAll sets it, hasPendingBindings reports it and executeBindings
 * clears it, each under the object's lock. A binding is therefore pending from construction until
 * the first execution.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.databinding.ViewPreviewImageBinding;
import com.hihonor.android.thememanager.entity.imageExt.impl.mask.crop.MaskedCroppedThemeImage;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;

public class ViewPreviewImageBindingImpl extends ViewPreviewImageBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so the binding counts as dirty even before the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The view with this resource ID is stored in slot 1 of the array that mapBindings fills.
        // Slot 0 holds the card view.
        sparseIntArray.put(2131363637, 1);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int p0, @Nullable Object p1) {
        return true;
    }

    public ViewPreviewImageBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 2 is the size of the view array, matching the two slots the private constructor reads.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, null, sViewsWithIds));
    }

    private ViewPreviewImageBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(view, 0, dataBindingComponent);
        MaskedCroppedThemeImage maskedCroppedThemeImage = (MaskedCroppedThemeImage) objArr[1];
        ((HwCardView) objArr[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final boolean onFieldChange(int p0, Object p2, int p1) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
