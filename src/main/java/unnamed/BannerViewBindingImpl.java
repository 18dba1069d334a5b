/*
 * Data-binding implementation for the banner widget layout. It maps the root ConstraintLayout, the
 * view pager and the dot indicator into the base binding and binds no variables. The dirty-flag
 * word starts with all bits set; invalidateAll sets it to 1 and requests a rebind, and
 * executeBindings only clears it, so a rebind updates no view.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.LayoutWidgetBannerViewBinding;
import com.hihonor.uikit.hwdotspageindicator.widget.HwDotsPageIndicator;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

public class BannerViewBindingImpl extends LayoutWidgetBannerViewBinding {
    private long mDirtyFlags = -1L;

    @Nullable
    private static final SparseIntArray VIEW_INDEXES;

    static {
        // Slot 0 is the root, which mapBindings fills itself; the pager maps to slot 1 and the
        // indicator to slot 2, matching the casts in the private constructor.
        final SparseIntArray viewIndexes = new SparseIntArray();
        VIEW_INDEXES = viewIndexes;
        viewIndexes.put(R.id.viewpager, 1);
        viewIndexes.put(R.id.indicator, 2);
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

    public BannerViewBindingImpl(@Nullable final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        // Three slots: the root plus the two indexed child views.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, null, BannerViewBindingImpl.VIEW_INDEXES));
    }

    private BannerViewBindingImpl(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        // The base constructor takes the indicator before the pager, so slot 2 is passed ahead of
        // slot 1. The root's layout tag is then cleared.
        super(dataBindingComponent, view, (HwDotsPageIndicator)array[2], (HwViewPager)array[1]);
        ((ConstraintLayout)array[0]).setTag(null);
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
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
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
