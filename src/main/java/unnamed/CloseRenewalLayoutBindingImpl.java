/*
 * Data binding for a layout with an image and three text views that binds no variables, so its
 * only state is a dirty flag. The public constructor maps the root view and the four identified
 * children into an array. The private constructor tags the root and calls invalidateAll, which
 * marks the binding dirty and requests a rebind. executeBindings then only clears the flag.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.CloseRenewalLayoutBinding;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class CloseRenewalLayoutBindingImpl extends CloseRenewalLayoutBinding {

    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts at -1 so hasPendingBindings reports true even before the first invalidateAll; 1 means
     * a rebind is pending and 0 means bound.
     */
    private long dirtyFlags = -1;

    static {
        viewIdMap.put(R.id.iv_renewal_status, 1);
        viewIdMap.put(R.id.tv_operation_result, 2);
        viewIdMap.put(R.id.tv_renewal_status, 3);
        viewIdMap.put(R.id.tv_renewal_tips, 4);
    }

    public CloseRenewalLayoutBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Five slots: index 0 is the root layout, and 1 to 4 are the ids registered in viewIdMap.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, null, viewIdMap));
    }

    private CloseRenewalLayoutBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(view, 0, dataBindingComponent);
        ImageView imageView = (ImageView) objArr[1];
        HwTextView hwTextView = (HwTextView) objArr[2];
        HwTextView hwTextView2 = (HwTextView) objArr[3];
        HwTextView hwTextView3 = (HwTextView) objArr[4];
        ((ConstraintLayout) objArr[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        // No variables exist, so every id is accepted and nothing changes.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected final void executeBindings() {
        synchronized (this) {
            // Clearing the flag is all that is needed; nothing is pushed into the views.
            this.dirtyFlags = 0;
        }
    }
}
