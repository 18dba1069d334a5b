/*
 * Data-binding implementation for the VIP badge layout. It maps a root ConstraintLayout, two
 * ImageViews and an HwTextView into the base binding and binds no variables. The dirty-flag word
 * starts with all bits set; invalidateAll sets it to 1 and requests a rebind, and executeBindings
 * only clears it, so a rebind updates no view.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.databinding.LayoutMineVipBadgeBinding;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class MineVipBadgeBindingImpl extends LayoutMineVipBadgeBinding {
    private long mDirtyFlags = -1L;

    @Nullable
    private static final SparseIntArray VIEW_INDEXES;

    static {
        // Three resource ids map to slots 1 to 3, and slot 0 is the root that mapBindings fills
        // itself. The slot numbers must match the casts in the private constructor.
        final SparseIntArray viewIndexes = new SparseIntArray();
        VIEW_INDEXES = viewIndexes;
        viewIndexes.put(2131363566, 1);
        viewIndexes.put(2131365508, 2);
        viewIndexes.put(2131363567, 3);
    }

    @Override
    protected final boolean onFieldChange(final int n, final Object o, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        // Accepts any variable id and reports it as handled, without storing the value.
        return true;
    }

    public MineVipBadgeBindingImpl(@Nullable final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        // Four slots: the root plus three indexed child views.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, MineVipBadgeBindingImpl.VIEW_INDEXES));
    }

    private MineVipBadgeBindingImpl(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        // Slots 1 and 3 are the two ImageViews, slot 0 is the root container and slot 2 is the
        // text view, in the order the base constructor takes them.
        super(dataBindingComponent, view, (ImageView)array[1], (ImageView)array[3], (ConstraintLayout)array[0], (HwTextView)array[2]);
        // The root is the badge container, so clearing its tag clears the root's layout tag.
        this.badgeContainer.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which hasPendingBindings and executeBindings also access
        // under the same monitor.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
