/*
 * Data-binding implementation for a layout with a LinearLayout root and six mapped child views,
 * and with no variables or observed fields. Its only state is a dirty-flag word: the constructor
 * marks it dirty and requests a rebind, executeBindings clears it, and hasPendingBindings reports
 * it. Every access to the flags is synchronized on the instance.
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

import com.hihonor.android.thememanager.databinding.DetailsTopPopupLayoutBinding;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class DetailsTopPopupLayoutBindingImpl extends DetailsTopPopupLayoutBinding {

    /**
     * Maps six view resource IDs to slots 1 to 6 of the bindings array, and slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362766, 1);
        sViewsWithIds.put(2131362767, 2);
        sViewsWithIds.put(2131362765, 3);
        sViewsWithIds.put(2131362762, 4);
        sViewsWithIds.put(2131362763, 5);
        sViewsWithIds.put(2131362764, 6);
    }

    public DetailsTopPopupLayoutBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // mapBindings fills an array of 7 entries, one for the root and one for each ID in
        // sViewsWithIds.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, null, sViewsWithIds));
    }

    private DetailsTopPopupLayoutBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(view, 0, dataBindingComponent);
        // -1 sets every bit; invalidateAll then narrows the flags to 1.
        this.mDirtyFlags = -1;
        RelativeLayout relativeLayout = (RelativeLayout) objArr[4];
        HwTextView hwTextView = (HwTextView) objArr[5];
        HwTextView hwTextView2 = (HwTextView) objArr[6];
        HwImageView hwImageView = (HwImageView) objArr[3];
        RelativeLayout relativeLayout2 = (RelativeLayout) objArr[1];
        HwTextView hwTextView3 = (HwTextView) objArr[2];
        ((LinearLayout) objArr[0]).setTag(null);
        setRootTag(view);
        // Sets the single dirty bit and calls requestRebind() so a binding pass is requested.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including -1 and 1, until executeBindings
            // resets the flags to 0.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final void executeBindings() {
        synchronized (this) {
            // No variables or expressions exist, so a binding pass only clears the dirty flags and
            // touches no views.
            this.mDirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final boolean onFieldChange(int i, Object obj, int i2) {
        // Nothing is observed, so a field change never triggers a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        // Reports any variable ID as accepted without storing the value.
        return true;
    }
}
